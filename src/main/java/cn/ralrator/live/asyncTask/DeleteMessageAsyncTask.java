/*
 * Deletes the conversations named in conversationIds through UserCenterProtocol and posts the
 * outcome to the caller's Handler as DELETE_MESSAGE. On the normal path the Bundle carries
 * "response", "statusInfo" and, on success, "status". On CowboyException the whole Bundle comes
 * from the base class's doException instead.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.CowboyHandlerKey;

/**
 * @Description : 删除消息
 */
public class DeleteMessageAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private Handler handler;
    private String conversationIds;

    public DeleteMessageAsyncTask(Handler handler, String conversationIds) {
        this.handler = handler;
        this.conversationIds = conversationIds;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        // Assigned in both the try and the catch, so it is never returned unassigned.
        Bundle bundle;
        try {
            Response response = UserCenterProtocol.getInstance().messageDelete(conversationIds);
            // The bundle is created only after the protocol call returns, so an exception leaves
            // nothing of this one behind.
            bundle = new Bundle();
            bundle.putParcelable("response", response);
            // A response without a status object counts as a network error here, but it is still
            // stored under "response".
            if (response == null || response.getResponseStatus() == null) {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            } else {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }
        } catch (CowboyException e) {
            // The keys in this bundle depend on the base class's doException, so a Handler cannot
            // assume "status" or "statusInfo" are present.
            bundle = doException(e);
        }

        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // Cancelled tasks post nothing.
        if (!isCancelled()) {
            Message handlerMessage = handler.obtainMessage();
            handlerMessage.what = CowboyHandlerKey.DELETE_MESSAGE;
            handlerMessage.setData(bundle);
            handlerMessage.sendToTarget();
        }
    }


}
