/*
 * Lists purchase groups in a RecyclerView, each row showing a name above a nested list of its
 * company entries. Every bind builds a fresh NewStockDetailAdapter for that row and passes it the
 * row name, so a recycled row never keeps the inner data of the group it showed before.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.ScrollListViewCustomView;
import cn.ralrator.live.model.CompanyRes;
import cn.ralrator.live.model.PurcashesModel;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<PurcashesModel> data;

    public PurchaseDetailAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount returns zero before setList is called.
        data = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list by reference and redraws all rows.
     */
    public void setList(List<PurcashesModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_purchase_detail_list,parent,false);
        RecyclerView.ViewHolder holder =new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ( holder instanceof MyViewHolder) {
            PurcashesModel item = data.get(position);
            String stockName = item.getName();
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tv_stock_name.setText(stockName);
            List<CompanyRes> stockList = item.getResList();
            // The inner adapter is attached to the nested list before it gets any data, and it
            // receives data only when the group has at least one entry; a null or empty entry list
            // leaves the new inner adapter with nothing set.
            NewStockDetailAdapter adapter = new NewStockDetailAdapter(context, stockName);
            viewHolder.lv_stock.setAdapter(adapter);
            if (stockList != null && stockList.size() != 0) {
                adapter.setList(stockList);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stock_name;
        ScrollListViewCustomView lv_stock;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_stock_name = (TextView) itemView.findViewById(R.id.tv_stock_name);
            lv_stock = (ScrollListViewCustomView) itemView.findViewById(R.id.lv_stock);
        }
    }


}
