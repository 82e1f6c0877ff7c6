/*
 * Parcelable holder for a stock selection reply: a status, a list of selected stock entries and a
 * declaration text. writeToParcel nests all three in one Bundle. CREATOR reads that Bundle back
 * with this class's loader so the nested Parcelables can be rebuilt. The Bundle keys on both sides
 * must stay identical.
 */
package cn.ralrator.live.investment.selectstock;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class StockResponse implements Parcelable {

    /**
     * 返回的状态
     */
    private ResponseStatus responseStatus;

    /**
     * 选股列表
     */
    private ArrayList<StockIndexTool> selected;

    /**
     * 声明
     */
    private String declare;


    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        bundle.putParcelableArrayList("selected", selected);
        bundle.putString("declare", declare);
        dest.writeBundle(bundle);

    }

    public static final Creator<StockResponse> CREATOR = new Creator<StockResponse>() {
        @Override
        public StockResponse createFromParcel(Parcel source) {
            StockResponse response = new StockResponse();
            Bundle bundle = source.readBundle(StockResponse.class.getClassLoader());
            // A missing Bundle yields a response whose fields are all null rather than a failure.
            if (bundle != null) {
                response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                response.setResult(bundle.<StockIndexTool>getParcelableArrayList("selected"));
                response.setDeclare(bundle.getString("declare"));
            }
            return response;
        }

        @Override
        public StockResponse[] newArray(int size) {
            return new StockResponse[size];
        }
    };


    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * The list lives in the field named selected and under the Bundle key "selected", though these
     * accessors call it result.
     */
    public ArrayList<StockIndexTool> getResult() {
        return selected;
    }

    public void setResult(ArrayList<StockIndexTool> result) {
        this.selected = result;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }
}
