/*
 * Wraps a response status and a single QuotesModel detail as a Parcelable. writeToParcel puts both
 * into one Bundle under the keys "responseStatus" and "detail", and the CREATOR pulls them back by
 * those same keys.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.QuotesModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class QuotesListResponse implements Parcelable {

	private ResponseStatus responseStatus ;
	
	private QuotesModel detail ;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public QuotesModel getDetail() {
		return detail;
	}

	public void setDetail(QuotesModel detail) {
		this.detail = detail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// putParcelable only accepts a Parcelable, so QuotesModel must implement it. A null detail
		// is stored as null and read back as null.
		bundle.putParcelable("detail", detail);
		dest.writeBundle(bundle);
		
	}
    
	public static final Parcelable.Creator<QuotesListResponse> CREATOR = new Parcelable.Creator<QuotesListResponse>() {

		@Override
		public QuotesListResponse createFromParcel(Parcel source) {
			
			QuotesListResponse quotesListResponse = new QuotesListResponse();
			// When readBundle returns null, the new object is returned with both fields still
			// null.
			Bundle bundle = source.readBundle(QuotesListResponse.class.getClassLoader());
			if (bundle != null) {
				quotesListResponse.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				quotesListResponse.setDetail((QuotesModel)bundle.getParcelable("detail"));
			}
			return quotesListResponse;
		}

		@Override
		public QuotesListResponse[] newArray(int size) {
			return new QuotesListResponse[size];
		}
		
	};

}
