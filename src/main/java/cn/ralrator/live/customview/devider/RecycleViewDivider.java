/*
 * Item decoration for linear lists that reserves a gap of mDividerHeight after each item, and
 * optionally before the first one, then paints those gaps with a drawable or a solid colour.
 * Orientation is either fixed at construction or, with the constructor that takes no Context, read
 * from the LinearLayoutManager on each call. Vertical lists get lines across the inner width, and
 * horizontal lists get lines across the inner height. getItemOffsets and the draw methods apply
 * the same first/last rules, so each painted line falls inside a reserved gap.
 */
package cn.ralrator.live.customview.devider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的分割线：用一张 drawable 或一种颜色（颜色资源 id）画在条目之间，
 * 可以设置左右（横向列表为上下）留白，以及最后一项后面、第一项上面是否也画。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /** 未指定方向时按 LayoutManager 的方向画 */
    private static final int ORIENTATION_FROM_LAYOUT = -1;

    private final int mOrientation;
    /**
     * Set only by the drawable constructor; when present, draw uses it instead of mPaint.
     */
    private Drawable mDivider;
    /**
     * Thickness along the scrolling direction: height in vertical lists, width in horizontal ones.
     */
    private int mDividerHeight;
    /**
     * Colour resource id, kept so the constructor without a Context can resolve it at draw time.
     */
    private int mColorRes;
    private Paint mPaint;
    private boolean mDrawLast;
    private boolean mDrawFirst;
    private int mMarginStart;
    private int mMarginEnd;

    /**
     * @param drawableId 分割线图片，高度（横向列表为宽度）取图片本身的大小
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            mDividerHeight = orientation == LinearLayoutManager.HORIZONTAL
                    ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
            if (mDividerHeight < 0) {
                // Drawables with no intrinsic size report −1 and get a 1 px line instead.
                mDividerHeight = 1;
            }
        }
        // This constructor always draws after the last item and never before the first.
        mDrawLast = true;
    }

    /**
     * @param dividerHeight 分割线高度（px）
     * @param dividerColor  分割线颜色的资源 id
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation, dividerHeight, dividerColor, true, 0, 0, false);
    }

    /**
     * @param drawLast    最后一项后面是否也画
     * @param marginStart 左边（横向列表为上边）留白 px
     * @param marginEnd   右边（横向列表为下边）留白 px
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean drawLast, int marginStart, int marginEnd) {
        this(context, orientation, dividerHeight, dividerColor, drawLast, marginStart, marginEnd, false);
    }

    /**
     * @param drawFirst 第一项上面（横向列表为左边）是否也画
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean drawLast, int marginStart, int marginEnd, boolean drawFirst) {
        mOrientation = orientation;
        init(dividerHeight, dividerColor, drawLast, marginStart, marginEnd, drawFirst);
        // With a Context available, the colour is resolved at once, replacing the 0 set in init.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
    }

    /**
     * 方向按 RecyclerView 的 LayoutManager 来；颜色在第一次绘制时从 RecyclerView 的 Context 取。
     */
    public RecycleViewDivider(int dividerHeight, int dividerColor, int marginStart, int marginEnd, boolean drawLast) {
        mOrientation = ORIENTATION_FROM_LAYOUT;
        init(dividerHeight, dividerColor, drawLast, marginStart, marginEnd, false);
    }

    private void init(int dividerHeight, int dividerColor, boolean drawLast, int marginStart, int marginEnd,
                      boolean drawFirst) {
        mDividerHeight = dividerHeight;
        mColorRes = dividerColor;
        mDrawLast = drawLast;
        mMarginStart = marginStart;
        mMarginEnd = marginEnd;
        mDrawFirst = drawFirst;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Colour 0 tells onDraw that the colour still has to be looked up.
        mPaint.setColor(0);
    }

    private int orientationOf(RecyclerView parent) {
        if (mOrientation != ORIENTATION_FROM_LAYOUT) {
            return mOrientation;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        }
        // Any layout manager that is not a LinearLayoutManager is treated as vertical.
        return LinearLayoutManager.VERTICAL;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        // There is a gap after every item, except after the last one when mDrawLast is false.
        boolean after = mDrawLast || !isLast(view, parent);
        // The leading gap applies only to adapter position 0, and only when mDrawFirst is set.
        boolean before = mDrawFirst && parent.getChildAdapterPosition(view) == 0;
        if (orientationOf(parent) == LinearLayoutManager.HORIZONTAL) {
            outRect.left = before ? mDividerHeight : 0;
            outRect.right = after ? mDividerHeight : 0;
        } else {
            outRect.top = before ? mDividerHeight : 0;
            outRect.bottom = after ? mDividerHeight : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With the constructor that takes no Context, the colour is resolved from the
        // RecyclerView's context on the first draw that finds it still 0.
        if (mDivider == null && mPaint.getColor() == 0 && mColorRes != 0) {
            mPaint.setColor(ContextCompat.getColor(parent.getContext(), mColorRes));
        }
        if (orientationOf(parent) == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /** 竖向列表：条目下面画横线 */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Lines span the list's inner width, shortened by the start and end margins.
        final int left = parent.getPaddingLeft() + mMarginStart;
        final int right = parent.getWidth() - parent.getPaddingRight() - mMarginEnd;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation makes the line follow an item while it is being animated.
            final int ty = Math.round(child.getTranslationY());
            if (mDrawFirst && parent.getChildAdapterPosition(child) == 0) {
                // The line above the first item ends at that item's top margin edge, filling the
                // leading gap.
                final int bottom = child.getTop() - params.topMargin + ty;
                draw(canvas, left, bottom - mDividerHeight, right, bottom);
            }
            // Skipping here matches the trailing offset that getItemOffsets leaves out for the
            // last item.
            if (!mDrawLast && isLast(child, parent)) {
                continue;
            }
            final int top = child.getBottom() + params.bottomMargin + ty;
            draw(canvas, left, top, right, top + mDividerHeight);
        }
    }

    /** 横向列表：条目右边画竖线 */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // In horizontal lists the start and end margins trim the top and bottom of each line.
        final int top = parent.getPaddingTop() + mMarginStart;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - mMarginEnd;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int tx = Math.round(child.getTranslationX());
            if (mDrawFirst && parent.getChildAdapterPosition(child) == 0) {
                // The leading line ends at the first item's left margin edge.
                final int right = child.getLeft() - params.leftMargin + tx;
                draw(canvas, right - mDividerHeight, top, right, bottom);
            }
            if (!mDrawLast && isLast(child, parent)) {
                continue;
            }
            final int left = child.getRight() + params.rightMargin + tx;
            draw(canvas, left, top, left + mDividerHeight, bottom);
        }
    }

    private void draw(Canvas canvas, int left, int top, int right, int bottom) {
        // The drawable is stretched to the gap's bounds; without one, a filled rectangle is drawn
        // in mPaint's colour.
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        } else {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
