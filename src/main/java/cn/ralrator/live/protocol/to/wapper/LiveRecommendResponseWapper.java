/*
 * Passes a LiveRecommendResponse through a Parcel: the wrapper's whole parcelled state is that one
 * response, written by writeToParcel and set back by CREATOR on a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.LiveRecommendResponse;

public class LiveRecommendResponseWapper implements Parcelable {

	private LiveRecommendResponse response;


	public LiveRecommendResponse getResponse() {
		return response;
	}

	public void setResponse(LiveRecommendResponse response) {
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

	public static final Creator<LiveRecommendResponseWapper> CREATOR = new Creator<LiveRecommendResponseWapper>() {
		@Override
		public LiveRecommendResponseWapper createFromParcel(Parcel source) {
			LiveRecommendResponseWapper wapper = new LiveRecommendResponseWapper();
			// Reading with the Creator's class loader lets the response class be found by the name
			// writeToParcel stored with it, and the cast relies on that same write.
			wapper.setResponse((LiveRecommendResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public LiveRecommendResponseWapper[] newArray(int size) {
			return new LiveRecommendResponseWapper[size];
		}
	};
}
