/*
 * Loads one page of anchor critique entries in the background and posts the result to the handler
 * given at construction. doInBackground wraps the response and its status in a Bundle. The
 * isLoadMore flag only changes the message code, so the receiver can tell a follow-up page from a
 * first load.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.AnchorCritiqueResponse;

/**
 * 会诊点评AnchorCritiqueAsyncTask
 */
public class AnchorCritiqueAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String pageNo;
    private boolean isLoadMore = false;

    public AnchorCritiqueAsyncTask(Handler handler, String pageNo, boolean isLoadMore) {
        this.handler = handler;
        // A null or empty page number is replaced by "-9" before it reaches anchorCritique.
        this.pageNo = TextUtils.isEmpty(pageNo) ? "-9" : pageNo;
        this.isLoadMore = isLoadMore;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            AnchorCritiqueResponse response = CowboyHomeProtocol.getInstance().anchorCritique(pageNo);
            bundle.putParcelable("response", response);
            // Status fields are copied only when present; otherwise the bundle gets a
            // network-error message.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }

            return bundle;
        } catch (Exception e) {
            return doException(e);
        }
    }

    // 加载更多与首次加载使用不同的消息码
    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!isCancelled()) {
            Message message = handler.obtainMessage();
            // The code is 4464 when isLoadMore is true and 4457 otherwise.
            message.what = isLoadMore ? 4464 : 4457;
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
