/*
 * Holds the views of one row in the stock add list. getContentView inflates stock_edit_item_add
 * once. Each getter returns a cached child view and searches the row for it only while its field
 * is null.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class StockAddHolder {
	private View contentView;

	private TextView stockNameTv;

	private TextView stockCodeTv;

	private ImageView stockAddBtn;

	private LinearLayout stockAddBtnLayout;

	private Context context;

	public StockAddHolder(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.stock_edit_item_add, null);
		}
		return contentView;
	}

	public TextView getStockNameTv() {
		if (stockNameTv == null) {
			stockNameTv = (TextView) getContentView().findViewById(R.id.stock_name_add_tv);
		}
		return stockNameTv;
	}

	/**
	 * Replaces the cached view, so from then on getStockNameTv returns the given view instead of
	 * searching the row. Passing null makes the next getter call search the row again. The other
	 * three setters follow the same rule for their own views.
	 */
	public void setStockNameTv(TextView stockNameTv) {
		this.stockNameTv = stockNameTv;
	}

	public TextView getStockCodeTv() {
		if (stockCodeTv == null) {
			stockCodeTv = (TextView) getContentView().findViewById(R.id.stock_code_add_tv);
		}
		return stockCodeTv;
	}

	public void setStockCodeTv(TextView stockCodeTv) {
		this.stockCodeTv = stockCodeTv;
	}

	public ImageView getStockAddBtn() {
		if (stockAddBtn == null) {
			stockAddBtn = (ImageView) getContentView().findViewById(R.id.stock_add_btn);
		}
		return stockAddBtn;
	}

	public void setStockAddBtn(ImageView stockAddBtn) {
		this.stockAddBtn = stockAddBtn;
	}

	public LinearLayout getStockAddBtnLayout() {
		// The layout around the add button has its own cache, separate from the button itself, and
		// either one can be looked up without the other.
		if (stockAddBtnLayout == null) {
			stockAddBtnLayout = (LinearLayout) getContentView().findViewById(R.id.stock_add_btn_layout);
		}
		return stockAddBtnLayout;
	}

	public void setStockAddBtnLayout(LinearLayout stockAddBtnLayout) {
		this.stockAddBtnLayout = stockAddBtnLayout;
	}

}
