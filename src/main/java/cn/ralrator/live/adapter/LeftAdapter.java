/*
 * Shows a RecyclerView of SelectResultModel entries in which the first row acts as a header:
 * normal-weight title, its own background colour, 36dp height, and no subtitle or divider. Later
 * rows get a bold title, the chosen option as subtitle, a divider, a different background and 50dp
 * height. Each row's clickable layout carries its position as a tag, and onClick forwards that
 * position to the OnClickItemListener given to setOnClikListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class LeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Null until setList is called; getItemCount then reports zero rows.
     */
    private List<SelectResultModel> list;
    private OnClickItemListener listener;

    public LeftAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(List<SelectResultModel> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    public void setOnClikListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_select_result, viewGroup, false);
        ResultViewHolder holder = new ResultViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever returns a ResultViewHolder, so with this code the check
        // always passes.
        if (viewHolder instanceof ResultViewHolder) {
            String fieldName = list.get(i).getFieldName();
            String option = list.get(i).getOption();
            ResultViewHolder holder = (ResultViewHolder) viewHolder;
            holder.tv_select_item_title.setText(TextUtils.isEmpty(fieldName) ? "--" : fieldName);
            // Both branches set typeface, background, height, subtitle and divider, because
            // holders are recycled between the header and normal rows; dropping one setting would
            // carry the header look into a normal row or the reverse.
            ViewGroup.LayoutParams layoutParams;
            if (i == 0) {//第一条数据
                holder.tv_select_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.ll_select_item.setBackgroundColor(Color.parseColor("#eeeeee"));
                // Heights are converted from dp with Utils.dip2px and set through fresh
                // LayoutParams that replace the ones from the layout file.
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(36));
                holder.ll_select_item.setLayoutParams(layoutParams);
                holder.tv_select_item_subTitle.setVisibility(View.GONE);
                holder.view_divider.setVisibility(View.GONE);
            } else {//其它数据
                holder.tv_select_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.ll_select_item.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.tv_select_item_subTitle.setVisibility(View.VISIBLE);
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(50));
                holder.ll_select_item.setLayoutParams(layoutParams);
                //选择的值
                holder.tv_select_item_subTitle.setText(TextUtils.isEmpty(option) ? "--" : option);
                holder.view_divider.setVisibility(View.VISIBLE);
            }

            // This adapter is the click listener for every row; the position tag set next tells
            // onClick which row was tapped.
            holder.ll_select_item.setOnClickListener(this);
            holder.ll_select_item.setTag(i);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // Reads the position stored during binding; the listener is called without a null check,
        // so one must be registered before any row can be tapped.
        int i = (int) view.getTag();
        listener.onClickItem(i);
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView tv_select_item_title;
        TextView tv_select_item_subTitle;
        RelativeLayout ll_select_item;
        View view_divider;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_select_item = itemView.findViewById(R.id.ll_select_item);
            tv_select_item_title = itemView.findViewById(R.id.tv_select_item_title);
            tv_select_item_subTitle = itemView.findViewById(R.id.tv_select_item_subTitle);
            view_divider = itemView.findViewById(R.id.view_divider);
        }
    }

}
