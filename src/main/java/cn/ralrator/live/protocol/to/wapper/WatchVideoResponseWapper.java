/*
 * Carries a WatchVideoResponse through a Parcel as its only data; CREATOR makes an empty instance,
 * reads the nested object back and sets it.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.WatchVideoResponse;

public class WatchVideoResponseWapper implements Parcelable {

	private WatchVideoResponse response;


	public WatchVideoResponse getResponse() {
		return response;
	}

	public void setResponse(WatchVideoResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		// Zero means this object reports no file descriptors among its contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes nothing but the response, so reading must take exactly one Parcelable to stay
		// aligned.
		dest.writeParcelable(response,flags);
	}

	public static final Creator<WatchVideoResponseWapper> CREATOR = new Creator<WatchVideoResponseWapper>() {
		@Override
		public WatchVideoResponseWapper createFromParcel(Parcel source) {
			WatchVideoResponseWapper wapper = new WatchVideoResponseWapper();
			wapper.setResponse((WatchVideoResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public WatchVideoResponseWapper[] newArray(int size) {
			return new WatchVideoResponseWapper[size];
		}
	};
}
