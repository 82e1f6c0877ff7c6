// Stand-in for TakePhoto 4.0.x TakePhotoImpl. Captures go to the camera app and document picks to
// a gallery/documents app through startActivityForResult; where no such app is installed, the
// stand-in plays it and supplies a plain picture itself. The picture is then cropped to the
// requested aspect ratio (in code), compressed if enabled, and handed to takeSuccess as files.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x3a01;
    private static final int REQUEST_PICK = 0x3a02;

    private static final String STATE_OUTPUT = "takephoto.outPutUri";
    private static final String STATE_TEMP = "takephoto.tempUri";
    private static final String STATE_CROP = "takephoto.cropOptions";
    private static final String STATE_COMPRESS = "takephoto.compressMaxPixel";

    /** Size of the picture the stand-in supplies when it plays the camera or the gallery. */
    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;

    private final Activity activity;
    private final TakeResultListener listener;

    private CompressConfig compressConfig;
    /** Where the result goes. */
    private Uri outPutUri;
    /** Where the camera or the picked document is put before cropping; null without a crop. */
    private Uri tempUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable(STATE_OUTPUT);
        tempUri = savedInstanceState.getParcelable(STATE_TEMP);
        cropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP);
        if (savedInstanceState.containsKey(STATE_COMPRESS)) {
            compressConfig = new CompressConfig.Builder()
                    .setMaxPixel(savedInstanceState.getInt(STATE_COMPRESS)).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUTPUT, outPutUri);
        outState.putParcelable(STATE_TEMP, tempUri);
        outState.putSerializable(STATE_CROP, cropOptions);
        // In this stub, only maxPixel of the compress config survives activity recreation, so
        // every other compress setting is lost. The library saves the whole compress config in the
        // bundle.
        if (compressConfig != null) {
            outState.putInt(STATE_COMPRESS, compressConfig.getMaxPixel());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub. The library shows a progress dialog while it
        // compresses when that flag is true.
        compressConfig = config != null ? config : CompressConfig.ofDefaultConfig();
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        startCapture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        startCapture(outPutUri, options);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.tempUri = Uri.fromFile(tempFile("pick"));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (!launch(intent, REQUEST_PICK)) {
            // No gallery: the stand-in supplies the picked picture.
            if (writePicture(fileOf(tempUri))) {
                finish();
            } else {
                fail("no picture could be picked");
            }
        }
    }

    private void startCapture(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        this.tempUri = options != null ? Uri.fromFile(tempFile("capture")) : null;
        Uri target = tempUri != null ? tempUri : outPutUri;
        File targetFile = fileOf(target);
        if (targetFile == null) {
            fail("only file uris are supported: " + target);
            return;
        }
        if (targetFile.getParentFile() != null) {
            targetFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This stub hands the file uri to the camera as it is. The library first turns it into a
        // FileProvider content uri on Android 7 and later.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        if (!launch(intent, REQUEST_CAPTURE)) {
            // No camera: the stand-in takes the picture.
            if (writePicture(targetFile)) {
                finish();
            } else {
                fail("no picture could be taken");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == REQUEST_PICK) {
            Uri picked = data != null ? data.getData() : null;
            if (picked == null || !copy(picked, fileOf(tempUri))) {
                fail("the picked document could not be read");
                return;
            }
        }
        finish();
    }

    /** Starts the app for the intent; false when none is installed or it cannot be started. */
    private boolean launch(Intent intent, int requestCode) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {  // no such activity, no permission, or a file uri refused by StrictMode
            return false;
        }
    }

    /** The picture is in tempUri (to be cropped into outPutUri) or already in outPutUri. */
    private void finish() {
        File output = fileOf(outPutUri);
        if (output == null) {
            fail("only file uris are supported: " + outPutUri);
            return;
        }
        if (tempUri != null) {
            if (!crop(fileOf(tempUri), output, cropOptions)) {
                fail("the picture could not be cropped");
                return;
            }
        } else if (!output.isFile() || output.length() == 0) {
            fail("no picture was taken");
            return;
        }
        String compressPath = null;
        if (compressConfig != null) {
            File compressed = new File(cacheDir("compress"), output.getName());
            if (!compress(output, compressed, compressConfig)) {
                fail("the picture could not be compressed");
                return;
            }
            compressPath = compressed.getPath();
        }
        listener.takeSuccess(TResult.of(new TImage(output.getPath(), compressPath)));
    }

    private void fail(String msg) {
        listener.takeFail(TResult.of(null), msg);
    }

    private static boolean writePicture(File file) {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return writeJpeg(bitmap, file, 90);
    }

    /** Cuts the largest centred area of the crop's aspect ratio out of the picture. */
    private static boolean crop(File in, File out, CropOptions options) {
        Bitmap source = in != null ? BitmapFactory.decodeFile(in.getPath()) : null;
        if (source == null) {
            return false;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Only the aspect ratio from the crop options is used here. The library's crop also
        // honours any requested output width and height.
        int ax = options != null ? options.getAspectX() : 0;
        int ay = options != null ? options.getAspectY() : 0;
        if (ax > 0 && ay > 0) {
            if ((long) width * ay > (long) height * ax) {
                width = Math.max(1, (int) ((long) height * ax / ay));
            } else {
                height = Math.max(1, (int) ((long) width * ay / ax));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        return writeJpeg(cropped, out, 90);
    }

    /** Scales the longest side down to maxPixel, then lowers the quality until under maxSize. */
    private static boolean compress(File in, File out, CompressConfig config) {
        Bitmap bitmap = BitmapFactory.decodeFile(in.getPath());
        if (bitmap == null) {
            return false;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (config.getMaxPixel() > 0 && longest > config.getMaxPixel()) {
            float scale = (float) config.getMaxPixel() / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        return writeBytes(bytes.toByteArray(), out);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)) {
            return false;
        }
        return writeBytes(bytes.toByteArray(), file);
    }

    private static boolean writeBytes(byte[] bytes, File file) {
        if (file == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean copy(Uri from, File to) {
        if (to == null) {
            return false;
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private static File fileOf(Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) ? new File(uri.getPath()) : null;
    }

    private File tempFile(String prefix) {
        return new File(cacheDir("temp"), prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private File cacheDir(String name) {
        File base = activity.getExternalCacheDir();
        if (base == null) {
            base = activity.getCacheDir();
        }
        File dir = new File(base, "takephoto/" + name);
        dir.mkdirs();
        return dir;
    }
}
