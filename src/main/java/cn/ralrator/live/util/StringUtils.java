/*
 * Gives small string helpers, dp-to-px conversion, a cross-site check for links in WebView pages,
 * and WebView cookie and cache handling. The cookie methods initialise CookieSyncManager for the
 * context and then use the shared CookieManager; setWebCookie and setWebToken write
 * CowboySetting.VALID_ID and flush at once, while setCookie only writes and leaves flushing to
 * syncCookies.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import cn.ralrator.live.CowboySetting;

/**
 * 字符串及 WebView Cookie 相关工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 字符串为 null、空串或 "null" 时为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only text and the word null in any case and with surrounding spaces count as
        // empty, e.g. " NULL ".
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * dp 转 px
     */
    public static int dipToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result, e.g. 10 dp at density 2.75 gives 28 px;
        // the density is the system display's, not an Activity's.
        return (int) (dp * density + 0.5f);
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 页面里的链接是否通向别的站点：url 是网页地址，主机与当前页 pageUrl 的不同。
     * 这样的页面交给系统浏览器打开，碰不到 WebView 的 JS 接口；微信支付页仍在 WebView 内打开。
     */
    public static boolean isOtherSite(String pageUrl, String url) {
        // E.g. a page on one host linking to an https page on another host gives true, while tel:
        // links or matching hosts give false; two urls whose hosts cannot be read both give null
        // and count as the same site.
        return url.startsWith("http") && !url.startsWith("https://wx.tenpay.com")
                && !TextUtils.equals(hostOf(pageUrl), hostOf(url));
    }

    /**
     * 把 cookie（"a=1;b=2" 形式，可含多项）写入 url 所在站点
     */
    public static void setCookie(Context context, String url, String cookie) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each semicolon-separated part is set on its own, e.g. "a=1; b=2" sets a=1 and b=2, and
        // empty parts are skipped.
        for (String item : cookie.split(";")) {
            if (!TextUtils.isEmpty(item.trim())) {
                cookieManager.setCookie(url, item.trim());
            }
        }
    }

    /**
     * 把 Cookie 从内存同步到存储，随后 WebView 加载 url 时带上
     */
    public static void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        // url is not used; flush persists every cookie held in memory.
        CookieManager.getInstance().flush();
    }

    /**
     * 把登录凭证写入 url 所在站点，并对 domain 域名下的页面生效
     */
    public static void setWebCookie(Context context, String url, String domain) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // A null VALID_ID still writes a validId cookie, with an empty value; path=/ makes it
        // apply to every page on the host.
        String validId = CowboySetting.VALID_ID == null ? "" : CowboySetting.VALID_ID;
        String cookie = "validId=" + validId + ";path=/";
        if (!TextUtils.isEmpty(domain)) {
            cookie += ";domain=" + domain;
        }
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    /**
     * 把登录 token 写入 url 所在站点
     */
    public static void setWebToken(Context context, String url) {
        // A url with no readable host returns without writing anything.
        String host = hostOf(url);
        if (host == null) {
            return;
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The token cookie carries the same VALID_ID value that setWebCookie writes as validId.
        String token = CowboySetting.VALID_ID == null ? "" : CowboySetting.VALID_ID;
        cookieManager.setCookie(url, "token=" + token + ";path=/");
        cookieManager.flush();
    }

    /**
     * 清除 WebView 的缓存与网页存储
     */
    public static void clearWebCache(Context context) {
        try {
            // A throwaway WebView is built only to clear the shared cache; if that fails, web
            // storage and the two named databases are still removed.
            new WebView(context).clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebStorage.getInstance().deleteAllData();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
