/*
 * Lists closed stock positions. Each row shows the stock name with its code in small bold text,
 * buy and sell prices and times, days held, a coloured profit-or-loss percentage and a marker for
 * followed stocks. setStocks, appendStocks and clearStocks edit the single backing list that
 * getItemCount and onBindViewHolder read. Binding stores the model on the stock-info TextView
 * under a keyed tag, and onClick reads that tag back to open StockInfoActivity for the tapped
 * stock. Only the stock-info text gets a listener here.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.AlphaStockModel;

import java.util.ArrayList;

public class BetaHistoryAdapter extends RecyclerView.Adapter<BetaHistoryAdapter.BetaHistoryViewHolder> implements View.OnClickListener {

    /**
     * This is the getIsFollow value that marks a stock as followed. Any other value, including
     * null, hides the marker.
     */
    private final String STOCK_FOLLOWED = "1";

    private ArrayList<AlphaStockModel> stocks = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public BetaHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Null or empty input is ignored, so this call cannot empty the list; clearStocks does that.
     */
    public void setStocks(ArrayList<AlphaStockModel> items) {
        if (items == null || items.isEmpty()) {
            return;
        } else {
            if (stocks != items) {
                stocks.clear();
            }
            // clear() empties the old list, unless it is the same list, before it is replaced; the new list is kept by
            // reference, so a later clearStocks also empties the caller's list.
            stocks = items;
            notifyDataSetChanged();
        }
    }

    public void clearStocks() {
        if (!stocks.isEmpty()) {
            stocks.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to whatever list setStocks stored, which may be the caller's own list. A null argument
     * is skipped, while an empty one still triggers a full refresh.
     */
    public void appendStocks(ArrayList<AlphaStockModel> items) {
        if (items != null) {
            stocks.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public BetaHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.beta_history_item, parent, false);
        // Only the stock-info TextView is made clickable, which is why onClick looks for the model
        // on that view's tag.
        TextView stock = (TextView) view.findViewById(R.id.tv_stock_info);
        stock.setOnClickListener(this);
        return new BetaHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BetaHistoryViewHolder holder, int position) {
        AlphaStockModel stockModel = stocks.get(position);
        if (stockModel == null) {
            return;
        }

        // The plain setText also resets the text, so the append below never adds to text left from
        // an earlier binding of this recycled view.
        holder.tvStockInfo.setText(stockModel.getStockName());
        // A keyed tag needs a resource id as its key. This view's own id is reused so onClick can
        // read the model back with the same key.
        holder.tvStockInfo.setTag(R.id.tv_stock_info, stockModel);

        if (!TextUtils.isEmpty(stockModel.getStockName())) {
            SpannableString stockName = new SpannableString(stockModel.getStockName());
            stockName.setSpan(new StyleSpan(Typeface.BOLD), 0, stockModel.getStockName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvStockInfo.setText(stockName);
        }
        if (!TextUtils.isEmpty(stockModel.getStockCode())) {
            // Example: name "Foo" and code "123" show as "Foo 123", both bold, with the code drawn
            // at 30% of the text size.
            SpannableString stockCode = new SpannableString(stockModel.getStockCode());
            stockCode.setSpan(new StyleSpan(Typeface.BOLD), 0, stockModel.getStockCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stockCode.setSpan(new RelativeSizeSpan(0.3f), 0, stockModel.getStockCode().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The code is appended separately so the bold and size spans are kept.
            holder.tvStockInfo.append(" ");
            holder.tvStockInfo.append(stockCode);
        }

        holder.tvPriceIn.setText(stockModel.getRefCostPrice());
        holder.tvTimeIn.setText(stockModel.getBuyTime());

        holder.tvPriceOut.setText(stockModel.getPrice());
        holder.tvTimeOut.setText(stockModel.getSellTime());

        holder.tvDays.setText(stockModel.getHasDay());
        String per;
        if (!TextUtils.isEmpty(stockModel.getProfitAndLoss())) {
            // The sign decides the colour. Zero keeps the text as received, a positive value gets
            // a "+" prefix, and a negative value already carries its own minus. For example "2.5"
            // shows "+2.5%", "-1.2" shows "-1.2%", and "0.00" parses to zero and shows "0.00%". A
            // non-numeric value makes Float.valueOf throw NumberFormatException.
            float value = Float.valueOf(stockModel.getProfitAndLoss());
            if (value == 0) {
                per = stockModel.getProfitAndLoss();
                holder.tvPercent.setTextColor(ContextCompat.getColor(mContext, R.color.stock_balance));
            } else if (value > 0) {
                per = "+" + stockModel.getProfitAndLoss();
                holder.tvPercent.setTextColor(ContextCompat.getColor(mContext, R.color.stock_up));
            } else {
                per = stockModel.getProfitAndLoss();
                holder.tvPercent.setTextColor(ContextCompat.getColor(mContext, R.color.stock_down));
            }
            per = per + "%";
            holder.tvPercent.setText(per);
        } else {
            // Only the text is cleared here; the text colour is left as the view last had it.
            holder.tvPercent.setText("");
        }

        // A null getIsFollow takes the else branch, since equals is called on the constant.
        if (STOCK_FOLLOWED.equals(stockModel.getIsFollow())) {
            holder.tvHistoryConcern.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            holder.tvHistoryConcern.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    @Override
    public void onClick(@SuppressWarnings("NullableProblems") View v) {
        // A missing tag, for example on a view not yet bound, makes the click do nothing.
        AlphaStockModel stock = (AlphaStockModel) v.getTag(R.id.tv_stock_info);
        if (stock == null) {
            return;
        }

        // No FLAG_ACTIVITY_NEW_TASK is added, so mContext must be an Activity context for
        // startActivity to succeed. The code and name travel as extras under the
        // CowboyTransDocument keys.
        Intent intent = new Intent(mContext, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stock.getStockCode());
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stock.getStockName());
        mContext.startActivity(intent);
    }

    class BetaHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStockInfo;
        private TextView tvPriceIn;
        private TextView tvTimeIn;
        private TextView tvPriceOut;
        private TextView tvTimeOut;
        private TextView tvPercent;
        private TextView tvDays;

        private TextView tvHistoryConcern;

        BetaHistoryViewHolder(View itemView) {
            super(itemView);
            tvStockInfo = (TextView) itemView.findViewById(R.id.tv_stock_info);
            tvPriceIn = (TextView) itemView.findViewById(R.id.tv_price_in);
            tvTimeIn = (TextView) itemView.findViewById(R.id.tv_time_in);
            tvPriceOut = (TextView) itemView.findViewById(R.id.tv_price_out);
            tvTimeOut = (TextView) itemView.findViewById(R.id.tv_time_out);
            tvPercent = (TextView) itemView.findViewById(R.id.tv_percent);
            tvDays = (TextView) itemView.findViewById(R.id.tv_days);

            tvHistoryConcern = (TextView) itemView.findViewById(R.id.tv_history_concern);
        }
    }
}
