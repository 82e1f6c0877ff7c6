/*
 * Shows a live room's data-bank entries in a pull-to-refresh list and opens the tapped entry in a
 * web view. onCreate settles the room id and creates the adapter. onCreateView binds the list and
 * starts a pull-down refresh, whose listener asks LiveRoomActivity to request the data. Replies
 * reach doMessage through handler as Messages carrying status, statusInfo and a response.
 * doMessage replaces databankList, sets a no-data or plain background, and rebinds the adapter.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.adapter.LiveRoomDataBankAdapter;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.model.LiveRoomDatabankModel;
import cn.ralrator.live.protocol.to.LiveDataBankResponse;
import cn.ralrator.live.util.StringUtils;
import cn.ralrator.live.util.TimeFormatUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomDataBankFragment extends Fragment implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener, OnRefreshListener {

	public static final String TAG = "DataBankFragment";
	private View fView;
	private Context mContext;
	private String roomId;
	private ListView listview;
	private LiveRoomActivity liveRoomActivity;
	private PullToRefreshListView mPullListView;
	/** 是否有更多数据 */
	private boolean hasMoreData = false;
    /**
     * The same list object is handed to the adapter, and doMessage clears and refills it in place.
     * setDataBankList swaps the reference, and onResume then rebinds it.
     */
    private ArrayList<LiveRoomDatabankModel> databankList = new ArrayList<LiveRoomDatabankModel>();
	private LiveRoomDataBankAdapter adapter;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		liveRoomActivity = (LiveRoomActivity) getActivity();
		// The intent extra "roomId" wins; the activity's room model is read only when that extra
		// is empty and the model has a non-empty id.
		String string = liveRoomActivity.getIntent().getExtras().getString("roomId");
		roomId = string;
		if (StringUtils.isEmpty(roomId)){
			if (liveRoomActivity.getRoomModel() != null){
				if (!StringUtils.isEmpty(liveRoomActivity.getRoomModel().getRoomId())) {
					roomId = liveRoomActivity.getRoomModel().getRoomId();
				}
			}
		}
		// Created in onCreate so it exists before onCreateView binds it and before onResume
		// rebinds data.
		adapter = new LiveRoomDataBankAdapter(mContext);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fView = inflater.inflate(R.layout.databank_fragment_layout, null);

		mPullListView = (PullToRefreshListView) fView.findViewById(R.id.live_room_databank_layout);
		mPullListView.setPullLoadEnabled(false);// 设置是否可以上拉加载
		mPullListView.setScrollLoadEnabled(true);// 设置是否滚动到底部自动加载
		listview = mPullListView.getRefreshableView();
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
		
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();
		// Starts a pull-down refresh from code, so the first load needs no user gesture.
		mPullListView.doPullRefreshing(true, 500);
		
		return fView;
	}
	private void setLastUpdateTime() {
		// The label shows only month-day and hour:minute of the current time.
		String text = TimeFormatUtil.format(System.currentTimeMillis(), "MM-dd HH:mm");
		mPullListView.setLastUpdatedLabel(text);
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// Rebinding here lets the list show the current databankList after the view is rebuilt or
		// the list reference is replaced.
		adapter.setDataList(databankList);
		adapter.notifyDataSetChanged();
		StatService.onResume(this);
		MobclickAgent.onPageStart("LiveRoomActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPageEnd("LiveRoomActivity");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Bound to the looper of the thread that constructs the fragment. Every message goes to
	 * doMessage; getHandler lets callers post replies, and setHandler replaces the target.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doMessage(msg);
		}
	};

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	protected void doMessage(Message msg) {
		Bundle data = msg.getData();
		String status = data.getString("status");
		String statusInfo = data.getString("statusInfo");
		
		// Replies that arrive before onCreateView has run are dropped.
		if (mPullListView == null){
			return;
		}
		// Stopped before the null-status return, so a failed request does not leave the refresh
		// header spinning.
		mPullListView.onPullDownRefreshComplete();
		
		if (status == null) {
			Toast.makeText(mContext, R.string.tip_connect_io_exception, 0).show();
			return;
		}
		
		// Only the data-bank key is handled; other message codes still stop the pull-down
		// indicator but change nothing else.
		if (msg.what == CowboyHandlerKey.LIVE_ROOM_DATA_BANK_HANDLER_KEY){
			//请求数据银行的handle
			LiveDataBankResponse response = (LiveDataBankResponse) data.get("response");
			if (response != null) {
				if ("1200".equals(status)) {
					List<LiveRoomDatabankModel> list = response.getDatabankList();
					// A successful reply replaces the whole list rather than appending, so
					// repeated pull-downs never duplicate entries.
					databankList.clear();
					if (list == null || list.isEmpty()){
						if (mContext != null){
							Drawable nodata = mContext.getResources().getDrawable(R.drawable.liveroom_nodatabank);
							mPullListView.setListViewBackGround(nodata);
						}
					}else{
						databankList.addAll(list);
						if (mContext != null){
							Drawable bgdarwable = mContext.getResources().getDrawable(R.color.activity_background);
							mPullListView.setListViewBackGround(bgdarwable);
						}
					}
					adapter.setDataList(databankList);
					adapter.notifyDataSetChanged();
				} else {
					// Any status other than "1200" with a non-null response shows the server's
					// statusInfo and keeps the old list.
					Toast.makeText(mContext, statusInfo, 0).show();
				}
				
				
				
			}
			// Runs even when the response is null, so both indicators finish and the update label
			// moves forward on every data-bank reply.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
			setLastUpdateTime();
			
		}

	}

	public LiveRoomDataBankAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(LiveRoomDataBankAdapter adapter) {
		this.adapter = adapter;
	}

	public ArrayList<LiveRoomDatabankModel> getDataBankList() {
		return databankList;
	}

	public void setDataBankList(ArrayList<LiveRoomDatabankModel> databankList) {
		this.databankList = databankList;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LiveRoomDatabankModel model = (LiveRoomDatabankModel) adapter.getItem(position);
		if (model != null){
			Intent intent = new Intent();
			// The target class is set from the application context, and the activity in mContext
			// starts it. The entry's url and name go as extras.
			intent.setClass(mContext.getApplicationContext(), DataBankWebViewActivity.class);
			intent.putExtra("databankUrl", model.getUrl());
			intent.putExtra("title", model.getName());
			mContext.startActivity(intent);
		}
		
	}
	
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
		// Each pull-down asks for the full list for roomId; no paging anchor is sent.
		liveRoomActivity.liveRoomDataBankRequestService(roomId);
		
	}
	/**
	 * Pull-up is disabled in onCreateView and does nothing here, so loading happens only through
	 * pull-down.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		
	}
	

}
