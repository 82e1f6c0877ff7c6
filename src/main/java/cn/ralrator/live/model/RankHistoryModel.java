/*
 * Parcelable record of one branch on a ranking: code, name, total buy and sell amounts, number of
 * appearances, history date and follow win percent. Every field is a String, so amounts, counts
 * and percentages stay as text and callers must parse them to compute with them. writeToParcel and
 * createFromParcel move the seven fields in one fixed order.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankHistoryModel implements Parcelable {
	/**营业部code*/
	private String branchCode;
	/**营业部名称*/
	private String branchName;
	/**该营业部买入总金额 单位：万元*/
	private String totalBuyValue;
	/**该营业部卖出总金额 单位：万元*/
	private String totalSellValue;
	/**该营业部在事件列表出现的次数*/
	private String showTimes;
	/**上榜历史日期*/
	private String historyDate;
	/**跟随该营业部的胜率*/
	private String followWinPercent;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores values by position: these seven writes must match the seven reads in
		// createFromParcel one for one, or each later field would land in the wrong setter.
		dest.writeString(branchCode);
		dest.writeString(branchName);
		dest.writeString(totalBuyValue);
		dest.writeString(totalSellValue);
		dest.writeString(showTimes);
		dest.writeString(historyDate);
		dest.writeString(followWinPercent);
	}
	
	public static final Creator<RankHistoryModel> CREATOR = new Creator<RankHistoryModel>() {
		@Override
		public RankHistoryModel createFromParcel(Parcel source) {
			// Built with the no-argument constructor and filled through setters in write order;
			// any String that was null when written reads back as null.
			RankHistoryModel rankHistoryModel = new RankHistoryModel();
			rankHistoryModel.setBranchCode(source.readString());
			rankHistoryModel.setBranchName(source.readString());
			rankHistoryModel.setTotalBuyValue(source.readString());
			rankHistoryModel.setTotalSellValue(source.readString());
			rankHistoryModel.setShowTimes(source.readString());
			rankHistoryModel.setHistoryDate(source.readString());
			// followWinPercent is the last write, so it must stay the last read.
			rankHistoryModel.setFollowWinPercent(source.readString());
			return rankHistoryModel;
		}
		
		@Override
		public RankHistoryModel[] newArray(int size) {
			return new RankHistoryModel[size];
		}
	};
	
	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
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

	public String getShowTimes() {
		return showTimes;
	}

	public void setShowTimes(String showTimes) {
		this.showTimes = showTimes;
	}

	public String getHistoryDate() {
		return historyDate;
	}

	public void setHistoryDate(String historyDate) {
		this.historyDate = historyDate;
	}

	public String getFollowWinPercent() {
		return followWinPercent;
	}

	public void setFollowWinPercent(String followWinPercent) {
		this.followWinPercent = followWinPercent;
	}
}
