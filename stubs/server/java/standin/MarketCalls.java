// Stand-in for the app's backend (stubs/server): the market overview of the 行情 page and quotes.example quotes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend: the market overview of the 行情 page (data.quotes.example
 * /cowboy/market/home: rise/fall distribution, gainers and losers, hot industries and concepts, money
 * flow by industry, tools) and the quotes of quotes.example/stock/simple, all computed from the quotes
 * and sectors in stocks.json.
 */
final class MarketCalls {
    private final Backend b;

    MarketCalls(Backend b) {
        this.b = b;
        try {
            market = DataSet.read("market.json");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void register() {
        b.on("data.quotes.example", "/cowboy/market/home", this::marketHome);
        b.on("quotes.example", "/stock/simple", this::quotes);
        b.on("rank.example", "/quotation/rank/detail", this::rankDetail);
        b.on("data.quotes.example", "/fund/hot/module", this::hotModules);
        b.on("data.quotes.example", "/fund/hot/module/stock", this::hotModuleStocks);
        b.on("f10.stockapp.example", "/quotation/distribution", this::distribution);
        b.on("data.quotes.example", "/quotation/distribution/detail", this::distributionDetail);
        b.on("data.quotes.example", "/fund/category/rank", this::categoryRank);
        b.on("data.quotes.example", "/fund/stock/rank", this::stockFlowRank);
        new MarketListCalls(b, this).register();
    }

    /** market.json: 龙虎榜 trades, IPOs, placement plans, screener conditions, money flow per stock. */
    final JsonObject market;
    private static final String[][] BANDS = {{"涨停", "9.9", "100"}, {"5%以上", "5", "9.9"}, {"0-5%", "0.0001", "5"}, {"平盘", "0", "0"},
            {"0-5%", "-5", "-0.0001"}, {"5%以下", "-9.9", "-5"}, {"跌停", "-100", "-9.9"}};
    private static final int PAGE = 20;

    double ratio(JsonObject stock) {
        return Double.parseDouble(DataSet.str(b.quote(stock), "pxChgRatio"));
    }

    /** The stocks that are not indexes. */
    List<JsonObject> shares() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "code").startsWith("zs")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // quotes.example/stock/simple?securityIDs=a,b: quotes as PersonStock (StocksInfoResponse.infos); 1200.
    private Reply quotes(Call c) {
        JsonArray infos = new JsonArray();
        for (String code : c.p("securityIDs").split("[|,]")) {
            JsonObject s = b.stock(code.trim());
            if (s != null) {
                infos.add(b.quote(s));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.add("infos", infos);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    /** StockListModel rows of the stocks, sorted by the request's sort JSON ({"priceSort"|"pxChgRatioSort": "asc"|"desc"}). */
    JsonArray rows(List<JsonObject> list, String sortJson) {
        JsonObject sort = sortJson.startsWith("{") ? new com.google.gson.JsonParser().parse(sortJson).getAsJsonObject() : new JsonObject();
        String price = DataSet.str(sort, "priceSort"), ratio = DataSet.str(sort, "pxChgRatioSort");
        if (!price.isEmpty()) {
            list.sort(Comparator.comparingDouble(s -> Double.parseDouble(DataSet.str(s, "price"))));
        } else if (!ratio.isEmpty()) {
            list.sort(Comparator.comparingDouble(this::ratio));
        }
        if ("desc".equals(price.isEmpty() ? ratio : price)) {
            java.util.Collections.reverse(list);
        }
        JsonArray stocks = new JsonArray();
        for (JsonObject s : list) {
            JsonObject q = b.quote(s);
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(s, "code"));
            m.addProperty("stockName", DataSet.str(s, "name"));
            m.addProperty("lastPrice", DataSet.str(q, "currentPrice"));
            m.addProperty("rankValue", DataSet.str(q, "pxChgRatio"));
            stocks.add(m);
        }
        return stocks;
    }

    private JsonObject rank(String type, String name, boolean rising) {
        JsonArray stocks = rows(shares(), rising ? "{\"pxChgRatioSort\":\"desc\"}" : "{\"pxChgRatioSort\":\"asc\"}");
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("typeName", name);
        r.addProperty("rankName", "涨跌幅");
        r.addProperty("checkValue", "0");
        r.addProperty("fallAndRiseMark", rising ? "1" : "0");
        r.add("stockList", stocks);
        return r;
    }

    // data.quotes.example/cowboy/market/home (StockToolsResponse); QuotesFragment compares "10000".
    private Reply marketHome(Call c) {
        return Backend.ok(Backend.OK_REST, marketHomeFields());
    }

    private JsonObject marketHomeFields() {
        List<JsonObject> shares = shares();
        int up = 0, down = 0;
        String[][] bands = BANDS;
        int[] counts = new int[bands.length];
        for (JsonObject s : shares) {
            double r = ratio(s);
            up += r > 0 ? 1 : 0;
            down += r < 0 ? 1 : 0;
            for (int i = 0; i < bands.length; i++) {
                if (r >= Double.parseDouble(bands[i][1]) && r <= Double.parseDouble(bands[i][2])) {
                    counts[i]++;
                    break;
                }
            }
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i < bands.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("number", String.valueOf(counts[i]));
            p.addProperty("chgratioDistribution", bands[i][1]);
            p.addProperty("distributionName", bands[i][0]);
            p.addProperty("typeName", i < 3 ? "高值个数" : i == 3 ? "平盘" : "低值个数");
            points.add(p);
        }
        JsonObject graph = new JsonObject();
        graph.addProperty("raisTotal", String.valueOf(up));
        graph.addProperty("fallTotal", String.valueOf(down));
        graph.addProperty("raisRatio", String.valueOf(shares.isEmpty() ? 0 : 100 * up / shares.size()));
        graph.addProperty("fallRation", String.valueOf(shares.isEmpty() ? 0 : 100 * down / shares.size()));
        graph.add("poList", points);

        JsonArray ranks = new JsonArray();
        ranks.add(rank("1", "涨幅榜", true));
        ranks.add(rank("2", "跌幅榜", false));

        JsonArray industries = new JsonArray(), concepts = new JsonArray(), flows = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            JsonObject sec = e.getAsJsonObject();
            double sum = 0;
            int n = 0;
            JsonObject best = null;
            for (JsonElement code : DataSet.list(sec, "members")) {
                JsonObject s = b.stock(code.getAsString());
                if (s == null) {
                    continue;
                }
                sum += ratio(s);
                n++;
                if (best == null || ratio(s) > ratio(best)) {
                    best = s;
                }
            }
            double avg = n == 0 ? 0 : Math.round(100 * sum / n) / 100.0;
            JsonObject m = new JsonObject();
            m.addProperty("industryName", DataSet.str(sec, "industryName"));
            m.addProperty("sectionCode", DataSet.str(sec, "sectionCode"));
            m.addProperty("conceptId", DataSet.str(sec, "conceptId"));
            m.addProperty("avgPxChRatio", String.valueOf(avg));
            if (best != null) {
                JsonObject q = b.quote(best);
                m.addProperty("maxStockName", DataSet.str(best, "name"));
                m.addProperty("maxStockLaxtPrice", DataSet.str(q, "currentPrice"));
                m.addProperty("maxStockPxChRatio", DataSet.str(q, "pxChgRatio"));
            }
            ("concept".equals(DataSet.str(sec, "kind")) ? concepts : industries).add(m);
            if ("industry".equals(DataSet.str(sec, "kind"))) {
                JsonObject f = new JsonObject();
                f.addProperty("industryName", DataSet.str(sec, "industryName"));
                f.addProperty("industryId", DataSet.str(sec, "sectionCode"));
                f.addProperty("totalNetInflow", sec.get("netInflow").getAsDouble());
                f.addProperty("totalNetOutflow", sec.get("netOutflow").getAsDouble());
                f.addProperty("avgPxChgRatio", avg);
                flows.add(f);
            }
        }
        JsonObject out = new JsonObject();
        out.add("graphList", graph);
        out.add("rankList", ranks);
        out.add("hotModuleIndustry", industries);
        out.add("hotModuleConcept", concepts);
        out.add("categoryRank", flows);
        out.add("toolInfoList", DataSet.list(b.data.app, "marketTools").deepCopy());
        return out;
    }

    // rank.example/quotation/rank/detail?type=1 gainers, 2 losers (other types: by change, falling first): QuotesListResponse.detail; "10000".
    private Reply rankDetail(Call c) {
        String type = c.p("type");
        JsonObject out = new JsonObject();
        out.add("detail", rank(type, "1".equals(type) ? "涨幅榜" : "跌幅榜", "1".equals(type)));
        return Backend.ok(Backend.OK_REST, out);
    }

    private List<JsonObject> members(JsonObject sec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : DataSet.list(sec, "members")) {
            JsonObject s = b.stock(code.getAsString());
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    private JsonObject sectionModel(JsonObject sec) {
        double sum = 0;
        JsonObject best = null;
        List<JsonObject> ms = members(sec);
        for (JsonObject s : ms) {
            sum += ratio(s);
            best = best == null || ratio(s) > ratio(best) ? s : best;
        }
        JsonObject m = new JsonObject();
        m.addProperty("industryName", DataSet.str(sec, "industryName"));
        m.addProperty("sectionCode", DataSet.str(sec, "sectionCode"));
        m.addProperty("conceptId", DataSet.str(sec, "conceptId"));
        m.addProperty("avgPxChRatio", String.valueOf(ms.isEmpty() ? 0 : Math.round(100 * sum / ms.size()) / 100.0));
        if (best != null) {
            m.addProperty("maxStockName", DataSet.str(best, "name"));
            m.addProperty("maxStockLaxtPrice", DataSet.str(b.quote(best), "currentPrice"));
            m.addProperty("maxStockPxChRatio", DataSet.str(b.quote(best), "pxChgRatio"));
        }
        return m;
    }

    private static <T> List<T> page(List<T> list, int pageNum) {
        int from = Math.max(0, (pageNum - 1) * PAGE);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + PAGE));
    }

    // data.quotes.example/fund/hot/module?type=1 concepts|2 industries&pageNum&sort: ConceptResponse.hotModule; "10000".
    private Reply hotModules(Call c) {
        String kind = "1".equals(c.p("type")) ? "concept" : "industry";
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            if (kind.equals(DataSet.str(e.getAsJsonObject(), "kind"))) {
                list.add(sectionModel(e.getAsJsonObject()));
            }
        }
        list.sort(Comparator.comparingDouble(m -> Double.parseDouble(DataSet.str(m, "avgPxChRatio"))));
        if (!c.p("sort").contains("asc")) {
            java.util.Collections.reverse(list);
        }
        JsonArray out = new JsonArray();
        page(list, c.num("pageNum", 1)).forEach(out::add);
        JsonObject r = new JsonObject();
        r.add("hotModule", out);
        return Backend.ok(Backend.OK_REST, r);
    }

