/*
 * Carries a watch-video reply: the call status, the video's name, URL, image, master and master
 * introduction, certificate text, open time, state, and a list of recommended videos. The values
 * have getters only, and the CREATOR is the only place in this class that sets them. writeToParcel
 * writes the status, eight strings and the list, and the CREATOR reads them back in that same
 * order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.Video;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看视频：视频详情与推荐视频
 */
public class WatchVideoResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String videoName;
	private String url;
	private String img;
	private String master;
	private String masterIntroduction;
	private String certificateDesc;
	/**
	 * openTime and state are kept as raw strings; nothing here parses or checks them.
	 */
	private String openTime;
	private String state;
	private List<Video> recommendVideoList;

	public static final Creator<WatchVideoResponse> CREATOR = new Creator<WatchVideoResponse>() {

		@Override
		public WatchVideoResponse createFromParcel(Parcel in) {
			WatchVideoResponse r = new WatchVideoResponse();
			// Eight readString calls follow, in write order. All eight are strings, so swapping
			// two would not throw; it would put, say, the url text into img.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			r.videoName = in.readString();
			r.url = in.readString();
			r.img = in.readString();
			r.master = in.readString();
			r.masterIntroduction = in.readString();
			r.certificateDesc = in.readString();
			r.openTime = in.readString();
			r.state = in.readString();
			// The list is created before readList fills it, so recommendVideoList is never null
			// after unparcelling; each Video is resolved with the Creator's class loader.
			r.recommendVideoList = new ArrayList<Video>();
			in.readList(r.recommendVideoList, getClass().getClassLoader());
			return r;
		}

		@Override
		public WatchVideoResponse[] newArray(int size) {
			return new WatchVideoResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public String getMaster() {
		return master;
	}

	public String getMasterIntroduction() {
		return masterIntroduction;
	}

	public String getCertificateDesc() {
		return certificateDesc;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getState() {
		return state;
	}

	public List<Video> getRecommendVideoList() {
		return recommendVideoList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(videoName);
		dest.writeString(url);
		dest.writeString(img);
		dest.writeString(master);
		dest.writeString(masterIntroduction);
		dest.writeString(certificateDesc);
		dest.writeString(openTime);
		dest.writeString(state);
		dest.writeList(recommendVideoList);
	}
}
