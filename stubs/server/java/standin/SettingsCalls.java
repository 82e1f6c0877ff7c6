// Stand-in for the app's backend (stubs/server): push-notification settings and customer-service contacts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: which push notifications I get (m.example/user/setting/push/setting
 * and /save, Retrofit). The switches start as app.json's pushTypes and are kept per signed-in user
 * (else per install uuid), so a saved switch shows on the next read; and the customer-service contacts
 * (m.portal.example/customer/service/info). All report "10000".
 */
final class SettingsCalls {
    private final Backend b;
    private final JsonObject byInstall = new JsonObject();

    SettingsCalls(Backend b) {
        this.b = b;
    }

    void register() {
        b.on("m.example", "/user/setting/push/setting", this::pushSetting);
        b.on("m.example", "/user/setting/push/setting/save", this::save);
        // the customer-service contacts (hotline, online chat) of app.json; "10000"
        b.on("m.portal.example", "/customer/service/info", c -> Backend.ok(Backend.OK_REST, b.data.app.getAsJsonObject("customerService").deepCopy()));
    }

    private JsonArray switches(Call c) {
        JsonObject u = b.user(c);
        JsonObject owner = u != null ? u : byInstall;
        String key = u != null ? "pushSettings" : "uuid:" + c.p("uuid");
        if (!owner.has(key)) {
            owner.add(key, DataSet.list(b.data.app, "pushTypes").deepCopy());
        }
        return owner.getAsJsonArray(key);
    }

    // /user/setting/push/setting (sysPushStatus): NotificationSettingResponse.
    private Reply pushSetting(Call c) {
        JsonObject out = new JsonObject();
        out.addProperty("sysPushStatus", c.p("sysPushStatus"));
        out.add("pushSettingList", switches(c).deepCopy());
        return Backend.ok(Backend.OK_REST, out);
    }

    // /user/setting/push/setting/save (pushType, openStatus).
    private Reply save(Call c) {
        int type = c.num("pushType", -1), status = c.num("openStatus", -1);
        for (JsonElement e : switches(c)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("pushType").getAsInt() == type && (status == 0 || status == 1)) {
                m.addProperty("openStatus", status);
                return Reply.json(Backend.wrap(Backend.OK_REST, "设置成功", new JsonObject()));
            }
        }
        return Backend.fail("10015", "没有这项通知");
    }
}
