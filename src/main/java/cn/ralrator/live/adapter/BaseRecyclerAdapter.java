package cn.ralrator.live.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Backed by a LinkedList so addToFirst can prepend cheaply.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * items backing this adapter
     */
    protected LinkedList<T> mItemLists = new LinkedList<>();

    /**
     * context
     */
    protected final Context mContext;

    /**
     * Create a new instance of the adapter.
     *
     * @param mContext The context.
     */
    public BaseRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Create a new instance of the adapter for a particular list of item.
     *
     * @param mContext The context.
     * @param mlist    The initial list of items.
     */
    public BaseRecyclerAdapter(Context mContext, LinkedList<T> mlist) {
        this.mContext = mContext;
        // The caller's list is kept by reference.
        mItemLists = mlist;
    }

    @Override
    public int getItemCount() {
        return mItemLists.size();
    }

    /**
     * Returns the list of mItemLists of the adapter.
     */
    public LinkedList<T> getItemLists() {
        return mItemLists;
    }

    public ArrayList<T> getItemArrayLists() {
        ArrayList<T> list = new ArrayList<>();
        for(T a : mItemLists) {
            list.add(a);
        }
        return list;
    }

    /**
     * Replace the list of mItemLists backing this adapter.
     *
     * @param newLists The new list.
     */
    public void setItemLists(LinkedList<T> newLists) {
        // Also keeps the caller's list by reference; a null list makes getItemCount throw.
        this.mItemLists = null;
        this.mItemLists = newLists;
        notifyDataSetChanged();
    }

    public void refreshItemList(List<T> newLists) {
        // Resolves to the List overload, which copies items into the existing list.
        setItemLists(newLists);
    }

    public void setItemLists(List<T> newLists) {
        if (newLists == null) {
            return;
        }
        mItemLists.clear();
        for (int i = 0; i < newLists.size(); i++) {
            mItemLists.add(i, newLists.get(i));
        }
        notifyDataSetChanged();
    }

    public void add(List<T> newLists) {
        addToLast(newLists);
    }

    public void addToLast(List<T> newLists) {
        if (newLists != null) {
            mItemLists.addAll(newLists);
        }
        notifyDataSetChanged();
    }

    public void addToFirst(List<T> newLists) {
        if (newLists != null) {
            for (T item : newLists) {
                // Each item is prepended, so the batch ends up reversed: [a, b] becomes b, a, then
                // the old items.
                mItemLists.addFirst(item);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItemLists.clear();
        notifyDataSetChanged();
    }

    public void deleteForIndex(int index) {

        // Removes when there is no listener or the listener returns true. Negative indexes throw,
        // and no notify is sent, so the caller must refresh the view.
        if (!(mOnDeleteListener != null && !mOnDeleteListener.onDeleteItem(index))) {
            if (index >= getItemCount()) {
                return;
            }
            mItemLists.remove(index);
        }
    }

    /**
     * 多个item的删除
     */
    public void deleteForIndex(int[] deleteIndex) {

        if (deleteIndex.length <= 0) {
            return;
        }

        // Sorts the caller's array in place. Deleting from the highest index down keeps the lower
        // indexes valid.
        Arrays.sort(deleteIndex);
        for (int i = deleteIndex.length - 1; i >= 0; i--) {
            deleteForIndex(deleteIndex[i]);
        }
    }

    //  ------------------ Item Delete Method and Listener ------------------

    public interface OnDeleteListener {

        /**
         * Call-Back method to intercept the mItemLists delete event.
         *
         * @param index Index of the mItemLists to delete.
         * @return True to let the item be deleted, false to keep it.
         */
        boolean onDeleteItem(final int index);
    }

    protected OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    // ------------------ Context Getting Method  ------------------

    protected Context getContext() {
        return mContext;
    }

    // ------------------ Item Click Listener  ------------------

    public interface OnRecyclerViewListener {

        /**
         * 普通点击事件
         */
        void onItemClick(View view, int position);

        /**
         * 长按点击事件
         */
        boolean onItemLongClick(int position);
    }

    protected OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

}
