/*
 * Holds the user's saved stock list and the response status. Both are parcelled by writing the
 * status and then the list directly onto the Parcel in a fixed order, which CREATOR reads back in
 * the same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;

import java.util.ArrayList;
import java.util.List;

public class MyStockResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private List<SearchStockModel> myStockList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		// writeList stores each element as a typed value, so the field may be any List
		// implementation here, unlike the Bundle-based responses that need an ArrayList.
		dest.writeList(myStockList);
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<SearchStockModel> getMyStockList() {
		return myStockList;
	}

	public void setMyStockList(List<SearchStockModel> myStockList) {
		this.myStockList = myStockList;
	}

	public static final Creator<MyStockResponse> CREATOR = new Creator<MyStockResponse>() {
		public MyStockResponse createFromParcel(Parcel in) {
			MyStockResponse s = new MyStockResponse();
			s.setResponseStatus((ResponseStatus) in.readParcelable(getClass()
					.getClassLoader()));
			// readList fills a fresh ArrayList in place, using the Creator's class loader for each
			// element, so after unparcelling the list field is never null.
			List<SearchStockModel> myStockList = new ArrayList<SearchStockModel>();
			in.readList(myStockList, getClass().getClassLoader());
			s.setMyStockList(myStockList);
			return s;
		}

		public MyStockResponse[] newArray(int size) {
			return new MyStockResponse[size];
		}
	};
}
