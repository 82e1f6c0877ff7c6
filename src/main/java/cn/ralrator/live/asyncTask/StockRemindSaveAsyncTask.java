/*
 * Saves a stock's remind conditions through F10Protocol.saveStockRemind and posts the result under
 * STOCK_WARNING_SETTING_SAVE. The stock code, the conditions and the handler come from setters and
 * must be set before execute.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.model.StockRemindModel;
import cn.ralrator.live.protocol.F10Protocol;
import cn.ralrator.live.protocol.to.Response;

import java.util.List;

/**
 * 保存某只股票的提醒设置
 */
public class StockRemindSaveAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;

    private List<StockRemindModel> conditions;

    private String stockCode;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setConditions(List<StockRemindModel> conditions) {
        this.conditions = conditions;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        Bundle bundle = new Bundle();
        Response response = null;
        try {
            response = F10Protocol.getInstance().saveStockRemind(stockCode, conditions);
        } catch (CowboyException e) {
            // On an exception the Bundle is replaced by doException's, and the steps below still
            // run: "response" is put as null and no status is added, so statusInfo keeps the error
            // text.
            bundle = doException(e);
        }
        bundle.putParcelable("response", response);
        // Unlike most sibling tasks, a null reply here adds no network-error text, so the Bundle
        // then has no statusInfo at all.
        if (null != response && null != response.getResponseStatus()) {
            bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
            bundle.putString("status", response.getResponseStatus().getStatus());
        }
        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.STOCK_WARNING_SETTING_SAVE;
            message.setData(result);
            message.sendToTarget();
        }
    }

}
