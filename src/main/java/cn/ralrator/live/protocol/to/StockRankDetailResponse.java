/*
 * Carries a response status and one RankDetailModel between Android components as a Parcelable.
 * Both are packed into a single Bundle under the keys responseStatus and branch, and CREATOR
 * unpacks them by the same keys.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.RankDetailModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class StockRankDetailResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private RankDetailModel branch;

	public StockRankDetailResponse() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// branch is stored as a Parcelable, so RankDetailModel's own Parcelable code decides its
		// format inside the Bundle.
		bundle.putParcelable("branch", branch);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<StockRankDetailResponse> CREATOR = new Parcelable.Creator<StockRankDetailResponse>() {
		public StockRankDetailResponse createFromParcel(Parcel source) {
			StockRankDetailResponse response = new StockRankDetailResponse();
			// The anonymous Creator's class loader lets the Bundle instantiate both stored
			// Parcelables. With a null Bundle the response comes back with both fields null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setBranch((RankDetailModel) bundle
						.getParcelable("branch"));
			}
			return response;
		}

		public StockRankDetailResponse[] newArray(int size) {
			return new StockRankDetailResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public RankDetailModel getBranch() {
		return branch;
	}

	public void setBranch(RankDetailModel branch) {
		this.branch = branch;
	}

}
