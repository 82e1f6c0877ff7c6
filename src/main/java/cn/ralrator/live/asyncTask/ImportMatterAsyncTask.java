/*
 * Requests important-matter items for a stock in the background and reports them to a Handler,
 * using minTime to tell a first load from a follow-up load. Callers set the handler, stock code
 * and minTime before execute. doInBackground passes the stock code and minTime to importMatter.
 * onPostExecute then picks the message key from minTime and sends the Bundle unless the task was
 * cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.ImportMatterResponse;

public class ImportMatterAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String stockCode;
    /**
     * Passed to importMatter, and also read when the message key is chosen: a null or empty value
     * marks the first load.
     */
    private String minTime;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle data = new Bundle();
            ImportMatterResponse r= F10Protocol.getInstance().importMatter(stockCode, minTime);
            data.putParcelable("response", r);
            // If the response or its status is null, the Bundle holds only the "response" entry,
            // with no fallback text and no "status".
            if(r != null && r.getResponseStatus() != null){
                data.putString("statusInfo", r.getResponseStatus().getStatusInfo());
                data.putString("status", r.getResponseStatus().getStatus());
            }
            return data;
        } catch (CowboyException e) {
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle data) {
        super.onPostExecute(data);
        if (!isCancelled()) {
            Message msg = handler.obtainMessage();
            // TextUtils.isEmpty treats null and "" alike, so both yield
            // F10_IMPORT_MATTER_HANDLER_KEY; any non-empty value yields the MORE key.
            if(TextUtils.isEmpty(minTime)) {
                msg.what = CowboyHandlerKey.F10_IMPORT_MATTER_HANDLER_KEY;
            }else{
                msg.what = CowboyHandlerKey.F10_IMPORT_MATTER_MORE_HANDLER_KEY;
            }
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }
}
