package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播点评 (精彩观点) 的一篇: title, author, time, read count and the article url.
 */
public class ExcellentViewModel implements Parcelable {

	private String title;
	private String master;
	private String time;
	private String readNum;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public static final Creator<ExcellentViewModel> CREATOR = new Creator<ExcellentViewModel>() {
		@Override
		public ExcellentViewModel createFromParcel(Parcel source) {
			ExcellentViewModel item = new ExcellentViewModel();
			item.setTitle(source.readString());
			item.setMaster(source.readString());
			item.setTime(source.readString());
			item.setReadNum(source.readString());
			item.setUrl(source.readString());
			return item;
		}

		@Override
		public ExcellentViewModel[] newArray(int size) {
			return new ExcellentViewModel[size];
		}
	};
}
