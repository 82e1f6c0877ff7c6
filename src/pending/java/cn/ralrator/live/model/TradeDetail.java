package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 金币明细的一笔: type "0" / "1" tells income from spending, with the amount and time.
 */
public class TradeDetail implements Parcelable {

	private String id;
	private String type;
	private String money;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public static final Creator<TradeDetail> CREATOR = new Creator<TradeDetail>() {
		@Override
		public TradeDetail createFromParcel(Parcel source) {
			TradeDetail item = new TradeDetail();
			item.setId(source.readString());
			item.setType(source.readString());
			item.setMoney(source.readString());
			item.setTime(source.readString());
			return item;
		}

		@Override
		public TradeDetail[] newArray(int size) {
			return new TradeDetail[size];
		}
	};
}
