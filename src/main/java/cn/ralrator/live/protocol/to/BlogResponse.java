/*
 * Holds the reply of the room blog call: a ResponseStatus and a list of BlogModel entries.
 * writeToParcel writes the status with writeParcelable and then the list with writeList.
 * createFromParcel reads the status with ResponseStatus's class loader, fills a new ArrayList
 * using BlogModel's class loader and passes it to setBlogList.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;
import cn.ralrator.live.model.BlogModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播室博文 (roomBlog) 接口返回参数.
 */
public class BlogResponse implements Parcelable {

	private ResponseStatus responseStatus;
	private List<BlogModel> blogList;

	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public List<BlogModel> getBlogList() {
		return blogList;
	}

	public void setBlogList(List<BlogModel> blogList) {
		this.blogList = blogList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(responseStatus, flags);
		dest.writeList(blogList);
	}

	public static final Creator<BlogResponse> CREATOR = new Creator<BlogResponse>() {
		@Override
		public BlogResponse createFromParcel(Parcel source) {
			BlogResponse item = new BlogResponse();
			item.setResponseStatus((ResponseStatus) source.readParcelable(ResponseStatus.class.getClassLoader()));
			// A fresh list is created before reading, so getBlogList returns a non-null list after
			// unparcelling. readList only appends into it and keeps the written order.
			ArrayList<BlogModel> blogList = new ArrayList<>();
			source.readList(blogList, BlogModel.class.getClassLoader());
			item.setBlogList(blogList);
			return item;
		}

		@Override
		public BlogResponse[] newArray(int size) {
			return new BlogResponse[size];
		}
	};
}
