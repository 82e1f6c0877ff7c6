/*
 * Holds a list of stocks, a display mode, a set of selected codes, and the TextViews and layouts
 * of a surrounding screen passed in through setters. getView recycles a StockListItemHolder
 * through the view tag and looks up the stock at the position. It binds none of that stock's
 * fields to the row, so each row shows the holder's view as built. The mode, the selection and the
 * passed-in views are only stored and returned here.
 */
package cn.ralrator.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.holder.StockListItemHolder;
import cn.ralrator.live.model.Stock;

import java.util.List;
import java.util.Set;

public class StockListItemAdapter extends BaseAdapter {
	
	private List<Stock> stockList;
	
	private Context context;
	
	/**界面模式，默认为显示模式*/
	private int mode = StockListItemAdapter.showModel;
	
	/**显示模式（默认）*/
	public final static int showModel = 1;
	/**编辑模式*/
	public final static int editModel = 0;
	
	/**
	 * Stored for callers; no method here reads it.
	 */
	private Set<String> selectedStockCodes;
	
	/**全选按钮*/
	private TextView selectAllTv;
	/**删除按钮*/
	private TextView deleteTv;
	/** 底部布局*/
	private RelativeLayout footerLayout;
	/**搜索区域*/
	private RelativeLayout searchRelative;
	
	/**
	 * Like the other views above, this is only held and handed back through its getter and setter.
	 */
	private TextView editStockTv;
	
	public StockListItemAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return stockList == null ? 0 : stockList.size();
	}

	@Override
	public Stock getItem(int arg0) {
		// There is no guard; a position outside the list makes List.get throw.
		return stockList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		StockListItemHolder holder = null;
		 // Builds and tags a holder for a new row; a recycled row takes its holder from the tag.
		 if(arg1 == null){
			 holder = new StockListItemHolder(context);
			 arg1 = holder.getContentView();
			 arg1.setTag(holder);
		 }else{
			 holder = (StockListItemHolder)arg1.getTag();
		 }
		 Stock stock = getItem(arg0);
		return arg1;
	}

	public List<Stock> getStockList() {
		return stockList;
	}

	public void setStockList(List<Stock> stockList) {
		this.stockList = stockList;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Any int is accepted. Only showModel (1) and editModel (0) are defined, and nothing here
	 * checks which one was passed.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public Set<String> getSelectedStockCodes() {
		return selectedStockCodes;
	}

	public void setSelectedStockCodes(Set<String> selectedStockCodes) {
		this.selectedStockCodes = selectedStockCodes;
	}

	public TextView getSelectAllTv() {
		return selectAllTv;
	}

	public void setSelectAllTv(TextView selectAllTv) {
		this.selectAllTv = selectAllTv;
	}

	public TextView getDeleteTv() {
		return deleteTv;
	}

	public void setDeleteTv(TextView deleteTv) {
		this.deleteTv = deleteTv;
	}

	public RelativeLayout getFooterLayout() {
		return footerLayout;
	}

	public void setFooterLayout(RelativeLayout footerLayout) {
		this.footerLayout = footerLayout;
	}

	public RelativeLayout getSearchRelative() {
		return searchRelative;
	}

	public void setSearchRelative(RelativeLayout searchRelative) {
		this.searchRelative = searchRelative;
	}

	public TextView getEditStockTv() {
		return editStockTv;
	}

	public void setEditStockTv(TextView editStockTv) {
		this.editStockTv = editStockTv;
	}

	
}
