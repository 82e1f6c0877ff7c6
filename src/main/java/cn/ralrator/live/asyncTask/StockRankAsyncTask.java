/*
 * Fetches a category ranking on a background thread and hands the result to a Handler on the UI
 * side. The caller sets the five filter strings and the Handler through setters before running the
 * task. doInBackground passes the filters unchanged to F10ProtocolImpl.stockRank and packs the
 * reply into a Bundle. onPostExecute wraps that Bundle in a Message tagged
 * STOCK_CATEGORY_RANK_HANDLER_KEY, whose data carries "response", "status" and "statusInfo".
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.CategoryRankResponse;

/**
 * 异步分类排行榜
 */
public class StockRankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    /**
     * Receives the result Message and must be set before the task finishes, because onPostExecute
     * calls obtainMessage on it.
     */
    private Handler handler;
    private String fundType;
    private String flowType;
    private String selectNum;
    private String dayNum;
    private String industryId;// 行业Id


    @Override
    protected Bundle doInBackground(Void... arg0) {

        try {
            Bundle bundle = new Bundle();
            CategoryRankResponse response = F10ProtocolImpl.getIntance().stockRank(fundType, flowType, selectNum, dayNum, industryId);
            // The three keys are written only when both the reply and its status object exist;
            // otherwise the Bundle goes back empty and the receiver finds none of the keys.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putParcelable("response", response);
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (Exception e) {
            // Any exception, runtime ones included, is turned into whatever Bundle the base
            // class's doException builds, and that Bundle becomes the task result.
            return doException(e);
        }

    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // A cancelled task posts nothing, so the handler gets no message at all in that case.
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.STOCK_CATEGORY_RANK_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }
}
