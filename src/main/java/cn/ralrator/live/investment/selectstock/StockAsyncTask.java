/*
 * Fetches the stock selection data off the main thread and hands it to a Handler as a message
 * tagged STOCK_HANDLER_KEY. doInBackground packs the response and its two status strings into a
 * Bundle. onPostExecute sends that Bundle unless the task was cancelled, so setHandler has to be
 * called before the task finishes.
 */
package cn.ralrator.live.investment.selectstock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.asyncTask.BasicAsyncTask;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;

public class StockAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private CowboyStockProtocol cowboyStockProtocol = CowboyStockProtocol.getInstance();
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        Bundle data = new Bundle();
        // If the protocol throws or returns null, the Bundle stays empty and is still delivered,
        // so the receiver has to cope with missing keys.
        try {
            StockResponse result = cowboyStockProtocol.getStockData();
            if (result != null) {
                data.putParcelable("response", result);
                data.putString("statusInfo", result.getResponseStatus().getStatusInfo());
                data.putString("status", result.getResponseStatus().getStatus());
            }
        } catch (CowboyException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!this.isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.STOCK_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
