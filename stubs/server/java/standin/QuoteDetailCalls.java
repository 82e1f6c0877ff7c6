// Stand-in for the app's backend (stubs/server): one stock's quote page: snapshot, order book, minute line, K-lines.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: one stock's quote page (quotes.example/stock/{snapshot,quote,min,
 * five,day,week,month}, GET with securityID; hq.stockapp.example/stock/snapshotdetail.php, the same day's figures for
 * the quote page's "more" panel). Prices come from stocks.json (price, prevClose); the
 * intraday line and the K-line bars are made up from them by a fixed formula, so every run gives the
 * same points and the last bar / last minute always equals the stock's current price.
 *
 * Row formats (fields joined by "|", as the app splits them):
 * snapshot: code|name|preClose|open|high|low|price|time|volume|turnover|status|change|change%|swing%|turnover%;
 * minute (min, and each day of five): time (HHmm)|price|change|change%|volume|turnVolume|allVolume|allTurnVolume|avgPrice;
 * quote: 10 levels "price|volume", sell 5 .. sell 1 then buy 1 .. buy 5;
 * K-line bar: date|preClose|open|high|low|close|volume|turnVolume|ma5|ma10|ma30 (the order of the app's
 * customview.stockview.KLineEntity constructor, which SmallKLineFragment/KChartsFragment fill by position).
 */
final class QuoteDetailCalls {
    static final String HOST = "quotes.example";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final int DAYS = 260;
    /** Bars per K-line answer; KChartsView offers "load more" after a page of 250. */
    private static final int PAGE = 250;

    private final Backend b;

    QuoteDetailCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(HOST, "/stock/snapshot", this::snapshot);
        b.on("hq.stockapp.example", "/stock/snapshotdetail.php", this::snapshotDetail);
        b.on(HOST, "/stock/quote", this::quote);
        b.on(HOST, "/stock/min", this::minutes);
        b.on(HOST, "/stock/five", this::fiveDays);
        b.on(HOST, "/stock/day", c -> kline(c, "day"));
        b.on(HOST, "/stock/week", c -> kline(c, "week"));
        b.on(HOST, "/stock/month", c -> kline(c, "month"));
        b.on("analysis.quotes.example", "/indexproduct/order/status", this::indexTools);
    }

    /** SM·singleStockInfoV1's quote-page part (answered with the opinions by AskStockCalls): pool and value/activity scores. */
    static void addAnalysis(JsonObject s, JsonObject out) {
        int score = 60 + (int) (seed(s) * 40);
        out.addProperty("transactionInfo", DataSet.str(s, "pool"));
        out.add("basic", analysis("价值分析", score));
        out.add("activity", analysis("活跃分析", 100 - score / 2));
    }

    private static JsonObject analysis(String name, int score) {
        JsonObject m = new JsonObject();
        m.addProperty("typeName", name);
        m.addProperty("score", String.valueOf(score));
        m.addProperty("grade", score >= 80 ? "A" : score >= 60 ? "B" : "C");
        return m;
    }

    /** The analysis products offered on a listed stock's quote page: rising point and position line. */
    private static final String[][] TOOLS = {{"起涨点", "80001"}, {"持仓线", "80002"}};

    // analysis.quotes.example/indexproduct/order/status (stockCode): the product buttons (IndexStatusResponse.indexTools);
    // none for an index; 10000.
    private Reply indexTools(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        JsonArray tools = new JsonArray();
        if (s != null && !DataSet.str(s, "code").startsWith("zs")) {
            for (String[] t : TOOLS) {
                JsonObject m = new JsonObject();
                m.addProperty("productName", t[0]);
                m.addProperty("hasRight", "0");
                m.addProperty("refBusinessId", t[1]);
                m.addProperty("propagandaUrl", "");
                m.addProperty("webTitle", t[0]);
                m.addProperty("remainingDate", "");
                m.addProperty("productType", t[1]);
                tools.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.add("indexTools", tools);
        return Backend.ok(Backend.OK_REST, out);
    }

    private static String f2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double num(JsonObject s, String key) {
        return Double.parseDouble(DataSet.str(s, key));
    }

    /** The stock asked for, or null after answering "no such stock". */
    private JsonObject stockOf(Call c) {
        return b.stock(c.p("securityID"));
    }

    private static Reply unknown(Call c) {
        return Backend.fail("1404", "没有这只股票：" + c.p("securityID"));
    }

    /** A stable per-stock number in [0,1) for the shape of its made-up curves. */
    private static double seed(JsonObject s) {
        return (Math.abs(DataSet.str(s, "code").hashCode()) % 1000) / 1000.0;
    }

    /** The 242 trading minutes of a day, 09:30-11:30 and 13:00-15:00, as "HHmm" (FiveTimesView keys them by that number). */
    private static List<String> minutesOfDay() {
        List<String> out = new ArrayList<>();
        for (int m = 9 * 60 + 30; m <= 11 * 60 + 30; m++) {
            out.add(String.format("%02d%02d", m / 60, m % 60));
        }
        for (int m = 13 * 60 + 1; m <= 15 * 60; m++) {
            out.add(String.format("%02d%02d", m / 60, m % 60));
        }
        return out;
    }

    /** One day's minute rows from open to close (prevClose is the reference). */
    private static JsonArray dayRows(double prevClose, double open, double close, double seed, double baseVolume) {
        List<String> times = minutesOfDay();
        JsonArray rows = new JsonArray();
        double allVol = 0, allValue = 0;
        int n = times.size();
        for (int i = 0; i < n; i++) {
            double t = i / (double) (n - 1);
            double wiggle = Math.sin((t * 6 + seed * 3) * Math.PI) * 0.004 * prevClose * (1 - t);
            double p = open + (close - open) * t + wiggle;
            if (i == n - 1) {
                p = close;
            }
            double vol = baseVolume * (1.5 - t + 0.3 * Math.abs(Math.sin(i + seed)));
            double value = vol * p;
            allVol += vol;
            allValue += value;
            rows.add(times.get(i) + "|" + f2(p) + "|" + f2(p - prevClose) + "|" + f2((p - prevClose) * 100 / prevClose) + "|"
                    + Math.round(vol) + "|" + Math.round(value) + "|" + Math.round(allVol) + "|" + Math.round(allValue) + "|"
                    + f2(allValue / allVol));
        }
        return rows;
    }

    private static double openOf(JsonObject s) {
        double prev = num(s, "prevClose"), price = num(s, "price");
        return prev + (price - prev) * 0.2;
    }

    /** The day's figures of a stock: {prevClose, price, open, high, low, volume, turnover}. */
    private static double[] day(JsonObject s) {
        double prev = num(s, "prevClose"), price = num(s, "price"), open = openOf(s);
        double volume = 1_000_000 * (1 + seed(s));
        return new double[]{prev, price, open, Math.max(Math.max(prev, price), open) * 1.006, Math.min(Math.min(prev, price), open) * 0.994,
            volume, volume * (price + prev) / 2};
    }

    // /stock/snapshot: the header of the quote page (StockQuoSnapshotResponse); StockInfoActivity compares "1200".
    private Reply snapshot(Call c) {
        JsonObject s = stockOf(c);
        if (s == null) {
            return unknown(c);
        }
        double[] d = day(s);
        double prev = d[0], price = d[1], open = d[2], high = d[3], low = d[4], volume = d[5], value = d[6];
        boolean index = DataSet.str(s, "code").startsWith("zs");
        String row = DataSet.str(s, "code") + "|" + DataSet.str(s, "name") + "|" + f2(prev) + "|" + f2(open) + "|" + f2(high) + "|"
                + f2(low) + "|" + f2(price) + "|15:00:00|" + Math.round(volume) + "|" + Math.round(value) + "|103|" + f2(price - prev) + "|"
                + f2((price - prev) * 100 / prev) + "|" + f2((high - low) * 100 / prev) + "|" + (index ? "" : f2(1.2 + seed(s)));
        JsonObject out = new JsonObject();
        out.addProperty("snapshot", row);
        out.addProperty("type", index ? "1" : "0");
        out.addProperty("serverTime", "15:00:00");
        out.addProperty("preClose", f2(prev));
        out.addProperty("highLimitPx", f2(prev * 1.1));
        out.addProperty("lowLimitPx", f2(prev * 0.9));
        out.addProperty("llPFShare", "800000000");
        out.addProperty("llTotalShare", "1000000000");
        out.addProperty("securityName", DataSet.str(s, "name"));
        out.addProperty("status", "103");
        out.addProperty("allowed", "1");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // hq.stockapp.example/stock/snapshotdetail.php?securityID: the day's figures (SnapshotResponse) that the quote page's
    // "more" panel lists; StockInfoActivity compares "10000". 1e9 shares, 80% of them float (as /stock/snapshot says),
    // EPS = price/20 and book value = price/2 a share (F10Calls' finbasic), so P/E 20 and P/B 2.
    private Reply snapshotDetail(Call c) {
        JsonObject s = stockOf(c);
        if (s == null) {
            return Backend.fail("10001", "没有这只股票：" + c.p("securityID"));
        }
        double[] d = day(s);
        boolean index = DataSet.str(s, "code").startsWith("zs");
        double shares = 1e9, floating = 8e8;
        JsonObject out = new JsonObject();
        out.addProperty("preClosePx", f2(d[0]));
        out.addProperty("openPx", f2(d[2]));
        out.addProperty("highPx", f2(d[3]));
        out.addProperty("lowPx", f2(d[4]));
        out.addProperty("highLimitPx", f2(d[0] * 1.1));
        out.addProperty("lowLimitPx", f2(d[0] * 0.9));
        out.addProperty("llVolume", String.valueOf(Math.round(d[5])));
        out.addProperty("llValue", String.valueOf(Math.round(d[6])));
        out.addProperty("pxAmplitude", f2((d[3] - d[4]) * 100 / d[0]));
        if (!index) {
            out.addProperty("turnOver", f2(d[5] * 100 / floating));
            out.addProperty("pe", "20");
            out.addProperty("pb", "2");
            out.addProperty("liangBi", f2(1 + seed(s)));
            double bids = 0, asks = 0;
            for (int i = 1; i <= 5; i++) {
                asks += 100 * (i + 3); // the order book of /stock/quote
                bids += 100 * (i + 5);
            }
            out.addProperty("weiBi", f2((bids - asks) * 100 / (bids + asks)));
            out.addProperty("innerDisk", String.valueOf(Math.round(d[5] / 100 * 0.45)));
            out.addProperty("outerDisk", String.valueOf(Math.round(d[5] / 100) - Math.round(d[5] / 100 * 0.45)));
            out.addProperty("llTotalShare", String.valueOf((long) shares));
            out.addProperty("llPFShare", String.valueOf((long) floating));
            out.addProperty("llTotalValue", f2(shares * d[1]));
            out.addProperty("llFlowValue", f2(floating * d[1]));
        }
        return Backend.ok(Backend.OK_REST, out);
    }

    // /stock/quote: the order book around the current price.
    private Reply quote(Call c) {
        JsonObject s = stockOf(c);
        if (s == null) {
            return unknown(c);
        }
        double price = num(s, "price");
        JsonArray levels = new JsonArray();
        for (int i = 5; i >= 1; i--) {
            levels.add(f2(price + 0.01 * i) + "|" + (100 * (i + 3)));
        }
        for (int i = 1; i <= 5; i++) {
            levels.add(f2(price - 0.01 * i) + "|" + (100 * (i + 5)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("preClose", f2(num(s, "prevClose")));
        out.add("quote", levels);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** Today's minute rows of a stock, as {"rows":[...]} (also used by the quant radar). */
    String minuteLine(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("rows", dayRows(num(s, "prevClose"), openOf(s), num(s, "price"), seed(s), 5000));
        return o.toString();
    }

    // /stock/min: today's minute line.
    private Reply minutes(Call c) {
        JsonObject s = stockOf(c);
        if (s == null) {
            return unknown(c);
        }
        double prev = num(s, "prevClose");
        JsonObject out = new JsonObject();
        out.addProperty("preClose", f2(prev));
        out.addProperty("highLimitPx", f2(prev * 1.1));
        out.addProperty("lowLimitPx", f2(prev * 0.9));
        out.addProperty("status", "103");
        out.addProperty("date", DataSet.str(b.data.stocks, "tradeDate"));
        out.addProperty("allowed", "1");
        out.addProperty("serverTime", "15:00");
        out.add("minData", dayRows(prev, openOf(s), num(s, "price"), seed(s), 5000));
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** Daily closes, oldest first, ending with today's price; day[i] = {open, high, low, close, preClose, volume}. */
    List<double[]> days(JsonObject s) {
        double price = num(s, "price"), prev = num(s, "prevClose"), sd = seed(s);
        double[] close = new double[DAYS];
        close[DAYS - 1] = price;
        close[DAYS - 2] = prev;
        for (int i = DAYS - 3; i >= 0; i--) {
            double step = Math.sin((i + sd * 17) * 0.37) * 0.012 + Math.cos((i + sd * 5) * 0.11) * 0.006;
            close[i] = close[i + 1] / (1 + step);
        }
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            double pc = i == 0 ? close[0] / 1.003 : close[i - 1];
            double open = pc + (close[i] - pc) * 0.3;
            double high = Math.max(open, close[i]) * (1 + 0.004 + 0.004 * Math.abs(Math.sin(i + sd)));
            double low = Math.min(open, close[i]) * (1 - 0.004 - 0.004 * Math.abs(Math.cos(i + sd)));
            double volume = 800_000 * (1 + 0.5 * Math.abs(Math.sin(i * 0.7 + sd)));
            out.add(new double[]{open, high, low, close[i], pc, volume});
        }
        return out;
    }

    /** The trading dates (weekdays) of the bars, ending at the data set's trade date. */
    List<LocalDate> dates() {
        LocalDate d = LocalDate.parse(DataSet.str(b.data.stocks, "tradeDate"));
        List<LocalDate> out = new ArrayList<>();
        while (out.size() < DAYS) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                out.add(0, d);
            }
            d = d.minusDays(1);
        }
        return out;
    }

    // /stock/five: the last five days' minute lines (FiveDataModel: date + rows).
    private Reply fiveDays(Call c) {
        JsonObject s = stockOf(c);
        if (s == null) {
            return unknown(c);
        }
        List<double[]> days = days(s);
        List<LocalDate> dates = dates();
        JsonArray five = new JsonArray();
        for (int i = DAYS - 5; i < DAYS; i++) {
            double[] d = days.get(i);
            JsonObject m = new JsonObject();
            m.addProperty("date", dates.get(i).format(DAY));
            m.add("infos", dayRows(d[4], d[0], d[3], seed(s) + i, 5000));
            five.add(m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("serverTime", "15:00");
        out.add("fiveData", five);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private static double avgClose(List<double[]> bars, int end, int n) {
        double sum = 0;
        int k = 0;
        for (int i = Math.max(0, end - n + 1); i <= end; i++) {
            sum += bars.get(i)[3];
            k++;
        }
        return sum / k;
    }

    // /stock/{day,week,month}?beginDate=yyyyMMdd: up to PAGE K-line bars, newest first (KChartsView draws index 0
    // at the right); with beginDate (the oldest date the chart holds) the page of bars before it ("load more").
    private Reply kline(Call c, String period) {
        JsonObject s = stockOf(c);
        if (s == null) {
            return unknown(c);
        }
        List<double[]> days = days(s);
        List<LocalDate> dates = dates();
        List<double[]> bars = new ArrayList<>();
        List<LocalDate> barDates = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            LocalDate d = dates.get(i);
            boolean sameBar = !bars.isEmpty() && ("week".equals(period)
                    ? d.minusDays(d.getDayOfWeek().getValue() - 1).equals(prevMonday(barDates))
                    : "month".equals(period) && d.getMonth() == barDates.get(barDates.size() - 1).getMonth());
            double[] day = days.get(i);
            if (sameBar) {
                double[] bar = bars.get(bars.size() - 1);
                bar[1] = Math.max(bar[1], day[1]);
                bar[2] = Math.min(bar[2], day[2]);
                bar[3] = day[3];
                bar[5] += day[5];
                barDates.set(barDates.size() - 1, d);
            } else {
                bars.add(day.clone());
                barDates.add(d);
            }
        }
        String begin = c.p("beginDate").trim();
        JsonArray kline = new JsonArray(), tradeDates = new JsonArray();
        for (int i = bars.size() - 1; i >= 0 && kline.size() < PAGE; i--) {
            String date = barDates.get(i).format(DAY);
            if (!begin.isEmpty() && date.compareTo(begin) >= 0) {
                continue;
            }
            double[] bar = bars.get(i);
            kline.add(date + "|" + f2(bar[4]) + "|" + f2(bar[0]) + "|" + f2(bar[1]) + "|" + f2(bar[2]) + "|" + f2(bar[3]) + "|"
                    + Math.round(bar[5]) + "|" + Math.round(bar[5] * bar[3]) + "|" + f2(avgClose(bars, i, 5)) + "|"
                    + f2(avgClose(bars, i, 10)) + "|" + f2(avgClose(bars, i, 30)));
            tradeDates.add(date);
        }
        JsonObject out = new JsonObject();
        out.add("kline", kline);
        out.add("tradeDates", tradeDates);
        out.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
        out.addProperty("isTradeTime", 0);
        out.addProperty("desc", "");
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    private static LocalDate prevMonday(List<LocalDate> barDates) {
        LocalDate last = barDates.get(barDates.size() - 1);
        return last.minusDays(last.getDayOfWeek().getValue() - 1);
    }
}
