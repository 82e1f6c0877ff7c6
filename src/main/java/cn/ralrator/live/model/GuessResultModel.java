/*
 * Describes one guessing period and its outcome: open or waiting state, the counts of up and down
 * bettors, the period id, state and result codes, title, direction, points staked and final
 * points, and a publication field. The RESULT_ and STATE_ constants give the string codes for
 * outcomes and for the open or waiting state. All thirteen values are strings, written by
 * writeToParcel and read by CREATOR in one fixed order from bettingDate to pubResult.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 猜大小结果 model
 */
@SuppressLint("ParcelCreator")
public class GuessResultModel implements Parcelable{

	//开奖结果
	public static final String RESULT_DOWN = "0";  //跌
	/**
	 * Result codes are strings and must be compared by value. RESULT_FLAT, code 2, is a third
	 * outcome, so a branch that tests only RESULT_UP and RESULT_DOWN leaves it unhandled.
	 */
	public static final String RESULT_UP = "1";    //涨
	public static final String RESULT_FLAT = "2";  //平
	
	/**
	 * These state codes reuse the values 0 and 1 from the result codes, so a code string has no
	 * meaning until you know which field it came from.
	 */
	public static final String STATE_OPEN = "0"; //已开盘
	public static final String STATE_WAITING = "1"; //待开盘
	
	private String bettingDate;//竞猜时间	竞猜大小期中竞猜小于当前时间的最大一条竞猜竞猜日期时间戳 TIMESTAMP
	private String periodType;//涨跌大小期状态	0: 已开盘
	//						1: 待开盘
	private String upNum;//买涨人数	竞猜人数（仅periodType=0时可显示）String
	/**
	 * Check periodType against STATE_OPEN before using either count.
	 */
	private String downNum;//买跌人数	竞猜人数（仅periodType=0时可显示）String
	
	private String periodId;//竞猜期数ID	
	private String periodState;//竞猜状态	0: 跌1: 涨2: 平
	/**
	 * This value survives parceling as null. Call equals on a RESULT_ constant, as in
	 * RESULT_UP.equals(getPeriodResult()), so a null here gives false instead of a
	 * NullPointerException.
	 */
	private String periodResult;//开奖结果	 单期状态（仅periodType=0时可显示）未开盘为null
	private String periodTitle;//期数信息
	private String periodDirection;//期数涨跌方向	0: 跌1: 涨
	private String bettingIntegral;//期数投注积分	投注积分
	private String periodTime;//期数投注时间
	private String finalIntegral;//期数最终积分	投注最终积分
	/**
	 * No constant in this class applies to pubResult. It is carried through the Parcel as the last
	 * of the thirteen strings.
	 */
	private String pubResult;
	
	/**
	 * Each setter call takes the next string, so this order must match writeToParcel. Removing the
	 * periodResult read, for example, would give periodResult the title and shift every later
	 * field by one.
	 */
	public static final Parcelable.Creator<GuessResultModel> CREATOR = new Parcelable.Creator<GuessResultModel>() {
		@Override
		public GuessResultModel createFromParcel(Parcel source) {
			GuessResultModel model = new GuessResultModel();
			model.setBettingDate(source.readString());
			model.setPeriodType(source.readString());
			model.setUpNum(source.readString());
			model.setDownNum(source.readString());
			model.setPeriodId(source.readString());
			model.setPeriodState(source.readString());
			model.setPeriodResult(source.readString());
			model.setPeriodTitle(source.readString());
			model.setPeriodDirection(source.readString());
			model.setBettingIntegral(source.readString());
			model.setPeriodTime(source.readString());
			model.setFinalIntegral(source.readString());
			model.setPubResult(source.readString());
			return model;
		}
		
		@Override
		public GuessResultModel[] newArray(int size) {
			return new GuessResultModel[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(bettingDate);
		dest.writeString(periodType);
		dest.writeString(upNum);
		dest.writeString(downNum);
		dest.writeString(periodId);
		dest.writeString(periodState);
		dest.writeString(periodResult);
		dest.writeString(periodTitle);
		dest.writeString(periodDirection);
		dest.writeString(bettingIntegral);
		dest.writeString(periodTime);
		dest.writeString(finalIntegral);
		dest.writeString(pubResult);
	}
	
	public String getBettingDate() {
		return bettingDate;
	}
	
	public void setBettingDate(String bettingDate) {
		this.bettingDate = bettingDate;
	}
	
	public String getPeriodType() {
		return periodType;
	}
	
	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}
	
	public String getUpNum() {
		return upNum;
	}
	
	public void setUpNum(String upNum) {
		this.upNum = upNum;
	}
	
	public String getDownNum() {
		return downNum;
	}
	
	public void setDownNum(String downNum) {
		this.downNum = downNum;
	}

	public String getPeriodId() {
		return periodId;
	}

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public String getPeriodState() {
		return periodState;
	}

	public void setPeriodState(String periodState) {
		this.periodState = periodState;
	}

	public String getPeriodResult() {
		return periodResult;
	}

	public void setPeriodResult(String periodResult) {
		this.periodResult = periodResult;
	}

	public String getPeriodTitle() {
		return periodTitle;
	}

	public void setPeriodTitle(String periodTitle) {
		this.periodTitle = periodTitle;
	}

	public String getPeriodDirection() {
		return periodDirection;
	}

	public void setPeriodDirection(String periodDirection) {
		this.periodDirection = periodDirection;
	}

	public String getBettingIntegral() {
		return bettingIntegral;
	}

	public void setBettingIntegral(String bettingIntegral) {
		this.bettingIntegral = bettingIntegral;
	}

	public String getPeriodTime() {
		return periodTime;
	}

	public void setPeriodTime(String periodTime) {
		this.periodTime = periodTime;
	}

	public String getFinalIntegral() {
		return finalIntegral;
	}

	public void setFinalIntegral(String finalIntegral) {
		this.finalIntegral = finalIntegral;
	}

	public String getPubResult() {
		return pubResult;
	}

	public void setPubResult(String pubResult) {
		this.pubResult = pubResult;
	}

	
	
}
