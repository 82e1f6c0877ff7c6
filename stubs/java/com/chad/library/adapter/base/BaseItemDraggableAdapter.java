// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x: BaseItemDraggableAdapter, a BaseQuickAdapter whose
// rows can be dragged to a new place (through an ItemTouchHelper with ItemDragAndSwipeCallback); the
// data list is reordered as the row moves.
package com.chad.library.adapter.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected ItemTouchHelper mItemTouchHelper;
    protected int mToggleViewId;
    protected boolean mDragOnLongPress = true;
    protected boolean itemDragEnabled;
    protected OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Rows can be dragged: with toggleViewId != 0 the drag starts from that child (on long press when
     * dragOnLongPress, else on touch); with 0 the whole row starts it on long press.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemDragEnabled = true;
        this.mItemTouchHelper = itemTouchHelper;
        this.mToggleViewId = toggleViewId;
        this.mDragOnLongPress = dragOnLongPress;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        this.mOnItemDragListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (isFixedViewType(holder.getItemViewType()) || !itemDragEnabled || mItemTouchHelper == null) return;
        View toggle = mToggleViewId != 0 ? holder.getView(mToggleViewId) : null;
        if (toggle != null) {
            if (mDragOnLongPress) {
                toggle.setOnTouchListener(null);
                toggle.setOnLongClickListener(v -> {
                    if (itemDragEnabled && mItemTouchHelper != null) mItemTouchHelper.startDrag(holder);
                    return true;
                });
            } else {
                toggle.setOnLongClickListener(null);
                toggle.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemDragEnabled
                            && mItemTouchHelper != null) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                    return false;
                });
            }
        } else if (mToggleViewId == 0) {
            // With no toggle view, the whole row gets this long-click listener. It replaces the
            // item long-click listener that BaseQuickAdapter set when the holder was created. The
            // library does not bind the row here: it leaves a long press to start the drag through
            // its ItemDragAndSwipeCallback's long-press drag.
            holder.itemView.setOnLongClickListener(v -> {
                if (itemDragEnabled && mItemTouchHelper != null) mItemTouchHelper.startDrag(holder);
                return true;
            });
        }
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /** Moves the dragged item within the data list, then tells the RecyclerView. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }
}
