/*
 * Holds the views of one stock search suggestion row: a name and a code. getContentView inflates
 * stock_ask_search_item_layout once, and the two getters find their text views in it and cache
 * them.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;

public class StockSearchHolder {

	private View contentView;

	private TextView stockNameTv;

	private TextView stockCodeTv;

	private Context context;

	public StockSearchHolder(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.stock_ask_search_item_layout, null);
		}
		return contentView;
	}

	public TextView getStockNameTv() {
		if (stockNameTv == null) {
			stockNameTv = (TextView) getContentView().findViewById(R.id.stock_name_search_tv);
		}
		return stockNameTv;
	}

	/**
	 * Replaces the cached view, so the getter returns this one instead of searching the row.
	 * Passing null brings the lookup back on the next call. setStockCodeTv works the same way.
	 */
	public void setStockNameTv(TextView stockNameTv) {
		this.stockNameTv = stockNameTv;
	}

	public TextView getStockCodeTv() {
		if (stockCodeTv == null) {
			stockCodeTv = (TextView) getContentView().findViewById(R.id.stock_code_search_tv);
		}
		return stockCodeTv;
	}

	public void setStockCodeTv(TextView stockCodeTv) {
		this.stockCodeTv = stockCodeTv;
	}

}
