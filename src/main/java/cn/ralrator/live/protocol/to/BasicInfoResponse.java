/*
 * Passes a response status and a BasicInfoModel through a Parcel by wrapping both in one Bundle
 * under fixed keys. The CREATOR unwraps the Bundle and fetches each value by the same key, so
 * renaming a key on only one side silently yields null.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.BasicInfoModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class BasicInfoResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private BasicInfoModel informationInfo;
		
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public BasicInfoModel getInformationInfo() {
		return informationInfo;
	}
	public void setInformationInfo(BasicInfoModel informationInfo) {
		this.informationInfo = informationInfo;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {

		Bundle bundle = new Bundle();

		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelable("informationInfo",informationInfo);

		parcel.writeBundle(bundle);
	}

	public static final Creator<BasicInfoResponse> CREATOR = new Creator<BasicInfoResponse>() {

		@Override
		public BasicInfoResponse createFromParcel(Parcel parcel) {

			BasicInfoResponse response = new BasicInfoResponse();

			// The Creator's class loader is given to the Bundle so it can resolve BasicInfoModel
			// and ResponseStatus when they are fetched.
			Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());

			// If no Bundle was written, both fields of the returned response stay null.
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle.getParcelable("responseStatus"));
				response.setInformationInfo((BasicInfoModel) bundle.getParcelable("informationInfo"));
			}

			return response;
		}

		@Override
		public BasicInfoResponse[] newArray(int i) {
			return new BasicInfoResponse[i];
		}
	};
}
