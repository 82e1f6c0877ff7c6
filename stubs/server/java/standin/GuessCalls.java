// Stand-in for the app's backend (stubs/server): the guess-the-index game (猜涨跌) with points.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the app's backend: 猜涨跌 on api.live-app.example (mobileService.php) — today's period
 * (getGamePeriodInfo), the stake dialog's rate and points (userIsBetting), a bet (saveUserBetting: once a
 * period, at least minStake, paid from the user's points as PointsCalls keeps them) and my bets
 * (getGamePeriodUserInfo); the two CMS texts of the screen on cms.live-app.example/cms/jsonshow.
 * Data: points.json "guess", users.json guessBets; success is "1200".
 */
final class GuessCalls {
    static final String LA = "api.live-app.example";

    private final Backend b;

    GuessCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(LA, StartCalls.SERVICE, "getGamePeriodInfo", this::periodInfo);
        b.on(LA, StartCalls.SERVICE, "userIsBetting", this::isBetting);
        b.on(LA, StartCalls.SERVICE, "saveUserBetting", this::save);
        b.on(LA, StartCalls.SERVICE, "getGamePeriodUserInfo", this::myBets);
        b.on("cms.live-app.example", "/cms/jsonshow", this::cms);
    }

    private JsonObject guess() {
        return b.data.points.getAsJsonObject("guess");
    }

    private JsonObject period() {
        return guess().getAsJsonObject("period");
    }

    private static int num(JsonObject o, String key) {
        return Integer.parseInt(DataSet.str(o, key));
    }

    // A side's rate: all points staked / that side's points (2 decimals).
    private String rate(String side) {
        JsonObject p = period();
        int mine = Math.max(1, num(p, side + "Integrals"));
        return BigDecimal.valueOf(num(p, "upIntegrals") + num(p, "downIntegrals")).divide(BigDecimal.valueOf(mine), 2, RoundingMode.HALF_UP).toPlainString();
    }

    // getGamePeriodInfo: today's period with rates, the last five results, the ranking.
    private Reply periodInfo(Call c) {
        JsonObject p = period().deepCopy(), out = new JsonObject();
        p.addProperty("upRate", rate("up"));
        p.addProperty("downRate", rate("down"));
        out.add("gamingPeriodSecurity", p);
        out.add("lastGamingPeriodSecurityList", DataSet.list(guess(), "lastPeriods").deepCopy());
        out.add("gamingPriodCattleList", DataSet.list(guess(), "ranking").deepCopy());
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // userIsBetting (periodId, securityId, direction 1 up / -1 down): the side's rate and my points.
    private Reply isBetting(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject m = new JsonObject(), out = new JsonObject();
        m.addProperty("currentRate", rate("1".equals(c.p("direction")) ? "up" : "down"));
        m.addProperty("userIntegral", DataSet.str(u, "points"));
        out.add("userIsBetting", m);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // saveUserBetting (periodId, securityId, direction, integral): one bet a period, minStake..my points.
    private Reply save(Call c) {
        JsonObject u = b.user(c), p = period();
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!c.p("periodId").equals(DataSet.str(p, "periodId")) || "0".equals(DataSet.str(p, "remainTime"))) {
            return Backend.fail("10061", "本期竞猜已截止");
        }
        JsonArray bets = Backend.userList(u, "guessBets");
        if (DataSet.find(bets, "periodId", c.p("periodId")) != null) {
            return Backend.fail("10063", "本期您已竞猜");
        }
        int stake = c.p("integral").matches("\\d{1,9}") ? Integer.parseInt(c.p("integral")) : 0;
        if (stake < num(guess(), "minStake")) {
            return Backend.fail("10062", "投入积分不能少于" + DataSet.str(guess(), "minStake"));
        }
        if (stake > num(u, "points")) {
            return Backend.fail("10052", "积分不足");
        }
        u.addProperty("points", String.valueOf(num(u, "points") - stake));
        PointsCalls.addTrade(u, "竞猜下注", "-" + stake, "2");
        String side = "1".equals(c.p("direction")) ? "up" : "down";
        p.addProperty(side + "Users", String.valueOf(num(p, side + "Users") + 1));
        p.addProperty(side + "Integrals", String.valueOf(num(p, side + "Integrals") + stake));
        JsonObject bet = new JsonObject();
        bet.addProperty("periodId", DataSet.str(p, "periodId"));
        bet.addProperty("periodTitle", DataSet.str(p, "bettingDate") + " " + DataSet.str(b.stock(DataSet.str(p, "securityId")), "name"));
        bet.addProperty("periodDirection", "up".equals(side) ? "1" : "0");
        bet.addProperty("bettingIntegral", String.valueOf(stake));
        bet.addProperty("periodTime", DataSet.str(p, "bettingDate") + " 10:00");
        bet.addProperty("periodState", "1");
        bet.addProperty("pubResult", "待开奖");
        JsonArray rest = bets.deepCopy();
        while (bets.size() > 0) {
            bets.remove(0);
        }
        bets.add(bet);
        bets.addAll(rest);
        return Reply.json(Backend.wrap(Backend.OK_PROTOCOL, "竞猜成功", new JsonObject()));
    }

    // getGamePeriodUserInfo (latestId "0" = first page, else the bets older than that period): 10 a page.
    private Reply myBets(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String before = c.p("latestId");
        JsonArray list = new JsonArray();
        for (JsonElement e : Backend.userList(u, "guessBets")) {
            boolean in = "0".equals(before) || before.isEmpty() || DataSet.str(e.getAsJsonObject(), "periodId").compareTo(before) < 0;
            if (in && list.size() < 10) {
                list.add(e.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("gamingUserInfoList", list);
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }

    // cms jsonshow: key FAXIAN:CAIZHANGDIE:JIAYOUZHAN (two article links), CAIZHANGDIE-XIAZHU-RUHEZHUAN (earn-points line).
    private Reply cms(Call c) {
        JsonObject out = new JsonObject();
        if ("FAXIAN:CAIZHANGDIE:JIAYOUZHAN".equals(c.p("key"))) {
            out.add("messageList", DataSet.list(guess(), "gasStation").deepCopy());
        } else if ("CAIZHANGDIE-XIAZHU-RUHEZHUAN".equals(c.p("key"))) {
            out.addProperty("tittle", DataSet.str(guess(), "earnPointsTitle"));
        } else {
            return Backend.fail("10004", "没有这个内容：" + c.p("key"));
        }
        return Backend.ok(Backend.OK_PROTOCOL, out);
    }
}
