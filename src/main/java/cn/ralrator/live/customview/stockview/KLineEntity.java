package cn.ralrator.live.customview.stockview;

/**
 * K线图的一根K线 (one bar of KChartsView), built from one "|" separated kline row:
 * date|open|high|low|close|preClose|turnVolume|turnValue|MA5|MA10|MA30.
 */
public class KLineEntity {

	private String date;
	private double open;
	private double high;
	private double low;
	private double close;
	private double preClose;
	private double turnVolume;
	private double turnValue;
	private double fiveAvgPrice;
	private double tenAvgPrice;
	private double thirtyAvgPrice;

	public KLineEntity(String date, double open, double high, double low, double close, double preClose,
			double turnVolume, double turnValue, double fiveAvgPrice, double tenAvgPrice, double thirtyAvgPrice) {
		this.date = date;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.preClose = preClose;
		this.turnVolume = turnVolume;
		this.turnValue = turnValue;
		this.fiveAvgPrice = fiveAvgPrice;
		this.tenAvgPrice = tenAvgPrice;
		this.thirtyAvgPrice = thirtyAvgPrice;
	}

	public String getDate() {
		return date;
	}

	public double getOpen() {
		return open;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public double getClose() {
		return close;
	}

	public double getPreClose() {
		return preClose;
	}

	public double getTurnVolume() {
		return turnVolume;
	}

	public double getFiveAvgPrice() {
		return fiveAvgPrice;
	}

	public double getTenAvgPrice() {
		return tenAvgPrice;
	}

	public double getThirtyAvgPrice() {
		return thirtyAvgPrice;
	}
}
