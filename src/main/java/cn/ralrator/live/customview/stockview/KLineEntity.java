/*
 * Immutable record of one candle. All eleven fields are final and set only by the constructor.
 * Getters expose the date, prices, volume and the three moving averages. Callers must pass the
 * arguments positionally in the order listed, since several have the same type and a swap would
 * not be caught.
 */
package cn.ralrator.live.customview.stockview;

/**
 * K 线图的一根 K 线（一个交易日）：日期、昨收、开、高、低、收、成交量、成交额，以及 5 / 10 / 30 日均价。
 * 构造参数的顺序就是行情接口一条 K 线以 "|" 分隔的字段顺序。
 */
public class KLineEntity {

    /**
     * Kept exactly as received; nothing here parses it.
     */
    private final String date;
    private final double preClose;
    private final double open;
    private final double high;
    private final double low;
    private final double close;
    /**
     * Volume and amount are stored as received, in whatever units the source uses.
     */
    private final double turnVolume;
    private final double turnAmount;
    /**
     * The three averages are supplied by the caller, not computed from the other fields.
     */
    private final double fiveAvgPrice;
    private final double tenAvgPrice;
    private final double thirtyAvgPrice;

    public KLineEntity(String date, double preClose, double open, double high, double low, double close,
                       double turnVolume, double turnAmount, double fiveAvgPrice, double tenAvgPrice,
                       double thirtyAvgPrice) {
        this.date = date;
        this.preClose = preClose;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.turnVolume = turnVolume;
        this.turnAmount = turnAmount;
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
