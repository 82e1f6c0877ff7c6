/*
 * Pairs a status with a single IndividualDetailModel and parcels the pair through a Bundle keyed
 * "responseStatus" and "stock". Reading looks each value up by the same key, so renaming a key on
 * one side only leaves that field null after unparceling. The getters and setters are plain field
 * access.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.model.IndividualDetailModel;
import cn.welravio.library.kline.bean.ResponseStatus;

public class StockIndividualDetailResponse implements Parcelable {
	private ResponseStatus responseStatus;
	private IndividualDetailModel stock;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public IndividualDetailModel getStock() {
		return stock;
	}

	public void setStock(IndividualDetailModel stock) {
		this.stock = stock;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		// The stock model is stored by key, so its position relative to the status does not
		// matter, but the key string must match the one read back.
		bundle.putParcelable("stock", stock);
		dest.writeBundle(bundle);

	}
	
	public static final Parcelable.Creator<StockIndividualDetailResponse> CREATOR = new Parcelable.Creator<StockIndividualDetailResponse>() {

		@Override
		public StockIndividualDetailResponse createFromParcel(Parcel source) {
			StockIndividualDetailResponse response = new StockIndividualDetailResponse();
			// The class loader is needed for the Bundle to rebuild the nested model classes. A
			// null bundle leaves both fields null.
			Bundle bundle = source.readBundle(getClass().getClassLoader());
			if (bundle != null) {
				response.setResponseStatus((ResponseStatus) bundle
						.getParcelable("responseStatus"));
				response.setStock(bundle.<IndividualDetailModel>getParcelable("stock"));
			}
			return response;
		}

		@Override
		public StockIndividualDetailResponse[] newArray(int size) {
			return new StockIndividualDetailResponse[size];
		}
	};

}
