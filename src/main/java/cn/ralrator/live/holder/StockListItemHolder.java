/*
 * Holds the views of one row in the stock delete list: a check box and the stock's name and code.
 * getContentView inflates stock_edit_item_list once, and the getters cache the children they find
 * inside it.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.material.widget.CheckBox;

public class StockListItemHolder {

	private View contentView;

	/**
	 * This is the project's material CheckBox, not android.widget.CheckBox. The view with id
	 * optional_stock_cb in this layout must be of that type, or the cast throws.
	 */
	private CheckBox checkBoxCb;

	private TextView stockNameTv;

	private TextView stockCodeTv;

	private Context context;

	public StockListItemHolder(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A new context only affects an inflation that has not happened yet; a row already inflated is
	 * kept.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.stock_edit_item_list, null);
		}
		return contentView;
	}

	public CheckBox getCheckBoxCb() {
		if (checkBoxCb == null) {
			checkBoxCb = (CheckBox) getContentView().findViewById(R.id.optional_stock_cb);
		}
		return checkBoxCb;
	}

	public TextView getStockNameTv() {
		if (stockNameTv == null) {
			stockNameTv = (TextView) getContentView().findViewById(R.id.stock_name_delete_tv);
		}
		return stockNameTv;
	}

	public TextView getStockCodeTv() {
		if (stockCodeTv == null) {
			stockCodeTv = (TextView) getContentView().findViewById(R.id.stock_code_delete_tv);
		}
		return stockCodeTv;
	}

}
