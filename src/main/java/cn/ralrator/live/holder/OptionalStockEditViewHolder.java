/*
 * Holds the views of one row in the stock edit list: a check box and the stock's name and code.
 * getContentView inflates the row once, and each getter finds one child and caches it.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ralrator.live.R;

public class OptionalStockEditViewHolder {
	private View contentView;
	/**
	 * These fields are public, so callers can read them directly. They stay null until the
	 * matching getter has run once.
	 */
	public TextView stockNameTv;
	public TextView stockCodeTv;
	public CheckBox checkBox;
	public Context context;

	public OptionalStockEditViewHolder(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.optional_stock_edit_item_layout, null);
		}
		return contentView;
	}

	public CheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = (CheckBox) getContentView().findViewById(R.id.optional_stock_cb);
		}
		return checkBox;
	}

	public TextView getStockNameTv() {
		if (stockNameTv == null) {
			stockNameTv = (TextView) getContentView().findViewById(R.id.stock_name);
		}
		return stockNameTv;
	}

	public TextView getStockCodeTv() {
		if (stockCodeTv == null) {
			stockCodeTv = (TextView) getContentView().findViewById(R.id.stock_code);
		}
		return stockCodeTv;
	}

}
