/*
 * Submits the user's betting choice (period, security, direction and integral) through
 * CowboyFoundProtocol.saveUserBetting and posts the outcome to a Handler as GUESS_POP_SUBMIT. The
 * four string fields and the handler are filled in by setters before execution. doInBackground
 * sends the strings to the protocol, and onPostExecute delivers the resulting Bundle.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.Response;

public class GuessPopSubmitAsyncTask extends BasicAsyncTask<Void,Void,Bundle>{

    private Handler handler;
    private String periodId;
    private String securityId;
    private String direction;
    /**
     * Sent to the protocol as a string; it is not parsed or checked here.
     */
    private String integral;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        Response response = null;
        String errorInfo = null;
        try {
            // A CowboyException's message is passed to the receiver as the status info.
            response = CowboyFoundProtocol.getInstance().saveUserBetting(periodId,securityId,direction,integral);
        } catch (CowboyException e) {
            // The message may itself be null; that case is handled when statusInfo is chosen
            // below.
            errorInfo = e.getMessage();
        }

        // The plain Response is stored even when null; the receiver then gets the protocol error
        // message, or the network error text when there is none.
        bundle.putParcelable("guess_pop_submit", response);
        // The "status" key is set only on this branch, when a response came back, so receivers can
        // test for it to tell success paths from failures.
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }else{
            bundle.putString("statusInfo", errorInfo != null ? errorInfo : "网络异常，检查网络并重试");
        }
        return bundle;
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // When the task was cancelled, no message is sent and the handler never learns the result.
        if (!super.isCancelled()) {
            // The handler must be non-null by this point.
            Message msg = handler.obtainMessage();
            msg.what =  CowboyHandlerKey.GUESS_POP_SUBMIT;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
