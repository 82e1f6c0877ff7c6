package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 猜涨跌 "如何赚积分" 说明 (CMS jsonshow) 返回参数; tittle is the text shown as the earn-points title.
 */
public class GuessEarnPointsResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String tittle;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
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

	public static final Creator<GuessEarnPointsResponse> CREATOR = new Creator<GuessEarnPointsResponse>() {
		@Override
		public GuessEarnPointsResponse createFromParcel(Parcel source) {
			GuessEarnPointsResponse item = new GuessEarnPointsResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setTittle(source.readString());
			return item;
		}

		@Override
		public GuessEarnPointsResponse[] newArray(int size) {
			return new GuessEarnPointsResponse[size];
		}
	};
}
