/*
 * Holds one commentary entry as seven plain strings and carries it between Android components
 * through a Parcel. writeToParcel and CREATOR.createFromParcel work as a pair: the setters are the
 * only way values come back in, and the read order must match the write order field for field,
 * because a Parcel stores values by position and has no field names. Values are kept exactly as
 * received, with no parsing or checks, so any field may be null or empty.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻解读 (commentary) 的一篇: title, summary, optional picture, author, time, read count and the
 * article's page url.
 */
public class NewsInterpretationModel implements Parcelable {

	private String title;
	private String content;
	private String imgUrl;
	private String master;
	private String time;
	/**
	 * The read count is kept as text, so it is shown as sent and never summed or compared as a
	 * number here.
	 */
	private String readNum;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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
		// The order is title, content, imgUrl, master, time, readNum, url. A new field must be
		// added at the same position here and in createFromParcel, or every later field is read
		// into the wrong slot.
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imgUrl);
		dest.writeString(master);
		dest.writeString(time);
		dest.writeString(readNum);
		dest.writeString(url);
	}

	public static final Creator<NewsInterpretationModel> CREATOR = new Creator<NewsInterpretationModel>() {
		@Override
		public NewsInterpretationModel createFromParcel(Parcel source) {
			// A null string written above comes back as null, so an unset imgUrl stays unset after
			// the trip.
			NewsInterpretationModel item = new NewsInterpretationModel();
			item.setTitle(source.readString());
			item.setContent(source.readString());
			item.setImgUrl(source.readString());
			item.setMaster(source.readString());
			item.setTime(source.readString());
			item.setReadNum(source.readString());
			item.setUrl(source.readString());
			return item;
		}

		@Override
		public NewsInterpretationModel[] newArray(int size) {
			return new NewsInterpretationModel[size];
		}
	};
}
