/*
 * Parcelable alert setting for a watch-list stock, holding a value, a type code and a selection
 * status, each a string. Unlike the Bundle-based models, its fields are written and read by
 * position.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自选股提醒model
 *
 */
public class StockRemindModel implements Parcelable{
	
	private String alertValue; // 提醒值
	private String alertValueType; // 1固定值提醒 2涨幅提醒
	private String alertValueStatus; // 1选中 2未选中
	
	@Override
	public int describeContents() {
		// 0 means no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is value, type, status, and createFromParcel reads in that same order.
		// Reordering or adding a field on one side only shifts every value into the wrong
		// property.
		dest.writeString(alertValue);
		dest.writeString(alertValueType);
		dest.writeString(alertValueStatus);

	}


	public String getAlertValue() {
		return alertValue;
	}

	public void setAlertValue(String alertValue) {
		this.alertValue = alertValue;
	}

	public String getAlertValueType() {
		return alertValueType;
	}

	public void setAlertValueType(String alertValueType) {
		this.alertValueType = alertValueType;
	}

	public String getAlertValueStatus() {
		return alertValueStatus;
	}

	public void setAlertValueStatus(String alertValueStatus) {
		this.alertValueStatus = alertValueStatus;
	}


	public static final Parcelable.Creator<StockRemindModel> CREATOR = new Creator<StockRemindModel>() {

		@Override
		public StockRemindModel createFromParcel(Parcel source) {
			StockRemindModel model = new StockRemindModel();
			model.setAlertValue(source.readString());
			model.setAlertValueType(source.readString());
			model.setAlertValueStatus(source.readString());

			return model;

		}

		@Override
		public StockRemindModel[] newArray(int size) {
			// Returns an array of nulls.
			return new StockRemindModel[size];
		}
		
	};

}
