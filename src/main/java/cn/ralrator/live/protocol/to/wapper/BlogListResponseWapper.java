/*
 * Wraps one BlogResponse with both a getter and a setter; the CREATOR builds an empty wrapper and
 * fills it through setResponse.
 */
package cn.ralrator.live.protocol.to.wapper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.protocol.to.BlogResponse;

/**
 * Holds the "response" object of the reply, and carries it across a Parcel.
 */
public class BlogListResponseWapper implements Parcelable {

	private BlogResponse response;

	public BlogResponse getResponse() {
		return response;
	}

	public void setResponse(BlogResponse response) {
		this.response = response;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the nested response; a null response is written as null and read back as
		// null.
		dest.writeParcelable(response, flags);
	}

	public static final Creator<BlogListResponseWapper> CREATOR = new Creator<BlogListResponseWapper>() {
		@Override
		public BlogListResponseWapper createFromParcel(Parcel source) {
			BlogListResponseWapper wrapper = new BlogListResponseWapper();
			// getClass() here is the anonymous Creator's class, whose class loader resolves the
			// BlogResponse named in the Parcel. The result is cast to BlogResponse before it is
			// set.
			wrapper.setResponse((BlogResponse) source.readParcelable(getClass().getClassLoader()));
			return wrapper;
		}

		@Override
		public BlogListResponseWapper[] newArray(int size) {
			return new BlogListResponseWapper[size];
		}
	};
}
