/*
 * Wraps the status returned for deleting a live room and parcels that single field.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 删除我的直播间
 */
public class DelMyLiveRoomResponse implements Parcelable {

	private ResponseStatus responseStatus;

	public static final Creator<DelMyLiveRoomResponse> CREATOR = new Creator<DelMyLiveRoomResponse>() {

		@Override
		public DelMyLiveRoomResponse createFromParcel(Parcel in) {
			DelMyLiveRoomResponse r = new DelMyLiveRoomResponse();
			// The status is the only value in the parcel, so this read must mirror the single
			// writeParcelable in writeToParcel; a null status reads back as null.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public DelMyLiveRoomResponse[] newArray(int size) {
			return new DelMyLiveRoomResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
	}
}
