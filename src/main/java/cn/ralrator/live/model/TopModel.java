/*
 * Holds three string values for one entry and makes them Parcelable. They are written in the order
 * shName, pcTOfTotalShares, holdSumChangeRate, and CREATOR reads them back in that order through
 * the setters; nothing parses or checks the values.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopModel implements Parcelable {
	public String shName;
	private String pcTOfTotalShares;
	private String holdSumChangeRate;

	public String getShName() {
		return shName;
	}

	public void setShName(String shName) {
		this.shName = shName;
	}

	public String getPcTOfTotalShares() {
		return pcTOfTotalShares;
	}

	public void setPcTOfTotalShares(String pcTOfTotalShares) {
		this.pcTOfTotalShares = pcTOfTotalShares;
	}

	public String getHoldSumChangeRate() {
		return holdSumChangeRate;
	}

	public void setHoldSumChangeRate(String holdSumChangeRate) {
		this.holdSumChangeRate = holdSumChangeRate;
	}

	public static final Parcelable.Creator<TopModel> CREATOR = new Parcelable.Creator<TopModel>() {
		public TopModel createFromParcel(Parcel in) {
			TopModel topModel = new TopModel();

			// These reads follow writeToParcel position by position, so a new field must be added
			// at the same place in both methods.
			topModel.setShName(in.readString());
			topModel.setPcTOfTotalShares(in.readString());
			topModel.setHoldSumChangeRate(in.readString());

			return topModel;
		}

		public TopModel[] newArray(int size) {
			return new TopModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(shName);
		dest.writeString(pcTOfTotalShares);
		dest.writeString(holdSumChangeRate);
	}

}
