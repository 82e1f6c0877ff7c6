/*
 * Fetches a category ranking from F10ProtocolImpl on a worker thread, filtered by four string
 * parameters, and posts the result Bundle to a Handler under CATEGORY_RANK_HANDLER_KEY. The class
 * has no constructor with arguments. The caller sets the handler, fund type, flow type, select
 * count and day count through setters before execute, and any filter left unset is passed to the
 * request as null.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.CategoryRankResponse;

public class CategoryRankAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;

    private String fundType;

    private String flowType;

    private String selectNum;

    private String dayNum;

    @Override
    protected Bundle doInBackground(Void... voids) {
        try {
            Bundle bundle = new Bundle();
            // 执行请求
            CategoryRankResponse response = F10ProtocolImpl.getIntance().categoryRank(fundType, flowType, selectNum, dayNum);
            // Unlike most sibling tasks, "response" is stored only when both the response and its
            // status are non-null. After a failed lookup the Bundle has no "response",
            // "statusInfo" or "status" key, and no fallback text.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putParcelable("response", response);
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (Exception e) {
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);

        if (!this.isCancelled()) {
            // handler must be non-null by now, and setHandler is the only way to supply it.
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.CATEGORY_RANK_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }

    }

    // ------------------------------------------------ get/set--------------------------------------------------------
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
}
