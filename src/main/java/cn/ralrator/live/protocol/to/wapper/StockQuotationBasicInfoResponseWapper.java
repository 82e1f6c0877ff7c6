/*
 * Holds a StockQuotationBasicInfoResponse so it can be parcelled. writeToParcel and CREATOR agree
 * on one layout, a single nested Parcelable, and any new field must be written and read at the
 * same position.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;

public class StockQuotationBasicInfoResponseWapper implements Parcelable {

	private StockQuotationBasicInfoResponse response;


	public StockQuotationBasicInfoResponse getResponse() {
		return response;
	}

	public void setResponse(StockQuotationBasicInfoResponse response){
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passing flags on lets the nested response see whether it is being written as a return
		// value.
		dest.writeParcelable(response, flags);
	}

	public static final Parcelable.Creator<StockQuotationBasicInfoResponseWapper> CREATOR = new Parcelable.Creator<StockQuotationBasicInfoResponseWapper>() {

		@Override
		public StockQuotationBasicInfoResponseWapper createFromParcel(Parcel source) {
			StockQuotationBasicInfoResponseWapper wapper = new StockQuotationBasicInfoResponseWapper();
			wapper.setResponse((StockQuotationBasicInfoResponse)source.readParcelable(this.getClass().getClassLoader()));
			return wapper;
		}

		@Override
		public StockQuotationBasicInfoResponseWapper[] newArray(int size) {
			// Only allocates the array; the slots stay null.
			return new StockQuotationBasicInfoResponseWapper[size];
		}
	};
}
