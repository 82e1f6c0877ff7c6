/*
 * Wraps a plain Response for parceling. writeToParcel writes it as one nested Parcelable, and
 * CREATOR reads it back into a new instance.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.Response;

public class ResponseWapper implements Parcelable {

	private Response response;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}

	public static final Creator<ResponseWapper> CREATOR = new Creator<ResponseWapper>() {
		
		@Override
		public ResponseWapper createFromParcel(Parcel source) {
			ResponseWapper resultWapper = new ResponseWapper();
			// The class name stored in the parcel decides which class readParcelable builds. The
			// cast then narrows it to Response.
			resultWapper.setResponse((Response) source.readParcelable(this.getClass().getClassLoader()));
			return resultWapper;
		}

		@Override
		public ResponseWapper[] newArray(int size) {
			return new ResponseWapper[size];
		}
	};

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

}
