/*
 * Shows the user's followed stocks so they can be selected, deleted in bulk and reordered by
 * dragging, with the new order saved on leaving. Three async tasks report back through the
 * activity's handler into doMessage: StockConcernListAsync fetches the list,
 * StockConcernCancelAsync deletes, and StockSequenceSaveAsyncTask stores the order. The stocks
 * list and the selectedStockCodes set are shared by the click, drag and response handlers. The
 * list adapter is handed the selection set and redrawn after each change. The delete button's
 * clickable state and colour are recomputed from the set's size whenever the selection changes or
 * a request fails.
 */
package cn.ralrator.live.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.StockSequenceSaveAsyncTask;
import cn.ralrator.live.quotes.selectStocks.StockConcernCancelAsync;
import cn.ralrator.live.quotes.selectStocks.StockConcernListAsync;
import cn.ralrator.live.adapter.OptionalStockEditAdapter;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.draglist.DragSortListView;
import cn.ralrator.live.customview.draglist.OnDropListener;
import cn.ralrator.live.customview.draglist.OnRemoveListener;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.MyStockResponse;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionalStockEditActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = "OptionalStockDeleteActivity";
	private Toolbar toolbar;
	private DragSortListView optionalStockList;
	private List<SearchStockModel> stocks;
	/**
	 * Codes of the checked rows. A set, so tapping select-all twice or preselecting an already
	 * listed code never counts a stock twice.
	 */
	private Set<String> selectedStockCodes;
	private TextView selectAllTv;
	private TextView deleteTv;
	
	OptionalStockEditAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optional_stock_delete_layout);
		initToolbar();
		initView();
		
		// Runs after initView because selectedStockCodes is only created there. A stock code
		// passed by the caller starts out selected, so the delete button is enabled before the
		// list arrives.
		String selctedCode = this.getIntent().getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
		if(!StringUtils.isEmpty(selctedCode)) {
			this.selectedStockCodes.add(selctedCode);
		}
		requestServiceForMyConcernedStocks();
		setDeleteBtnStatus();
	}

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.edit);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.back_selector);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();// 点击返回图标事件
			}
		});
	}
	
	/**
	 * Red and clickable when at least one stock is selected, otherwise grey and not clickable.
	 */
	private void setDeleteBtnStatus() {
	    if(selectedStockCodes.size() > 0) {
            deleteTv.setClickable(true);
            deleteTv.setTextColor(Color.RED);
        } else {
            deleteTv.setClickable(false);
            deleteTv.setTextColor(Color.GRAY);
        }
	}
	
	private void initView() {
		stocks = new ArrayList<SearchStockModel>();
		listAdapter = new OptionalStockEditAdapter(this, stocks);
		optionalStockList = (DragSortListView) findViewById(R.id.stock_delete_list);
		optionalStockList.setAdapter(listAdapter);
		optionalStockList.setOnItemClickListener(this);

		selectAllTv = (TextView) findViewById(R.id.select_all_tv);
		selectAllTv.setOnClickListener(this);
		
		deleteTv = (TextView) findViewById(R.id.stock_delete_tv);
		deleteTv.setOnClickListener(this);
		
		// The list was created empty a few lines above, so delete always starts out unclickable
		// here.
		if(stocks == null || stocks.isEmpty()) {
			deleteTv.setClickable(false);
		}
		optionalStockList.setDropListener(onDrop);
		optionalStockList.setRemoveListener(onRemove);
		selectedStockCodes = new HashSet<String>();
	}

	private void requestServiceForMyConcernedStocks() {
		StockConcernListAsync task = new StockConcernListAsync(handler);
		task.execute();
	}
	

	/**
	 * A missing "status" is treated as a connection failure. Only "1200" counts as success for
	 * both the list and the delete response; any other code shows the server's status text.
	 */
	@Override
	protected void doMessage(Message message) {
		Bundle bundle = message.getData();
		String responseCode = bundle.getString("status");
		if(responseCode == null) {
			Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
			setDeleteBtnStatus();
			return;
		}
		if(message.what == CowboyHandlerKey.STOCK_CONCERN_LIST) {
			MyStockResponse response = bundle.getParcelable("response");
			if(response != null) {
				if("1200".equals(responseCode)) {
					if(response.getMyStockList() != null) {
						if(stocks != null) {
							stocks.clear();
						}
						// The fetched list replaces stocks, and a new adapter is built around it
						// and given the selection set, so a preselected code shows as checked.
						stocks = response.getMyStockList();
						listAdapter = new OptionalStockEditAdapter(this, stocks);
						listAdapter.setSelectedStockCodes(selectedStockCodes);
						
						optionalStockList.setAdapter(listAdapter);
					}
				} else {
					if(response.getResponseStatus() != null) {
						Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if(message.what == CowboyHandlerKey.STOCK_CONCERN_CANCEL) {
			Response response = bundle.getParcelable("response");
			if(response != null) {
				if("1200".equals(responseCode)) {
					Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
					// Walks backwards so removing an entry does not shift the indices still to be
					// visited. For example, [A,B,C] with {A,C} selected removes C at 2, keeps B at
					// 1 and removes A at 0, leaving [B].
					for(int i=stocks.size()-1; i>=0; i-- ) {
						if(selectedStockCodes.contains(stocks.get(i).getStockCode())){
							stocks.remove(i);
						}
					}
					listAdapter.notifyDataSetChanged();
					selectedStockCodes.clear();
					// The selection is now empty. The button stays unclickable from the delete
					// tap, so only its colour needs resetting.
					deleteTv.setTextColor(Color.GRAY);
				} else {
					setDeleteBtnStatus();
					if(response.getResponseStatus() != null) {
						Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			onBackPressed();
			break;
		case R.id.select_all_tv:
			// Select-all works as a toggle. If every row is already selected (for example 3 of 3,
			// or 0 of an empty list) it clears the set; otherwise it adds every code.
			if(selectedStockCodes.size() == stocks.size()) {
				selectedStockCodes.clear();
				selectAllTv.setText(getString(R.string.all_selection));
				deleteTv.setClickable(false);
				deleteTv.setTextColor(Color.GRAY);
			} else {
				for(SearchStockModel stock : stocks) {
					selectedStockCodes.add(stock.getStockCode());
				}
				selectAllTv.setText(getString(R.string.reverse_selection));
				deleteTv.setClickable(true);
                deleteTv.setTextColor(Color.RED);
			}
			listAdapter.notifyDataSetChanged();
			break;
		case R.id.stock_delete_tv:
			StatService.onEvent(this, ClickEnum.stock_my_stock_delete.getId(),ClickEnum.stock_my_stock_delete.getCode());
			MobclickAgent.onEvent(this,ClickEnum.stock_my_stock_delete.getId());
			// Disabled until the cancel response arrives, to block repeated taps. The failure
			// branch in doMessage re-enables it through setDeleteBtnStatus.
			if(deleteTv.isClickable()) {
			    deleteTv.setClickable(false);
			}
			// Codes are joined with a comma after each one, in the set's iteration order. Two
			// codes A and B give "A,B," or "B,A,".
			StringBuffer stockCodesBuffer = new StringBuffer();
			for(String code : selectedStockCodes) {
				stockCodesBuffer.append(code).append(",");
			}
			StockConcernCancelAsync task = new StockConcernCancelAsync(handler, stockCodesBuffer.toString());
			task.execute();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads codes in the adapter's current order, so drag moves are what gets saved. The save task
	 * is skipped for an empty list. finish is called directly instead of the superclass method so
	 * the fade transition can be applied.
	 */
	@Override
	public void onBackPressed() {
	    List<String> stockCodes = new ArrayList<String>();
	    for(int i=0; i<listAdapter.getCount(); i++) {
	        stockCodes.add(((SearchStockModel)(listAdapter.getItem(i))).getStockCode());
	    }
	    if(stockCodes != null && !stockCodes.isEmpty()) {
	        StockSequenceSaveAsyncTask task = new StockSequenceSaveAsyncTask(handler);
	        task.setmContext(this);
	        task.setStockCodes(stockCodes);
	        task.execute();
	    }
	    this.finish();
		this.overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles both the row's checkbox and the set directly, then updates the delete button and
		// the select-all label to match the new count.
		CheckBox selectedCB = (CheckBox)view.findViewById(R.id.optional_stock_cb);
		SearchStockModel clickedStock = stocks.get(position);
		if(selectedCB.isChecked()) {
			selectedCB.setChecked(false);
			selectedStockCodes.remove(clickedStock.getStockCode());
		} else {
			selectedCB.setChecked(true);
			selectedStockCodes.add(clickedStock.getStockCode());
		}
		setDeleteBtnStatus();
		if(selectedStockCodes.size() == stocks.size()) {
			selectAllTv.setText(getString(R.string.reverse_selection));
		} else {
			selectAllTv.setText(getString(R.string.all_selection));
		}
	}
	
	/**
	 * Moves the dragged item by removing it and inserting it at the target index, which is counted
	 * after the removal. Dragging from 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
	 */
	private  OnDropListener onDrop =
		new OnDropListener() {
			@Override
			public void onDrop(int from, int to) {
				StatService.onEvent(OptionalStockEditActivity.this, ClickEnum.optional_edit_drag.getId(),ClickEnum.optional_edit_drag.getCode());
				MobclickAgent.onEvent(OptionalStockEditActivity.this,ClickEnum.optional_edit_drag.getId());
				if(listAdapter != null){
					SearchStockModel item = listAdapter.getItem(from);
					listAdapter.remove(item);
					listAdapter.insert(item, to);
				}

			}
		};

	private OnRemoveListener onRemove = 
		new OnRemoveListener() {
			@Override
			public void onRemove(int which) {  
				if (listAdapter != null){
					listAdapter.remove(listAdapter.getItem(which));
				}

			}
		};
	
	@Override
    protected void onResume() {
        super.onResume();
        // Page statistics are opened here and closed in onPause with the same arguments, so every
        // visit is recorded as a start and end pair.
        CowboyAgent.pageOn("STOCK_EDIT", "0", "", "1");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("STOCK_EDIT", "0", "", "1");
    }
}
