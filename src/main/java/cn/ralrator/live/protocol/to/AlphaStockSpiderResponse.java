/*
 * Carries a response status, an AlphaSpiderModel diagnosis result and five text fields, and
 * parcels them all inside one Bundle. Each value is stored under its field name, so the write and
 * read sides must agree on keys but not on order. A key that is absent reads back as null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaSpiderModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class AlphaStockSpiderResponse implements Parcelable {

    private ResponseStatus responseStatus;

    private AlphaSpiderModel sqaDiagnosisResult;

    private String vipHotline;

    private String explain;

    /**
     * Kept as a String rather than a boolean; parcelling passes its value through unchanged.
     */
    private String isBuy;

    private String serviceDays;

    private String title;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public AlphaSpiderModel getSqaDiagnosisResult() {
        return sqaDiagnosisResult;
    }

    public void setSqaDiagnosisResult(AlphaSpiderModel sqaDiagnosisResult) {
        this.sqaDiagnosisResult = sqaDiagnosisResult;
    }

    public String getVipHotline() {
        return vipHotline;
    }

    public void setVipHotline(String vipHotline) {
        this.vipHotline = vipHotline;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(String serviceDays) {
        this.serviceDays = serviceDays;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Packing into a Bundle makes the Parcel carry one keyed map, so each new field needs one
        // put here and one matching get in createFromParcel.
        Bundle bundle = new Bundle();
        bundle.putParcelable("responseStatus", responseStatus);
        // AlphaSpiderModel must be Parcelable for this call; a null value is stored under its key
        // as null.
        bundle.putParcelable("sqaDiagnosisResult", sqaDiagnosisResult);
        bundle.putString("vipHotline", vipHotline);
        bundle.putString("explain", explain);
        bundle.putString("isBuy", isBuy);
        bundle.putString("serviceDays", serviceDays);
        bundle.putString("title", title);

        parcel.writeBundle(bundle);
    }

    public static final Parcelable.Creator<AlphaStockSpiderResponse> CREATOR = new Parcelable.Creator<AlphaStockSpiderResponse>() {

        @Override
        public AlphaStockSpiderResponse createFromParcel(Parcel parcel) {
            AlphaStockSpiderResponse alphaStockSpiderResponse = new AlphaStockSpiderResponse();
            // Reading with this class's loader lets the Bundle resolve the ResponseStatus and
            // AlphaSpiderModel classes when it unpacks them.
            Bundle bundle = parcel.readBundle(AlphaStockSpiderResponse.class.getClassLoader());

            // If no Bundle was written, every field of the returned object stays null.
            if (bundle != null) {
                alphaStockSpiderResponse.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
                alphaStockSpiderResponse.setSqaDiagnosisResult((AlphaSpiderModel) bundle.getParcelable("sqaDiagnosisResult"));
                alphaStockSpiderResponse.setVipHotline(bundle.getString("vipHotline"));
                alphaStockSpiderResponse.setExplain(bundle.getString("explain"));
                alphaStockSpiderResponse.setIsBuy(bundle.getString("isBuy"));
                alphaStockSpiderResponse.setServiceDays(bundle.getString("serviceDays"));
                alphaStockSpiderResponse.setTitle(bundle.getString("title"));
            }

            return alphaStockSpiderResponse;

        }

        @Override
        public AlphaStockSpiderResponse[] newArray(int i) {
            return new AlphaStockSpiderResponse[i];
        }
    };
}
