/*
 * Parcelable row for a stock in a strong-stock list: code and name as Strings, then net inflow,
 * price change ratio and net outflow as doubles. The two Strings are parcelled first and the three
 * doubles after, and createFromParcel reads them back in that order. Being primitives, the doubles
 * can never be null; an unset value is parcelled as 0.0.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情界面  今日强势股/次强势股
 * 
 */
public class RankModel implements Parcelable {
	/**股票代码*/
	private String stockCode;
	/**股票名称*/
	private String stockName;
	/**净流入*/
	private double netInflow;
	/**涨跌幅*/
	private double pxChgRatio;
	/**净流出*/
	private double netOutflow;
	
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
	public double getNetInflow() {
		return netInflow;
	}
	public void setNetInflow(double netInflow) {
		this.netInflow = netInflow;
	}
	public double getPxChgRatio() {
		return pxChgRatio;
	}
	public void setPxChgRatio(double pxChgRatio) {
		this.pxChgRatio = pxChgRatio;
	}
	public double getNetOutflow() {
		return netOutflow;
	}
	public void setNetOutflow(double netOutflow) {
		this.netOutflow = netOutflow;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockName);
		// Inflow, change ratio, outflow: the reads in createFromParcel follow this exact sequence.
		dest.writeDouble(netInflow);
		dest.writeDouble(pxChgRatio);
		dest.writeDouble(netOutflow);
	}
	
	public static final Creator<RankModel> CREATOR = new Creator<RankModel>() {
		@Override
		public RankModel createFromParcel(Parcel source) {
			// Field order mirrors writeToParcel: code, name, then inflow, change ratio and
			// outflow; reading a double where a String was written would misalign every later
			// value.
			RankModel rankModel = new RankModel();
			rankModel.setStockCode(source.readString());
			rankModel.setStockName(source.readString());
			rankModel.setNetInflow(source.readDouble());
			rankModel.setPxChgRatio(source.readDouble());
			rankModel.setNetOutflow(source.readDouble());
			return rankModel;
		}
		
		@Override
		public RankModel[] newArray(int size) {
			return new RankModel[size];
		}
	};
}
