/*
 * Asks the user center to issue a verification code for a password change, using only the handler.
 * The outcome is posted as a VERIFICATION_MODIFY_PWD message. The call returns a bare
 * ResponseStatus, not a response wrapper.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.UserCenterProtocol;

public class ModifyPwdForVerificationAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    public ModifyPwdForVerificationAsyncTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            ResponseStatus responseStatus = UserCenterProtocol.getInstance().getVerificationCodeForModifyPwd();
            // The ResponseStatus object itself is stored under "response", and its two fields are
            // also copied out as strings.
            bundle.putParcelable("response", responseStatus);
            if (responseStatus != null) {
                bundle.putString("statusInfo", responseStatus.getStatusInfo());
                bundle.putString("status", responseStatus.getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }

            return bundle;
        } catch (CowboyException e) {

            return this.doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if(!isCancelled()){
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.VERIFICATION_MODIFY_PWD;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
