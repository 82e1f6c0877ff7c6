/*
 * Fetches one page of concept-graph detail through F10ProtocolImpl and hands the result to a
 * Handler. Callers set pageNum, type, sortModel and the handler before executing. doInBackground
 * packs the response and its status into a Bundle, and onPostExecute posts that bundle under
 * either a first-page key or a load-more key.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.GraphDetailResponse;

/**
 * 概念图谱详情
 * */
public class GraphDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    private String pageNum;
    private String type;
    private SortModel sortModel;
    private Handler handler;

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // Any exception from this call, or from reading a null response status below, is
            // routed to doException instead of this bundle.
            GraphDetailResponse response = F10ProtocolImpl.getIntance().getGraphDetail(pageNum, type, sortModel);


            bundle.putParcelable("response", response);
            // A null response leaves the bundle with only the null "response" entry and no
            // statusInfo or status.
            if (response != null) {
                bundle.putString("statusInfo", response.getResponseStatus().getStatusInfo());
                bundle.putString("status", response.getResponseStatus().getStatus());
            }
            return bundle;
        } catch (Exception e) {
            return super.doException(e);
        }
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!super.isCancelled()) {
            // The handler must be set before the task finishes, because it is used here without a
            // null check.
            Message msg = handler.obtainMessage();
            // Only the exact string "1" picks the first-page key. Both "2" and a never-set null
            // pageNum give the load-more key.
            if ("1".equals(pageNum))
                msg.what = CowboyHandlerKey.GRAPH_DETAIL_HANDLER_KEY;
            else
                msg.what = CowboyHandlerKey.GRAPH_DETAIL_MORE_HANDLER_KEY;
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSortModel(SortModel sortModel) {
        this.sortModel = sortModel;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
