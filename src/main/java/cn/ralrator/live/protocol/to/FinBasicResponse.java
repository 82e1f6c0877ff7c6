/*
 * Wraps a response status and a FindBasicModel so they can be passed between Android components as
 * a Parcelable. Both are stored in one Bundle under the keys "responseStatus" and "findBasic", so
 * reading depends on those keys rather than on write order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.FindBasicModel;
import cn.welravio.library.kline.bean.ResponseStatus;

/***
 * 聚源财务概要资料
 */
public class FinBasicResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private FindBasicModel findBasic;

	public static final Creator<FinBasicResponse> CREATOR = new Creator<FinBasicResponse>() {

		@Override
		public FinBasicResponse[] newArray(int size) {
			return new FinBasicResponse[size];
		}

		@Override
		public FinBasicResponse createFromParcel(Parcel in) {
			FinBasicResponse response = new FinBasicResponse();
			// If the parcel holds a null bundle, the response is returned with both fields left
			// null.
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setFindBasic((FindBasicModel) bundle
						.getParcelable("findBasic"));
			}
			return response;
		}

	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public FindBasicModel getFindBasic() {
		return findBasic;
	}

	public void setFindBasic(FindBasicModel findBasic) {
		this.findBasic = findBasic;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		// These keys must match the ones read in createFromParcel; a misspelled key gives no error
		// and simply yields null on read.
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putParcelable("findBasic", findBasic);
		dest.writeBundle(bundle);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	

}
