/*
 * Changes the user's password with a verification code on a background thread, then posts the
 * outcome to a Handler as a PERSONAL_PASSWORD message. Both values are URL-encoded as UTF-8 before
 * the protocol call. The response, its statusInfo and its status travel in the Bundle.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.PersonalDataProtocolImpl;
import cn.ralrator.live.protocol.to.PersonalPasswordResponse;

import java.net.URLEncoder;

/**
 * <p>密码修改</p>
 */
public class ModifyPasswordAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String code;
    private String password;

    /**
     * The constructor takes code before password, but modifyPassword receives them in the reverse
     * order.
     */
    public ModifyPasswordAsyncTask(Handler handler, String code, String password) {
        this.handler = handler;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // Example: a password of "a b" is sent as "a+b". If either value is null, encode
            // throws before any request is made.
            PersonalPasswordResponse personalPasswordResponse = PersonalDataProtocolImpl.getInstance().modifyPassword(URLEncoder.encode(password, "UTF-8"), URLEncoder.encode(code, "UTF-8"));
            bundle.putParcelable("response", personalPasswordResponse);
            if (personalPasswordResponse != null && personalPasswordResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", personalPasswordResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", personalPasswordResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (Exception e) {
            return this.doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if(!isCancelled()){
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.PERSONAL_PASSWORD;
            message.setData(bundle);
            message.sendToTarget();
        }

    }
}
