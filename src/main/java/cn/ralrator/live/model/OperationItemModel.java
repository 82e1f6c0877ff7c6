/*
 * Holds one operation slot's four text fields and parcels them so the item can be passed between
 * screens. writeToParcel and createFromParcel must keep the same field order, because the Parcel
 * is read back purely by position.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页运营位的一项: title, text, picture and the page it opens.
 */
public class OperationItemModel implements Parcelable {

	private String title;
	private String content;
	private String imgUrl;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The four strings go in the order title, content, imgUrl, url. Dropping one here shifts
		// every later read in createFromParcel.
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imgUrl);
		dest.writeString(url);
	}

	public static final Creator<OperationItemModel> CREATOR = new Creator<OperationItemModel>() {
		@Override
		public OperationItemModel createFromParcel(Parcel source) {
			// Fields are restored through the setters in the order they were written, and a null
			// url stays null.
			OperationItemModel item = new OperationItemModel();
			item.setTitle(source.readString());
			item.setContent(source.readString());
			item.setImgUrl(source.readString());
			item.setUrl(source.readString());
			return item;
		}

		@Override
		public OperationItemModel[] newArray(int size) {
			return new OperationItemModel[size];
		}
	};
}
