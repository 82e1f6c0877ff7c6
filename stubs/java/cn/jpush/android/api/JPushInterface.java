// Stand-in for JPush's JPushInterface. There is no push server: init gives the device a local
// registration id (kept in SharedPreferences) and, the first time, announces it to the app's
// receivers through JPushDelivery; alias and tags are stored locally and reported as set.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushDelivery;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
            JPushDelivery.deliverRegistration(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, registrationId);
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
    }

    /** The id given by init, or "" before the device is registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /** Nothing is reported anywhere. */
    public static void reportNotificationOpened(Context context, String msgId) {
        if (debugMode) {
            Log.d(TAG, "notification opened " + msgId);
        }
    }

    /** Stores the alias and tags, then answers code 0 on the main thread, as the SDK does later. */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final Set<String> tagSet = tags == null ? null : new LinkedHashSet<String>(tags);
        SharedPreferences.Editor editor = prefs(context).edit();
        if (alias != null) {
            editor.putString(KEY_ALIAS, alias);
        }
        if (tagSet != null) {
            editor.putStringSet(KEY_TAGS, tagSet);
        }
        editor.apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tagSet);
                }
            });
        }
    }

    /** Replaces the stored tags; there is no server, so nothing else happens. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS,
                tags == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(tags)).apply();
        if (debugMode) {
            Log.d(TAG, "setTags #" + sequence + " " + tags);
        }
    }

    /** The stored tags are only logged; no receiver result is sent. */
    public static void getAllTags(Context context, int sequence) {
        if (debugMode) {
            Log.d(TAG, "getAllTags #" + sequence + " " + prefs(context).getStringSet(KEY_TAGS, null));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
