/*
 * Feeds the hot-search GridView with RankStockModel items: setList swaps in a list and redraws,
 * and getView fills a reused row with the name ("--" when empty) and shows the three-day badge
 * only for items flagged so. Each bind attaches a fresh ResultClickListener holding that row's
 * model, and a tap passes the model to the OnResultListener given at construction.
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
import cn.ralrator.live.model.RankStockModel;

import java.util.List;

/**
 * 热搜股票 Adapter
 */

public class HotStockAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RankStockModel> list;
    private Context context;
    private OnResultListener listener;

    public HotStockAdapter(Context context,OnResultListener listener) {
        this.context=context;
        this.listener=listener;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept as given, not copied; passing null empties the grid because
     * getCount then returns 0.
     */
    public void setList(List<RankStockModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }


    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it must only be called with a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag only when nothing can be reused;
        // a recycled row brings its holder back through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hotstock_list,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RankStockModel data = list.get(position);
        String stockName=data.getStockName();
        boolean isThreeDayRanking = data.isThreeDay();

        holder.nameView.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        // Visibility is set in both cases, so a recycled row never keeps the badge of the item it
        // showed before.
        holder.threeDayView.setVisibility(isThreeDayRanking?View.VISIBLE:View.GONE);

        // The listener is replaced on every bind, so a recycled row reports the item it now shows,
        // not the one it was first made for.
        holder.layout.setOnClickListener(new ResultClickListener(data));

        return convertView;
    }

    public static class ViewHolder {
        /**
         * 名称
         */
        TextView nameView;

        /**
         * 3日榜标志
         */
        TextView threeDayView;

        LinearLayout layout;

        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_item_hotstock_name);
            threeDayView = (TextView) convertView.findViewById(R.id.tv_item_hotstock_three);
            layout=(LinearLayout) convertView.findViewById(R.id.ll_hotstock);
        }
    }

    public interface OnResultListener{
        void sendResult(RankStockModel stockModel);
    }

    /**
     * Non-static so each instance can reach the adapter's listener field; it reports the model it
     * was built with.
     */
    public class ResultClickListener implements View.OnClickListener{
        private RankStockModel model;
        public ResultClickListener(RankStockModel model){
            this.model=model;
        }

        @Override
        public void onClick(View v) {
            listener.sendResult(model);
        }
    }
}
