/*
 * ListView that reports whether it is fully scrolled to the top or to the bottom, so an enclosing
 * pull layout can decide whether a drag should pull. An empty list, or one with no adapter, allows
 * both.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在 {@link ChatPullRefreshLayout} 里的 ListView：告诉外层现在能否下拉（在顶部）或上拉（在底部）。
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 没有条目，或第一项完整显示在顶部时可以下拉。
     */
    public boolean canPullDown() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return true;
        }
        // Child 0 is the first visible row. Its top at or below the top padding means nothing of
        // it is cut off above.
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    /**
     * 没有条目，或最后一项完整显示在底部时可以上拉。
     */
    public boolean canPullUp() {
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            // The child index is the adapter position minus the first visible position. Example:
            // with first visible 10 and last visible 14, the last row is child 4.
            View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
        }
        return false;
    }
}
