package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 单条问股详情 (getAskStockInfo) 接口返回参数.
 */
public class GetAskStockInfoResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String stockCode;
	private String stockName;
	private String question;
	private String answer;
	private String answerTime;
	private String roomId;
	private String roomName;
	private String certificateDesc;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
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

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getCertificateDesc() {
		return certificateDesc;
	}

	public void setCertificateDesc(String certificateDesc) {
		this.certificateDesc = certificateDesc;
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

	public static final Creator<GetAskStockInfoResponse> CREATOR = new Creator<GetAskStockInfoResponse>() {
		@Override
		public GetAskStockInfoResponse createFromParcel(Parcel source) {
			GetAskStockInfoResponse item = new GetAskStockInfoResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setStockCode(source.readString());
			item.setStockName(source.readString());
			item.setQuestion(source.readString());
			item.setAnswer(source.readString());
			item.setAnswerTime(source.readString());
			item.setRoomId(source.readString());
			item.setRoomName(source.readString());
			item.setCertificateDesc(source.readString());
			return item;
		}

		@Override
		public GetAskStockInfoResponse[] newArray(int size) {
			return new GetAskStockInfoResponse[size];
		}
	};
}
