/*
 * Holds one day of a five-day intraday chart: a date string plus an array of info strings,
 * parcelled in that order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 五日分时中一天的数据
 */
public class FiveDataModel implements Parcelable {

	private String date;
	private String[] infos;

	public static final Creator<FiveDataModel> CREATOR = new Creator<FiveDataModel>() {

		@Override
		public FiveDataModel createFromParcel(Parcel in) {
			FiveDataModel r = new FiveDataModel();
			r.date = in.readString();
			// createStringArray builds a new array from the written length, so a null infos
			// written by writeStringArray comes back as null.
			r.infos = in.createStringArray();
			return r;
		}

		@Override
		public FiveDataModel[] newArray(int size) {
			return new FiveDataModel[size];
		}
	};

	public String getDate() {
		return date;
	}

	public String[] getInfos() {
		return infos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeStringArray(infos);
	}
}
