/*
 * Shows the header list of stock-screening results in a RecyclerView, one row per
 * SelectResultModel, with a title and a subtitle. The advance flag decides which of two indicator
 * views is visible. onBindViewHolder resets colors, background, height and divider on every bind,
 * and tags each row with its position. onClick reads that tag and reports it to the
 * OnClickItemListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.util.Utils;

import java.util.List;

/**
 * 智能选股股票筛选结果适配器（第一页） 头部适配器
 *
 */
public class StockHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater mInflater;
    private List<SelectResultModel> list;
    private OnClickItemListener listener;
    private int type;

    /**
     * 构造方法，参数是数据模型类 数据(Model)
     *
     * @param context 上下文
     */
    public StockHeadAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     *
     * @param l 新的数据
     */
    public void setList(List<SelectResultModel> l) {
        // Stores the caller's list object without copying it, then refreshes every row.
        list = l;
        notifyDataSetChanged();
    }

    /**
     * @param listener 创建一个回调接口
     */
    public void setOnClikListener(OnClickItemListener listener) {
        this.listener = listener;
    }


    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_select_result, parent, false);
        return new ResultViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ResultViewHolder) {
            // 要显示的文字
            String title = list.get(position).getFieldName();
            String subTitle = list.get(position).getOption();
            int advance = list.get(position).getAdvance();

            // Advance 1 shows the ivStockAdvance arrow and hides iv_flag; any other value does the
            // reverse, so exactly one of the two is visible.
            if (advance == 1) {
                //是概念 是概念的话需要右边的三角
                ((ResultViewHolder) viewHolder).ivStockAdvance.setVisibility(View.VISIBLE);
            } else {
                ((ResultViewHolder) viewHolder).ivStockAdvance.setVisibility(View.GONE);
            }

            ResultViewHolder holder = (ResultViewHolder) viewHolder;

            // 子指标图片
            holder.iv_flag.setVisibility(advance == 1 ? View.GONE : View.VISIBLE);
            holder.tv_select_item_title.setText(TextUtils.isEmpty(title) ? "--" : title);
            // Text color, background, subtitle visibility and height are all reset on each bind,
            // so a recycled holder shows none of the state from its previous row.
            holder.tv_select_item_title.setTextColor(Color.parseColor("#000000"));
            holder.ll_select_item.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.tv_select_item_subTitle.setVisibility(View.VISIBLE);
            // Fixes each row at 50dp and full width, whatever height the layout file gives.
            holder.ll_select_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(50)));
            holder.tv_select_item_subTitle.setText(TextUtils.isEmpty(subTitle) ? "--" : subTitle);
            // 横向分割线
            holder.view_divider.setVisibility(View.VISIBLE);
            // The divider color is read from resources through ContextCompat, which is why the
            // adapter keeps the context.
            holder.view_divider.setBackgroundColor(ContextCompat.getColor(context, R.color.line_color));

            // 设置标签
            holder.ll_select_item.setOnClickListener(this);
            // The position tag is read back in onClick; it is rewritten on every bind, so a
            // recycled row reports its current position.
            holder.ll_select_item.setTag(position);


        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    @Override
    public void onClick(View v) {
        // setOnClikListener must be called before any click arrives, because listener is used
        // without a null check.
        int position = (Integer) v.getTag();
        // 子条目点击事件
        listener.onClickItem(position);
    }


    /**
     * Caches the row's views once per inflated layout; iv_flag and view_divider are kept as plain
     * Views because only their visibility and background are changed.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_select_item; // 整条
        TextView tv_select_item_title; // 标题
        TextView tv_select_item_subTitle; // 子标题
        ImageView ivStockAdvance;
        View view_divider, iv_flag;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ll_select_item = itemView.findViewById(R.id.ll_select_item);
            tv_select_item_title = itemView.findViewById(R.id.tv_select_item_title);
            tv_select_item_subTitle = itemView.findViewById(R.id.tv_select_item_subTitle);
            ivStockAdvance = itemView.findViewById(R.id.ivStockAdvance);
            view_divider = itemView.findViewById(R.id.view_divider);
            iv_flag = itemView.findViewById(R.id.iv_flag);
        }
    }

}
