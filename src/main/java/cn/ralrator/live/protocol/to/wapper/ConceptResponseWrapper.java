/*
 * Wraps one ConceptResponse for transfer through a Parcel as a nested Parcelable.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ConceptResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class ConceptResponseWrapper implements Parcelable {

	private ConceptResponse response;

	public static final Creator<ConceptResponseWrapper> CREATOR = new Creator<ConceptResponseWrapper>() {

		@Override
		public ConceptResponseWrapper createFromParcel(Parcel in) {
			ConceptResponseWrapper r = new ConceptResponseWrapper();
			// The class loader comes from the anonymous Creator, and it finds ConceptResponse from
			// the class name that writeParcelable stored.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public ConceptResponseWrapper[] newArray(int size) {
			return new ConceptResponseWrapper[size];
		}
	};

	public ConceptResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flags given to the wrapper are passed to the nested object unchanged.
		dest.writeParcelable(response, flags);
	}
}
