/*
 * Changes the bound phone number on a background thread. It sends the current phone, the password,
 * the new phone and its verification code through the personal-data protocol. The outcome goes to
 * a Handler as a PERSONAL_PHONE message. The response, its statusInfo and its status travel in the
 * Bundle, and a fallback text replaces them when no usable status returns.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.PersonalDataProtocolImpl;
import cn.ralrator.live.protocol.to.PersonalPhoneResponse;

import java.net.URLEncoder;

public class ModifyPhoneAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String curPhone;
    private String pwd;
    private String newPhone;
    private String phoneCode;

    /**
     * The constructor order matches the order in which modifyPhone receives the four values.
     */
    public ModifyPhoneAsyncTask(Handler handler, String curPhone, String pwd, String newPhone, String phoneCode) {
        this.handler = handler;
        this.curPhone = curPhone;
        this.pwd = pwd;
        this.newPhone = newPhone;
        this.phoneCode = phoneCode;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // Each of the four values is URL-encoded as UTF-8 separately, so "a+b c" is sent as
            // "a%2Bb+c". A null in any of them throws before the request.
            PersonalPhoneResponse personalPhoneResponse = PersonalDataProtocolImpl.getInstance().modifyPhone(URLEncoder.encode(curPhone, "UTF-8"), URLEncoder.encode(pwd, "UTF-8"), URLEncoder.encode(newPhone, "UTF-8"), URLEncoder.encode(phoneCode, "UTF-8"));
            bundle.putParcelable("response", personalPhoneResponse);
            if (personalPhoneResponse != null && personalPhoneResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", personalPhoneResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", personalPhoneResponse.getResponseStatus().getStatus());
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
            message.what = CowboyHandlerKey.PERSONAL_PHONE;
            message.setData(bundle);
            message.sendToTarget();
        }

    }
}
