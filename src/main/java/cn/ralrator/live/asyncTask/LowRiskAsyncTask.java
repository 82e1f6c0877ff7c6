/*
 * Fetches the low-risk statement for a product type and posts it to a Handler under
 * LOW_RISK_HANDLER_KEY unless the task was cancelled. The task is configured either by the
 * two-argument constructor or by the no-argument one followed by setProductType and setHandler,
 * before it runs.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.LowRiskResponse;

/**
 *  低风险声明弹窗
 */
public class LowRiskAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    // 产品类型
    private String productType;

    // 低风险声明Handler
    private Handler handler;

    public LowRiskAsyncTask() {

    }

    public LowRiskAsyncTask(Handler handler, String productType) {
        this.handler = handler;
        this.productType = productType;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            LowRiskResponse resposne = UserCenterProtocol.getInstance().getLowRisk(productType);
            if(resposne != null && resposne.getResponseStatus() != null) {
                // Here "response" is added only when the reply carries a status, so a receiver may
                // find the key absent rather than null.
                bundle.putParcelable("response", resposne);
                bundle.putString("statusInfo", resposne.getResponseStatus().getStatusInfo());
                bundle.putString("status", resposne.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }

            return bundle;
        } catch (Exception e) {
            // Any Exception is handed to doException, and that bundle is posted instead.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if(!isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.LOW_RISK_HANDLER_KEY;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * doInBackground reads productType once, so it must be set before execute.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