    // data.quotes.example/fund/hot/module/stock?sectionCode&pageNum&sort: the sector's members (HotModuleDetailResponse.stockList); "10000".
    private Reply hotModuleStocks(Call c) {
        JsonObject sec = DataSet.find(DataSet.list(b.data.stocks, "sectors"), "sectionCode", c.p("sectionCode"));
        JsonObject r = new JsonObject();
        r.add("stockList", rows(sec == null ? new ArrayList<>() : page(members(sec), c.num("pageNum", 1)), c.p("sort")));
        return Backend.ok(Backend.OK_REST, r);
    }

    /** The first band holding the stock's change (bands share their edges), as the market home counts it. */
    private String[] bandOf(JsonObject s) {
        for (String[] band : BANDS) {
            if (ratio(s) >= Double.parseDouble(band[1]) && ratio(s) <= Double.parseDouble(band[2])) {
                return band;
            }
        }
        return null;
    }

    private String[] band(String type) {
        for (String[] band : BANDS) {
            if (band[1].equals(type)) {
                return band;
            }
        }
        return null;
    }

    // f10.stockapp.example/quotation/distribution: GraphResponse (graphPo = the market home's totals, dstributionList = its bands); "10000".
    private Reply distribution(Call c) {
        JsonObject graph = marketHomeFields().getAsJsonObject("graphList");
        JsonObject r = new JsonObject();
        r.add("graphPo", graph);
        r.add("dstributionList", graph.get("poList"));
        return Backend.ok(Backend.OK_REST, r);
    }

