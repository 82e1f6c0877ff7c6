/*
 * Parcelable holder for one GraphDetailResponse: writeToParcel nests the response in the parcel
 * and CREATOR reads it back into a new wrapper, one value each way.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GraphDetailResponse;

public class GraphDetailResponseWrapper implements Parcelable {
	private GraphDetailResponse response;

	public GraphDetailResponse getResponse() {
		return response;
	}

	public void setResponse(GraphDetailResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<GraphDetailResponseWrapper> CREATOR = new Parcelable.Creator<GraphDetailResponseWrapper>() {
		public GraphDetailResponseWrapper createFromParcel(Parcel in) {
			GraphDetailResponseWrapper request = new GraphDetailResponseWrapper();
			// When null was written, readParcelable returns null, so getResponse can return null
			// after unparceling.
			request.setResponse((GraphDetailResponse) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public GraphDetailResponseWrapper[] newArray(int size) {
			return new GraphDetailResponseWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero reports no special objects such as file descriptors in the wrapper's own contents.
		return 0;
	}
}
