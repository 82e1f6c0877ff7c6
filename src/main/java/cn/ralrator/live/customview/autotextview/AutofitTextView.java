/*
 * Single-line TextView that refits its text whenever the text or the width changes. It measures
 * the text at the starting size, then steps the size down 1 px at a time until the text fits
 * inside the padding or reaches half the starting size.
 */
package cn.ralrator.live.customview.autotextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行文字放不下时自动缩小字号（最小为原字号的一半），放得下时用原字号。
 */
public class AutofitTextView extends AppCompatTextView {

    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mFitting;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size from XML or style at construction is the upper bound; later setTextSize calls
        // from refitText do not change it.
        mMaxTextSize = getTextSize();
        mMinTextSize = mMaxTextSize / 2f;
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The super constructor can reach this before mMaxTextSize is set, and refitText returns
        // early while it is 0. Before layout the width is also 0, so onSizeChanged performs the
        // first fit.
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    private void refitText(int viewWidth) {
        if (mFitting || viewWidth <= 0 || mMaxTextSize <= 0) {
            return;
        }
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        mFitting = true;
        String text = getText().toString();
        // Measures on a copy, so trying sizes never touches the view's own paint.
        TextPaint paint = new TextPaint(getPaint());
        // Each fit starts again from the largest size, so text that gets shorter grows back.
        float size = mMaxTextSize;
        paint.setTextSize(size);
        while (size > mMinTextSize && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mFitting = false;
    }
}
