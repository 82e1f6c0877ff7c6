/*
 * Carries a QueryHistoryResponse across a Parcel. writeToParcel writes the response with its class
 * name. CREATOR creates an empty wrapper, reads the value using the Creator's class loader and
 * stores it through setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.QueryHistoryResponse;

public class QueryHistoryResponseWrapper implements Parcelable {
	
	private QueryHistoryResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
	
	/**
	 * Returns whatever was last set or unparceled, which may be null.
	 */
	public QueryHistoryResponse getResponse() {
		return response;
	}

	public void setResponse(QueryHistoryResponse response) {
		this.response = response;
	}
	
	public static final Parcelable.Creator<QueryHistoryResponseWrapper> CREATOR = new Parcelable.Creator<QueryHistoryResponseWrapper>() {

		@Override
		public QueryHistoryResponseWrapper createFromParcel(Parcel source) {
			QueryHistoryResponseWrapper queryHistoryResponseWrapper = new QueryHistoryResponseWrapper();
			queryHistoryResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return queryHistoryResponseWrapper;
		}

		@Override
		public QueryHistoryResponseWrapper[] newArray(int size) {
			return new QueryHistoryResponseWrapper[size];
		}
		
	};

}
