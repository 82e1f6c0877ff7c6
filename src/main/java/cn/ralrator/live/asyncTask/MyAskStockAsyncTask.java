/*
 * Loads the user's stock question list on a background thread, by latestId and oldestId, and posts
 * the result to a Handler. The task is built with no arguments, so setHandler, setLatestId and
 * setOldestId must all be called before execute. onPostExecute calls equals on both ids, so both
 * must be non-null. The two ids also pick the message code: newer items, more older items, or the
 * first page.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MyAskStockResponse;

public class MyAskStockAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String latestId;
    private String oldestId;
    private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();

    public MyAskStockAsyncTask() {
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        MyAskStockResponse myAskStockResponse = null;
        // A CowboyException is only printed, and myAskStockResponse stays null. The code below
        // then takes the fallback branch and sends statusInfo without "status".
        try {
            myAskStockResponse = userCenterProtocol.myAnswerScriptList(latestId, oldestId);
        } catch (CowboyException e) {
            e.printStackTrace();
        }

            // The key is "myAnswerStockList", so the receiving handler must read that key, not
            // "response".
            bundle.putParcelable("myAnswerStockList", myAskStockResponse);
            if (myAskStockResponse != null && myAskStockResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", myAskStockResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", myAskStockResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
    }


    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        Message message = handler.obtainMessage();
        // latestId is checked first. Example: latestId "0" with oldestId "57" skips the first
        // branch and gives MY_MORE_STOCK_ACTIVITY_HANDLER_KEY. Both ids "0" give
        // INDEX_MY_STOCK_ACTIVITY_HANDLER_KEY. When both ids differ from "0", latestId wins.
        if(!latestId.equals("0")){
            message.what = CowboyHandlerKey.MY_NEW_STOCK_ACTIVITY_HANDLER_KEY;
        }else if(!oldestId.equals("0")){
            message.what = CowboyHandlerKey.MY_MORE_STOCK_ACTIVITY_HANDLER_KEY;
        }else{
            message.what = CowboyHandlerKey.INDEX_MY_STOCK_ACTIVITY_HANDLER_KEY;
        }
        message.setData(bundle);
        message.sendToTarget();
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getLatestId() {
        return latestId;
    }

    public void setLatestId(String latestId) {
        this.latestId = latestId;
    }

    public String getOldestId() {
        return oldestId;
    }

    public void setOldestId(String oldestId) {
        this.oldestId = oldestId;
    }
}
