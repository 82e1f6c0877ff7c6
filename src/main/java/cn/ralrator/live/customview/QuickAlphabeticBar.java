/*
 * Side index view that draws the 27 labels evenly down its height and maps touches to a label. On
 * down or move, the touched label is drawn bold and shown in a centered overlay, and the list
 * selects the position stored for it in the first-letter Bundle. Up or cancel clears the highlight
 * and hides the overlay. setListView, init and setFirstLetter supply the list, the overlay and the
 * position map; parts not yet supplied are skipped.
 */
package cn.ralrator.live.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 列表右侧的字母快速索引条（# A~Z）：按住或滑到某个字母时，列表跳到以该字母开头的第一项，
 * 屏幕中间同时显示该字母。用法：setListView → init → setFirstLetter → setHight。
 */
public class QuickAlphabeticBar extends View {

    /**
     * Array order sets the touch mapping: index 0 is the top slot.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private TextView mLetterOverlay;
    /**
     * Maps a label to its list position. Labels missing from the Bundle leave the list where it
     * is.
     */
    private Bundle mFirstLetter = new Bundle();
    /**
     * Height set by setHight; 0 or less falls back to the view's own height.
     */
    private float mHeight;
    /**
     * Index of the highlighted label, or -1 for none. It also skips repeat work while the finger
     * stays on one label.
     */
    private int mChoose = -1;

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(ContextCompat.getColor(context, R.color.quick_alphabetic_bar_text_color));
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * 在页面中间加一个显示当前字母的浮层。
     */
    public void init(Activity activity) {
        // A second init adds no second overlay.
        if (mLetterOverlay != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A 72 dp square overlay centered in the activity's content view.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                getResources().getDisplayMetrics());
        mLetterOverlay = new TextView(activity);
        mLetterOverlay.setGravity(Gravity.CENTER);
        mLetterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mLetterOverlay.setTextColor(0xFFFFFFFF);
        mLetterOverlay.setBackgroundResource(R.drawable.quick_alphabetic_overlay_bg);
        mLetterOverlay.setVisibility(GONE);
        content.addView(mLetterOverlay, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * 首字母 → 该字母第一项在列表中的位置。
     */
    public void setFirstLetter(Bundle firstLetter) {
        mFirstLetter = firstLetter != null ? firstLetter : new Bundle();
    }

    /**
     * 索引条的高度，字母在其中均分。
     */
    public void setHight(float height) {
        mHeight = height;
        invalidate();
    }

    private float barHeight() {
        return mHeight > 0 ? mHeight : getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = barHeight() / LETTERS.length;
        if (itemHeight <= 0) {
            return;
        }
        // Text takes 80% of the row height or of the view width, whichever is smaller.
        mPaint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setFakeBoldText(i == mChoose);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs sit centered in their row.
            float y = itemHeight * i + itemHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float height = barHeight();
        if (height <= 0) {
            return super.onTouchEvent(event);
        }
        // Example: with a bar height of 540, a touch at y 100 gives 100 / 540 * 27 = 5, which is
        // "E".
        int index = (int) (event.getY() / height * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches past the ends of the bar fall outside the array and are ignored, but
                // they are still consumed.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    String letter = LETTERS[index];
                    if (mLetterOverlay != null) {
                        mLetterOverlay.setText(letter);
                        mLetterOverlay.setVisibility(VISIBLE);
                    }
                    if (mListView != null && mFirstLetter.containsKey(letter)) {
                        mListView.setSelection(mFirstLetter.getInt(letter));
                    }
                    invalidate();
                }
                // Returning true on down makes the view keep receiving the following moves and the
                // up.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mLetterOverlay != null) {
                    mLetterOverlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
