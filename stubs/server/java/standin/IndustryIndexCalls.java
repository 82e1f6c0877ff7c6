// Stand-in for the app's backend (stubs/server): the industry index tool's safe line and the value analysis' industry ranking.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's backend: analysis.quotes.example indexproduct/stock/safeline (a stock's two
 * safe lines, from its day bars: the highest high and lowest low of the last 20 days) and
 * analysis.stockapp.example indexproduct/stock/fundamental/industry/top/v2 (the stocks of the stock's
 * industry, stocks.json sectors of kind "industry": name, change %, price and value score; the ten best
 * by score, or with industryDetail a page sorted by the column asked). Success is "10000".
 */
final class IndustryIndexCalls {
    private static final int TOP = 10;
    private static final int PAGE = 20;
    private static final int BARS = 20;
    private final Backend b;

    IndustryIndexCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("analysis.quotes.example", "/indexproduct/stock/safeline", this::safeLine);
        b.on("analysis.stockapp.example", "/indexproduct/stock/fundamental/industry/top/v2", this::industryTop);
    }

    // indexproduct/stock/safeline (stockCode): StockSafeLineResponse's safeLine {safeUpLine, safeDownLine}.
    private Reply safeLine(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10004", "股票不存在");
        }
        List<double[]> days = new QuoteDetailCalls(b).days(s);
        double high = 0, low = Double.MAX_VALUE;
        for (double[] d : days.subList(days.size() - BARS, days.size())) {
            high = Math.max(high, d[1]);
            low = Math.min(low, d[2]);
        }
        JsonObject line = new JsonObject();
        line.addProperty("safeUpLine", f2(high));
        line.addProperty("safeDownLine", f2(low));
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.add("safeLine", line);
        return Backend.ok(Backend.OK_REST, out);
    }

    // industry/top/v2 (stockCode, industryDetail, sort "1" up / "2" down, sortType = column, pageNum):
    // BaseTopResponse's industyList {title, pageNum (the next page), headInfo, stockList (rows of columns)}.
    private Reply industryTop(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null || s.has("index")) {
            return Backend.fail("10004", "股票不存在");
        }
        JsonObject industry = null;
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            JsonObject sector = e.getAsJsonObject();
            if ("industry".equals(DataSet.str(sector, "kind")) && Backend.contains(DataSet.list(sector, "members"), DataSet.str(s, "code"))) {
                industry = sector;
            }
        }
        IndexProductCalls products = new IndexProductCalls(b);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement code : industry == null ? new JsonArray() : DataSet.list(industry, "members")) {
            JsonObject m = b.stock(code.getAsString());
            JsonObject q = b.quote(m);
            q.addProperty("score", DataSet.str(products.overview(m), "score"));
            rows.add(q);
        }
        String sortType = c.p("sortType"), sort = c.p("sort");
        String key = "1".equals(sortType) ? "currentPrice" : "2".equals(sortType) ? "pxChgRatio" : "score";
        Comparator<JsonObject> order = Comparator.comparingDouble(q -> Double.parseDouble(DataSet.str(q, key)));
        rows.sort("1".equals(sort) ? order : order.reversed());
        boolean detail = !c.p("industryDetail").isEmpty();
        int page = detail ? Math.max(1, Integer.parseInt(c.p("pageNum").isEmpty() ? "1" : c.p("pageNum"))) : 1;
        int size = detail ? PAGE : TOP;
        JsonArray stockList = new JsonArray();
        for (JsonObject q : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonArray row = new JsonArray();
            row.add(cell(q, 0, ""));
            row.add(cell(q, 2, DataSet.str(q, "pxChgRatio")));
            row.add(cell(q, 1, DataSet.str(q, "currentPrice")));
            row.add(cell(q, 15, DataSet.str(q, "score")));
            stockList.add(row);
        }
        JsonArray headInfo = new JsonArray();
        String[][] heads = {{"0", "股票名称"}, {"2", "涨跌幅"}, {"1", "最新价"}, {"15", "价值评分"}};
        for (String[] h : heads) {
            JsonObject head = new JsonObject();
            head.addProperty("text", h[1]);
            head.addProperty("sortType", Integer.parseInt(h[0]));
            head.addProperty("sort", h[0].equals(sortType) && !sort.isEmpty() ? sort : "0");
            headInfo.add(head);
        }
        String name = industry == null ? "" : DataSet.str(industry, "industryName");
        JsonObject list = new JsonObject();
        list.addProperty("title", name + (detail ? "行业排名" : "行业TOP10"));
        list.addProperty("pageNum", String.valueOf(page + 1));
        list.add("headInfo", headInfo);
        list.add("stockList", stockList);
        JsonObject out = new JsonObject();
        out.add("industyList", list);
        out.addProperty("refreshInterval", "60");
        return Backend.ok(Backend.OK_REST, out);
    }

    /** One column of a row (QuotesRankModel): the stock's name and code, and the column's value. */
    private static JsonObject cell(JsonObject q, int sortType, String value) {
        JsonObject cell = new JsonObject();
        cell.addProperty("stockName", DataSet.str(q, "stockName"));
        cell.addProperty("stockCode", DataSet.str(q, "stockCode"));
        cell.addProperty("value", value);
        cell.addProperty("sortType", sortType);
        return cell;
    }

    private static String f2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
