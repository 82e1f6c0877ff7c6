/*
 * Wraps a NewStockDetailResponse so it can be written to a Parcel and rebuilt from it.
 * writeToParcel stores the response with its class name, and CREATOR.createFromParcel creates an
 * empty wrapper and fills it with the value read back.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.NewStockDetailResponse;

public class NewStockDetailResponseWrapper implements Parcelable {
	
	private NewStockDetailResponse response;

	@Override
	public int describeContents() {
		// Zero reports that the parceled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
		
	}
	
	public NewStockDetailResponse getResponse() {
		return response;
	}

	public void setResponse(NewStockDetailResponse response) {
		this.response = response;
	}
	
	public static final Parcelable.Creator<NewStockDetailResponseWrapper> CREATOR = new Parcelable.Creator<NewStockDetailResponseWrapper>() {

		@Override
		public NewStockDetailResponseWrapper createFromParcel(Parcel source) {
			NewStockDetailResponseWrapper newStockDetailResponseWrapper =  new NewStockDetailResponseWrapper();
			newStockDetailResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return newStockDetailResponseWrapper;
		}

		@Override
		public NewStockDetailResponseWrapper[] newArray(int size) {
			return new NewStockDetailResponseWrapper[size];
		}
		
	};
}
