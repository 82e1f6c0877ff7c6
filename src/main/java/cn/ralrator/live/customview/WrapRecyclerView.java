/*
 * Lets a RecyclerView show fixed header and footer views around the items of any adapter.
 * setAdapter wraps the given adapter in WrapAdapter, which places headers first, then the inner
 * items, then footers. The wrapper translates positions, view types and span sizes between the
 * two. An observer on the inner adapter shifts each change by the header count and re-sends it,
 * and release unregisters it when the adapter is replaced. The header and footer lists are read
 * live, so views added before or after setAdapter are all shown.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以添加头部和尾部 View 的 RecyclerView：setAdapter 传入的 Adapter 被包在一个带头尾的 Adapter 里，
 * 原 Adapter 的刷新通知会转给外层（位置加上头部个数）。
 */
public class WrapRecyclerView extends RecyclerView {

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        // A null or already added view is ignored; with an adapter set, the whole list is
        // refreshed because every later position shifts.
        if (view == null || mHeaderViews.contains(view)) {
            return;
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old wrapper stops it forwarding the old adapter's changes; a null
        // adapter clears the RecyclerView.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
            mWrapAdapter = null;
        }
        if (adapter != null) {
            mWrapAdapter = new WrapAdapter(adapter);
        }
        super.setAdapter(mWrapAdapter);
    }

    /**
     * 头部、尾部以外的位置交给原 Adapter。
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {

        // Fixed rows get reserved view types: header i is MIN_VALUE + i and footer j is MIN_VALUE
        // / 2 + j, so inner adapter types must stay outside these ranges.
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions move down by the header count: with two headers, an inner change
                // at 0 is reported at 2.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The moved range is re-sent one item at a time, each position shifted by the
                // header count.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderViews.size() + i, toPosition + mHeaderViews.size() + i);
                }
            }
        };

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Registered at construction, so the wrapper must be released before it is dropped, as
            // setAdapter does.
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            if (position < headers) {
                // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 get header
                // types, and 2 to 4 ask the inner adapter for 0 to 2. Position 5 gives inner 3, so
                // it gets footer type MIN_VALUE / 2 + 0.
                return TYPE_HEADER + position;
            }
            int inner = position - headers;
            if (inner < mAdapter.getItemCount()) {
                return mAdapter.getItemViewType(inner);
            }
            return TYPE_FOOTER + inner - mAdapter.getItemCount();
        }

        @Override
        public long getItemId(int position) {
            int inner = position - mHeaderViews.size();
            if (inner >= 0 && inner < mAdapter.getItemCount()) {
                return mAdapter.getItemId(inner);
            }
            // Header and footer rows have no stable id.
            return NO_ID;
        }

        private boolean isHeaderOrFooter(int position) {
            return position < mHeaderViews.size()
                    || position >= mHeaderViews.size() + mAdapter.getItemCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is decoded back into the index of the header or footer view to show.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
                return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER)));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
                return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER)));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            // A view can have only one parent, so a fixed view still held by an earlier holder or
            // layout is removed from it first. Missing layout params default to full width and
            // wrapped height.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed rows are never bound; inner rows get their position minus the header count.
            if (!isHeaderOrFooter(position)) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeaderOrFooter(position)) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            // The inner adapter only sees holders it created itself.
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // RecyclerView calls this when the adapter is set, so the grid lookup is only
            // installed if a GridLayoutManager is already set at that moment.
            mAdapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                // 头部和尾部占满一行
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                // The previous lookup is kept and called with inner positions, so custom spans for
                // inner items still apply.
                final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isHeaderOrFooter(position)) {
                            return gridManager.getSpanCount();
                        }
                        return lookup.getSpanSize(position - mHeaderViews.size());
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // Not recyclable, so a header or footer view is not put in the shared pool for reuse
            // at another position.
            setIsRecyclable(false);
        }
    }
}