    // data.quotes.example/quotation/distribution/detail?type=<band's chgratioDistribution>&pageNum&sort: the band's stocks; "10000".
    private Reply distributionDetail(Call c) {
        String[] band = band(c.p("type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shares()) {
            if (band != null && bandOf(s) == band) {
                list.add(s);
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("type", c.p("type"));
        detail.addProperty("typeName", band == null ? "" : band[0]);
        detail.add("stockList", rows(page(list, c.num("pageNum", 1)), c.p("sort")));
        JsonObject r = new JsonObject();
        r.addProperty("pageNum", c.p("pageNum"));
        r.add("detailList", detail);
        return Backend.ok(Backend.OK_REST, r);
    }

    private double flow(String code, boolean in) {
        JsonElement f = market.getAsJsonObject("stockFlows").get(code);
        return f == null ? 0 : f.getAsJsonArray().get(in ? 0 : 1).getAsDouble();
    }

    // data.quotes.example/fund/category/rank?flowType=1 in|2 out&selectNum: industries by that flow, largest first (categoryRank); "10000".
    private Reply categoryRank(Call c) {
        boolean in = !"2".equals(c.p("flowType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : DataSet.list(marketHomeFields(), "categoryRank")) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingDouble(m -> -m.get(in ? "totalNetInflow" : "totalNetOutflow").getAsDouble()));
        JsonArray out = new JsonArray();
        list.stream().limit(c.num("selectNum", 10)).forEach(out::add);
        JsonObject r = new JsonObject();
        r.add("categoryRank", out);
        return Backend.ok(Backend.OK_REST, r);
    }

    // data.quotes.example/fund/stock/rank?industryId&flowType&selectNum: the industry's stocks by that flow (stockRank); "10000".
    private Reply stockFlowRank(Call c) {
        boolean in = !"2".equals(c.p("flowType"));
        JsonObject sec = DataSet.find(DataSet.list(b.data.stocks, "sectors"), "sectionCode", c.p("industryId"));
        List<JsonObject> list = sec == null ? new ArrayList<>() : members(sec);
        list.sort(Comparator.comparingDouble(s -> -flow(DataSet.str(s, "code"), in)));
        JsonArray out = new JsonArray();
        for (JsonObject s : list.subList(0, Math.min(list.size(), c.num("selectNum", 10)))) {
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(s, "code"));
            m.addProperty("stockName", DataSet.str(s, "name"));
            m.addProperty("netInflow", flow(DataSet.str(s, "code"), true));
            m.addProperty("netOutflow", flow(DataSet.str(s, "code"), false));
            m.addProperty("pxChgRatio", ratio(s));
            out.add(m);
        }
        JsonObject r = new JsonObject();
        r.add("stockRank", out);
        return Backend.ok(Backend.OK_REST, r);
    }
}
