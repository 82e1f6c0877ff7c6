/*
 * Runs one selection-pool query off the main thread using the pool type, sort and sortType set
 * beforehand. It packs the response and its status into a Bundle and posts that Bundle to the
 * handler under SELECTION_STOCK_POOL_BASE_HANDLER_KEY. The handler must be set before execute,
 * because onPostExecute sends through it.
 */
package cn.ralrator.live.selectionpool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.asyncTask.BasicAsyncTask;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyStockProtocol;
import cn.ralrator.live.protocol.to.BaseTopResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class SelectionStockBaseAsyncTask  extends BasicAsyncTask<Void, Void, Bundle> {
    private CowboyStockProtocol cowboyStockProtocol = CowboyStockProtocol.getInstance();
    private Handler handler;
    private String poolType;
    private String sort;
    private String sortType;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getPoolType() {
        return poolType;
    }

    public void setPoolType(String poolType) {
        this.poolType = poolType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        BaseTopResponse response = null;
        Bundle bundle = new Bundle();
        try {
            // If the protocol throws CowboyException, the bundle keeps no status. The receiver
            // reads a missing status as no network.
            response = cowboyStockProtocol.getSelectionStockSignal(sortType,sort,poolType);
            // Stored even when null, so the receiver always finds the key.
            bundle.putSerializable("response",response);
            if(response != null){
                bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
                bundle.putString("status",response.getResponseStatus().getStatus());
            }
            else {
                // A null response gets only statusInfo and no status.
                bundle.putString("statusInfo","网络连接不可用");
            }
        } catch (CowboyException e) {
            // 异常时返回不含 status 的 bundle
        }
        return bundle ;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // A cancelled task posts nothing, so the receiver sees no message for it.
        if(this.isCancelled()){
            return;
        }
        else {
                Message resultMessage = handler.obtainMessage();
                resultMessage.what = CowboyHandlerKey.SELECTION_STOCK_POOL_BASE_HANDLER_KEY;
                resultMessage.setData(bundle);
                resultMessage.sendToTarget();
        }
    }
}
