/*
 * Parcelable shell around one StockResponse, written and read back as a nested Parcelable.
 */
package cn.ralrator.live.investment.selectstock;

import android.os.Parcel;
import android.os.Parcelable;

public class StockResponseWrapper implements Parcelable {

	private StockResponse response;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public StockResponse getResponse() {
		return response;
	}

	public void setResponse(StockResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags are passed on to the nested write; a null response is written as null and read
		// back as null.
		dest.writeParcelable(this.response, flags);
	}

	public static final Creator<StockResponseWrapper> CREATOR = new Creator<StockResponseWrapper>() {

		public StockResponseWrapper createFromParcel(Parcel source) {
			StockResponseWrapper tmp = new StockResponseWrapper();
			// Uses the loader of the enclosing Creator class to resolve the StockResponse type
			// stored in the parcel.
			tmp.setResponse((StockResponse)source.readParcelable(getClass().getClassLoader()));
			return tmp;
		}

		public StockResponseWrapper[] newArray(int size) {
			return new StockResponseWrapper[size];
		}
	};

}
