/*
 * A ListView adapter for StkPlanPosModel rows. Each row shows the name and code, a status label,
 * net capital and price each split into a number and a unit, and a conversion rate coloured by its
 * sign. Tapping a row opens IncreaseDetailActivity with the stock name, code and record id as
 * extras. The sort setting lives in a static field, so it is shared by every instance of this
 * adapter.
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
import cn.ralrator.live.activity.IncreaseDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.StkPlanPosModel;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.List;

/**
 * 增发一览 adapter
 */

public class IncreaseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<StkPlanPosModel> list;
    private String checkValue;
    private String type;
    /**
     * The label is grey when model.getIncreaseStatus() equals this value and red for any other
     * value, including null.
     */
    private static final String INCREASESTATUS= "5";

    /**
     * Static, so setting it through one adapter changes what getStockSort returns on every
     * instance. It starts as DEFAULT.
     */
    public static StockSort stockSort = StockSort.DEFAULT;


    public List<StkPlanPosModel> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference and asks the ListView to redraw.
     */
    public void setList(List<StkPlanPosModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setValue(String checkValue, String type) {
        this.checkValue = checkValue;
        this.type = type;
    }

    public IncreaseAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // No list yet means no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IncreaseHolder holder;
        // A fresh view is inflated and given a holder only when the ListView has none to recycle;
        // a recycled view brings its holder in the tag. For that reason every field below is set
        // on every call.
        if (view == null) {
            view = mInflater.inflate(R.layout.increase_item_layout, viewGroup, false);
            holder = new IncreaseHolder(view);
            view.setTag(holder);
        } else {
            holder = (IncreaseHolder) view.getTag();
        }
        final StkPlanPosModel model = list.get(i);
        final String stockName = model.getStockName();
        final String stockCode = model.getStockCode();
        String recordId = model.getRecordId();

        // An empty or null name shows "--". A code is wrapped in parentheses, so "000001" displays
        // as "(000001)", and an empty code shows "--".
        holder.tvStockName.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        holder.tvStockCode.setText(!TextUtils.isEmpty(stockCode) ? "(" + stockCode + ")" : "--");
        if(INCREASESTATUS.equals(model.getIncreaseStatus())){
            holder.tvIncreaseLabel.setBackgroundResource(R.drawable.shape_gray_rect_bg);
            holder.tvIncreaseLabel.setTextColor(context.getResources().getColor(R.color.alpha_stock_title_color));
        }else{
            holder.tvIncreaseLabel.setBackgroundResource(R.drawable.shape_red_rect_bg);
            holder.tvIncreaseLabel.setTextColor(context.getResources().getColor(R.color.colorfc6464));
        }
        holder.tvIncreaseLabel.setText(model.getIncreaseStatusName());
        // The number and its unit come from two separate CowboyMathUtil calls on the same raw
        // netCap value. The price fields are handled the same way.
        holder.tvNetCap.setText(CowboyMathUtil.num2NetCap(model.getNetCap(), 2));
        holder.tvNetCapUnit.setText(CowboyMathUtil.getNetCapUnit(model.getNetCap()));
        holder.tvIncreasePrice.setText(CowboyMathUtil.num2StockQuoDisplayStr(model.getPrice(), 2));
        holder.tvIncreasePriceUnit.setText(CowboyMathUtil.getPriceUint(model.getPrice()));
        // Text colour is set by sign when a rate exists. With no rate, a neutral colour is
        // set. A value that is not numeric throws NumberFormatException from
        // parseFloat.
        if(!TextUtils.isEmpty(model.getConvertRate())){
            if(Float.parseFloat(model.getConvertRate())<0){
                holder.tvConvertRate.setTextColor(context.getResources().getColor(R.color.stock_down));
            }else{
                holder.tvConvertRate.setTextColor(context.getResources().getColor(R.color.stock_up));
            }
        }else{
            holder.tvConvertRate.setTextColor(context.getResources().getColor(R.color.alpha_stock_title_color));
        }
        holder.tvConvertRate.setText(CowboyMathUtil.num2Rate(model.getConvertRate(), 2));

        // A new listener is attached on every bind and captures this row's values. A recycled view
        // therefore always opens the stock it currently shows. recordId is effectively final,
        // which lets the anonymous class capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IncreaseDetailActivity.class);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
                intent.putExtra(CowboyTransDocument.INCREASE_RECORDID, recordId);
                context.startActivity(intent);

            }
        });

        return view;
    }



    public StockSort getStockSort() {
        return stockSort;
    }

    /**
     * Writes the shared static field, so the change is seen by all instances, then triggers a
     * redraw.
     */
    public void setStockSort(StockSort stockSort) {
        IncreaseAdapter.stockSort = stockSort;
        notifyDataSetChanged();
    }


    /**
     * Holds the eight TextViews of one row, found once at inflation.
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

        public IncreaseHolder(View view) {
            tvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
            tvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
            tvIncreaseLabel = (TextView) view.findViewById(R.id.tv_increase_label);
            tvNetCap = (TextView) view.findViewById(R.id.tv_net_cap);
            tvNetCapUnit = (TextView) view.findViewById(R.id.tv_net_cap_unit);
            tvIncreasePrice = (TextView) view.findViewById(R.id.tv_increase_price);
            tvIncreasePriceUnit = (TextView) view.findViewById(R.id.tv_increase_price_unit);
            tvConvertRate = (TextView) view.findViewById(R.id.tv_convert_rate);
        }

    }
}
