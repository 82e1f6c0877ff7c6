/*
 * Asks PayProtocol to start a direct payment for orderId and posts the outcome to the caller's
 * Handler as DATABANK_DIRECT_PAY. Unlike most tasks here, the response parcelable goes under
 * "direct_pay". "statusInfo" is always set, and "status" only when a response arrived.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.DirectPayResponse;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 请求数据宝支付
 */
public class DirectPayAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String orderId;

    public DirectPayAsyncTask(Handler handler, String orderId) {
        this.handler = handler;
        this.orderId = orderId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        DirectPayResponse response = null;
        Bundle bundle = new Bundle();
        String errorInfo = null;
        // A CowboyException's message is kept; without one, a null response yields the network-error message.
        try {
            // orderId is sent unchanged; a CowboyException leaves response null and keeps the
            // exception message.
            response = PayProtocol.getInstance().directPay(orderId);
        } catch (CowboyException ce) {
            errorInfo = ce.getMessage();
        }

        // Readers must use the "direct_pay" key, not "response"; the value is null on failure.
        bundle.putParcelable("direct_pay", response);
        if (response != null) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        } else {
            // A thrown message takes precedence over the fixed network-error text, which is used
            // only when there is no message.
            bundle.putString("statusInfo", errorInfo != null ? errorInfo : "网络异常，检查网络并重试");
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {

        super.onPostExecute(bundle);
        // No message is posted for a cancelled task.
        if (!isCancelled()) {
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.DATABANK_DIRECT_PAY;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
