/*
 * Moves a TreasureListResponse through a Parcel by writing it as its only content. CREATOR
 * rebuilds it by starting from an empty instance and setting the field.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.TreasureListResponse;

public class TreasureListResponseWapper implements Parcelable {

	private TreasureListResponse response;


	public TreasureListResponse getResponse() {
		return response;
	}

	public void setResponse(TreasureListResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		// No file descriptors are reported for this object.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response,flags);
	}

	public static final Creator<TreasureListResponseWapper> CREATOR = new Creator<TreasureListResponseWapper>() {
		@Override
		public TreasureListResponseWapper createFromParcel(Parcel source) {
			TreasureListResponseWapper wapper = new TreasureListResponseWapper();
			// readParcelable returns null when null was written, so an unset response survives the
			// round trip as null.
			wapper.setResponse((TreasureListResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public TreasureListResponseWapper[] newArray(int size) {
			return new TreasureListResponseWapper[size];
		}
	};
}
