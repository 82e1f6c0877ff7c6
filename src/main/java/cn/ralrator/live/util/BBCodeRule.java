/*
 * Turns text containing <!code|text|param!> markers and bracketed emoticon tags into a
 * SpannableStringBuilder. parse copies plain text through and keeps only the middle text of each
 * marker. That text is styled by param: a color param gives a foreground color, otherwise it gets
 * either a BBCodeClickSpan or, in style-only mode, the link color. replaceEmoticons then covers
 * each bracketed tag found in the static emoticons map with a VerticalImageSpan. BBCodeMatcher
 * applies the result to a TextView, while BBCodeMatcherStyle returns a version without clicks.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析内容中的 BBCode 标记与表情：
 * <ul>
 * <li>{@code <!代码|文字|参数!>}：只显示"文字"。参数以 # 开头时为文字颜色（代码 32 另加粗）；
 * 以 http 开头时为链接，点击打开网页；其余为页面代码，点击交给 {@link OnSubClickListener}。</li>
 * <li>{@code [微笑]} 等表情标记换成表情图片。</li>
 * </ul>
 */
public class BBCodeRule {

    /**
     * For example, "<!32|Up|#FF0000!>" gives code 32, text Up and param #FF0000. DOTALL lets the
     * text part span line breaks.
     */
    private static final Pattern BB_CODE_PATTERN = Pattern.compile("<!(\\d+)\\|(.*?)\\|(.*?)!>", Pattern.DOTALL);
    private static final String CODE_BOLD = "32";
    private static final String WEB_VIEW_ACTIVITY = "cn.ralrator.live.activity.WebViewActivity";

    /**
     * Loaded once per class from MobileUtils.getFaceList(). It maps a whole tag such as [微笑] to a
     * drawable resource id.
     */
    private static HashMap<String, Integer> emoticons = MobileUtils.getFaceList();

    private Context context;
    private int linkColor = Color.parseColor("#1A5C8F");
    private boolean clickable = true;
    private boolean showWebViewTitle = false;
    private OnSubClickListener onSubClickListener;

    public BBCodeRule(Context context) {
        this.context = context;
    }

    /**
     * 链接文字颜色
     */
    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    /**
     * 为 false 时链接只着色、不响应点击
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 为 true 时打开网页会把链接文字作为网页标题
     */
    public void setShowWebViewTitle(boolean showWebViewTitle) {
        this.showWebViewTitle = showWebViewTitle;
    }

    public void setOnSubClickListener(OnSubClickListener onSubClickListener) {
        this.onSubClickListener = onSubClickListener;
    }

    /**
     * 解析 TextView 当前文字中的标记和表情，可点击的链接随之生效
     */
    public void BBCodeMatcher(TextView textView) {
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        SpannableStringBuilder builder = parse(textView.getText().toString(), clickable);
        textView.setText(builder);
        // LinkMovementMethod is installed only when clickable spans exist. The transparent
        // highlight hides the pressed-link background.
        if (clickable && builder.getSpans(0, builder.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * 只做样式：标记换成带颜色的文字、表情换成图片，不带点击
     */
    public CharSequence BBCodeMatcherStyle(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return parse(content, false);
    }

    private SpannableStringBuilder parse(String content, boolean withClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = BB_CODE_PATTERN.matcher(content);
        int last = 0;
        while (matcher.find()) {
            // Text between markers is copied unchanged, so the output loses only the marker
            // syntax, the code and the param.
            builder.append(content, last, matcher.start());
            String code = matcher.group(1);
            String text = matcher.group(2);
            String param = matcher.group(3);
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            last = matcher.end();
            // An empty text part leaves nothing to style, but the marker is still removed from the
            // output.
            if (start == end) {
                continue;
            }
            // A param starting with # is never clickable. An unparsable color such as "#XYZ" falls
            // back to linkColor.
            if (param.startsWith("#")) {
                int color;
                try {
                    color = Color.parseColor(param);
                } catch (IllegalArgumentException e) {
                    color = linkColor;
                }
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (CODE_BOLD.equals(code)) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (withClick) {
                builder.setSpan(new BBCodeClickSpan(text, param), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Copies the tail after the last marker, or the whole content when there were no markers.
        builder.append(content, last, content.length());
        // Emoticons are matched on the text after markers were removed, so the span offsets line
        // up with the builder.
        replaceEmoticons(builder);
        return builder;
    }

    private void replaceEmoticons(Spannable builder) {
        if (emoticons.isEmpty()) {
            return;
        }
        String text = builder.toString();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '[') {
                continue;
            }
            // Each [ is paired with the next ]. For "[a[微笑]", the scan first tries "[a[微笑]", which
            // is not in the map, and then "[微笑]" from the second [. When no ] remains, the scan
            // stops.
            int close = text.indexOf(']', i);
            if (close < 0) {
                break;
            }
            Integer resId = emoticons.get(text.substring(i, close + 1));
            if (resId != null) {
                builder.setSpan(new VerticalImageSpan(context, resId), i, close + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Skips past a matched tag so its characters are not scanned again.
                i = close;
            }
        }
    }

    /**
     * Opens the web activity by class name. NEW_TASK lets a context that is not an activity start
     * it.
     */
    private void openWebView(String url, String title) {
        Intent intent = new Intent();
        intent.setClassName(context, WEB_VIEW_ACTIVITY);
        intent.putExtra("url", url);
        if (showWebViewTitle) {
            intent.putExtra("title", title);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An inner class, so each click reads the rule's current linkColor, showWebViewTitle and
     * listener.
     */
    private class BBCodeClickSpan extends ClickableSpan {
        private final String text;
        private final String param;

        BBCodeClickSpan(String text, String param) {
            this.text = text;
            this.param = param;
        }

        @Override
        public void onClick(View widget) {
            if (param.startsWith("http://") || param.startsWith("https://")) {
                openWebView(param, text);
            } else if (onSubClickListener != null) {
                onSubClickListener.onSubClick(param);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws with linkColor and no underline instead of the default link look.
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * 非网页链接（页面代码）被点击
     */
    public interface OnSubClickListener {
        void onSubClick(String code);
    }
}
