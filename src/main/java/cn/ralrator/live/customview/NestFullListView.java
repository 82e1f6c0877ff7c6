/*
 * Vertical LinearLayout that creates one child view per adapter item, without recycling, so it can
 * sit at full height inside scrolling parents. setAdapter calls updateUI. updateUI matches the
 * holders to the data list, calls the adapter's onBind for each item and puts the footers back at
 * the end. Item clicks are bound per position when the listener is set and on every rebuild. Call
 * updateUI again after the adapter's data changes.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可嵌套在 ScrollView / 另一个列表项里的“列表”：一个竖直 LinearLayout，按 Adapter 把每一项都加进来
 * （全部展开，不复用），尾部可加 footer。数据变化后调用 updateUI 重新绑定。
 */
public class NestFullListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }

    private final LayoutInflater mInflater;
    /**
     * One holder per item, in data order; a holder's index is both its data position and its child
     * order.
     */
    private final List<NestFullViewHolder> mViewHolders = new ArrayList<>();
    /**
     * Footers are kept apart so updateUI can take them out and add them back after the items.
     */
    private final List<View> mFooterViews = new ArrayList<>();
    private NestFullListViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    public void addFooterView(View view) {
        // Null or already-added footers are ignored. A footer added now sits after the existing
        // items.
        if (view == null || mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        addView(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Rebinds the existing items so the new listener works without a rebuild.
        for (int i = 0; i < mViewHolders.size(); i++) {
            bindClick(mViewHolders.get(i).getConvertView(), i);
        }
    }

    private void bindClick(final View itemView, final int position) {
        if (mOnItemClickListener == null) {
            return;
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the click is bound; updateUI rebinds, so it stays
                // current after data changes.
                mOnItemClickListener.onItemClick(NestFullListView.this, itemView, position);
            }
        });
    }

    /**
     * 按当前数据重建（已有的项复用其 View，多出的移除），再逐项调用 onBind。
     */
    @SuppressWarnings("unchecked")
    public void updateUI() {
        // Footers come out first so that new items are appended before them.
        for (View footer : mFooterViews) {
            removeView(footer);
        }
        List<?> datas = mAdapter != null ? mAdapter.getDatas() : null;
        int count = datas != null ? datas.size() : 0;
        if (count == 0) {
            // Empty or missing data removes every child and holder; the footers are added back
            // below.
            removeAllViews();
            mViewHolders.clear();
        } else {
            // Surplus holders are dropped from the end. Example: 5 holders and 3 items remove the
            // last 2 and rebind the first 3.
            while (mViewHolders.size() > count) {
                NestFullViewHolder last = mViewHolders.remove(mViewHolders.size() - 1);
                removeView(last.getConvertView());
            }
            for (int i = 0; i < count; i++) {
                NestFullViewHolder holder;
                if (i < mViewHolders.size()) {
                    holder = mViewHolders.get(i);
                } else {
                    // Inflating with this as parent but not attached gives LinearLayout layout
                    // params; addView then appends the view.
                    View view = mInflater.inflate(mAdapter.getItemLayoutId(), this, false);
                    holder = new NestFullViewHolder(getContext(), view);
                    mViewHolders.add(holder);
                    addView(view);
                }
                mAdapter.onBind(i, datas.get(i), holder);
                bindClick(holder.getConvertView(), i);
            }
        }
        for (View footer : mFooterViews) {
            addView(footer);
        }
    }
}
