/*
 * Sends a red-envelope action through CowboyLiveProtocolImpl's grabRedEnvelopeInte on a worker
 * thread and posts the outcome to the handler. The three constructors fill different subsets of
 * handler, actionType, redEnvelopeId and actionFrom, and the setters can supply the rest before
 * execute. Whether actionFrom is empty decides which of two message codes the handler receives.
 * The reply travels under the "grabRedEnvelope" key.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl;
import cn.ralrator.live.protocol.to.GrabRedEnvelopeResponse;

/**
 * 请求红包信息
 */
public class GrabRedEnvelopeAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private String actionType;
    private String redEnvelopeId;
    private Handler handler;
    /**
     * Also selects the message code: an empty value gives GRAB_GOLD_EGG and any other value gives
     * GRAB_RED_ENVELOPE.
     */
    private String actionFrom;



    /**
     * Every field is left null. The handler has to be set before execute, because onPostExecute
     * calls obtainMessage on it.
     */
    public GrabRedEnvelopeAsyncTask(){
        super();
    }

    /**
     * actionType and actionFrom stay null. They are passed as null to grabRedEnvelopeInte, and the
     * result is sent as GRAB_GOLD_EGG.
     */
    public GrabRedEnvelopeAsyncTask(Handler handler,String redEnvelopeId){
        super();
        this.handler=handler;
        this.redEnvelopeId=redEnvelopeId;
    }

    /**
     * With a non-empty actionFrom, the result of a task built this way is sent as
     * GRAB_RED_ENVELOPE.
     */
    public GrabRedEnvelopeAsyncTask(Handler handler, String actionType, String redEnvelopeId, String actionFrom) {
        super();
        this.actionType=actionType;
        this.handler = handler;
        this.redEnvelopeId = redEnvelopeId;
        this.actionFrom = actionFrom;
    }

    /**
     * 在这里执行异步任务。我们需要在耗时的操作中调用该函数。
     */
    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            GrabRedEnvelopeResponse grabRedEnvelopeResponse=null;
            Bundle bundle = new Bundle();
             grabRedEnvelopeResponse = CowboyLiveProtocolImpl.getInstance().grabRedEnvelopeInte(actionType,redEnvelopeId,actionFrom);
            // Receivers must read the "grabRedEnvelope" key here, not "response".
            bundle.putParcelable("grabRedEnvelope", grabRedEnvelopeResponse);
            // If the response or its status is null, the Bundle gets only the network-error
            // statusInfo and no status key.
            if(null != grabRedEnvelopeResponse && null != grabRedEnvelopeResponse.getResponseStatus()){
                bundle.putString("statusInfo", grabRedEnvelopeResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", grabRedEnvelopeResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (CowboyException e) {
            // A CowboyException becomes doException's Bundle, which is still posted under the code
            // chosen from actionFrom.
            return this.doException(e);
        }
    }

    /**
     * 执行完任务之后，使用Handler将信息传递到主线程。
     */
    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if(!this.isCancelled()){
            Message msg = handler.obtainMessage();
            // TextUtils.isEmpty is true for both null and "". Example: a task built with (handler,
            // id) has a null actionFrom and sends GRAB_GOLD_EGG.
            if (TextUtils.isEmpty(actionFrom)) {
                msg.what =  CowboyHandlerKey.GRAB_GOLD_EGG;
            }else {
                msg.what =  CowboyHandlerKey.GRAB_RED_ENVELOPE;
            }
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }
}
