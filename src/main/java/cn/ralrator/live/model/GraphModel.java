/*
 * Summarises a price-change distribution with four strings, a total and a ratio for companies
 * below the lower threshold and for those above the upper one, plus a list of GraphBarPoint bars.
 * The four strings go into the Parcel first and the bar list last. CREATOR reads them back in that
 * order and rebuilds each bar through GraphBarPoint.CREATOR.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressLint("ParcelCreator")
public class GraphModel implements Parcelable{

	private String fallTotal;//低于-5%公司总个数
	private String raisTotal;//大于5%公司总个数
	private String fallRation;//低于-5%公司的比率
	private String raisRatio;//高于5%公司的比率
	/**
	 * Each bar's fields travel through GraphBarPoint's own writeToParcel, so what survives
	 * parceling is decided by that class.
	 */
	private List<GraphBarPoint> poList;
	
	/**
	 * Creator resolves without an import because GraphModel implements Parcelable and so inherits
	 * its nested interface.
	 */
	public static final Creator<GraphModel> CREATOR = new Creator<GraphModel>() {

		@Override
		public GraphModel createFromParcel(Parcel source) {
			GraphModel graphModel = new GraphModel();
			graphModel.setFallTotal(source.readString());
			graphModel.setRaisTotal(source.readString());
			graphModel.setFallRation(source.readString());
			graphModel.setRaisRatio(source.readString());
			// A bar list written as null comes back as null, not as an empty list, so callers of
			// getPoList should check for null.
			graphModel.setPoList(source.createTypedArrayList(GraphBarPoint.CREATOR));
			return graphModel;
		}

		@Override
		public GraphModel[] newArray(int size) {
			return new GraphModel[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fallTotal);
		dest.writeString(raisTotal);
		dest.writeString(fallRation);
		dest.writeString(raisRatio);
		dest.writeTypedList(poList);
	}

	public String getFallTotal() {
		return fallTotal;
	}

	public void setFallTotal(String fallTotal) {
		this.fallTotal = fallTotal;
	}

	public String getRaisTotal() {
		return raisTotal;
	}

	public void setRaisTotal(String raisTotal) {
		this.raisTotal = raisTotal;
	}

	public String getFallRation() {
		return fallRation;
	}

	public void setFallRation(String fallRation) {
		this.fallRation = fallRation;
	}

	public String getRaisRatio() {
		return raisRatio;
	}

	public void setRaisRatio(String raisRatio) {
		this.raisRatio = raisRatio;
	}

	public List<GraphBarPoint> getPoList() {
		return poList;
	}

	public void setPoList(List<GraphBarPoint> poList) {
		this.poList = poList;
	}
	
	
	
}
