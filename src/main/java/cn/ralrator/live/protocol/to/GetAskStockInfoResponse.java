/*
 * Carries the status and eight text fields of one question-and-answer record across parcels.
 * writeToParcel writes the status and then the strings in declaration order, and CREATOR reads
 * them back in exactly that order. There are no setters, so only the Creator fills the fields.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 单条问股详情
 */
public class GetAskStockInfoResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String stockCode;
	private String stockName;
	private String question;
	private String answer;
	/**
	 * answerTime is kept as the raw string; no parsing or format check happens in this class.
	 */
	private String answerTime;
	private String roomId;
	private String roomName;
	private String certificateDesc;

	public static final Creator<GetAskStockInfoResponse> CREATOR = new Creator<GetAskStockInfoResponse>() {

		@Override
		public GetAskStockInfoResponse createFromParcel(Parcel in) {
			GetAskStockInfoResponse r = new GetAskStockInfoResponse();
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			// The eight readString calls below mirror the eight writeString calls in writeToParcel
			// one for one; adding, removing or reordering a field on one side only shifts every
			// later value into the wrong field.
			r.stockCode = in.readString();
			r.stockName = in.readString();
			r.question = in.readString();
			r.answer = in.readString();
			r.answerTime = in.readString();
			r.roomId = in.readString();
			r.roomName = in.readString();
			r.certificateDesc = in.readString();
			return r;
		}

		@Override
		public GetAskStockInfoResponse[] newArray(int size) {
			return new GetAskStockInfoResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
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

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getCertificateDesc() {
		return certificateDesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(answerTime);
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(certificateDesc);
	}
}
