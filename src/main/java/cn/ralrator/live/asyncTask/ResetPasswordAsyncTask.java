/*
 * Sends a password reset request off the main thread and posts the outcome to a Handler. The
 * request carries a mobile number, a verification code and a new password. doInBackground calls
 * the user center protocol's resetPassword and packs the reply into a Bundle under "response",
 * "statusInfo" and "status". onPostExecute then sends that Bundle to the handler as a
 * RESET_PWD_FINISH message, unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.ResetPasswordResponse;

public class ResetPasswordAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String mobileNo;
    private String verificationCode;
    /**
     * Passed to resetPassword as the new password.
     */
    private String restPassword;

    public ResetPasswordAsyncTask(Handler handler, String mobileNo, String verificationCode, String restPassword){
        super();
        this.handler = handler;
        this.mobileNo = mobileNo;
        this.verificationCode = verificationCode;
        this.restPassword = restPassword;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            ResetPasswordResponse response = UserCenterProtocol.getInstance().resetPassword(mobileNo, verificationCode, restPassword);
            bundle.putParcelable("response", response);
            // Both the response and its status object must be non-null to copy the server's text
            // and code. If either is null, only a network-error text is stored, and the Bundle has
            // no "status" key.
            if(response != null && response.getResponseStatus() != null){
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status",response.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            // A CowboyException from the protocol goes to the base class's doException, and the
            // Bundle it returns becomes the result.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundleResult) {
        super.onPostExecute(bundleResult);
        if(!isCancelled()){
            // The handler must be non-null, because obtainMessage is called on it here.
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.RESET_PWD_FINISH;
            msg.setData(bundleResult);
            msg.sendToTarget();
        }
    }
}
