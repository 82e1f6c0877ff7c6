/*
 * Wraps one BlogCommentAddSupportResponse for transfer through a Parcel as a nested Parcelable.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BlogCommentAddSupportResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class BlogCommentAddSupportWaller implements Parcelable {

	private BlogCommentAddSupportResponse response;

	public static final Creator<BlogCommentAddSupportWaller> CREATOR = new Creator<BlogCommentAddSupportWaller>() {

		@Override
		public BlogCommentAddSupportWaller createFromParcel(Parcel in) {
			BlogCommentAddSupportWaller r = new BlogCommentAddSupportWaller();
			// readParcelable finds the class whose name writeParcelable stored, using the
			// Creator's class loader. Its generic return type is inferred from the field, so no
			// cast is written.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public BlogCommentAddSupportWaller[] newArray(int size) {
			return new BlogCommentAddSupportWaller[size];
		}
	};

	public BlogCommentAddSupportResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This is the only value written; no other state of the wrapper travels.
		dest.writeParcelable(response, flags);
	}
}
