/*
 * TextView that switches to simple line breaking with hyphenation off, applied from every
 * constructor through init.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 说明文字用的 TextView：中英文混排时按字符换行，行尾不留大片空白。
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The simple strategy fills each line greedily, and with hyphenation off no hyphens are
        // ever inserted.
        setBreakStrategy(android.text.Layout.BREAK_STRATEGY_SIMPLE);
        setHyphenationFrequency(android.text.Layout.HYPHENATION_FREQUENCY_NONE);
    }
}
