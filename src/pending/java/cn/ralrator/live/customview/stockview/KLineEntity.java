package cn.ralrator.live.customview.stockview;

/**
 * K 线图的一根柱：日期、昨收、开、高、低、收、成交量、总量和 5/10/30 日均价。
 * 构造参数与接口返回的 "日期|昨收|开|高|低|收|成交量|总量|MA5|MA10|MA30" 顺序一致。
 */
public class KLineEntity {
	private String date;
	private double preClose;
	private double open;
	private double high;
	private double low;
	private double close;
	private double turnVolume;
	private double allVolume;
	private double fiveAvgPrice;
	private double tenAvgPrice;
	private double thirtyAvgPrice;

	public KLineEntity(String date, double preClose, double open, double high, double low, double close,
			double turnVolume, double allVolume, double fiveAvgPrice, double tenAvgPrice, double thirtyAvgPrice) {
		this.date = date;
		this.preClose = preClose;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.turnVolume = turnVolume;
		this.allVolume = allVolume;
		this.fiveAvgPrice = fiveAvgPrice;
		this.tenAvgPrice = tenAvgPrice;
		this.thirtyAvgPrice = thirtyAvgPrice;
	}

	public String getDate() {
		return date;
	}

	public double getPreClose() {
		return preClose;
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
