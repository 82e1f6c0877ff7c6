/*
 * Parcels a DelMyLiveRoomResponse as one nested Parcelable: writeToParcel writes it, and CREATOR
 * reads it into a new wrapper in one matching step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.DelMyLiveRoomResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class DelMyLiveRoomResponseWapper implements Parcelable {

	/**
	 * There is no setter.
	 */
	private DelMyLiveRoomResponse response;

	public static final Creator<DelMyLiveRoomResponseWapper> CREATOR = new Creator<DelMyLiveRoomResponseWapper>() {

		@Override
		public DelMyLiveRoomResponseWapper createFromParcel(Parcel in) {
			DelMyLiveRoomResponseWapper r = new DelMyLiveRoomResponseWapper();
			// The anonymous Creator's class loader finds the response class. This one read must
			// mirror the single write in writeToParcel.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public DelMyLiveRoomResponseWapper[] newArray(int size) {
			return new DelMyLiveRoomResponseWapper[size];
		}
	};

	public DelMyLiveRoomResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
