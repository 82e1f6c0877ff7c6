/*
 * Wraps one AlphaStockSpiderResponse so it can be passed through a Parcel; writeToParcel stores
 * only that nested object and the CREATOR rebuilds a wrapper around it.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaStockSpiderResponse;

public class AlphaStockSpiderResponseWaller implements Parcelable {
	
	private AlphaStockSpiderResponse response;

	public AlphaStockSpiderResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaStockSpiderResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The stored class name lets readParcelable pick the right CREATOR later, and flags are
		// passed on as given.
		dest.writeParcelable(this.response, flags);
	}
	
	public static final Creator<AlphaStockSpiderResponseWaller> CREATOR = new Creator<AlphaStockSpiderResponseWaller>() {

		@Override
		public AlphaStockSpiderResponseWaller createFromParcel(Parcel source) {
			AlphaStockSpiderResponseWaller waller = new AlphaStockSpiderResponseWaller();
			// The cast fails with ClassCastException if the parcel holds another type; a written
			// null gives a null response.
			waller.setResponse((AlphaStockSpiderResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public AlphaStockSpiderResponseWaller[] newArray(int size) {
			return new AlphaStockSpiderResponseWaller[size];
		}

	};

}
