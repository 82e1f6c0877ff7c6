// Stand-in for the app's backend (stubs/server): the 量化 (quant) tab and its market radar.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: the 量化 (quant) tab, aistock.stockapp.example/index/v2 (bar,
 * product cards, ads, tools and stock picks from quant.json, with the picks' quotes computed from
 * stocks.json) and analysis.stockapp.example/intelligent/service/exp/radar (the market radar: the
 * Shanghai index's minute line, temperature, strategy label). Both report success as "10000".
 */
final class QuantCalls {
    private final Backend b;

    QuantCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("aistock.stockapp.example", "/index/v2", this::home);
        b.on("analysis.stockapp.example", "/intelligent/service/exp/radar", this::radar);
        b.on("aistock.stockapp.example", "/index/selected", this::selected);
        b.on("analysis.example", "/intelligent/service/base/info", this::conceptInfo);
        b.on("analysis.quotes.example", "/intelligent/service/concept/stocks", this::conceptStocks);
        b.on("quotes-api.example", "/hot/track/more/limitstock", this::limitStocks);
        b.on("aistock.quotes.example", "/shake/index", this::shakeIndex);
        b.on("aistock.quotes.example", "/shake/query", this::shakeQuery);
        b.on("aistock.quotes.example", "/shake/history", this::shakeHistory);
        b.on("analysis.market.example", "/market/index/judgment", this::marketJudgment);
        b.on("quotes.example", "/quotation/channel/plate", this::plate);
        b.on("analysis.example", "/hot/track/index", this::hotTrack);
        b.on("aistock.quotes.example", "/survey/query", this::survey);
        b.on("analysis.example", "/exp/basic/info", this::strategyInfo);
        b.on("analysis.example", "/kline/activity/data", this::activityKLine);
        b.on("kline-service.example", "/kline/activity/data", this::activityKLine); // the shake card's chart
        b.on("analysis.example", "/kline/v4/basic", this::kLineBasic);
        b.on("analysis.example", "/kline/v4/data", this::kLineData);
    }

    private static final int KLINE_PAGE = 120;

    /**
     * Day bars of the stock (QuoteDetailCalls' series) as the app's KLine, newest first: with action "2" (load more) the page before
     * tradeDate, with "1" (new bars) those from tradeDate on, else the newest page. Other periods get day bars too.
     */
    private JsonObject bars(JsonObject s, String action, String tradeDate) {
        QuoteDetailCalls quotes = new QuoteDetailCalls(b);
        java.util.List<double[]> days = quotes.days(s);
        java.util.List<java.time.LocalDate> dates = quotes.dates();
        JsonArray kLine = new JsonArray(), tradeDates = new JsonArray();
        for (int i = days.size() - 1; i >= 0 && kLine.size() < KLINE_PAGE; i--) {
            String date = dates.get(i).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            if ("2".equals(action) && date.compareTo(tradeDate) >= 0 || "1".equals(action) && date.compareTo(tradeDate) < 0) {
                continue;
            }
            double[] d = days.get(i);
            JsonObject k = new JsonObject();
            k.addProperty("tradeDate", date);
            k.addProperty("preClosePrice", f2(d[4]));
            k.addProperty("openPrice", f2(d[0]));
            k.addProperty("highPrice", f2(d[1]));
            k.addProperty("lowPrice", f2(d[2]));
            k.addProperty("closePrice", f2(d[3]));
            k.addProperty("llVolume", String.valueOf((long) d[5]));
            k.addProperty("llValue", f2(d[5] * d[3]));
            for (int n : new int[]{5, 10, 20, 30, 60}) {
                double sum = 0;
                for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                    sum += days.get(j)[3];
                }
                k.addProperty("ma" + n, f2(sum / Math.min(n, i + 1)));
            }
            k.addProperty("volumeChangePct", "0");
            kLine.add(k);
            tradeDates.add(date);
        }
        JsonObject out = new JsonObject();
        out.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate").replace("-", ""));
        out.addProperty("isTradeTime", 0);
        out.add("kLine", kLine);
        out.add("tradeDateList", tradeDates);
        return out;
    }

    // analysis.example/kline/activity/data {stockCode, klineType}: the 测一测 trading-point chart (ActivityData: day bars, no index); "10000".
    private Reply activityKLine(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "暂无该股票的K线");
        }
        JsonObject out = bars(s, null, null);
        out.addProperty("cleanSize", 0);
        return Backend.ok(Backend.OK_REST, out);
    }

    /** An IndexInfoModel (every field set: the app's model has no nullable ones). */
    private static JsonObject indexInfo(String type, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("name", name);
        m.addProperty("right", 1);
        for (String k : new String[]{"webTitle", "promotionUrl", "contractUrl", "protocolUrl", "fundIndexParameter"}) {
            m.addProperty(k, "");
        }
        m.add("yAxisScales", new JsonArray());
        for (String k : new String[]{"descMap", "desc2Map", "desc3Map"}) {
            m.add(k, new JsonObject());
        }
        return m;
    }

    private static JsonArray indexList(String type, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("name", name);
        m.addProperty("selected", "1");
        JsonArray list = new JsonArray();
        list.add(m);
        return list;
    }

    // analysis.example/kline/v4/basic {stockCode, klineType, functionId 1 short-term|2 diamond}: the chart's indexes (KLineBasicResponse):
    // main chart 多空信号 (13) or 钻石顶底 (37), one auxiliary chart 量能 (12); "10000".
    private Reply kLineBasic(Call c) {
        if (b.stock(c.p("stockCode")) == null) {
            return Backend.fail("10001", "暂无该股票的K线");
        }
        boolean diamond = "2".equals(c.p("functionId"));
        return kLineBasic(diamond ? "37" : "13", diamond ? "钻石顶底" : "多空信号");
    }

    /** A K-line basic answer (KLineBasicResponse) with main index main and the auxiliary chart 量能 (12); "10000". */
    static Reply kLineBasic(String main, String mainName) {
        JsonObject infos = new JsonObject();
        infos.add(main, indexInfo(main, mainName));
        infos.add("12", indexInfo("12", "量能"));
        JsonObject aux = new JsonObject();
        aux.add("indexList", indexList("12", "量能"));
        JsonArray auxiliary = new JsonArray();
        auxiliary.add(aux);
        JsonArray auxSelected = new JsonArray();
        auxSelected.add("12");
        JsonObject info = new JsonObject();
        info.add("primaryIndex", indexList(main, mainName));
        info.addProperty("primaryIndexSelected", main);
        info.add("auxiliaryIndexSelected", auxSelected);
        info.add("auxiliaryIndex", auxiliary);
        JsonObject out = new JsonObject();
        out.addProperty("cleanSize", 0);
        out.addProperty("subscribe", "0");
        out.add("indexInfo", infos);
        out.add("klineInfo", info);
        return Backend.ok(Backend.OK_REST, out);
    }

    // analysis.example/kline/v4/data {stockCode, tradeDate, action, klineType}: the bars (KLineDataModel) with empty index series; "10000".
    private Reply kLineData(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "暂无该股票的K线");
        }
        JsonObject out = bars(s, c.p("action"), c.p("tradeDate"));
        out.addProperty("klineType", c.p("klineType"));
        for (String k : new String[]{"diamondXy", "expTrenceLine", "llvolume", "signalPoint", "shortWave", "multiSpace", "trendLine",
                "positionLine", "energyLine", "holdColor4Line", "totalNetInflow", "zlFundActivity", "zlFundEnergy", "bsPoint", "zlNetInflow",
                "diamondTopBottom", "CCI", "RSI", "KDJ", "WR", "OBV"}) {
            out.add(k, new JsonArray());
        }
        return Backend.ok(Backend.OK_REST, out);
    }

    // analysis.example/exp/basic/info {stockCode (blank: the Shanghai index), functionId 1 short-term|2 diamond}: the stock's quote
    // (expMinData) and signal (strategyVo): diamond bottom (1) when it rises, top (-1) when it falls; short-term 加仓 (1) from +2%,
    // 减仓 (3) from -2%, else 空仓 (2); diamond also lists today's signal (diamondStrategys); "10000".
    private Reply strategyInfo(Call c) {
        JsonObject s = c.p("stockCode").trim().isEmpty() ? b.stock("zs000001") : b.stock(c.p("stockCode"));
        if (s == null) {
            return Backend.fail("10001", "暂无该股票的策略");
        }
        JsonObject q = b.quote(s);
        double prev = Double.parseDouble(DataSet.str(s, "prevClose")), price = Double.parseDouble(DataSet.str(s, "price"));
        double open = prev + (price - prev) * 0.2, ratio = Double.parseDouble(DataSet.str(q, "pxChgRatio"));
        JsonObject exp = new JsonObject();
        exp.addProperty("expCode", DataSet.str(s, "code"));
        exp.addProperty("expName", DataSet.str(s, "name"));
        exp.addProperty("lastPx", DataSet.str(q, "currentPrice"));
        exp.addProperty("preClosePx", DataSet.str(s, "prevClose"));
        exp.addProperty("openPx", f2(open));
        exp.addProperty("highPx", f2(Math.max(open, price)));
        exp.addProperty("lowPx", f2(Math.min(open, price)));
        exp.addProperty("pxChg", DataSet.str(q, "pxChg"));
        exp.addProperty("pxChgRatio", DataSet.str(q, "pxChgRatio"));
        exp.addProperty("volume", "0");
        exp.addProperty("value", "0");
        boolean diamond = "2".equals(c.p("functionId"));
        int type = diamond ? (ratio >= 0 ? 1 : -1) : ratio >= 2 ? 1 : ratio <= -2 ? 3 : 2;
        String name = diamond ? (type == 1 ? "钻石底" : "钻石顶") : type == 1 ? "加仓" : type == 3 ? "减仓" : "空仓";
        JsonObject vo = new JsonObject();
        vo.addProperty("zsStrategyType", type);
        vo.addProperty("zsStrategyName", name);
        vo.addProperty("zsStrategyInfo", DataSet.str(s, "name") + "今日" + (ratio >= 0 ? "涨" : "跌") + Math.abs(ratio) + "%");
        vo.addProperty("zsStrategyAdvice", name);
        vo.addProperty("withinFive", "1");
        JsonObject out = new JsonObject();
        out.addProperty("allowed", 0);
        out.addProperty("currentStocCode", DataSet.str(s, "code"));
        out.addProperty("currentStocName", DataSet.str(s, "name"));
        out.addProperty("mainTitle", diamond ? "钻石底顶" : "短线策略");
        out.addProperty("declare", DataSet.str(b.data.quant, "declare"));
        out.add("expMinData", exp);
        out.add("strategyVo", vo);
        JsonArray diamonds = new JsonArray();
        if (diamond) {
            JsonObject d = new JsonObject();
            d.addProperty("title", DataSet.str(s, "name"));
            d.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
            d.addProperty("strategy", name);
            d.addProperty("strategyType", String.valueOf(type));
            d.addProperty("withinFive", "1");
            diamonds.add(d);
        }
        out.add("diamondStrategys", diamonds);
        return Backend.ok(Backend.OK_REST, out);
    }

    // quotes.example/quotation/channel/plate: 观市 plates (PlateResponseWrapper): modelType 1 the index radar with its concept moves,
    // 4 industries and 5 concepts (ConceptModel, best average change first); isTradeTime 0 (the data set is a closed day: no polling).
    private Reply plate(Call c) {
        JsonArray result = new JsonArray();
        JsonObject radar = new JsonObject();
        radar.addProperty("modelType", 1);
        radar.addProperty("modelName", "盘口异动");
        radar.addProperty("plateOpportunity", DataSet.str(b.data.quant, "strategy"));
        radar.add("expInfo", expInfo(b.stock("zs000001")));
        radar.add("radarChangeList", radarChanges());
        result.add(radar);
        for (String kind : new String[]{"industry", "concept"}) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
                if (kind.equals(DataSet.str(e.getAsJsonObject(), "kind"))) {
                    list.add(sector(e.getAsJsonObject()));
                }
            }
            list.sort(java.util.Comparator.comparingDouble(m -> -Double.parseDouble(DataSet.str(m, "avgPxChRatio"))));
            JsonArray modules = new JsonArray();
            list.forEach(modules::add);
            JsonObject m = new JsonObject();
            m.addProperty("modelType", "industry".equals(kind) ? 4 : 5);
            m.addProperty("modelName", "industry".equals(kind) ? "行业轮动" : "热点概念");
            m.addProperty("plateOpportunity", list.isEmpty() ? "" : DataSet.str(list.get(0), "industryName") + "领涨");
            m.add("hotModuleConcept", modules);
            result.add(m);
        }
        JsonObject out = new JsonObject();
        out.addProperty("declare", DataSet.str(b.data.quant, "declare"));
        out.addProperty("isTradeTime", 0);
        out.add("result", result);
        return Backend.ok(Backend.OK_REST, out);
    }

    /** A sector as ConceptModel: its members' average change and its best member. */
    /** The rows (as sector gives them) of the concept sectors whose members hold the stock. */
    JsonArray concepts(JsonObject s) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            JsonObject sec = e.getAsJsonObject();
            if ("concept".equals(DataSet.str(sec, "kind")) && Backend.contains(DataSet.list(sec, "members"), DataSet.str(s, "code"))) {
                rows.add(sector(sec));
            }
        }
        return rows;
    }

    JsonObject sector(JsonObject sec) {
        double sum = 0;
        JsonObject best = null;
        for (JsonElement code : DataSet.list(sec, "members")) {
            JsonObject q = b.quote(b.stock(code.getAsString()));
            sum += Double.parseDouble(DataSet.str(q, "pxChgRatio"));
            best = best == null || Double.parseDouble(DataSet.str(q, "pxChgRatio")) > Double.parseDouble(DataSet.str(best, "pxChgRatio")) ? q : best;
        }
        JsonObject m = new JsonObject();
        m.addProperty("industryName", DataSet.str(sec, "industryName"));
        m.addProperty("sectionCode", DataSet.str(sec, "sectionCode"));
        m.addProperty("conceptId", DataSet.str(sec, "conceptId"));
        m.addProperty("avgPxChRatio", f2(best == null ? 0 : sum / DataSet.list(sec, "members").size()));
        if (best != null) {
            m.addProperty("maxStockName", DataSet.str(best, "stockName"));
            m.addProperty("maxStockLaxtPrice", DataSet.str(best, "currentPrice"));
            m.addProperty("maxStockPxChRatio", DataSet.str(best, "pxChgRatio"));
        }
        return m;
    }

    // analysis.example/hot/track/index: 观市 hotspot tracking (HotspotTracking): column 2 the hot stocks (stocks.json hotStocks,
    // isAttention from the user's watch list), 3 limit-up and 4 limit-down stocks (past quant.json limitRatio, latest first).
    private Reply hotTrack(Call c) {
        JsonObject user = b.user(c);
        JsonArray mine = user == null ? new JsonArray() : Backend.userList(user, "myStocks");
        JsonArray hot = new JsonArray();
        for (JsonElement code : DataSet.list(b.data.stocks, "hotStocks")) {
            JsonObject q = b.quote(b.stock(code.getAsString()));
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(q, "stockCode"));
            m.addProperty("stockName", DataSet.str(q, "stockName"));
            m.addProperty("pxChgRatio", Double.parseDouble(DataSet.str(q, "pxChgRatio")));
            m.addProperty("price", Double.parseDouble(DataSet.str(q, "currentPrice")));
            m.addProperty("reason", "今日热门");
            m.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
            m.addProperty("isAttention", Backend.contains(mine, code.getAsString()) ? 1 : 0);
            hot.add(m);
        }
        JsonArray content = new JsonArray();
        content.add(column(2, "龙虎榜", hot));
        content.add(column(3, "涨停", limitList(true, true)));
        content.add(column(4, "跌停", limitList(false, true)));
        JsonObject out = new JsonObject();
        out.addProperty("title", "热点追踪");
        out.addProperty("allowed", 0);
        out.addProperty("bottomDesc", DataSet.str(b.data.quant, "declare"));
        out.add("content", content);
        return Backend.ok(Backend.OK_REST, out);
    }

    private JsonObject column(int type, String name, JsonArray stocks) {
        JsonObject m = new JsonObject();
        m.addProperty("columnType", type);
        m.addProperty("columnName", name);
        m.add("stockList", stocks);
        m.add("tableList", DataSet.list(b.data.quant, "limitTable").deepCopy());
        return m;
    }

    // aistock.quotes.example/survey/query {stockCode}: 测一测 result (TestStockResultResponse), "10000": fundamental = rank by price,
    // activeDegree = rank by change among the shares (score 100 for the first, less 10 a place), trading point 买卖点 without right.
    private Reply survey(Call c) {
        JsonObject s = b.stock(c.p("stockCode"));
        if (s == null || DataSet.str(s, "code").startsWith("zs")) {
            return Backend.fail("10001", "暂不支持该股票");
        }
        JsonObject user = b.user(c);
        String code = DataSet.str(s, "code");
        JsonArray byPrice = ranking("基本面排名", "80004", false).getAsJsonArray("stockList");
        JsonArray byChange = ranking("活跃度排名", "80005", true).getAsJsonArray("stockList");
        int pr = rankOf(byPrice, code), ar = rankOf(byChange, code), total = byPrice.size();
        JsonObject fundamental = new JsonObject();
        fundamental.addProperty("productType", "80004");
        fundamental.addProperty("score", 100 - 10 * (pr - 1));
        fundamental.addProperty("showType", pr <= total / 2 ? "优" : "中");
        fundamental.addProperty("showTypeScore", 100 - 10 * (pr - 1));
        fundamental.addProperty("rank", pr);
        fundamental.addProperty("totalRank", total);
        fundamental.add("scoreList", radarItems(pr, "盈利能力", "成长能力", "偿债能力"));
        JsonArray overs = new JsonArray();
        for (JsonElement e : byPrice) {
            JsonObject r = e.getAsJsonObject();
            if (overs.size() < 3 && (overs.size() < 2 || code.equals(DataSet.str(r, "stockCode")))) {
                String score = String.valueOf(100 - 10 * (r.get("rank").getAsInt() - 1));
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(r, "stockCode"));
                m.addProperty("stockName", DataSet.str(r, "stockName"));
                m.addProperty("effectiveScore", score);
                m.addProperty("profitScore", score);
                m.addProperty("debtScore", score);
                m.addProperty("totalScore", score);
                overs.add(m);
            }
        }
        fundamental.add("stockList", overs);
        JsonObject active = new JsonObject();
        active.addProperty("activityNum", 100 - 10 * (ar - 1));
        active.addProperty("score", 100 - 10 * (ar - 1));
        active.addProperty("rank", ar);
        active.addProperty("totalRank", total);
        active.addProperty("productType", "80005");
        active.add("radarList", radarItems(ar, "换手", "量比", "振幅", "涨幅", "资金"));
        active.add("showList", radarItems(ar, "量比", "涨幅"));
        JsonObject point = new JsonObject();
        point.addProperty("productType", "80006");
        point.addProperty("productName", "买卖点");
        point.addProperty("hasRight", "0");
        point.addProperty("riskManageControl", false);
        JsonArray ops = new JsonArray();
        JsonObject op = new JsonObject();
        op.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
        op.addProperty("strategy", ar <= total / 2 ? "<!32|买入|#cd413a!>" : "<!32|卖出|#2e9a4e!>");
        op.addProperty("subscribe", "0");
        ops.add(op);
        point.add("operateList", ops);
        JsonObject out = new JsonObject();
        out.addProperty("stockCode", code);
        out.addProperty("stockName", DataSet.str(s, "name"));
        out.addProperty("isConcern", user != null && Backend.contains(Backend.userList(user, "myStocks"), code) ? 1 : 0);
        out.addProperty("bottomDesc", DataSet.str(b.data.quant, "declare"));
        out.add("fundamental", fundamental);
        out.add("activeDegree", active);
        out.add("tradingPoint", point);
        return Backend.ok(Backend.OK_REST, out);
    }

    private static int rankOf(JsonArray ranking, String code) {
        JsonObject r = DataSet.find(ranking, "stockCode", code);
        return r == null ? ranking.size() : r.get("rank").getAsInt();
    }

    /** RadarItems named so, rated 5 for the first place, one less for each two places down (at least 1). */
    private static JsonArray radarItems(int rank, String... names) {
        JsonArray out = new JsonArray();
        int rating = Math.max(1, 5 - (rank - 1) / 2);
        for (String n : names) {
            JsonObject m = new JsonObject();
            m.addProperty("name", n);
            m.addProperty("rating", rating);
            m.addProperty("showType", rating >= 4 ? "强" : rating >= 3 ? "中" : "弱");
            out.add(m);
        }
        return out;
    }

    // analysis.market.example/market/index/judgment {type 1 trend|2 limit}: 观市 market research (marketResearch.Response):
    // the short-term pick = the three shares rising most, the diamond signal from the Shanghai index's change; "10000".
    private Reply marketJudgment(Call c) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "code").startsWith("zs")) {
                list.add(b.quote(e.getAsJsonObject()));
            }
        }
        list.sort(java.util.Comparator.comparingDouble(m -> -Double.parseDouble(DataSet.str(m, "pxChgRatio"))));
        JsonArray picks = new JsonArray();
        for (JsonObject q : list.subList(0, Math.min(3, list.size()))) {
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(q, "stockCode"));
            m.addProperty("stockName", DataSet.str(q, "stockName"));
            m.addProperty("strategy", "涨" + DataSet.str(q, "pxChgRatio") + "%");
            picks.add(m);
        }
        JsonObject shortStrategy = new JsonObject();
        shortStrategy.addProperty("title", "2".equals(c.p("type")) ? "短线王·涨停" : "短线王·趋势");
        shortStrategy.add("stockList", picks);
        boolean up = Double.parseDouble(DataSet.str(b.quote(b.stock("zs000001")), "pxChgRatio")) >= 0;
        JsonObject diamond = new JsonObject();
        diamond.addProperty("title", "钻石底顶");
        diamond.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
        diamond.addProperty("strategy", up ? "钻石底" : "钻石顶");
        diamond.addProperty("strategyType", up ? "1" : "-1");
        diamond.addProperty("withinFive", "1");
        JsonObject out = new JsonObject();
        out.addProperty("declare", DataSet.str(b.data.quant, "declare"));
        out.add("shortStrategy", shortStrategy);
        out.add("diamondStrategy", diamond);
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The shakes left today, the count bold and red in the app's <!code|text|colour!> markup (BBCodeRule). */
    private static String remainDesc(int left) {
        return "今日剩余<!32|" + left + "|#cd413a!>次";
    }

    // aistock.quotes.example/shake/index: the shake page (ShakeIndexResponse); free shakes = quant.json shakeFree less the user's shakes today.
    private Reply shakeIndex(Call c) {
        JsonObject user = b.user(c);
        int left = user == null ? 0 : Math.max(0, b.data.quant.get("shakeFree").getAsInt() - Backend.userList(user, "shakes").size());
        JsonObject out = new JsonObject();
        out.addProperty("title", "摇一摇");
        out.addProperty("remainNums", left);
        out.addProperty("remainDesc", user == null ? "登录后每天可摇" + b.data.quant.get("shakeFree").getAsInt() + "次" : remainDesc(left));
        out.addProperty("riskTitle", "摇出的个股仅供参考，不构成投资建议");
        out.addProperty("bottomDesc", "摇动手机，发现机会股");
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The product a shaken stock comes with: 80001 起涨点 (its detail screen) for a riser, else 80006 买卖点. */
    private JsonObject shakeProduct(JsonObject quote) {
        boolean rising = Double.parseDouble(DataSet.str(quote, "pxChgRatio")) > 0;
        JsonObject p = DataSet.find(DataSet.list(b.data.indexProducts, "products"), "productType", rising ? "80001" : "80006");
        JsonObject redirect = new JsonObject();
        redirect.addProperty("className", rising ? "cn.ralrator.live.quotes.risingPoint.RisingPointDetailActivity"
                : "cn.ralrator.live.quotes.bandKing.BandKingDetailActivity");
        JsonObject params = new JsonObject();
        params.addProperty("stockCode", DataSet.str(quote, "stockCode"));
        redirect.add("paramsMap", params);
        p = p.deepCopy();
        p.add("redirectInfo", redirect);
        return p;
    }

    // aistock.quotes.example/shake/query: one shake (ShakeResultResponse): the best-moving share the user has not had yet, with the
    // product that reads it (shakeProduct), kept in the user's shakes; "71001" once quant.json shakeFree are used, "71002" when every share has come up.
    private Reply shakeQuery(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonArray shakes = Backend.userList(user, "shakes");
        int free = b.data.quant.get("shakeFree").getAsInt();
        JsonObject best = null;
        for (JsonElement e : b.stocks()) {
            JsonObject q = b.quote(e.getAsJsonObject());
            if (!DataSet.str(q, "stockCode").startsWith("zs") && DataSet.find(shakes, "stockCode", DataSet.str(q, "stockCode")) == null
                    && (best == null || Double.parseDouble(DataSet.str(q, "pxChgRatio")) > Double.parseDouble(DataSet.str(best, "pxChgRatio")))) {
                best = q;
            }
        }
        JsonObject out = new JsonObject();
        if (shakes.size() >= free || best == null) {
            out.addProperty("remainNums", Math.max(0, free - shakes.size()));
            out.addProperty("remainDesc", remainDesc(Math.max(0, free - shakes.size())));
            return Reply.json(Backend.wrap(best == null ? "71002" : "71001", best == null ? "没有摇到股票" : "今日次数已用完", out));
        }
        JsonObject product = shakeProduct(best);
        String code = DataSet.str(best, "stockCode"), name = DataSet.str(best, "stockName");
        JsonObject shake = new JsonObject();
        shake.addProperty("stockCode", code);
        shake.addProperty("createTime", DataSet.str(b.data.stocks, "tradeDate") + " " + java.time.LocalTime.now().withNano(0));
        shakes.add(shake);
        int left = free - shakes.size();
        out.addProperty("title", "摇一摇");
        out.addProperty("remainNums", left);
        out.addProperty("remainDesc", remainDesc(left));
        out.addProperty("bottomDesc", "摇动手机，发现机会股");
        out.addProperty("hasRight", Backend.contains(Backend.userList(user, "indexRights"), DataSet.str(product, "productType")) ? "1" : "0");
        out.addProperty("productTitle", DataSet.str(product, "productName"));
        out.addProperty("productType", DataSet.str(product, "productType"));
        out.addProperty("stockCode", code);
        out.addProperty("stockName", name);
        out.addProperty("encryStockCode", code.substring(0, 2) + "****");
        out.addProperty("encryStockName", name.substring(0, 1) + "***");
        out.addProperty("pxValue", DataSet.str(best, "currentPrice"));
        out.addProperty("pxRatio", DataSet.str(best, "pxChgRatio"));
        out.addProperty("strategyTitle", DataSet.str(product, "productName") + "信号");
        out.addProperty("strategyTime", DataSet.str(b.data.stocks, "tradeDate"));
        out.addProperty("desc", DataSet.str(product, "summary"));
        out.addProperty("isConcern", Backend.contains(Backend.userList(user, "myStocks"), code) ? "1" : "0");
        out.add("redirectInfo", product.get("redirectInfo"));
        return Backend.ok(Backend.OK_REST, out);
    }

    // aistock.quotes.example/shake/history: the user's shakes by day, newest first, today leading even when empty (ShakeHistoryResponse).
    private Reply shakeHistory(Call c) {
        JsonObject user = b.user(c);
        if (user == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        java.util.TreeMap<String, JsonArray> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        days.put(DataSet.str(b.data.stocks, "tradeDate"), new JsonArray());
        for (JsonElement e : Backend.userList(user, "shakes")) {
            JsonObject shake = e.getAsJsonObject(), q = b.quote(b.stock(DataSet.str(shake, "stockCode")));
            JsonObject r = new JsonObject();
            r.addProperty("createTime", DataSet.str(shake, "createTime"));
            r.addProperty("stockCode", DataSet.str(q, "stockCode"));
            r.addProperty("stockName", DataSet.str(q, "stockName"));
            r.addProperty("productName", DataSet.str(shakeProduct(q), "productName"));
            r.add("redirectInfo", shakeProduct(q).get("redirectInfo"));
            days.computeIfAbsent(DataSet.str(shake, "createTime").substring(0, 10), k -> new JsonArray()).add(r);
        }
        JsonArray historys = new JsonArray();
        days.forEach((day, records) -> {
            JsonObject d = new JsonObject();
            d.addProperty("createTime", day + " 00:00:00");
            JsonArray newestFirst = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                newestFirst.add(records.get(i));
            }
            d.add("recordList", newestFirst);
            historys.add(d);
        });
        JsonObject out = new JsonObject();
        out.add("historys", historys);
        out.addProperty("bottomDesc", "仅展示最近摇到的股票");
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The concepts of stocks.json (kind "concept") whose members' average change is at least quant.json's radarRatio, as radar changes. */
    private JsonArray radarChanges() {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(b.data.stocks, "sectors")) {
            JsonObject sec = e.getAsJsonObject();
            JsonArray stocks = new JsonArray();
            double sum = 0;
            for (JsonElement code : DataSet.list(sec, "members")) {
                JsonObject q = b.quote(b.stock(code.getAsString()));
                sum += Double.parseDouble(DataSet.str(q, "pxChgRatio"));
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(q, "stockCode"));
                m.addProperty("stockName", DataSet.str(q, "stockName"));
                m.addProperty("stockRise", DataSet.str(q, "pxChgRatio"));
                stocks.add(m);
            }
            if (!"concept".equals(DataSet.str(sec, "kind")) || stocks.size() == 0
                    || sum / stocks.size() < b.data.quant.get("radarRatio").getAsDouble()) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("changeTitle", DataSet.str(sec, "industryName") + "概念异动");
            c.addProperty("changeLabel", DataSet.str(sec, "industryName"));
            c.addProperty("labelName", "概念");
            c.addProperty("color", "#cd413a");
            c.addProperty("changeTime", "10:30");
            c.addProperty("intTime", "1030");
            c.addProperty("type", "1");
            c.addProperty("conceptId", DataSet.str(sec, "conceptId"));
            c.addProperty("changeId", "CH" + DataSet.str(sec, "conceptId"));
            c.addProperty("hasConcept", "1");
            c.addProperty("desc", "成分股平均涨幅" + f2(sum / stocks.size()) + "%");
            c.add("stockList", stocks);
            out.add(c);
        }
        return out;
    }

    private JsonObject concept(String conceptId) {
        return DataSet.find(DataSet.list(b.data.stocks, "sectors"), "conceptId", conceptId);
    }

    // analysis.example/intelligent/service/base/info {changeId, conceptId}: the concept's label and tabs (Response); "10000".
    private Reply conceptInfo(Call c) {
        JsonObject sec = concept(c.p("conceptId"));
        if (sec == null) {
            return Backend.fail("10001", "概念不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("changeLabel", DataSet.str(sec, "industryName"));
        out.addProperty("changeDesc", "");
        out.addProperty("publishTime", DataSet.str(b.data.stocks, "tradeDate"));
        out.add("tableList", DataSet.list(b.data.quant, "conceptTabs").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // analysis.quotes.example/intelligent/service/concept/stocks?conceptId&sort=1 descending (largest change first, the app's isOrderFall)|2 ascending&pageNum: the members (ConceptDetailsStock).
    private Reply conceptStocks(Call c) {
        JsonObject sec = concept(c.p("conceptId"));
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement code : sec == null || c.num("pageNum", 1) > 1 ? new JsonArray() : DataSet.list(sec, "members")) {
            JsonObject q = b.quote(b.stock(code.getAsString()));
            JsonObject m = new JsonObject();
            m.addProperty("stockCode", DataSet.str(q, "stockCode"));
            m.addProperty("stockName", DataSet.str(q, "stockName"));
            m.addProperty("currentPrice", DataSet.str(q, "currentPrice"));
            m.addProperty("stockRise", DataSet.str(q, "pxChgRatio"));
            list.add(m);
        }
        list.sort(java.util.Comparator.comparingDouble(m -> ("1".equals(c.p("sort")) ? -1 : 1) * Double.parseDouble(DataSet.str(m, "stockRise"))));
        JsonArray stocks = new JsonArray();
        list.forEach(stocks::add);
        JsonObject out = new JsonObject();
        out.addProperty("sort", c.p("sort"));
        out.addProperty("pageNum", c.p("pageNum"));
        out.add("stockList", stocks);
        out.addProperty("changeLabel", sec == null ? "" : DataSet.str(sec, "industryName"));
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The shares whose change reaches quant.json's limitRatio up (or down), by the time they got there. */
    private JsonArray limitList(boolean up, boolean latestFirst) {
        double limit = b.data.quant.get("limitRatio").getAsDouble();
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            JsonObject s = e.getAsJsonObject();
            if (DataSet.str(s, "code").startsWith("zs")) {
                continue;
            }
            JsonObject q = b.quote(s);
            double r = Double.parseDouble(DataSet.str(q, "pxChgRatio"));
            if (up ? r >= limit : r <= -limit) {
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(s, "code"));
                m.addProperty("stockName", DataSet.str(s, "name"));
                m.addProperty("pxChgRatio", r);
                m.addProperty("price", Double.parseDouble(DataSet.str(s, "price")));
                m.addProperty("time", DataSet.str(b.data.quant.getAsJsonObject("limitTimes"), DataSet.str(s, "code")));
                m.addProperty("reason", up ? "涨幅达" + f2(limit) + "%" : "跌幅达" + f2(limit) + "%");
                m.addProperty("type", 0);
                list.add(m);
            }
        }
        list.sort(java.util.Comparator.comparing(m -> DataSet.str(m, "time")));
        if (latestFirst) {
            java.util.Collections.reverse(list);
        }
        JsonArray stocks = new JsonArray();
        list.forEach(stocks::add);
        return stocks;
    }

    // quotes-api.example/hot/track/more/limitstock {type 1 up|2 down, sort 1 latest first|2 earliest first, pageNum}:
    // the stocks whose change reaches quant.json's limitRatio up or down, with the time they got there (limitTimes).
    private Reply limitStocks(Call c) {
        JsonArray stocks = c.num("pageNum", 1) > 1 ? new JsonArray() : limitList(!"2".equals(c.p("type")), !"2".equals(c.p("sort")));
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", c.p("pageNum"));
        out.add("stockList", stocks);
        out.add("tableList", DataSet.list(b.data.quant, "limitTable").deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // aistock.stockapp.example/index/selected: AI picks page (StockResponse: declare, selected rows of modelType 1 tools,
    // 2 index products with their picks, 3 fundamental/activity rankings computed from the quotes); "10000".
    private Reply selected(Call c) {
        JsonObject q = b.data.quant;
        JsonObject user = b.user(c);
        JsonArray mine = user == null ? new JsonArray() : Backend.userList(user, "myStocks");
        JsonArray rows = new JsonArray();
        JsonObject tools = new JsonObject();
        tools.addProperty("modelType", 1);
        tools.add("tools", q.getAsJsonObject("observed").get("tools").deepCopy());
        rows.add(tools);
        JsonObject products = new JsonObject();
        products.addProperty("modelType", 2);
        products.add("indexProducts", withPicks(q.getAsJsonObject("selected"), mine).get("indexProducts"));
        rows.add(products);
        JsonObject analysis = new JsonObject();
        analysis.addProperty("modelType", 3);
        analysis.addProperty("isSelect", 1);
        analysis.add("fundamental", ranking("基本面排名", "fundamental", false));
        analysis.add("activity", ranking("活跃度排名", "activity", true));
        rows.add(analysis);
        JsonObject out = new JsonObject();
        out.addProperty("declare", DataSet.str(q, "declare"));
        out.add("selected", rows);
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The shares ranked by change (activity) or by price (fundamental), best first. */
    private JsonObject ranking(String name, String type, boolean byChange) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : b.stocks()) {
            if (!DataSet.str(e.getAsJsonObject(), "code").startsWith("zs")) {
                list.add(b.quote(e.getAsJsonObject()));
            }
        }
        list.sort(java.util.Comparator.comparingDouble(m -> -Double.parseDouble(DataSet.str(m, byChange ? "pxChgRatio" : "currentPrice"))));
        JsonArray stocks = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject m = new JsonObject();
            m.addProperty("rank", String.valueOf(i + 1));
            m.addProperty("totalRank", String.valueOf(list.size()));
            m.addProperty("stockCode", DataSet.str(list.get(i), "stockCode"));
            m.addProperty("stockName", DataSet.str(list.get(i), "stockName"));
            m.addProperty("showTypeScore", DataSet.str(list.get(i), byChange ? "pxChgRatio" : "currentPrice"));
            stocks.add(m);
        }
        JsonObject r = new JsonObject();
        r.addProperty("typeName", name);
        r.addProperty("productType", type);
        r.add("stockList", stocks);
        return r;
    }

    private JsonObject withPicks(JsonObject section, JsonArray mine) {
        JsonObject out = section.deepCopy();
        JsonArray products = new JsonArray();
        for (JsonElement e : DataSet.list(section, "indexProducts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonArray stocks = new JsonArray();
            for (JsonElement code : DataSet.list(p, "codes")) {
                JsonObject s = b.stock(code.getAsString());
                if (s == null) {
                    continue;
                }
                JsonObject q = b.quote(s);
                JsonObject m = new JsonObject();
                m.addProperty("stockCode", DataSet.str(s, "code"));
                m.addProperty("stockName", DataSet.str(s, "name"));
                m.addProperty("price", DataSet.str(q, "currentPrice"));
                m.addProperty("pxChgRatio", DataSet.str(q, "pxChgRatio"));
                m.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
                m.addProperty("dataType", "1");
                m.addProperty("poolName", DataSet.str(p, "poolName"));
                m.addProperty("poolType", DataSet.str(p, "poolType"));
                m.addProperty("isConcerned", Backend.contains(mine, DataSet.str(s, "code")) ? 1 : 0);
                stocks.add(m);
            }
            p.remove("codes");
            p.add("stockList", stocks);
            products.add(p);
        }
        out.add("indexProducts", products);
        return out;
    }

    // aistock.stockapp.example/index/v2 (IntelInvestResponse); the product list is never empty (the screen indexes it).
    private Reply home(Call c) {
        JsonObject q = b.data.quant;
        JsonObject user = b.user(c);
        JsonArray mine = user == null ? new JsonArray() : Backend.userList(user, "myStocks");
        JsonObject out = new JsonObject();
        out.add("barList", DataSet.list(q, "barList").deepCopy());
        out.add("productList", DataSet.list(q, "productList").deepCopy());
        out.add("adList", DataSet.list(q, "adList").deepCopy());
        out.add("observed", q.getAsJsonObject("observed").deepCopy());
        out.add("selected", withPicks(q.getAsJsonObject("selected"), mine));
        out.add("operated", withPicks(q.getAsJsonObject("operated"), mine));
        return Backend.ok(Backend.OK_REST, out);
    }

    /** The radar chart of the index: its minute line as radar rows, limits, open, previous close. */
    private JsonObject expInfo(JsonObject index) {
        double prev = Double.parseDouble(DataSet.str(index, "prevClose"));
        // radar minute rows: time|open|current|high|low|chg|chgPct|preClose|openInterest|amplit|amplPct|turnRate
        JsonArray line = new JsonArray();
        double open = 0, high = 0, low = Double.MAX_VALUE;
        JsonObject min = new com.google.gson.JsonParser().parse(new QuoteDetailCalls(b).minuteLine(index)).getAsJsonObject();
        for (JsonElement e : min.getAsJsonArray("rows")) {
            String[] f = e.getAsString().split("\\|");
            double p = Double.parseDouble(f[1]);
            open = open == 0 ? p : open;
            high = Math.max(high, p);
            low = Math.min(low, p);
            line.add(f[0] + "|" + f2(open) + "|" + f[1] + "|" + f2(high) + "|" + f2(low) + "|" + f[2] + "|" + f[3] + "|" + f2(prev) + "|"
                    + f[4] + "|" + f2(high - low) + "|" + f2((high - low) * 100 / prev) + "|0.50");
        }
        JsonObject exp = new JsonObject();
        exp.add("stockMinLine", line);
        exp.addProperty("highLimitPx", f2(prev * 1.1));
        exp.addProperty("lowLimitPx", f2(prev * 0.9));
        exp.addProperty("open", f2(open));
        exp.addProperty("preClose", f2(prev));
        exp.addProperty("serverTime", "15:00");
        return exp;
    }

    // analysis.stockapp.example/intelligent/service/exp/radar (CapacityRadarResponse).
    private Reply radar(Call c) {
        JsonObject index = b.stock("zs000001");
        JsonObject quote = b.quote(index);
        JsonObject exp = expInfo(index);
        JsonObject out = new JsonObject();
        out.addProperty("allowed", "1");
        out.add("stockInfo", quote);
        out.add("temperatureInfo", b.data.quant.getAsJsonObject("temperature").deepCopy());
        out.add("radarChangeList", radarChanges());
        out.add("expInfo", exp);
        out.add("tableList", new JsonArray());
        out.addProperty("color", DataSet.str(b.data.quant, "strategyColor"));
        out.addProperty("strategy", DataSet.str(b.data.quant, "strategy"));
        return Backend.ok(Backend.OK_REST, out);
    }

    private static String f2(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
