/*
 * Shows the data bank list in a pull-to-refresh list and filters it locally through a search
 * panel. onCreateView asks the host MyDataBankActivity for data. The reply comes back through
 * doMessage, which on status "1200" reloads myDatabankList from the local database and recomputes
 * the red dot on tab 0. Searching points the adapter at mSearchModels and matches each entry by
 * author or by title, depending on the selected search tab; empty text points it back at the full
 * list. Item clicks clear the item's update flag, save the overall flag, and open a web view.
 */
package cn.ralrator.live.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.MyDataBankActivity;
import cn.ralrator.live.adapter.MyDatabankAdapter;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.customview.stockview.StockInfoTabView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.statistics.ClickEnum;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only pull-down refresh, item clicks and the search panel act; the dialog-cancel and pull-up
 * callbacks are empty.
 */
public class MyDataBankFragment extends BaseFragment implements
		DialogInterface.OnCancelListener,
		PullToRefreshBase.OnRefreshListener,
		AdapterView.OnItemClickListener {

	private PullToRefreshListView mPullListView;

	private ListView listview;
	private LoadingView lv_my_databank;
	/**
	 * One adapter serves both views; its data is switched between myDatabankList and mSearchModels
	 * with setDataBankModelNew.
	 */
	private MyDatabankAdapter adapter;
	// 存放解盘室list
	private ArrayList<MyDataBankModel> myDatabankList = new ArrayList<MyDataBankModel>();

	RelativeLayout emptyLayout;

	/**
	 * Month-day and hour:minute with no year, used for the pull-to-refresh "last updated" label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	private MyDataBankActivity myDataBankActivity;

	private ConstraintLayout clSearchTreasure;

	private EditText etSearchTreasure;

	private StockInfoTabView tabSearch;

	// 搜索结果列表
	private List<MyDataBankModel> mSearchModels = new ArrayList<>();

	/**
	 * True matches the search text against each item's author (tab 0); false matches it against
	 * the title (tab 1).
	 */
	private boolean isSearchByLive = true;

	/**
	 * Set for the length of one filtering pass; a call that arrives while it is set returns
	 * without filtering.
	 */
	private boolean isSearching = false;

	public ListView getListview() {
		return listview;
	}

	public void setListview(ListView listview) {
		this.listview = listview;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getActivity();
		adapter = new MyDatabankAdapter(getActivity());
		// The fragment must be hosted by MyDataBankActivity, or this cast throws
		// ClassCastException.
		myDataBankActivity = (MyDataBankActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_databank_fragment_layout, null);
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.my_data_bank_swipe_view);
		// Pull-up loading is off and onPullUpToRefresh is empty, so only pull-down triggers a
		// request.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		listview = mPullListView.getRefreshableView();
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();

        lv_my_databank = (LoadingView) view.findViewById(R.id.lv_my_databank);
        // Starts the request at once through the host activity; the list itself is filled later in
        // doMessage.
        onRefresh();
        emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_tips_layout_id);

		initSearchTreasureView(view);
		return view;
	}

	private void initSearchTreasureView(View view) {
		clSearchTreasure = view.findViewById(R.id.clSearchTreasure);
		etSearchTreasure = view.findViewById(R.id.etSearchTreasure);
		etSearchTreasure.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit filters the list again. Empty text restores the full list.
				String text = etSearchTreasure.getText().toString();
				if (TextUtils.isEmpty(text)) {
					adapter.setDataBankModelNew(myDatabankList);
					adapter.notifyDataSetChanged();
					return;
				}
				getSearchResultAndUpdate(text);
			}
		});

		TextView tvCancelSearch = view.findViewById(R.id.tvCancelSearchTreasure);
		tvCancelSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restore the full list first. Clearing the text then fires the watcher with empty
				// input, which shows the full list again.
				adapter.setDataBankModelNew(myDatabankList);
				adapter.notifyDataSetChanged();
				etSearchTreasure.setText(null);
				// Cleared only after the adapter is switched back, so the list on screen is not
				// emptied.
				mSearchModels.clear();
				clSearchTreasure.setVisibility(View.INVISIBLE);
				// Resets the search mode to the first tab for the next time the panel opens.
				tabSearch.setSelectedTab(0);
				closeSoftInput(etSearchTreasure);
			}
		});

		//tab
		tabSearch = view.findViewById(R.id.tabSearchTreasure);
		// Title order matters: OnTabChanged treats index 0 as the author search.
		tabSearch.setmTitles(new String[]{"解盘室", "百宝箱"});
		tabSearch.setOnTabChangeListener(new StockInfoTabView.onTabChangeListener() {
			@Override
			public void OnTabChanged(int index) {
				isSearchByLive = index == 0;
				// Re-filters the current text under the new mode; with empty text the call returns
				// and the adapter keeps whatever it showed.
				getSearchResultAndUpdate(etSearchTreasure.getText().toString());
			}
		});
		TextView tvHideSearch = view.findViewById(R.id.tvHideSearchTreasure);
		tvHideSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike cancel, hiding keeps the typed text and the filtered list on screen.
				clSearchTreasure.setVisibility(View.INVISIBLE);
				closeSoftInput(etSearchTreasure);
			}
		});
	}

	public void setSearchViewVisible() {
		// Null until onCreateView has run, so an early call does nothing.
		if (clSearchTreasure != null) {
			clSearchTreasure.setVisibility(View.VISIBLE);
		}
	}

	// 1 search results from treasure list
	// 2 refresh the list view
	private void getSearchResultAndUpdate(String keywords) {
		// Empty keywords leave the adapter unchanged; callers that want the full list restore it
		// themselves.
		if (TextUtils.isEmpty(keywords)) {
			return;
		}
		if (isSearching) {
			return;
		}
		isSearching = true;
		mSearchModels.clear();
		if (myDatabankList != null && !myDatabankList.isEmpty()) {
			int size = myDatabankList.size();
			for (int i = 0; i < size; i++) {
				MyDataBankModel model = myDatabankList.get(i);
				String searchBasedInfo = "";
				if (isSearchByLive) {
					searchBasedInfo = model.getAuthor();
				} else {
					searchBasedInfo = model.getTitle();
				}
				// Items with an empty author or title, depending on the mode, can never match.
				if (TextUtils.isEmpty(searchBasedInfo)) {
					continue;
				}
				// A plain case-sensitive substring test: keyword "ab" matches "xaby" but not "AB".
				if (searchBasedInfo.contains(keywords)) {
					mSearchModels.add(model);
				}
			}
		}
		// From here the adapter shows mSearchModels, so the cancel button must clear that list
		// only after switching back.
		adapter.setDataBankModelNew(mSearchModels);
		adapter.notifyDataSetChanged();
		isSearching = false;
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	public ArrayList<MyDataBankModel> getOpinionList() {
		return myDatabankList;
	}

	public void setOpinionList(ArrayList<MyDataBankModel> dataBankList) {
		// Replaces the list reference that searching and doMessage read from.
		this.myDatabankList = dataBankList;
	}

	public MyDatabankAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(MyDatabankAdapter adapter) {
		this.adapter = adapter;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void doMessage(Message message) {
        // The loading view is hidden for every message, even one that returns early below.
        lv_my_databank.setVisibility(View.GONE);
		String status = message.getData().getString("status");
		// If the view has not been created yet, nothing else is updated.
		if(mPullListView == null) return;
		mPullListView.onPullDownRefreshComplete();
		// A reply without a status shows the connection error toast and skips the list, time label
		// and red dot updates.
		if (status == null) {
			showToast(R.string.tip_connect_io_exception);
			return;
		}
		if (message.what == CowboyHandlerKey.INDEX_MY_DATABANK_ACTIVITY_HANDLER_KEY) {
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(false);
			// Only "1200" reloads the list; any other status still updates the time label and the
			// red dot.
			if ("1200".equals(status)) {
				DataBankDBAdapter dataBankDBAdapter = new DataBankDBAdapter(mContext);
				dataBankDBAdapter.open();
				// The database is updated first, so the query that follows reads the updated rows
				// ordered by update.
				dataBankDBAdapter.updateHistoryToDataBank();
				ArrayList<MyDataBankModel> myDataBankList = dataBankDBAdapter.queryDataBankOrderByUpdate();
				if (myDataBankList != null && myDataBankList.size() != 0) {
                    // Clear and addAll keep the same list object, so search filtering and the
                    // cancel button still see the new data.
                    this.myDatabankList.clear();
                    this.myDatabankList.addAll(myDataBankList);
					adapter.setDataBankModelNew(this.myDatabankList);
					adapter.setIsHistory("0");
					adapter.notifyDataSetChanged();
				} else {
					// An empty query result hides the list and shows the empty-tips layout
					// instead.
					showNoItemsLayout();
				}
			}
			
			setLastUpdateTime();
			
			//查询解盘室是否冒红点
			queryDatabankUpdate();
			// Index 0 is this fragment's tab in the host activity.
			if (CowboySetting.databankHasNew) {
				myDataBankActivity.setRedDot(0, View.VISIBLE);
			} else {
				myDataBankActivity.setRedDot(0, View.GONE);
			}
		}
	}

	private void showNoItemsLayout() {
		mPullListView.setVisibility(View.GONE);
		ImageView emptyImage = (ImageView) emptyLayout
		.findViewById(R.id.empty_tips_no_items_image_id);
		emptyImage.setImageResource(R.drawable.chest_subscription);
		TextView emptyText = (TextView) emptyLayout
		.findViewById(R.id.empty_tips_no_items_text_id);
		emptyText.setText(R.string.my_data_bank_no_items);

        TextView emptyDiscover = (TextView) emptyLayout
        .findViewById(R.id.empty_tips_no_items_discover_text_id);
        emptyDiscover.setText(R.string.my_data_bank_no_items_discover);

        Button emptyBtn = (Button) emptyLayout.findViewById(R.id.empty_tips_no_items_to_page_btn_id);
        // The empty layout's navigation button is hidden for this list.
        emptyBtn.setVisibility(View.GONE);

		emptyLayout.setVisibility(View.VISIBLE);
	}

	public void onRefresh() {
		myDataBankActivity.requestService();
	}
	
	
	/**
	 * 查询解盘室是否冒红点
	 */
	private void queryDatabankUpdate() {
		// This local variable shadows the list adapter field.
		DataBankDBAdapter adapter = new DataBankDBAdapter(mContext);
		adapter.open();
		CowboySetting.databankHasNew = adapter.queryDataBankHasNew();
		// The flag is kept both in the static CowboySetting field and in preferences under
		// "data_bank_has_new".
		CowboySharedPreferences.getInstance(mContext).putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
	}

	@Override
	public void onCancel(DialogInterface arg0) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(mContext, ClickEnum.my_databank_list_click_item.getId());
		// getItem reads the adapter's current data, so during a search the position indexes the
		// filtered list.
		MyDataBankModel model = (MyDataBankModel) adapter.getItem(position);
		// getIsUpdate must not return null here, or this line throws NullPointerException.
		if(model.getIsUpdate().equals("1")){
			model.setIsUpdate("0");
			adapter.notifyDataSetChanged();
			//更新解盘室更新记录
			DataBankDBAdapter adapter = new DataBankDBAdapter(mContext);
			adapter.open();
			// The model was already marked "0" in memory; this call updates the database, and the
			// overall flag is then read back from it.
			adapter.cancelHasNew(model);
			
			//查询解盘室is_update
			CowboySetting.databankHasNew = adapter.queryDataBankHasNew();
			CowboySharedPreferences.getInstance(mContext.getApplicationContext()).putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
		}

		Intent intent = new Intent();

		//跳转WebView
		intent.setClass(myDataBankActivity.getApplicationContext(), DataBankWebViewActivity.class);
		intent.putExtra("databankUrl", model.getUrl());

		// The web view receives the item's URL and its data id.
		intent.putExtra("DatabankId", model.getDataId());
		myDataBankActivity.startActivity(intent);
		
		//查询解盘室是否冒红点
		queryDatabankUpdate();
		if (CowboySetting.databankHasNew) {
			myDataBankActivity.setRedDot(0, View.VISIBLE);
		} else {
			myDataBankActivity.setRedDot(0, View.GONE);
		}
	}
}
