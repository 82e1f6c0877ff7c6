/*
 * Read-only record of one unanswered question: askId, stock code and name, question text and
 * question time. It has only getters, so in the code here its state comes from createFromParcel,
 * which assigns the five strings directly in the order writeToParcel writes them.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的问股中尚未回答的一条
 */
public class UnanswerScript implements Parcelable {

	private String askId;
	private String stockCode;
	private String stockName;
	private String question;
	private String questionTime;

	public static final Creator<UnanswerScript> CREATOR = new Creator<UnanswerScript>() {

		@Override
		public UnanswerScript createFromParcel(Parcel in) {
			UnanswerScript r = new UnanswerScript();
			r.askId = in.readString();
			r.stockCode = in.readString();
			r.stockName = in.readString();
			r.question = in.readString();
			r.questionTime = in.readString();
			return r;
		}

		@Override
		public UnanswerScript[] newArray(int size) {
			return new UnanswerScript[size];
		}
	};

	public String getAskId() {
		return askId;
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

	public String getQuestionTime() {
		return questionTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is askId, stockCode, stockName, question, questionTime, and the CREATOR above
		// relies on exactly this order.
		dest.writeString(askId);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(question);
		dest.writeString(questionTime);
	}
}
