// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library): the picture-taking interface,
// implemented by TakePhotoImpl and usually wrapped by TakePhotoInvocationHandler for permissions.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Restores a pick that was under way when the activity was recreated. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Every activity result goes through here; the picker's own results end in the listener. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Takes a picture with the camera into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a picture with the camera and crops it into outPutUri. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks an image from the documents/gallery and crops it into outPutUri. */
    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses each result with config (null: the default config). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
