/*
 * Wraps one CategoryRankResponse and carries it through a Parcel as a nested Parcelable.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.CategoryRankResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class CategoryRankResponseWrapper implements Parcelable {

	/**
	 * Getter-only; the CREATOR can assign it directly because it sits inside the same class.
	 */
	private CategoryRankResponse response;

	public static final Creator<CategoryRankResponseWrapper> CREATOR = new Creator<CategoryRankResponseWrapper>() {

		@Override
		public CategoryRankResponseWrapper createFromParcel(Parcel in) {
			CategoryRankResponseWrapper r = new CategoryRankResponseWrapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public CategoryRankResponseWrapper[] newArray(int size) {
			return new CategoryRankResponseWrapper[size];
		}
	};

	public CategoryRankResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name with the object, so createFromParcel can rebuild
		// it with nothing more than a class loader.
		dest.writeParcelable(response, flags);
	}
}
