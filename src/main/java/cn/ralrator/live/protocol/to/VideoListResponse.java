/*
 * Carries a status and a list of videos through a Parcel by packing them into a Bundle under two
 * string keys. writeToParcel builds and writes the Bundle, and CREATOR unpacks it. Fields are
 * looked up by key rather than by position, so the key strings in both methods must match exactly.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.Video;

import java.util.ArrayList;

public class VideoListResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private ArrayList<Video> videoList;
	
	public static final Creator<VideoListResponse> CREATOR = new Creator<VideoListResponse>() {
		@Override
		public VideoListResponse[] newArray(int size) {
			return new VideoListResponse[size];
		}

		@Override
		public VideoListResponse createFromParcel(Parcel source) {
			VideoListResponse response = new VideoListResponse();
			// readBundle returns null when no bundle was written. In that case both fields of the
			// new response stay null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if(bundle != null) {
				response.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				response.setVideoList(bundle.getParcelableArrayList("videoList"));
			}
			return response;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// putParcelableArrayList accepts only lists of Parcelable elements, so Video must
		// implement Parcelable for this line to compile.
		bundle.putParcelableArrayList("videoList", videoList);
		dest.writeBundle(bundle);
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<Video> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<Video> videoList) {
		this.videoList = videoList;
	}
}
