/*
 * Nested scroll view that never scrolls by itself to bring a child into view. All scrolling comes
 * from the user or from explicit scroll calls.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustScrollView extends NestedScrollView {
    public CustScrollView(Context context) {
        super(context);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * NestedScrollView uses this delta when a child gains focus or asks for its rectangle to be
     * shown; returning 0 cancels that automatic scroll.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
