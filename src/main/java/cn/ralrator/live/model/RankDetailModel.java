/*
 * Parcelable pair of lists, RankHistoryModel history entries and RankStockModel stocks, for a rank
 * detail view. Both are written with writeTypedList and read back through each element type's
 * CREATOR, history first and stocks second.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 行情界面龙虎榜 名称点击 详情
 * 
 */
public class RankDetailModel implements Parcelable {
	private List<RankHistoryModel> history;
	private List<RankStockModel> stocks;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(history);
		dest.writeTypedList(stocks);
	}
	
	public static final Creator<RankDetailModel> CREATOR = new Creator<RankDetailModel>() {
		@Override
		public RankDetailModel createFromParcel(Parcel source) {
			RankDetailModel rankDetailModel = new RankDetailModel();
			// A null list on the writing side comes back as null here, not as an empty list.
			rankDetailModel.setHistory(source.createTypedArrayList(RankHistoryModel.CREATOR));
			// Reading stocks before history would hand each list's bytes to the wrong CREATOR.
			rankDetailModel.setStocks(source.createTypedArrayList(RankStockModel.CREATOR));
			return rankDetailModel;
		}
		
		@Override
		public RankDetailModel[] newArray(int size) {
			return new RankDetailModel[size];
		}
	};
	
	
	public List<RankHistoryModel> getHistory() {
		return history;
	}

	public void setHistory(List<RankHistoryModel> history) {
		this.history = history;
	}

	public List<RankStockModel> getStocks() {
		return stocks;
	}

	public void setStocks(List<RankStockModel> stocks) {
		this.stocks = stocks;
	}
}
