/*
 * Makes a ListView reorderable and lets rows be flung away. A gesture detector, fed from
 * dispatchTouchEvent, sees each event dispatched to the view. A long press copies the pressed row
 * into a bitmap and sets mDragging. From then on onInterceptTouchEvent takes the gesture, and
 * onTouchEvent moves the floating image, scrolls near the edges and, on release, reports the
 * source and target positions to the drop listener. A horizontal fling made outside a drag reports
 * the row under its start point to the remove listener. dispatchDraw paints the image over the
 * rows while dragging, and stopDrag clears every piece of drag state.
 */
package cn.ralrator.live.customview.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖动排序的 ListView：长按一项后拖动，该项的影像跟着手指移动，松手时回调
 * {@link OnDropListener#onDrop(int, int)}（由页面调整数据）；横向快速滑过一项回调
 * {@link OnRemoveListener#onRemove(int)}。拖到列表上下边缘时列表自动滚动。
 */
public class DragSortListView extends ListView {

    /**
     * Opacity of the floating row image; the constructor turns it into a paint alpha of (int) (255
     * * 0.7) = 178.
     */
    private static final float FLOAT_ALPHA = 0.7f;

    private OnDropListener mDropListener;
    private OnRemoveListener mRemoveListener;
    private final GestureDetector mGestureDetector;
    private final Paint mFloatPaint = new Paint();

    private boolean mDragging;
    private int mDragFrom = INVALID_POSITION;
    private Bitmap mFloatBitmap;
    private int mFloatTop;
    private int mTouchOffsetY;
    private float mLastX;
    private float mLastY;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFloatPaint.setAlpha((int) (255 * FLOAT_ALPHA));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mDragging || e1 == null || mRemoveListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The swipe must cover more than a third of the width and be over twice as
                // horizontal as vertical: with width 1080, dx 400 and dy 150 qualifies, but dx 400
                // and dy 250 fails.
                if (Math.abs(dx) > getWidth() / 3f && Math.abs(dx) > Math.abs(dy) * 2) {
                    // The row is taken from where the fling started, not where it ended.
                    int position = pointToPosition((int) e1.getX(), (int) e1.getY());
                    if (position != INVALID_POSITION) {
                        mRemoveListener.onRemove(position);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setDropListener(OnDropListener dropListener) {
        mDropListener = dropListener;
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Without a drop listener a long press starts no drag, and the list keeps its normal touch
        // handling.
        if (position == INVALID_POSITION || mDropListener == null) {
            return;
        }
        // getChildAt takes an index among visible children, so the adapter position is shifted:
        // position 12 with first visible 10 gives child 2.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0) {
            return;
        }
        mFloatBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mFloatBitmap));
        mDragFrom = position;
        // Keeps the finger at the same spot inside the image: a press at y 250 on a row whose top
        // is 200 stores 50, so a later move to y 400 draws the image at top 350.
        mTouchOffsetY = y - child.getTop();
        mFloatTop = child.getTop();
        mDragging = true;
        // 长按时列表可能已把按下当作点击处理，发一个取消让它复原
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed before normal dispatch, so it also sees events that a row or the
        // list itself consumes; that is how long presses and flings are caught on any row.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag is running, intercepting takes the rest of the gesture from the row views,
        // so the moves and the release reach onTouchEvent here.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        mLastX = ev.getX();
        mLastY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mFloatTop = (int) mLastY - mTouchOffsetY;
                autoScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Returning true during a drag keeps the remaining events of the gesture coming to this
        // view.
        return true;
    }

    private void autoScroll() {
        // The edge band is a sixth of the height, and the scroll grows with depth into it: with
        // height 1200 the band is 200, so y 50 scrolls by -150 and y 1100 by +100 on each move.
        int edge = getHeight() / 6;
        if (mLastY < edge) {
            smoothScrollBy(-(edge - (int) mLastY), 0);
        } else if (mLastY > getHeight() - edge) {
            smoothScrollBy((int) mLastY - (getHeight() - edge), 0);
        }
    }

    private void drop() {
        // mLastX and mLastY hold the release point, stored by onTouchEvent before it called here.
        int to = pointToPosition((int) mLastX, (int) mLastY);
        if (to == INVALID_POSITION) {
            // If the finger is over no row, it picks the first visible position when above the
            // view or the first row, and otherwise the last visible position.
            to = mLastY < 0 || getChildCount() == 0 || mLastY < getChildAt(0).getTop()
                    ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        // The source must be read before stopDrag resets mDragFrom to INVALID_POSITION.
        int from = mDragFrom;
        stopDrag();
        int count = getAdapter() != null ? getAdapter().getCount() : 0;
        // Clamps to the adapter range; an empty or missing adapter gives count - 1 = -1, which max
        // turns into 0.
        to = Math.max(0, Math.min(count - 1, to));
        // Dropping a row back onto its own position sends no callback.
        if (from != INVALID_POSITION && to != from && mDropListener != null) {
            mDropListener.onDrop(from, to);
        }
    }

    private void stopDrag() {
        mDragging = false;
        mDragFrom = INVALID_POSITION;
        if (mFloatBitmap != null) {
            // Frees the snapshot's pixels; the null assignment lets dispatchDraw and later drags
            // know none is held.
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the image lies on top; x is fixed at 0, so it only moves
        // vertically.
        if (mDragging && mFloatBitmap != null) {
            canvas.drawBitmap(mFloatBitmap, 0, mFloatTop, mFloatPaint);
        }
    }
}
