/*
 * Carries a company info response across Android parcels: a status and a CompanyInfoModel, both
 * stored in one keyed Bundle that CREATOR reads back.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.CompanyInfoModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class CompanyInfoResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private CompanyInfoModel info;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * Exposed as companyInfo but backed by the field info, which is written and read under the
	 * bundle key "info".
	 */
	public CompanyInfoModel getCompanyInfo() {
		return info;
	}

	public void setCompanyInfo(CompanyInfoModel info) {
		this.info = info;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelable("info", info);
		out.writeBundle(bundle);
	}
	
	public static final Creator<CompanyInfoResponse> CREATOR = new Creator<CompanyInfoResponse>() {
		public CompanyInfoResponse createFromParcel(Parcel in) {
			CompanyInfoResponse object = new CompanyInfoResponse();
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			// If no bundle is read, both fields stay null.
			if(bundle != null){
				object.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				object.setCompanyInfo((CompanyInfoModel)bundle.getParcelable("info"));
			}
			return object;
		}

		public CompanyInfoResponse[] newArray(int size) {
			return new CompanyInfoResponse[size];
		}
	};
}
