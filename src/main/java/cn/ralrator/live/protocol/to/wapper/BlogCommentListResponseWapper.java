/*
 * Wraps one BlogCommentListResponse so it can pass through a Parcel and be rebuilt as the same
 * type.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BlogCommentListResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class BlogCommentListResponseWapper implements Parcelable {

	private BlogCommentListResponse response;

	public static final Creator<BlogCommentListResponseWapper> CREATOR = new Creator<BlogCommentListResponseWapper>() {

		@Override
		public BlogCommentListResponseWapper createFromParcel(Parcel in) {
			BlogCommentListResponseWapper r = new BlogCommentListResponseWapper();
			// The generic readParcelable takes BlogCommentListResponse as its type from the
			// assignment, while the runtime class comes from the name stored by writeParcelable.
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public BlogCommentListResponseWapper[] newArray(int size) {
			return new BlogCommentListResponseWapper[size];
		}
	};

	public BlogCommentListResponse getResponse() {
		return response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passes the wrapper's flags unchanged to the nested object.
		dest.writeParcelable(response, flags);
	}
}
