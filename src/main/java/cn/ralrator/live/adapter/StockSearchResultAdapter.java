/*
 * Shows stock search results in a RecyclerView with a follow checkbox on each row, and reports row
 * taps and checkbox taps to one OnItemActionListener. The adapter keeps its own copies of the
 * result list and of a set of followed codes. A row's box is checked when the model reports
 * isConcerned or when its code is in that set. setConcerned updates both the set and the row's
 * model so that the two agree after a follow or unfollow.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.PersonStock;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 股票搜索结果 Adapter：每行显示股票名称、代码和关注按钮。
 * A row counts as followed when its code is in the followed set or the search reply marks it liked.
 */
public class StockSearchResultAdapter extends RecyclerView.Adapter<StockSearchResultAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final int itemPadding;
    private final List<SearchStockModel> stocks = new ArrayList<>();
    /**
     * Codes shown as followed whatever each result's own flag says; filled by setConcernedCodes
     * and setConcerned.
     */
    private final Set<String> concernedCodes = new HashSet<>();
    private OnItemActionListener listener;

    /**
     * @param paddingDp 每行上下留白（dp）
     */
    public StockSearchResultAdapter(Context context, int paddingDp) {
        this.mInflater = LayoutInflater.from(context);
        // Converted from dp to pixels once here, then applied to every row in onCreateViewHolder.
        this.itemPadding = Utils.dip2px(paddingDp);
    }

    /**
     * 设置搜索结果；null 清空列表
     */
    public void setStocks(List<SearchStockModel> list) {
        // Copies the caller's list into the adapter's own, so later changes to the caller's list
        // do not reach the adapter until setStocks is called again.
        stocks.clear();
        if (list != null) {
            stocks.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置自选股代码集合，集合中的股票显示为已关注
     */
    public void setConcernedCodes(Set<String> codes) {
        concernedCodes.clear();
        if (codes != null) {
            concernedCodes.addAll(codes);
        }
        notifyDataSetChanged();
    }

    /**
     * 修改某一行的关注状态（如从详情页返回时）
     */
    public void setConcerned(int position, boolean concerned) {
        if (position < 0 || position >= stocks.size()) {
            return;
        }
        setConcerned(stocks.get(position).getStockCode(), concerned, position);
    }

    /**
     * 修改某只股票的关注状态并刷新该行
     */
    public void setConcerned(String stockCode, boolean concerned, int position) {
        // A null code leaves the followed set unchanged, but the row flag is still updated when
        // the position is valid.
        if (stockCode != null) {
            if (concerned) {
                concernedCodes.add(stockCode);
            } else {
                concernedCodes.remove(stockCode);
            }
        }
        if (position >= 0 && position < stocks.size()) {
            // onBindViewHolder checks the model's isConcerned as well as the set, so both are
            // updated here.
            stocks.get(position).setLiked(concerned ? SearchStockModel.LIKE_YES : "0");
            notifyItemChanged(position);
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.stock_search_result_item, parent, false);
        view.setPadding(view.getPaddingLeft(), itemPadding, view.getPaddingRight(), itemPadding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SearchStockModel model = stocks.get(position);
        // A fresh PersonStock holding only the code and name is built on each bind and captured by
        // both click listeners.
        final PersonStock data = new PersonStock();
        data.setStockCode(model.getStockCode());
        data.setStockName(model.getStockName());
        holder.nameTv.setText(model.getStockName());
        holder.codeTv.setText(model.getStockCode());
        holder.concernCb.setChecked(model.isConcerned() || concernedCodes.contains(model.getStockCode()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time instead of using the bound
                    // position, so taps after inserts or removals report the row's current index;
                    // it can be NO_POSITION (-1) while a change is pending.
                    listener.onItemClick(v, data, holder.getAdapterPosition());
                }
            }
        });
        holder.concernCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The checkbox has already toggled itself when this runs; the listener gets
                    // the box so it can read or reset its state.
                    listener.onConcernClick(holder.concernCb, data, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    public interface OnItemActionListener {
        void onItemClick(View view, PersonStock data, int position);

        void onConcernClick(CheckBox value, PersonStock data, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView codeTv;
        final CheckBox concernCb;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_stock_search_name);
            codeTv = itemView.findViewById(R.id.tv_stock_search_code);
            concernCb = itemView.findViewById(R.id.cb_stock_search_concern);
        }
    }
}
