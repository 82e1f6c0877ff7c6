/*
 * Holds one sample of an intraday price series: the latest price, its change amount and rate, the
 * interval volume and turnover, the running totals of both, and an average price. Samples are
 * filled through the full constructor or the setters. The copy constructor duplicates another
 * sample field by field.
 */
package cn.ralrator.live.customview.stockview;

public class TimesEntity {
	// 日期
	private String date;
	// 最新价格
	private float nowPrice;
	// 涨跌额
	private float fluctuate;
	// 涨跌幅
	private float fluctuateRate;
	// 本地区间成交量
	private float volume;
	// 区间量
	private double turnVolume;

	// 总量
	private double allVolume;
	// 总额
	private double allTurnVolume;
	// 均价
	private double avgPrice;

	/**
	 * Stores each argument unchanged. Nothing checks that the rate agrees with the change amount,
	 * or that the running totals include the interval values.
	 */
	public TimesEntity(String date, float nowPrice, float fluctuate, float fluctuateRate, float volume, double turnVolume, double allVolume, double allTurnVolume, double avgPrice) {
		super();
		this.date = date;
		this.nowPrice = nowPrice;
		this.fluctuate = fluctuate;
		this.fluctuateRate = fluctuateRate;
		this.volume = volume;
		this.turnVolume = turnVolume;
		this.allVolume = allVolume;
		this.allTurnVolume = allTurnVolume;
		this.avgPrice = avgPrice;
	}

	/**
	 * Reads the source's private fields directly, so a null argument throws NullPointerException.
	 * Every field is a primitive or an immutable String, so the copy shares no mutable state with
	 * its source.
	 */
	public TimesEntity(TimesEntity timesEntity) {
		super();
		this.date = timesEntity.date;
		this.nowPrice = timesEntity.nowPrice;
		this.fluctuate = timesEntity.fluctuate;
		this.fluctuateRate = timesEntity.fluctuateRate;
		this.volume = timesEntity.volume;
		this.turnVolume = timesEntity.turnVolume;
		this.allVolume = timesEntity.allVolume;
		this.allTurnVolume = timesEntity.allTurnVolume;
		this.avgPrice = timesEntity.avgPrice;
	}

	/**
	 * Leaves the date null and every number at zero until the setters are called.
	 */
	public TimesEntity() {
		super();
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getNowPrice() {
		return nowPrice;
	}

	public void setNowPrice(float nowPrice) {
		this.nowPrice = nowPrice;
	}

	public float getFluctuate() {
		return fluctuate;
	}

	public void setFluctuate(float fluctuate) {
		this.fluctuate = fluctuate;
	}

	public float getFluctuateRate() {
		return fluctuateRate;
	}

	public void setFluctuateRate(float fluctuateRate) {
		this.fluctuateRate = fluctuateRate;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public double getTurnVolume() {
		return turnVolume;
	}

	public void setTurnVolume(double turnVolume) {
		this.turnVolume = turnVolume;
	}

	public double getAllVolume() {
		return allVolume;
	}

	public void setAllVolume(double allVolume) {
		this.allVolume = allVolume;
	}

	public double getAllTurnVolume() {
		return allTurnVolume;
	}

	public void setAllTurnVolume(int allTurnVolume) {
		this.allTurnVolume = allTurnVolume;
	}

	public double getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

}
