package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播室宝典 (databank) 的一项: name, category ("0".."n", picks the icon), last update time and
 * page url; isBuy "1" marks one that has to be bought.
 */
public class LiveRoomDatabankModel implements Parcelable {

	private String id;
	private String name;
	private String category;
	private String endTime;
	private String url;
	private String isBuy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	/**
	 * Whether this is a paid treasure (isBuy "1"), which shows the buy label.
	 */
	public boolean hasBuyTreasure() {
		return "1".equals(isBuy);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(category);
		dest.writeString(endTime);
		dest.writeString(url);
		dest.writeString(isBuy);
	}

	public static final Creator<LiveRoomDatabankModel> CREATOR = new Creator<LiveRoomDatabankModel>() {
		@Override
		public LiveRoomDatabankModel createFromParcel(Parcel source) {
			LiveRoomDatabankModel item = new LiveRoomDatabankModel();
			item.setId(source.readString());
			item.setName(source.readString());
			item.setCategory(source.readString());
			item.setEndTime(source.readString());
			item.setUrl(source.readString());
			item.setIsBuy(source.readString());
			return item;
		}

		@Override
		public LiveRoomDatabankModel[] newArray(int size) {
			return new LiveRoomDatabankModel[size];
		}
	};
}
