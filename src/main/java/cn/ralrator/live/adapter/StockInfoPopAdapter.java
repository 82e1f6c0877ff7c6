/*
 * Fills a ListView of key/value pairs from CompanyRes entries for a company-info popup. getView
 * reuses recycled rows through a tag-held holder and shows the key and value side by side. The
 * value's text color is chosen from the key text alone.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.CompanyRes;

import java.util.List;

/**
 * 公司信息 详细弹出框
 *
 */
public class StockInfoPopAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Null until setList is called; getCount reports zero rows then.
     */
    private List<CompanyRes> list;


    public StockInfoPopAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void setList(List<CompanyRes> list) {
        this.list = list;
        notifyDataSetChanged();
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

        // Inflates only when no recycled view is offered; otherwise it reuses the holder stored in
        // that view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_stock_info_pop, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CompanyRes res = list.get(position);

        String data1 = res.getKey();
        String data2 = res.getValue();

        holder.tv_stock_info_pop_data1.setText(data1);
        holder.tv_stock_info_pop_data2.setText(data2);

        //如果是涨停和跌停 设置颜色
        if ("涨停价".equals(data1)) {
            // The color depends only on the exact key text: 涨停价 (limit-up price) gets #eb5149, 跌停价
            // (limit-down price) gets #26be6a, and every other key gets #222222. The final else
            // branch keeps a recycled row from carrying over a limit-price color.
            holder.tv_stock_info_pop_data2.setTextColor(Color.parseColor("#eb5149"));
        } else if ("跌停价".equals(data1)) {
            holder.tv_stock_info_pop_data2.setTextColor(Color.parseColor("#26be6a"));
        } else {
            holder.tv_stock_info_pop_data2.setTextColor(Color.parseColor("#222222"));
        }

        return convertView;
    }


    /**
     * Holds the row container and the key and value TextViews; ll_pop_stock_item is looked up but
     * not changed by getView.
     */
    static class ViewHolder {
        LinearLayout ll_pop_stock_item; // 整条
        TextView tv_stock_info_pop_data1; // key
        TextView tv_stock_info_pop_data2; // value

        public ViewHolder(View itemView) {
            ll_pop_stock_item = itemView.findViewById(R.id.ll_pop_stock_item);
            tv_stock_info_pop_data1 = itemView.findViewById(R.id.tv_stock_info_pop_data1);
            tv_stock_info_pop_data2 = itemView.findViewById(R.id.tv_stock_info_pop_data2);
        }
    }
}
