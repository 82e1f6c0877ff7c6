/*
 * Wraps a single AlphaStockInfoResponse as a Parcelable whose parcel data is that nested object
 * alone, written with its class name and read back through the CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaStockInfoResponse;

public class AlphaStockInfoResponseWaller implements Parcelable {

	private AlphaStockInfoResponse response;

	public AlphaStockInfoResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaStockInfoResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null response is written as a null marker and read back as null.
		dest.writeParcelable(this.response, flags);
	}

	public static final Creator<AlphaStockInfoResponseWaller> CREATOR = new Creator<AlphaStockInfoResponseWaller>() {

		@Override
		public AlphaStockInfoResponseWaller createFromParcel(Parcel source) {
			AlphaStockInfoResponseWaller waller = new AlphaStockInfoResponseWaller();
			// The class loader of the anonymous Creator resolves the nested class named in the
			// parcel.
			waller.setResponse((AlphaStockInfoResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public AlphaStockInfoResponseWaller[] newArray(int size) {
			return new AlphaStockInfoResponseWaller[size];
		}

	};

}
