/*
 * Wraps a LikeResponse as a Parcelable, writing just that response and restoring it into a fresh
 * wrapper through CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LikeResponse;

public class LikeResponseWapper implements Parcelable {

	private LikeResponse response;


	public LikeResponse getResponse() {
		return response;
	}

	public void setResponse(LikeResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response,flags);
	}

	public static final Creator<LikeResponseWapper> CREATOR = new Creator<LikeResponseWapper>() {
		@Override
		public LikeResponseWapper createFromParcel(Parcel source) {
			LikeResponseWapper wapper = new LikeResponseWapper();
			// Mirrors writeToParcel, which wrote exactly one parcelable; a new field has to be
			// written and read in the same order in both places.
			wapper.setResponse((LikeResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public LikeResponseWapper[] newArray(int size) {
			return new LikeResponseWapper[size];
		}
	};
}
