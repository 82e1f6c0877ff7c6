/*
 * Builds the live-streaming home screen: a pull-to-refresh scroll area holding an auto-advancing
 * ad carousel, three room lists filled from one recommendation response, a favourites list and an
 * online-host count. Each refresh runs LiveRecommendAsyncTask with this activity's handler.
 * doMessage then splits roomList by type into the three lists, trims favourites to three rows,
 * rebuilds the carousel and its dots when isAdLoad is set, and sizes every ListView to its
 * content. The carousel advances on a LIVE_SCROLL_AD_SWITCH message that is queued again every
 * DURATION ms while adList has two or more entries. Touch, onPause and onDestroy remove that
 * message, and later onResume calls queue it again.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.LiveRecommendAsyncTask;
import cn.ralrator.live.adapter.AutoPagerAdaper;
import cn.ralrator.live.adapter.LiveRecommendAdapter;
import cn.ralrator.live.adapter.MyFavorAdapter;
import cn.ralrator.live.customview.AutoViewPager;
import cn.ralrator.live.customview.AutoViewPagerScroller;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshScrollView;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.protocol.to.LiveRecommendResponse;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播推荐
 */

public class RecommendLiveActivity extends BasicActivity implements OnPageChangeListener, OnClickListener,OnTouchListener {

	public static final String TAG = "RecommendLiveActivity";
	/**
	 * Delay between carousel ticks in milliseconds; each sendViewPagerMessage queues the next
	 * LIVE_SCROLL_AD_SWITCH this far ahead.
	 */
	private final int DURATION = 3 * 1000;//轮播图轮转时间 3s
	
	private Toolbar toolbar;
	/*scrollView全局布局*/
	private LinearLayout scrollLayout;
	/* 列表区内容*/
	private View recommedContentView;
	// 轮播图片
	private AutoViewPager viewPager;
	// 小点容器
	private LinearLayout layoutPointContainer;
	// 下拉刷新列表布局
	private PullToRefreshScrollView mPullScrollView;
	/* 刷新控件，列表区*/
	private ScrollView mScrollView;
	//轮播图控制器
	private AutoPagerAdaper autoAdapter;
	// 整个图片所在的布局
	private LinearLayout adLayout;
	// 主播精选布局
	private LinearLayout recommendLayout;
	// 主播精选 列表
	private ListView recommendListView;
	// 我的收藏布局
	private LinearLayout myFavorLayout;
	// 我的收藏列表
	private ListView myFavorListView;
	// 热门直播布局
	private LinearLayout hotLayout;
	// 热门直播列表
	private ListView hotListView;
	// 最新直播布局
	private LinearLayout newLayout;
	// 最新直播列表
	private ListView newListView;
	//我的收藏 更多
	private LinearLayout moreFavorLayout;
	//我的收藏无收藏
	private LinearLayout noCollectionLayout;
	// 在线主播 随机数
	private TextView onlineMasterView;
	// 查看全部主播
	private Button allLiveBtn;
	//底层布局
	private LinearLayout bottomLayout;
	
	//判断是否第一次进入，第一次进入不调接口；再次进入调接口
	private boolean isFirstComeIn = true;
	//是否重新加载广告模块(用于广告请求失败和重新刷新)
	boolean isAdLoad = false;
	
	//推荐直播的数据集
	List<LiveRecommendItemTo> recommendList = new ArrayList<LiveRecommendItemTo>();
	// 轮播图片数据集
	ArrayList<AdModel> adList;
	// 直播间数据集
	List<LiveRecommendItemTo> roomList;
	//我的关注的数据集
	List<CollectionLiveRoom> myFavorList = new ArrayList<CollectionLiveRoom>();
	//热门直播的数据集
	List<LiveRecommendItemTo> hotList = new ArrayList<LiveRecommendItemTo>();
	//最新直播的数据集
	List<LiveRecommendItemTo> newList = new ArrayList<LiveRecommendItemTo>();
	//实际显示的我的关注数据集
	List<CollectionLiveRoom> myFavorDisplayList = new ArrayList<CollectionLiveRoom>();
	
