/*
 * Calls CowboyLiveProtocol's getAskStockInfo on a worker thread with the ask id and type given at
 * construction. It then posts the result Bundle to the handler under ASK_STOCK_INFO unless the
 * task was cancelled. A CowboyException is swallowed and leaves the response null. So an exception
 * and a null reply both end with the network-error statusInfo, and doException is not used.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyLiveProtocol;
import cn.ralrator.live.protocol.to.GetAskStockInfoResponse;

/**
 * 根据askId 获取直播间该问股问题针对的股票信息
 */
public class GetAskStockInfoAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private String askId;
    private Handler handler;
    /**
     * Defaults to "0". The constructor replaces it only with a non-empty value, so null or ""
     * keeps "0".
     */
    private String type = "0";


    public GetAskStockInfoAsyncTask(Handler handler, String askId, String type) {
        this.handler = handler;
        this.askId = askId;
        if (!TextUtils.isEmpty(type)) {
            this.type = type;
        }

    }

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        GetAskStockInfoResponse getAskStockInfoResponse = null;
        try {
            getAskStockInfoResponse = CowboyLiveProtocol.getInstance().getAskStockInfo(askId, type);
        } catch (CowboyException e) {
        }
        // This runs after both success and a caught exception, and the "response" key is written
        // even when its value is null.
        bundle.putParcelable("response", getAskStockInfoResponse);
        // A non-null response supplies both status and statusInfo. Otherwise only the
        // network-error statusInfo is set and status is absent.
        if (getAskStockInfoResponse != null) {
            bundle.putString("statusInfo", getAskStockInfoResponse.getResponseStatus().getStatusInfo());
            bundle.putString("status", getAskStockInfoResponse.getResponseStatus().getStatus());
        } else {
            bundle.putString("statusInfo", "网络异常，检查网络并重试");
        }
        return bundle;
    }

    /**
     * 执行完任务之后，使用Handler将信息传递到主线程。
     */
    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // Once the task reports cancelled, the handler gets no message.
        if (!this.isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.ASK_STOCK_INFO;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
