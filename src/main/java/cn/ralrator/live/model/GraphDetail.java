/*
 * Groups a type code, its display name and a list of StockListModel entries, and parcels all three
 * as two strings followed by a typed list. CREATOR reads the list third, after both strings,
 * matching writeToParcel, and rebuilds each element with StockListModel.CREATOR.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@SuppressLint("ParcelCreator")
public class GraphDetail implements Parcelable{

	private String type;//1-信息，2-涨幅，3-跌幅
	private String typeName;//显示类型如：60涨停
	
	private List<StockListModel> stockList;
	
	public static final Parcelable.Creator<GraphDetail> CREATOR = new Parcelable.Creator<GraphDetail>() {
		@Override
		public GraphDetail createFromParcel(Parcel source) {
			GraphDetail model = new GraphDetail();
			model.setType(source.readString());
			model.setTypeName(source.readString());
			// createTypedArrayList returns a new ArrayList, or null when writeTypedList was given
			// a null list, so getStockList can return null after unparceling.
			model.setStockList(source.createTypedArrayList(StockListModel.CREATOR));
			return model;
		}
		
		@Override
		public GraphDetail[] newArray(int size) {
			return new GraphDetail[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(type);
		dest.writeString(typeName);
		// writeTypedList records the size first and then each element through its own
		// writeToParcel. A null list is written as a size marker of -1.
		dest.writeTypedList(stockList);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<StockListModel> getStockList() {
		return stockList;
	}

	public void setStockList(List<StockListModel> stockList) {
		this.stockList = stockList;
	}
	
	

}
