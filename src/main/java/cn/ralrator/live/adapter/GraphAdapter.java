/*
 * Shows a list of GraphBarPoint items in a RecyclerView as bars, each with a type name and a count
 * followed by "只". Positions 0–9 are drawn red, with a bottom-aligned fill that gets shorter as
 * the position rises. Positions from 10 onward are drawn green, with a fill that gets taller. The
 * adapter itself is the click listener for every bar: it reads the bar's model from the view tag
 * and passes it to the OnItemClickListener set through setListener. Nothing is shown until setList
 * supplies data.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.GraphBarPoint;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class GraphAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Null until setList is called; getItemCount treats null as zero items.
     */
    private ArrayList<GraphBarPoint> dstributionList;
    private OnItemClickListener listener;
    public GraphAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list reference and redraws every row, so later edits to the same list
     * only appear after another notify.
     */
    public void setList(ArrayList<GraphBarPoint> dstributionList) {
        this.dstributionList = dstributionList;
        notifyDataSetChanged();
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_graph_list,parent, false);
        return new GraphHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        if(mHolder == null){
            return ;
        }
        if(mHolder instanceof GraphHolder){
            GraphBarPoint model = dstributionList.get(position);
            GraphHolder holder = null;
            holder = (GraphHolder) mHolder;
            // The model rides on the tag because one shared onClick serves every bar and has only
            // the clicked view to go on.
            holder.rl_graph_item.setTag(model);
            holder.rl_graph_item.setOnClickListener(this);

            String type = model.getTypeName();
            String number = model.getNumber();
            holder.tv_graph_raise.setText(TextUtils.isEmpty(type)? "" : type);
            // An empty or null count shows blank rather than a bare unit.
            holder.tv_graph_raise_num.setText(!TextUtils.isEmpty(number) ? number + "只" : "");

            // Red fill height is (1 - (position + 0.5) / 10) * 74, handed to Utils.dip2px.
            // Position 0 gives 70.3 and position 9 gives 3.7, so bars step down across the first
            // ten.
            if(position<10){
                holder.rl_graph_item.setBackgroundResource(R.drawable.shape_graph_bg_red);
                holder.view_graph_fill.setBackgroundResource(R.drawable.shape_graph_bg_red_fill);
                holder.view_graph_fill.setLayoutParams((new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px((1.0F - (float) ((position+0.5)/10))*74))));
            }else{
                holder.rl_graph_item.setBackgroundResource(R.drawable.shape_graph_bg_green);
                holder.view_graph_fill.setBackgroundResource(R.drawable.shape_graph_bg_green_fill);
                // Green fill height is ((position - 10 + 0.5) / 10) * 74. Position 10 gives 3.7
                // and position 19 gives 70.3. Positions from 20 onward give values above 74, for
                // example 151.7 at position 20.
                holder.view_graph_fill.setLayoutParams((new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px((float) ((position-10+0.5)/10)*74))));
            }
            // Fresh LayoutParams are built on every bind above, so the bottom rule has to be added
            // again each time. Setting the params back makes the fill grow upward from the bar's
            // base.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.view_graph_fill.getLayoutParams();
            // 依赖父布局底部
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.view_graph_fill.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return dstributionList == null ? 0 : dstributionList.size();
    }

    public static class GraphHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_graph_item;
        private View view_graph_fill;
        private TextView tv_graph_raise;
        private TextView tv_graph_raise_num;

        public GraphHolder(View itemView) {
            super(itemView);
            rl_graph_item = itemView.findViewById(R.id.rl_graph_item);
            view_graph_fill = itemView.findViewById(R.id.view_graph_fill);
            tv_graph_raise = itemView.findViewById(R.id.tv_graph_raise);
            tv_graph_raise_num = itemView.findViewById(R.id.tv_graph_raise_num);
        }
    }

    /**
     * The tag set in onBindViewHolder supplies the model. A listener must have been set before any
     * bar is clicked, since it is called without a check.
     */
    @Override
    public void onClick(View v) {
        GraphBarPoint bean = (GraphBarPoint)v.getTag();
        listener.sendResult(bean);
    }

    public interface OnItemClickListener{
        public void sendResult(GraphBarPoint bean);
    }

}
