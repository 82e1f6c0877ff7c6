/*
 * Uploads a head image via PersonalDataProtocolImpl.headImgUpload, given the image file string and
 * the previous image URL. It posts the outcome to a Handler under PERSONAL_HEAD_IMG. imgFile,
 * oldUrl and the handler are set through setters before execution.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.PersonalDataProtocolImpl;
import cn.ralrator.live.protocol.to.HeadImgUploadResponse;

public class HeadImgUploadAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String imgFile;
    private String oldUrl;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getOldUrl() {
        return oldUrl;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();

            HeadImgUploadResponse response = PersonalDataProtocolImpl.getInstance().headImgUpload(imgFile, oldUrl);
            // The parcelable is stored under "personalHeadImg" even when it is null.
            bundle.putParcelable("personalHeadImg", response);
            // Both the response and its status are null-checked, so a reply without a status is
            // treated like no reply and gets the network-error text.
            if (response != null&&response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }else{
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            return super.doException(e);
        }
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!super.isCancelled()) {
            // The handler must be set before completion, because it is used without a null check.
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.PERSONAL_HEAD_IMG;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
