/*
 * Carries a status plus productType, a list of stock codes and a direct string across parcels.
 * writeToParcel writes them in that order and the Creator reads them back in the same order.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 只带状态的通用响应；指标升级返回 productType，提醒列表返回 stockCodes。
 */
public class Response implements Parcelable {
	private ResponseStatus responseStatus;
	private String productType; // 升级后的指标类型
	private List<String> stockCodes; // 设置了提醒的股票代码
	private String direct; // 支付返回的跳转去向

	public static final Creator<Response> CREATOR = new Creator<Response>() {

		@Override
		public Response createFromParcel(Parcel arg0) {
			Response response = new Response();
			response.setResponseStatus((ResponseStatus) arg0.readParcelable(this.getClass().getClassLoader()));
			response.setProductType(arg0.readString());
			// createStringArrayList returns a new list or null: a null stockCodes written by
			// writeStringList reads back as null, unlike the readList pattern that fills a
			// pre-made list.
			response.setStockCodes(arg0.createStringArrayList());
			// direct has no setter, so the Creator assigns the field directly; it is read last
			// because writeToParcel writes it last.
			response.direct = arg0.readString();
			return response;
		}

		@Override
		public Response[] newArray(int arg0) {
			return new Response[arg0];
		}
	};

	public @Override
	int describeContents() {
		return 0;
	}

	public @Override
	void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeParcelable(responseStatus, arg1);
		arg0.writeString(productType);
		// writeStringList pairs with createStringArrayList in the Creator; switching to writeList
		// here would also need a matching readList there.
		arg0.writeStringList(stockCodes);
		arg0.writeString(direct);
	}

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public List<String> getStockCodes() {
		return stockCodes;
	}

	public void setStockCodes(List<String> stockCodes) {
		this.stockCodes = stockCodes;
	}

	public String getDirect() {
		return direct;
	}
}
