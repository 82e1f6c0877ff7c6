/*
 * Represents one feedback entry with its id, content, update time, solved and replied markers,
 * plus a local hasNew flag. Five strings are parcelled in declaration order and read back in the
 * same order. hasNew is not written, so a restored copy has false.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackModel implements Parcelable{
	
	private String feedbackId;
	
	private String content;
	
	private String updateTime;
	
	private String isSolve;
	
	private String isReply;
	
	private boolean hasNew = false;
	
	public String getFeedbackId() {
		return feedbackId;
	}
	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Turns the stored string into a boolean. Only the exact text "0" gives false, so "1", any
	 * other text and null all give true. The raw string is still what gets parcelled.
	 */
	public boolean getIsSolve() {
		return !"0".equals(isSolve);
	}
	public void setIsSolve(String isSolve) {
		this.isSolve = isSolve;
	}
	public String getIsReply() {
		return isReply;
	}
	public void setIsReply(String isReply) {
		this.isReply = isReply;
	}
	public boolean isHasNew() {
		return hasNew;
	}
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
	
	/**
	 * Refers to CREATOR, which is declared further down. As a static final field it is set during
	 * class initialisation, before this method can run.
	 */
	public static Parcelable.Creator<FeedbackModel> getCreator() {
		return CREATOR;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(feedbackId);
		dest.writeString(content);
		dest.writeString(updateTime);
		dest.writeString(isSolve);
		dest.writeString(isReply);
	}

	public static final Parcelable.Creator<FeedbackModel> CREATOR = new Parcelable.Creator<FeedbackModel>() { 
        public FeedbackModel createFromParcel(Parcel source) { 
            FeedbackModel feedbackModel = new FeedbackModel(); 
            feedbackModel.setFeedbackId(source.readString());
            feedbackModel.setContent(source.readString());
            feedbackModel.setUpdateTime(source.readString());
            feedbackModel.setIsSolve(source.readString());
            feedbackModel.setIsReply(source.readString());
            
            
            return feedbackModel; 
        } 
        public FeedbackModel[] newArray(int size) { 
            return new FeedbackModel[size]; 
        } 
    }; 
	
}
