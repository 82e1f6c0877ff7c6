/*
 * Moves one TurntableBasicInfoResponse through a Parcel. The held response is the only state.
 * Writing nests it as a Parcelable, and reading creates a fresh instance and stores the one object
 * read back, so both sides must stay in step.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.TurntableBasicInfoResponse;

public class TurntableBasicInfoResponseWaller implements Parcelable
{

	public static final Parcelable.Creator<TurntableBasicInfoResponseWaller> CREATOR = new Parcelable.Creator<TurntableBasicInfoResponseWaller>()
	{
		@Override
		public TurntableBasicInfoResponseWaller createFromParcel(Parcel source)
		{
			TurntableBasicInfoResponseWaller waller = new TurntableBasicInfoResponseWaller();
			// The loader resolves the nested class written by writeParcelable. The cast throws if
			// the parcel holds another Parcelable type.
			waller.setResponse((TurntableBasicInfoResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public TurntableBasicInfoResponseWaller[] newArray(int size)
		{
			return new TurntableBasicInfoResponseWaller[size];
		}
	};

	private TurntableBasicInfoResponse response;

	public TurntableBasicInfoResponse getResponse()
	{
		return response;
	}

	/**
	 * Accepts null, which writeToParcel then records as a null marker.
	 */
	public void setResponse(TurntableBasicInfoResponse response)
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
