/*
 * Parcelable holder for one QueryResultResponse. It is written and read as a single nested value,
 * so both directions stay aligned.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.QueryResultResponse;

public class QueryResultResponseWrapper implements Parcelable {
	
	private QueryResultResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Forwarding the flags lets the nested response see the same write options as the wrapper.
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<QueryResultResponseWrapper> CREATOR = new Creator<QueryResultResponseWrapper>() {
		
		@Override
		public QueryResultResponseWrapper createFromParcel(Parcel source) {
			QueryResultResponseWrapper queryResultResponseWrapper = new QueryResultResponseWrapper();
			queryResultResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return queryResultResponseWrapper;
		}
		
		@Override
		public QueryResultResponseWrapper[] newArray(int size) {
			return new QueryResultResponseWrapper[size];
		}
	};

	public QueryResultResponse getResponse() {
		return response;
	}

	public void setResponse(QueryResultResponse response) {
		this.response = response;
	}

}
