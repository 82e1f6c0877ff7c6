/*
 * Maps a market code prefix to its display name and moves the pair through a Parcel, writing
 * prefix and then prefixName and reading them back in the same order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketListModel implements Parcelable{
	
	/**
	 * 代码
	 */
	private String prefix;
	/**
	 * 名称
	 */
	private String prefixName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(prefix);
		dest.writeString(prefixName);
		
	}
	
	public static final Creator<MarketListModel> CREATOR = new Creator<MarketListModel>() {

		@Override
		public MarketListModel createFromParcel(Parcel source) {
			// Each call builds a new instance. Null strings written by writeToParcel come back as
			// null.
			MarketListModel dto = new MarketListModel();
			dto.setPrefix(source.readString());
			dto.setPrefixName(source.readString());
			return dto;
		}

		@Override
		public MarketListModel[] newArray(int size) {
			return new MarketListModel[size];
		}
	};

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefixName() {
		return prefixName;
	}

	public void setPrefixName(String prefixName) {
		this.prefixName = prefixName;
	}

}
