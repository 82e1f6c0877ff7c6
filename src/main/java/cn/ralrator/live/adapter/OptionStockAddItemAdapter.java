/*
 * Lists Stock search results for adding to a personal list, each row showing the code and name
 * through an OptionalStockEditViewHolder with the holder's checkbox hidden.
 */
package cn.ralrator.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.holder.OptionalStockEditViewHolder;
import cn.ralrator.live.model.Stock;

import java.util.List;

/**
 * 自选股增加的搜索结果的adapter
 *
 */
public class OptionStockAddItemAdapter extends BaseAdapter {
	private Context context;
	private List<Stock> stockList;

	public OptionStockAddItemAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (stockList == null) {
			return 0;
		}
		return stockList.size();
	}

	@Override
	public Stock getItem(int position) {
		return stockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionalStockEditViewHolder vh = null;
		View content = null;
		// A holder is built only for a fresh row and saved as the view's tag; reused rows fetch it
		// back from the tag.
		if (convertView == null) {
			vh = new OptionalStockEditViewHolder(context);
			content = vh.getContentView();
			content.setTag(vh);
		} else {
			content = convertView;
			vh = (OptionalStockEditViewHolder) content.getTag();
		}
		Stock model = getItem(position);
		// Every "zs" in the code is removed before display, e.g. "zs000001" shows as "000001".
		String stockCode = model.getStockCode().replace("zs", "");
		vh.getStockCodeTv().setText(stockCode);
		vh.getStockNameTv().setText(model.getStockName());
		vh.getCheckBox().setVisibility(View.GONE);
		return content;
	}

	public List<Stock> getStockList() {
		return stockList;
	}

	/**
	 * Only stores the list; the caller must call notifyDataSetChanged for the rows to update.
	 */
	public void setStockList(List<Stock> stockList) {
		this.stockList = stockList;
	}

}
