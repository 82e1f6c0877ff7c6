/*
 * Describes where a jump should land: an open type (proType) plus the url, ids and extras that
 * kind of target needs, and an optional nested RedirectInfo. writeToParcel writes twelve strings
 * and then the RedirectInfo, and CREATOR reads them back in that exact order. A field added on one
 * side must be added at the same position on the other, or every later field would be read into
 * the wrong slot.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @See 跳转界面
 */
public class AppTypeModel implements Parcelable {
	/**
	 * proType类型 1 使用浏览器打开 2 APP内打开 3 文本 4 图文 5 录播回放 6 财经视频直播间
	 */
	private String proType;
	/**
	 * url地址
	 */
	private String url;
	/**
	 * 直播间ID
	 */
	private String roomId;
	/**
	 * 直播间跳转页面
	 */
	private String roomTab;
	/**
	 * 股票代码
	 */
	private String stockCode;
	/**
	 * 录播视频ID
	 */
	private String videoId;

    /**
	 * 是否需要登录：1-需要,0-不需要
	 */
	private String needLogin;
    /**
	 * proType=2的tabid
	 */
	private String tabId;
    /**
	 * proType=2的活动id,appTypeId为61
	 */
	private String activityId;

	private String databankId ;// 资料类跳转 dataPage资料文档详情页 个股详情跳转这里是 一个股票代码。

	/**
	 * Kept as a string of epoch milliseconds such as 1501478415261, so callers must parse it
	 * themselves before comparing times.
	 */
	private String lastUpdateTime ; //proType=2,appTypeId=88，最后一次跳转到热点切换到所在时间：时间格式为毫秒，如1501478415261
	private String stockName; //proType=2，appTypeId=88（热点切换）

	/**
	 * Parceled as a nested Parcelable; a null value is written as a null marker and read back as
	 * null.
	 */
	private RedirectInfo redirectInfo;

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomTab() {
		return roomTab;
	}

	public void setRoomTab(String roomTab) {
		this.roomTab = roomTab;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

	public String getDatabankId() {
		return databankId;
	}
	public void setDatabankId(String databankId) {
		this.databankId = databankId;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public RedirectInfo getRedirectInfo() {
		return redirectInfo;
	}

	public void setRedirectInfo(RedirectInfo redirectInfo) {
		this.redirectInfo = redirectInfo;
	}

	/**
	 * Returns the same shared CREATOR instance.
	 */
	public static Creator<AppTypeModel> getCreator() {
		return CREATOR;
	}

	/**
	 * Reads twelve strings and then RedirectInfo, matching writeToParcel.
	 */
	public static final Creator<AppTypeModel> CREATOR = new Creator<AppTypeModel>() {
		@Override
		public AppTypeModel createFromParcel(Parcel source) {
			AppTypeModel model = new AppTypeModel();
			model.setProType(source.readString());
			model.setUrl(source.readString());
			model.setRoomId(source.readString());
			model.setRoomTab(source.readString());
			model.setStockCode(source.readString());
			model.setVideoId(source.readString());
            model.setNeedLogin(source.readString());
            model.setTabId(source.readString());
            model.setActivityId(source.readString());
			model.setDatabankId(source.readString());
			model.setLastUpdateTime(source.readString());
			model.setStockName(source.readString());
			// getClass() here is the anonymous Creator, whose class loader can resolve the app's
			// RedirectInfo class when the parcel is unpacked.
			model.setRedirectInfo((RedirectInfo) source.readParcelable(getClass().getClassLoader()));
			return model;
		}

		@Override
		public AppTypeModel[] newArray(int size) {
			return new AppTypeModel[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.proType);
		dest.writeString(this.url);
		dest.writeString(this.roomId);
		dest.writeString(this.roomTab);
		dest.writeString(this.stockCode);
		dest.writeString(this.videoId);
        dest.writeString(this.needLogin);
        dest.writeString(this.tabId);
        dest.writeString(this.activityId);
		dest.writeString(this.databankId);
		dest.writeString(this.lastUpdateTime);
		dest.writeString(this.stockName);
		// Passing flags on lets the nested object see the same write flags as this one.
		dest.writeParcelable(this.redirectInfo,flags);
	}

}
