/*
 * Asks UserCenterProtocol for new-version information on a worker thread and posts the result
 * Bundle to the Handler under CHECK_NEW_VERSION_HANDLER_KEY. The constructor fetches the protocol
 * instance once and keeps it in a field, so doInBackground uses the instance that existed when the
 * task was built.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.CheckNewVersionResponse;

public class CheckNewVersionAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private UserCenterProtocol userCenterProtocol;

    public CheckNewVersionAsycTask(Handler handler) {
        this.handler = handler;
        userCenterProtocol = UserCenterProtocol.getInstance();
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            CheckNewVersionResponse response = userCenterProtocol.checkNewVersionResponse();
            // Stored before the null check, so the "response" key is present with a null value
            // when the request returns nothing.
            bundle.putParcelable("response", response);
            // The response and its status are null-checked here before the fields are read from the
            // status.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
                // A null response or status gets the shared fallback text and no "status" key.
                bundle.putString("statusInfo",
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5");
            }
            return bundle;
        } catch (CowboyException e) {
            // Only CowboyException is caught and handed to doException; any other exception from
            // the check is not handled here.
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // Uses the handler given at construction; a null handler makes obtainMessage throw
        // NullPointerException.
        if (!this.isCancelled()) {
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.CHECK_NEW_VERSION_HANDLER_KEY;
            message.setData(result);
            message.sendToTarget();
        }
    }
}
