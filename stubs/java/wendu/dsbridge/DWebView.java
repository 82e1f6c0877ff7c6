// Stand-in for DSBridge-Android, x5 line (wendu.dsbridge.DWebView on the Tencent X5 WebView): a plain
// JavaScript bridge. addJavascriptObject registers an object under a namespace; the page reaches it
// through the "_dsbridge" interface: _dsbridge.call("ns.method", '{"data":..,"callback":"fn"}') invokes
// method(data) (returning {"code":0,"data":result}) or, when a callback name is given,
// method(data, CompletionHandler) whose complete(value) calls window[fn](value).
// callHandler(name, onReturn) calls the page's global function window[name]() and hands
// its result (a JSONObject, JSONArray, String, Number or Boolean) to onReturn on the main thread.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridgeAdded;

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers object under namespace (null or "" for the default namespace). */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) namespace = "";
        if (object == null) return;
        synchronized (javaScriptNamespaceInterfaces) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
        if (!bridgeAdded) {
            bridgeAdded = true;
            super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        }
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    private <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray arguments = new JSONArray();
        if (args != null) {
            for (Object arg : args) arguments.put(arg == null ? JSONObject.NULL : arg);
        }
        // Finds a global function window[method] on the page and calls it, unlike DSBridge, which
        // reaches only handlers the page registered through dsBridge.register; if no such function
        // exists, the result is null.
        final String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "return typeof f==='function'?f.apply(window," + arguments + "):null;})()";
        runOnMain(() -> evaluateJavascript(script, value -> {
            if (handler != null) handler.onValue(DWebView.<T>decode(value));
        }));
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(String json) {
        if (json == null) return null;
        try {
            Object value = new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null : (T) value;
        } catch (JSONException | ClassCastException e) {
            return (T) json;
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void callJavaScriptCallback(String callback, Object value) {
        final String script = "(function(){var f=window[" + JSONObject.quote(callback) + "];"
                + "if(typeof f==='function'){f(" + JSONObject.wrap(value) + ");}})()";
        runOnMain(() -> evaluateJavascript(script, null));
    }

    /** The object the page calls: dispatches "ns.method" to the registered Java object. */
    private final class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target;
            synchronized (javaScriptNamespaceInterfaces) {
                target = javaScriptNamespaceInterfaces.get(namespace);
            }
            JSONObject result = new JSONObject();
            try {
                result.put("code", -1);
                if (target == null) return result.toString();
                JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
                Object data = args.opt("data");
                if (data == JSONObject.NULL) data = null;
                final String callback = args.optString("callback", "");
                if (!callback.isEmpty()) {
                    // Any public method with this name and signature is invoked, because this stub
                    // does not check for the @JavascriptInterface annotation that DSBridge
                    // requires on the methods it calls.
                    Method method = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                    method.setAccessible(true);
                    CompletionHandler<Object> handler = value -> callJavaScriptCallback(callback, value);
                    method.invoke(target, data, handler);
                    result.put("code", 0);
                } else {
                    Method method = target.getClass().getMethod(name, Object.class);
                    method.setAccessible(true);
                    Object value = method.invoke(target, data);
                    result.put("code", 0);
                    result.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value));
                }
            } catch (JSONException | NoSuchMethodException | IllegalAccessException e) {
                return result.toString();
            } catch (InvocationTargetException e) {
                return result.toString();
            }
            return result.toString();
        }
    }
}
