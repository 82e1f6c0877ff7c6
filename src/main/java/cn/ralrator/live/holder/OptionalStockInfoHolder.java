/*
 * Holds the views of one watch-list row, which shows a stock's name, code, price and rise.
 * getContentView inflates optional_stock_edit_item once, and the four getters each find one text
 * view inside it and cache it.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;

public class OptionalStockInfoHolder {
	private View contentView;

	private Context context;

	private TextView optionalStockName;

	private TextView optionalStockCode;

	private TextView optionalStockPrice;

	private TextView optionalStockRose;


	public OptionalStockInfoHolder(Context context) {
		this.context = context;
	}

	public View getContentView() {
		// Inflates with whatever context is set at the first call. Later calls return the row that
		// already exists.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.optional_stock_edit_item, null);
		}
		return contentView;
	}

	public TextView getOptionalStockName() {
		if (optionalStockName == null) {
			optionalStockName = (TextView) getContentView().findViewById(
					R.id.optional_stock_name);
		}
		return optionalStockName;
	}

	public TextView getOptionalStockCode() {
		if (optionalStockCode == null) {
			optionalStockCode = (TextView) getContentView().findViewById(
					R.id.optional_stock_code);
		}
		return optionalStockCode;
	}

	public TextView getOptionalStockPrice() {
		if (optionalStockPrice == null) {
			optionalStockPrice = (TextView) getContentView().findViewById(
					R.id.optional_stock_price);
		}
		return optionalStockPrice;
	}
	
	public TextView getOptionalStockRose() {
		if (optionalStockRose == null) {
			optionalStockRose = (TextView) getContentView().findViewById(
					R.id.optional_stock_rose);
		}
		return optionalStockRose;
	}

	/**
	 * This only matters if it runs before the first getContentView call. Once the row exists, a
	 * new context does not re-inflate it or change the cached views.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

}
