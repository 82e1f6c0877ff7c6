package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 五日分时图中的一天: the trade date and its minute rows, each "time|price|change|..." separated by "|".
 */
public class FiveDataModel implements Parcelable {

	private String date;
	private String[] infos;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String[] getInfos() {
		return infos;
	}

	public void setInfos(String[] infos) {
		this.infos = infos;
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

	public static final Creator<FiveDataModel> CREATOR = new Creator<FiveDataModel>() {
		@Override
		public FiveDataModel createFromParcel(Parcel source) {
			FiveDataModel item = new FiveDataModel();
			item.setDate(source.readString());
			item.setInfos(source.createStringArray());
			return item;
		}

		@Override
		public FiveDataModel[] newArray(int size) {
			return new FiveDataModel[size];
		}
	};
}
