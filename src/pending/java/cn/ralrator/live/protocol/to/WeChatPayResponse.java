package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 微信支付下单接口返回参数: the fields of the WeChat PayReq.
 */
public class WeChatPayResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;
	private String extData;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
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

	public static final Creator<WeChatPayResponse> CREATOR = new Creator<WeChatPayResponse>() {
		@Override
		public WeChatPayResponse createFromParcel(Parcel source) {
			WeChatPayResponse item = new WeChatPayResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			item.setAppId(source.readString());
			item.setPartnerId(source.readString());
			item.setPrepayId(source.readString());
			item.setNonceStr(source.readString());
			item.setTimeStamp(source.readString());
			item.setPackageValue(source.readString());
			item.setSign(source.readString());
			item.setExtData(source.readString());
			return item;
		}

		@Override
		public WeChatPayResponse[] newArray(int size) {
			return new WeChatPayResponse[size];
		}
	};
}
