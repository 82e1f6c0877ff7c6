/*
 * A ListView adapter for StkPlanPosModel rows that reuses the same item layout as the increase
 * list, with the fields filled differently. The label shows the unlock date, the capital slot
 * shows actLockFund, the price slot shows lockFundRate with a percent sign and its unit hidden,
 * and the rate slot shows issuedRate coloured by sign. The column headings are overwritten from
 * string resources on every bind. Tapping a row opens IncreaseBreakDetailActivity with the name,
 * code, record id and actual end date. The sort setting is a static field shared by all instances.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.IncreaseBreakDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.StkPlanPosModel;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.DateUtil;

import java.util.List;

/**
 * 增发解禁 adapter
 */

public class IncreaseBreakAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<StkPlanPosModel> list;
    private String checkValue;
    private String type;
    /**
     * Static: setStockSort on any instance changes the value for all of them. It starts as
     * DEFAULT.
     */
    public static StockSort stockSort = StockSort.DEFAULT;


    public List<StkPlanPosModel> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference and asks the ListView to redraw.
     */
    public void setList(List<StkPlanPosModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setValue(String checkValue, String type) {
        this.checkValue = checkValue;
        this.type = type;
    }

    public IncreaseBreakAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it does not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IncreaseHolder holder;
        // A holder is created only for a newly inflated view; recycled views reuse the holder from
        // their tag. For that reason every field below is set on every call.
        if (view == null) {
            view = mInflater.inflate(R.layout.increase_item_layout, viewGroup, false);
            holder = new IncreaseHolder(view);
            view.setTag(holder);
        } else {
            holder = (IncreaseHolder) view.getTag();
        }
        // These values are final so the click listener below can capture this row's values.
        final StkPlanPosModel model = list.get(i);
        final String stockName = model.getStockName();
        final String stockCode = model.getStockCode();
        final String actEndDate = model.getActEndDate();// 实际解禁日
        final String recordId = model.getRecordId();

        holder.tvStockName.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        holder.tvStockCode.setText(!TextUtils.isEmpty(stockCode) ? "(" + stockCode + ")" : "--");
        // The label's background is cleared and its colour reset on every bind. This makes it read
        // as plain text, and a recycled row always gets the same look.
        holder.tvIncreaseLabel.setBackgroundColor(Color.TRANSPARENT);
        holder.tvIncreaseLabel.setTextColor(context.getResources().getColor(R.color.alpha_stock_title_color));
        // The label is built from the prefix "解禁日期:" plus the actual end date as formatted by
        // DateUtil.getLevelTwoTime.
        holder.tvIncreaseLabel.setText("解禁日期:" + DateUtil.getLevelTwoTime(model.getActEndDate()));
        holder.tvNetCap.setText(CowboyMathUtil.num2NetCap(model.getActLockFund(), 2));
        holder.tvNetCapUnit.setText(CowboyMathUtil.getNetCapUnit(model.getActLockFund()));
        // The percent sign is appended after formatting. The unit view is still filled, but it is
        // then set to GONE, so only the number followed by "%" is visible.
        holder.tvIncreasePrice.setText(CowboyMathUtil.num2StockQuoDisplayStr(model.getLockFundRate(), 2) +"%");
        holder.tvIncreasePriceUnit.setText(CowboyMathUtil.getPriceUint(model.getLockFundRate()));
        holder.tvIncreasePriceUnit.setVisibility(View.GONE);
        // Text colour follows the sign of the issued rate, or is neutral when the rate is empty.
        // A value that is not numeric throws in parseFloat.
        if(!TextUtils.isEmpty(model.getIssuedRate())){
            if(Float.parseFloat(model.getIssuedRate())<0){
                holder.tvConvertRate.setTextColor(context.getResources().getColor(R.color.stock_down));
            }else{
                holder.tvConvertRate.setTextColor(context.getResources().getColor(R.color.stock_up));
            }
        }else{
            holder.tvConvertRate.setTextColor(context.getResources().getColor(R.color.alpha_stock_title_color));
        }
        holder.tvConvertRate.setText(CowboyMathUtil.num2Rate(model.getIssuedRate(), 2));

        // These views are column headings in the shared layout. Replacing them from string
        // resources on each bind labels this list's columns for unlock data.
        holder.tvTotal.setText(R.string.increase_break_total);
        holder.tvPrice.setText(R.string.increase_break_price);
        holder.tvRate.setText(R.string.increase_break_rate);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same extras as the increase list, plus the actual end date under
                // INCREASE_ENDDATE.
                Intent intent = new Intent(context, IncreaseBreakDetailActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra(CowboyTransDocument.INCREASE_RECORDID, recordId);
                intent.putExtra(CowboyTransDocument.INCREASE_ENDDATE, actEndDate);
                context.startActivity(intent);

            }
        });

        return view;
    }



    public StockSort getStockSort() {
        return stockSort;
    }

    /**
     * Updates the static field, so every instance sees the new sort, then asks for a redraw.
     */
    public void setStockSort(StockSort stockSort) {
        IncreaseBreakAdapter.stockSort = stockSort;
        notifyDataSetChanged();
    }


    /**
     * Holds the same eight views as the increase holder plus the three heading views, all found
     * once when the row is inflated.
     */
    public static class IncreaseHolder {
        private TextView tvStockName;
        private TextView tvStockCode;
        private TextView tvIncreaseLabel;
        private TextView tvNetCap;
        private TextView tvNetCapUnit;
        private TextView tvIncreasePrice;
        private TextView tvIncreasePriceUnit;
        private TextView tvConvertRate;
        private TextView tvTotal;
        private TextView tvPrice;
        private TextView tvRate;

        public IncreaseHolder(View view) {
            tvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
            tvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
            tvIncreaseLabel = (TextView) view.findViewById(R.id.tv_increase_label);
            tvNetCap = (TextView) view.findViewById(R.id.tv_net_cap);
            tvNetCapUnit = (TextView) view.findViewById(R.id.tv_net_cap_unit);
            tvIncreasePrice = (TextView) view.findViewById(R.id.tv_increase_price);
            tvIncreasePriceUnit = (TextView) view.findViewById(R.id.tv_increase_price_unit);
            tvConvertRate = (TextView) view.findViewById(R.id.tv_convert_rate);
            tvTotal = (TextView) view.findViewById(R.id.tv_increase_item_total);
            tvPrice = (TextView) view.findViewById(R.id.tv_increase_item_price);
            tvRate = (TextView) view.findViewById(R.id.tv_increase_item_rate);
        }

    }
}