	//精选直播的adapter
	LiveRecommendAdapter liveRecommendAdapter;
	//最近直播的adapter
	LiveRecommendAdapter newRecommendAdapter;
	//热门直播的adapter
	LiveRecommendAdapter hotRecommendAdapter;
	//我的关注adapter
	MyFavorAdapter myFovorAdapter;
	
	/**
	 * Formats the last-updated label of the pull-to-refresh header as month-day hour:minute, using
	 * the default locale.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Handles the toolbar menu inflated in onCreateOptionsMenu; only the search item opens
	 * LiveAllActivity, and true is returned for every item, so each click counts as consumed.
	 */
	private OnMenuItemClickListener onMenuItemClick = new OnMenuItemClickListener() {
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.first_tab_search:
				Intent intent = new Intent();
				intent.setClass(RecommendLiveActivity.this, LiveAllActivity.class);
				startActivity(intent);
				overridePendingTransition(
						R.anim.push_left_in, R.anim.my_alpha_out_action);
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_search.getId(), ClickEnum.live_search.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_search.getId());
				break;

			default:
				break;
			}
			return true;
		}
	};
	
	/**
	 * Skips the first resume because onCreate already starts a pull refresh; onPause clears
	 * isFirstComeIn, so each later return restarts the carousel tick and reloads the data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		//第一次请求不调接口
		if (!isFirstComeIn) {
			//发送启动轮询消息，自动切换图片
			sendViewPagerMessage();
			//访问接口(重新刷新)
			requestService();
		}
		// The "new" navigation icon is used when any pending notice flag is set.
		if (CowboySetting.hasNewMessage || CowboySetting.hasNewReply || CowboySetting.hasNewNotice || CowboySetting.versionHasNew) {
			toolbar.setNavigationIcon(R.drawable.selector_new_personal_center);
		}else {
			toolbar.setNavigationIcon(R.drawable.selector_personal_center);
		}
		CowboyAgent.pageOn("LIVE_MAIN", "0", "", "1");
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here rather than in onResume so that only resumes following a pause trigger a
		// reload.
		isFirstComeIn = false;
		//关闭轮播图轮询
		removeViewPagerMessage();

		CowboyAgent.pageOff("LIVE_MAIN", "0", "", "1");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Set after finish so the exit uses these animations instead of the default transition.
		overridePendingTransition(R.anim.my_alpha_in_action, R.anim.push_right_out);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.live_recommend);
		initToolbar();
		// Set before the first load so the first successful response builds the carousel pages and
		// dots.
		isAdLoad = true;
		// 下拉刷新区域布局
		mPullScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.recommend_swipe_view);
		//判断网络，没网络的背景
		if (!MobileUtils.isNetworkAvailable(this)) {
			mPullScrollView.setBackgroundResource(R.drawable.nowifi);
		}
		mPullScrollView.setPullLoadEnabled(false);// 去除底部下拉刷新的效果
		mPullScrollView.setScrollLoadEnabled(true);// 设置有拉动效果
		// 顶部刷新监听
		mPullScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Marks the carousel for rebuild so the refreshed ad list replaces the old pages
				// and dots.
				isAdLoad = true;
				// Clearing every pending message, including LIVE_SCROLL_AD_SWITCH, stops the carousel during
				// the refresh. The load handler restarts it.
				handler.removeCallbacksAndMessages(null);
				//访问接口(重新刷新)
				requestService();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {

			}
		});
		// 获取ScrollView的内容布局 -- 正常情况下的需要载入的布局
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; scrollLayout is taken from it and placed in the refreshable
		// ScrollView below.
		recommedContentView = mInflater.inflate(
				R.layout.recommend_content_layout, null);
		// 下拉刷新View里添加布局
		scrollLayout = (LinearLayout) recommedContentView
				.findViewById(R.id.recommend_content_layout);
		// 刷新的ScrollView
		mScrollView = mPullScrollView.getRefreshableView();
		//解决滚动到底部的边缘发光
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 把内容布局放进去
		mScrollView.addView(scrollLayout);
		// 设置上拉刷新的时间格式
		setLastUpdateTime();
		// Enters the refreshing state after a 500 ms delay; onResume skips its own request on
		// first entry, leaving the initial load to this refresh.
		mPullScrollView.doPullRefreshing(true, 500L);
		// 小点图片
		layoutPointContainer = (LinearLayout) findViewById(R.id.recommend_layoutPointContainer);
		adLayout = (LinearLayout) findViewById(R.id.recommend_viewpager_layout);
		// The pager must exist before adLayout.addView below, and its listeners route touches and
		// page changes back to this activity.
		initViewPager();
		// 添加图片区域
		adLayout.addView(viewPager);

		// Adapters are created once and reused; each load hands them new rows through setDataList.
		liveRecommendAdapter = new LiveRecommendAdapter(this);
		//最新直播adapter
		newRecommendAdapter = new LiveRecommendAdapter(this);
		//热门直播adapter
		hotRecommendAdapter = new LiveRecommendAdapter(this);
		//我的收藏adapter
		myFovorAdapter = new MyFavorAdapter(this);
		
		// Both init methods hide every section until the first successful response shows them.
		initListView();
		initFootView();
	}

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.watching_living_title);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        toolbar.setNavigationIcon(R.drawable.selector_personal_center);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Depends on MainActivity having set its static mDrawerLayout before this click.
				MainActivity.mDrawerLayout.openDrawer(Gravity.START);//在activity中将DrawerLayout当做全局变量传进来
			}
		});
	}

	/** 初始化viewPager */
	private void initViewPager() {
		viewPager = new AutoViewPager(this);
		// Height is width*24/75 in integer arithmetic; for example, a 1080 px wide display gives
		// 25920/75 = 345 px.
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_WIDTH * 24 / 75));
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
		new AutoViewPagerScroller(this).setViewPagerScroll(viewPager);
		// The adapter is attached to the pager only when ad data arrives in doMessage.
		autoAdapter = new AutoPagerAdaper(this);
	}
	
	private void initListView() {
		// 精选直播列表
		recommendLayout = (LinearLayout) findViewById(R.id.recommend_live_room_layout);
		recommendLayout.setVisibility(View.GONE);
		recommendListView = (ListView) findViewById(R.id.recommend_live_room_listview);
		// 我的收藏直播列表
		myFavorLayout = (LinearLayout) findViewById(R.id.my_favor_live_room_layout);
		myFavorLayout.setVisibility(View.GONE);
		myFavorListView = (ListView) findViewById(R.id.my_favor_live_room_listview);
		//热门直播
		hotLayout = (LinearLayout) findViewById(R.id.hot_live_room_layout);
		hotLayout.setVisibility(View.GONE);
		hotListView = (ListView) findViewById(R.id.hot_live_room_listview);
		//最新直播
		newLayout = (LinearLayout) findViewById(R.id.new_live_room_layout);
		newLayout.setVisibility(View.GONE);
		newListView = (ListView) findViewById(R.id.new_live_room_listview);
		
		// Each list opens LiveRoomActivity for the tapped row, found by position in that adapter's
		// current data list. The three recommendation lists pass the whole item as roomModel.
		recommendListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(RecommendLiveActivity.this, LiveRoomActivity.class);
				LiveRecommendItemTo item = liveRecommendAdapter.getDataList().get(position);
				intent.putExtra("roomModel", item);
				startActivity(intent);
				// Every room tap logs the shared live_index_click_room event plus one event for
				// its list, each to both StatService and MobclickAgent.
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId(), ClickEnum.live_index_click_room.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId());
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_recommend_click_item.getId(), ClickEnum.live_index_recommend_click_item.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_recommend_click_item.getId());
			}
		});
		
		// Favourites pass only the roomId; the adapter list here is the three-row preview or the
		// full list after "more" is tapped.
		myFavorListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(RecommendLiveActivity.this, LiveRoomActivity.class);
				CollectionLiveRoom item = myFovorAdapter.getDataList().get(position);
				intent.putExtra("roomId", item.getRoomId());
				startActivity(intent);
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId(), ClickEnum.live_index_click_room.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId());
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_fav_click_item.getId(), ClickEnum.live_index_fav_click_item.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_fav_click_item.getId());
			}
		});
		
		hotListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(RecommendLiveActivity.this, LiveRoomActivity.class);
				LiveRecommendItemTo item = hotRecommendAdapter.getDataList().get(position);
				intent.putExtra("roomModel", item);
				startActivity(intent);
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId(), ClickEnum.live_index_click_room.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId());
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_hot_click_item.getId(), ClickEnum.live_index_hot_click_item.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_hot_click_item.getId());
			}
		});
		newListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(RecommendLiveActivity.this, LiveRoomActivity.class);
				LiveRecommendItemTo item = newRecommendAdapter.getDataList().get(position);
				intent.putExtra("roomModel", item);
				startActivity(intent);
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId(), ClickEnum.live_index_click_room.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_click_room.getId());
				StatService.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_new_click_item.getId(), ClickEnum.live_index_new_click_item.getCode());
				MobclickAgent.onEvent(RecommendLiveActivity.this, ClickEnum.live_index_new_click_item.getId());
			}
		});
		
		//我的收藏更多直播间
		moreFavorLayout = (LinearLayout) findViewById(R.id.more_live_room_layout);
		moreFavorLayout.setOnClickListener(this);
		//用户没登录隐藏收藏列表
		if (StringUtils.isEmpty(CowboySetting.VALID_ID)) {
			myFavorLayout.setVisibility(View.GONE);
		}
		//我的收藏无数据的提示
		noCollectionLayout =(LinearLayout) findViewById(R.id.no_collection_layout);
		noCollectionLayout.setVisibility(View.GONE);
		
	}

	private void initFootView() {
		// 在线主播区域
		bottomLayout = (LinearLayout) findViewById(R.id.recommend_bottom);
		bottomLayout.setVisibility(View.GONE);
		onlineMasterView = (TextView) findViewById(R.id.hostNum);
		allLiveBtn = (Button) findViewById(R.id.btn_all_host);
		allLiveBtn.setOnClickListener(this);
		//点击效果滤镜
		if (Build.VERSION.SDK_INT > 20) {
			allLiveBtn.setBackgroundResource(R.drawable.ripple_btn_radius);
		}
	}
	
	/**
	 * Handles the two kinds of message queued on handler. The carousel tick advances one page and
	 * queues itself again. The LiveRecommendAsyncTask result is read from the message Bundle:
	 * status, statusInfo and the watchLiveIndexList parcelable.
	 */
	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("NewApi")
	protected void doMessage(Message msg) {

		//自动轮播
		if (msg.what == CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH) {
			if (viewPager != null) {
				// Always moves forward one item with animation; the matching dot is set in
				// onPageSelected.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
			//重新启动，实现轮询
			sendViewPagerMessage();
		}else {
			
			
		// Only non-tick messages reach here; if status is non-null but what is not
		// INDEX_LIVE_ACTIVITY_HANDLER_KEY, nothing changes.
		Bundle bundle = msg.getData();
		String status = bundle.getString("status");
		String statusInfo = bundle.getString("statusInfo");
		
		// A null status is treated as a failed request:
		// only the pull-down spinner stops and a connection toast shows.
		if (status == null) {
			mPullScrollView.onPullDownRefreshComplete();
			Toast.makeText(RecommendLiveActivity.this,
					R.string.tip_connect_io_exception, Toast.LENGTH_SHORT)
					.show();
		}else {
			//加载成功
			if (msg.what == CowboyHandlerKey.INDEX_LIVE_ACTIVITY_HANDLER_KEY) {
				// 下拉刷新结束
				mPullScrollView.onPullDownRefreshComplete();
				// 设置上拉刷新的时间格式
				setLastUpdateTime();
				//直播首页
				LiveRecommendResponse response = bundle.getParcelable("watchLiveIndexList");
				// Only status "1200" takes the response path; any other non-null status just shows
				// statusInfo as a toast in the else below.
				if ("1200".equals(status)) {
					// A success status with no response shows the generic exception toast and
					// leaves the screen as it was.
					if (response == null) {
						Toast.makeText(RecommendLiveActivity.this, getString(R.string.exception_tip), Toast.LENGTH_SHORT).show();
					}else {
						
						adList = response.getAdList();
						roomList = response.getRoomList();
						//推荐直播赋值
						if (roomList != null && !roomList.isEmpty()) {
							//滚动模块背景变成透明
							mPullScrollView.setBackgroundColor(getResources().getColor(R.color.transparent));
							//精选直播模块
							recommendLayout.setVisibility(View.VISIBLE);
							// Favourites are shown here and hidden again below when no user is
							// logged in.
							myFavorLayout.setVisibility(View.VISIBLE);
							hotLayout.setVisibility(View.VISIBLE);
							newLayout.setVisibility(View.VISIBLE);
							bottomLayout.setVisibility(View.VISIBLE);
							//清空数据
							recommendList.clear();
							hotList.clear();
							newList.clear();
							// Each item goes to at most one list by its type string: "1" to
							// recommendList, "2" to hotList, "3" to newList; any other type is
							// dropped. For example, types 1, 3, 2, 1 give two recommended rows,
							// one hot row and one new row.
							int size = roomList.size();
							for (int i = 0; i < size; i++) {
								LiveRecommendItemTo item = roomList.get(i);
								if (item.getType().equals("1")) {//精选
									recommendList.add(item);
								}else if (item.getType().equals("2")) {//热门
									hotList.add(item);
								}else if (item.getType().equals("3")) {//最新
									newList.add(item);
								}
							}
							
							// The adapter is attached before fixListViewHeight, which asks it for
							// every row, so the measured height matches the new data.
							liveRecommendAdapter.setDataList(recommendList);
							recommendListView.setAdapter(liveRecommendAdapter);
							fixListViewHeight(recommendListView,liveRecommendAdapter);
							liveRecommendAdapter.notifyDataSetChanged();
							
							//热门直播adapter
							hotRecommendAdapter.setDataList(hotList);
							hotListView.setAdapter(hotRecommendAdapter);
							fixListViewHeight(hotListView,hotRecommendAdapter);
							hotRecommendAdapter.notifyDataSetChanged();
							
							//最近直播adapter
							newRecommendAdapter.setDataList(newList);
							newListView.setAdapter(newRecommendAdapter);
							fixListViewHeight(newListView,newRecommendAdapter);
							newRecommendAdapter.notifyDataSetChanged();
						}
						//我的收藏数据赋值
						//用户没登录隐藏掉收藏列表
						if (StringUtils.isEmpty(CowboySetting.VALID_ID)) {
							myFavorLayout.setVisibility(View.GONE);
							noCollectionLayout.setVisibility(View.GONE);
						}else {
							//清空数据
							myFavorDisplayList.clear();
							// A missing or empty list shows the empty-state hint and hides "more".
							if (response.getMyLiveRoomCollectionList() == null || response.getMyLiveRoomCollectionList().size() == 0) {
								//如果数据为空，显示暂无收藏提示
								noCollectionLayout.setVisibility(View.VISIBLE);
								//暂无数据也不能显示更多啊
								moreFavorLayout.setVisibility(View.GONE);
							}else {
								//有数据空状态隐藏
								//清空数据
								myFavorList.clear();
								myFavorDisplayList.clear();
								noCollectionLayout.setVisibility(View.GONE);
								//赋值
								myFavorList = response.getMyLiveRoomCollectionList();
								// Only the first three entries are shown at first; for example,
								// five favourites show rows 0 to 2 and reveal "more", while three
								// or fewer show all of them and hide it.
								if (myFavorList.size() > 3) {
									for (int i = 0; i < 3; i++) {
										myFavorDisplayList.add(myFavorList.get(i));
									}
									//数据大于3条，显示更多
									moreFavorLayout.setVisibility(View.VISIBLE);
								}else {
									myFavorDisplayList.addAll(myFavorList);
									//数据不超过3条，显示全部，隐藏更多
									moreFavorLayout.setVisibility(View.GONE);
								}
							}
						}
						// Rebinds and resizes the favourites list on every successful load; an
						// empty display list gets zero height from fixListViewHeight.
						myFovorAdapter.setDataList(myFavorDisplayList);
						myFavorListView.setAdapter(myFovorAdapter);
						fixListViewHeight(myFavorListView,myFovorAdapter);
						myFovorAdapter.notifyDataSetChanged();
						
						//轮播图数据赋值
						//广告数据
						//清除小点
						if (isAdLoad && layoutPointContainer != null) {
							// Dots are removed only when the carousel is rebuilt, so refreshes
							// from onResume keep the existing dots.
							layoutPointContainer.removeAllViews();
						}
						if (isAdLoad && adList != null && !adList.isEmpty()) {
							int size = adList.size();
							// 图片的显示
							autoAdapter.setArrayList(adList);
							viewPager.setAdapter(autoAdapter);
							// Starts far from item 0 so the pager can move both ways.
							// onPageSelected picks the dot as item % dot count: for example, 3 ads
							// start at 30000, and 30000 % 3 = 0 lights the first dot, then the
							// next tick to 30001 lights dot 1.
							viewPager.setCurrentItem(size *10000);
							autoAdapter.notifyDataSetChanged();
							//设置滑动状态
							if (size > 1) {
								//可以滑动
								viewPager.setIsCanScroll(true);
								// Only a carousel of two or more pages advances by itself;
								// sendViewPagerMessage applies the same size check.
								sendViewPagerMessage();
							}else {
								//不可以滑动
								viewPager.setIsCanScroll(false);
							}
							// 小点logo
							if (size > 1) {
								// The first dot starts selected to match item size*10000; a single
								// ad gets no dots, so onPageSelected then updates none.
								for (int i = 0; i < size; i++) {
									// 添加小点logo
									ImageView onePointView = null;
									if (i == 0) {
										onePointView = initOnePointView(R.drawable.ic_face_on);
									} else {
										onePointView = initOnePointView(R.drawable.ic_face_off);
									}
									if (layoutPointContainer != null) {
										layoutPointContainer.addView(onePointView);
									}
								}
							}
							
							// Cleared so later loads without a pull-down keep the current pages
							// and dots.
							isAdLoad = false;
						}else {
							// When ads are not reloaded or the list is empty, an LIVE_SCROLL_AD_SWITCH tick is
							// still queued. The LIVE_SCROLL_AD_SWITCH branch of doMessage then re-arms through
							// sendViewPagerMessage, which stops the loop unless adList has at
							// least two entries.
							handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, DURATION);
						}
						
						// The online count is shown as the text of the response value's toString.
						String onlineNum = response.getOnlineNum().toString();
						onlineMasterView.setText(onlineNum);
					}
				}else {
					Toast.makeText(RecommendLiveActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
				}
			}
			
		}
		
		
		}
		
		
	}

	//listview高度按内容自适应
	private void fixListViewHeight(ListView listView,Adapter adapter) {   
		   
        // Adapter为空时不处理   
        if (adapter == null) {    
            return;    
        }   
   
        // Adds up the natural height of every row, each built fresh by getView and measured with
        // unspecified width and height. One divider is added between each pair of rows. For
        // example, three 120 px rows with a 2 px divider give 360 + 2*2 = 364 px. Setting this
        // height lets the list show every row without scrolling on its own.
        int totalHeight = 0;    
        for (int i = 0, len =adapter.getCount(); i < len; i++) {    
            View listItem = adapter.getView(i, null, listView);  
            listItem.measure(0, 0);  // 计算子项高度   
            totalHeight +=listItem.getMeasuredHeight();   
        }    
   
        ViewGroup.LayoutParams params = listView.getLayoutParams();    
        // For an empty adapter no divider is counted, so the height ends up as zero.
        params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));  
        // listView.getDividerHeight()获取子项间分隔符占用的高度   
        
        listView.setLayoutParams(params);   
        
    } 
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		
		// 小点
		if (viewPager != null && layoutPointContainer.getChildCount() > 1) {
			// 计算翻的图应该显示什么位置的小点
			int currentIndex = viewPager.getCurrentItem() % layoutPointContainer.getChildCount();
			// The dot index uses getCurrentItem rather than position, and the dot count as the
			// carousel size; every dot is reset to off and then the one at currentIndex is set on.
			int count = layoutPointContainer.getChildCount();
			// 先把全部小点设为未选中
			for (int i = 0; i < count; i++) {
				((ImageView) layoutPointContainer.getChildAt(i)).setImageResource(R.drawable.ic_face_off);
				if (i == currentIndex) {// 当前位置的小点设为选中
					((ImageView) layoutPointContainer.getChildAt(i)).setImageResource(R.drawable.ic_face_on);
				}
			}
		}
		// Logged on every page selection, including those made by the automatic tick.
		StatService.onEvent(this, ClickEnum.index_ad_slide.getId(), ClickEnum.index_ad_slide.getCode());
		MobclickAgent.onEvent(this, ClickEnum.index_ad_slide.getId());
	}

	/**
	 * 初始化Pointview,返回imageview
	 * 
	 * @param drawable
	 */
	private ImageView initOnePointView(int drawable) {
		// Builds one wrap-content dot with 8 px of padding on each side; setPadding takes pixels,
		// not dp.
		ImageView view = new ImageView(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.setPadding(8, 0, 8, 0);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// 图片设置进去
		view.setImageResource(drawable);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// One Intent serves the whole switch; only the all-hosts branch uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_all_host:
			StatService.onEvent(this, ClickEnum.live_index_all_room.getId(), ClickEnum.live_index_all_room.getCode());
			MobclickAgent.onEvent(this, ClickEnum.live_index_all_room.getId());
			intent.setClass(this, LiveAllActivity.class);
			startActivity(intent);
			overridePendingTransition(
					R.anim.push_left_in, R.anim.my_alpha_out_action);
			break;
		case R.id.more_live_room_layout:
			//清空数据
			myFavorDisplayList.clear();
			myFavorDisplayList.addAll(myFavorList);
			myFovorAdapter.setDataList(myFavorDisplayList);
			myFavorListView.setAdapter(myFovorAdapter);
			fixListViewHeight(myFavorListView,myFovorAdapter);
			myFovorAdapter.notifyDataSetChanged();
			//处理更多
			moreFavorLayout.setVisibility(View.GONE);
			break;
			
			

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued carousel tick when the activity is destroyed.
		removeViewPagerMessage();
	}

	protected void requestService() {
		// Each call builds a new task, since an AsyncTask can run only once; doMessage reads the
		// result it posts to handler.
		LiveRecommendAsyncTask task = new LiveRecommendAsyncTask();
		task.setHandler(handler);
		task.execute();
	}

	// 设置上拉刷新的时间格式
	private void setLastUpdateTime() {
		// Uses the current time, so the label shows when the screen was built or when the last
		// successful load finished.
		String label = formatDateTime(System.currentTimeMillis());
		mPullScrollView.setLastUpdatedLabel(label);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label; any other value is formatted with mDateFormat.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Pressing the pager cancels the pending tick and lifting the finger queues it again, so
		// the carousel does not move under the finger; move and cancel leave it as it is.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 用户按下
			// 取消viewpager消息
			removeViewPagerMessage();
			break;
		case MotionEvent.ACTION_MOVE: // 用户滑动

			break;
		case MotionEvent.ACTION_CANCEL: // 事件被上层拦截

			break;
		case MotionEvent.ACTION_UP: // 用户抬起
			// 重新开始viewpager轮询
			sendViewPagerMessage();
			break;
		}
		// Returns false so the pager still receives the touch and handles the swipe itself.
		return false;
	}
	// 右上角查询
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates first_tab_menu; its clicks go to onMenuItemClick, set on the toolbar in
		// initToolbar.
		getMenuInflater().inflate(R.menu.first_tab_menu, menu);
		return true;
	}
	
	private void sendViewPagerMessage() {
		// With fewer than two ads there is nothing to rotate, so no tick is queued, and a running
		// loop stops when its tick tries to queue the next one here.
		if (adList == null || adList.size() < 2) {
			return;
		}else {
			// Any pending tick is replaced, so at most one LIVE_SCROLL_AD_SWITCH is queued and
			// each call restarts the full DURATION wait.
			if (handler.hasMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)) {
				//如果有任务，中断，并重新启动
				handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH);
				handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, DURATION);
			}else {
				//如果没有任务，发送一条新的任务
				handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, DURATION);
			}
		}
	}
	
	
	private void removeViewPagerMessage(){
		// Removes only carousel ticks; a pending data-result message stays in the queue.
		if (handler.hasMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)) {
			handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH);
		}
	}

}
