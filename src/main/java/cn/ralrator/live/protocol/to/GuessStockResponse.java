/*
 * Carries a response status, one GuessBasicInfoModel and two lists, one of GuessResultModel and
 * one of GuessOrderModel, through a Parcel. writeToParcel writes them by position in field order,
 * and the CREATOR reads them back in the same four steps. Adding or moving a field therefore means
 * changing both methods together. Neither list is keyed, so the reader tells them apart only by
 * position.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.GuessBasicInfoModel;
import cn.ralrator.live.model.GuessOrderModel;
import cn.ralrator.live.model.GuessResultModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class GuessStockResponse implements Parcelable{
	private ResponseStatus responseStatus ;
	private GuessBasicInfoModel gamingPeriodSecurity;
	private ArrayList<GuessResultModel> lastGamingPeriodSecurityList;
	private ArrayList<GuessOrderModel> gamingPriodCattleList;
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: status, gamingPeriodSecurity,
		// lastGamingPeriodSecurityList, then gamingPriodCattleList.
		dest.writeParcelable(responseStatus, flags);
		dest.writeParcelable(gamingPeriodSecurity, flags);
		dest.writeList(lastGamingPeriodSecurityList);
		dest.writeList(gamingPriodCattleList);
	}
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	public GuessBasicInfoModel getGamingPeriodSecurity() {
		return gamingPeriodSecurity;
	}
	public void setGamingPeriodSecurity(GuessBasicInfoModel gamingPeriodSecurity) {
		this.gamingPeriodSecurity = gamingPeriodSecurity;
	}
	public ArrayList<GuessResultModel> getLastGamingPeriodSecurityList() {
		return lastGamingPeriodSecurityList;
	}
	public void setLastGamingPeriodSecurityList(
			ArrayList<GuessResultModel> lastGamingPeriodSecurityList) {
		this.lastGamingPeriodSecurityList = lastGamingPeriodSecurityList;
	}
	public ArrayList<GuessOrderModel> getGamingPriodCattleList() {
		return gamingPriodCattleList;
	}
	public void setGamingPriodCattleList(
			ArrayList<GuessOrderModel> gamingPriodCattleList) {
		this.gamingPriodCattleList = gamingPriodCattleList;
	}
	public static final Parcelable.Creator<GuessStockResponse> CREATOR = new Parcelable.Creator<GuessStockResponse>() {
		public GuessStockResponse createFromParcel(Parcel source) {
			GuessStockResponse vo = new GuessStockResponse();
			
			vo.setResponseStatus((ResponseStatus)(source.readParcelable(getClass().getClassLoader())));
			vo.setGamingPeriodSecurity((GuessBasicInfoModel)(source.readParcelable(getClass().getClassLoader())));
			
			// Each list is read into its own fresh ArrayList; readList does not check elements
			// against the generic type, so reading the lists out of order would only surface later
			// as a ClassCastException when elements are used.
			ArrayList<GuessResultModel> lastList = new ArrayList<GuessResultModel>();
			source.readList(lastList, getClass().getClassLoader());
			vo.setLastGamingPeriodSecurityList(lastList);
			
			ArrayList<GuessOrderModel> gamingList = new ArrayList<GuessOrderModel>();
			source.readList(gamingList, getClass().getClassLoader());
			vo.setGamingPriodCattleList(gamingList);
			
			return vo;
		}

		public GuessStockResponse[] newArray(int size) {
			return new GuessStockResponse[size];
		}
	};
	/**
	 * Returns 0 because nothing in the parcel is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
