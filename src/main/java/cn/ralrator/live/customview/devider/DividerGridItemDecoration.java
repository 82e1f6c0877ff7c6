/*
 * Item decoration for a grid list that reserves gaps between items in getItemOffsets and paints
 * them in onDraw with one fill colour. Column gaps are split across each row so all columns keep
 * the same width. A row gap goes below every item not in the last row. Both methods work out row
 * and column from the adapter position and span count alone, treating each item as one span.
 */
package cn.ralrator.live.customview.devider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分割线：列与列之间画 dividerWidth 宽的竖线，行与行之间画 dividerHeight 高的横线，
 * 颜色为 colorRes；横线左右可各留 marginLeft / marginRight 的空白。最后一列不画竖线，最后一行不画横线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mDividerWidth;
    private final int mDividerHeight;
    private final int mMarginLeft;
    private final int mMarginRight;

    public DividerGridItemDecoration(Context context, int colorRes, int dividerWidth, int dividerHeight) {
        this(context, colorRes, dividerWidth, dividerHeight, 0, 0);
    }

    public DividerGridItemDecoration(Context context, int colorRes, int dividerWidth, int dividerHeight,
                                     int marginLeft, int marginRight) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
        mMarginLeft = marginLeft;
        mMarginRight = marginRight;
    }

    /**
     * Any layout manager other than GridLayoutManager counts as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, the last column holds positions 2, 5, 8 and so on.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Rows are rounded up: 7 items over 3 spans make 3 rows, so positions 6 and above are in
        // the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            // A view without an adapter position gets no gap.
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        // 竖线宽度平均分给一行中的每一项，各列宽度相同
        int column = position % spanCount;
        // With 3 spans and a 30 px divider, the left/right insets are 0/20 for column 0, 10/10 for
        // column 1 and 20/0 for column 2. Every item is therefore 20 px narrower, and each pair of
        // neighbouring insets adds up to 30 px.
        int left = column * mDividerWidth / spanCount;
        int right = mDividerWidth - (column + 1) * mDividerWidth / spanCount;
        int bottom = isLastRow(position, spanCount, adapter.getItemCount()) ? 0 : mDividerHeight;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mDividerHeight > 0 && !isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                if (!isLastColumn(position, spanCount)) {
                    // Stretching the row line across the column gap also fills the crossing point
                    // between four cells.
                    right += mDividerWidth;
                }
                // The line starts at the bottom of the item's margin box, inside the gap reserved
                // by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                // Only the horizontal lines are shortened by the margins.
                c.drawRect(left + mMarginLeft, top, right - mMarginRight, top + mDividerHeight, mPaint);
            }
            if (mDividerWidth > 0 && !isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                int top = child.getTop() - params.topMargin;
                // Vertical lines cover only the item's own height; the row line below fills the
                // crossing.
                int bottom = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, left + mDividerWidth, bottom, mPaint);
            }
        }
    }
}
