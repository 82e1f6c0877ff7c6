// Stand-in for the app's backend (stubs/server): one request, with its parameters from the query, a form, a flat JSON body or {"request":{...}}.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in backend: host (from the Host header), path, and its parameters from the
 * query string, a form body, a flat JSON body, or the {"request":{...,"method":"m"}} body of the
 * mobileService.php protocol (whose "method" names the call).
 */
public final class Call {
    public final String scheme;
    public final String verb;
    public final String host;
    public final String path;
    public final String body;
    /** The JSON body, or null when the body is not a JSON object. */
    public final JsonObject json;
    /** The "method" inside {"request":{...}}, or null. */
    public final String method;
    /** Query, form and JSON parameters together (JSON "request" fields last, so they win). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final String userAgent;

    Call(String scheme, String verb, String host, String path, String query, String body, String contentType, String userAgent) {
        this.scheme = scheme;
        this.verb = verb;
        this.host = host;
        this.path = path;
        this.body = body;
        this.userAgent = userAgent;
        parseForm(query);
        JsonObject parsed = null;
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                JsonElement e = new JsonParser().parse(trimmed);
                if (e.isJsonObject()) {
                    parsed = e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: keep the raw body
            }
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parseForm(trimmed);
        }
        json = parsed;
        JsonObject fields = parsed;
        if (parsed != null && parsed.has("request") && parsed.get("request").isJsonObject()) {
            putAll(parsed);
            fields = parsed.getAsJsonObject("request");
        }
        if (fields != null) {
            putAll(fields);
        }
        method = json != null && json.has("request") && json.get("request").isJsonObject() ? params.get("method") : null;
    }

    static Call read(HttpExchange exchange, String scheme) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "";
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return new Call(scheme, exchange.getRequestMethod(), host.toLowerCase(), exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), new String(buf.toByteArray(), StandardCharsets.UTF_8),
                exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("User-Agent"));
    }

    private void putAll(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                continue;
            }
            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A parameter, or "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** A whole-number parameter ("1", or "1.0" as Gson re-serialises numbers of a Map), or the default. */
    public int num(String name, int dflt) {
        try {
            double d = Double.parseDouble(p(name).trim());
            return d == Math.rint(d) ? (int) d : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    @Override
    public String toString() {
        return verb + " " + scheme + "://" + host + path + (method != null ? " #" + method : "");
    }
}
