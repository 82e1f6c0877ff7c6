/*
 * Holds the app's static helpers: dp-to-px conversion, turning quote strings into red, green or
 * gray colors and two-decimal text, span coloring of digits and keywords, reading cached index
 * quotes from preferences, writing cookies into the WebView cookie store, scheduling background
 * polling and opening system settings. Every number helper goes through toDecimal, so they share
 * its rule: '+', '%' and outer blanks are ignored, and unparseable text falls back to gray or to
 * the raw text. Color helpers without a Context resolve resources through the application context.
 */
package cn.ralrator.live.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.ralrator.live.CowboyApplication;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.ralrator.live.service.CowboyJobService;

/**
 * 通用工具类：尺寸换算、涨跌颜色与数字格式化、富文本着色、WebView Cookie 同步等
 */
public class Utils {

    /**
     * Web 页面所在的域名，同步 Cookie 时逐个写入
     */
    private static final String[] COOKIE_DOMAINS = {
            "app.example", "stockapp.example", "quotes.example", "example"
    };

    /**
     * 首页三大指数在 Preference 中的 key 及对应代码、名称（与 FirstTabActivity 保存时一致）
     */
    private static final String[] INDEX_KEYS = {"stock_shang", "stock_shen", "stock_chuang"};
    /**
     * INDEX_KEYS, INDEX_CODES and INDEX_NAMES are parallel arrays: entry i of each describes the
     * same index, and readStocksIndexData walks them by shared position. They must keep equal
     * length and order.
     */
    private static final String[] INDEX_CODES = {"zs000001", "zs399001", "zs399006"};
    private static final String[] INDEX_NAMES = {"上证指数", "深证成指", "创业板指"};

    private Utils() {
    }

    /**
     * 将dp转化为px
     */
    public static int dip2px(float dpValue) {
        // Uses the system display density rather than a view's context. Adding 0.5 before
        // truncating rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 = 28.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断字符串是否为空或只含空白
     */
    public static boolean isStringBlank(String str) {
        // trim strips only chars up to U+0020, so text made only of full-width spaces counts as
        // not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 字符是否为汉字
     */
    public static boolean isChinese(char c) {
        // Looks up the char's Unicode block and accepts only the four listed ideograph blocks. CJK
        // punctuation lies in other blocks and returns false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B;
    }

    /**
     * 32位小写MD5
     */
    public static String MD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x gives exactly two hex
                // digits; byte -1 becomes "ff", and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a missing MD5 algorithm, yields an empty string, the same as
            // null input.
            return "";
        }
    }

    private static Context appContext() {
        return CowboyApplication.getContext();
    }

