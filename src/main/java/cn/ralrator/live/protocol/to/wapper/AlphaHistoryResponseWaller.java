/*
 * Wraps a single AlphaHistoryResponse as a Parcelable; the wrapper adds no fields of its own, so
 * its parcel form is just the nested object.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.AlphaHistoryResponse;

public class AlphaHistoryResponseWaller implements Parcelable {
	private AlphaHistoryResponse response;

	public AlphaHistoryResponse getResponse() {
		return response;
	}

	public void setResponse(AlphaHistoryResponse response) {
		this.response = response;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written with writeParcelable so that the reader can recreate the exact class that was
		// stored.
		dest.writeParcelable(this.response,flags);
	}

	public static final Creator<AlphaHistoryResponseWaller> CREATOR = new Creator<AlphaHistoryResponseWaller>() {
		@Override
		public AlphaHistoryResponseWaller createFromParcel(Parcel source) {
			AlphaHistoryResponseWaller waller = new AlphaHistoryResponseWaller();
			// Returns a wrapper whose response is null when a null was written.
			waller.setResponse((AlphaHistoryResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public AlphaHistoryResponseWaller[] newArray(int size) {
			return new AlphaHistoryResponseWaller[size];
		}
	};

}
