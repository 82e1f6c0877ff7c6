package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项风险测评: its title, status ("1" done) and the page of the questionnaire.
 */
public class RiskModel implements Parcelable {

	private String title;
	private String status;
	private String riskUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRiskUrl() {
		return riskUrl;
	}

	public void setRiskUrl(String riskUrl) {
		this.riskUrl = riskUrl;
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

	public static final Creator<RiskModel> CREATOR = new Creator<RiskModel>() {
		@Override
		public RiskModel createFromParcel(Parcel source) {
			RiskModel item = new RiskModel();
			item.setTitle(source.readString());
			item.setStatus(source.readString());
			item.setRiskUrl(source.readString());
			return item;
		}

		@Override
		public RiskModel[] newArray(int size) {
			return new RiskModel[size];
		}
	};
}
