/*
 * One user message and its reply, with ids, times and a picture link kept as strings. Both parcel
 * methods use declaration order: id, msg, msgTime, rpl, rplTime, pictureUrl. No field is checked,
 * so an absent reply stays null in rpl and rplTime through a round trip.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 内参留言：用户留言与回复
 */
public class LeaveMessageModel implements Parcelable {

	private String id;
	private String msg;
	/**
	 * Times are opaque strings; no parsing or time-zone handling happens here.
	 */
	private String msgTime;
	private String rpl;
	private String rplTime;
	private String pictureUrl;

	public static final Creator<LeaveMessageModel> CREATOR = new Creator<LeaveMessageModel>() {

		@Override
		public LeaveMessageModel createFromParcel(Parcel in) {
			LeaveMessageModel r = new LeaveMessageModel();
			r.id = in.readString();
			r.msg = in.readString();
			r.msgTime = in.readString();
			r.rpl = in.readString();
			r.rplTime = in.readString();
			r.pictureUrl = in.readString();
			return r;
		}

		@Override
		public LeaveMessageModel[] newArray(int size) {
			return new LeaveMessageModel[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public String getRpl() {
		return rpl;
	}

	public String getRplTime() {
		return rplTime;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(msg);
		dest.writeString(msgTime);
		dest.writeString(rpl);
		dest.writeString(rplTime);
		dest.writeString(pictureUrl);
	}
}
