/*
 * Colors parts of a TextView's text with spans, or makes them clickable. The shared instance's
 * setPartOnClickListener copies the view's current text with its spans, puts one ClickableSpan on
 * a clamped range and writes it back, so repeated calls for different ranges add up.
 * setNumberTextColor builds new text from a plain string and colors each run of digits.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * TextView 局部文字着色与点击
 */
public class TextViewUtil {

    private static volatile TextViewUtil instance;

    private TextViewUtil() {
    }

    public static TextViewUtil getInstance() {
        if (instance == null) {
            synchronized (TextViewUtil.class) {
                if (instance == null) {
                    instance = new TextViewUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 让 start 到 end 之间的文字可点击，颜色为默认的点击文字颜色
     */
    public void setPartOnClickListener(TextView textView, int start, int end, PartOnClickListener listener) {
        setPartOnClickListener(textView, start, end, R.color.text_part_click, listener);
    }

    /**
     * 让 start 到 end 之间的文字可点击，颜色为资源 colorRes
     */
    public void setPartOnClickListener(TextView textView, int start, int end, int colorRes,
                                       final PartOnClickListener listener) {
        CharSequence text = textView.getText();
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        // Out-of-range bounds are clamped, not rejected: with text of length 6, start -1 and end 9
        // give the whole range 0..6. An empty or inverted range returns without touching the view.
        int from = Math.max(0, start);
        int to = Math.min(spannableString.length(), end);
        if (from >= to) {
            return;
        }
        // The color int is read once here and captured by the span, which applies it on every
        // redraw.
        final int color = ContextCompat.getColor(textView.getContext(), colorRes);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.partOnClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // super is not called, so the default link color and underline are not applied,
                // and the range only takes this color.
                ds.setUnderlineText(false);
            }
        }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView never passes touches to the ClickableSpan. The
        // transparent highlight hides the tinted background that would otherwise show on the
        // pressed range.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 把 text 中的数字设为颜色资源 colorRes 后显示到 textView
     */
    public static void setNumberTextColor(String text, TextView textView, Context context, int colorRes) {
        String content = text == null ? "" : text;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int color = ContextCompat.getColor(context, colorRes);
        int i = 0;
        while (i < content.length()) {
            if (Character.isDigit(content.charAt(i))) {
                int begin = i;
                // A run starts at a digit and takes the digits and dots after it. So "a3.50b"
                // colors "3.50", a trailing dot as in "7." is colored too, and the leading dot in
                // ".5" is not.
                while (i < content.length() && (Character.isDigit(content.charAt(i)) || content.charAt(i) == '.')) {
                    i++;
                }
                builder.setSpan(new ForegroundColorSpan(color), begin, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                i++;
            }
        }
        textView.setText(builder);
    }

    /**
     * 局部文字被点击
     */
    public interface PartOnClickListener {
        void partOnClick(View v);
    }
}
