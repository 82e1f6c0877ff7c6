/*
 * Pays for a product with coins through PayProtocol.directCoinPayForM on a worker thread and posts
 * the result to the Handler under COIN_PAY. All inputs arrive through the constructor, and the
 * coupon id is normalized so that the request never receives null for it.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;
import cn.ralrator.live.protocol.to.CoinPayResponse;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * 用于购买的异步任务
 */
public class CoinPayAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String productType;
    /**
     * Default kept when the constructor gets a null or empty coupon id. TextUtils.isEmpty treats
     * both the same way, so null and "" leave this default while "c1" replaces it.
     */
    private String userCouponId = "";
    private String dateBankOrderId;

    public CoinPayAsyncTask(Handler handler, String productType, String userCouponId, String dateBankOrderId) {
        this.handler = handler;
        this.productType = productType;
        if (!TextUtils.isEmpty(userCouponId)) {
            this.userCouponId = userCouponId;
        }
        this.dateBankOrderId = dateBankOrderId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            CoinPayResponse coinPayResponse = PayProtocol.getInstance().directCoinPayForM(productType, userCouponId, dateBankOrderId);
            bundle.putParcelable("response", coinPayResponse);
            if (coinPayResponse != null) {
                // Here the status comes from getMessage and getSuccess, and "status" is stored as
                // a boolean rather than a String. Receivers must read it with getBoolean, which
                // returns false when the key is missing after a null response.
                bundle.putString("statusInfo", coinPayResponse.getMessage());
                bundle.putBoolean("status", coinPayResponse.getSuccess());
            } else {
                bundle.putString("statusInfo",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
            }
            return bundle;
        }
        catch (CowboyException e) {
            // A CowboyException from the payment call becomes the result Bundle through
            // doException, so the handler still gets a COIN_PAY message.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!this.isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.COIN_PAY;
            message.setData(result);
            message.sendToTarget();
        }
    }
}
