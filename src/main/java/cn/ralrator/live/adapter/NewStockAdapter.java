/*
 * Fills a ListView with new-stock rows: name, exchange and code, purchase date and weekday, issue
 * price, a today marker and one result column whose format depends on the type given at
 * construction. Row views are inflated from item_new_stock_list once and their child views are
 * kept in a ViewHolder in the view's tag. setList swaps the data and redraws.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.NewStockModel;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.List;

public class NewStockAdapter extends BaseAdapter {
    private List<NewStockModel> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds a decimal number as text; 1, 2 and 3 pick how buyCeil is shown in the result column.
     */
    private String type;


    public NewStockAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }


    public void setList(List<NewStockModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_new_stock_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type is parsed on every bind; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        int typeValue = Integer.parseInt(type);
        NewStockModel model = list.get(position);
        String stockName = model.getStockName();
        String stockCode = model.getStockCode();
        String buyCeil = model.getBuyCeil();
        String stockType = model.getExchange();
        String price = model.getIssuePrice();
        String date = model.getPurchaseDate();
        String week = model.getPurchaseWeek();
        boolean isPushDate = model.isToday();

        // Empty or null strings are shown as "--"; the code line joins exchange and code with a
        // tab.
        holder.tv_new_stock_item_name.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        holder.tv_new_stock_item_code.setText(stockType + "\t" + stockCode);
        // substring(2) drops the first two characters of the date, e.g. a 10-character value shows
        // its last 8.
        holder.tv_new_stock_item_date.setText(TextUtils.isEmpty(date) ? "--" : date.substring(2));
        holder.tv_new_stock_item_week.setText(TextUtils.isEmpty(week) ? "--" : week);
        // Price and buyCeil must parse as doubles when non-empty, or parseDouble throws
        // NumberFormatException.
        holder.tv_new_stock_item_price.setText(TextUtils.isEmpty(price) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(price)));
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between rows.
        holder.tv_new_stock_item_today.setVisibility(isPushDate ? View.VISIBLE : View.INVISIBLE);
        // Type 1 appends 万股, type 2 appends %, type 3 adds nothing; for any other type the result
        // text is not set, so a recycled row keeps its previous value.
        if (typeValue == 1){
            holder.tv_new_stock_item_result.setText(TextUtils.isEmpty(buyCeil) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(buyCeil)) + "万股");
        }else if (typeValue == 2){
            holder.tv_new_stock_item_result.setText(TextUtils.isEmpty(buyCeil) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(buyCeil)) + "%");
        }else if (typeValue == 3){
            holder.tv_new_stock_item_result.setText(TextUtils.isEmpty(buyCeil) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(buyCeil)));
        }
        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView tv_new_stock_item_date;
        TextView tv_new_stock_item_week;
        TextView tv_new_stock_item_today;
        TextView tv_new_stock_item_name;
        TextView tv_new_stock_item_code;
        TextView tv_new_stock_item_price;
        TextView tv_new_stock_item_result;
        LinearLayout ll_new_stock_item;

        public ViewHolder(View view) {
            tv_new_stock_item_date = (TextView) view.findViewById(R.id.tv_new_stock_item_date);
            tv_new_stock_item_week = (TextView) view.findViewById(R.id.tv_new_stock_item_week);
            tv_new_stock_item_today = (TextView) view.findViewById(R.id.tv_new_stock_item_today);
            tv_new_stock_item_name = (TextView) view.findViewById(R.id.tv_new_stock_item_name);
            tv_new_stock_item_code = (TextView) view.findViewById(R.id.tv_new_stock_item_code);
            tv_new_stock_item_price = (TextView) view.findViewById(R.id.tv_new_stock_item_price);
            tv_new_stock_item_result = (TextView) view.findViewById(R.id.tv_new_stock_item_result);
            ll_new_stock_item = (LinearLayout) view.findViewById(R.id.ll_new_stock_item);
        }
    }
}
