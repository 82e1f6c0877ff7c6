/*
 * Parcelable row for one stock on a ranking: code, name, buy and sell totals, listing reason, a
 * three-day flag, trade date, close price, change percent, a net buy value and a nested list of
 * IndividualDetailModel seat details. Most values are Strings, so amounts and prices stay as text.
 * writeToParcel and createFromParcel move eleven fields in one fixed order. defaultIndex and
 * isSelected hold display state and are not parcelled.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RankStockModel implements Parcelable {
	/**股票代码*/
	private String stockCode;
	/**股票名称*/
	private String stockName;
	/**股票买入额*/
	private String totalBuyValue;
	/**股票卖出额*/
	private String totalSellValue;
	/**上榜理由 龙虎榜榜单*/
	private String showReason;
	/**是否三日*/
	private boolean isThreeDay;
	/**交易日期*/
	private String tradeDate;
	/**收盘价*/
	private String closePrice;
	/**涨跌幅*/
	private String upDownPercent;
	/**席位明细*/
	private List<IndividualDetailModel> detail;
	/**
	 * Parcelled last, after the detail list, in both writeToParcel and createFromParcel.
	 */
	private String pureBuyValue;
	/**初始默认选中索引*/
	private Integer defaultIndex;
	/**历史纪录是否选择*/
	private boolean isSelected = true;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockName);
		dest.writeString(totalBuyValue);
		dest.writeString(totalSellValue);
		dest.writeString(showReason);
		// The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		dest.writeByte((byte)(isThreeDay ? 1 : 0));
		dest.writeString(tradeDate);
		dest.writeString(closePrice);
		dest.writeString(upDownPercent);
		// The nested list is written in place between upDownPercent and pureBuyValue;
		// createFromParcel rebuilds it with IndividualDetailModel.CREATOR, and a null list returns
		// as null.
		dest.writeTypedList(detail);
		dest.writeString(pureBuyValue);
	}
	
	public static final Parcelable.Creator<RankStockModel> CREATOR = new Creator<RankStockModel>() {
		@Override
		public RankStockModel createFromParcel(Parcel source) {
			// defaultIndex and isSelected are never read, so a rebuilt copy has defaultIndex null
			// and isSelected true, the field initializers' values.
			RankStockModel rankStockModel = new RankStockModel();
			rankStockModel.setStockCode(source.readString());
			rankStockModel.setStockName(source.readString());
			rankStockModel.setTotalBuyValue(source.readString());
			rankStockModel.setTotalSellValue(source.readString());
			rankStockModel.setShowReason(source.readString());
			// Mirrors the byte write above: 0 gives false, any other value gives true.
			rankStockModel.setThreeDay(source.readByte() != 0);
			rankStockModel.setTradeDate(source.readString());
			rankStockModel.setClosePrice(source.readString());
			rankStockModel.setUpDownPercent(source.readString());
			// Must stay after upDownPercent and before pureBuyValue to match the write order.
			rankStockModel.setDetail(source.createTypedArrayList(IndividualDetailModel.CREATOR));
			rankStockModel.setPureBuyValue(source.readString());
			return rankStockModel;
		}
		
		@Override
		public RankStockModel[] newArray(int size) {
			return new RankStockModel[size];
		}
	};

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getTotalBuyValue() {
		return totalBuyValue;
	}

	public void setTotalBuyValue(String totalBuyValue) {
		this.totalBuyValue = totalBuyValue;
	}

	public String getTotalSellValue() {
		return totalSellValue;
	}

	public void setTotalSellValue(String totalSellValue) {
		this.totalSellValue = totalSellValue;
	}

	public String getShowReason() {
		return showReason;
	}

	public void setShowReason(String showReason) {
		this.showReason = showReason;
	}

	public boolean isThreeDay() {
		return isThreeDay;
	}

	public void setThreeDay(boolean isThreeDay) {
		this.isThreeDay = isThreeDay;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(String closePrice) {
		this.closePrice = closePrice;
	}

	public String getUpDownPercent() {
		return upDownPercent;
	}

	public void setUpDownPercent(String upDownPercent) {
		this.upDownPercent = upDownPercent;
	}

	public List<IndividualDetailModel> getDetail() {
		return detail;
	}

	public void setDetail(List<IndividualDetailModel> detail) {
		this.detail = detail;
	}

	public String getPureBuyValue() {
		return pureBuyValue;
	}

	public void setPureBuyValue(String pureBuyValue) {
		this.pureBuyValue = pureBuyValue;
	}

	public Integer getDefaultIndex() {
		return defaultIndex;
	}

	/**
	 * Integer rather than int, so null can stand for no index set; unboxing a null here into an
	 * int would throw.
	 */
	public void setDefaultIndex(Integer defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Only changes in-memory state; the value does not survive a Parcel round trip.
	 */
	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
