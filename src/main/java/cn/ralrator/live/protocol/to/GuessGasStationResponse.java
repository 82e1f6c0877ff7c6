/*
 * Sends a response status and a list of GuessBasicInfoModel entries through a Parcel by writing
 * them one after another, with no keys. The CREATOR must read them in the same order, status first
 * and list second, or the stream is misread.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.GuessBasicInfoModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class GuessGasStationResponse implements Parcelable{
	private ResponseStatus responseStatus ;
	private ArrayList<GuessBasicInfoModel> messageList;
	
	public void setResponseStatus(ResponseStatus status) {
		this.responseStatus = status;
	}
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public ArrayList<GuessBasicInfoModel> getMessageList() {
		return messageList;
	}
	public void setMessageList(ArrayList<GuessBasicInfoModel> messageList) {
		this.messageList = messageList;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);	
		// writeList stores a count and then each element with a type tag, which the reader
		// resolves with its class loader.
		dest.writeList(messageList);
	}
	public static final Parcelable.Creator<GuessGasStationResponse> CREATOR = new Parcelable.Creator<GuessGasStationResponse>() {
		public GuessGasStationResponse createFromParcel(Parcel source) {
			GuessGasStationResponse vo = new GuessGasStationResponse();
			vo.setResponseStatus((ResponseStatus)(source.readParcelable(getClass().getClassLoader())));
			// A new list is always filled and set, so after unparceling the message list field is
			// never null.
			ArrayList<GuessBasicInfoModel> list = new ArrayList<GuessBasicInfoModel>();
			source.readList(list, getClass().getClassLoader());
			vo.setMessageList(list);
			return vo;
		}

		public GuessGasStationResponse[] newArray(int size) {
			return new GuessGasStationResponse[size];
		}
	};
}
