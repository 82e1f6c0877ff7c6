// Stand-in for the app's backend (stubs/server): the market tools' lists: 龙虎榜, IPOs, private placements, condition screener, hot combos.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend: the lists of the market tools grid, computed from market.json (trades
 * of the 龙虎榜 branches, IPOs, placement plans, screener conditions) and the quotes of stocks.json:
 * f10.stockapp.example/dragon/find/..., /ipo/find/ipo[/details], data.quotes.example/condition/...
 * and /strategy/... (hot combos: init, a combo's stocks, its days). All report success as "10000".
 */
final class MarketListCalls {
    private final Backend b;
    private final MarketCalls m;
    private final JsonObject d;

    MarketListCalls(Backend b, MarketCalls m) {
        this.b = b;
        this.m = m;
        this.d = m.market;
    }

    void register() {
        String f10 = "f10.stockapp.example", dq = "data.quotes.example";
        b.on(f10, "/dragon/find/stock/init", this::dragonInit);
        b.on(f10, "/dragon/find/stock/rank", this::dragonStocks);
        b.on(f10, "/dragon/find/branch/rank", this::dragonBranches);
        b.on(f10, "/dragon/find/stock/detail/dates", this::dragonDates);
        b.on(f10, "/dragon/find/stock/detail", this::dragonStockDetail);
        b.on(f10, "/dragon/find/branch/detail", this::dragonBranchDetail);
        b.on(f10, "/ipo/find/ipo", this::ipos);
        b.on(f10, "/ipo/find/ipo/details", this::ipoDetail);
        b.on(dq, "/condition/increase/init", c -> increaseInit(false));
        b.on(dq, "/condition/increase/init/issued", c -> increaseInit(true));
        b.on(dq, "/condition/increase/query", this::increaseQuery);
        b.on(dq, "/condition/increase/query/issued", this::increaseIssued);
        b.on(dq, "/condition/increase/query/detail", this::increaseDetail);
        b.on(dq, "/condition/increase/query/issued/detail", this::increaseDetail);
        b.on(dq, "/condition/query/init", this::conditionInit);
        b.on(dq, "/condition/query/query", this::conditionQuery);
        b.on(dq, "/strategy/init", this::mixedInit);
        b.on(dq, "/strategy/query/stock", this::mixedStocks);
        b.on(dq, "/strategy//history/list", this::mixedHistory);
    }

    private static Reply ok(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.add(key, value);
        return Backend.ok(Backend.OK_REST, r);
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String sum(List<JsonObject> trades, String key) {
        double s = 0;
        for (JsonObject t : trades) {
            s += Double.parseDouble(DataSet.str(t, key));
        }
        return String.valueOf((long) s);
    }

    private List<JsonObject> trades(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : DataSet.list(d, "dragonTrades")) {
            if (value.equals(DataSet.str(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private TreeSet<String> dates() {
        TreeSet<String> dates = new TreeSet<>(java.util.Collections.reverseOrder());
        for (JsonElement e : DataSet.list(d, "dragonTrades")) {
            dates.add(DataSet.str(e.getAsJsonObject(), "tradeDate"));
        }
        return dates;
    }

    // dragon/find/stock/init: StockInitResponse (marketList, tradeDates newest first).
    private Reply dragonInit(Call c) {
        JsonObject r = new JsonObject();
        r.add("marketList", DataSet.list(d, "dragonMarkets").deepCopy());
        JsonArray dates = new JsonArray();
        dates().forEach(dates::add);
        r.add("tradeDates", dates);
        return Backend.ok(Backend.OK_REST, r);
    }

    /** One listed stock of a day: RankStockModel, summed over that day's branch trades. */
    private JsonObject listed(String code, List<JsonObject> dayTrades) {
        JsonObject s = b.stock(code), q = b.quote(s);
        JsonObject r = obj("stockCode", code, "stockName", DataSet.str(s, "name"), "tradeDate", DataSet.str(dayTrades.get(0), "tradeDate"),
                "showReason", DataSet.str(dayTrades.get(0), "reason"), "closePrice", DataSet.str(q, "currentPrice"),
                "upDownPercent", DataSet.str(q, "pxChgRatio"), "totalBuyValue", sum(dayTrades, "bvalue"), "totalSellValue", sum(dayTrades, "svalue"));
        r.addProperty("pureBuyValue", String.valueOf(Long.parseLong(sum(dayTrades, "bvalue")) - Long.parseLong(sum(dayTrades, "svalue"))));
        r.addProperty("isThreeDay", false);
        return r;
    }

    // dragon/find/stock/rank?tradeDate&prefixStr(""|sh|sz): the day's listed stocks (StockIndividualResponse.stocks).
    private Reply dragonStocks(Call c) {
        String prefix = c.p("prefixStr");
        java.util.Map<String, List<JsonObject>> byStock = new java.util.LinkedHashMap<>();
        for (JsonObject t : trades("tradeDate", c.p("tradeDate"))) {
            String code = DataSet.str(t, "stockCode");
            boolean sh = code.startsWith("6");
            if (prefix.isEmpty() || ("sh".equals(prefix) == sh)) {
                byStock.computeIfAbsent(code, k -> new ArrayList<>()).add(t);
            }
        }
        JsonArray out = new JsonArray();
        byStock.forEach((code, ts) -> out.add(listed(code, ts)));
        return ok("stocks", out);
    }

    // dragon/find/branch/rank?days: branches with their buy/sell counts and totals (StockRankResponse.branchList).
    private Reply dragonBranches(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(d, "branches")) {
            JsonObject br = e.getAsJsonObject();
            List<JsonObject> ts = trades("branchCode", DataSet.str(br, "branchCode"));
            int buys = 0;
            JsonArray recent = new JsonArray();
            for (JsonObject t : ts) {
                buys += Double.parseDouble(DataSet.str(t, "bvalue")) > Double.parseDouble(DataSet.str(t, "svalue")) ? 1 : 0;
                recent.add(obj("stockCode", DataSet.str(t, "stockCode"), "stockName", DataSet.str(b.stock(DataSet.str(t, "stockCode")), "name")));
            }
            JsonObject r = br.deepCopy();
            r.addProperty("buyTimes", String.valueOf(buys));
            r.addProperty("sellTimes", String.valueOf(ts.size() - buys));
            r.addProperty("totalBuyValue", sum(ts, "bvalue"));
            r.addProperty("totalSellValue", sum(ts, "svalue"));
            r.add("recentStocks", recent);
            out.add(r);
        }
        return ok("branchList", out);
    }

    // dragon/find/stock/detail/dates?stockCode: the days the stock was listed (StockIndividualDateResponse.tradeDates).
    private Reply dragonDates(Call c) {
        JsonArray out = new JsonArray();
        for (String date : dates()) {
            List<JsonObject> ts = new ArrayList<>(trades("tradeDate", date));
            ts.removeIf(t -> !c.p("stockCode").equals(DataSet.str(t, "stockCode")));
            if (!ts.isEmpty()) {
                out.add(listed(c.p("stockCode"), ts));
            }
        }
        return ok("tradeDates", out);
    }

    private JsonArray branchRows(List<JsonObject> ts, boolean buying) {
        JsonArray out = new JsonArray();
        for (JsonObject t : ts) {
            boolean buy = Double.parseDouble(DataSet.str(t, "bvalue")) >= Double.parseDouble(DataSet.str(t, "svalue"));
            if (buy == buying) {
                JsonObject br = DataSet.find(DataSet.list(d, "branches"), "branchCode", DataSet.str(t, "branchCode"));
                out.add(obj("branchCode", DataSet.str(t, "branchCode"), "branchName", DataSet.str(br, "branchName"),
                        "bvalue", DataSet.str(t, "bvalue"), "svalue", DataSet.str(t, "svalue")));
            }
        }
        return out;
    }

    // dragon/find/stock/detail?stockCode&tradeDate: buying and selling branches (StockIndividualDetailResponse.stock).
    private Reply dragonStockDetail(Call c) {
        List<JsonObject> ts = new ArrayList<>(trades("tradeDate", c.p("tradeDate")));
        ts.removeIf(t -> !c.p("stockCode").equals(DataSet.str(t, "stockCode")));
        JsonObject r = obj("stockCode", c.p("stockCode"), "totalBuyValue", sum(ts, "bvalue"), "totalSellValue", sum(ts, "svalue"));
        JsonArray reasons = new JsonArray();
        ts.stream().map(t -> DataSet.str(t, "reason")).distinct().forEach(reasons::add);
        r.add("showReasons", reasons);
        r.add("buyBranchList", branchRows(ts, true));
        r.add("saleBranchList", branchRows(ts, false));
        return ok("stock", r);
    }

    // dragon/find/branch/detail?branchCode: the branch's trades (StockRankDetailResponse.branch: history, stocks).
    private Reply dragonBranchDetail(Call c) {
        JsonArray history = new JsonArray(), stocks = new JsonArray();
        JsonObject br = DataSet.find(DataSet.list(d, "branches"), "branchCode", c.p("branchCode"));
        for (JsonObject t : trades("branchCode", c.p("branchCode"))) {
            history.add(obj("branchCode", c.p("branchCode"), "branchName", DataSet.str(br, "branchName"), "historyDate", DataSet.str(t, "tradeDate"),
                    "totalBuyValue", DataSet.str(t, "bvalue"), "totalSellValue", DataSet.str(t, "svalue")));
            stocks.add(listed(DataSet.str(t, "stockCode"), java.util.Collections.singletonList(t)));
        }
        JsonObject r = new JsonObject();
        r.add("history", history);
        r.add("stocks", stocks);
        return ok("branch", r);
    }

    // ipo/find/ipo?type=1 subscribing|2 awaiting lot results|3 awaiting listing: NewStockResponse.ipoList.
    private Reply ipos(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(d, "ipos")) {
            JsonObject ipo = e.getAsJsonObject();
            if (c.p("type").equals(DataSet.str(ipo, "status"))) {
                // The figure NewStockAdapter parses as a number: the purchase ceiling, the lot rate, the issue P/E.
                String value = "1".equals(c.p("type")) ? DataSet.str(ipo, "buyCeil") : "2".equals(c.p("type")) ? DataSet.str(ipo, "onlLotRate") : DataSet.str(ipo, "pe");
                String date = "3".equals(c.p("type")) ? DataSet.str(ipo, "listDate") : DataSet.str(ipo, "date");
                JsonObject r = obj("buyCode", DataSet.str(ipo, "buyCode"), "stockName", DataSet.str(ipo, "stockName"), "value", value,
                        "date", date, "purchaseWeek", DataSet.str(ipo, "3".equals(c.p("type")) ? "listWeek" : "week"), "exchange", DataSet.str(ipo, "exchange"),
                        "issuePrice", DataSet.str(ipo, "issuePrice"));
                r.addProperty("today", DataSet.str(b.data.stocks, "tradeDate").equals(date));
                out.add(r);
            }
        }
        return ok("ipoList", out);
    }

    // ipo/find/ipo/details?buyCode: NewStockDetailResponse.ipoDetails.
    private Reply ipoDetail(Call c) {
        JsonObject ipo = DataSet.find(DataSet.list(d, "ipos"), "buyCode", c.p("buyCode"));
        if (ipo == null) {
            return Backend.fail("10001", "没有该新股");
        }
        JsonObject r = obj("stockCode", DataSet.str(ipo, "stockCode"), "stockName", DataSet.str(ipo, "stockName"), "buyCode", DataSet.str(ipo, "buyCode"),
                "priBiz", DataSet.str(ipo, "priBiz"), "issPrc", DataSet.str(ipo, "issuePrice"), "listDate", DataSet.str(ipo, "listDate"),
                "onlAplDate", DataSet.str(ipo, "date"), "buyCeil", DataSet.str(ipo, "buyCeil"), "onlLotRate", DataSet.str(ipo, "onlLotRate"),
                "pe", DataSet.str(ipo, "pe"), "onlShr", DataSet.str(ipo, "onlShr"), "payDate", DataSet.str(ipo, "date"), "ttlShr", DataSet.str(ipo, "onlShr"),
                "capCeil", DataSet.str(ipo, "buyCeil"), "comBrief", DataSet.str(ipo, "priBiz"));
        r.add("lotResult", DataSet.list(ipo, "lotResult").deepCopy());
        return ok("ipoDetails", r);
    }

    private Reply increaseInit(boolean issued) {
        JsonObject r = new JsonObject();
        r.add("increaseConditions", DataSet.list(d, "increaseConditions").deepCopy());
        r.add("selectConditions", DataSet.list(d, "increaseSelects").deepCopy());
        if (issued) {
            r.add("lockProcessConditions", DataSet.list(d, "lockProcessConditions").deepCopy());
            r.add("sortConditions", DataSet.list(d, "sortConditions").deepCopy());
        }
        return Backend.ok(Backend.OK_REST, r);
    }

    /** A placement plan as StkPlanPosModel, its discount computed from the current price. */
    private JsonObject plan(JsonObject p) {
        JsonObject s = b.stock(DataSet.str(p, "stockCode"));
        double now = Double.parseDouble(DataSet.str(s, "price")), price = Double.parseDouble(DataSet.str(p, "price"));
        String rate = String.valueOf(Math.round((now - price) * 10000 / price) / 100.0);
        JsonObject r = obj("recordId", DataSet.str(p, "recordId"), "stockCode", DataSet.str(p, "stockCode"), "stockName", DataSet.str(s, "name"),
                "price", DataSet.str(p, "price"), "netCap", DataSet.str(p, "netCap"), "convertRate", rate, "issuedRate", rate,
                "increaseStatus", DataSet.str(p, "status"), "increaseStatusName", DataSet.str(p, "statusName"),
                "actLockFund", DataSet.str(p, "actLockFund"), "lockFundRate", DataSet.str(p, "lockFundRate"), "actEndDate", DataSet.str(p, "actEndDate"));
        return r;
    }

    private Reply plans(Call c, List<JsonObject> list) {
        JsonObject r = new JsonObject();
        r.addProperty("pageNum", c.num("pageNum", 1));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        r.add("stkPlanPos", out);
        return Backend.ok(Backend.OK_REST, r);
    }

    // condition/increase/query?increasePrefix=<status code>&selectConditions=[{field:convertRate, optionId:discount|premium}]&pageNum.
    private Reply increaseQuery(Call c) {
        String option = c.p("selectConditions").contains("premium") ? "premium" : c.p("selectConditions").contains("discount") ? "discount" : "";
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : DataSet.list(d, "increasePlans")) {
            JsonObject p = plan(e.getAsJsonObject());
            double rate = Double.parseDouble(DataSet.str(p, "convertRate"));
            if (c.p("increasePrefix").equals(DataSet.str(p, "increaseStatus"))
                    && (option.isEmpty() || ("discount".equals(option) ? rate > 0 : rate < 0)) && c.num("pageNum", 1) == 1) {
                list.add(p);
            }
        }
        return plans(c, list);
    }

    // condition/increase/query/issued?lockProcessCondition&sortCondition: the carried-out plans (status 4), sorted by the sort key.
    private Reply increaseIssued(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : DataSet.list(d, "increasePlans")) {
            if (e.getAsJsonObject().get("issued").getAsBoolean() && c.num("pageNum", 1) == 1) {
                list.add(plan(e.getAsJsonObject()));
            }
        }
        String key = c.p("sortCondition").isEmpty() ? "actEndDate" : c.p("sortCondition");
        list.sort(java.util.Comparator.comparing(p -> DataSet.str(p, key)));
        return plans(c, list);
    }

    // condition/increase/query/detail?recordId (stkDetailVo), …/issued/detail?recordId (stkIssDtlVo).
    private Reply increaseDetail(Call c) {
        JsonObject p = DataSet.find(DataSet.list(d, "increasePlans"), "recordId", c.p("recordId"));
        if (p == null) {
            return Backend.fail("10001", "没有该定增");
        }
        JsonObject plan = plan(p), s = b.stock(DataSet.str(p, "stockCode"));
        JsonObject r = obj("price", DataSet.str(p, "price"), "latestPrice", DataSet.str(s, "price"), "priceIncreaseRate", DataSet.str(plan, "convertRate"),
                "issuedRate", DataSet.str(plan, "issuedRate"), "raiseFunds", DataSet.str(p, "raiseFunds"), "lockPeriod", DataSet.str(p, "lockPeriod"),
                "actEndDate", DataSet.str(p, "actEndDate"), "actLockFund", DataSet.str(p, "actLockFund"), "lockFundRatio", DataSet.str(p, "lockFundRate"),
                "priBiz", DataSet.str(s, "name") + "主营业务", "raiseInfo", DataSet.str(p, "statusName"));
        r.add("stkLockObjList", DataSet.list(p, "lockObjects").deepCopy());
        r.add("announmceList", new JsonArray());
        return ok(c.path.contains("issued") ? "stkIssDtlVo" : "stkDetailVo", r);
    }

    // condition/query/init: ConditionResponse.initConditions (groups of fields with their options).
    private Reply conditionInit(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(d, "conditionGroups")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("typeShowName", DataSet.str(g, "typeShowName"));
            r.addProperty("highLight", g.get("highLight").getAsBoolean());
            JsonArray fields = new JsonArray();
            for (JsonElement f : DataSet.list(g, "fields")) {
                JsonObject field = DataSet.find(DataSet.list(d, "conditionFields"), "field", f.getAsString()).deepCopy();
                field.addProperty("isChecked", false);
                fields.add(field);
            }
            r.add("conditionQueryList", fields);
            out.add(r);
        }
        return ok("initConditions", out);
    }

    /** Whether the stock meets one chosen option of field 1 (change) or 2 (price). */
    private boolean meets(JsonObject s, int field, String option) {
        double v = field == 1 ? m.ratio(s) : Double.parseDouble(DataSet.str(s, "price"));
        List<String> options = new ArrayList<>();
        DataSet.list(DataSet.find(DataSet.list(d, "conditionFields"), "field", String.valueOf(field)), "options").forEach(o -> options.add(o.getAsString()));
        int i = options.indexOf(option);
        double[][] ranges = field == 1 ? new double[][]{{5, 1e9}, {0, 5}, {-1e9, 0}} : new double[][]{{0, 10}, {10, 30}, {30, 1e9}};
        return i >= 0 && v >= ranges[i][0] && v < ranges[i][1];
    }

    // condition/query/query?conditions=[{field,fieldName,option}]&pageNum&pageSize: the stocks meeting every condition (QueryResultResponse).
    private Reply conditionQuery(Call c) {
        JsonArray conds = new JsonParser().parse(c.p("conditions").isEmpty() ? "[]" : c.p("conditions")).getAsJsonArray();
        JsonArray results = new JsonArray();
        for (JsonObject s : m.shares()) {
            boolean all = true;
            JsonArray values = new JsonArray();
            for (JsonElement e : conds) {
                JsonObject cond = e.getAsJsonObject();
                all &= meets(s, cond.get("field").getAsInt(), DataSet.str(cond, "option"));
                values.add(cond.get("field").getAsInt() == 1 ? DataSet.str(b.quote(s), "pxChgRatio") : DataSet.str(s, "price"));
            }
            if (all) {
                JsonObject r = obj("stockCode", DataSet.str(s, "code"), "stockName", DataSet.str(s, "name"));
                r.add("stockPrice", obj("price", DataSet.str(s, "price"), "change", DataSet.str(b.quote(s), "pxChgRatio")));
                r.add("values", values);
                results.add(r);
            }
        }
        int size = c.num("pageSize", 20), pageNum = c.num("pageNum", 1);
        JsonArray pageRows = new JsonArray();
        for (int i = (pageNum - 1) * size; i >= 0 && i < Math.min(results.size(), pageNum * size); i++) {
            pageRows.add(results.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalSize", results.size());
        r.addProperty("pageSize", size);
        r.addProperty("pageNum", pageNum);
        r.addProperty("updateDate", DataSet.str(b.data.stocks, "tradeDate"));
        r.add("results", pageRows);
        r.add("conditions", conds);
        return Backend.ok(Backend.OK_REST, r);
    }

    // strategy/init: the hot combos (StockMixedInitResponse: hotGroup, initConditions [{type, groupName}]).
    private Reply mixedInit(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DataSet.list(d, "mixedGroups")) {
            out.add(obj("type", DataSet.str(e.getAsJsonObject(), "type"), "groupName", DataSet.str(e.getAsJsonObject(), "groupName")));
        }
        JsonObject r = new JsonObject();
        r.addProperty("hotGroup", DataSet.str(d, "hotGroup"));
        r.add("initConditions", out);
        return Backend.ok(Backend.OK_REST, r);
    }

    private static final int MIXED_PAGE = 20;

    /** A hot combo's picks by trade date, newest first: today's (stocks.json tradeDate) codes, then its history. */
    private List<JsonObject> mixedDays(JsonObject group) {
        List<JsonObject> days = new ArrayList<>();
        JsonObject today = new JsonObject();
        today.addProperty("tradeDate", DataSet.str(b.data.stocks, "tradeDate"));
        today.add("codes", DataSet.list(group, "codes"));
        days.add(today);
        DataSet.list(group, "history").forEach(e -> days.add(e.getAsJsonObject()));
        return days;
    }

    // strategy/query/stock?type&tradeDate(blank = today)&pageNum: the combo's stocks of that day (QueryResultResponse), a change column.
    private Reply mixedStocks(Call c) {
        JsonObject group = DataSet.find(DataSet.list(d, "mixedGroups"), "type", c.p("type"));
        if (group == null) {
            return Backend.fail("10001", "没有该组合");
        }
        String date = c.p("tradeDate").isEmpty() ? DataSet.str(b.data.stocks, "tradeDate") : c.p("tradeDate");
        JsonArray codes = new JsonArray();
        for (JsonObject day : mixedDays(group)) {
            codes = date.equals(DataSet.str(day, "tradeDate")) ? DataSet.list(day, "codes") : codes;
        }
        int pageNum = c.num("pageNum", 1);
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * MIXED_PAGE; i >= 0 && i < Math.min(codes.size(), pageNum * MIXED_PAGE); i++) {
            JsonObject s = b.stock(codes.get(i).getAsString()), q = b.quote(s);
            JsonObject r = obj("stockCode", DataSet.str(s, "code"), "stockName", DataSet.str(s, "name"));
            r.add("stockPrice", obj("price", DataSet.str(q, "currentPrice"), "change", DataSet.str(q, "pxChgRatio")));
            JsonArray values = new JsonArray();
            values.add(DataSet.str(q, "pxChgRatio") + "%");
            r.add("values", values);
            rows.add(r);
        }
        JsonArray conditions = new JsonArray();
        JsonObject change = obj("fieldName", "涨跌幅", "option", DataSet.str(group, "groupName"));
        change.addProperty("field", 1);
        conditions.add(change);
        JsonObject r = new JsonObject();
        r.addProperty("totalSize", codes.size());
        r.addProperty("pageSize", MIXED_PAGE);
        r.addProperty("pageNum", pageNum);
        r.addProperty("updateDate", date);
        r.addProperty("groupName", DataSet.str(group, "groupName"));
        r.addProperty("desc", DataSet.str(group, "desc"));
        r.add("results", rows);
        r.add("conditions", conditions);
        return Backend.ok(Backend.OK_REST, r);
    }

    // strategy//history/list?type&pageNum (the path as the app writes it): the combo's days with their stock counts (QueryHistoryResponse.dateList).
    private Reply mixedHistory(Call c) {
        JsonObject group = DataSet.find(DataSet.list(d, "mixedGroups"), "type", c.p("type"));
        List<JsonObject> days = group == null ? new ArrayList<>() : mixedDays(group);
        int pageNum = c.num("pageNum", 1);
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * MIXED_PAGE; i >= 0 && i < Math.min(days.size(), pageNum * MIXED_PAGE); i++) {
            out.add(obj("tradeDate", DataSet.str(days.get(i), "tradeDate"), "stockNumber", String.valueOf(DataSet.list(days.get(i), "codes").size())));
        }
        return ok("dateList", out);
    }
}
