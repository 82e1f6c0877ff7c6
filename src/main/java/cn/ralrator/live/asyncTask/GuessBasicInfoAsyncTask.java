/*
 * Loads the current game period info from CowboyFoundProtocol and reports it to a Handler under
 * GUESS_BASIC_INFO. The result bundle always carries statusInfo: the server's status info when a
 * response arrives, and otherwise the exception message or a fixed network-error text.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.GuessStockResponse;

public class GuessBasicInfoAsyncTask extends BasicAsyncTask<Void,Void,Bundle> {

    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        GuessStockResponse response = null;
        String errorInfo = null;
        try {
            // A CowboyException leaves response null; its message is reported below in place
            // of the network error.
            response = CowboyFoundProtocol.getInstance().getGamePeriodInfo();
        } catch (CowboyException e) {
            errorInfo = e.getMessage();
        }

        // The "guess_basic_info" key is written even when response is null, so receivers must
        // null-check the parcelable.
        bundle.putParcelable("guess_basic_info", response);
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }else{
            // No "status" entry is set on this path, so its absence marks a failed call.
            bundle.putString("statusInfo", errorInfo != null ? errorInfo : "网络异常，检查网络并重试");
        }
        return bundle;
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!super.isCancelled()) {
            // setHandler must be called before the task completes, because the handler is not
            // null-checked here.
            Message msg = handler.obtainMessage();
            msg.what =  CowboyHandlerKey.GUESS_BASIC_INFO;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
