/*
 * Shows quote categories in a RecyclerView, each row holding a name, a fold indicator and a nested
 * stock list that can be expanded or collapsed. Expansion lives on each QuotesModel rather than in
 * the views, so binding reads it and the row click toggles it. setList carries collapsed state
 * across refreshes by index. Each bind builds a new QuotesListAdapter for the nested list from the
 * category's check value, type and stocks. Tapping the row header toggles expansion in place,
 * while tapping the more icon hands the category to the registered item listener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.ScrollListViewCustomView;
import cn.ralrator.live.model.QuotesModel;

import java.util.ArrayList;
import java.util.List;

public class QuotesAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Begins empty so the first setList skips the state copy.
     */
    private List<QuotesModel> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public QuotesAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<QuotesModel> list) {
        // Null or empty input is ignored and the current rows stay on screen.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!this.list.isEmpty()) {
            int oldSize = this.list.size();
            int newSize = list.size();

            // Copies collapsed state by position: any old row that was collapsed forces the new
            // row at the same index to collapsed, while old expanded rows leave the new model's
            // own value. With an old list of [expanded, collapsed] and a new list of three items,
            // only new index 1 is set to collapsed; indexes 0 and 2 keep theirs.
            for (int i = 0 ; i < oldSize; i ++) {
                boolean expand = this.list.get(i).isExpand();
                if (!expand && i < newSize) {
                    list.get(i).setExpand(false);
                }
            }
        }
        // The caller's list is kept by reference, including the expand flags just written into it.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fragment_quotes,parent,false);
        RecyclerView.ViewHolder holder = new QuotesAdapter.QuotesHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuotesHolder) {
            QuotesModel item = list.get(position);
            QuotesHolder quotesHolder = (QuotesHolder) holder;
            quotesHolder.tv_item_quotes_name.setText(item.getTypeName());
            boolean isExpand = item.isExpand();
            // The fold icon's selected state mirrors expansion, and the nested list is hidden when
            // collapsed.
            quotesHolder.iv_item_quotes_fold.setSelected(isExpand);
            quotesHolder.lv_item_quotes.setVisibility(isExpand ?View.VISIBLE : View.GONE);
            QuotesListAdapter quotesListAdapter = new QuotesListAdapter(context);
            quotesHolder.lv_item_quotes.setAdapter(quotesListAdapter);
            // The check value and type are given before the stocks because setList in the nested
            // adapter triggers its redraw.
            quotesListAdapter.setValue(item.getCheckValue(), item.getType());
            quotesListAdapter.setList(item.getStockList());
            quotesHolder.ll_item_quotes_more.setTag(item);
            // Both targets get a listener tied to this holder and position, and the item tag lets
            // onClick read the model.
            quotesHolder.ll_item_quotes_more.setOnClickListener(new MyClickListener(quotesHolder, position));
            quotesHolder.iv_item_quotes_more.setTag(item);
            quotesHolder.iv_item_quotes_more.setOnClickListener(new MyClickListener(quotesHolder, position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0: list.size();
    }

    public static class QuotesHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_quotes_more;
        ImageView iv_item_quotes_fold;
        TextView tv_item_quotes_name;
        ScrollListViewCustomView lv_item_quotes;
        ImageView iv_item_quotes_more;

        public QuotesHolder(View view) {
            super(view);
            ll_item_quotes_more = (LinearLayout) view.findViewById(R.id.ll_item_quotes_more);
            iv_item_quotes_fold = (ImageView)view.findViewById(R.id.iv_item_quotes_fold);
            tv_item_quotes_name = (TextView) view.findViewById(R.id.tv_item_quotes_name);
            lv_item_quotes = (ScrollListViewCustomView) view.findViewById(R.id.lv_item_quotes);
            iv_item_quotes_more = (ImageView) view.findViewById(R.id.iv_item_quotes_more);
        }
    }

    /**
     * Handles both clickable parts of a row, telling them apart by view id.
     */
    public class MyClickListener implements View.OnClickListener {

        private QuotesHolder holder;
        private int position;

        public MyClickListener(QuotesHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            QuotesModel item = (QuotesModel) v.getTag();

            switch (v.getId()) {
                case R.id.iv_item_quotes_more:
                    onItemClickListener.onItemClick(item);
                    break;
                case R.id.ll_item_quotes_more:
                    // Toggles the flag on the model at the bound position and updates that row's
                    // views directly, without notifying the adapter; later binds pick up the new
                    // state from the model.
                    boolean isExpand = item.isExpand();
                    isExpand = !isExpand;
                    QuotesModel model = list.get(position);
                    model.setExpand(isExpand);
                    holder.iv_item_quotes_fold.setSelected(isExpand);
                    holder.lv_item_quotes.setVisibility(isExpand ?View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(QuotesModel position);
    }
}
