/*
 * Feeds a RecyclerView of ranked stocks from a list of RankStockModel. setModels replaces the
 * list, records each stock code's position in mapDefaultIndex and redraws; onBindViewHolder
 * delegates to setStockData, which tags each row with its position and model and fills name, code,
 * price, change and net-buy text and colours. Clicks on any row reach this adapter's onClick,
 * which reads the model back from the tag and hands it to the registered
 * OnPersonStockClickListener. setStockSort stores a StockSort value and redraws.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class IndividualStockAdapter extends RecyclerView.Adapter<IndividualStockAdapter.PersonStockHolder> implements View.OnClickListener{

    /**
     * Starts empty so getItemCount works before data arrives; setModels keeps the caller's list
     * object itself, so clearModels empties that same list.
     */
    private ArrayList<RankStockModel> models = new ArrayList<>();
    public StockSort stockSort = StockSort.DEFAULT;
    private Context mContext;
    private OnPersonStockClickListener listener;
    /**
     * Maps stock code to its index, as a string, in the list last given to setModels. Example:
     * models [A, B, C] yield {A:"0", B:"1", C:"2"}. Entries are only added or overwritten here, so
     * codes from earlier lists remain, and a duplicate code ends with its last index.
     */
    private HashMap<String, String> mapDefaultIndex = new HashMap<>();

    public IndividualStockAdapter(Context context){
        this.mContext = context;
    }

    public ArrayList<RankStockModel> getModels() {
        return models;
    }

    public void setModels(ArrayList<RankStockModel> models) {
        // A null or empty list is ignored and the data already shown stays; clearModels is the
        // path to an empty list.
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        int size = models.size();
        for (int i = 0; i < size; i++) {
            RankStockModel model = models.get(i);
            mapDefaultIndex.put(model.getStockCode(), String.valueOf(i));
        }
        notifyDataSetChanged();
    }

    public HashMap<String, String> getMapDefaultIndex() {
        return mapDefaultIndex;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The model comes from the tag keyed by R.id.tv_stock_code, which setStockData sets on
            // every bind; with no listener registered the click is dropped.
            listener.OnItemClick(v, (RankStockModel) v.getTag(R.id.tv_stock_code));
        }
    }

    @NonNull
    @Override
    public PersonStockHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_fragment_individual, viewGroup, false);
        // One adapter-wide listener serves every row, so binding creates no listener objects;
        // which row was tapped is carried by the tags.
        itemView.setOnClickListener(this);
        return new PersonStockHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonStockHolder viewHolder, int i) {
        setStockData(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    class PersonStockHolder extends RecyclerView.ViewHolder{
        private TextView tvStockName, tvStockCode, tvStockPrice,
                tvStockChange, tvStockNetbuy, tv_new_stock_item_three;

        PersonStockHolder(@NonNull View itemView){
            super(itemView);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            tvStockCode = itemView.findViewById(R.id.tv_stock_code);
            tvStockPrice = itemView.findViewById(R.id.tv_stock_closeprice);
            tvStockChange = itemView.findViewById(R.id.tv_stock_change);
            tvStockNetbuy = itemView.findViewById(R.id.tv_stock_netbuy);
            tv_new_stock_item_three = itemView.findViewById(R.id.tv_new_stock_item_three);
        }
    }

    private void setStockData(@NonNull PersonStockHolder holder, int i){
        RankStockModel model = models.get(i);
        // Two tags keyed by view ids: the position under tv_stock_name and the model under
        // tv_stock_code, the one onClick reads.
        holder.itemView.setTag(R.id.tv_stock_name, i);
        holder.itemView.setTag(R.id.tv_stock_code, model);
        String closePrice = model.getClosePrice();
        String upDownPercent = model.getUpDownPercent();
        String pureBuyValue = model.getPureBuyValue();
        boolean threeDay = model.isThreeDay();

        // Visibility is set in both branches because a recycled holder may still show the previous
        // row's state.
        if (threeDay){
            holder.tv_new_stock_item_three.setVisibility(View.VISIBLE);
        }else {
            holder.tv_new_stock_item_three.setVisibility(View.GONE);
        }

        holder.tvStockName.setText(TextUtils.isEmpty(model.getStockName()) ? "--" : model.getStockName());
        holder.tvStockCode.setText(TextUtils.isEmpty(model.getStockCode()) ? "--" : model.getStockCode());
        // Empty values show "--"; a non-empty close price is parsed with Double.parseDouble, so a
        // non-numeric value throws NumberFormatException.
        holder.tvStockPrice.setText(TextUtils.isEmpty(closePrice) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(closePrice)));
        holder.tvStockNetbuy.setText(TextUtils.isEmpty(pureBuyValue) ? "--"
                : CowboyMathUtil.numDisplay(pureBuyValue, 2));
        holder.tvStockChange.setText(TextUtils.isEmpty(upDownPercent) ? "--" : Utils.formatDoubleDigitPercent(upDownPercent));

        // Price and change are coloured by the up/down percent, while net buy is coloured by its
        // own value.
        holder.tvStockPrice.setTextColor(Utils.formatStockColorByValue(upDownPercent));
        holder.tvStockNetbuy.setTextColor(Utils.formatNetbuyColorByValue(pureBuyValue));
        holder.tvStockChange.setTextColor(Utils.formatStockColorByValue(upDownPercent));
    }

    public interface OnPersonStockClickListener{
        void OnItemClick(View view, RankStockModel stockModel);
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

    public void clearModels() {
        if (!models.isEmpty()) {
            models.clear();
            notifyDataSetChanged();
        }
    }
}
