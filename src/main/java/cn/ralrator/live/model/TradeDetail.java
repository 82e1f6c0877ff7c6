/*
 * Read-only record of one trade: id, type, amount and time, all as strings. It has no setters, so
 * in the code here its fields are set only when createFromParcel assigns them directly, reading in
 * the same order writeToParcel writes.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 金牌战法明细中的一笔交易
 */
public class TradeDetail implements Parcelable {

	private String id;
	private String type;
	/**
	 * The amount is kept as text and never parsed here, so separators and units arrive as
	 * received.
	 */
	private String money;
	private String time;

	public static final Creator<TradeDetail> CREATOR = new Creator<TradeDetail>() {

		@Override
		public TradeDetail createFromParcel(Parcel in) {
			TradeDetail r = new TradeDetail();
			r.id = in.readString();
			r.type = in.readString();
			r.money = in.readString();
			r.time = in.readString();
			return r;
		}

		@Override
		public TradeDetail[] newArray(int size) {
			return new TradeDetail[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(money);
		dest.writeString(time);
	}
}
