/*
 * Holds an IndexPageActivitiesResponse and carries it through a Parcel, writing it as the only
 * nested value and reading it back in CREATOR.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;

public class IndexMineADResponseWrapper  implements Parcelable{
	private IndexPageActivitiesResponse response;

	public IndexPageActivitiesResponse  getResponse() {
		return response;
	}

	public void setResponse(IndexPageActivitiesResponse  response) {
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<IndexMineADResponseWrapper> CREATOR = new Parcelable.Creator<IndexMineADResponseWrapper>() {
		public IndexMineADResponseWrapper createFromParcel(Parcel in) {
			IndexMineADResponseWrapper request = new IndexMineADResponseWrapper();
			// The stored class name decides which type readParcelable builds; anything other than
			// IndexPageActivitiesResponse fails this cast, and null reads back as null.
			request.setResponse((IndexPageActivitiesResponse ) in.readParcelable(getClass().getClassLoader()));
			return request;
		}

		public IndexMineADResponseWrapper[] newArray(int size) {
			return new IndexMineADResponseWrapper[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero declares no file descriptors in the wrapper's own contents.
		return 0;
	}
}
