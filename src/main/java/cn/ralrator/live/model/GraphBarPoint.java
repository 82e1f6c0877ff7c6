/*
 * Describes one bar of a distribution chart as strings: a count, a value and a display name.
 * writeToParcel and CREATOR handle those same three fields in the same order.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class GraphBarPoint implements Parcelable{

	private String number;//个数
	private String chgratioDistribution;//取值
	private String distributionName;//显示名称
	private String typeName;//低值个数，高值个数
	
	public static final Parcelable.Creator<GraphBarPoint> CREATOR = new Parcelable.Creator<GraphBarPoint>() {
		@Override
		public GraphBarPoint createFromParcel(Parcel source) {
			// The local named number holds the new point, not the count string that is set on the
			// next line.
			GraphBarPoint number = new GraphBarPoint();
			number.setNumber(source.readString());
			number.setChgratioDistribution(source.readString());
			number.setDistributionName(source.readString());
			return number;
		}
		
		@Override
		public GraphBarPoint[] newArray(int size) {
			return new GraphBarPoint[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes the three strings in the order CREATOR reads them, count first and display name last.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(number);
		dest.writeString(chgratioDistribution);
		dest.writeString(distributionName);
	}
	
	public String getNumber() {
		return number;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public String getChgratioDistribution() {
		return chgratioDistribution;
	}
	
	public void setChgratioDistribution(String chgratioDistribution) {
		this.chgratioDistribution = chgratioDistribution;
	}

	public String getDistributionName() {
		return distributionName;
	}

	public void setDistributionName(String distributionName) {
		this.distributionName = distributionName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	
	
}
