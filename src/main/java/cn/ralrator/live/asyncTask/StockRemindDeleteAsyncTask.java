/*
 * Clears the reminders for a list of stock codes in the background and posts the result Bundle to
 * a Handler tagged STOCK_REMIND_DELETE_HANDLER_KEY. The constructor takes both the Handler and the
 * code list. The setters can replace them, but only before doInBackground reads stockCodes and
 * before onPostExecute reads handler.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.Response;

import java.util.List;

/**
 * 清除提醒信息
 */
public class StockRemindDeleteAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    /**
     * Passed as-is to clearStockRemind; the task itself does not check it for null or empty.
     */
    private List<String> stockCodes;

    public StockRemindDeleteAsyncTask(Handler handler, List<String> stockCodes) {
        this.handler = handler;
        this.stockCodes = stockCodes;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        Bundle bundle = new Bundle();
        Response response = null;
        try {
            response = F10Protocol.getInstance().clearStockRemind(this.stockCodes);
        } catch (CowboyException e) {
            // On failure the base class's Bundle takes over, and the reply stays null for the
            // steps below.
            bundle = doException(e);
        }
        // The reply key is always written, holding null after a failure or a null reply.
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
        // A cancelled task sends no message.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.STOCK_REMIND_DELETE_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }
    }

    public void setStockCodes(List<String> stockCodes) {
        this.stockCodes = stockCodes;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
