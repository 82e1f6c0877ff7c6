/*
 * Holds one response for a stock product view: a status, three AlphaStockModel lists for sold,
 * bought and held stocks, and four strings. writeToParcel copies all eight fields into a Bundle
 * keyed by field name and writes that single Bundle. CREATOR reads it with this code's class
 * loader and restores each field through its setter. Because lookups go by key, the order of the
 * put and get calls does not matter, but every key must match on both sides.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.AlphaStockModel;
import cn.welravio.library.kline.bean.ResponseStatus;

import java.util.ArrayList;

public class AlphaGoldBResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private ArrayList<AlphaStockModel> todaySellOutList; // 今日卖出股票列表
	private ArrayList<AlphaStockModel> todayBuyList; // 今日买入股票列表
	private ArrayList<AlphaStockModel> holdStockList; // 持仓股票列表
	private String operateDiscipline; // 操作纪律
	/**
	 * Kept as a String and passed through unchanged; this class never interprets its value.
	 */
	private String isBuy; // 是否已购买该产品
	private String vipHotline; // VIP热线
	/**
	 * Also a String; no number is parsed from it here.
	 */
	private String serviceDays; // 服务期限

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public ArrayList<AlphaStockModel> getTodaySellOutList() {
		return todaySellOutList;
	}

	public void setTodaySellOutList(ArrayList<AlphaStockModel> todaySellOutList) {
		this.todaySellOutList = todaySellOutList;
	}

	public ArrayList<AlphaStockModel> getTodayBuyList() {
		return todayBuyList;
	}

	public void setTodayBuyList(ArrayList<AlphaStockModel> todayBuyList) {
		this.todayBuyList = todayBuyList;
	}

	public ArrayList<AlphaStockModel> getHoldStockList() {
		return holdStockList;
	}

	public void setHoldStockList(ArrayList<AlphaStockModel> holdStockList) {
		this.holdStockList = holdStockList;
	}

	public String getOperateDiscipline() {
		return operateDiscipline;
	}

	public void setOperateDiscipline(String operateDiscipline) {
		this.operateDiscipline = operateDiscipline;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	public String getVipHotline() {
		return vipHotline;
	}

	public void setVipHotline(String vipHotline) {
		this.vipHotline = vipHotline;
	}

	public String getServiceDays() {
		return serviceDays;
	}

	public void setServiceDays(String serviceDays) {
		this.serviceDays = serviceDays;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle b = new Bundle();
		b.putParcelable("responseStatus", responseStatus);
		// All three lists share the element type AlphaStockModel and are kept under separate keys,
		// so each keeps its own contents and order.
		b.putParcelableArrayList("todaySellOutList", todaySellOutList);
		b.putParcelableArrayList("todayBuyList", todayBuyList);
		b.putParcelableArrayList("holdStockList", holdStockList);
		b.putString("operateDiscipline", operateDiscipline);
		b.putString("isBuy", isBuy);
		b.putString("vipHotline", vipHotline);
		b.putString("serviceDays", serviceDays);
		dest.writeBundle(b);
	}

	public static final Creator<AlphaGoldBResponse> CREATOR = new Creator<AlphaGoldBResponse>() {

		public AlphaGoldBResponse[] newArray(int size) {
			return new AlphaGoldBResponse[size];
		}

		public AlphaGoldBResponse createFromParcel(Parcel source) {

			AlphaGoldBResponse response = new AlphaGoldBResponse();
			// The loader of the anonymous Creator class lets the Bundle rebuild ResponseStatus and
			// the AlphaStockModel elements.
			Bundle b = source.readBundle(getClass().getClassLoader());
			response.setResponseStatus((ResponseStatus) b.getParcelable("responseStatus"));
			// The generic list reads are unchecked, so each key must hold the list meant for its
			// setter; swapping two list keys would not fail here.
			response.setTodaySellOutList(b.getParcelableArrayList("todaySellOutList"));
			response.setTodayBuyList(b.getParcelableArrayList("todayBuyList"));
			response.setHoldStockList(b.getParcelableArrayList("holdStockList"));
			// Strings come back exactly as written, including null, so the getters return whatever
			// the sender had set.
			response.setOperateDiscipline(b.getString("operateDiscipline"));
			response.setIsBuy(b.getString("isBuy"));
			response.setVipHotline(b.getString("vipHotline"));
			response.setServiceDays(b.getString("serviceDays"));
			return response;

		}
	};
}
