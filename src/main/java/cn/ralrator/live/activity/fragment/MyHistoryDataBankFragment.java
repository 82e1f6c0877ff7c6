/*
 * Same list screen as the current data bank fragment, for the history entries and without search.
 * onCreateView and pull-down call requestHistoryDatabankService on the host MyDataBankActivity.
 * doMessage reloads the list from queryHistoryDataBankOrderByUpdate on status "1200", marks the
 * adapter as history, and drives the red dot on tab 1. Clicking an item clears its update flag,
 * saves the flag under "history_data_bank_has_new", and opens the web view with the item's URL and
 * title.
 */
package cn.ralrator.live.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.MyDataBankActivity;
import cn.ralrator.live.adapter.MyDatabankAdapter;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.statistics.ClickEnum;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Only pull-down refresh and item clicks act; the dialog-cancel and pull-up callbacks are empty.
 */
public class MyHistoryDataBankFragment extends BaseFragment implements DialogInterface.OnCancelListener,
PullToRefreshBase.OnRefreshListener,AdapterView.OnItemClickListener{
	
	private PullToRefreshListView mPullListView;
	private MyDatabankAdapter adapter;
	private LoadingView loadingView;
	// 存放解盘室list
	private ArrayList<MyDataBankModel> myDatabankList = new ArrayList<MyDataBankModel>();
	
	RelativeLayout emptyLayout;
	
	/**
	 * Month-day and hour:minute with no year, for the "last updated" label.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	
	private MyDataBankActivity myDataBankActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		adapter = new MyDatabankAdapter(mContext);
		// The fragment must be hosted by MyDataBankActivity, or this cast throws
		// ClassCastException.
		myDataBankActivity = (MyDataBankActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same layout as the current data bank fragment but never sets up its search
		// panel.
		View view =  inflater.inflate(R.layout.my_databank_fragment_layout,
				null);
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.my_data_bank_swipe_view);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		ListView listview = mPullListView.getRefreshableView();
		listview.setOnItemClickListener(this);
		
		listview.setAdapter(adapter);
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();
        loadingView = (LoadingView) view.findViewById(R.id.lv_my_databank);
		// Requests history at once; the result comes back through doMessage.
		myDataBankActivity.requestHistoryDatabankService();
        emptyLayout = (RelativeLayout)view.findViewById(R.id.empty_tips_layout_id);
		return view;
	}

	public ArrayList<MyDataBankModel> getOpinionList() {
		return myDatabankList;
	}

	public void setOpinionList(ArrayList<MyDataBankModel> dataBankList) {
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
        // Hidden and completed for every message, including a null status.
        loadingView.setVisibility(View.GONE);
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		Bundle bundle = message.getData();
		String status = bundle.getString("status");
		bundle.getString("statusInfo");

		// A missing status shows the toast and skips both the list update and the red dot update.
		if (status == null) {
			Toast.makeText(mContext,
					R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(message.what == CowboyHandlerKey.INDEX_MY_HISTORY_DATABANK_ACTIVITY_HANDLER_KEY){
			// Only "1200" reloads the list and refreshes the time label; other statuses only
			// recompute the red dot.
			if ("1200".equals(status)) {
				DataBankDBAdapter dataBankDBAdapter = new DataBankDBAdapter(mContext);
				dataBankDBAdapter.open();
				ArrayList<MyDataBankModel> myDataBankList = dataBankDBAdapter.queryHistoryDataBankOrderByUpdate();
				// Cleared before the result is checked, so an empty query leaves myDatabankList
				// empty and shows the empty-tips layout.
				myDatabankList.clear();
				if(myDataBankList!=null && myDataBankList.size()!=0){
					myDatabankList.addAll(myDataBankList);
					if(adapter!=null){
						adapter.setDataBankModelNew(myDatabankList);
						// "1" marks the adapter as showing history; the other fragment passes "0".
						adapter.setIsHistory("1");
						adapter.notifyDataSetChanged();

						// Called only when data was found and the adapter exists.
						mPullListView.setHasMoreData(false);
					}
				}else{
					showNoItemsLayout();
				}
				
				setLastUpdateTime();
			}
			
			//查询历史解盘室是否冒红点
			queryHistoryDatabankUpdate();
			// Index 1 is the history tab in the host activity.
			if(CowboySetting.historyDatabankHasNew){
				myDataBankActivity.setRedDot(1, View.VISIBLE);
			}else{
				myDataBankActivity.setRedDot(1, View.GONE);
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
	
	/**
	 * 查询历史解盘室是否冒红点
	 */
	private void queryHistoryDatabankUpdate() {
		// This local variable shadows the list adapter field.
		DataBankDBAdapter adapter = new DataBankDBAdapter(mContext);
		adapter.open();
		CowboySetting.historyDatabankHasNew = adapter.queryHistoryDataBankHasNew();
		// The flag is kept both in the static CowboySetting field and in preferences under
		// "history_data_bank_has_new".
		CowboySharedPreferences.getInstance(mContext).putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
	}

	@Override
	public void onCancel(DialogInterface arg0) {

		
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		myDataBankActivity.requestHistoryDatabankService();
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(mContext, ClickEnum.my_databank_history_click_item.getId());
		// The position indexes the adapter's current data.
		MyDataBankModel model = (MyDataBankModel) adapter.getItem(position);
		// getIsUpdate must not return null here, or this line throws NullPointerException.
		if(model.getIsUpdate().equals("1")){
			model.setIsUpdate("0");
			adapter.notifyDataSetChanged();
			//更新解盘室更新记录
			DataBankDBAdapter adapter = new DataBankDBAdapter(mContext);
			adapter.open();
			adapter.cancelHasNew(model);
			
			//查询解盘室is_update
			CowboySetting.historyDatabankHasNew = adapter.queryHistoryDataBankHasNew();
			CowboySharedPreferences.getInstance(mContext.getApplicationContext()).putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
		}
		
		Intent intent = new Intent();
		intent.setClass(mContext.getApplicationContext(), DataBankWebViewActivity.class);//跳转WebView
		intent.putExtra("databankUrl", model.getUrl());
		// History items pass the title instead of the data id that the other fragment sends.
		intent.putExtra("title", model.getTitle());

		mContext.startActivity(intent);
		
		//查询历史解盘室是否冒红点
		queryHistoryDatabankUpdate();
		if(CowboySetting.historyDatabankHasNew){
			myDataBankActivity.setRedDot(1, View.VISIBLE);
		}else{
			myDataBankActivity.setRedDot(1, View.GONE);
		}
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
}
