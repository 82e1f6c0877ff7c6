/*
 * Parcels a single RiskResponse. writeToParcel stores it, and CREATOR reads it back in the same
 * order into a new wrapper.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.RiskResponse;

/**
* 该对象的作用是封装RiskResponse
*/

public class RiskResponseWrapper implements Parcelable {
	
    private RiskResponse response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
	
	public static final Creator<RiskResponseWrapper> CREATOR = new Creator<RiskResponseWrapper>() {
		
		@Override
		public RiskResponseWrapper createFromParcel(Parcel source) {
			RiskResponseWrapper riskResponseWrapper = new RiskResponseWrapper();
			// Reading relies on the class name written alongside the response, which is resolved
			// through the Creator's class loader.
			riskResponseWrapper.setResponse(source.readParcelable(this.getClass().getClassLoader()));
			return riskResponseWrapper;
		}
		
		@Override
		public RiskResponseWrapper[] newArray(int size) {
			return new RiskResponseWrapper[size];
		}
	};

	public RiskResponse getResponse() {
		return response;
	}

	public void setResponse(RiskResponse response) {
		this.response = response;
	}

}
