/*
 * Carries a status, a list of Stock and a list of RoomDetailTo across parcels. writeToParcel
 * writes them in that order with writeParcelable and writeList, and CREATOR reads them back the
 * same way, filling fresh lists and passing each to its setter.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.Stock;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;

/**
 * 全局搜索接口返回参数: the matching stocks and live rooms.
 */
public class SearchResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<Stock> stockList;
	private ArrayList<RoomDetailTo> roomList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<Stock> getStockList() {
		return stockList;
	}

	public void setStockList(ArrayList<Stock> stockList) {
		this.stockList = stockList;
	}

	public ArrayList<RoomDetailTo> getRoomList() {
		return roomList;
	}

	public void setRoomList(ArrayList<RoomDetailTo> roomList) {
		this.roomList = roomList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		// writeList writes each element together with its type, so on reading, RoomDetailTo
		// entries are rebuilt through RoomDetailTo.CREATOR.
		dest.writeList(stockList);
		dest.writeList(roomList);
	}

	public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
		@Override
		public SearchResponse createFromParcel(Parcel source) {
			SearchResponse item = new SearchResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			ArrayList<Stock> stockList = new ArrayList<>();
			// Stock's class loader is used to resolve the elements; a null stockList written above
			// reads back as this empty list, not as null.
			source.readList(stockList, Stock.class.getClassLoader());
			item.setStockList(stockList);
			ArrayList<RoomDetailTo> roomList = new ArrayList<>();
			// Read second so it lines up with the second writeList in writeToParcel.
			source.readList(roomList, RoomDetailTo.class.getClassLoader());
			item.setRoomList(roomList);
			return item;
		}

		@Override
		public SearchResponse[] newArray(int size) {
			return new SearchResponse[size];
		}
	};
}
