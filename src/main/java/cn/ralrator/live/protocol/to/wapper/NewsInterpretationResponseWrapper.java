/*
 * Lets a NewsInterpretationResponse travel inside a Parcel. Writing stores the response together
 * with its class name. CREATOR resolves that name with the Creator's class loader to rebuild the
 * response, then attaches it to a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.NewsInterpretationResponse;

public class NewsInterpretationResponseWrapper implements Parcelable {
	
	private NewsInterpretationResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<NewsInterpretationResponseWrapper> CREATOR = new Creator<NewsInterpretationResponseWrapper>() {

		@Override
		public NewsInterpretationResponseWrapper createFromParcel(Parcel source) {
			NewsInterpretationResponseWrapper newsInterpretationResponseWrapper = new NewsInterpretationResponseWrapper();
			newsInterpretationResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return newsInterpretationResponseWrapper;
		}

		@Override
		public NewsInterpretationResponseWrapper[] newArray(int size) {
			// newArray only allocates an array of the given size, with every slot null.
			return new NewsInterpretationResponseWrapper[size];
		}
	};

	public NewsInterpretationResponse getResponse() {
		return response;
	}

	public void setResponse(NewsInterpretationResponse response) {
		this.response = response;
	}

}
