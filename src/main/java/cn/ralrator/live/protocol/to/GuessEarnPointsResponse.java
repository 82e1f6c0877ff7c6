/*
 * Carries a status and one title string across parcels, in that order on both write and read.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 猜涨跌赚积分的标题
 */
public class GuessEarnPointsResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String tittle;

	public static final Creator<GuessEarnPointsResponse> CREATOR = new Creator<GuessEarnPointsResponse>() {

		@Override
		public GuessEarnPointsResponse createFromParcel(Parcel in) {
			GuessEarnPointsResponse r = new GuessEarnPointsResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// The title is read second, after the status, matching writeToParcel; a null title
			// round-trips as null, and there is no setter, so only this Creator fills it.
			r.tittle = in.readString();
			return r;
		}

		@Override
		public GuessEarnPointsResponse[] newArray(int size) {
			return new GuessEarnPointsResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getTittle() {
		return tittle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(tittle);
	}
}