    private static BigDecimal toDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Strips every '+' and '%' anywhere in the text, plus outer blanks, so "+1.25%" parses
            // as 1.25 while "-0.8%" stays negative. Grouped numbers such as "1,000" fail and give
            // null.
            return new BigDecimal(value.trim().replace("%", "").replace("+", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 按涨跌值取颜色：正数红、负数绿、零或非数字灰
     */
    public static int formatStockColorByValue(String value) {
        BigDecimal decimal = toDecimal(value);
        int colorRes = R.color.stock_balance;
        if (decimal != null) {
            // signum ignores scale, so "0.00" and "-0" both count as zero and give the balance
            // color.
            int sign = decimal.signum();
            colorRes = sign > 0 ? R.color.stock_up : (sign < 0 ? R.color.stock_down : R.color.stock_balance);
        }
        return ContextCompat.getColor(appContext(), colorRes);
    }

    /**
     * 量比颜色：大于1红、小于1绿、等于1或非数字灰
     */
    public static int formatStockColorByValue2(String value) {
        BigDecimal decimal = toDecimal(value);
        int colorRes = R.color.stock_balance;
        if (decimal != null) {
            // compareTo ignores scale, so "1.00" equals one and is gray, while "1.01" is red.
            int cmp = decimal.compareTo(BigDecimal.ONE);
            colorRes = cmp > 0 ? R.color.stock_up : (cmp < 0 ? R.color.stock_down : R.color.stock_balance);
        }
        return ContextCompat.getColor(appContext(), colorRes);
    }

    /**
     * 资金净买入颜色：流入红、流出绿
     */
    public static int formatNetbuyColorByValue(String value) {
        return formatStockColorByValue(value);
    }

    /**
     * 停牌等非正常交易状态的说明
     */
    public static String formatStockStatus(String tradingStatus) {
        return cn.welravio.library.kline.utils.StockUtils.INSTANCE.getStockStatusDescription(tradingStatus);
    }

    /**
     * 保留两位小数，如 "1.5" 为 "1.50"；非数字原样返回
     */
    public static String formatDoubleDigit(String value) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            // Null or empty input shows "--", and non-numeric text such as "N/A" is returned
            // unchanged.
            return TextUtils.isEmpty(value) ? "--" : value;
        }
        // HALF_UP works on the exact decimal, so "2.345" gives "2.35" and "-2.345" gives "-2.35".
        // toPlainString turns input like "1E+3" into "1000.00".
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 带符号的百分比，如 "1.234" 为 "+1.23%"，"-0.5" 为 "-0.50%"
     */
    public static String formatDoubleDigitPercent(String value) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return TextUtils.isEmpty(value) ? "--" : value;
        }
        decimal = decimal.setScale(2, RoundingMode.HALF_UP);
        // The sign is checked after rounding, so "0.004" rounds to 0.00 and gets no '+'. "-0.004"
        // also shows "0.00%", because a BigDecimal zero has no sign. Negatives take their '-' from
        // toPlainString.
        return (decimal.signum() > 0 ? "+" : "") + decimal.toPlainString() + "%";
    }

    /**
     * 不带正号的百分比，如 "1.234" 为 "1.23%"
     */
    public static String formatDoubleDigitPercentNoSymbol(String value) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return TextUtils.isEmpty(value) ? "--" : value;
        }
        // Only the added '+' is left out and negatives keep '-': "+1.234" gives "1.23%" because
        // toDecimal drops the '+', and "-1.234" gives "-1.23%".
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    /**
     * 诊股评分(0-100)按每20分一档取颜色：低分绿、中间黑、高分红
     */
    public static int getBaseColor(Context context, String value) {
        BigDecimal decimal = toDecimal(value);
        int colorRes;
        if (decimal == null) {
            colorRes = R.color.stock_score_medium;
        } else {
            // Each band includes its upper edge: 20 is low, 20.01 is mid-low and 60 is medium.
            // Scores below 0 fall in low and above 100 in high, and unparseable input uses the
            // medium color.
            double score = decimal.doubleValue();
            if (score <= 20) {
                colorRes = R.color.stock_score_low;
            } else if (score <= 40) {
                colorRes = R.color.stock_score_mid_low;
            } else if (score <= 60) {
                colorRes = R.color.stock_score_medium;
            } else if (score <= 80) {
                colorRes = R.color.stock_score_medium_high;
            } else {
                colorRes = R.color.stock_score_high;
            }
        }
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getBaseColor(String value) {
        return getBaseColor(appContext(), value);
    }

    /**
     * 评级文字颜色（与评分档位同色）
     */
    public static int getTextColor(Context context, String rating) {
        return getBaseColor(context, rating);
    }

    /**
     * 机构评分颜色（与评分档位同色）
     */
    public static int getColor(Context context, String score) {
        return getBaseColor(context, score);
    }

    /**
     * 文字在给定宽度内能取的最大字号(px)，上限20dp
     */
    public static int getTextSize(String text, int width) {
        // Starts from 20dp in pixels and shrinks one pixel at a time until measureText fits the
        // width, stopping at 1px; at density 3 it tries 60px, then 59px, and so on. The fresh
        // Paint uses the default typeface, and empty text returns the 20dp size at once.
        int size = dip2px(20);
        if (TextUtils.isEmpty(text)) {
            return size;
        }
        Paint paint = new Paint();
        while (size > 1) {
            paint.setTextSize(size);
            if (paint.measureText(text) <= width) {
                break;
            }
            size--;
        }
        return size;
    }

    /**
     * 设置输入框提示文字及其字号(sp)
     */
    public static void setEditTextHintSize(EditText editText, String hint, int sizeSp) {
        if (editText == null) {
            return;
        }
        // An empty or null hint is set as it is, without a span, since a span over zero characters
        // would do nothing.
        if (TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
            return;
        }
        SpannableString spannableString = new SpannableString(hint);
        // The true flag makes AbsoluteSizeSpan treat the number as device-independent pixels
        // rather than raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, hint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannableString);
    }

    /**
     * 把 start 到 end 之间的文字设为颜色资源 colorRes
     */
    public static SpannableString setTextColorByIndex(String text, int start, int end, int colorRes) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        int length = spannableString.length();
        int from = Math.max(0, start);
        // Bounds are clamped: for "abcd", start -2 and end 10 color all four characters. An empty
        // or inverted range returns the text with no span.
        int to = Math.min(length, end);
        if (from < to) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext(), colorRes)),
                    from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 按起止位置和颜色值逐段着色，越界的段跳过
     */
    public static void setTextStyle(TextView textView, List<Integer> startList, List<Integer> endList,
                                    List<Integer> colorList) {
        CharSequence text = textView.getText();
        // SpannableStringBuilder copies the spans already on the view's text, so earlier styling
        // survives.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Only as many segments as the shortest list are used. colorList holds color ints, not
        // resource ids as the other helpers here take.
        int count = Math.min(startList.size(), Math.min(endList.size(), colorList.size()));
        for (int i = 0; i < count; i++) {
            int start = startList.get(i);
            int end = endList.get(i);
            // Out-of-range segments are skipped, not clamped: with 5 characters, 3..8 is ignored
            // entirely.
            if (start < 0 || end > builder.length() || start >= end) {
                continue;
            }
            builder.setSpan(new ForegroundColorSpan(colorList.get(i)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * 把文字中的数字设为颜色资源 colorRes
     */
    public static SpannableString setNumColor(String text, int colorRes) {
        String content = text == null ? "" : text;
        SpannableString spannableString = new SpannableString(content);
        colorDigits(spannableString, content, ContextCompat.getColor(appContext(), colorRes));
        return spannableString;
    }

    /**
     * 把文字中包含的数字设为颜色资源 colorRes
     */
    public static SpannableStringBuilder setIncludeTextColor(String text, int colorRes) {
        String content = text == null ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        colorDigits(builder, content, ContextCompat.getColor(appContext(), colorRes));
        return builder;
    }

    private static void colorDigits(android.text.Spannable target, String text, int color) {
        int i = 0;
        int length = text.length();
        while (i < length) {
            if (Character.isDigit(text.charAt(i))) {
                int start = i;
                // Each run covers a digit and the digits and dots after it. So "up 3.5% in 12
                // days" gets two spans, over "3.5" and "12", and a dot before the first digit is
                // not included.
                while (i < length && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                    i++;
                }
                target.setSpan(new ForegroundColorSpan(color), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                i++;
            }
        }
    }

    /**
     * 把文字中出现的每个关键字（前缀、年月日等单位）都设为颜色资源 colorRes
     */
    private static SpannableString colorKeys(String text, int colorRes, String... keys) {
        String content = text == null ? "" : text;
        SpannableString spannableString = new SpannableString(content);
        int color = ContextCompat.getColor(appContext(), colorRes);
        for (String key : keys) {
            // Empty keys are skipped because indexOf("") matches at the search start, and the loop
            // below would never advance.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int index = content.indexOf(key);
            while (index >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Searching resumes after the match, so every non-overlapping occurrence of a key
                // is colored. Keys are searched independently, so spans from different keys may
                // overlap.
                index = content.indexOf(key, index + key.length());
            }
        }
        return spannableString;
    }

    /**
     * 起止时间文案："前缀 + 开始 - 结束"，前缀、年、月、日与连接符着色
     */
    public static SpannableString setTextColorByStringStartEnd(String text, int colorRes, String front,
                                                               String year, String month, String day,
                                                               String separator) {
        // Each argument is matched as a plain substring anywhere in text, not by position, so a
        // separator of "-" also colors every hyphen inside the dates.
        return colorKeys(text, colorRes, front, year, month, day, separator);
    }

    /**
     * 完整时间文案：前缀与年、月、日、时、分、秒着色
     */
    public static SpannableString setTextColorByStringAll(String text, int colorRes, String front,
                                                          String year, String month, String day,
                                                          String hour, String minute, String second) {
        return colorKeys(text, colorRes, front, year, month, day, hour, minute, second);
    }

    /**
     * 设置控件外边距(px)
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params have no margins are left unchanged. The params are edited in
        // place, so requestLayout is needed for the new margins to take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 读取上次保存的三大指数行情（"最新价|涨跌额|涨跌幅"）
     */
    public static ArrayList<StockQuotationBasicInfo> readStocksIndexData() {
        ArrayList<StockQuotationBasicInfo> list = new ArrayList<>();
        CowboySharedPreferences preferences = CowboySharedPreferences.getPreferences();
        for (int i = 0; i < INDEX_KEYS.length; i++) {
            // Keys with no stored value are skipped, so the list can hold fewer than three
            // entries, kept in key order.
            String value = preferences.getString(INDEX_KEYS[i]);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The -1 limit keeps trailing empty fields, so "3000|" gives ["3000", ""]. Fields
            // missing altogether become empty strings below.
            String[] parts = value.split("\\|", -1);
            StockQuotationBasicInfo info = new StockQuotationBasicInfo();
            info.setStockCode(INDEX_CODES[i]);
            info.setStockName(INDEX_NAMES[i]);
            info.setCurrentPrice(parts.length > 0 ? parts[0] : "");
            info.setPxChg(parts.length > 1 ? parts[1] : "");
            info.setPxChgRatio(parts.length > 2 ? parts[2] : "");
            list.add(info);
        }
        return list;
    }

    /**
     * 把登录凭证写入 WebView 的 Cookie
     */
    public static void synCookies(Context context, String validId) {
        // createInstance runs before the getInstance().sync() call at the end, which pushes the
        // written cookies out to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String domain : COOKIE_DOMAINS) {
            // The ";domain=." form lets each cookie also reach subdomains. A null validId writes
            // an empty value, replacing any earlier one.
            cookieManager.setCookie(domain, "validId=" + (validId == null ? "" : validId) + ";domain=." + domain + ";path=/");
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 把统计用的 _CB* Cookie 写入 WebView
     */
    public static void synCookiesForStatistics(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String[][] cookies = {
                {"_CBUID", CowboySetting._CBUID},
                {"_CBCAT", CowboySetting._CBCAT},
                {"_CBCIM", CowboySetting._CBCIM},
                {"_CBSSN", CowboySetting._CBSSN},
                {"_CBPMT", CowboySetting._CBPMT}
        };
        for (String domain : COOKIE_DOMAINS) {
            for (String[] cookie : cookies) {
                // Settings with no value are skipped, so an empty setting never overwrites a
                // cookie already stored.
                if (!TextUtils.isEmpty(cookie[1])) {
                    cookieManager.setCookie(domain, cookie[0] + "=" + cookie[1] + ";domain=." + domain + ";path=/");
                }
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 启动轮询服务（CowboyService, CowboyJobService）
     */
    public static void startPollingService(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Job id 1 is fixed, so scheduling again replaces the existing job instead of adding
            // another. The job repeats every 5*60*1000 = 300000 ms and runs only while some
            // network is connected.
            jobScheduler.schedule(new JobInfo.Builder(1, new ComponentName(context, CowboyJobService.class))
                    .setPeriodic(5 * 60 * 1000).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
            return;
        }
        Intent intent = new Intent();
        // Before API 21 the service is started by class name. Any failure to start is printed and
        // swallowed, so the caller sees no error.
        intent.setComponent(new ComponentName(context, "cn.ralrator.live.service.CowboyService"));
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统中本应用的通知设置页
     */
    public static void goSystemNotificationSetting(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isPackageInstalled(Context context, String... packageNames) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);
        if (infos == null) {
            return false;
        }
        // Returns true as soon as any installed package matches any given name. A null package
        // list gives false.
        for (PackageInfo info : infos) {
            for (String name : packageNames) {
                if (name.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装了QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Either of the two package names counts as an installed client.
        return isPackageInstalled(context, "com.tencent.mobileqq", "com.tencent.tim");
    }
}
