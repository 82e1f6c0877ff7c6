/*
 * Backs a ListView of branch rows. setList swaps in a list of BranchModel and redraws, getCount
 * reports zero until a list is set, and getView fills each recycled row from the model at that
 * position. Tapping a row opens RankDetailActivity with that row's branch name and code as extras.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.RankDetailActivity;
import cn.ralrator.live.model.BranchModel;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.List;

public class IndividualDetailItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Held by reference exactly as passed to setList; while it is null the list shows no rows.
     */
    private List<BranchModel> list;

    public IndividualDetailItemAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(List<BranchModel> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the branch after a
        // setList that reorders data.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // Rows are recycled: a row is inflated and its holder stored in the view tag only when no
        // old view is offered; otherwise the holder cached on the recycled view is reused, so
        // findViewById runs once per inflated row.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_individual_detail_list, viewGroup, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (MyViewHolder) view.getTag();
        }

        BranchModel branchModel = list.get(i);
        // Name and code are captured as final locals so the click listener made below sends this
        // row's values, not those of a later position the view is recycled for.
        final String branchName = branchModel.getBranchName();
        final String branchCode = branchModel.getBranchCode();
        final String buy = branchModel.getBvalue();
        final String sell = branchModel.getSvalue();
        // Any empty field shows "--"; a non-empty win percentage is parsed with Double.parseDouble
        // before formatting, so a non-numeric string throws NumberFormatException here.
        String percent = branchModel.getFlwBuyWinPct12();

        //机构/营业部
        holder.tv_item_onlist_date.setText(TextUtils.isEmpty(branchName) ? "--" : branchName);
        //买入额
        holder.tv_item_onlist_buy.setText(TextUtils.isEmpty(buy) ? "--" : CowboyMathUtil.num2StockQuoDisplay(buy, 2));
        //卖出额
        holder.tv_item_onlist_sell.setText(TextUtils.isEmpty(sell) ? "--" : CowboyMathUtil.num2StockQuoDisplay(sell, 2));
        //胜率
        holder.tv_item_onlist_percent.setText(TextUtils.isEmpty(percent) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(percent)) + "%");

        //跳转营业部详情
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, replacing the one left from the view's
                // previous position.
                Intent intent = new Intent(context, RankDetailActivity.class);
                intent.putExtra("branchName", branchName);
                intent.putExtra("branchCode", branchCode);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the four text views of one row; created once per inflated row and read back from the
     * view tag afterwards.
     */
    public static class MyViewHolder {
        TextView tv_item_onlist_date ;
        TextView tv_item_onlist_buy;
        TextView tv_item_onlist_sell;
        TextView tv_item_onlist_percent;

        public MyViewHolder(@NonNull View itemView) {
            tv_item_onlist_date = itemView.findViewById(R.id.tv_item_onlist_date);
            tv_item_onlist_buy = itemView.findViewById(R.id.tv_item_onlist_buy);
            tv_item_onlist_sell = itemView.findViewById(R.id.tv_item_onlist_sell);
            tv_item_onlist_percent = itemView.findViewById(R.id.tv_item_onlist_percent);
        }
    }
}
