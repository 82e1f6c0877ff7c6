/*
 * Fetches one page of a stock ranking off the main thread and posts the result to a Handler.
 * Callers build it with a handler and pool type, then set page, sort, sort type and time point
 * through the setters before executing, because doInBackground reads the fields as they stand at
 * that moment. The result Bundle carries the response and its status strings, and onPostExecute
 * picks the message code from the page number.
 */
package cn.ralrator.live.quotes.bandKing.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.asyncTask.BasicAsyncTask;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.PersonStockProtocolImpl;
import cn.ralrator.live.quotes.bandKing.response.QuotesRankResponse;

public class QuotesListAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private String pageNum;
    /**
     * Defaults to an empty string, while pageNum, sort and sortType stay null until set and reach
     * getStockRank as null.
     */
    private String timePoint = "";
    private String poolType;
    private String sort,sortType;
    private Handler handler;

    public QuotesListAsyncTask(Handler handler, String poolType) {
        this.handler = handler;
        this.poolType = poolType;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        try {
            Bundle bundle = new Bundle();

            QuotesRankResponse rankResponse = PersonStockProtocolImpl.getInstance().getStockRank(pageNum, poolType, sort, sortType, timePoint);
            // Stored under "response" even when it is null, so the receiver must check it before
            // use.
            bundle.putSerializable("response", rankResponse);
            if (rankResponse != null) {
                bundle.putString("statusInfo", rankResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", rankResponse.getResponseStatus().getStatus());
            } else {
                // This branch puts no status code, only a fixed network-unavailable message.
                bundle.putString("statusInfo", "网络连接不可用");
            }
            return bundle;
        } catch (CowboyException e) {
            // The exception is handed to doException, and the Bundle it returns becomes the task
            // result.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);

        // A cancelled task posts nothing, so the handler gets no reply for that request.
        if (!isCancelled()) {
            Message msg = handler.obtainMessage();
            // Page "1" posts HANDLER_QUOTES_NORMAL; any other value, null included, posts
            // HANDLER_QUOTES_MORE, which lets the receiver tell a first load from a load-more
            // page.
            if ("1".equals(pageNum)) {
                msg.what = CowboyHandlerKey.HANDLER_QUOTES_NORMAL;
            } else {
                msg.what = CowboyHandlerKey.HANDLER_QUOTES_MORE;
            }
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setPageNum(String pageNum){
        this.pageNum = pageNum;
    }

    public void setTimePoint(String timePoint){
        this.timePoint = timePoint;
    }
}
