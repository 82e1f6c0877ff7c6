package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的问股中一条未回答的提问: the stock asked about, the question and when it was asked.
 */
public class UnanswerScript implements Parcelable {

	private String askId;
	private String stockCode;
	private String stockName;
	private String question;
	private String questionTime;

	public String getAskId() {
		return askId;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(askId);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(question);
		dest.writeString(questionTime);
	}

	public static final Creator<UnanswerScript> CREATOR = new Creator<UnanswerScript>() {
		@Override
		public UnanswerScript createFromParcel(Parcel source) {
			UnanswerScript item = new UnanswerScript();
			item.setAskId(source.readString());
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			item.setQuestion(source.readString());
			item.setQuestionTime(source.readString());
			return item;
		}

		@Override
		public UnanswerScript[] newArray(int size) {
			return new UnanswerScript[size];
		}
	};
}
