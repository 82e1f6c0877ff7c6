package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * getIndex 接口返回参数: the user nick name and the version-update information.
 */
public class GetIndexResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String nickName;
	private String hasUpdate;
	private String mustUpdate;
	private String version;
	private String downloadUrl;
	private String upgradePrompt;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(String hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public String getMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(String mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpgradePrompt() {
		return upgradePrompt;
	}

	public void setUpgradePrompt(String upgradePrompt) {
		this.upgradePrompt = upgradePrompt;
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

	public static final Creator<GetIndexResponse> CREATOR = new Creator<GetIndexResponse>() {
		@Override
		public GetIndexResponse createFromParcel(Parcel source) {
			GetIndexResponse item = new GetIndexResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setNickName(source.readString());
			item.setHasUpdate(source.readString());
			item.setMustUpdate(source.readString());
			item.setVersion(source.readString());
			item.setDownloadUrl(source.readString());
			item.setUpgradePrompt(source.readString());
			return item;
		}

		@Override
		public GetIndexResponse[] newArray(int size) {
			return new GetIndexResponse[size];
		}
	};
}
