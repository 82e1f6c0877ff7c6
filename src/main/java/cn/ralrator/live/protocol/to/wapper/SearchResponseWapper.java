/*
 * Makes a SearchResponse parcelable as a unit; writeToParcel and createFromParcel each handle only
 * the one response field, so they stay a matched pair.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.SearchResponse;

public class SearchResponseWapper implements Parcelable {

	private SearchResponse response;


	public SearchResponse getResponse() {
		return response;
	}

	public void setResponse(SearchResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags are passed unchanged to the response's own writing.
		dest.writeParcelable(response,flags);
	}

	public static final Creator<SearchResponseWapper> CREATOR = new Creator<SearchResponseWapper>() {
		@Override
		public SearchResponseWapper createFromParcel(Parcel source) {
			SearchResponseWapper wapper = new SearchResponseWapper();
			// Builds the wrapper empty, then sets the response read back from the parcel.
			wapper.setResponse((SearchResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public SearchResponseWapper[] newArray(int size) {
			return new SearchResponseWapper[size];
		}
	};
}
