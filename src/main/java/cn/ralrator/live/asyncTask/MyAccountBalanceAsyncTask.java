/*
 * Fetches the account balance on a background thread, passing a cookie to the user-center
 * protocol. The result goes to a Handler as an ACCOUNT_BALANCE_HANDLER_KEY message. The response
 * is stored under "accountBalance", together with its statusInfo and status, or with a fallback
 * text when nothing usable comes back.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.AccountBalanceResponse;

public class MyAccountBalanceAsyncTask extends BasicAsyncTask <Void, Void, Bundle> {
    private Handler handler;

    /**
     * The cookie is handed to accountBalance unchanged. doInBackground reads it, so a value
     * changed with setCookie before execute is the one sent.
     */
    private String cookie;

    public MyAccountBalanceAsyncTask(Handler handler, String cookie) {
        this.handler = handler;
        this.cookie = cookie;
    }

    /**
     * handler is read only in onPostExecute, so the handler set last before the task finishes
     * receives the message.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            AccountBalanceResponse accountBalanceResponse = UserCenterProtocol.getInstance().accountBalance(cookie);
            bundle.putParcelable("accountBalance", accountBalanceResponse);
            // A missing status object takes the fallback branch, just as a null response does.
            if (accountBalanceResponse != null && accountBalanceResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", accountBalanceResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", accountBalanceResponse.getResponseStatus().getStatus());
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
            message.what = CowboyHandlerKey.ACCOUNT_BALANCE_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
