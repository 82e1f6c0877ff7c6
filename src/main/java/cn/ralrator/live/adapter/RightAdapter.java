/*
 * Shows a list of SelectResultModel entries in a RecyclerView, with an optional header row at
 * index 0. setList can insert that header, taken from titles, before the given items.
 * onBindViewHolder styles position 0 as the header and every other position as a normal row. For
 * normal rows, type 1 also shows a percent subtitle. Clicks come back through onClick, which reads
 * the row's position tag and passes it to the OnClickItemListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.util.Utils;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class RightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater mInflater;
    private List<SelectResultModel> list;
    private OnClickItemListener listener;
    private List<String> titles;
    /**
     * Chooses the row style: 1 shows a formatted, colored subtitle on normal rows, and any other
     * value hides it.
     */
    private int type;

    /**
     * 构造方法，参数是数据模型类 数据(Model)
     *
     * @param context 上下文
     */
    public RightAdapter(Context context, int type, List<String> titles) {
        this.context = context;
        this.type = type;
        this.titles = titles;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     *
     * @param l 新的数据
     */
    public void setList(List<SelectResultModel> l, int position) {
        // Stores the caller's list object itself, so the header inserted below also appears in the
        // caller's list. Given position 2 and titles [A, B, C], a header model whose field name is
        // C is put at index 0. With position 0 nothing is inserted.
        list = l;
        if (position != 0) {
            //添加大标题
            SelectResultModel model = new SelectResultModel();
            model.setFieldName(titles.get(position));
            l.add(0, model);
        }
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

        View view = mInflater.inflate(R.layout.item_select_result_value, parent, false);
        ResultViewHolder holder = new ResultViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ResultViewHolder) {
            // 要显示的文字
            String title = list.get(position).getFieldName();
            String subTitle = list.get(position).getOption();
            ResultViewHolder holder = (ResultViewHolder) viewHolder;
            //默认
            holder.tv_select_item_title.setText(TextUtils.isEmpty(title) ? "--" : title);
            // Row 0 is always styled as the header: normal weight, 14sp text, a grey background,
            // 36dp height, and no subtitle.
            if (position == 0) {
                holder.tv_select_item_title.setMaxLines(2);
                holder.tv_select_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_select_item_title.setTextSize(14);
                holder.ll_select_item.setBackground(new ColorDrawable(Color.parseColor("#eeeeee")));
                holder.ll_select_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(36)));
                holder.tv_select_item_subTitle.setVisibility(View.GONE);
            } else {
                holder.tv_select_item_title.setMaxLines(2);
                holder.tv_select_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Normal rows restore the text size and background saved when the holder was
                // created, undoing the header style a recycled holder may still carry.
                holder.tv_select_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTitleTextSize);
                holder.ll_select_item.setBackground(holder.defaultItemBackground);
                // The subtitle text goes through Utils.formatDoubleDigitPercent, and its color
                // comes from Utils.formatStockColorByValue applied to the same raw value; an empty
                // value shows "--".
                if (type == 1) {
                    holder.tv_select_item_subTitle.setVisibility(View.VISIBLE);
                    holder.tv_select_item_subTitle.setText(TextUtils.isEmpty(subTitle) ? "--" : Utils.formatDoubleDigitPercent(subTitle));
                    holder.tv_select_item_subTitle.setTextColor(Utils.formatStockColorByValue(subTitle));
                } else {
                    holder.tv_select_item_subTitle.setVisibility(View.GONE);
                }
                holder.ll_select_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(50)));
            }

            // 设置标签
            holder.ll_select_item.setOnClickListener(this);
            // Bind-time position as a tag, read back by onClick.
            holder.ll_select_item.setTag(position);


        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    @Override
    public void onClick(View v) {
        // Reads the position that onBindViewHolder stored. setOnClikListener must be called before
        // any click, because listener is used without a null check.
        int position = (Integer) v.getTag();
        // 子条目点击事件
        listener.onClickItem(position);
    }


    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_select_item; // 整条
        AutofitTextView tv_select_item_title; // 标题
        TextView tv_select_item_subTitle; // 子标题
        /**
         * Captured from the inflated layout before any styling, so normal rows can return to the
         * XML defaults after a header bind.
         */
        Drawable defaultItemBackground;
        float defaultTitleTextSize;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ll_select_item = itemView.findViewById(R.id.ll_select_item);
            tv_select_item_title = itemView.findViewById(R.id.tv_select_item_title);
            tv_select_item_subTitle = itemView.findViewById(R.id.tv_select_item_subTitle);
            defaultItemBackground = ll_select_item.getBackground();
            defaultTitleTextSize = tv_select_item_title.getTextSize();
        }
    }

}
