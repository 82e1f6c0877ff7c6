/*
 * Backs a plain ListView of stocks showing name, code, last price and one ranking value per row;
 * tapping a row opens StockInfoActivity for that stock. How the ranking value is formatted and
 * coloured depends on the check value and type passed to setValue, which must be set before rows
 * are drawn because getView parses the check value as an integer. setList also records each stock
 * code's position in a map kept across calls. The sort field is static, so a value set through one
 * instance is seen by every instance.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.StockListModel;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.HashMap;
import java.util.List;

public class QuotesListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<StockListModel> list;
    private String checkValue;
    private String type;
    /**
     * Maps each stock code to its list position as a decimal string.
     */
    private HashMap<String,String> mapDefaultIndex = new HashMap<>();

    /**
     * Static, so shared by all instances of this adapter.
     */
    public static StockSort stockSort = StockSort.DEFAULT;

    public QuotesListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<StockListModel> getList() {
        return list;
    }

    /**
     * Fills the index map while storing the list: stocks A then B give A to "0" and B to "1".
     * Entries are never removed, so codes from earlier lists remain, and a repeated code keeps the
     * last index written.
     */
    public void setList(List<StockListModel> list) {
        this.list = list;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            StockListModel item = list.get(i);
            mapDefaultIndex.put(item.getStockCode(), String.valueOf(i));
        }
        notifyDataSetChanged();
    }

    public HashMap<String, String> getMapDefaultIndex() {
        return mapDefaultIndex;
    }

    /**
     * Stored without a redraw; the values take effect on the next getView.
     */
    public void setValue(String checkValue, String type) {
        this.checkValue = checkValue;
        this.type = type;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PersonStockHolder holder;
        // Reuses a recycled row and its holder when one is passed in, and inflates and tags a new
        // one otherwise.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_person_stock, viewGroup, false);
            holder = new PersonStockHolder(view);
            view.setTag(holder);
        } else {
            holder = (PersonStockHolder) view.getTag();
        }
        StockListModel item = list.get(i);
        final String stockName = item.getStockName();
        final String stockCode = item.getStockCode();
        final String lastPrice = item.getLastPrice();
        String rankValue = item.getRankValue();

        // 0 shows the ranking value as a percent and 1 shows it as a number with two decimals;
        // other values leave the ranking text unchanged by this call.
        int checkIndex = Integer.valueOf(checkValue);

        holder.tvStockName.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        holder.tvStockCode.setText(TextUtils.isEmpty(stockCode) ? "--" : stockCode);
        // An empty price shows "--"; otherwise it is parsed as a double and shown with two
        // decimals.
        holder. tvStockPrice.setText(TextUtils.isEmpty(lastPrice) ? "--" : CowboyMathUtil.numToDisplay(Double.parseDouble(lastPrice),2));
        // For these two types the ranking value is formatted but its colour is not set here.
        if ("3".equals(type) || "4".equals(type)) {
            if (checkIndex == 0) {
                // An empty rankValue shows "--"; the "--" fallback inside the guarded branch can
                // never be reached.
                if (!TextUtils.isEmpty(rankValue)) {
                    holder.tvStockRadio.setText(TextUtils.isEmpty(rankValue) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(rankValue)) + "%");
                } else {
                    holder.tvStockRadio.setText("--");
                }
            } else if (checkIndex == 1) {
                if (!TextUtils.isEmpty(rankValue)) {
                    holder.tvStockRadio.setText(TextUtils.isEmpty(rankValue) ? "--" : CowboyMathUtil.numToDisplay(Double.parseDouble(rankValue), 2));
                } else {
                    holder.tvStockRadio.setText("--");
                }
            }
        } else {
            if (checkIndex == 0) {
                if (!TextUtils.isEmpty(rankValue)) {
                    holder.tvStockRadio.setText(TextUtils.isEmpty(rankValue) ? "--" : Utils.formatDoubleDigitPercent(rankValue));
                    // The ranking and price texts both take the colour derived from the ranking
                    // value.
                    holder.tvStockRadio.setTextColor(Utils.formatStockColorByValue(rankValue));
                    holder. tvStockPrice.setTextColor(Utils.formatStockColorByValue(rankValue));
                } else {
                    holder.tvStockRadio.setText("--");
                    // Restores the layout's own colours, captured when the holder was created, so
                    // a recycled row does not keep an earlier row's tint.
                    holder.tvStockRadio.setTextColor(holder.defaultRadioColors);
                    holder. tvStockPrice.setTextColor(holder.defaultPriceColors);
                }
            } else if (checkIndex == 1) {
                if (!TextUtils.isEmpty(rankValue)) {
                    holder.tvStockRadio.setText(TextUtils.isEmpty(rankValue) ? "--" : CowboyMathUtil.numToDisplay(Double.parseDouble(rankValue), 2));
                    holder.tvStockRadio.setTextColor(Utils.formatStockColorByValue(rankValue));
                    holder. tvStockPrice.setTextColor(Utils.formatStockColorByValue(rankValue));
                } else {
                    holder.tvStockRadio.setText("--");
                    holder.tvStockRadio.setTextColor(holder.defaultRadioColors);
                    holder. tvStockPrice.setTextColor(holder.defaultPriceColors);
                }
            }
        }

        // A new listener is attached on every bind so the captured code and name always belong to
        // the row now shown.
        holder.item_stock_info.setOnClickListener(v -> {
            Intent intent = new Intent(context, StockInfoActivity.class);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
            context.startActivity(intent);
        });

        return view;
    }

    public StockSort getStockSort() {
        return stockSort;
    }

    /**
     * Writes the static field, then redraws only this instance.
     */
    public void setStockSort(StockSort stockSort) {
        QuotesListAdapter.stockSort = stockSort;

        notifyDataSetChanged();
    }

    public static class PersonStockHolder {

        private ConstraintLayout item_stock_info;
        private TextView tvStockName;
        private TextView tvStockCode;
        private TextView tvStockPrice;
        private TextView tvStockRadio;
        private ColorStateList defaultPriceColors;
        private ColorStateList defaultRadioColors;

        public PersonStockHolder(View view) {
            item_stock_info = (ConstraintLayout) view.findViewById(R.id.item_stock_info);
            tvStockName = (TextView)view.findViewById(R.id.tv_stock_name);
            tvStockCode = (TextView)view.findViewById(R.id.tv_stock_code);
            tvStockPrice = (TextView)view.findViewById(R.id.tv_stock_price);
            tvStockRadio= (TextView)view.findViewById(R.id.tv_stock_radio);
            // Saved once per inflated row to serve as the reset colours in getView.
            defaultPriceColors = tvStockPrice.getTextColors();
            defaultRadioColors = tvStockRadio.getTextColors();
        }
    }
}
