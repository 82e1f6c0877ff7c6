/*
 * Holds one featured opinion as five read-only strings, title, master, time, readNum and url,
 * which are parceled and read back in that order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 精彩观点
 */
public class ExcellentViewModel implements Parcelable {

	private String title;
	private String master;
	private String time;
	/**
	 * A string, not a number, and nothing here parses it, so a non-numeric value passes through
	 * unchanged.
	 */
	private String readNum;
	private String url;

	public static final Creator<ExcellentViewModel> CREATOR = new Creator<ExcellentViewModel>() {

		@Override
		public ExcellentViewModel createFromParcel(Parcel in) {
			// Fields are read in the exact order writeToParcel writes them.
			ExcellentViewModel r = new ExcellentViewModel();
			r.title = in.readString();
			r.master = in.readString();
			r.time = in.readString();
			r.readNum = in.readString();
			r.url = in.readString();
			return r;
		}

		@Override
		public ExcellentViewModel[] newArray(int size) {
			return new ExcellentViewModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public String getMaster() {
		return master;
	}

	public String getTime() {
		return time;
	}

	public String getReadNum() {
		return readNum;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(master);
		dest.writeString(time);
		dest.writeString(readNum);
		dest.writeString(url);
	}
}
