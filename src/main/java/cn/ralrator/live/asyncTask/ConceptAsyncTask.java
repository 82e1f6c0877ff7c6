/*
 * Fetches the concepts linked to one stock code through F10Protocol.getConcept on a worker thread,
 * and posts the result under CONCEPT_HANDLER_KEY. The handler and stock code come from setters,
 * because the constructor is empty.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.ConceptResponse;

/**
 * 财经-获取概念
 *
 */
public class ConceptAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    private String stockCode;

    public ConceptAsyncTask() {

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
            ConceptResponse conceptResponse = F10Protocol.getInstance().getConcept(stockCode);
            // The key is present even when getConcept returns null.
            bundle.putParcelable("response", conceptResponse);
            // No fallback text is added here. A missing response or status leaves "statusInfo" and
            // "status" out of the Bundle.
            if (conceptResponse != null && conceptResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", conceptResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", conceptResponse.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (CowboyException e) {
            // A CowboyException is turned into the sent Bundle by doException.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // onPostExecute runs on the UI thread, and the message goes to whichever handler was set
        // last before that point.
        if (!this.isCancelled()) {
            //发送消息
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.CONCEPT_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }

    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
