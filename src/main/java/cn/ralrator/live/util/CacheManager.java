/*
 * Process-wide string cache backed by one private SharedPreferences file. getInstance builds it
 * lazily with double-checked locking on a volatile field and uses the application context. This
 * means the context passed first only selects the app, and no activity is held. putString saves
 * with apply, and getJsonObject parses the stored string anew on each call.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据的本地缓存（字符串 / JSON 对象）
 */
public class CacheManager {

    private static final String CACHE_NAME = "cowboy_cache_manager";
    private static volatile CacheManager instance;

    private final SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply returns before the disk write finishes, but reads in this process see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * 按 JSON 对象读取，没有或不是合法 JSON 时为 null
     */
    public JSONObject getJsonObject(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
