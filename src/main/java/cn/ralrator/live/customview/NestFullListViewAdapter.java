/*
 * Supplies NestFullListView with an item layout id and a data list. The view reads getDatas for
 * the item count, inflates getItemLayoutId for new items, and calls onBind per position. setDatas
 * only swaps the list reference; nothing changes on screen until the view's updateUI runs.
 */
package cn.ralrator.live.customview;

import java.util.List;

/**
 * {@link NestFullListView} 的 Adapter：每项用 itemLayoutId 布局，onBind 绑定数据。
 */
public abstract class NestFullListViewAdapter<T> {

    private final int mItemLayoutId;
    private List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}
