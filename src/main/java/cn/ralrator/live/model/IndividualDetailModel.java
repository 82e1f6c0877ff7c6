/*
 * Carries one stock's buy and sell totals, its listing reasons and the branches on each side as a
 * Parcelable, with the amounts kept as strings. writeToParcel and CREATOR walk the seven fields in
 * the same order, so a change to one must be mirrored in the other.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IndividualDetailModel implements Parcelable {
	
	private String stockCode;
	
	private String totalBuyValue;//买入金额
	private String totalSellValue;//卖出金额
	private String pureBuyValue;//净买入
	private List<String> showReasons;//上榜原因
	
	private List<BranchModel> buyBranchList;//买入营业部
	private List<BranchModel> saleBranchList;//卖出营业部
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(totalBuyValue);
		dest.writeString(totalSellValue);
		dest.writeString(pureBuyValue);
		// writeStringList stores a count and then each string. createStringArrayList below turns a
		// null list back into null and an empty list into a new empty ArrayList.
		dest.writeStringList(showReasons);
		// Both branch lists share the BranchModel element type and are told apart only by their
		// position in the parcel: buy side first, sell side second.
		dest.writeTypedList(buyBranchList);
		dest.writeTypedList(saleBranchList);
	}
	
	public static final Creator<IndividualDetailModel> CREATOR = new Creator<IndividualDetailModel>() {
		@Override
		public IndividualDetailModel createFromParcel(Parcel in) {
			IndividualDetailModel model = new IndividualDetailModel();
			model.setStockCode(in.readString());
			model.setTotalBuyValue(in.readString());
			model.setTotalSellValue(in.readString());
			model.setPureBuyValue(in.readString());
			model.setShowReasons(in.createStringArrayList());
			// Each call returns a new ArrayList of objects built by BranchModel.CREATOR, so the
			// rebuilt model does not share list or element objects with the one that was written.
			model.setBuyBranchList(in.createTypedArrayList(BranchModel.CREATOR));
			model.setSaleBranchList(in.createTypedArrayList(BranchModel.CREATOR));
			return model;
		}
		
		@Override
		public IndividualDetailModel[] newArray(int size) {
			return new IndividualDetailModel[size];
		}
	};
	
	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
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

	public String getPureBuyValue() {
		return pureBuyValue;
	}

	public void setPureBuyValue(String pureBuyValue) {
		this.pureBuyValue = pureBuyValue;
	}

	public List<String> getShowReasons() {
		return showReasons;
	}

	public void setShowReasons(List<String> showReasons) {
		this.showReasons = showReasons;
	}

	public List<BranchModel> getBuyBranchList() {
		return buyBranchList;
	}

	public void setBuyBranchList(List<BranchModel> buyBranchList) {
		this.buyBranchList = buyBranchList;
	}

	public List<BranchModel> getSaleBranchList() {
		return saleBranchList;
	}

	public void setSaleBranchList(List<BranchModel> saleBranchList) {
		this.saleBranchList = saleBranchList;
	}
}
