/*
 * Home trade-showcase entry with title, nickname, stock name, profit text and article link.
 * writeToParcel and the Creator both handle the five strings in declaration order, so adding a
 * field means appending it at the same position in both.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页晒单
 */
public class IndexShowRecordModel implements Parcelable {

	private String title;
	private String nickName;
	private String stockName;
	/**
	 * A display string, not a number; nothing here parses or validates it.
	 */
	private String profit;
	private String articleUrl;

	public static final Creator<IndexShowRecordModel> CREATOR = new Creator<IndexShowRecordModel>() {

		@Override
		public IndexShowRecordModel createFromParcel(Parcel in) {
			IndexShowRecordModel r = new IndexShowRecordModel();
			r.title = in.readString();
			r.nickName = in.readString();
			r.stockName = in.readString();
			r.profit = in.readString();
			r.articleUrl = in.readString();
			return r;
		}

		@Override
		public IndexShowRecordModel[] newArray(int size) {
			return new IndexShowRecordModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public String getNickName() {
		return nickName;
	}

	public String getStockName() {
		return stockName;
	}

	public String getProfit() {
		return profit;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(nickName);
		dest.writeString(stockName);
		dest.writeString(profit);
		dest.writeString(articleUrl);
	}
}
