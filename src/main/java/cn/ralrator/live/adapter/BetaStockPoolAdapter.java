/*
 * Shows one group of a stock pool as tiles. Each instance is fixed at construction to a stock type
 * (buy, sell or hold) and a price type (price in or price out). The stock type only picks the
 * background colour of followed stocks. The price type picks which label and which price field
 * each tile shows. setStocks swaps the backing list, and a tap on a tile sends the model in the
 * tile's tag to OnStockItemClickListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.AlphaStockModel;
import cn.ralrator.live.util.CowboyMathUtil;

import java.util.ArrayList;

public class BetaStockPoolAdapter extends RecyclerView.Adapter<BetaStockPoolAdapter.BetaStockViewHolder> implements View.OnClickListener {

    /**
     * priceType is compared against PRICE_IN only. Any other string, PRICE_OUT included, selects
     * the price-out label and getPrice.
     */
    public static final String PRICE_IN = "调入价";
    public static final String PRICE_OUT = "调出价";

    /**
     * These are the expected stockType values. Anything other than STOCK_BUY or STOCK_SELL falls
     * through to the hold colour.
     */
    public static final String STOCK_BUY = "buy";
    public static final String STOCK_SELL = "sell";
    public static final String STOCK_HOLD = "hold";

    public interface OnStockItemClickListener {
        void OnStockItemClick(AlphaStockModel stockModel);
    }

    private ArrayList<AlphaStockModel> stocks = new ArrayList<>();
    private OnStockItemClickListener onStockItemClickListener;
    private Context mContext;
    private LayoutInflater inflater;
    private final String stockType;
    private final String priceType;

    public BetaStockPoolAdapter(Context mContext, String stockType, String priceType) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.stockType = stockType;
        this.priceType = priceType;
    }

    public void setOnStockItemClickListener(OnStockItemClickListener listener) {
        onStockItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onStockItemClickListener != null) {
            onStockItemClickListener.OnStockItemClick((AlphaStockModel) v.getTag());
        }
    }

    /**
     * Unlike BetaHistoryAdapter.setStocks, this accepts an empty list and so clears the tiles;
     * only null is ignored. The new list is kept by reference.
     */
    public void setStocks(ArrayList<AlphaStockModel> items) {
        if (items != null) {
            if (stocks != items) {
                stocks.clear();
            }
            stocks = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public BetaStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.beta_stock_pool_stock_item, parent, false);
        // The whole tile is clickable. The listener reads the tag set in onBindViewHolder, which
        // is null for a null entry, so OnStockItemClick can receive null.
        view.setOnClickListener(this);
        return new BetaStockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BetaStockViewHolder holder, int position) {
        AlphaStockModel stockModel = stocks.get(position);
        // A recycled holder still shows the previous stock. A null entry therefore resets the tag,
        // the background and every text field rather than only returning.
        if (stockModel == null) {
            holder.itemView.setTag(null);
            holder.itemView.setBackgroundResource(R.drawable.shape_alpha_beta_stock_border);
            holder.tvStockName.setText("");
            holder.tvStockCode.setText("");
            holder.tvPriceExplain.setText("");
            holder.tvPrice.setText("");
            return;
        }

        holder.itemView.setTag(stockModel);
        // A followed stock (getIsFollow "1") gets a solid colour chosen by stockType. Otherwise
        // the border drawable is set back, replacing any colour from an earlier binding.
        if ("1".equals(stockModel.getIsFollow())) {
            switch (stockType) {
                case STOCK_BUY:
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.beta_follow_buy));
                    break;
                case STOCK_SELL:
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.beta_follow_sell));
                    break;
                default:
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.beta_follow_hold));
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_alpha_beta_stock_border);
        }

        holder.tvStockName.setText(stockModel.getStockName());
        holder.tvStockCode.setText(stockModel.getStockCode());

        if (priceType.equals(PRICE_IN)) {
            holder.tvPriceExplain.setText(mContext.getResources().getString(R.string.price_in));
            // Both branches pass precision 2 to CowboyMathUtil.getStrByPrecisionUp, so only the
            // source field and the label differ between price in and price out.
            holder.tvPrice.setText(CowboyMathUtil.getStrByPrecisionUp(stockModel.getRefCostPrice(),2));
        } else {
            holder.tvPriceExplain.setText(mContext.getResources().getString(R.string.price_out));
            holder.tvPrice.setText(CowboyMathUtil.getStrByPrecisionUp(stockModel.getPrice(),2));
        }

    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    class BetaStockViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStockName;
        private TextView tvStockCode;
        private TextView tvPriceExplain;
        private TextView tvPrice;

        BetaStockViewHolder(View itemView) {
            super(itemView);
            tvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            tvStockCode = (TextView) itemView.findViewById(R.id.tv_stock_code);
            tvPriceExplain = (TextView) itemView.findViewById(R.id.tv_price_explain);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

}
