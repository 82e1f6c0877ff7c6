/*
 * Lists sectors from ConceptModel entries in a BaseAdapter, one row each with the sector name, the
 * top stock's name and the average change coloured by Utils. The row kind is fixed at construction
 * and decides what tapping a row's container does. Concept rows open the concept screen when
 * logged in, or the login screen otherwise; industry rows start HotModuleDetailActivity. A sort
 * order is held in a static field shared by every instance; setting it refreshes only this
 * adapter, and getView never reads it.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.HotModuleDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.ConceptModel;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class HotModuleListAdapter extends BaseAdapter{

	/**
	 * Static, so a change made through any instance is seen by all of them.
	 */
	public static StockSort stockSort = StockSort.DEFAULT;

    private ArrayList<ConceptModel> list;
    private Context context;
    private LayoutInflater mInflater;

	private static final String TYPE_CONCEPT = "1";
	private static final String TYPE_INDUSTRY = "2";

	private String type;

    /**
     * type is matched against "1" and "2" on each tap; any other value makes the tap do nothing.
     */
    public HotModuleListAdapter(Context context, String type) {
		this.context = context;
		this.type = type;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Accepts null, which shows an empty list because getCount then returns 0.
     */
    public void setList(ArrayList<ConceptModel> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PersonStockHolder holder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_hot_module_stock, viewGroup, false);
            holder = new PersonStockHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (PersonStockHolder) convertView.getTag();
        }

        ConceptModel stock = list.get(i);

		// The top stock's name is what the tvStockRadio view shows below.
		String stockCode = stock.getMaxStockName(); //涨幅最大股票
		String stockName = stock.getIndustryName(); //行业名称
		String stockPrice = stock.getAvgPxChRatio(); //涨幅
		String mouduleCode = stock.getSectionCode();//行业code

		String industryId = stock.getConceptId();
		
        holder.tvStockName.setText(TextUtils.isEmpty(stockName) ? "--" : stockName);
        holder.tvStockRadio.setText(TextUtils.isEmpty(stockCode) ? "--" : stockCode);
        // With an empty change value the price view shows "--" in the neutral colour.
        if(!TextUtils.isEmpty(stockPrice)){
            holder.tvStockPrice.setText(TextUtils.isEmpty(stockPrice) ? "--" : Utils.formatDoubleDigitPercent(stockPrice));
            holder.tvStockPrice.setTextColor(Utils.formatStockColorByValue(stockPrice));
        }else{
            holder.tvStockPrice.setText("--");
            holder.tvStockPrice.setTextColor(Utils.formatStockColorByValue(stockPrice));
        }

		// The listener sits on the item_stock_info container, not the whole row view, and is
		// rebuilt on each bind with this row's values.
		holder.item_stock_info.setOnClickListener(view -> {
			switch (type) {
				case TYPE_CONCEPT:
					if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
						JumpEnum.INSTANCE.goLoginAct();
						return;
					}
					JumpEnum.INSTANCE.goConceptInfoAct(industryId);
					break;
				case TYPE_INDUSTRY:
					Intent intent = new Intent(context, HotModuleDetailActivity.class);
					intent.putExtra("title", stockName);
					intent.putExtra("type", type);
					intent.putExtra(CowboyTransDocument.STOCK_AVG_RATIO, stockPrice);
					intent.putExtra(CowboyTransDocument.STOCK_MODULE_CODE, mouduleCode);
					context.startActivity(intent);
					break;
			}
		});
        return convertView;
    }

	public StockSort getStockSort() {
		return stockSort;
	}

	/**
	 * Writes the class-wide static field, then refreshes only this instance.
	 */
	public void setStockSort(StockSort stockSort) {
		HotModuleListAdapter.stockSort = stockSort;
		notifyDataSetChanged();
	}

	/**
	 * Stored in the row view's tag so recycled rows skip the view lookups.
	 */
	public static class PersonStockHolder {
    	private ConstraintLayout item_stock_info;
        private TextView tvStockName;
        private TextView tvStockCode;
        private TextView tvStockPrice;
        private TextView tvStockRadio;

        public PersonStockHolder(View v) {
        	item_stock_info = v.findViewById(R.id.item_stock_info);
            tvStockName = v.findViewById(R.id.tv_stock_name);
            tvStockCode = v.findViewById(R.id.tv_stock_code);
            tvStockPrice = v.findViewById(R.id.tv_stock_price);
            tvStockRadio = v.findViewById(R.id.tv_stock_radio);
        }

    }
}
