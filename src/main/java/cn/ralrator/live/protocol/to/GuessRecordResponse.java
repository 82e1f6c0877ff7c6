/*
 * Carries a response status and a list of GuessResultModel records through a Parcel by plain
 * sequential writes. Status goes first and the list second, and the CREATOR reads them in that
 * same order into a new instance.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.GuessResultModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class GuessRecordResponse implements Parcelable{
	private ResponseStatus responseStatus ;
	private ArrayList<GuessResultModel> gamingUserInfoList;
	
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public ArrayList<GuessResultModel> getGamingUserInfoList() {
		return gamingUserInfoList;
	}
	public void setGamingUserInfoList(ArrayList<GuessResultModel> gamingUserInfoList) {
		this.gamingUserInfoList = gamingUserInfoList;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		// writeList stores each element with a type tag, so every element must be a type Parcel
		// can write, such as a Parcelable.
		dest.writeList(gamingUserInfoList);
	}
	public static final Parcelable.Creator<GuessRecordResponse> CREATOR = new Parcelable.Creator<GuessRecordResponse>() {
		public GuessRecordResponse createFromParcel(Parcel source) {
			GuessRecordResponse vo = new GuessRecordResponse();
			
			vo.setResponseStatus((ResponseStatus)(source.readParcelable(getClass().getClassLoader())));
			
			// The reader fills a fresh ArrayList, so the restored gamingUserInfoList is never
			// null.
			ArrayList<GuessResultModel> list = new ArrayList<GuessResultModel>();
			source.readList(list, getClass().getClassLoader());
			vo.setGamingUserInfoList(list);
			
			return vo;
		}

		public GuessRecordResponse[] newArray(int size) {
			return new GuessRecordResponse[size];
		}
	};
}
