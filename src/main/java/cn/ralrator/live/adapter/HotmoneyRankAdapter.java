/*
 * Binds a list of StockRankModel entries into RecyclerView rows, one row per entry. The first
 * three positions show a medal image and later ones show a numbered label. Each row also lists the
 * entry's recent stocks as tappable text views built at bind time, and shows buy and sell counts
 * and amounts with the amount part coloured. Taps on the row container or on a recent stock reach
 * this adapter's onClick, which reads the model from the view's tag and hands it to the CallBack
 * given at construction. Until setList is called, getItemCount reports zero rows.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.RecentStockModel;
import cn.ralrator.live.model.StockRankModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotmoneyRankAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context context;
    private LayoutInflater mInflater;
    private CallBack callBack;
    private List<StockRankModel> list;

    public HotmoneyRankAdapter(Context context,CallBack callBack){
        this.context = context;
        this.callBack = callBack;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setList(List<StockRankModel> list){
        this.list = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = mInflater.inflate(R.layout.item_fragment_hotmoney_rank,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        if (viewHolder instanceof MyViewHolder) {
            StockRankModel model = list.get(i);
            // Positions 0, 1 and 2 get the gold, silver and copper medals with the number hidden.
            // From position 3 on, the medal is hidden and the number is shown as i + 1, so
            // position 3 reads "4、". Both views have their visibility set in every branch because
            // holders are recycled between positions.
            if (i == 0) {
                ((MyViewHolder)viewHolder).iv_item_rank.setVisibility(View.VISIBLE);
                ((MyViewHolder)viewHolder).tv_item_rank_num.setVisibility(View.GONE);
                ((MyViewHolder)viewHolder).iv_item_rank.setImageResource(R.drawable.lhb_medal_gold);
                ((MyViewHolder)viewHolder).tv_item_rank_title.setText(model.getBranchName());
            } else if (i == 1){
                ((MyViewHolder)viewHolder).iv_item_rank.setVisibility(View.VISIBLE);
                ((MyViewHolder)viewHolder).tv_item_rank_num.setVisibility(View.GONE);
                ((MyViewHolder)viewHolder).iv_item_rank.setImageResource(R.drawable.lhb_medal_silver);
                ((MyViewHolder)viewHolder).tv_item_rank_title.setText(model.getBranchName());
            } else if (i == 2){
                ((MyViewHolder)viewHolder).iv_item_rank.setVisibility(View.VISIBLE);
                ((MyViewHolder)viewHolder).tv_item_rank_num.setVisibility(View.GONE);
                ((MyViewHolder)viewHolder).iv_item_rank.setImageResource(R.drawable.lhb_medal_copper);
                ((MyViewHolder)viewHolder).tv_item_rank_title.setText(model.getBranchName());
            } else {
                ((MyViewHolder)viewHolder).iv_item_rank.setVisibility(View.GONE);
                ((MyViewHolder)viewHolder).tv_item_rank_num.setVisibility(View.VISIBLE);
                ((MyViewHolder)viewHolder).tv_item_rank_num.setText((i + 1) +"、");
                ((MyViewHolder)viewHolder).tv_item_rank_title.setText(model.getBranchName());
            }
            // The recent-stock views are rebuilt on every bind, so a recycled holder's old
            // children must be removed first or they would pile up under the new row.
            if (((MyViewHolder)viewHolder).ll_item_rank_recent != null){
                ((MyViewHolder)viewHolder).ll_item_rank_recent.removeAllViews();
            }
            String buyTimes = model.getBuyTimes(); // 买入次数
            String totalBuyValue = model.getTotalBuyValue(); // 购买金额
            String sellTimes = model.getSellTimes(); // 卖出次数
            String totalSellValue = model.getTotalSellValue(); // 卖出金额

            ArrayList<RecentStockModel> modelList = model.getRecentStocks();
            if (modelList == null || modelList.size() == 0){
                ((MyViewHolder)viewHolder).ll_item_rank_recent.setVisibility(View.GONE);
            } else {
                ((MyViewHolder)viewHolder).ll_item_rank_recent.setVisibility(View.VISIBLE);
                // Adds one TextView per recent stock and tags it with its RecentStockModel. The
                // adapter itself is the click listener, so onClick can pass that model on.
                for(int j = 0;j < modelList.size();j++){
                    TextView text = new TextView(context);
                    text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Only the bottom padding is converted from dp; the right padding of 50 is in
                    // raw pixels.
                    text.setPadding(Utils.dip2px(0),0,50,Utils.dip2px(10));
                    text.setTextSize(14);
                    text.setTextColor(Color.parseColor("#3c7fe8"));
                    text.setText(modelList.get(j).getStockName());
                    text.setOnClickListener(this);
                    text.setTag(modelList.get(j));
                    ((MyViewHolder)viewHolder).ll_item_rank_recent.addView(text);
                }
            }
            ((MyViewHolder)viewHolder).tv_item_rank_buy_num.setText("买入次数：" + buyTimes);
            ((MyViewHolder)viewHolder).tv_item_rank_sell_num.setText("卖出次数：" + sellTimes);
            ((MyViewHolder)viewHolder).tv_item_rank_buy_money.setText("买入资金：" + CowboyMathUtil.numDisplay(totalBuyValue,2));
            ((MyViewHolder)viewHolder).tv_item_rank_sell_money.setText("卖出资金：" + CowboyMathUtil.numDisplay(totalSellValue,2));
            // The lengths are read after the labelled text has been set. The span runs from index
            // 5, just past the five-character label "买入资金：" or "卖出资金：", to length - 1. For a
            // 10-character text this colours indices 5 to 8 and leaves the last character
            // uncoloured.
            int length1 = ((MyViewHolder)viewHolder).tv_item_rank_buy_money.getText().toString().length();
            int length2 = ((MyViewHolder)viewHolder).tv_item_rank_sell_money.getText().toString().length();
            setTextStyle(((MyViewHolder)viewHolder).tv_item_rank_buy_money,5,length1 - 1, Color.parseColor("#e62e2e"));
            setTextStyle(((MyViewHolder)viewHolder).tv_item_rank_sell_money,5,length2 - 1,Color.parseColor("#36b34a"));
            ((MyViewHolder)viewHolder).rl_item_stock_rank.setOnClickListener(this);
            ((MyViewHolder)viewHolder).rl_item_stock_rank.setTag(model);
        }

    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as zero rows.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the views looked up once when a row is inflated, so binding does no findViewById
     * calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_item_rank;
        TextView tv_item_rank_title,tv_item_rank_buy_num,tv_item_rank_buy_money,tv_item_rank_sell_num,tv_item_rank_sell_money;
        LinearLayout ll_item_rank_recent;
        RelativeLayout rl_item_stock_rank;
        TextView tv_item_rank_num;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_item_rank = itemView.findViewById(R.id.iv_item_rank);
            tv_item_rank_title = itemView.findViewById(R.id.tv_item_rank_title);
            tv_item_rank_buy_money = itemView.findViewById(R.id.tv_item_rank_buy_money);
            tv_item_rank_buy_num = itemView.findViewById(R.id.tv_item_rank_buy_num);
            tv_item_rank_sell_money = itemView.findViewById(R.id.tv_item_rank_sell_money);
            tv_item_rank_sell_num = itemView.findViewById(R.id.tv_item_rank_sell_num);
            ll_item_rank_recent = itemView.findViewById(R.id.ll_item_rank_recent);
            rl_item_stock_rank = itemView.findViewById(R.id.rl_item_stock_rank);
            tv_item_rank_num = itemView.findViewById(R.id.tv_item_rank_num);
        }
    }

    /**
     * Handles clicks for both the row container and every generated recent-stock TextView. Any
     * view whose id is not rl_item_stock_rank is treated as a recent stock, so its tag must be a
     * RecentStockModel or the cast throws. The generated TextViews are given no id, so they always
     * take the first branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.rl_item_stock_rank) {
            RecentStockModel model = (RecentStockModel) v.getTag();
            callBack.sendRecent(model);
        } else {
            StockRankModel model = (StockRankModel) v.getTag();
            callBack.sendResult(model);
        }
    }

    /**
     * The row tap delivers the whole ranked entry through sendResult; a recent-stock tap delivers
     * that single stock through sendRecent.
     */
    public interface CallBack{
        void sendResult(StockRankModel model);
        void sendRecent(RecentStockModel model);
    }

    /**
     * Wraps the view's current plain text in a SpannableString and colours the range from start up
     * to, but not including, end. The range must lie inside the text, or setSpan throws.
     */
    private void setTextStyle(TextView text , int start, int end,int color){
        Spannable span = new SpannableString(text.getText().toString());
        span.setSpan(new ForegroundColorSpan(color),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(span);
    }
}
