/*
 * Holds shared string constants that name chart periods (60, 30 and 15 minutes, day, week, month)
 * and two further view keys; the class has only constants and no behavior.
 */
package cn.ralrator.live.quotes.bandKing.helper;

public class StockViewUtils {

    public static final String STOCK_KLINE_SIXTY = "Min60"; //60分钟
    public static final String STOCK_KLINE_THIRTY = "Min30"; //30分钟
    public static final String STOCK_KLINE_FIFTEEN = "Min15";

    public static final String STOCK_KLINE_DAY = "Day";
    public static final String STOCK_KLINE_WEEK = "Week";
    public static final String STOCK_KLINE_MONTH = "Month";
    public static final String STOCK_TIMES = "Times";


    public static final String STOCK_TIMES_FIVE = "stockTime5";
}
