/*
 * Grid layout manager that turns auto-measure on, so a wrap_content RecyclerView sizes to all its
 * items, and refuses scrolling in both directions so an outer view scrolls instead.
 */
package cn.ralrator.live.customview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在列表条目里的网格 RecyclerView 用：wrap_content 时按全部条目测量，网格完整展开且自身不滚动，
 * 由外层列表负责滚动。
 */
public class FullGridLayoutManager extends GridLayoutManager {

    public FullGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
