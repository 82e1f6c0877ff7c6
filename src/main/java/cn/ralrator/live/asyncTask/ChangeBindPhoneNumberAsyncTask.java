/*
 * Asks UserCenterProtocol on a worker thread for a verification code for changing the bound phone
 * number. It posts the outcome to the given Handler under CHANGE_BIND_PHONE_VERIFICATION. The
 * handler and mobile number are fixed at construction, because the class has no setters.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.UserCenterProtocol;

public class ChangeBindPhoneNumberAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    private String mobileNo;

    public ChangeBindPhoneNumberAsyncTask(Handler handler, String mobileNo) {
        this.handler = handler;
        this.mobileNo = mobileNo;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // mobileNo is passed on as given; this task does not check it for null or format.
            ResponseStatus responseStatus = UserCenterProtocol.getInstance().getVerificationCodeForModifyPhone(mobileNo);
            bundle.putParcelable("response", responseStatus);
            if (responseStatus != null) {
                bundle.putString("statusInfo", responseStatus.getStatusInfo());
                bundle.putString("status", responseStatus.getStatus());
            } else {
                bundle.putString("statusInfo",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
            }
            return bundle;
        } catch (CowboyException e) {
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // Sends only when the task was not cancelled, so after a cancel the handler gets no
        // message for this key.
        if (!this.isCancelled()) {

            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.CHANGE_BIND_PHONE_VERIFICATION;
            message.setData(result);
            message.sendToTarget();
        }
    }
}
