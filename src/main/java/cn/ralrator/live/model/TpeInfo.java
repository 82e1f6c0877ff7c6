/*
 * Holds three text fields for one index product entry. They are parcelled in the order
 * productType, imgUrl, message, and the CREATOR reads them back in that order through the setters.
 * productType is kept as raw text, and nothing here maps it to a screen.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个股页的指数产品入口: product type (decides the screen opened), picture and text.
 */
public class TpeInfo implements Parcelable {

	/**
	 * Raw text that nothing here validates, so an unknown value passes through unchanged.
	 */
	private String productType;
	private String imgUrl;
	private String message;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productType);
		dest.writeString(imgUrl);
		dest.writeString(message);
	}

	public static final Creator<TpeInfo> CREATOR = new Creator<TpeInfo>() {
		@Override
		public TpeInfo createFromParcel(Parcel source) {
			TpeInfo item = new TpeInfo();
			item.setProductType(source.readString());
			item.setImgUrl(source.readString());
			item.setMessage(source.readString());
			return item;
		}

		@Override
		public TpeInfo[] newArray(int size) {
			return new TpeInfo[size];
		}
	};
}
