/*
 * Parcelable holder for one group of quotes: type, check value, rank name, type name, a
 * fall-and-rise mark and a list of StockListModel rows, plus an expand flag used for display.
 * writeToParcel and CREATOR.createFromParcel move the six parcelled fields in one fixed order,
 * because a Parcel is read back by position, not by name.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuotesModel implements Parcelable {
	private String type;
	private String checkValue;
	private String rankName;
	private List<StockListModel> stockList;
	private String typeName;
	private String fallAndRiseMark;
	//是否展开 默认展开
	private boolean isExpand = true;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(checkValue);
		dest.writeString(rankName);
		// writeTypedList lets createFromParcel rebuild the rows with StockListModel.CREATOR; a
		// null list is written as a marker and reads back as null, not as an empty list.
		dest.writeTypedList(stockList);
		dest.writeString(typeName);
		dest.writeString(fallAndRiseMark);
	}
	
	public static final Creator<QuotesModel> CREATOR = new Creator<QuotesModel>() {
		@Override
		public QuotesModel createFromParcel(Parcel source) {
			// isExpand is neither written nor read, so a rebuilt instance has the field
			// initializer's value of true, whatever the sender held.
			QuotesModel quotesModel = new QuotesModel();
			quotesModel.setType(source.readString());
			quotesModel.setCheckValue(source.readString());
			quotesModel.setRankName(source.readString());
			// The list sits between rankName and typeName here, just as in writeToParcel; moving
			// either side alone would shift every later read.
			quotesModel.setStockList(source.createTypedArrayList(StockListModel.CREATOR));
			quotesModel.setTypeName(source.readString());
			quotesModel.setFallAndRiseMark(source.readString());
			return quotesModel;
		}
		
		@Override
		public QuotesModel[] newArray(int size) {
			return new QuotesModel[size];
		}
	};
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getCheckValue() {
		return checkValue;
	}
	
	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}
	
	public String getRankName() {
		return rankName;
	}
	
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	
	public List<StockListModel> getStockList() {
		return stockList;
	}
	
	public void setStockList(List<StockListModel> stockList) {
		this.stockList = stockList;
	}
	
	public String getTypeName() {
		return typeName;
	}
	
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public String getFallAndRiseMark() {
		return fallAndRiseMark;
	}
	
	public void setFallAndRiseMark(String fallAndRiseMark) {
		this.fallAndRiseMark = fallAndRiseMark;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}
}
