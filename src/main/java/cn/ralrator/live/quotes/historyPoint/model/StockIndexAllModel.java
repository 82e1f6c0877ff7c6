/*
 * Carries one result as a group of parallel string arrays (mark, strValue, ma4, ma5, ma8, xlist,
 * ylist) plus an hasRight flag and several text and link fields, and passes it across Android
 * Parcels. writeToParcel packs every field into one Bundle keyed by the field's own name. The
 * CREATOR reads that Bundle back and feeds each key through the matching setter.
 */
package cn.ralrator.live.quotes.historyPoint.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StockIndexAllModel implements Parcelable{
	
	/**
	 * Setters and getters keep and return the same array reference without copying, so a caller
	 * that changes an array after setting it also changes what this model holds and later writes.
	 */
	private String[] mark;
	private String[] strValue;
	private String[] ma4;
	private String[] ma5;
	private String[] ma8;
	private String[] xlist;
	private String[] ylist;
	/**
	 * Plain int rather than boolean, so it survives the Bundle as an int. RIGHT_HAS below has the
	 * value 1.
	 */
	private int hasRight;
	private String indexType;
	private String url;
	private String webTitle;
	private String contractUrl;
	private String protocolUrl;
	
	public static final int RIGHT_HAS = 1;
	public static final String MARK_GREED = "0";
	public static final String MARK_RED = "1";

	public String[] getMark() {
		return mark;
	}

	public void setMark(String[] mark) {
		this.mark = mark;
	}

	public String[] getStrValue() {
		return strValue;
	}

	public void setStrValue(String[] strValue) {
		this.strValue = strValue;
	}

	public String[] getMa4() {
		return ma4;
	}

	public void setMa4(String[] ma4) {
		this.ma4 = ma4;
	}

	public String[] getMa5() {
		return ma5;
	}

	public void setMa5(String[] ma5) {
		this.ma5 = ma5;
	}

	public String[] getMa8() {
		return ma8;
	}

	public void setMa8(String[] ma8) {
		this.ma8 = ma8;
	}

	public String[] getXlist() {
		return xlist;
	}

	public void setXlist(String[] xlist) {
		this.xlist = xlist;
	}

	public String[] getYlist() {
		return ylist;
	}

	public void setYlist(String[] ylist) {
		this.ylist = ylist;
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
		mBundle.putStringArray("mark", mark);
		mBundle.putStringArray("strValue", strValue);
		mBundle.putStringArray("ma4", ma4);
		mBundle.putStringArray("ma5", ma5);
		mBundle.putStringArray("ma8", ma8);
		mBundle.putStringArray("xlist", xlist);
		mBundle.putStringArray("ylist", ylist);
		mBundle.putInt("hasRight", hasRight);
		mBundle.putString("indexType", indexType);
		mBundle.putString("url", url);
		mBundle.putString("webTitle", webTitle);
		mBundle.putString("contractUrl", contractUrl);
		mBundle.putString("protocolUrl", protocolUrl);
		// The whole model becomes a single Bundle entry in the parcel, and createFromParcel reads
		// exactly one Bundle back. A new field needs both a put here and a get there.
		dest.writeBundle(mBundle);
	}
	
	public static final Parcelable.Creator<StockIndexAllModel> CREATOR = new Parcelable.Creator<StockIndexAllModel>() {

		@Override
		public StockIndexAllModel createFromParcel(Parcel source) {
			StockIndexAllModel stock = new StockIndexAllModel();
			// The Bundle is read with the class loader of this Creator's class so that its
			// contents can be unparcelled.
			Bundle mBundle = source.readBundle(getClass().getClassLoader());
			stock.setMark(mBundle.getStringArray("mark"));
			stock.setStrValue(mBundle.getStringArray("strValue"));
			stock.setMa4(mBundle.getStringArray("ma4"));
			stock.setMa5(mBundle.getStringArray("ma5"));
			stock.setMa8(mBundle.getStringArray("ma8"));
			stock.setXlist(mBundle.getStringArray("xlist"));
			stock.setYlist(mBundle.getStringArray("ylist"));
			// If the key is missing, Bundle.getInt gives 0, which differs from RIGHT_HAS. For
			// example, a parcel written without "hasRight" reads back as 0.
			stock.setHasRight(mBundle.getInt("hasRight"));
			stock.setIndexType(mBundle.getString("indexType"));
			stock.setUrl(mBundle.getString("url"));
			stock.setWebTitle(mBundle.getString("webTitle"));
			stock.setContractUrl(mBundle.getString("contractUrl"));
			stock.setProtocolUrl(mBundle.getString("protocolUrl"));
			return stock;
		}

		@Override
		public StockIndexAllModel[] newArray(int size) {
			return new StockIndexAllModel[size];
		}
	};
}
