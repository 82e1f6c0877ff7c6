/*
 * Fetches a company profile for one stock code through F10Protocol on a worker thread, and posts
 * it to the Handler under F10_COMPANY_INFO_HANDLER_KEY. It follows the same pattern as the
 * basic-data task: an empty constructor, then setHandler and setStockCode before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.CompanyInfoResponse;

/**
 * 获取上市公司简介
 *
 */
public class CompanyInfocAyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    private String stockCode;

    public CompanyInfocAyncTask() {

    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            CompanyInfoResponse companyInfoResponse = F10Protocol.getInstance().companyInfo(stockCode);
            // Put before the null check, so the key exists with a null value when nothing comes
            // back.
            bundle.putParcelable("response", companyInfoResponse);
            // Without a response status, neither "statusInfo" nor "status" is added, and there is
            // no fallback text.
            if (companyInfoResponse != null && companyInfoResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", companyInfoResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", companyInfoResponse.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (CowboyException e) {
            // doException supplies the Bundle for a CowboyException, so the handler is still
            // notified.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // The handler is used only here, so setHandler may be called any time before the task
        // finishes, but it must not be left null.
        if (!this.isCancelled()) {
            //发送消息
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.F10_COMPANY_INFO_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }

    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
