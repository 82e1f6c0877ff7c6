/*
 * Loads condition data from F10ProtocolImpl.getCondition on a worker thread, without any request
 * parameters, and posts the result to the Handler under CONDITION_HANDLER_KEY. The handler comes
 * from the constructor and can be replaced with setHandler.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.ConditionResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class ConditionAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;


    public ConditionAsyncTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        try {
            Bundle bundle = new Bundle();
            // 执行请求
            ConditionResponse conditionResponse =  F10ProtocolImpl.getIntance().getCondition();
            // Put before the null check, so "response" is present with a null value when nothing
            // comes back.
            bundle.putParcelable("response", conditionResponse);
            // When the response or its status is null there is no fallback text; "statusInfo" and
            // "status" are simply absent.
            if (conditionResponse != null && conditionResponse.getResponseStatus() != null){
                bundle.putString("statusInfo", conditionResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", conditionResponse.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (Exception e) {
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);

        // A cancelled task posts nothing, so the handler gets no CONDITION_HANDLER_KEY message for
        // it.
        if (!this.isCancelled()){
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.CONDITION_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }

    }


    // get/set
    public Handler getHandler() {
        return handler;
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
