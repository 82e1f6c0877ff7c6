/*
 * Fetches the user's message list on a background thread, with no parameters. The result goes to a
 * Handler as a MESSAGE_LIST message. The response, its statusInfo and its status travel in the
 * Bundle, and a fallback text replaces them when nothing usable comes back.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.MessageListResponse;
import cn.ralrator.live.CowboyHandlerKey;

public class MessageListAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {


    private Handler handler;

    public MessageListAsyncTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {

        try {
            MessageListResponse messageListResponse = UserCenterProtocol.getInstance().messageList();

            Bundle bundle = new Bundle();
            bundle.putParcelable("response", messageListResponse);
            // A null response or a null status object both take the fallback branch, where
            // "status" is not set.
            if (messageListResponse != null && messageListResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", messageListResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", messageListResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }

            return bundle;
        } catch (CowboyException e) {

            return this.doException(e);
        }

    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);

        if(!isCancelled()){
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.MESSAGE_LIST;
            message.setData(bundle);
            message.sendToTarget();
        }
    }

}
