/*
 * Holds one comment on a stock in a flat set of fifteen string fields. The comment is either an
 * analyst view or an answered question, and which group of fields applies depends on type, tested
 * by isView. Nothing here clears or checks the fields of the other kind, so callers must check
 * isView before choosing which getters to show. Every field goes through the Parcel as a string in
 * declaration order, and createFromParcel restores them through the setters in that same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个股的一条点评: by type either an analyst view (view, viewTime) or an answered question (问股:
 * asker, question, answer), with the live room it came from.
 */
public class StockComment implements Parcelable {

	/**
	 * Kept as raw text; isView is the only place here that interprets it.
	 */
	private String type;
	private String roomId;
	private String roomName;
	private String img;
	private String master;
	private String certificateDesc;
	/**
	 * Used with viewTime when isView is true.
	 */
	private String view;
	private String viewTime;
	/**
	 * Used with asker, question, answer, answerTime and answerUserName when isView is false.
	 */
	private String askId;
	private String asker;
	private String question;
	private String answer;
	private String answerTime;
	private String answerUserName;
	/**
	 * A separate time field from viewTime and answerTime; nothing here links the three.
	 */
	private String datatime;

	/**
	 * Whether this is an analyst view (type "1") rather than an answered question (type "0").
	 */
	public boolean isView() {
		// Comparing from the constant side means a null type gives false instead of throwing. Only
		// the exact string "1" counts: "0", " 1", "01" and null all give false.
		return "1".equals(type);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getCertificateDesc() {
		return certificateDesc;
	}

	public void setCertificateDesc(String certificateDesc) {
		this.certificateDesc = certificateDesc;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getViewTime() {
		return viewTime;
	}

	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}

	public String getAskId() {
		return askId;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

	public String getAsker() {
		return asker;
	}

	public void setAsker(String asker) {
		this.asker = asker;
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

	public String getAnswerUserName() {
		return answerUserName;
	}

	public void setAnswerUserName(String answerUserName) {
		this.answerUserName = answerUserName;
	}

	public String getDatatime() {
		return datatime;
	}

	public void setDatatime(String datatime) {
		this.datatime = datatime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fifteen strings are written in declaration order. A new field needs one write here and
		// one read at the matching position in createFromParcel, or every later field is read into
		// the wrong slot.
		dest.writeString(type);
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(img);
		dest.writeString(master);
		dest.writeString(certificateDesc);
		dest.writeString(view);
		dest.writeString(viewTime);
		dest.writeString(askId);
		dest.writeString(asker);
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(answerTime);
		dest.writeString(answerUserName);
		dest.writeString(datatime);
	}

	public static final Creator<StockComment> CREATOR = new Creator<StockComment>() {
		@Override
		public StockComment createFromParcel(Parcel source) {
			// Each readString consumes exactly one written string, so the setter calls must follow
			// the write sequence one for one.
			StockComment item = new StockComment();
			item.setType(source.readString());
			item.setRoomId(source.readString());
			item.setRoomName(source.readString());
			item.setImg(source.readString());
			item.setMaster(source.readString());
			item.setCertificateDesc(source.readString());
			item.setView(source.readString());
			item.setViewTime(source.readString());
			item.setAskId(source.readString());
			item.setAsker(source.readString());
			item.setQuestion(source.readString());
			item.setAnswer(source.readString());
			item.setAnswerTime(source.readString());
			item.setAnswerUserName(source.readString());
			item.setDatatime(source.readString());
			return item;
		}

		@Override
		public StockComment[] newArray(int size) {
			return new StockComment[size];
		}
	};
}
