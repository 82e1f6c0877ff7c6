/*
 * Carries a NewStockResponse across Parcel boundaries. The wrapper's only state is the response
 * field. writeToParcel writes it and CREATOR reads it back, so a parcel written here must be read
 * by this same CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.NewStockResponse;

public class NewStockResponseWrapper implements Parcelable {

	private NewStockResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags are passed on unchanged, so the nested response sees the same write options.
		dest.writeParcelable(response, flags);
	}
	
	public NewStockResponse getResponse() {
		return response;
	}

	public void setResponse(NewStockResponse response) {
		this.response = response;
	}

	public static final Parcelable.Creator<NewStockResponseWrapper> CREATOR = new Parcelable.Creator<NewStockResponseWrapper>() {

		@Override
		public NewStockResponseWrapper createFromParcel(Parcel source) {
			NewStockResponseWrapper newStockResponseWrapper =  new NewStockResponseWrapper();
			newStockResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return newStockResponseWrapper;
		}

		@Override
		public NewStockResponseWrapper[] newArray(int size) {
			return new NewStockResponseWrapper[size];
		}
		
	};
	
}
