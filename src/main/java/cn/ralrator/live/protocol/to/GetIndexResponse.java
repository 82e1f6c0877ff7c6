/*
 * Carries the status, nickname and update details fetched at start-up across parcels: the status
 * first, then six strings in field order, which the Creator reads back in the same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 启动时获取的首页信息：昵称与版本更新
 */
public class GetIndexResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String nickName;
	/**
	 * hasUpdate and mustUpdate are plain strings; nothing here turns them into booleans, so
	 * callers compare the text themselves.
	 */
	private String hasUpdate;
	private String mustUpdate;
	private String version;
	private String downloadUrl;
	private String upgradePrompt;

	public static final Creator<GetIndexResponse> CREATOR = new Creator<GetIndexResponse>() {

		@Override
		public GetIndexResponse createFromParcel(Parcel in) {
			GetIndexResponse r = new GetIndexResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// These six reads mirror the six writeString calls in writeToParcel, from nickName
			// through upgradePrompt; a null in any of them round-trips as null.
			r.nickName = in.readString();
			r.hasUpdate = in.readString();
			r.mustUpdate = in.readString();
			r.version = in.readString();
			r.downloadUrl = in.readString();
			r.upgradePrompt = in.readString();
			return r;
		}

		@Override
		public GetIndexResponse[] newArray(int size) {
			return new GetIndexResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHasUpdate() {
		return hasUpdate;
	}

	public String getMustUpdate() {
		return mustUpdate;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpgradePrompt() {
		return upgradePrompt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(nickName);
		dest.writeString(hasUpdate);
		dest.writeString(mustUpdate);
		dest.writeString(version);
		dest.writeString(downloadUrl);
		dest.writeString(upgradePrompt);
	}
}
