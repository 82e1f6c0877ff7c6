// Stand-in for the app's backend (stubs/server): what is sent back (JSON, text, a 1x1 PNG).
package standin;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** What the stand-in backend sends back: status code, content type and body. */
public final class Reply {
    /** A 1x1 PNG, the stand-in's answer for every picture the app loads. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    final int code;
    final String contentType;
    final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(int code, JsonElement e) {
        return new Reply(code, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply png() {
        return new Reply(200, "image/png", PNG);
    }

    public static Reply empty() {
        return new Reply(200, "text/plain", new byte[0]);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
