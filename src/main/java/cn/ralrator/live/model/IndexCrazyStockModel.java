/*
 * Home-page stock highlight carrying name, code, rate, content text and an article link, all as
 * strings. Parcelling writes articleUrl first, then stockName, stockCode, rate and content, which
 * differs from the field declaration order. The Creator follows the write order, and that order is
 * the one both sides must keep matching.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页疯狂股票
 */
public class IndexCrazyStockModel implements Parcelable {

	private String stockName;
	private String stockCode;
	/**
	 * Kept as text and never parsed here.
	 */
	private String rate;
	private String content;
	private String articleUrl;

	public static final Creator<IndexCrazyStockModel> CREATOR = new Creator<IndexCrazyStockModel>() {

		@Override
		public IndexCrazyStockModel createFromParcel(Parcel in) {
			IndexCrazyStockModel r = new IndexCrazyStockModel();
			r.articleUrl = in.readString();
			r.stockName = in.readString();
			r.stockCode = in.readString();
			r.rate = in.readString();
			r.content = in.readString();
			return r;
		}

		@Override
		public IndexCrazyStockModel[] newArray(int size) {
			return new IndexCrazyStockModel[size];
		}
	};

	public String getArticleUrl() {
		return articleUrl;
	}

	public String getStockName() {
		return stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getRate() {
		return rate;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(articleUrl);
		dest.writeString(stockName);
		dest.writeString(stockCode);
		dest.writeString(rate);
		dest.writeString(content);
	}
}
