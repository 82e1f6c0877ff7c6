/*
 * Carries one RoomIndexResponse across a Parcel. The write side stores exactly one Parcelable and
 * CREATOR reads exactly one back, so adding a field means changing both in the same order.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.RoomIndexResponse;

public class RoomIndexResponseWapper implements Parcelable {

	private RoomIndexResponse response;


	public RoomIndexResponse getResponse() {
		return response;
	}

	public void setResponse(RoomIndexResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response,flags);
	}

	public static final Creator<RoomIndexResponseWapper> CREATOR = new Creator<RoomIndexResponseWapper>() {
		@Override
		public RoomIndexResponseWapper createFromParcel(Parcel source) {
			RoomIndexResponseWapper wapper = new RoomIndexResponseWapper();
			// The loader comes from the anonymous Creator's class, so RoomIndexResponse must be
			// loadable by it, and any other stored type fails the cast.
			wapper.setResponse((RoomIndexResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public RoomIndexResponseWapper[] newArray(int size) {
			return new RoomIndexResponseWapper[size];
		}
	};
}
