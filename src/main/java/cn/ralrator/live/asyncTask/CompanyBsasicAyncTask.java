/*
 * Fetches basic data on a listed company for one stock code through F10Protocol on a worker
 * thread, and posts it under F10_COMPANY_BASIC_HANDLER_KEY. The task is built with the empty
 * constructor, so setHandler and setStockCode are needed before execute. stockCode is read only in
 * doInBackground, so a setter call after execute may come too late.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.CompanyBasicResponse;

/**
 * 获取上市公司基本资料
 *
 */
public class CompanyBsasicAyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    private String stockCode;

    public CompanyBsasicAyncTask() {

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
            CompanyBasicResponse companyBasicResponse = F10Protocol.getInstance().companyBasic(stockCode);
            // Stored even when the response is null, so "response" is always present in a normal
            // result.
            bundle.putParcelable("response", companyBasicResponse);
            // There is no else branch. When the response or its status is null, the Bundle gets no
            // "statusInfo" or "status", unlike the room and user tasks, which add fallback text.
            if (companyBasicResponse != null && companyBasicResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", companyBasicResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", companyBasicResponse.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (CowboyException e) {
            // A CowboyException is converted by doException into the Bundle that onPostExecute
            // sends.
            return doException(e);
        }

    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!this.isCancelled()) {
            //发送消息
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.F10_COMPANY_BASIC_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }

    }

    /**
     * Must be called before execute; an unset code reaches companyBasic as null.
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
