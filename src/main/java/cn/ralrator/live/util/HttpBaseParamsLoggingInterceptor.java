/*
 * Rewrites each outgoing request so its body is a JSON object holding the fields of the original
 * JSON body plus a fixed set of client and device fields from CowboySetting. The original body is
 * copied into a buffer, parsed with Gson into a map, merged with the common fields, serialized
 * again and sent as a UTF-8 JSON POST down the chain. URL and headers come from a builder copied
 * off the original request, so only the body and method change.
 */
package cn.ralrator.live.util;

import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HttpBaseParamsLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // A null body gives "", so the request then carries only the common fields; a failed read
        // gives a fixed text instead of throwing.
        String oldParamsJson = bodyToString(request.body());

        Map<String, Object> params = new HashMap<>();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(oldParamsJson)) {
            // The existing body must be a JSON object; each member is kept as a JsonElement, which
            // Gson writes back unchanged.
            JsonObject oldParams = gson.fromJson(oldParamsJson, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : oldParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        //公共参数
        params.put("version", CowboySetting.CLIENT_VERSION);
        // These common fields are written after the merge, so they replace any same-named key from
        // the original body.
        params.put("imei", CowboySetting.IMEI);
        params.put("model", CowboySetting.MODEL);
        params.put("sdk", CowboySetting.SDK);
        params.put("channel", CowboySetting.CHANNEL);
        params.put("validId", CowboySetting.VALID_ID);
        params.put("uuid", CowboySetting.UUID);
        params.put("brand", CowboySetting.PHONE_BRAND);
        params.put("platform", "android");
        params.put("appName", CowboySetting.APP_NAME);

        String newParamsJson = gson.toJson(params);
        RequestBody newBoby = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newParamsJson);

        // post() sets the method to POST whatever the original method was.
        Request newRequest = requestBuilder.post(newBoby).build();


        return chain.proceed(newRequest);
    }

    private String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
