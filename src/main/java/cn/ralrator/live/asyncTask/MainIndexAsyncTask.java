/*
 * Pulls main-index quotation data for a stock code and an index type and posts it to a Handler.
 * The protocol singleton is fetched once, in the constructor. stockCode, indexType and handler
 * come through setters and must be set before the task runs. doInBackground returns a Bundle in
 * every case, and onPostExecute posts it under MAIN_INDEX_HANDLER_KEY unless the task was
 * cancelled.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockQuotationProtocol;
import cn.ralrator.live.protocol.to.MainIndexResponse;

/**
 *  拉取大盘指数数据
 */
public class MainIndexAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
    private String stockCode;
    private CowboyStockQuotationProtocol protocol;
    // 指数类型
    private String indexType;

    private Handler handler;

    public MainIndexAsyncTask() {
        this.protocol = CowboyStockQuotationProtocol.getInstance();
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        // The bundle is created outside the try, so the same bundle is returned on success, on a
        // null result and after an exception.
        Bundle bundle = new Bundle();
        try {
            MainIndexResponse result = protocol.getMainIndex(stockCode, indexType);
            // A null result leaves the bundle empty, with no response, status or statusInfo, so
            // the receiver gets no text to show.
            if(result != null) {
                bundle.putParcelable("response", result);
                bundle.putString("statusInfo", result.getResponseStatus().getStatusInfo());
                bundle.putString("status", result.getResponseStatus().getStatus());
            }
        } catch (CowboyException e) {
            // The exception is printed and its message is posted as statusInfo.
            e.printStackTrace();
            // getMessage may return null, in which case statusInfo is stored as null.
            bundle.putString("statusInfo", e.getMessage());
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if(!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.MAIN_INDEX_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
