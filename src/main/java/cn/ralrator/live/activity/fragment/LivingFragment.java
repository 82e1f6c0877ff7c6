/*
 * Shows a live room's opinion feed, newest item at the top, and a placeholder when the room is not
 * open. Requests go through LiveRoomActivity.requestService(roomId, topId, bottomId). Pull-down
 * and refreshOpinion pass the first item's id, and pull-up passes the last item's id. Replies
 * reach doMessage through handler under three keys. A full load sets the open state and replaces
 * the list. An older-page load appends to the end. A latest load prepends only items newer than
 * the current top. When new items arrive while the user is scrolled down, a banner appears;
 * tapping it or scrolling back to the top hides it.
 */
package cn.ralrator.live.activity.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.adapter.LiveRoomAdapter;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.util.TimeFormatUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LivingFragment extends Fragment implements DialogInterface.OnCancelListener, View.OnClickListener, AbsListView.OnScrollListener, OnRefreshListener {

	public static final String TAG = "LivingFragment";
	/**
	 * Public so other classes can reach the pull list directly.
	 */
	public PullToRefreshListView mPullListView;
	private View fView;
	private String roomId;
	private LinearLayout noneLiveRoomLayout;
	private ListView opinionListview;
	private RelativeLayout newMessageView;
	private LiveRoomActivity liveRoomActivity;
	private LiveRoomAdapter adapter;
	
	/** 观点列表数据 */
	private ArrayList<LiveRoomListItem> opinionList = new ArrayList<LiveRoomListItem>();
	/** 是否有更多数据 */
	private boolean hasMoreData = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveRoomActivity = (LiveRoomActivity) getActivity();
		adapter = new LiveRoomAdapter(getActivity());
		// Read once here; later requests all reuse this id.
		roomId = liveRoomActivity.getRoomId();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fView = inflater.inflate(R.layout.living_fragment_layout, null);
		
		noneLiveRoomLayout = (LinearLayout) fView.findViewById(R.id.noneLiveRoomLayout);
		
		mPullListView = (PullToRefreshListView) fView.findViewById(R.id.living_swipe_layout);
		
		newMessageView = (RelativeLayout) fView.findViewById(R.id.new_living_message_alert_view);
		// The new-message banner starts hidden and appears only from the latest-items branch of
		// doMessage.
		newMessageView.setVisibility(View.GONE);
		newMessageView.setOnClickListener(this);
		
		mPullListView.setPullLoadEnabled(false);// 设置是否可以上拉加载
		mPullListView.setScrollLoadEnabled(true);// 设置是否滚动到底部自动加载
		opinionListview = mPullListView.getRefreshableView();
		// This fragment takes the inner list's scroll listener, so onScroll and
		// onScrollStateChanged must forward events to mPullListView.
		opinionListview.setOnScrollListener(this);
		opinionListview.setDivider(null);
		opinionListview.setAdapter(adapter);
		
		mPullListView.setOnRefreshListener(this);
		setLastUpdateTime();
		mPullListView.doPullRefreshing(true, 500);
		adapter.notifyDataSetChanged();
		
		return fView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onPageStart("LiveRoomActivity");
	}
	
	/**
	 * Touches views directly, so it may only be called after onCreateView; setRoomOpenInfo guards
	 * against that case instead.
	 */
	public void setLiveNotOpen(){
		noneLiveRoomLayout.setVisibility(View.VISIBLE);
		mPullListView.setVisibility(View.GONE);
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
	
	public ArrayList<LiveRoomListItem> getOpinionList() {
		return opinionList;
	}


	public void setOpinionList(ArrayList<LiveRoomListItem> opinionList) {
		this.opinionList = opinionList;
	}


	public LiveRoomAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(LiveRoomAdapter adapter) {
		this.adapter = adapter;
	}
	
	private void setLastUpdateTime() {
		String text = TimeFormatUtil.format(System.currentTimeMillis(), "MM-dd HH:mm");
		mPullListView.setLastUpdatedLabel(text);
	}
	
	/**
	 * Bound to the looper of the constructing thread and forwards every message to doMessage.
	 * setHandler replaces the receiver.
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
		String statusInfo =data.getString("statusInfo");
		
		if (mPullListView == null){
			return;
		}
		// Stopped before the null-status return, so a failed request still clears the refresh
		// header.
		mPullListView.onPullDownRefreshComplete();
		
		if (status == null) {
			Toast.makeText(liveRoomActivity, R.string.tip_connect_io_exception, 0).show();
			return;
		}
		
		if (msg.what == CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY) {
//			直播信息请求的Handle
			LiveRoomResponse viewPointResponse = (LiveRoomResponse) data.getParcelable("response");
			if (viewPointResponse != null) {
				
				if ("1200".equals(status)) {
					// Runs before the open check, so a closed room shows the placeholder and its
					// list is left untouched.
					setRoomOpenInfo(viewPointResponse.isRoomOpen());
					if (viewPointResponse.isRoomOpen()){
						
						liveRoomActivity.setChatVisable();
						liveRoomActivity.setOpen(true);
						
						Drawable bgdarwable = liveRoomActivity.getResources().getDrawable(R.color.activity_background);
						mPullListView.setListViewBackGround(bgdarwable);
						
						List<LiveRoomListItem> listitems = viewPointResponse.getViewPointList();
						// Replaces the feed. Inserting at 0 into the just-cleared list keeps the
						// reply's order.
						opinionList.clear();
						if (listitems != null && !listitems.isEmpty()) {
							opinionList.addAll(0, listitems);
							// For example, 11 items sets hasMoreData true and 10 items sets it
							// false, so scroll-load stays available only after a page above 10.
							if (listitems.size() > 10){
								hasMoreData = true;
							}else{
								hasMoreData = false;
							}
						} else {
							Drawable  nodata= liveRoomActivity.getResources().getDrawable(R.drawable.setup_nodata_pull);
							mPullListView.setListViewBackGround(nodata);
							
						}
						adapter.setDataList(opinionList);
						adapter.notifyDataSetChanged();
					}
					
					
					
				} else {
					Toast.makeText(liveRoomActivity, statusInfo, 0).show();
					
				}
				
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
			setLastUpdateTime();
			
			
		} else if (msg.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY) {
			
			//往上滑动请求更多数据的handle
			LiveRoomResponse viewPointResponse = (LiveRoomResponse)data.getParcelable("response");
			if (viewPointResponse != null) {
				if ("1200".equals(status)) {
					List<LiveRoomListItem> listitems = viewPointResponse.getViewPointList();
					
						if (listitems != null && !listitems.isEmpty()) {
							// Older items go to the end. Any non-empty page keeps loading enabled;
							// an empty page turns it off.
							opinionList.addAll(listitems);
							hasMoreData = true;
						}else{
							hasMoreData = false;
						}
						adapter.setDataList(opinionList);
						adapter.notifyDataSetChanged();
					
					
				} else {
					Toast.makeText(liveRoomActivity, statusInfo, 0).show();
					
					
				}
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			// Unlike the other two branches, this one leaves the last-updated label unchanged.
			mPullListView.setHasMoreData(hasMoreData);
			
		}else if (msg.what == CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY){
//			定时器的handle
			LiveRoomResponse viewPointResponse = (LiveRoomResponse)data.getParcelable("response");
			
			if ("1200".equals(status)) {
				
				List<LiveRoomListItem> listitems = viewPointResponse.getViewPointList();
				if (listitems != null && !listitems.isEmpty()) {
				
					// The banner shows only when the top row is out of view; a user already at the
					// top sees the new items directly.
					if (opinionListview.getFirstVisiblePosition() == 0){
						newMessageView.setVisibility(View.GONE);
					}else{
						newMessageView.setVisibility(View.VISIBLE);
					}
					
					if (opinionList != null && !opinionList.isEmpty()){
						// Drops every incoming item whose id is not newer than the current top
						// item, comparing numeric ids by length first and then by text. Walking
						// backwards keeps indexes valid while removing.
						for (int y = listitems.size() - 1 ; y >= 0; y--){
							String topId = opinionList.get(0).getId();
							String newId = listitems.get(y).getId();
							// Example: top "998" and new "1002" differ in length (3 < 4), so the
							// item is kept. Top "1005" and new "1002" have equal length, and the
							// text comparison is at least 0, so the item is removed, as is an
							// exact repeat of "1002".
							if (topId.length() > newId.length()
									|| (topId.length() == newId.length() && topId.compareTo(newId) >= 0)){
								listitems.remove(y);
							}
							}
					}
					
					// The surviving newer items go in front of the current top, in the reply's
					// order.
					opinionList.addAll(0, listitems);
					Drawable  bgdarwable = liveRoomActivity.getResources().getDrawable(R.color.activity_background);
					mPullListView.setListViewBackGround(bgdarwable);
				}
				
				adapter.setDataList(opinionList);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(liveRoomActivity, statusInfo, 0).show();
				
			}
			
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			// hasMoreData is not reported here, so the pull list keeps whatever state the last
			// full or older load set.
			setLastUpdateTime();
			
		}

	}
	
	/**
	 * Does nothing until onCreateView has created both views, so an early call is harmless.
	 */
	public void setRoomOpenInfo(boolean isOpen){
		if (noneLiveRoomLayout != null && mPullListView != null){
			if (!isOpen){
				noneLiveRoomLayout.setVisibility(View.VISIBLE);
				mPullListView.setVisibility(View.GONE);
			}else{
				noneLiveRoomLayout.setVisibility(View.GONE);
				mPullListView.setVisibility(View.VISIBLE);
			}
		}
		
		
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Anchors on the current top item's id, or sends no anchor when the list is empty, as in
		// the first load.
		if (adapter != null && adapter.getCount() > 0) {
			LiveRoomListItem model = (LiveRoomListItem)adapter.getItem(0);
			liveRoomActivity.requestService(roomId, model.getId(), null);
		} else {
			liveRoomActivity.requestService(roomId, null, null);
		}
		refreshOpinion();
		
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Anchors on the last item's id in the third argument. With an empty list it falls back to
		// the same no-anchor request as a full load.
		if (adapter != null && adapter.getCount() > 0) {
			int size = adapter.getCount();
			LiveRoomListItem model = (LiveRoomListItem)adapter.getItem(size -1);
			liveRoomActivity.requestService(roomId, null, model.getId());
		} else {
			liveRoomActivity.requestService(roomId, null, null);
			
		}
		
	}
	
	/**
	 * A public way to trigger the same newer-than-top request; it is skipped when no activity is
	 * attached.
	 */
	public void refreshOpinion(){
		if (liveRoomActivity != null){
			if (adapter != null && adapter.getCount() > 0) {
				LiveRoomListItem model = (LiveRoomListItem)adapter.getItem(0);
				liveRoomActivity.requestService(roomId, model.getId(), null);
			} else {
				liveRoomActivity.requestService(roomId, null, null);
			}
			
		}
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_living_message_alert_view:
			newMessageView.setVisibility(View.GONE);
			// Hides the banner and jumps to the newest item.
			opinionListview.setSelection(0);
			break;
			
		default:
			break;
		}
		
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwarded so the pull list still receives the scroll events that this fragment's
		// listener takes from the inner list.
		mPullListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mPullListView.onScrollStateChanged(view, scrollState);
		switch (scrollState) {
		// When scrolling stops with the first row visible, the user has reached the newest items,
		// so the banner is hidden.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
			int position = opinionListview.getFirstVisiblePosition();
			if (position == 0){
				newMessageView.setVisibility(View.GONE);
			}
			break;
		}
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

}
