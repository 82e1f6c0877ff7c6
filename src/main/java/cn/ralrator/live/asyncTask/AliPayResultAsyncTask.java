/*
 * Sends the three Alipay SDK result fields to PayProtocol.payAliResult on a background thread; the
 * fields come from the setters, which must be called before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.PayProtocol;

/**
 * 支付宝支付完成后，把 SDK 返回的 resultStatus、memo、result 回传给支付服务；
 * 返回的 Bundle 为空，调用方拿不到结果。
 */
public class AliPayResultAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    /**
     * 支付宝返回的状态码
     */
    private String resultStatus;
    /**
     * 支付宝返回的说明
     */
    private String memo;
    /**
     * 支付宝返回的结果串
     */
    private String result;

    @Override
    protected Bundle doInBackground(Void... params) {
        // The Bundle stays empty whether the call succeeds or throws CowboyException, and this
        // class defines no onPostExecute, so nothing is posted back.
        Bundle bundle = new Bundle();
        try {
            PayProtocol payProtocol = PayProtocol.getInstance();
            payProtocol.payAliResult(resultStatus, memo, result);
        } catch (CowboyException e) {
        }
        return bundle;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
