/*
 * Carries a status, a top Video and a list of Video across parcels, written in that order and read
 * back in the same order by the Creator.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.Video;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 学炒股视频：置顶视频与视频列表
 */
public class LearnVideoResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private Video topVideo;
	private List<Video> videoList;

	public static final Creator<LearnVideoResponse> CREATOR = new Creator<LearnVideoResponse>() {

		@Override
		public LearnVideoResponse createFromParcel(Parcel in) {
			LearnVideoResponse r = new LearnVideoResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// topVideo goes through writeParcelable, so a null top video reads back as null.
			r.topVideo = in.readParcelable(getClass().getClassLoader());
			// readList fills this new list; a null list written by writeToParcel reads back empty
			// instead of null.
			r.videoList = new ArrayList<Video>();
			in.readList(r.videoList, getClass().getClassLoader());
			return r;
		}

		@Override
		public LearnVideoResponse[] newArray(int size) {
			return new LearnVideoResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public Video getTopVideo() {
		return topVideo;
	}

	public List<Video> getVideoList() {
		return videoList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeParcelable(topVideo, flags);
		dest.writeList(videoList);
	}
}
