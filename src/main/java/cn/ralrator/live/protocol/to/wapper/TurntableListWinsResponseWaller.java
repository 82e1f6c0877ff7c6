/*
 * Parcels a TurntableListWinsResponse by nesting it as a single Parcelable in writeToParcel.
 * createFromParcel reads that value back into a new instance through setResponse, and a null
 * response round-trips as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.TurntableListWinsResponse;

public class TurntableListWinsResponseWaller implements Parcelable
{

	/**
	 * Must keep this exact name and public static final form, because Android finds it by
	 * reflection when reading this class from a parcel.
	 */
	public static final Parcelable.Creator<TurntableListWinsResponseWaller> CREATOR = new Parcelable.Creator<TurntableListWinsResponseWaller>()
	{
		@Override
		public TurntableListWinsResponseWaller createFromParcel(Parcel source)
		{
			TurntableListWinsResponseWaller waller = new TurntableListWinsResponseWaller();
			waller.setResponse((TurntableListWinsResponse) source.readParcelable(this.getClass().getClassLoader()));
			return waller;
		}

		@Override
		public TurntableListWinsResponseWaller[] newArray(int size)
		{
			return new TurntableListWinsResponseWaller[size];
		}
	};

	private TurntableListWinsResponse response;

	public TurntableListWinsResponse getResponse()
	{
		return response;
	}

	public void setResponse(TurntableListWinsResponse response)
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
