// Stand-in for the app's backend (stubs/server): real-name certification, basic (suitability) information and the risk-tolerance test.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the app's backend: the REST-style calls ("10000" = done) behind the profile's real-name,
 * basic-information and risk-test rows. Real name and information are written to the signed-in user
 * (users.json), which WA·getUserInfo then reports; the questionnaire and the score → level table are
 * account.json's. A submitted answer sheet is only scored; the level is kept when the user accepts it
 * (m.app risk/view with the answers and riskSign).
 */
final class SuitabilityCalls {
    private static final String STOCKLIVE = "m.stocklive.example";
    private static final String APP = "m.app.example";

    private final Backend b;
    private JsonObject sheet;

    SuitabilityCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on(STOCKLIVE, "/api/user/certification/realname", this::realName);
        b.on(STOCKLIVE, "/api/user/information/submit", this::submitInformation);
        b.on("m.portal.example", "/api/user/information/show", this::showInformation);
        b.on(STOCKLIVE, "/api/user/risk/view", this::questionnaire);
        b.on(APP, "/api/user/answer/submit", c -> score(c, false));
        b.on(APP, "/api/user/risk/view", c -> score(c, true));
    }

    private JsonObject sheet() {
        if (sheet == null) {
            try {
                sheet = DataSet.read("account.json");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sheet;
    }

    // realName, country, certificateType ("0" = ID card), certificateNo, gender, birthday: 10000 and the user is certified.
    private Reply realName(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        String name = c.p("realName").trim(), no = c.p("certificateNo").trim();
        if (name.isEmpty() || no.isEmpty()) {
            return Backend.fail("10011", "请填写姓名和证件号码");
        }
        if ("0".equals(c.p("certificateType")) && !no.matches("\\d{17}[0-9Xx]")) {
            return Backend.fail("10012", "身份证号码有误");
        }
        u.addProperty("realName", name);
        u.addProperty("certificateNo", no);
        u.addProperty("certificateType", c.p("certificateType"));
        u.addProperty("gender", c.p("gender"));
        u.addProperty("birthday", c.p("birthday"));
        return Reply.json(Backend.wrap(Backend.OK_REST, "认证成功", new JsonObject()));
    }

    private static final String[] INFO_KEYS = {"phone", "address", "postalCode", "education", "profession", "workUnit", "job",
            "fixedPhone", "email", "creditRecord"};

    // phone, address, creditRecord ("0,2") … : 10000, kept as the user's information.
    private Reply submitInformation(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (!c.p("phone").matches("1\\d{10}") || c.p("address").trim().isEmpty() || c.p("creditRecord").isEmpty()) {
            return Backend.fail("10013", "请完整填写手机号码、联系地址和诚信记录");
        }
        JsonObject info = new JsonObject();
        for (String k : INFO_KEYS) {
            info.addProperty(k, c.p(k));
        }
        u.add("information", info);
        return Reply.json(Backend.wrap(Backend.OK_REST, "提交成功", new JsonObject()));
    }

    // BasicInfoResponse: informationInfo as last submitted (empty fields before).
    private Reply showInformation(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject out = new JsonObject();
        out.add("informationInfo", u.has("information") ? u.get("information").deepCopy() : new JsonObject());
        return Backend.ok(Backend.OK_REST, out);
    }

    // RiskResponse.assessmentIofo: the user's name and ID with the questionnaire; real name first.
    private Reply questionnaire(Call c) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        if (DataSet.str(u, "realName").isEmpty()) {
            return Backend.fail("10014", "请先完成实名认证");
        }
        JsonObject info = new JsonObject();
        info.addProperty("realName", DataSet.str(u, "realName"));
        info.addProperty("certificateNo", DataSet.str(u, "certificateNo"));
        info.addProperty("questionnaireText", DataSet.str(sheet(), "questionnaireText"));
        info.add("assessmentQuestionList", DataSet.list(sheet(), "questions").deepCopy());
        JsonObject out = new JsonObject();
        out.add("assessmentIofo", info);
        return Backend.ok(Backend.OK_REST, out);
    }

    /**
     * items = [{"id","options":"A".."D" (several joined by "."),"type"}] as a JSON string; each A..D counts 1..4.
     * answer/submit scores them; risk/view with them (the user accepted) keeps the level, without them shows the kept one.
     */
    private Reply score(Call c, boolean keep) {
        JsonObject u = b.user(c);
        if (u == null) {
            return Backend.fail(Backend.NOT_LOGGED_IN, "请先登录");
        }
        JsonObject result;
        if (c.p("items").isEmpty()) {
            if (!keep || DataSet.str(u, "riskLevel").isEmpty()) {
                return Backend.fail("10015", "请先完成风险测评");
            }
            result = levelInfo(DataSet.str(u, "riskLevel").replace("C", ""), DataSet.str(u, "riskTime"));
        } else {
            JsonArray items = new JsonParser().parse(c.p("items")).getAsJsonArray();
            if (items.size() != DataSet.list(sheet(), "questions").size()) {
                return Backend.fail("10016", "题目必须全部选择");
            }
            int total = 0;
            for (JsonElement e : items) {
                int best = 0;
                for (String o : DataSet.str(e.getAsJsonObject(), "options").split("\\.")) {
                    best = Math.max(best, o.isEmpty() ? 0 : "ABCD".indexOf(o.trim().charAt(0)) + 1);
                }
                total += best;
            }
            String level = "1";
            for (JsonElement e : DataSet.list(sheet(), "levels")) {
                if (total >= e.getAsJsonObject().get("minScore").getAsInt()) {
                    level = DataSet.str(e.getAsJsonObject(), "level");
                }
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            result = levelInfo(level, now);
            if (keep) {
                u.addProperty("riskLevel", "C" + level);
                u.addProperty("riskDesc", DataSet.str(result, "name"));
                u.addProperty("riskTime", now);
            }
        }
        JsonObject out = new JsonObject();
        out.add("assessmentResult", result);
        return Backend.ok(Backend.OK_REST, out);
    }

    private JsonObject levelInfo(String level, String time) {
        JsonObject l = DataSet.find(DataSet.list(sheet(), "levels"), "level", level);
        JsonObject r = new JsonObject();
        r.addProperty("level", level);
        r.addProperty("name", DataSet.str(l, "name"));
        r.addProperty("riskText", DataSet.str(l, "riskText"));
        r.addProperty("assessmentResultUrl", DataSet.str(sheet(), "assessmentResultUrl"));
        r.addProperty("dtUpdateTime", time);
        return r;
    }
}
