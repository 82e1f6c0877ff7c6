/*
 * Calls PayProtocol.webChatPayResult in the background with the order ID set through setOrderId,
 * and returns an empty Bundle whatever the outcome. A CowboyException is caught and dropped, and
 * onPostExecute only defers to the superclass, so nothing is reported back.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;

public class WeChatPayResultAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    /**
     * 订单ID
     */
    private String orderId;

    @Override
    protected Bundle doInBackground(Void... params) {
        Bundle bundle = new Bundle();
        try {
            PayProtocol payProtocol = PayProtocol.getInstance();
            payProtocol.webChatPayResult(orderId);
        } catch (CowboyException e) {
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
