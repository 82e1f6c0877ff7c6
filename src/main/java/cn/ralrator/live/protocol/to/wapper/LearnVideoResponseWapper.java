/*
 * Lets a LearnVideoResponse travel in a Parcel: writeToParcel puts the one response in, and
 * CREATOR builds a new wrapper around the response it reads back.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LearnVideoResponse;

public class LearnVideoResponseWapper implements Parcelable {

	private LearnVideoResponse response;


	public LearnVideoResponse getResponse() {
		return response;
	}

	public void setResponse(LearnVideoResponse response) {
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

	public static final Creator<LearnVideoResponseWapper> CREATOR = new Creator<LearnVideoResponseWapper>() {
		@Override
		public LearnVideoResponseWapper createFromParcel(Parcel source) {
			LearnVideoResponseWapper wapper = new LearnVideoResponseWapper();
			// The cast holds because writeToParcel wrote a LearnVideoResponse in this same single
			// slot; the anonymous Creator's class loader is the one used to look that class up.
			wapper.setResponse((LearnVideoResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public LearnVideoResponseWapper[] newArray(int size) {
			return new LearnVideoResponseWapper[size];
		}
	};
}
