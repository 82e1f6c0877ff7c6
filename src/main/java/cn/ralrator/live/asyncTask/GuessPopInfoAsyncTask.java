/*
 * Asks CowboyFoundProtocol about the user's betting state for a given period, security and
 * direction, and posts the result to a Handler under GUESS_POP_INFO. The three ids and the handler
 * are filled in through setters before execution. The ids are passed to the protocol as they
 * stand.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.GuessPopInfoResponse;

public class GuessPopInfoAsyncTask extends BasicAsyncTask<Void,Void,Bundle>{

    private Handler handler;
    private String periodId;
    private String securityId;
    private String direction;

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

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        GuessPopInfoResponse response = null;
        try {
            response = CowboyFoundProtocol.getInstance().userIsBetting(periodId,securityId,direction);
        } catch (CowboyException e) {
            // A CowboyException that has a message ends the task early. The bundle then holds only
            // statusInfo, with neither "guess_pop_info" nor "status".
            if (e.getMessage() != null) {
                bundle.putString("statusInfo", e.getMessage());
                return bundle;
            }
        }

        // After an exception with no message, response is still null here, so control falls
        // through to the network-error text below.
        bundle.putParcelable("guess_pop_info", response);
        if (response != null) {
            // Both statusInfo and status are read from the server's response status, which is not
            // null-checked.
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }else{
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        return bundle;
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!super.isCancelled()) {
            // The handler must be set before the task completes, because it is dereferenced here
            // without a check.
            Message msg = handler.obtainMessage();
            msg.what =  CowboyHandlerKey.GUESS_POP_INFO;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
