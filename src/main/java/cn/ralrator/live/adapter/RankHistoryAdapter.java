/*
 * Backs a ListView of past ranking records, one stock per row, with trade date, name, code, total
 * buy and sell values, an up-down percentage and a label shown only for three-day records. Tapping
 * a row opens IndividualDetailActivity with the stock's name and code, the trade date under
 * "selectDate" and the three-day flag under "isThreeDay". Rows are recycled through a holder
 * stored as the view's tag.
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

import cn.ralrator.live.R;
import cn.ralrator.live.activity.IndividualDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class RankHistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<RankStockModel> list;

    public RankHistoryAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and redraws; a null list gives zero rows.
     */
    public void setList(List<RankStockModel> list) {
        this.list = list;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // Inflates and tags a holder only when no recycled row is given; otherwise the existing
        // holder is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_rank_history, viewGroup,false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        RankStockModel item = list.get(i);
        // Held in final locals so the click listener below can capture this row's values.
        final String tradeDate = item.getTradeDate();
        final String stockName = item.getStockName();
        final String stockCode = item.getStockCode();
        final String totalBuyValue = item.getTotalBuyValue();
        final String totalSellValue = item.getTotalSellValue();
        String upDownPercent = item.getUpDownPercent();
        final boolean isThreeDay = item.isThreeDay();
        // Each empty text field shows "--"; non-empty values go through the date or number
        // formatters.
        holder.tv_item_history_date.setText(TextUtils.isEmpty(tradeDate) ? "--" : DateUtil.formatCurrDate(tradeDate));
        holder.tv_item_history_name.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        holder.tv_item_history_code.setText(TextUtils.isEmpty(stockCode) ? "--" : stockCode);
        // The buy and sell totals are formatted with two decimal places.
        holder.tv_item_history_buy.setText(TextUtils.isEmpty(totalBuyValue) ? "--" : CowboyMathUtil.num2StockQuoDisplay(totalBuyValue,2));
        holder.tv_item_history_sell.setText(TextUtils.isEmpty(totalSellValue) ? "--" : CowboyMathUtil.num2StockQuoDisplay(totalSellValue,2));
        holder.tv_item_history_percent.setText(TextUtils.isEmpty(upDownPercent) ? "--" : Utils.formatDoubleDigitPercent(upDownPercent));
        // The percentage colour is set on every bind, so a recycled row never keeps another row's
        // colour.
        holder.tv_item_history_percent.setTextColor(Utils.formatStockColorByValue(upDownPercent));
        // The three-day label is hidden with GONE, so it takes no space when absent.
        holder.tv_item_history_three.setVisibility(isThreeDay ?View.VISIBLE:View.GONE);
        // Replaced on every bind so the recycled view opens the record it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IndividualDetailActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra("selectDate", tradeDate);
                intent.putExtra("isThreeDay", isThreeDay);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the row's text views so findViewById runs only once per inflated row.
     */
    public static class MyViewHolder {
        TextView tv_item_history_date;
        TextView tv_item_history_name;
        TextView tv_item_history_code;
        TextView tv_item_history_buy;
        TextView tv_item_history_sell;
        TextView tv_item_history_percent;
        TextView tv_item_history_three;
        public MyViewHolder(View view) {
            tv_item_history_date = (TextView) view.findViewById(R.id.tv_item_history_date);
            tv_item_history_name = (TextView) view.findViewById(R.id.tv_item_history_name);
            tv_item_history_code = (TextView) view.findViewById(R.id.tv_item_history_code);
            tv_item_history_buy = (TextView) view.findViewById(R.id.tv_item_history_buy);
            tv_item_history_sell = (TextView) view.findViewById(R.id.tv_item_history_sell);
            tv_item_history_percent = (TextView) view.findViewById(R.id.tv_item_history_percent);
            tv_item_history_three = (TextView) view.findViewById(R.id.tv_item_history_three);
        }
    }
}
