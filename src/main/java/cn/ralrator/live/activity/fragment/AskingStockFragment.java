/*
 * Shows a live room's list of ScripItem entries in a pull-to-refresh list, with a button that
 * opens a page for asking a new one. Pull gestures call the host LiveRoomActivity's
 * askingStockRequestService with the room id and the id of the first or last loaded item. Messages
 * delivered to the fragment's handler go to doMessage, which replaces askStockList, adds to its
 * front or adds to its end according to msg.what. askStockList is the single backing list, passed
 * to the adapter after each successful update. hasMoreData carries the paging state from one
 * message to the next and into the list view. The host must be a LiveRoomActivity, since onCreate
 * casts it.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.adapter.AskingStockAdapter;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.model.ScripItem;
import cn.ralrator.live.protocol.to.ObtainScripResponse;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import cn.ralrator.live.activity.AskingStockActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.ClickEnum;

/**
 * 我要提问页面
 */
public class AskingStockFragment extends Fragment implements DialogInterface.OnCancelListener,
        OnRefreshListener {

    /**
     * Host activity, used as context for the adapter and for the analytics events in the button
     * listener.
     */
    Context mContext;
    private View fView;
    private ListView askStockListview;
    private Button askStockBtn;
    private PullToRefreshListView mPullListView;
    private AskingStockAdapter adapter;
    
    LiveRoomActivity liveRoomActivity;
    /**
     * Backing list passed to the adapter through setScriptList; doMessage clears it, adds to its
     * front and adds to its end in place.
     */
    private ArrayList<ScripItem> askStockList = new ArrayList<ScripItem>();
    /**
     * Whether another page is offered; set by the full-list and oldest-item branches of doMessage
     * and passed to setHasMoreData.
     */
    private boolean hasMoreData = false;
    private LinearLayout noneLiveRoomLayout;
    private RelativeLayout askingDatasLayout;
    
    
    /**
     * Read once in onCreate and sent with every list request and with the ask-page intent.
     */
    String roomId;

    public ListView getListview() {
        return askStockListview;
    }

    public void setListview(ListView askStockListview) {
        this.askStockListview = askStockListview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        // Created before any view exists so that onResume and the pull callbacks can use it; it
        // gets data only when doMessage calls setScriptList.
        adapter = new AskingStockAdapter(mContext);
        // The cast throws ClassCastException unless the host is a LiveRoomActivity, and both pull
        // callbacks and doMessage depend on it.
        liveRoomActivity = (LiveRoomActivity) getActivity();
        roomId = liveRoomActivity.getRoomId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        fView = inflater.inflate(R.layout.asking_stock_fragment, null);
        
        askStockBtn = (Button) fView
                .findViewById(R.id.live_room_ask_stock_btn);
            
        mPullListView = (PullToRefreshListView) fView.findViewById(R.id.asking_stock_layout);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        
        askStockListview = mPullListView.getRefreshableView();
        askStockListview.setAdapter(adapter);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setLastUpdateTime("MM-dd HH:mm");
        // Starts the first refresh as soon as the view is built; if this reaches
        // onPullDownToRefresh, the empty adapter makes it request with both ids null.
        mPullListView.doPullRefreshing(true, 500);
        
        askStockBtn.setOnClickListener(new AskButtonClickListener(this));
        
        // These two layouts are looked up after the refresh has started; setRoomOpenInfo skips
        // every visibility change while any of its four views is still null.
        askingDatasLayout = (RelativeLayout)fView.findViewById(R.id.asking_datas_layout);
        noneLiveRoomLayout = (LinearLayout)fView.findViewById(R.id.noneLiveRoomLayout);
        
        return fView;
    }

    
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows from the current list, which doMessage may have changed while the
		// fragment was paused.
		adapter.notifyDataSetChanged();
        // Page tracking for the two analytics services; onPause ends the same page name, so the
        // two calls must stay paired.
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

    public ArrayList<ScripItem> getOpinionList() {
        return askStockList;
    }

    /**
     * Replaces only the field; the adapter keeps its previous list until the next successful
     * doMessage passes the new one through setScriptList.
     */
    public void setOpinionList(ArrayList<ScripItem> askStockList) {
        this.askStockList = askStockList;
    }
    
    public AskingStockAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AskingStockAdapter adapter) {
        this.adapter = adapter;
    }
    
    public Handler getHandler() {
        return handler;
    }

    /**
     * Whatever is set here is what getHandler returns; a replacement that is not a MessageHandler
     * does not forward to doMessage.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Created together with the fragment, so the no-argument Handler constructor binds it to the
     * Looper of the creating thread, and doMessage runs there.
     */
    protected Handler handler = new MessageHandler(this);

	/**
	 * Handles the three list responses. The bundle carries "status", "statusInfo" and a parcelable
	 * "response". A null status is shown as a connection error. The string "1200" is the only
	 * status treated as success; any other value shows statusInfo as a toast. Nothing happens once
	 * mPullListView is null, that is, before onCreateView.
	 */
	protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (mPullListView != null) {
            // Ends the pull-down animation first so that it stops even on a null status or an
            // unknown message code.
            mPullListView.onPullDownRefreshComplete();
            if (status == null) {
            	Toast.makeText(liveRoomActivity, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            } else {
                if (msg.what == CowboyHandlerKey.LIVE_ROOM_ASKING_STOCK_HANDLER_KEY) {
                    ObtainScripResponse roomStockResponse = bundle.getParcelable("response");
                    if(roomStockResponse != null){
                    	if("1200".equals(status)){
                    		// Visibility follows the room state on every successful full load,
                    		// including a closed room, where the list itself is left untouched.
                    		setRoomOpenInfo(roomStockResponse.isRoomOpen());
                    		
                    		if(roomStockResponse.isRoomOpen()){
                    		
	        					List<ScripItem> scripItemList = roomStockResponse.getAskStockList();
	        					// Cleared before the new items are checked, so an empty or null
	        					// item list leaves the list empty and shows the no-data
	        					// background.
	        					askStockList.clear();
	        					if (scripItemList != null &&!scripItemList.isEmpty()) {
	        					
	        						// Another page is offered only above ten items: 11 items set
	        						// hasMoreData to true, exactly 10 set it to false.
	        						if (scripItemList.size() > 10) {
	        							hasMoreData = true;
	        						} else {
	        							hasMoreData = false;
	        						}
	        						Drawable drawable = liveRoomActivity.getResources().getDrawable(R.color.activity_background);
	        						mPullListView.setListViewBackGround(drawable);
	        						askStockList.addAll(scripItemList);
	        						askStockListview.setVisibility(View.VISIBLE);
	        						
	        					} else {
	        						hasMoreData = false;
	        						Drawable drawable = liveRoomActivity.getResources().getDrawable(R.drawable.setup_nodata_pull);
	        						mPullListView.setListViewBackGround(drawable);
	        						
	        					}
	        					
	                            // The same list object is passed on every update, so the adapter
	                            // always reads askStockList.
	                            adapter.setScriptList(askStockList);
	                            adapter.notifyDataSetChanged();
                    		
	                    	}
                    	}else{
                    		
	                    	Toast.makeText(liveRoomActivity, statusInfo, Toast.LENGTH_SHORT).show();
                    	}
                    }
                    // These run whether or not a response arrived, so the refresh header and
                    // footer always reset after a full-list message.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    mPullListView.setLastUpdateTime("MM-dd HH:mm");
                    
                }else if (msg.what == CowboyHandlerKey.LIVE_ROOM_LATEST_ASKING_STOCK_HANDLER_KEY) {
                    ObtainScripResponse roomStockResponse = bundle.getParcelable("response");
                    if("1200".equals(status)){
                        List<ScripItem> scripItemList = roomStockResponse.getAskStockList();
                        if (scripItemList != null &&!scripItemList.isEmpty()) {
                            // New items go to the front in the order received, and this branch
                            // does not change hasMoreData.
                            askStockList.addAll(0, scripItemList);
                                
                            Drawable drawable=liveRoomActivity.getResources().getDrawable(R.color.activity_background);
                            mPullListView.setListViewBackGround(drawable);
                        }
                        adapter.setScriptList(askStockList);
                        adapter.notifyDataSetChanged();
                    }else{

                    	Toast.makeText(liveRoomActivity, statusInfo, Toast.LENGTH_SHORT).show();
                    } 
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setLastUpdateTime("MM-dd HH:mm");
                }else if (msg.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_ASKING_STOCK_HANDLER_KEY) {
                    ObtainScripResponse roomStockResponse = bundle.getParcelable("response");
                    if (roomStockResponse != null) {
						if ("1200".equals(status)) {
							// Older items are added at the end; any non-empty page, even a single
							// item, keeps hasMoreData true, and only an empty page turns it off.
							List<ScripItem> scripItemList = roomStockResponse
									.getAskStockList();
							if (scripItemList != null
									&& !scripItemList.isEmpty()) {
								askStockList.addAll(scripItemList);
								hasMoreData = true;
							} else {
								hasMoreData = false;
							}
							adapter.setScriptList(askStockList);
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(liveRoomActivity, statusInfo,Toast.LENGTH_SHORT).show();
						}
                    }
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                }
            }
        }
    }
    
	

    /**
     * 是否开盘
     * @param isOpen
     */
	public void setRoomOpenInfo(boolean isOpen) {
		// Does nothing until onCreateView has found all four views.
		if(noneLiveRoomLayout != null && askingDatasLayout != null && askStockListview != null
				&& askStockBtn != null){
			 // A closed room shows only the placeholder layout and hides the list, its container
			 // and the ask button; an open room reverses all four.
			 if(!isOpen){
		        	noneLiveRoomLayout.setVisibility(View.VISIBLE);
		        	askingDatasLayout.setVisibility(View.GONE);
		        	askStockListview.setVisibility(View.GONE);
		        	askStockBtn.setVisibility(View.GONE);
		        }else{
		        	noneLiveRoomLayout.setVisibility(View.GONE);
		        	askingDatasLayout.setVisibility(View.VISIBLE);
		        	askStockListview.setVisibility(View.VISIBLE);
		        	askStockBtn.setVisibility(View.VISIBLE);
		        }
		}
	}

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The head row, where the latest-item branch of doMessage adds new items, supplies its id
		// as the second argument; an empty list sends both ids null, the same request as the first
		// load.
		if (adapter != null && adapter.getCount() > 0) {
			ScripItem scripItem = (ScripItem) adapter.getItem(0);
			liveRoomActivity.askingStockRequestService(roomId, scripItem.getId(), null);
		} else {
			liveRoomActivity.askingStockRequestService(roomId, null, null);
		}
    	
    }

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The last row's id goes as the third argument; with no rows, both ids are null.
		if (adapter != null && adapter.getCount() > 0) {
			int count = adapter.getCount();
			ScripItem scripItem = (ScripItem) adapter.getItem(count - 1);
			liveRoomActivity.askingStockRequestService(roomId, null, scripItem.getId());
		} else {
			liveRoomActivity.askingStockRequestService(roomId, null, null);
		}
		
	}

	/**
	 * Static nested class with an explicit fragment reference, which it uses for the context, the
	 * host activity and the room id.
	 */
	static class AskButtonClickListener implements View.OnClickListener {
		final AskingStockFragment fragment;

		AskButtonClickListener(AskingStockFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Records the click with both analytics services, then opens AskingStockActivity for this
		 * room with ROOM_ASK_TYPE set to 1.
		 */
		public void onClick(View v) {
			StatService
					.onEvent(
							fragment.mContext,
							ClickEnum.stock_ask_stock.getId(),
							ClickEnum.stock_ask_stock.getCode());
			MobclickAgent.onEvent(fragment.mContext,
					ClickEnum.stock_ask_stock.getId());
			Intent intent = new Intent();
			intent.setClass(fragment.liveRoomActivity, AskingStockActivity.class);
			intent.putExtra(CowboyTransDocument.ROOM_ASK_TYPE, 1);
			intent.putExtra("roomId", fragment.roomId);
			fragment.startActivity(intent);
		}
	}

	static class MessageHandler extends Handler {
		final AskingStockFragment fragment;

		MessageHandler(AskingStockFragment fragment) {
			this.fragment = fragment;
		}

		public void handleMessage(Message msg) {
			// Forwards every message, whatever its what code, to doMessage, which ignores codes it
			// does not handle.
			super.handleMessage(msg);
			fragment.doMessage(msg);
		}
	}
}
