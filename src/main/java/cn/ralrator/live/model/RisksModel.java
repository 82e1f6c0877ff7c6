/*
 * Parcelable result of a risk assessment: level, risk text, result URL and update time, all kept
 * as Strings, so neither the level nor the time is parsed or checked here. The four fields are
 * written and read in one fixed order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 风险测评结果
 * 
 */
public class RisksModel implements Parcelable {
	private String level;
	private String riskText;
	private String assessmentResultUrl;
	private String dtUpdateTime;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads level, riskText, assessmentResultUrl, then dtUpdateTime; swapping
		// any write would put a value under the wrong setter, and with all four being Strings
		// nothing would fail to show it.
		dest.writeString(level);
		dest.writeString(riskText);
		dest.writeString(assessmentResultUrl);
		dest.writeString(dtUpdateTime);
	}
	
	public static final Creator<RisksModel> CREATOR = new Creator<RisksModel>() {
		@Override
		public RisksModel createFromParcel(Parcel source) {
			RisksModel risksModel = new RisksModel();
			risksModel.setLevel(source.readString());
			risksModel.setRiskText(source.readString());
			risksModel.setAssessmentResultUrl(source.readString());
			risksModel.setDtUpdateTime(source.readString());
			return risksModel;
		}
		
		@Override
		public RisksModel[] newArray(int size) {
			return new RisksModel[size];
		}
	};
	
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRiskText() {
		return riskText;
	}

	public void setRiskText(String riskText) {
		this.riskText = riskText;
	}

	public String getAssessmentResultUrl() {
		return assessmentResultUrl;
	}

	public void setAssessmentResultUrl(String assessmentResultUrl) {
		this.assessmentResultUrl = assessmentResultUrl;
	}

	public String getDtUpdateTime() {
		return dtUpdateTime;
	}

	public void setDtUpdateTime(String dtUpdateTime) {
		this.dtUpdateTime = dtUpdateTime;
	}
}
