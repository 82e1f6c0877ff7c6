/*
 * Holds one new-share subscription entry and parcels it as a Bundle keyed by field names. Several
 * accessors are named differently from the fields they touch: setStockCode stores buyCode,
 * setBuyCeil stores value, and setPurchaseDate stores date. The creator therefore maps each Bundle
 * key to an accessor with a different name. Only today is a boolean; everything else is a String.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class NewStockModel implements Parcelable {
	private String buyCode;//申购代码
	private String stockName;//股票名称
	/**
	 * Written with putBoolean and read with getBoolean under the key "today"; both calls must keep
	 * that type and key.
	 */
	private boolean today;//申购日期是否今天
	private String value;//申购上限
	private String date;//申购日期
	private String purchaseWeek;//申购日期周的信息
	private String exchange;//交易所
	private String issuePrice;//新股发行价

	public NewStockModel() {}

	public static final Creator<NewStockModel> CREATOR = new Creator<NewStockModel>() {
		@Override
		public NewStockModel[] newArray(int size) {
			return new NewStockModel[size];
		}
		@Override
		public NewStockModel createFromParcel(Parcel source) {
			NewStockModel model = new NewStockModel();
			// Read without a class loader, since every stored value is a String or a boolean.
			Bundle bundle = source.readBundle();
			// If no Bundle is present, the model keeps its defaults: null strings and today false.
			if (bundle != null) {
				model.setStockCode(bundle.getString("buyCode"));
				model.setStockName(bundle.getString("stockName"));
				// getBoolean returns false when the key is absent, so a Bundle lacking "today"
				// reads back as not today.
				model.setToday(bundle.getBoolean("today"));
				model.setBuyCeil(bundle.getString("value"));
				model.setPurchaseDate(bundle.getString("date"));
				model.setPurchaseWeek(bundle.getString("purchaseWeek"));
				model.setExchange(bundle.getString("exchange"));
				model.setIssuePrice(bundle.getString("issuePrice"));
			}
			return model;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("buyCode", buyCode);
		bundle.putString("stockName", stockName);
		bundle.putBoolean("today", today);
		bundle.putString("value", value);
		bundle.putString("date", date);
		bundle.putString("purchaseWeek", purchaseWeek);
		bundle.putString("exchange", exchange);
		bundle.putString("issuePrice", issuePrice);
		dest.writeBundle(bundle);
	}

	public String getStockCode() {
		return buyCode;
	}

	public void setStockCode(String buyCode) {
		this.buyCode = buyCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public boolean isToday() {
		return today;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public String getBuyCeil() {
		return value;
	}

	/**
	 * Stores into the field value, which is written under the key "value", not "buyCeil".
	 */
	public void setBuyCeil(String buyCeil) {
		this.value = buyCeil;
	}

	public String getPurchaseDate() {
		return date;
	}

	/**
	 * Stores into date, which is parcelled under the key "date".
	 */
	public void setPurchaseDate(String purchaseDate) {
		this.date = purchaseDate;
	}

	public String getPurchaseWeek() {
		return purchaseWeek;
	}

	public void setPurchaseWeek(String purchaseWeek) {
		this.purchaseWeek = purchaseWeek;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getIssuePrice() {
		return issuePrice;
	}

	public void setIssuePrice(String issuePrice) {
		this.issuePrice = issuePrice;
	}
}
