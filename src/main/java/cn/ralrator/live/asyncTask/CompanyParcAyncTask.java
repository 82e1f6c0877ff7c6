/*
 * Fetches share-structure data through F10Protocol.sHolder on a worker thread and posts it to the
 * Handler under F10_COMPANY_PAR_HANDLER_KEY. The request takes four strings: stock code, info type
 * code, year and quarter. Each one is set through its own setter, because the only constructor is
 * empty.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.SHolderResponse;

/**
 * 上市公司 股本结构
 *
 */
public class CompanyParcAyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    private String stockCode;

    private String infoTypeCode;

    private String year;

    private String qtr;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public CompanyParcAyncTask() {

    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // Arguments go to sHolder in the order stockCode, infoTypeCode, year, qtr. Any of them
            // left unset is passed as null and is not checked here.
            SHolderResponse sHolderResponse = F10Protocol.getInstance().sHolder(stockCode, infoTypeCode, year, qtr);
            // Stored even when the response is null.
            bundle.putParcelable("response", sHolderResponse);
            // Only a response with a status fills "statusInfo" and "status"; otherwise the Bundle
            // holds just the "response" key.
            if (sHolderResponse != null && sHolderResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", sHolderResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", sHolderResponse.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (CowboyException e) {
            // A CowboyException from sHolder becomes the result through doException.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // Skips sending after a cancel, so no F10_COMPANY_PAR_HANDLER_KEY message arrives for a
        // cancelled request.
        if (!this.isCancelled()) {
            //发送消息
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.F10_COMPANY_PAR_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }

    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setInfoTypeCode(String infoTypeCode) {
        this.infoTypeCode = infoTypeCode;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setQtr(String qtr) {
        this.qtr = qtr;
    }
}
