/*
 * Holds the user's ask-a-question answer scripts, a flag for whether an ask order exists, and the
 * response status. It is parcelled through one Bundle with three keys, and CREATOR reads the same
 * three keys back.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AnswerScript;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问一问首页--我的问一问返回实体类
 */
public class MyAskStockResponse implements Parcelable{

    private ResponseStatus responseStatus;

    private List<AnswerScript> answerScriptList;

    /**
     * 是否存在提问订单
     */
    private int existAskOrder;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public List<AnswerScript> getAnswerScriptList() {
        return answerScriptList;
    }

    /**
     * Only an ArrayList or null can be parcelled, because writeToParcel casts this list to
     * ArrayList before putting it in the Bundle.
     */
    public void setAnswerScriptList(List<AnswerScript> answerScriptList) {
        this.answerScriptList = answerScriptList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", this.responseStatus);
        bundle.putParcelableArrayList("answerScriptList", (ArrayList<AnswerScript>) this.answerScriptList);
        // Stored with putInt, so a Bundle without this key would read back as 0.
        bundle.putInt("existAskOrder",this.existAskOrder);
        out.writeBundle(bundle);
    }

    public static final Creator<MyAskStockResponse> CREATOR = new Creator<MyAskStockResponse>() {
        public MyAskStockResponse createFromParcel(Parcel in) {
            MyAskStockResponse ir = new MyAskStockResponse();
            // The class loader of MyAskStockResponse itself is supplied so ResponseStatus and each
            // AnswerScript element can be recreated.
            Bundle bundle = in.readBundle(MyAskStockResponse.class.getClassLoader());
            if (bundle != null) {
                ir.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                ir.setAnswerScriptList(bundle.getParcelableArrayList("answerScriptList"));
                ir.setExistAskOrder(bundle.getInt("existAskOrder"));
            }
            // If no Bundle was written, both references stay null and existAskOrder stays 0.
            return ir;
        }

        public MyAskStockResponse[] newArray(int size) {
            return new MyAskStockResponse[size];
        }
    };

    public int getExistAskOrder() {
        return existAskOrder;
    }

    public void setExistAskOrder(int existAskOrder) {
        this.existAskOrder = existAskOrder;
    }
}
