/*
 * Shows stocks in an edit list, each row with a checkbox. A row is checked when its stock code is
 * in the set given through setSelectedStockCodes. The constructor hands the list to ArrayAdapter
 * and also keeps the same reference, so getItem (from ArrayAdapter) and getCount (from the kept
 * field) read one list object. Rows recycle an OptionalStockEditViewHolder through the view tag.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.OptionalStockEditViewHolder;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;

import java.util.List;
import java.util.Set;

public class OptionalStockEditAdapter extends ArrayAdapter<SearchStockModel> {
	
	private Context context;
	private List<SearchStockModel> stocks;
	
	/**
	 * Codes are matched exactly as stored, including any "zs" that getView removes only for
	 * display.
	 */
	private Set<String> selectedStockCodes;
	
	public OptionalStockEditAdapter(Context context, List<SearchStockModel> stocks){
		super(context, R.layout.optional_stock_edit_item_layout, R.id.stock_name, stocks);
		this.context = context;
		this.stocks = stocks;
	}

	public Set<String> getSelectedStockCodes() {
		return selectedStockCodes;
	}

	public void setSelectedStockCodes(Set<String> selectedStockCodes) {
		this.selectedStockCodes = selectedStockCodes;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return stocks == null || stocks.isEmpty() ? 0 : stocks.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionalStockEditViewHolder optionalStockEditHolder = null;
		if(convertView == null){
			optionalStockEditHolder = new OptionalStockEditViewHolder(context);
			convertView = optionalStockEditHolder.getContentView();
			convertView.setTag(optionalStockEditHolder);
		}else{
			optionalStockEditHolder = (OptionalStockEditViewHolder)convertView.getTag();
		}
		SearchStockModel stock = (SearchStockModel)getItem(position);
		if(stock != null){
			// Every "zs" is removed from the code before display, e.g. "zs000001" is shown as
			// "000001".
			optionalStockEditHolder.getStockCodeTv().setText(stock.getStockCode().replace("zs", ""));
			optionalStockEditHolder.getStockNameTv().setText(stock.getStockName());
		}
		// The checkbox is set in both branches because a recycled row may still carry the previous
		// row's checked state.
		if(selectedStockCodes != null && selectedStockCodes.contains(stock.getStockCode())){
			optionalStockEditHolder.getCheckBox().setChecked(true);
		}else{
			optionalStockEditHolder.getCheckBox().setChecked(false);
		}
		return convertView;
	}

}
