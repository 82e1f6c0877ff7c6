/*
 * Asks the home protocol for one page of a tab's resources, using the tab id, action and last
 * resource id set before running. It packs the reply and its status into a Bundle. The message
 * code is chosen from the same action, so the receiver can tell a refresh from a load-more. Any
 * exception goes to doException. The result is posted only if the task was not cancelled.
 */
package cn.ralrator.live.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.MessageCodes;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.BasicAsyncTask;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.GetTabResourceResponse;

/**
 * 首页标签资源列表：下拉刷新（action "down"）或上拉加载更多（action "up"）。
 * The reply goes under "tabResource" with what TAB_PULL_DOWN or TAB_PULL_UP to match the action.
 */
public class TabResourceTask extends BasicAsyncTask<Void, Void, Bundle> {

    /**
     * Any other action, including null, is reported as TAB_PULL_DOWN.
     */
    private static final String ACTION_UP = "up";

    private Handler handler;
    private Context context;
    private String action;
    private String lastResourceId;
    private String tabId;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setLastResourceId(String lastResourceId) {
        this.lastResourceId = lastResourceId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            GetTabResourceResponse response = CowboyHomeProtocol.getInstance().getTabResource(tabId, action, lastResourceId);
            bundle.putParcelable("tabResource", response);
            // A missing reply or a reply without a status takes the fallback branch.
            if (response != null && response.getResponseStatus() != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            } else if (context != null) {
                bundle.putString("statusInfo", context.getString(R.string.tip_connect_io_exception));
            }
            return bundle;
        } catch (Exception e) {
            return doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        if (!isCancelled()) {
            // setHandler must be called before running, because handler is used here without a
            // check.
            Message msg = handler.obtainMessage();
            msg.what = ACTION_UP.equals(action) ? MessageCodes.TAB_PULL_UP : MessageCodes.TAB_PULL_DOWN;
            msg.setData(result);
            msg.sendToTarget();
        }
    }
}
