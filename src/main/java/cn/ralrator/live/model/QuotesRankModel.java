package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情界面榜单model
 * 
 */
public class QuotesRankModel implements Parcelable {
	/**股票名称*/
	private String stockName;
	/**股票代码*/
	private String stockCode;
	/**股票涨跌值*/
	private String value;
	/**榜单类型*/
	private int sortType;
	/**股票是否领先 0 非领先 1领先*/
	private int advance;
	/**是否新股 0 非新股 1新股*/
	private int isNewStock;
	/**是否有权证 0 无 1 有*/
	private int hasRight;

	/**
	 * advance is parcelled with the other fields, so it survives a Parcel round trip.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockName);
		dest.writeString(stockCode);
		dest.writeString(value);
		dest.writeInt(sortType);
		dest.writeInt(advance);
		// The four ints are written as sortType, advance, isNewStock, hasRight, and createFromParcel reads
		// them in that order; any new field must go into both at the same spot.
		dest.writeInt(isNewStock);
		dest.writeInt(hasRight);
	}
	
	public static final Creator<QuotesRankModel> CREATOR = new Creator<QuotesRankModel>() {
		@Override
		public QuotesRankModel createFromParcel(Parcel source) {
			QuotesRankModel quotesRankModel = new QuotesRankModel();
			quotesRankModel.setStockName(source.readString());
			quotesRankModel.setStockCode(source.readString());
			quotesRankModel.setValue(source.readString());
			// Same order as the writes above: name, code, value, then the four ints.
			quotesRankModel.setSortType(source.readInt());
			quotesRankModel.setAdvance(source.readInt());
			quotesRankModel.setIsNewStock(source.readInt());
			quotesRankModel.setHasRight(source.readInt());
			return quotesRankModel;
		}
		
		@Override
		public QuotesRankModel[] newArray(int size) {
			return new QuotesRankModel[size];
		}
	};
	
	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	
	public int getAdvance() {
		return advance;
	}

	public void setAdvance(int advance) {
		this.advance = advance;
	}

	public int getIsNewStock() {
		return isNewStock;
	}

	public void setIsNewStock(int isNewStock) {
		this.isNewStock = isNewStock;
	}

	public int getHasRight() {
		return hasRight;
	}

	public void setHasRight(int hasRight) {
		this.hasRight = hasRight;
	}
}
