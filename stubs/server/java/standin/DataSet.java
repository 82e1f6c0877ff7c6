// Stand-in for the app's backend (stubs/server): the small made-up data set of stubs/server/data, read into memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in backend's small made-up data set: the JSON files of stubs/server/data, read from the
 * folder named by -Dstandin.data, else from the test class path (standin/data/, where the build copies
 * them). Each file is read once into memory; writes change only that copy.
 */
public final class DataSet {
    final JsonObject stocks;
    final JsonObject rooms;
    final JsonObject users;
    final JsonObject app;
    final JsonObject home;
    final JsonObject content;
    final JsonObject quant;
    final JsonObject points;
    final JsonObject indexProducts;

    private DataSet(JsonObject stocks, JsonObject rooms, JsonObject users, JsonObject app, JsonObject home, JsonObject content,
            JsonObject quant, JsonObject points, JsonObject indexProducts) {
        this.stocks = stocks;
        this.rooms = rooms;
        this.users = users;
        this.app = app;
        this.home = home;
        this.content = content;
        this.quant = quant;
        this.points = points;
        this.indexProducts = indexProducts;
    }

    public static DataSet load() throws IOException {
        return new DataSet(read("stocks.json"), read("rooms.json"), read("users.json"), read("app.json"), read("home.json"),
                read("content.json"), read("quant.json"), read("points.json"), read("indexproducts.json"));
    }

    /** Puts every file's content back as it was read, so that each test starts from the data set. */
    void reload() throws IOException {
        DataSet fresh = load();
        JsonObject[] into = {stocks, rooms, users, app, home, content, quant, points, indexProducts};
        JsonObject[] from = {fresh.stocks, fresh.rooms, fresh.users, fresh.app, fresh.home, fresh.content, fresh.quant, fresh.points,
            fresh.indexProducts};
        for (int i = 0; i < into.length; i++) {
            for (String key : new java.util.ArrayList<>(into[i].keySet())) {
                into[i].remove(key);
            }
            for (java.util.Map.Entry<String, JsonElement> e : from[i].entrySet()) {
                into[i].add(e.getKey(), e.getValue());
            }
        }
    }

    static JsonObject read(String name) throws IOException {
        String dir = System.getProperty("standin.data");
        InputStream in = dir != null ? new FileInputStream(new File(dir, name))
                : DataSet.class.getClassLoader().getResourceAsStream("standin/data/" + name);
        if (in == null) {
            throw new IOException("stand-in data file not found: " + name);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** The array under key, never null. */
    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A string field, or "" when absent. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first object of the list whose field key equals value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
