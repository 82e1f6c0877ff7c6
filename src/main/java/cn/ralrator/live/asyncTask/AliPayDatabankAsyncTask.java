/*
 * Pays for a databank purchase through Alipay in the background and posts the outcome to a
 * Handler. The constructor takes the handler and the order fields: coin, product type, coupon id
 * and order id. doInBackground passes these to PayProtocol.directAlipayForM and wraps the response
 * with its status. onPostExecute posts it under ALYPAY_HANDLER_KEY, the same code AliPayAyncTask
 * uses, so a receiver cannot tell the two results apart by message code alone.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.PayAliResponse;

public class AliPayDatabankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String coin;
    private String productType;
    private String userCouponId;
    private String dateBankOrderId;

    /**
     * There are no setters, so every value the request uses is fixed here.
     */
    public AliPayDatabankAsyncTask(Handler handler, String coin, String productType, String userCouponId, String dateBankOrderId) {
        this.handler = handler;
        this.coin = coin;
        this.productType = productType;
        this.userCouponId = userCouponId;
        this.dateBankOrderId = dateBankOrderId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            PayAliResponse response = PayProtocol.getInstance().directAlipayForM(coin, productType, userCouponId, dateBankOrderId);
            // Stored even when null; receivers read it back under this key.
            bundle.putParcelable("aliPayResponese", response);

            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
                // Only a missing response or status reaches this branch, and the bundle then has
                // no "status" key.
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }

            return bundle;
        } catch (CowboyException e) {
            // The exception is turned into a bundle by doException, which onPostExecute still
            // delivers.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // A cancelled task posts nothing to the handler.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.ALYPAY_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
