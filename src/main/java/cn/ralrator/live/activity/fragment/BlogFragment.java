/*
 * Shows a live room's blog posts in a pull-to-refresh list and opens a tapped post in
 * WebViewActivity. Pulling down or scrolling to the end calls the host LiveRoomActivity's
 * blogRequestService with the id of the first or last loaded post. Messages delivered to the
 * handler reach doMessage, which replaces blogList or adds the new posts to its head or tail.
 * blogList is handed to the adapter once in onCreate, and every later change edits it in place, so
 * notifyDataSetChanged is all the adapter needs. hasMoreData carries the paging state between
 * messages, and the label shows the time of the last finished update.
 */
package cn.ralrator.live.activity.fragment;

import android.annotation.SuppressLint;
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
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.adapter.BlogAdapter;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.model.BlogModel;
import cn.ralrator.live.protocol.to.BlogResponse;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BlogFragment extends Fragment implements DialogInterface.OnCancelListener,
		AdapterView.OnItemClickListener, OnRefreshListener {

	private View fView;
	private ListView blogListview;
	private PullToRefreshListView mPullListView;
	private BlogAdapter adapter;
	/**
	 * Given to the adapter in onCreate; doMessage never reassigns it, only clears it and adds to
	 * it, so the adapter keeps seeing the same list.
	 */
	private ArrayList<BlogModel> blogList = new ArrayList<BlogModel>();
	private LiveRoomActivity liveRoomActivity;
	private String roomId;
	private Context mContext;
	/**
	 * Set by the full-list and older-post branches of doMessage and passed to setHasMoreData.
	 */
	private boolean hasMoreData = false;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public ListView getListview() {
		return blogListview;
	}

	public void setListview(ListView blogListview) {
		this.blogListview = blogListview;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		adapter = new BlogAdapter(getActivity());
		// The adapter and the fragment share this list from the start; setBlogList later replaces
		// only the field, not the adapter's list.
		adapter.setBlogList(blogList);
		liveRoomActivity = (LiveRoomActivity) getActivity();
		// Taken from the launching intent; the room model's id is used only when this extra is
		// empty and the model has a non-empty id.
		roomId = liveRoomActivity.getIntent().getExtras()
				.getString("roomId");
		if(StringUtils.isEmpty(roomId)&&liveRoomActivity.getRoomModel()!=null&&!StringUtils.isEmpty(liveRoomActivity.getRoomModel().getRoomId())){
			roomId=liveRoomActivity.getRoomModel().getRoomId();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fView = inflater.inflate(R.layout.blog_fragment_layout, null);
		mPullListView = (PullToRefreshListView) fView.findViewById(R.id.live_room_blog_layout);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		blogListview = mPullListView.getRefreshableView();
		blogListview.setOnItemClickListener(this);
		blogListview.setAdapter(adapter);
		mPullListView.setOnRefreshListener(this);
        setLastUpdateTime();
		// Starts the first refresh once the view is built; with an empty adapter, a pull-down
		// request carries no post ids.
		mPullListView.doPullRefreshing(true, 500);
		return fView;
	}
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted epoch start.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
    
	@Override
    public void onResume() {
        super.onResume();
        // Redraws from the current list, which doMessage may have changed while the fragment was
        // paused.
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

    public ArrayList<BlogModel> getOpinionList() {
        return blogList;
    }

    public void setBlogList(ArrayList<BlogModel> blogList) {
        this.blogList = blogList;
    }
    public BlogAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BlogAdapter adapter) {
        this.adapter = adapter;
    }
    
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Created together with the fragment; the no-argument Handler constructor binds it to the
     * creating thread's Looper, where doMessage then runs.
     */
    protected Handler handler = new MessageHandler(this);

	/**
	 * Handles BLOG_LIST, BLOG_REFRESH and BLOG_LOAD_MORE. The bundle carries "status",
	 * "statusInfo" and a parcelable "response". A null status is a connection error, and
	 * only "1200" counts as success. Nothing happens before onCreateView has set mPullListView.
	 */
	protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (mPullListView != null) {
            // Stops the pull-down animation first so that it ends even on a null status.
            mPullListView.onPullDownRefreshComplete();
            if (status == null) {
            	 Toast.makeText(liveRoomActivity, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            } else {
                if (msg.what == CowboyHandlerKey.BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY) {
                	BlogResponse blogResponse = bundle.getParcelable("response");
                    if(blogResponse != null){
                    	if("1200".equals(status)){
        					List<BlogModel> blogModelList = blogResponse.getBlogList();
        					// Cleared before the result is checked, so an empty page empties the
        					// list and shows the no-data background, while hasMoreData keeps its
        					// previous value.
        					blogList.clear();
        					if (blogModelList != null && !blogModelList.isEmpty()) {
        						blogList.addAll(blogModelList);
        						// Ten or more posts offer another page: 10 posts set hasMoreData
        						// to true, 9 set it to false.
        						if(blogModelList.size() >= 10){
									hasMoreData = true;
								}else{
									hasMoreData = false;
								}
        						// Background changes need a context and are skipped when mContext
        						// is null; the list still updates.
        						if (mContext != null) {
        							Drawable drawable = mContext.getResources().getDrawable(R.color.activity_background);
        							mPullListView.setListViewBackGround(drawable);

        						}
        					} else {
        						if (mContext != null) {
        							Drawable drawable = mContext.getResources().getDrawable(R.drawable.setup_nodata_pull);
        							mPullListView.setListViewBackGround(drawable);

        						}
        					}
                            adapter.notifyDataSetChanged();
                    		
                    	}else{
                    		Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                    	}
                    }
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    setLastUpdateTime();
                } else if(msg.what == CowboyHandlerKey.LATEST_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY){
                	
                	BlogResponse blogResponse = bundle.getParcelable("response");
                    if(blogResponse != null){
                    	if("1200".equals(status)){
        					List<BlogModel> blogModelList = blogResponse.getBlogList();
        					if (blogModelList != null && blogModelList.size() != 0) {
								// Walks the received batch backwards so that remove(i) never
								// shifts an index still to be visited, and drops each post whose
								// id compares below the current head's id. For example, with head
								// 50 and a batch of 52, 51, 49, only 49 is dropped, and 52 and 51
								// go to the front in that order. Equal ids are kept, and the
								// response's own list is modified.
								if (!blogList.isEmpty()&&blogList.get(0).getId()!=null) {
									for (int i = blogModelList.size() - 1; i >= 0; i--) {
										if (blogList.get(0).getId()
												.compareTo(blogModelList.get(i).getId()) > 0) {
											blogModelList.remove(i);
										}
									}
								}
								blogList.addAll(0, blogModelList);
        					}
                            adapter.notifyDataSetChanged();
                    		
                    	}else{
                    		Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                    	}
                    }
                    // This branch never calls setHasMoreData, so the footer keeps the state from
                    // the previous load.
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    setLastUpdateTime();
					
				}else if(msg.what == CowboyHandlerKey.MORE_BLOG_LIVEROOM_ACTIVITY_HANDLER_KEY){
					BlogResponse blogResponse = bundle.getParcelable("response");
					if (blogResponse != null) {
						if ("1200".equals(status)) {
							List<BlogModel> blogModelList = blogResponse.getBlogList();
							if (blogModelList != null && blogModelList.size() != 0) {
								// Mirrors the head check at the tail: posts whose id compares
								// above the last loaded id are dropped. With tail 40 and a batch
								// of 41, 39, 38, only 39 and 38 are appended.
								if (!blogList.isEmpty()&&blogList.get(blogList.size()-1).getId()!=null) {
									for (int i = blogModelList.size() - 1; i >= 0; i--) {
										if (blogList.get(blogList.size()-1).getId()
												.compareTo(blogModelList.get(i).getId()) < 0) {
											blogModelList.remove(i);
										}
									}
								}
		                        blogList.addAll(blogModelList);
							}
							
							
							// Tested after filtering, so a page whose posts were all dropped turns
							// hasMoreData off.
							if(blogModelList != null && blogModelList.size()>0){
								hasMoreData = true;
							}else{
								hasMoreData = false;
							}
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, statusInfo,Toast.LENGTH_SHORT).show();
						}
					}
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					mPullListView.setHasMoreData(hasMoreData);
				}
            }
        }
    }

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rows without a tag do nothing; the position goes straight to adapter.getItem.
		if (view.getTag() != null) {

			StatService
					.onEvent(
							mContext,
							ClickEnum.live_room_blog_click_item
									.getId(),
							ClickEnum.live_room_blog_click_item
									.getCode());
			MobclickAgent.onEvent(
					mContext,
					ClickEnum.live_room_blog_click_item
							.getId());
			// Opens the post's url in WebViewActivity with sharing on, the post's introduction as
			// the share text and the host's shareMasterHeader as the share image.
			BlogModel blogOpinion = (BlogModel) adapter.getItem(position);
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("share_able", "true");
			intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
			intent.putExtra("url", blogOpinion.getUrl());
			intent.putExtra("content", blogOpinion.getIntroduction());
			intent.putExtra("share_img_url",
					LiveRoomActivity.shareMasterHeader);
			mContext.startActivity(intent);

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// The head post's id goes as the second argument, the same id the latest-post filter
			// in doMessage compares against; with no rows, both ids are null, as on the first
			// load.
			if(adapter != null && adapter.getCount() >0 ){
				BlogModel blogModel = (BlogModel) adapter.getItem(0);
				liveRoomActivity.blogRequestService(roomId, blogModel.getId(), null);
			}else{
				liveRoomActivity.blogRequestService(roomId, null, null);
			}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		if(adapter != null && adapter.getCount() >0 ){
			int count=adapter.getCount(); 
			// The tail post's id goes as the third argument, and the older-post branch of
			// doMessage filters the reply against that same tail.
			BlogModel blogModel = (BlogModel) adapter.getItem(count - 1);
			liveRoomActivity.blogRequestService(roomId, null, blogModel.getId());
		}else{
			liveRoomActivity.blogRequestService(roomId, null, null);
		}
	}

	static class MessageHandler extends Handler {
		final BlogFragment fragment;

		MessageHandler(BlogFragment fragment) {
			this.fragment = fragment;
		}

		public void handleMessage(Message msg) {
			// Passes every message to doMessage, which ignores what codes it does not handle.
			super.handleMessage(msg);
			fragment.doMessage(msg);
		}
	}
}
