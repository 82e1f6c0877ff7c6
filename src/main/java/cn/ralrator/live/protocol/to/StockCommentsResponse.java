/*
 * Carries a stock comment reply (status, code and name, a list of StockComment, a follow flag,
 * transaction text, a TpeInfo, two BaseActiveModel blocks and an ask-order count) across Android
 * component or process boundaries as a Parcelable. writeToParcel writes the fields one after
 * another in a fixed order, and the CREATOR reads them back in that same order through the
 * setters. The two sequences must stay in lockstep, because adding, removing or reordering a field
 * on only one side shifts every later read onto the wrong value. isConcerned turns the string
 * follow flag into a boolean.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.BaseActiveModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.StockComment;
import cn.ralrator.live.model.TpeInfo;

import java.util.ArrayList;

public class StockCommentsResponse implements Parcelable{

	private ResponseStatus responseStatus;	
	private String stockCode;
	private String stockName;
	private ArrayList<StockComment> personalStockList;                   
	private String isConcernStock;   
	private String transactionInfo;                   
	private TpeInfo tpeInfo;                   
	private BaseActiveModel basic;                   
	private BaseActiveModel activity ;                   
	private int existAskOrder;
	
	/**
	 * Static accessor that returns the same CREATOR instance, for callers that want it through a
	 * method rather than the field.
	 */
	public static Parcelable.Creator<StockCommentsResponse> getCreator() {
		return CREATOR;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in createFromParcel. Nested parcelables are
		// written with their class name so the reader can rebuild them with the class loader it
		// passes.
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		// writeList writes the size and then each element with a type tag. A null list is written
		// as a marker that readList turns into no elements.
		dest.writeList(personalStockList);
		dest.writeString(isConcernStock);
		dest.writeString(transactionInfo);
		dest.writeParcelable(tpeInfo, flags);
		dest.writeParcelable(basic, flags);
		dest.writeParcelable(activity, flags);
		dest.writeInt(existAskOrder);
	}

	public static final Parcelable.Creator<StockCommentsResponse> CREATOR = new Parcelable.Creator<StockCommentsResponse>() {

		@Override
		public StockCommentsResponse createFromParcel(Parcel source) {
			StockCommentsResponse response = new StockCommentsResponse();
			response.setResponseStatus((ResponseStatus) source
					.readParcelable(ResponseStatus.class.getClassLoader()));
			response.setStockCode(source.readString());
			response.setStockName(source.readString());
			ArrayList<StockComment> personalStockList = new ArrayList<StockComment>();
			// The anonymous creator's own class loader is passed so the list elements can be
			// rebuilt. Because a fresh list is created first, the field holds a list after
			// unparceling, and that list is empty if null was written.
			source.readList(personalStockList, getClass().getClassLoader());
			response.setPersonalStockList(personalStockList);
			response.setIsConcernStock(source.readString());
			response.setTransactionInfo(source.readString());
			response.setTpeInfo(source.readParcelable(TpeInfo.class.getClassLoader()));
			response.setBasic(source.readParcelable(BaseActiveModel.class.getClassLoader()));
			response.setActivity(source.readParcelable(BaseActiveModel.class.getClassLoader()));
			response.setExistAskOrder(source.readInt());
			return response;
		}

		@Override
		public StockCommentsResponse[] newArray(int size) {
			return new StockCommentsResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public String getStockName() {
		return stockName;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public ArrayList<StockComment> getPersonalStockList() {
		return personalStockList;
	}
	public void setPersonalStockList(ArrayList<StockComment> personalStockList) {
		this.personalStockList = personalStockList;
	}
	public String getTransactionInfo() {
		return transactionInfo;
	}
	public void setTransactionInfo(String transactionInfo) {
		this.transactionInfo = transactionInfo;
	}
	public String getIsConcernStock() {
		return isConcernStock;
	}
	public void setIsConcernStock(String isConcernStock) {
		this.isConcernStock = isConcernStock;
	}
	/**
	 * Only the exact string "1" counts as followed. Null, "0" or any other value gives false, and
	 * calling equals on the literal avoids a null pointer.
	 */
	public boolean isConcerned() {
		return "1".equals(getIsConcernStock());
	}
	public TpeInfo getTpeInfo() {
		return tpeInfo;
	}
	public void setTpeInfo(TpeInfo tpeInfo) {
		this.tpeInfo = tpeInfo;
	}
	public BaseActiveModel getBasic() {
		return basic;
	}
	public void setBasic(BaseActiveModel basic) {
		this.basic = basic;
	}
	public BaseActiveModel getActivity() {
		return activity;
	}
	public void setActivity(BaseActiveModel activity) {
		this.activity = activity;
	}
	public int getExistAskOrder() {
		return existAskOrder;
	}
	public void setExistAskOrder(int existAskOrder) {
		this.existAskOrder = existAskOrder;
	}
}
