/*
 * Fetches gas-station data via CowboyFoundProtocol.gasStation and posts a Bundle to the Handler
 * under GUESS_GAS_STATION. The handler must be set through setHandler before the task completes.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyFoundProtocol;
import cn.ralrator.live.protocol.to.GuessGasStationResponse;

public class GuessGasAsyncTask extends BasicAsyncTask<Void,Void,Bundle> {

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
        GuessGasStationResponse response = null;
        try {
            // The exception is discarded, so a failed call and a null reply both end with the
            // network-error statusInfo and no status.
            response = CowboyFoundProtocol.getInstance().gasStation();
        } catch (CowboyException e) {
        }

        bundle.putParcelable("guess_gas_station", response);
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }else{
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        return bundle;
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // A cancelled task posts nothing, so the receiver gets no message at all in that case.
        if (!super.isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what =  CowboyHandlerKey.GUESS_GAS_STATION;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
