/*
 * Moves a QuotesListResponse through a Parcel. The write side stores only the response, and
 * CREATOR reads that single Parcelable back and sets it on a newly built wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.QuotesListResponse;

public class QuotesListResponseWrapper implements Parcelable {

	private QuotesListResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
          dest.writeParcelable(response, flags);
	}

	public QuotesListResponse getResponse() {
		return response;
	}

	public void setResponse(QuotesListResponse response) {
		this.response = response;
	}
	
	public static final Creator<QuotesListResponseWrapper> CREATOR = new Creator<QuotesListResponseWrapper>() {

		@Override
		public QuotesListResponseWrapper createFromParcel(Parcel source) {
			QuotesListResponseWrapper quotesListResponseWrapper = new QuotesListResponseWrapper();
			quotesListResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return quotesListResponseWrapper;
		}

		@Override
		public QuotesListResponseWrapper[] newArray(int size) {
			// Returns an array of the requested size with every entry null.
			return new QuotesListResponseWrapper[size];
		}
		
	};
}
