/*
 * Holds the views of one stock search result: name, code and a followed marker. getContentView
 * inflates search_stock_item once, and each getter finds one child of that row and caches it.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;

public class SearchStockHolder {
	private View contentView;
	private TextView stockNameTv;
	private TextView stockCodeTv;
	private ImageView isConcernedImg;
	private Context context;

	public SearchStockHolder(Context context) {
		this.context = context;
	}

	public View getContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.search_stock_item, null);
		}
		return contentView;
	}

	public TextView getStockNameTv() {
		if (stockNameTv == null) {
			// OptionalStockEditViewHolder uses the ids stock_name and stock_code too, but lookups
			// here search only this holder's own inflated row.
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
	public ImageView getIsConcernedImg(){
		if (isConcernedImg == null) {
			isConcernedImg = (ImageView) getContentView().findViewById(R.id.concern_img);
		}
		return isConcernedImg;
	}
}
