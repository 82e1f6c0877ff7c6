/*
 * Moves a search reply's status and matched stocks through a Parcel. The status is written first
 * and the list second, and the CREATOR reads them back in that order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.Stock;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票联想搜索接口返回参数: the stocks whose code or name matches the typed text.
 */
public class StockSerachResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private List<Stock> stockList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<Stock> getStockList() {
		return stockList;
	}

	public void setStockList(List<Stock> stockList) {
		this.stockList = stockList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		// writeList writes each Stock through Parcel's generic value writer, so each element must
		// be a type Parcel can write, such as a Parcelable.
		dest.writeList(stockList);
	}

	public static final Creator<StockSerachResponse> CREATOR = new Creator<StockSerachResponse>() {
		@Override
		public StockSerachResponse createFromParcel(Parcel source) {
			StockSerachResponse item = new StockSerachResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			// A fresh ArrayList is filled and then set, so stockList is never null after
			// unparcelling, though it may be empty. A written list of three stocks comes back as a
			// three-element ArrayList.
			ArrayList<Stock> stockList = new ArrayList<>();
			source.readList(stockList, Stock.class.getClassLoader());
			item.setStockList(stockList);
			return item;
		}

		@Override
		public StockSerachResponse[] newArray(int size) {
			return new StockSerachResponse[size];
		}
	};
}
