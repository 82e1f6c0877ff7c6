/*
 * Read-only holder for one risk assessment entry, with getters and no setters. In the code here
 * its fields are set only when createFromParcel assigns them directly from the Parcel. It reads
 * them in the order title, status, riskUrl, which is the order writeToParcel uses.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 风险测评项：标题、状态与测评页地址
 */
public class RiskModel implements Parcelable {

	private String title;
	private String status;
	private String riskUrl;

	public static final Creator<RiskModel> CREATOR = new Creator<RiskModel>() {

		@Override
		public RiskModel createFromParcel(Parcel in) {
			RiskModel r = new RiskModel();
			r.title = in.readString();
			r.status = in.readString();
			r.riskUrl = in.readString();
			return r;
		}

		@Override
		public RiskModel[] newArray(int size) {
			return new RiskModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public String getRiskUrl() {
		return riskUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(status);
		dest.writeString(riskUrl);
	}
}
