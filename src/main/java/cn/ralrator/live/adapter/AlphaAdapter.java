/*
 * Shows a list of spider-chart cards, one per AlphaSpiderModel. Each card has a title, an
 * introduction text and a five-axis chart animated from the model's values. setSpiderModels swaps
 * in the backing list, and onBindViewHolder passes each row through setDataToTarget. A tap on the
 * row's view_click child reaches onClick, which hands the model stored as that view's tag to the
 * registered OnItemClickListener. The tag is written during binding, so a click reports whichever
 * model was last bound to that row.
 */
package cn.ralrator.live.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.alpha.SpiderChart;
import cn.ralrator.live.model.AlphaSpiderModel;

import java.util.ArrayList;

public class AlphaAdapter extends RecyclerView.Adapter<AlphaAdapter.AlphaViewHolder> implements View.OnClickListener {

    private ArrayList<AlphaSpiderModel> spiderModels = new ArrayList<>();

    public OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener{
        void onItemClick(View view, AlphaSpiderModel SpiderModel);
    }

    /**
     * Null or empty input is ignored, so this call cannot clear the list. Otherwise the caller's
     * list is kept by reference rather than copied, and later edits to it appear only after
     * another notify.
     */
    public void setSpiderModels(ArrayList<AlphaSpiderModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        } else {
            this.spiderModels = models;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (AlphaSpiderModel) v.getTag());
        }
    }

    @Override
    public AlphaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alpha_spider_chart_item, parent, false);
        /**
         * 为点击区域添加点击事件,onClick
         */
        if (view != null) {
            // Only the view_click child gets the listener, so taps elsewhere on the card do
            // nothing. The one adapter instance serves as the listener for every row.
            view.findViewById(R.id.view_click).setOnClickListener(this);
        }
        return new AlphaViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AlphaViewHolder holder, int position) {
        AlphaSpiderModel item = spiderModels.get(position);
        setDataToTarget(holder, item);
    }

    @Override
    public int getItemCount() {
        return spiderModels.size();
    }

    class AlphaViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private SpiderChart spiderChart;
        private TextView tvIntroduce;

        private AlphaViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_spider_list_item);
            spiderChart = (SpiderChart) itemView.findViewById(R.id.spider_chart);
            tvIntroduce = (TextView) itemView.findViewById(R.id.tv_card_introduce);

        }
    }

    private void setDataToTarget(AlphaViewHolder holder, AlphaSpiderModel item) {
        if (item == null) {
            return;
        }

        // The model goes on view_click, the same view that carries the click listener, so onClick
        // can read it back with getTag.
        holder.itemView.findViewById(R.id.view_click).setTag(item);
        holder.tvTitle.setText(item.getStockName() + "(" + item.getStockCode() + ")");
        holder.tvIntroduce.setText(item.getReason());

        // Each slot defaults to 0f, so an empty string draws that axis at zero. The index order
        // fixes which axis each getter feeds: for example "3.5" from getScgzdValue becomes
        // values[1] = 3.5f. A non-numeric string makes Float.valueOf throw NumberFormatException.
        float[] values = new float[5];
        if (!TextUtils.isEmpty(item.getXqjzValue())) {
            values[0] = Float.valueOf(item.getXqjzValue());
        }
        if (!TextUtils.isEmpty(item.getScgzdValue())) {
            values[1] = Float.valueOf(item.getScgzdValue());
        }
        if (!TextUtils.isEmpty(item.getFdmjdValue())) {
            values[2] = Float.valueOf(item.getFdmjdValue());
        }
        if (!TextUtils.isEmpty(item.getZjrdValue())) {
            values[3] = Float.valueOf(item.getZjrdValue());
        }
        if (!TextUtils.isEmpty(item.getZlsdValue())) {
            values[4] = Float.valueOf(item.getZlsdValue());
        }
        holder.spiderChart.doAnimation(values);
    }
}
