package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BlogResponse;

/**
 * 包装服务端返回的 response，供 Gson 解析与 Parcel 传递
 */
public class BlogListResponseWapper implements Parcelable {

	private BlogResponse response;

	public static final Creator<BlogListResponseWapper> CREATOR = new Creator<BlogListResponseWapper>() {

		@Override
		public BlogListResponseWapper createFromParcel(Parcel in) {
			BlogListResponseWapper r = new BlogListResponseWapper();
			r.response = in.readParcelable(getClass().getClassLoader());
			return r;
		}

		@Override
		public BlogListResponseWapper[] newArray(int size) {
			return new BlogListResponseWapper[size];
		}
	};

	public BlogResponse getResponse() {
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
