/*
 * Carries a payment-order reply: the status plus app id, partner id, prepay id, nonce, timestamp,
 * package value, signature and extra data, all as strings. There are no setters, and the CREATOR
 * fills the fields directly in the order writeToParcel writes them.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 微信支付下单，字段供 PayReq 调起微信支付
 */
public class WeChatPayResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	/**
	 * Kept as a string, not a number, so the value reaches the caller exactly as received.
	 */
	private String timeStamp;
	private String packageValue;
	private String sign;
	private String extData;

	public static final Creator<WeChatPayResponse> CREATOR = new Creator<WeChatPayResponse>() {

		@Override
		public WeChatPayResponse createFromParcel(Parcel in) {
			WeChatPayResponse r = new WeChatPayResponse();
			// Nine values are read in write order. Eight of them are strings, so a mismatch would
			// not throw; it would, for example, hand prepayId's text to partnerId.
			r.responseStatus = in.readParcelable(getClass().getClassLoader());
			r.appId = in.readString();
			r.partnerId = in.readString();
			r.prepayId = in.readString();
			r.nonceStr = in.readString();
			r.timeStamp = in.readString();
			r.packageValue = in.readString();
			r.sign = in.readString();
			r.extData = in.readString();
			return r;
		}

		@Override
		public WeChatPayResponse[] newArray(int size) {
			return new WeChatPayResponse[size];
		}
	};

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}

	public String getExtData() {
		return extData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeString(appId);
		dest.writeString(partnerId);
		dest.writeString(prepayId);
		dest.writeString(nonceStr);
		dest.writeString(timeStamp);
		dest.writeString(packageValue);
		dest.writeString(sign);
		dest.writeString(extData);
	}
}
