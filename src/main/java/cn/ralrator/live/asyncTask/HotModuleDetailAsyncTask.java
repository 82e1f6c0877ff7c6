/*
 * Fetches the detail of one concept section, identified by type and sectionCode, one page at a
 * time through F10ProtocolImpl.getHotModuleDetail, and posts it to a Handler. Setters fill type,
 * sectionCode, pageNum, sortModel and the handler before execution. The page number decides which
 * message key the receiver gets.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.protocol.impl.F10ProtocolImpl;
import cn.ralrator.live.protocol.to.HotModuleDetailResponse;

/**
 *  概念信息--概念详情
 * */
public class HotModuleDetailAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    /**
     * type and sectionCode default to empty strings and pageNum defaults to "1", so any value that
     * was not set is sent as its default.
     */
    private String type = "";
    private String sectionCode = "";
    private String pageNum = "1";
    private SortModel sortModel;
    private Handler handler;

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            HotModuleDetailResponse response = F10ProtocolImpl.getIntance().getHotModuleDetail(type,sectionCode,pageNum, sortModel);


            bundle.putParcelable("response", response);
            // Only response is null-checked. A response with a null status throws inside the try
            // and is routed to doException.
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
            Message msg = handler.obtainMessage();
            // "1" selects HOT_MODULE_DETAIL_HANDLER_KEY; other values, such as "3", select
            // HOT_MODULE_DETAIL_MORE_HANDLER_KEY.
            if("1".equals(pageNum))
                msg.what = CowboyHandlerKey.HOT_MODULE_DETAIL_HANDLER_KEY;
            else
                msg.what = CowboyHandlerKey.HOT_MODULE_DETAIL_MORE_HANDLER_KEY;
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

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }
}
