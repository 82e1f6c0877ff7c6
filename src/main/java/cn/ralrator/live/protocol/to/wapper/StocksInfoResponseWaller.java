/*
 * Transports one StocksInfoResponse in a Parcel. writeToParcel nests the response through
 * writeParcelable, and CREATOR rebuilds a new instance by reading that single object back and
 * setting it.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.StocksInfoResponse;

public class StocksInfoResponseWaller implements Parcelable
{
	public static final Parcelable.Creator<StocksInfoResponseWaller> CREATOR = new Parcelable.Creator<StocksInfoResponseWaller>()
	{
		@Override
		public StocksInfoResponseWaller createFromParcel(Parcel source)
		{
			StocksInfoResponseWaller waller = new StocksInfoResponseWaller();
			// The anonymous creator's loader finds the class named in the parcel. A null response
			// written earlier reads back as null.
			waller.setResponse((StocksInfoResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public StocksInfoResponseWaller[] newArray(int size)
		{
			return new StocksInfoResponseWaller[size];
		}
	};

	private StocksInfoResponse response;

	public StocksInfoResponse getResponse()
	{
		return response;
	}

	public void setResponse(StocksInfoResponse response)
	{
		this.response = response;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
