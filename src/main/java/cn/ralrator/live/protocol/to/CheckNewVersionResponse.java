/*
 * Carries an update-check response across Android parcels through a single keyed Bundle: a status,
 * a hasNew flag held as text, and a VersionInfoTo. writeToParcel and CREATOR must use the same
 * three keys.
 */
package cn.ralrator.live.protocol.to;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.welravio.library.kline.bean.ResponseStatus;

public class CheckNewVersionResponse implements Parcelable {

	/**
	 * hasNew travels as a String, not a boolean, so compare it against this constant with equals
	 * rather than ==.
	 */
	public static final String IS_NEW = "1";

	private ResponseStatus responseStatus;
	private String hasNew;
	private VersionInfoTo version;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getHasNew() {
		return hasNew;
	}

	public void setHasNew(String hasNew) {
		this.hasNew = hasNew;
	}

	public VersionInfoTo getVersion() {
		return version;
	}

	public void setVersion(VersionInfoTo version) {
		this.version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("responseStatus", responseStatus);
		bundle.putString("hasNew", hasNew);
		// putParcelable requires VersionInfoTo to be Parcelable; it is recreated through the class
		// loader that createFromParcel passes to readBundle.
		bundle.putParcelable("version", version);
		out.writeBundle(bundle);
	}
	
	public static final Creator<CheckNewVersionResponse> CREATOR = new Creator<CheckNewVersionResponse>() {
		public CheckNewVersionResponse createFromParcel(Parcel in) {
			CheckNewVersionResponse object = new CheckNewVersionResponse();
			Bundle bundle = in.readBundle(getClass().getClassLoader());
			// With a null bundle, the response comes back with all three fields null.
			if(bundle != null){
				object.setResponseStatus((ResponseStatus)bundle.getParcelable("responseStatus"));
				object.setHasNew(bundle.getString("hasNew"));
				object.setVersion((VersionInfoTo)bundle.getParcelable("version"));
			}
			return object;
		}

		public CheckNewVersionResponse[] newArray(int size) {
			return new CheckNewVersionResponse[size];
		}
	};
}
