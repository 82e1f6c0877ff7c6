/*
 * Holds two string arrays, historyPoint and multiSpace, along with the same hasRight, indexType,
 * url, webTitle, contractUrl and protocolUrl fields that StockIndexAllModel carries, and moves
 * them through Android Parcels. It uses the same single-Bundle scheme: writeToParcel stores each
 * field under its own name as the key, and the CREATOR reads each key back through a setter.
 */
package cn.ralrator.live.quotes.historyPoint.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StockIndexKlineModel implements Parcelable{
	
	/**
	 * Both arrays are stored by reference, so changes a caller makes to them after a set call show
	 * up in this model.
	 */
	private String[] historyPoint;
	private String[] multiSpace;
	private int hasRight;
	private String indexType;
	private String url;
	private String webTitle;
	private String contractUrl;
	private String protocolUrl;
	
	public String[] getHistoryPoint() {
		return historyPoint;
	}

	public void setHistoryPoint(String[] historyPoint) {
		this.historyPoint = historyPoint;
	}

	public String[] getMultiSpace() {
		return multiSpace;
	}

	public void setMultiSpace(String[] multiSpace) {
		this.multiSpace = multiSpace;
	}

	public int getHasRight() {
		return hasRight;
	}

	public void setHasRight(int hasRight) {
		this.hasRight = hasRight;
	}

	public String getIndexType() {
		return indexType;
	}

	public void setIndexType(String indexType) {
		this.indexType = indexType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWebTitle() {
		return webTitle;
	}

	public void setWebTitle(String webTitle) {
		this.webTitle = webTitle;
	}

	public String getContractUrl() {
		return contractUrl;
	}

	public void setContractUrl(String contractUrl) {
		this.contractUrl = contractUrl;
	}
	
	public String getProtocolUrl() {
		return protocolUrl;
	}

	public void setProtocolUrl(String protocolUrl) {
		this.protocolUrl = protocolUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle mBundle = new Bundle();
		mBundle.putStringArray("historyPoint", historyPoint);
		mBundle.putStringArray("multiSpace", multiSpace);
		mBundle.putInt("hasRight", hasRight);
		mBundle.putString("indexType", indexType);
		mBundle.putString("url", url);
		mBundle.putString("webTitle", webTitle);
		mBundle.putString("contractUrl", contractUrl);
		mBundle.putString("protocolUrl", protocolUrl);
		dest.writeBundle(mBundle);
	}
	
	public static final Parcelable.Creator<StockIndexKlineModel> CREATOR = new Parcelable.Creator<StockIndexKlineModel>() {

		@Override
		public StockIndexKlineModel createFromParcel(Parcel source) {
			StockIndexKlineModel stock = new StockIndexKlineModel();
			Bundle mBundle = source.readBundle(getClass().getClassLoader());
			stock.setHistoryPoint(mBundle.getStringArray("historyPoint"));
			stock.setMultiSpace(mBundle.getStringArray("multiSpace"));
			stock.setHasRight(mBundle.getInt("hasRight"));
			stock.setIndexType(mBundle.getString("indexType"));
			stock.setUrl(mBundle.getString("url"));
			stock.setWebTitle(mBundle.getString("webTitle"));
			stock.setContractUrl(mBundle.getString("contractUrl"));
			stock.setProtocolUrl(mBundle.getString("protocolUrl"));
			return stock;
		}

		@Override
		public StockIndexKlineModel[] newArray(int size) {
			return new StockIndexKlineModel[size];
		}
	};
}
