/*
 * Shows stock search results with the code, name and a concerned badge, where the badge is driven
 * by cenernedStock, a set of stock codes. The list and the set are both stored without a redraw,
 * so a caller must refresh the view after changing them.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.holder.SearchStockHolder;
import cn.ralrator.live.model.Stock;

import java.util.ArrayList;
import java.util.Set;

/**
 * 股票搜索结果的adapter
 *
 */
public class SearchStockListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Stock> stockList;

    /**
     * Stock codes to badge; lookups use the code as stored, including any "zs", while the
     * displayed code has it stripped.
     */
    private Set<String> cenernedStock;

    public SearchStockListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (stockList == null || stockList.isEmpty()) {
            return 0;
        } else {
            return stockList.size();
        }
    }

    @Override
    public Stock getItem(int position) {
        return stockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Stock model = stockList.get(position);

        SearchStockHolder vh = null;
        View content = null;
        if (convertView == null) {
            vh = new SearchStockHolder(context);
            content = vh.getContentView();
            content.setTag(vh);
        } else {
            content = convertView;
            vh = (SearchStockHolder) content.getTag();
        }

        // Codes containing "zs" show with every "zs" removed; other codes, including null, are
        // shown unchanged.
        if (model.getStockCode() != null
                && model.getStockCode().contains("zs")) {
            vh.getStockCodeTv().setText(model.getStockCode().replace("zs", ""));
        } else {
            vh.getStockCodeTv().setText(model.getStockCode());
        }

        // When the set is null, the badge's visibility is left as the row already had it.
        if (cenernedStock != null) {
            if (cenernedStock.contains(model.getStockCode())) {
                vh.getIsConcernedImg().setVisibility(View.VISIBLE);
            } else {
                vh.getIsConcernedImg().setVisibility(View.GONE);
            }
        }
        vh.getStockNameTv().setText(model.getStockName());

        return content;
    }

    public ArrayList<Stock> getStockList() {
        return stockList;
    }

    public void setStockList(ArrayList<Stock> stockList) {
        this.stockList = stockList;
    }

    public Set<String> getCenernedStock() {
        return cenernedStock;
    }

    public void setCenernedStock(Set<String> cenernedStock) {
        this.cenernedStock = cenernedStock;
    }

}
