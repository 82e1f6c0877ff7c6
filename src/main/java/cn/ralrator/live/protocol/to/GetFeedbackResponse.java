/*
 * Holds a response status, a list of FeedbackModel entries and two time strings, latestTime and
 * oldestTime, and parcels them as an unkeyed sequence. writeToParcel writes the status,
 * latestTime, oldestTime and then the list, and createFromParcel reads them in that order. Both
 * time values are strings, so swapping their order on only one side would silently exchange their
 * values rather than fail.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.FeedbackModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

/**
 * 获取会话明细
 * 
 */
public class GetFeedbackResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<FeedbackModel> feedbackList;
	private String latestTime;
    private String oldestTime;
	
	public static final Creator<GetFeedbackResponse> CREATOR = new Creator<GetFeedbackResponse>() {

		@Override
		public GetFeedbackResponse[] newArray(int size) {
			return new GetFeedbackResponse[size];
		}

		@Override
		public GetFeedbackResponse createFromParcel(Parcel in) {
			GetFeedbackResponse response = new GetFeedbackResponse();
			response.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
			response.setLatestTime(in.readString());
			response.setOldestTime(in.readString());
			// The list is read last, matching its position in writeToParcel, into a freshly
			// created list.
			ArrayList<FeedbackModel> feedbackList = new ArrayList<FeedbackModel>();
			in.readList(feedbackList, getClass().getClassLoader());
			response.setFeedbackList(feedbackList);
			return response;
		}
	};
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<FeedbackModel> getFeedbackList() {
		return feedbackList;
	}

	public void setFeedbackList(ArrayList<FeedbackModel> feedbackList) {
		this.feedbackList = feedbackList;
	}

	public String getLatestTime() {
		return latestTime;
	}

	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}

	public String getOldestTime() {
		return oldestTime;
	}

	public void setOldestTime(String oldestTime) {
		this.oldestTime = oldestTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		// latestTime is written before oldestTime; the reads in createFromParcel follow the same
		// order.
		dest.writeString(latestTime);
		dest.writeString(oldestTime);
		dest.writeList(feedbackList);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
