/*
 * Holds the outcome of grabbing a red envelope and moves it between Android components as a
 * Parcelable. It contains a response status and six strings: grab status, nickname, vote count,
 * envelope introduction, title and content. All fields are written one after another without keys,
 * so writeToParcel and createFromParcel must follow one fixed order. Every field except the status
 * is a string, so a misordered read does not fail; it just puts a value into the wrong field.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class GrabRedEnvelopeResponse implements Parcelable {
	private ResponseStatus responseStatus; //请求状态
	private String grabStatus;
	private String nickName;//昵称
	/**
	 * Stored as a string like the other values; callers that need a number must parse it and
	 * handle null.
	 */
	private String voteNum;//菜票数
    private String envelopIntroduce;
    private String title;
    private String content;
	public static final Creator<GrabRedEnvelopeResponse> CREATOR = new Creator<GrabRedEnvelopeResponse>() {

		@Override
		public GrabRedEnvelopeResponse[] newArray(int size) {
			return new GrabRedEnvelopeResponse[size];
		}

		@Override
		public GrabRedEnvelopeResponse createFromParcel(Parcel in) {

			GrabRedEnvelopeResponse response = new GrabRedEnvelopeResponse();

			// The status is read first with the Creator's class loader, matching the first write
			// in writeToParcel.
			response.setResponseStatus((ResponseStatus) in.readParcelable(getClass().getClassLoader()));
            response.setGrabStatus(in.readString());
            response.setNickName(in.readString());
            response.setVoteNum(in.readString());
            response.setEnvelopIntroduce(in.readString());
            response.setTitle(in.readString());
            response.setContent(in.readString());
			return response;
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field must be added both here and in createFromParcel at the same position in
		// the sequence.
		dest.writeParcelable(responseStatus, flags);
        dest.writeString(grabStatus);
        dest.writeString(nickName);
        dest.writeString(voteNum);
        dest.writeString(envelopIntroduce);
        dest.writeString(title);
        dest.writeString(content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

    public String getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(String grabStatus) {
        this.grabStatus = grabStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    public String getEnvelopIntroduce() {
        return envelopIntroduce;
    }

    public void setEnvelopIntroduce(String envelopIntroduce) {
        this.envelopIntroduce = envelopIntroduce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
