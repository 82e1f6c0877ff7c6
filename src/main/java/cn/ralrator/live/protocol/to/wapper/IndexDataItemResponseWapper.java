/*
 * Carries one IndexDataItemResponse through a Parcel, for example inside an Intent extra or
 * Bundle: writeToParcel writes only that response, and CREATOR reads it back into a new wrapper
 * through setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.IndexDataItemResponse;

public class IndexDataItemResponseWapper implements Parcelable {

	private IndexDataItemResponse response;


	public IndexDataItemResponse getResponse() {
		return response;
	}

	public void setResponse(IndexDataItemResponse response) {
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

	public static final Creator<IndexDataItemResponseWapper> CREATOR = new Creator<IndexDataItemResponseWapper>() {
		@Override
		public IndexDataItemResponseWapper createFromParcel(Parcel source) {
			IndexDataItemResponseWapper wapper = new IndexDataItemResponseWapper();
			// Reads the single value that writeToParcel wrote, so the two must stay in step; the
			// Creator's own class loader resolves the response class by the name stored with it.
			wapper.setResponse((IndexDataItemResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public IndexDataItemResponseWapper[] newArray(int size) {
			return new IndexDataItemResponseWapper[size];
		}
	};
}
