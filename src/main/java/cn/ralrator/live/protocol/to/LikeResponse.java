/*
 * Result of the like request: a status object and the support count as a string, written straight
 * to the Parcel without a Bundle.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 点赞接口返回参数
 */
public class LikeResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private String supportCount;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in order with no keys, so createFromParcel must read the status first
		// and the count second.
		dest.writeParcelable(responseStatus,flags);
		dest.writeString(supportCount);

	}

	public static final Creator<LikeResponse> CREATOR = new Creator<LikeResponse>() {
		@Override
		public LikeResponse createFromParcel(Parcel source) {
			LikeResponse likeResponse = new LikeResponse();
			// Inside the anonymous Creator, getClass() is the Creator's own class, and its loader
			// is used to find the status class while unpacking.
			likeResponse.setResponseStatus(source.<ResponseStatus>readParcelable(getClass()
					.getClassLoader()));
			likeResponse.setSupportCount(source.readString());
			return likeResponse;
		}

		@Override
		public LikeResponse[] newArray(int size) {
			return new LikeResponse[size];
		}
	};
}
