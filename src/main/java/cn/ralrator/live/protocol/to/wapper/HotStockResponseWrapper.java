/*
 * Wraps one HotStockResponse as a Parcelable whose only parcel content is that nested object,
 * written and read back by position.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.HotStockResponse;

public class HotStockResponseWrapper implements Parcelable{
	
	private HotStockResponse response;

	public HotStockResponse getResponse() {
		return response;
	}

	public void setResponse(HotStockResponse response) {
		this.response = response;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The class name goes first so the reader can choose the right type, and a null response
		// becomes a null marker.
		dest.writeParcelable(this.response, flags);
		
	}

	public static final Creator<HotStockResponseWrapper> CREATOR=new Creator<HotStockResponseWrapper>() {

		@Override
		public HotStockResponseWrapper createFromParcel(Parcel source) {
			HotStockResponseWrapper wrapper = new HotStockResponseWrapper();
			// The anonymous Creator's class loader resolves the nested type named in the parcel.
			wrapper.setResponse((HotStockResponse) source.readParcelable(this.getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public HotStockResponseWrapper[] newArray(int size) {
			return new HotStockResponseWrapper[size];
		}
	};
}
