/*
 * Home-page expert article card with title, picture, author avatar, author, summary and link. The
 * parcel order is content, articleUrl, title, picUrl, headUrl, author rather than declaration
 * order. Both writeToParcel and the Creator use this order, and changing one alone would swap
 * values such as picUrl and headUrl on the receiving side.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页名家
 */
public class IndexFamousModel implements Parcelable {

	private String title;
	private String picUrl;
	/**
	 * Another URL string alongside picUrl, so swapping their parcel slots would raise no error.
	 */
	private String headUrl;
	private String author;
	private String content;
	private String articleUrl;

	public static final Creator<IndexFamousModel> CREATOR = new Creator<IndexFamousModel>() {

		@Override
		public IndexFamousModel createFromParcel(Parcel in) {
			IndexFamousModel r = new IndexFamousModel();
			r.content = in.readString();
			r.articleUrl = in.readString();
			r.title = in.readString();
			r.picUrl = in.readString();
			r.headUrl = in.readString();
			r.author = in.readString();
			return r;
		}

		@Override
		public IndexFamousModel[] newArray(int size) {
			return new IndexFamousModel[size];
		}
	};

	public String getContent() {
		return content;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getAuthor() {
		return author;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(articleUrl);
		dest.writeString(title);
		dest.writeString(picUrl);
		dest.writeString(headUrl);
		dest.writeString(author);
	}
}
