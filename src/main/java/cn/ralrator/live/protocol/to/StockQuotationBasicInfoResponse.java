/*
 * Holds a list of basic stock-quotation entries together with a response status, an allowed flag
 * and a trade date, and passes them between Android components as a Parcelable. writeToParcel
 * stores the four fields in one Bundle and CREATOR reads each back by its key. The list travels
 * via putParcelableArrayList, so each StockQuotationBasicInfo is parceled by its own Parcelable
 * code.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockQuotationBasicInfo;

import java.util.ArrayList;

public class StockQuotationBasicInfoResponse implements Parcelable{
	private ResponseStatus responseStatus;
	private String allowed;
	private ArrayList<StockQuotationBasicInfo> infos;
	private String tradeDate;
	
	/**
	 * Returns the same instance as the static CREATOR field.
	 */
	public static Parcelable.Creator<StockQuotationBasicInfoResponse> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle=new Bundle();
		bundle.putParcelableArrayList("infos", infos);
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("allowed", allowed);
		bundle.putString("tradeDate", tradeDate);
		dest.writeBundle(bundle);
	}
	
	public static final Parcelable.Creator<StockQuotationBasicInfoResponse> CREATOR=new Parcelable.Creator<StockQuotationBasicInfoResponse>() {
		@SuppressWarnings("unchecked")
		@Override
		public StockQuotationBasicInfoResponse createFromParcel(Parcel source) {
			StockQuotationBasicInfoResponse response=new StockQuotationBasicInfoResponse();
			// getClass() here is the anonymous Creator's class, so its loader is used to
			// instantiate ResponseStatus and the listed entries. A null Bundle leaves all four
			// fields null.
			Bundle bundle=source.readBundle(getClass().getClassLoader());
			if(bundle!=null){
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setInfos(bundle.getParcelableArrayList("infos"));
				response.setAllowed(bundle.getString("allowed"));
				response.setTradeDate(bundle.getString("tradeDate"));
			}
			return response;
		}

		@Override
		public StockQuotationBasicInfoResponse[] newArray(int size) {
			return new StockQuotationBasicInfoResponse[size];
		}
	};
	/**
	 * True only when allowed equals "1" exactly; null gives false.
	 */
	public boolean isAllowed() {
		return "1".equals(allowed);
	}
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getAllowed() {
		return allowed;
	}
	public void setAllowed(String allowed) {
		this.allowed = allowed;
	}
	public ArrayList<StockQuotationBasicInfo> getInfos() {
		return infos;
	}
	public void setInfos(ArrayList<StockQuotationBasicInfo> infos) {
		this.infos = infos;
	}
	public String getTradeDate() {
		return tradeDate;
	}
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	

}
