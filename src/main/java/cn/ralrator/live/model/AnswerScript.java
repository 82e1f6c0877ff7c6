/*
 * Carries one answered stock question, with the stock, answer, answerer and room it came from, as
 * ten strings that can be passed between Android components. There are no setters, so in the shown
 * code only createFromParcel assigns the fields, and each getter returns the stored string, which
 * may be null. writeToParcel and createFromParcel list the fields in one fixed order, and that
 * order is the whole wire format. Reordering or adding a field on one side only makes each later
 * read pick up the wrong value.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的问股中已回答的一条
 */
public class AnswerScript implements Parcelable {

	private String answerId;
	private String stockCode;
	private String stockName;
	private String question;
	private String answer;
	/**
	 * Kept as the raw string it arrived as; nothing here parses or formats it.
	 */
	private String answerTime;
	private String answerUserName;
	private String certificateDesc;
	private String roomId;
	private String roomName;

	public static final Creator<AnswerScript> CREATOR = new Creator<AnswerScript>() {

		@Override
		public AnswerScript createFromParcel(Parcel in) {
			AnswerScript r = new AnswerScript();
			r.answerId = in.readString();
			r.stockCode = in.readString();
			r.stockName = in.readString();
			r.question = in.readString();
			r.answer = in.readString();
			r.answerTime = in.readString();
			r.answerUserName = in.readString();
			r.certificateDesc = in.readString();
			r.roomId = in.readString();
			r.roomName = in.readString();
			return r;
		}

		@Override
		public AnswerScript[] newArray(int size) {
			return new AnswerScript[size];
		}
	};

	public String getAnswerId() {
		return answerId;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public String getCertificateDesc() {
		return certificateDesc;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(answerId);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(answerTime);
		dest.writeString(answerUserName);
		dest.writeString(certificateDesc);
		dest.writeString(roomId);
		dest.writeString(roomName);
	}
}
