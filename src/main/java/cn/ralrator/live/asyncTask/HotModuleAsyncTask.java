/*
 * Fetches one page of concept data via F10ProtocolImpl.getHotModule for the set type, page and
 * sortModel, and posts it to a Handler. The defaults of an empty type and page "1" mean that a
 * task with nothing set requests the first page. The page number also decides which message key
 * the receiver gets.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.ConceptResponse;

/**
 * 概念信息
 * */
public class HotModuleAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {


    /**
     * An empty string, not null, is sent when setType is never called.
     */
    private String type = "";
    private String pageNum = "1";
    private SortModel sortModel;
    private Handler handler;

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();

            ConceptResponse response = F10ProtocolImpl.getIntance().getHotModule(type, pageNum,sortModel);
            bundle.putParcelable("response",response);
            // When the response or its status is null, no statusInfo is added at all.
            if(response != null && response.getResponseStatus() != null){
                bundle.putString("statusInfo",response.getResponseStatus().getStatusInfo());
                bundle.putString("status",response.getResponseStatus().getStatus());
            }
            return bundle;

        } catch (Exception e) {
            return super.doException(e);
        }
    }

    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        if (!super.isCancelled()) {
            Message msg = handler.obtainMessage();
            // Only "1" posts HOT_QUOTES_HANDLER_KEY. Any other page, for example "2", posts
            // HOT_QUOTES_MORE_HANDLER_KEY.
            if("1".equals(pageNum))
                msg.what = CowboyHandlerKey.HOT_QUOTES_HANDLER_KEY;
            else
                msg.what = CowboyHandlerKey.HOT_QUOTES_MORE_HANDLER_KEY;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSortModel(SortModel sortModel) {
        this.sortModel = sortModel;
    }
}
