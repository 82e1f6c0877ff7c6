/*
 * Loads every stock reminder in the background through F10Protocol.getAllStockRemind and delivers
 * the outcome to the Handler given by setHandler, tagged STOCK_REMIND_ALL_HANDLER_KEY. The Handler
 * must be set before the task completes, since onPostExecute obtains the Message from it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.Response;

/**
 * 获取所有的提醒信息
 */
public class StockRemindAllAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        Bundle bundle = new Bundle();
        Response response = null;
        try {
            response = F10Protocol.getInstance().getAllStockRemind();
        } catch (CowboyException e) {
            // On a CowboyException the base class's Bundle replaces the fresh one, and the steps
            // below still run on it with a null reply.
            bundle = doException(e);
        }
        // Written even when the reply is null, so the key is present with a null value after a
        // failure.
        bundle.putParcelable("response", response);
        if (null != response) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // Skipped after cancellation, so no message reaches the handler.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.STOCK_REMIND_ALL_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }
    }

}
