/*
 * Carries a response status and one AnnDetailModel through a Parcel by placing both in a Bundle
 * under string keys and writing only that Bundle. The CREATOR reads the Bundle back and fetches
 * each value by key, so the key strings on both sides must stay identical, because a mismatched
 * key yields null rather than an error.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AnnDetailModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class AnnDetailResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private AnnDetailModel detail;
		
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public AnnDetailModel getDetail() {
		return detail;
	}
	public void setDetail(AnnDetailModel detail) {
		this.detail = detail;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		Bundle bundle= new Bundle();
		
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelable("detail",detail);
		
		parcel.writeBundle(bundle);
	}
	
	public static final Creator<AnnDetailResponse> CREATOR=new Creator<AnnDetailResponse>(){

		@Override
		public AnnDetailResponse createFromParcel(Parcel parcel) {
			
			AnnDetailResponse response=new AnnDetailResponse();
			
			// The Creator's own class loader is handed to the Bundle so it can resolve
			// ResponseStatus and AnnDetailModel when their values are fetched.
			Bundle bundle=parcel.readBundle(this.getClass().getClassLoader());
			
			// With no Bundle, the new response is returned with both fields null.
			if(bundle != null ){
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setDetail((AnnDetailModel)bundle.getParcelable("detail"));	
			}
			
			return response;
		}
		
		@Override
		public AnnDetailResponse[] newArray(int i) {
			return new AnnDetailResponse[i];
		}
	};
}
