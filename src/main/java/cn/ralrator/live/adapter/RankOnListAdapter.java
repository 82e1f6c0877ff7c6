/*
 * Binds a list of ranking-history records to ListView rows, one row per record, showing five text
 * fields. The caller hands over data through setList, which also refreshes the list. getView
 * reuses recycled rows through a tag-held holder and fills every field on each call, using "--"
 * where a value is empty. The buy and sell amounts and the follow-buy return are passed through
 * CowboyMathUtil before display.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.RankHistoryModel;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.List;

/**
 * 智能选股 排行榜上榜明细适配器
 */
public class RankOnListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Stays null until setList is called; getCount treats null as zero rows, so the ListView asks
     * for no items before data arrives.
     */
    private List<RankHistoryModel> list;


    public RankOnListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void setList(List<RankHistoryModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The ListView only asks for positions below getCount, so list is non-null whenever this
        // runs.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;

        // Inflates and caches the holder only when no recycled row is offered; otherwise the
        // holder stored in the view's tag is reused, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rank_onlist, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        RankHistoryModel model = list.get(position);

        // 上榜日期
        String historyDate = model.getHistoryDate();
        // 上榜次数
        String showTimes = model.getShowTimes();
        // 买入金额
        String totalBuyValue = model.getTotalBuyValue();
        // 卖出金额
        String totalSellValue = model.getTotalSellValue();
        // 跟买 第2日收益率
        String followWinPercent = model.getFollowWinPercent();


        // Every field is set on every bind, with "--" for null or empty values, so a recycled row
        // never keeps text from an earlier record.
        holder.tv_item_onlist_date.setText(!TextUtils.isEmpty(historyDate) ? historyDate : "--");
        holder.tv_item_onlist_num.setText(!TextUtils.isEmpty(showTimes) ? showTimes : "--");
        holder.tv_item_onlist_buy.setText(!TextUtils.isEmpty(totalBuyValue) ? CowboyMathUtil.num2StockQuoDisplay(totalBuyValue, 2) : "--");
        holder.tv_item_onlist_sell.setText(!TextUtils.isEmpty(totalSellValue) ? CowboyMathUtil.num2StockQuoDisplay(totalSellValue, 2) : "--");
        // When non-empty, followWinPercent must parse as a double, because Double.parseDouble
        // throws NumberFormatException otherwise; the result of num2percent gets a "%" appended.
        holder.tv_item_onlist_percent.setText(!TextUtils.isEmpty(followWinPercent) ? CowboyMathUtil.num2percent(Double.parseDouble(followWinPercent)) + "%" : "--");


        return convertView;
    }


    /**
     * Holds the five TextViews of one row, looked up once when the row is first inflated.
     */
    public static class MyViewHolder {
        TextView tv_item_onlist_date; // 上榜日期
        TextView tv_item_onlist_num; // 上榜次数
        TextView tv_item_onlist_buy; // 买入金额
        TextView tv_item_onlist_sell; // 卖出金额
        TextView tv_item_onlist_percent; // 跟买 第2日收益率

        public MyViewHolder(View itemView) {

            tv_item_onlist_date = itemView.findViewById(R.id.tv_item_onlist_date);
            tv_item_onlist_num = itemView.findViewById(R.id.tv_item_onlist_num);
            tv_item_onlist_buy = itemView.findViewById(R.id.tv_item_onlist_buy);
            tv_item_onlist_sell = itemView.findViewById(R.id.tv_item_onlist_sell);
            tv_item_onlist_percent = itemView.findViewById(R.id.tv_item_onlist_percent);
        }
    }
}
