/*
 * Adapts ItemTouchHelper to an OnRecyclerItemTouchListener. The two constructor flags switch
 * long-press dragging and swiping on or off. Movement flags allow vertical drags and horizontal
 * swipes for every holder. onMove and onSwiped pass adapter positions to the listener. Holders
 * that implement RecyclerViewHolderTouchListener get onItemSelected when a drag or swipe begins
 * and onItemClear once the interaction ends.
 */
package cn.ralrator.live.customview.gestureimage;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 ItemTouchHelper 用的回调：长按拖动换位置、左右滑动删除，结果交给 {@link OnRecyclerItemTouchListener}
 * （通常是 Adapter）；实现了 {@link RecyclerViewHolderTouchListener} 的 ViewHolder 在被选中 / 放开时收到通知。
 */
public class RecyclerItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final OnRecyclerItemTouchListener listener;
    private final boolean longPressDragEnabled;
    private final boolean itemViewSwipeEnabled;

    /**
     * @param listener             处理移动和删除
     * @param longPressDragEnabled 是否可以长按拖动
     * @param itemViewSwipeEnabled 是否可以滑动删除
     */
    public RecyclerItemTouchHelperCallback(OnRecyclerItemTouchListener listener,
                                           boolean longPressDragEnabled, boolean itemViewSwipeEnabled) {
        this.listener = listener;
        this.longPressDragEnabled = longPressDragEnabled;
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The same directions are returned for every row; whether a drag or swipe can actually
        // start is governed by the two enabled flags.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The listener's return value goes straight back to ItemTouchHelper, which treats true as
        // the move having been applied to the adapter.
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwipeDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is reported when an interaction ends, so only a drag or swipe starting
        // reaches the holder here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof RecyclerViewHolderTouchListener) {
            ((RecyclerViewHolderTouchListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // onItemClear runs after the default clearView handling has finished with the view.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof RecyclerViewHolderTouchListener) {
            ((RecyclerViewHolderTouchListener) viewHolder).onItemClear();
        }
    }
}
