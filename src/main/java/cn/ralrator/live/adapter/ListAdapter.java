/*
 * Backs a ListView of TopModel rows showing a holder name, its share of total shares as a
 * percentage, and the change in its holding. getView reuses recycled rows through a ViewHolder
 * kept in the view tag, then fills the three text views; the change column picks both text and
 * colour from the raw string value. setList swaps the list and redraws, and a null list gives zero
 * rows.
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
import cn.ralrator.live.model.TopModel;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<TopModel> list;

    public ListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(List<TopModel> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        ViewHolder holder = null;
        // Inflates and caches a holder only for a new row; a recycled view brings its holder back
        // through getTag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_company_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        TopModel topModel = list.get(i);
        //名字
        String name = topModel.getShName();
        String per = topModel.getPcTOfTotalShares();
        holder.tv_company_item_name.setText(TextUtils.isEmpty(name) ? "--" : name);

        //占总股本(百分比)
        if (TextUtils.isEmpty(per)) {
            holder.tv_company_item_per.setText("--");
        }else{
            // A non-empty share value is parsed as a double before formatting, so a non-numeric
            // string throws NumberFormatException.
            holder.tv_company_item_per.setText(CowboyMathUtil.num2percent(Double.parseDouble(per)) + "%");
        }

        //增减仓(增减百分比) 红涨 绿跌
        String hsctValue = topModel.getHoldSumChangeRate();
        // The change column first matches exact strings: empty shows "--", "100" the new-position
        // label and "0" the unchanged label, all in black; only other strings are parsed. Example:
        // "100.0" does not equal "100", so it takes the positive branch and shows red "+"
        // formatting, and "0.00" reaches the numeric branch where hsct == 0 gives a black
        // percentage.
        if (TextUtils.isEmpty(hsctValue)) {
            //数据为空时，黑色展示--
            holder.tv_company_item_flu.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_company_item_flu.setText("--");
        } else if ("100".equals(hsctValue)) {
            //新进时，黑色展示"新进"
            holder.tv_company_item_flu.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_company_item_flu.setText("新进");
        } else if ("0".equals(hsctValue)) {
            //不变时，黑色展示"不变"
            holder.tv_company_item_flu.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_company_item_flu.setText("不变");
        } else {
            // Parsed value sets colour by sign: zero is black, negative uses the green colour with
            // the value as formatted, positive uses red with "+" added in front. Example: -2.5 is
            // green, 3 is red with a "+" prefix.
            double hsct = Double.valueOf(hsctValue);
            if (hsct == 0) {
                //持仓没有变化，黑色展示百分比
                holder.tv_company_item_flu.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_company_item_flu.setText(CowboyMathUtil.num2percent(hsct) + "%");
            } else if (hsct < 0) {
                //卖出，绿色展示百分比
                holder.tv_company_item_flu.setTextColor(context.getResources().getColor(R.color.color58c369));
                holder.tv_company_item_flu.setText(CowboyMathUtil.num2percent(hsct) + "%");
            } else if (hsct > 0) {
                //买入，红色展示百分比
                holder.tv_company_item_flu.setTextColor(context.getResources().getColor(R.color.colorf64343));
                holder.tv_company_item_flu.setText("+" + CowboyMathUtil.num2percent(hsct) + "%");
            }
        }

        return view;
    }

    static class ViewHolder {
        TextView tv_company_item_name;
        TextView tv_company_item_per;
        TextView tv_company_item_flu;

        public ViewHolder(View view) {
            tv_company_item_name = view.findViewById(R.id.tv_company_item_name);
            tv_company_item_per = view.findViewById(R.id.tv_company_item_per);
            tv_company_item_flu = view.findViewById(R.id.tv_company_item_flu);
        }
    }
}
