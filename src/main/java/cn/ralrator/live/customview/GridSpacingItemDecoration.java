/*
 * Gives grid items in a RecyclerView even gaps by computing each item's left and right offsets
 * from its column, which is its adapter position modulo spanCount. With includeEdge the outer
 * sides and the first row's top get spacing as well; without it only the gaps between columns and
 * between rows do.
 */
package cn.ralrator.live.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的等间距：每列之间、每行之间留 spacing；includeEdge 为 true 时四周也留 spacing。
 * 各列分到的左右间距相加都一样，所以每列宽度相同。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position get no offsets; going on would also give a negative
        // column, because -1 % spanCount is -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example with spanCount 3, spacing 30 and includeEdge on: column 0 gets left 30 and right
        // 10, column 1 gets 20 and 20, and column 2 gets 10 and 30, so each column's pair adds up
        // to 40.
        int column = position % spanCount;
        if (includeEdge) {
            // 每列左右合计 spacing * (spanCount + 1) / spanCount
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // 每列左右合计 spacing * (spanCount - 1) / spanCount
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, the first row has no top gap and every later row gets spacing above
            // it.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
