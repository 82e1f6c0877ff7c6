/*
 * Holds one row of a guessing ranking, all as strings: a ranking status code, a user name, points
 * earned and a winning probability. The row passes through a Parcel with the four values written
 * and read in the same order. The ORDER_ constants name the status codes that rankingStatus can
 * hold.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 猜大小下注排名model
 */

@SuppressLint("ParcelCreator")
public class GuessOrderModel implements Parcelable{
	
	/**
	 * Status codes are strings, so compare them with equals, as in
	 * ORDER_UP.equals(model.getRankingStatus()). Two equal strings read from a Parcel are not
	 * guaranteed to be the same object, so == can be false for them.
	 */
	public static final String ORDER_FLAT = "0";	//不显示名次
	public static final String ORDER_UP = "1";		//升序名次
	public static final String ORDER_DOWN = "2";	//降序名次

	private String rankingStatus;//名次状态
	//              0: 不显示名次
	//              1: 升序,计算下注名次排名
	//              2: 降序,计算下注名次排名
	private String userName;//用户名
	private String integralIncome;//积分收益
	private String winningProbability;//中奖概率
	
	/**
	 * Reads the four strings in the order writeToParcel writes them: status, user name, income,
	 * probability.
	 */
	public static final Parcelable.Creator<GuessOrderModel> CREATOR = new Parcelable.Creator<GuessOrderModel>() {
		@Override
		public GuessOrderModel createFromParcel(Parcel source) {
			GuessOrderModel model = new GuessOrderModel();
			model.setRankingStatus(source.readString());
			model.setUserName(source.readString());
			model.setIntegralIncome(source.readString());
			model.setWinningProbability(source.readString());
			return model;
		}
		
		@Override
		public GuessOrderModel[] newArray(int size) {
			return new GuessOrderModel[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(rankingStatus);
		dest.writeString(userName);
		dest.writeString(integralIncome);
		dest.writeString(winningProbability);
	}

	public String getRankingStatus() {
		return rankingStatus;
	}

	public void setRankingStatus(String rankingStatus) {
		this.rankingStatus = rankingStatus;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIntegralIncome() {
		return integralIncome;
	}

	public void setIntegralIncome(String integralIncome) {
		this.integralIncome = integralIncome;
	}

	public String getWinningProbability() {
		return winningProbability;
	}

	public void setWinningProbability(String winningProbability) {
		this.winningProbability = winningProbability;
	}

}
