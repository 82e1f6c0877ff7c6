/*
 * A RecyclerView adapter that renders one metric value per row of a stock ranking table. Each
 * SelectResultModel supplies a field id and the raw value as a string. onBindViewHolder first
 * picks a text format for that field (percent, two-place precision, a loss label for a negative
 * P/E, scaled display for a range of ids, or raw text) and then a text color. A row tap reports
 * the position it was bound at to the OnClickItemListener set through setOnClikListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.StockIndexSortTypeEnum;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.HeadInfo;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class StockRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<SelectResultModel> list;
    private int type;
    private boolean mIsValueAnaAdapter = true;
    private LayoutInflater mInflater;
    private List<HeadInfo> titles;
    private OnClickItemListener listener;

    public void setmIsValueAnaAdapter(boolean mIsValueAnaAdapter) {
        this.mIsValueAnaAdapter = mIsValueAnaAdapter;
    }

    public StockRankAdapter(Context context, int type, List<HeadInfo> titles) {
        this.context = context;
        this.type = type;
        this.titles = titles;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and redraws all of them; passing null makes getItemCount report zero.
     */
    public void setList(List<SelectResultModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnClikListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every row inflates the same value layout.
        View view = mInflater.inflate(R.layout.item_select_result_value, parent, false);
        RecyclerView.ViewHolder holder = new ResultViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResultViewHolder) {
            ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            int indexId = list.get(position).getField();
            String titleData = list.get(position).getFieldName();
            // Every bind hides the subtitle, sets the title bold and clears its compound
            // drawables, so a recycled holder always starts from the same base look.
            resultViewHolder.tv_select_item_subTitle.setVisibility(View.GONE);

            resultViewHolder.tv_select_item_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            resultViewHolder.tv_select_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (indexId == StockIndexSortTypeEnum.PRICE_RATIO.getId()) {
                // PRICE_RATIO values are formatted by Utils.formatDoubleDigitPercent. An empty
                // value shows "--", as it does in every branch below.
                resultViewHolder.tv_select_item_title.setText(TextUtils.isEmpty(titleData) ? "--" : Utils.formatDoubleDigitPercent(titleData));
            } else if (indexId == StockIndexSortTypeEnum.PRICE_SPEED.getId() || indexId == StockIndexSortTypeEnum.HAND_CHANGE.getId()
                    || indexId == StockIndexSortTypeEnum.AMPLITUDE.getId()
            ) {
                // PRICE_SPEED, HAND_CHANGE and AMPLITUDE values are rounded to two places by
                // getStrByPrecisionUp, and a literal "%" is then appended.
                resultViewHolder.tv_select_item_title.setText(TextUtils.isEmpty(titleData) ? "--" : CowboyMathUtil.getStrByPrecisionUp(titleData, 2)+"%");
            } else if (indexId == StockIndexSortTypeEnum.PE_RATIO.getId()) {//市盈率
                if (!TextUtils.isEmpty(titleData)) {
                    // A negative P/E shows the stock_rank_loss text instead of a number. For
                    // example, "-12.5" gives the loss label and "15.327" gives
                    // getStrByPrecisionUp("15.327", 2).
                    double pe = Double.parseDouble(titleData);
                    resultViewHolder.tv_select_item_title.setText(pe < 0 ? context.getText(R.string.stock_rank_loss) : CowboyMathUtil.getStrByPrecisionUp(titleData, 2));
                } else {
                    resultViewHolder.tv_select_item_title.setText("--");
                }
            } else if (indexId >= StockIndexSortTypeEnum.CIRCULATION_MARKET_VALUE.getId() && indexId <= StockIndexSortTypeEnum.TURNOVER.getId()) {
                resultViewHolder.tv_select_item_title.setText(TextUtils.isEmpty(titleData) ? "--" : CowboyMathUtil.numToDisplay(Double.parseDouble(titleData),2));
            }else if (indexId == StockIndexSortTypeEnum.FUNDAMENTAL.getId()){//基本面
                // FUNDAMENTAL values are shown as given, with no rounding.
                resultViewHolder.tv_select_item_title.setText(TextUtils.isEmpty(titleData) ? "--" : titleData);
            }else if (indexId == StockIndexSortTypeEnum.ACTIVITY.getId()){//活跃度
                resultViewHolder.tv_select_item_title.setText(TextUtils.isEmpty(titleData) ? "--" : titleData);
            } else {
                // Any field not matched above falls back to two-place rounding by
                // getStrByPrecisionUp.
                resultViewHolder.tv_select_item_title.setText(TextUtils.isEmpty(titleData) ? "--" : CowboyMathUtil.getStrByPrecisionUp(titleData, 2));
            }

            //添加数值对应的颜色
            if (indexId == StockIndexSortTypeEnum.PRICE_NEW.getId()) {
                // PRICE_NEW uses the color already stored on the model instead of one derived from
                // the text here.
                resultViewHolder.tv_select_item_title.setTextColor(list.get(position).getColorPriceNew());
            } else if (indexId == StockIndexSortTypeEnum.PRICE_RATIO.getId() || indexId == StockIndexSortTypeEnum.PRICE_QUOTA.getId() ||
                    indexId == StockIndexSortTypeEnum.PRICE_SPEED.getId()|| indexId == StockIndexSortTypeEnum.MAIN_KINETIC_ENERGY.getId()) {
                // The listed change-type fields are colored by Utils.formatStockColorByValue from
                // the raw string.
                resultViewHolder.tv_select_item_title.setTextColor(Utils.formatStockColorByValue(titleData));
            } else if (indexId == StockIndexSortTypeEnum.VOLUME_RATIO.getId()) {//量比数值颜色
                resultViewHolder.tv_select_item_title.setTextColor(Utils.formatStockColorByValue2(titleData));
            } else {
                // All other fields are reset to black. This matters because a recycled holder may
                // still carry the color of a previous field.
                resultViewHolder.tv_select_item_title.setTextColor(Color.parseColor("#000000"));
            }
            // The row height is fixed at 50dp on every bind, whatever the inflated layout
            // declared.
            resultViewHolder.ll_select_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(50f)));
            resultViewHolder.ll_select_item.setOnClickListener(this);
            // The tag holds the position at the time of binding, and onClick reads it back to tell
            // the listener which row was tapped.
            resultViewHolder.ll_select_item.setTag(position);
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onClick(View view) {
        // The cast unboxes the Integer stored as the tag in onBindViewHolder.
        int index = (int) view.getTag();
        listener.onClickItem(index);
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_select_item;
        AutofitTextView tv_select_item_title;
        TextView tv_select_item_subTitle;

        ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_select_item = itemView.findViewById(R.id.ll_select_item);
            tv_select_item_title = itemView.findViewById(R.id.tv_select_item_title);
            tv_select_item_subTitle = itemView.findViewById(R.id.tv_select_item_subTitle);
        }
    }


}
