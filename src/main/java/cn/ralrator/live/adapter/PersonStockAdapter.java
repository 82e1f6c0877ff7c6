/*
 * Shows a watch list of stocks, one row per PersonStock with name, code, price, change ratio and a
 * reminder icon, and forwards taps and long presses to an OnPersonStockClickListener. setModels
 * replaces the list and records each stock code's index in mapDefaultIndex. It also re-applies
 * reminder flags from the last code list given to setMyRemind, so reminders survive a data
 * refresh. Each row carries its stock and its position as view tags, which onClick and onLongClick
 * read back. Missing name, code or price fields are shown as "--".
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.PersonStock;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自选股Adapter
 */
public class PersonStockAdapter extends RecyclerView.Adapter<PersonStockAdapter.PersonStockHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private OnPersonStockClickListener listener;
    private ArrayList<PersonStock> models = new ArrayList<>();
    private StockSort stockSort = StockSort.DEFAULT;
    /**
     * Maps each stock code to its index, as a string, in the latest list passed to setModels.
     * Entries are overwritten per code and never removed, so codes from earlier lists stay in the
     * map.
     */
    private HashMap<String, String> mapDefaultIndex = new HashMap<>();
    /**
     * Last list given to setMyRemind, kept so setModels can reapply it to new data.
     */
    private List<String> stockCodes;

    public PersonStockAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag holds the bound stock and is set in setStockData.
            listener.OnItemClick(view, (PersonStock) view.getTag(R.id.tv_stock_code));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is consumed only when a listener exists; otherwise false is returned and
        // default handling proceeds.
        if (listener != null) {
            // The cast unboxes the position tag, which setStockData sets on every bind.
            listener.OnItemLongClick(v, (int) v.getTag(R.id.tv_stock_name));
            return true;
        }
        return false;

    }

    @Override
    public PersonStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_stock, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new PersonStockHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonStockHolder holder, int position) {
        setStockData(holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class PersonStockHolder extends RecyclerView.ViewHolder {
        private TextView tvStockName;
        private TextView tvStockCode;
        private TextView tvStockPrice;
        private TextView tvStockRadio;
        private ImageView ivStockRemind;

        PersonStockHolder(View itemView) {
            super(itemView);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            tvStockCode = itemView.findViewById(R.id.tv_stock_code);
            tvStockPrice = itemView.findViewById(R.id.tv_stock_price);
            tvStockRadio = itemView.findViewById(R.id.tv_stock_radio);
            ivStockRemind = itemView.findViewById(R.id.iv_stock_remind);
        }
    }

    public interface OnPersonStockClickListener {
        void OnItemClick(View itemView, PersonStock stock);

        void OnItemLongClick(View itemView, int position);
    }

    public void setListener(OnPersonStockClickListener listener) {
        this.listener = listener;
    }

    public StockSort getStockSort() {
        return stockSort;
    }

    public void setStockSort(StockSort stockSort) {
        this.stockSort = stockSort;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, which clearModels empties in place.
     */
    public ArrayList<PersonStock> getModels() {
        return models;
    }

    public void setModels(ArrayList<PersonStock> models) {
        // Null or empty input is ignored; clearModels is the way to empty the rows.
        if (models != null && !models.isEmpty()) {
            this.models = models;
            int size = models.size();
            for (int i = 0; i < size; i++) {
                PersonStock stock = models.get(i);
                // Example: codes X and Y at indexes 0 and 1 store X→"0" and Y→"1".
                mapDefaultIndex.put(stock.getStockCode(), String.valueOf(i));
            }
            // Reminder flags are recomputed against the new models, so a refresh keeps them.
            if (stockCodes != null) {
                setMyRemind(stockCodes);
            }
            notifyDataSetChanged();
        }
    }

    private void setStockData(PersonStockHolder holder, int position) {
        PersonStock stock = models.get(position);
        holder.itemView.setTag(R.id.tv_stock_name, position);
        holder.itemView.setTag(R.id.tv_stock_code, stock);
        holder.tvStockName.setText(TextUtils.isEmpty(stock.getStockName()) ? "--" : stock.getStockName());
        holder.tvStockCode.setText(TextUtils.isEmpty(stock.getStockCode()) ? "--" : stock.getStockCode());
        holder.tvStockPrice.setText(!TextUtils.isEmpty(stock.getCurrentPrice()) ? stock.getCurrentPrice() : "--");
        String tradingStatus = stock.getTradingStatus();//停牌标识
        String pxChgRatio = stock.getPxChgRatio();//涨跌幅
        String pxChg = stock.getPxChg();//涨跌额
        boolean remind = stock.isRemind();//区分是否设置提醒
        // When the change ratio is missing, the trading status formatted by Utils is shown
        // instead; the colour always comes from the change amount.
        holder.tvStockRadio.setText(TextUtils.isEmpty(pxChgRatio) ? Utils.formatStockStatus(tradingStatus) : Utils.formatDoubleDigitPercent(pxChgRatio));
        int colorId = Utils.formatStockColorByValue(pxChg);
        holder.tvStockRadio.setTextColor(colorId);
        holder.ivStockRemind.setVisibility(remind ? View.VISIBLE : View.GONE);
    }

    public HashMap<String, String> getMapDefaultIndex() {
        return mapDefaultIndex;
    }

    /**
     * Clears the same list object passed to setModels, so the caller's list is emptied too;
     * mapDefaultIndex is left unchanged.
     */
    public void clearModels() {
        if (!models.isEmpty()) {
            models.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 设置模型的提醒字段
     */
    public void setMyRemind(List<String> stockCodes) {
        // Stored even when null or empty, so a later setModels applies the same rule.
        this.stockCodes = stockCodes;
        // A null or empty code list turns every reminder off.
        if (stockCodes != null && stockCodes.size() != 0) {
            for (int i = 0; i < models.size(); i++) {
                if (stockCodes.contains(models.get(i).getStockCode())) {
                    models.get(i).setRemind(true);
                } else {
                    models.get(i).setRemind(false);
                }
            }
        } else {
            for (PersonStock model : models) {
                model.setRemind(false);
            }
        }
        notifyDataSetChanged();
    }
}
