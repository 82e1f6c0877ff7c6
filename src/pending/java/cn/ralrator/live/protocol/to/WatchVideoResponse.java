package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.Video;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * 观看视频接口返回参数: the video (name, play url, cover, state, open time), its teacher and the
 * recommended videos.
 */
public class WatchVideoResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String videoName;
	private String url;
	private String img;
	private String state;
	private String openTime;
	private String master;
	private String masterIntroduction;
	private String certificateDesc;
	private List<Video> recommendVideoList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getMasterIntroduction() {
		return masterIntroduction;
	}

	public void setMasterIntroduction(String masterIntroduction) {
		this.masterIntroduction = masterIntroduction;
	}

	public String getCertificateDesc() {
		return certificateDesc;
	}

	public void setCertificateDesc(String certificateDesc) {
		this.certificateDesc = certificateDesc;
	}

	public List<Video> getRecommendVideoList() {
		return recommendVideoList;
	}

	public void setRecommendVideoList(List<Video> recommendVideoList) {
		this.recommendVideoList = recommendVideoList;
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
		dest.writeString(state);
		dest.writeString(openTime);
		dest.writeString(master);
		dest.writeString(masterIntroduction);
		dest.writeString(certificateDesc);
		dest.writeList(recommendVideoList);
	}

	public static final Creator<WatchVideoResponse> CREATOR = new Creator<WatchVideoResponse>() {
		@Override
		public WatchVideoResponse createFromParcel(Parcel source) {
			WatchVideoResponse item = new WatchVideoResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setVideoName(source.readString());
			item.setUrl(source.readString());
			item.setImg(source.readString());
			item.setState(source.readString());
			item.setOpenTime(source.readString());
			item.setMaster(source.readString());
			item.setMasterIntroduction(source.readString());
			item.setCertificateDesc(source.readString());
			ArrayList<Video> recommendVideoList = new ArrayList<>();
			source.readList(recommendVideoList, Video.class.getClassLoader());
			item.setRecommendVideoList(recommendVideoList);
			return item;
		}

		@Override
		public WatchVideoResponse[] newArray(int size) {
			return new WatchVideoResponse[size];
		}
	};
}
