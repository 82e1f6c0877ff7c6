/*
 * Sends a GraphResponse between components by nesting it in a Parcel; the wrapper's only state is
 * that reference, written by writeToParcel and restored by CREATOR with a single read.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.GraphResponse;

/**
 * Parcelable holder for one GraphResponse, read from the answer's "response" object.
 */
public class GraphResponseWrapper implements Parcelable {
	private GraphResponse response;

	public GraphResponse getResponse() {
		return response;
	}

	public void setResponse(GraphResponse response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	/**
	 * Android locates this field by the name CREATOR through reflection when unparceling, so it
	 * must stay public, static and so named.
	 */
	public static final Parcelable.Creator<GraphResponseWrapper> CREATOR = new Parcelable.Creator<GraphResponseWrapper>() {
		public GraphResponseWrapper createFromParcel(Parcel in) {
			GraphResponseWrapper request = new GraphResponseWrapper();
			request.setResponse((GraphResponse) in.readParcelable(getClass()
					.getClassLoader()));
			return request;
		}

		public GraphResponseWrapper[] newArray(int size) {
			return new GraphResponseWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
