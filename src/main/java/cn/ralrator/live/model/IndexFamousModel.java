package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页名家
 */
public class IndexFamousModel implements Parcelable {

	private String content;
	private String articleUrl;

	public static final Creator<IndexFamousModel> CREATOR = new Creator<IndexFamousModel>() {

		@Override
		public IndexFamousModel createFromParcel(Parcel in) {
			IndexFamousModel r = new IndexFamousModel();
			r.content = in.readString();
			r.articleUrl = in.readString();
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(articleUrl);
	}
}
