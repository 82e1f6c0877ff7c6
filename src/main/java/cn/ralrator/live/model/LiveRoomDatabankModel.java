/*
 * A live-room reference item with name, category, end time, link and a purchase flag, parcelled as
 * five strings in declaration order. hasBuyTreasure turns the flag into a boolean for callers.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间内参
 */
public class LiveRoomDatabankModel implements Parcelable {

	private String name;
	private String category;
	private String endTime;
	private String url;
	/**
	 * Kept as raw text, so both the parcel and getIsBuy carry exactly what was received.
	 */
	private String isBuy;

	public static final Creator<LiveRoomDatabankModel> CREATOR = new Creator<LiveRoomDatabankModel>() {

		@Override
		public LiveRoomDatabankModel createFromParcel(Parcel in) {
			LiveRoomDatabankModel r = new LiveRoomDatabankModel();
			r.name = in.readString();
			r.category = in.readString();
			r.endTime = in.readString();
			r.url = in.readString();
			r.isBuy = in.readString();
			return r;
		}

		@Override
		public LiveRoomDatabankModel[] newArray(int size) {
			return new LiveRoomDatabankModel[size];
		}
	};

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getUrl() {
		return url;
	}

	public String getIsBuy() {
		return isBuy;
	}

	/**
	 * Bought when isBuy is exactly "1".
	 */
	public boolean hasBuyTreasure() {
		// Putting the constant first means a null isBuy does not throw and counts as not bought;
		// "0", "", " 1" and "true" all give false.
		return "1".equals(isBuy);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(category);
		dest.writeString(endTime);
		dest.writeString(url);
		dest.writeString(isBuy);
	}
}
