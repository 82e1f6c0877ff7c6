/*
 * Carries a response status and a list of DateList entries, and lets them pass between Android
 * components as a Parcelable. Both fields go into one Bundle under fixed string keys, and the
 * CREATOR reads them back by the same keys. The key strings must therefore stay identical in
 * writeToParcel and createFromParcel.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.DateList;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class QueryHistoryResponse implements Parcelable {
	
	private ResponseStatus responseStatus ;
	
	private ArrayList<DateList> dateList ;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<DateList> getDateList() {
		return dateList;
	}

	public void setDateList(ArrayList<DateList> dateList) {
		this.dateList = dateList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Values in a Bundle are looked up by key, so the order of the put calls does not need to
		// match the order of the reads.
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelableArrayList("dateList", dateList);
		
		dest.writeBundle(bundle);
		
	}
    
	public static final Parcelable.Creator<QueryHistoryResponse> CREATOR = new Parcelable.Creator<QueryHistoryResponse>() {

		@Override
		public QueryHistoryResponse createFromParcel(Parcel source) {
			
			QueryHistoryResponse queryHistoryResponse = new QueryHistoryResponse();
			// If the parcel holds a null bundle, the branch below is skipped and the new object
			// keeps both fields null.
			Bundle bundle = source.readBundle(QueryHistoryResponse.class.getClassLoader());
			if (bundle != null) {
				queryHistoryResponse.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				queryHistoryResponse.setDateList(bundle.getParcelableArrayList("dateList"));
			}
			return queryHistoryResponse;
		}

		@Override
		public QueryHistoryResponse[] newArray(int size) {
			return new QueryHistoryResponse[size];
		}
		
	};

}
