/*
 * Carries one server response across a Parcel. writeToParcel stores it with writeParcelable, and
 * CREATOR builds a new wrapper by reading it back, so a null response comes back as null.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.ConditionResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class ConditionResponseWrapper implements Parcelable {

	/**
	 * There is no setter, so this field changes only through createFromParcel or by reflection.
	 */
	private ConditionResponse response;

	public static final Creator<ConditionResponseWrapper> CREATOR = new Creator<ConditionResponseWrapper>() {

		@Override
		public ConditionResponseWrapper createFromParcel(Parcel in) {
			ConditionResponseWrapper r = new ConditionResponseWrapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public ConditionResponseWrapper[] newArray(int size) {
			return new ConditionResponseWrapper[size];
		}
	};

	public ConditionResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(response, flags);
	}
}
