/*
 * Shows one category's resources below a header image, title and introduction, inside a scroll
 * view. onCreate reads the extras, sets up the toolbar and the non-scrolling RecyclerView, then
 * requests the first page with action "down" and cursor "0". doMessage handles that first page,
 * setting the header colour, image, texts and list. It also handles later pages, which the scroll
 * view's bottom callback requests with the cursor lastResourceId, guarded by isLoadingMore and
 * hasMoreData. The same scroll view fades the toolbar in as the header scrolls away, and tapping
 * an item opens a web view for it.
 */
package cn.ralrator.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.TreasureItemAdapter;
import cn.ralrator.live.asyncTask.TreasureListAsyncTask;
import cn.ralrator.live.customview.ScrollViewChangeListener;
import cn.ralrator.live.customview.StockInfoScrollView;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.devider.DividerGridItemDecoration;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.TreasureItemModel;
import cn.ralrator.live.model.TreasureResourceItemModel;
import cn.ralrator.live.protocol.to.TreasureListResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TreasureListActivity extends BasicActivity {
	
	/**
	 * Set in initToolbar; initRecyclerView builds its layout managers and decorations with it, so
	 * initToolbar must run first.
	 */
	private Context mContext;
	private Toolbar toolbar;
	private String columnId;
	private String titleName;
	private String introduce;
	private TextView titleView;
	private TextView introduceView;
	private ImageView headView;
	private WrapRecyclerView mRecyclerView;
	private TreasureItemAdapter adapter;
	private RelativeLayout layoutHead;
	private View footerView;
	private View treasureShadow;
	private ProgressBar progressBar;
	private TextView tvNoData;
	/**
	 * Paging cursor: "0" for the first page, then the last id reported by each response that
	 * carries items.
	 */
	private String lastResourceId = "0";
	private LoadingView loadingView;
	/**
	 * "down" means the first page and "up" means the next page; the value goes to the task and
	 * decides whether requestListService resets the paging flags.
	 */
	private String action;
	private boolean isLoadingMore = false;
	private boolean hasMoreData = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_list_layout);
		loadingView = (LoadingView) findViewById(R.id.lv_treasure_list);
		
		// initData must come first, because initToolbar reads titleName and introduce and
		// initRecyclerView reads columnId.
		initData();
		initToolbar();
		initRecyclerView();
		
		action = "down";
		requestListService("0");
	}
	
	private void initRecyclerView(){
		StockInfoScrollView scrollView = (StockInfoScrollView)findViewById(R.id.treasure_list_scroll_view);
		scrollView.setScrollViewChangeListener(new ScrollViewChangeListener() {
			@Override
			public void onScrollChanged(StockInfoScrollView scrollView, int x, int y, int oldx, int oldy) {
				int scrollY = scrollView.getScrollY();
				// Three bands: at the top the toolbar is fully transparent with a light icon;
				// within the first 54dp alpha grows linearly; beyond that it is opaque with a dark
				// icon and a shadow. For example, if 54dp is 162px, scrollY 81 gives scale 0.5 and
				// alpha 127.
				if(scrollY <= 0){
					toolbar.setBackgroundColor(Color.argb(0, 255,255,255));
					toolbar.setTitleTextColor(Color.argb(0, 255,255,255));
					toolbar.setNavigationIcon(R.drawable.back_light_selector);
					treasureShadow.setVisibility(View.INVISIBLE);
				} else if (scrollY > 0 && scrollY <= Utils.dip2px(54)) {
					float scale = (float) scrollY / Utils.dip2px(54);
					float alpha = 255 * scale;
					// The shadow is left unchanged in this middle band, so it keeps the state of
					// the band last passed through.
					toolbar.setNavigationIcon(R.drawable.back_light_selector);
					toolbar.setTitleTextColor(Color.argb((int) alpha, 0, 0, 0));
					toolbar.setBackgroundColor(Color.argb((int) alpha, 255,255,255));
				} else {
					toolbar.setBackgroundColor(Color.argb(255, 255,255,255));
					toolbar.setNavigationIcon(R.drawable.back_dark_selector);
					toolbar.setTitleTextColor(Color.argb(255, 0, 0, 0));
					treasureShadow.setVisibility(View.VISIBLE);
				}
			}
		});
		
		scrollView.setOnScrollToBottomLintener(new StockInfoScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				// Repeated bottom callbacks while a page is pending send no new request, and none
				// are sent once hasMoreData is false.
				if(!isLoadingMore && hasMoreData){
					action = "up";
					requestListService(lastResourceId);
					// Cleared again in doMessage when the more-data reply arrives.
					isLoadingMore = true;
				}
			}
		});
		
		mRecyclerView = (WrapRecyclerView)findViewById(R.id.recycler_view_item);
		// Column "1" gets a two-column grid; every other column gets a vertical list.
		if("1".equals(columnId)){
			GridLayoutManager layoutManager = new GridLayoutManager(mContext,2) {
				// Vertical scrolling is turned off so the outer scroll view does all scrolling and
				// bottom detection.
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext,R.color.treasure_line_light, 1,1));
		} else {
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, Utils.dip2px(8), R.color.treasure_line_light, false, 0, 0));
		}
		
		treasureShadow = findViewById(R.id.treasure_shadow);
		
		// Inflated with the RecyclerView as parent only to get layout params; it is attached
		// later, and only when the first page has at least five items.
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, mRecyclerView, false);
		progressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_load_progress);
		progressBar.getIndeterminateDrawable().setColorFilter(0xffe94b4b, PorterDuff.Mode.SRC_IN);
		tvNoData = (TextView) footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
		adapter = new TreasureItemAdapter(this);
		mRecyclerView.setAdapter(adapter);
		
		adapter.setOnItemClickListener((itemView, treasureItemModel)->{
			Intent intent = new Intent(mContext, DataBankWebViewActivity.class);
			// Both extras come from the first entry of the item's content list, so each item needs
			// at least one entry.
			intent.putExtra("databankUrl", ((TreasureItemModel) treasureItemModel.getContentJson().get(0)).getTreasureboxUrl());
			intent.putExtra("DatabankId", ((TreasureItemModel) treasureItemModel.getContentJson().get(0)).getTreasureboxId());
			mContext.startActivity(intent);
			/**
			 * 宝典中心列表点击埋点
			 */
			CowboyAgent.clickEvent("1003", treasureItemModel.getResourceId());
		});
	}
	
	private void initData(){
		Intent intent = getIntent();
		columnId = intent.getStringExtra("treasureListColumnId");
		titleName = intent.getStringExtra("treasureListName");
		introduce = intent.getStringExtra("treasureListIntroduce");
	}

	
	private void initToolbar(){
		mContext = this;
		layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
		headView = (ImageView) findViewById(R.id.treasure_list_head_view);
		treasureShadow = findViewById(R.id.treasure_shadow);
		toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
		toolbar.setTitle(titleName);
		// The title starts transparent; the scroll listener brings it in as the page scrolls.
		toolbar.setTitleTextColor(Color.argb(0, 0, 0, 0));
		toolbar.setNavigationIcon(R.drawable.back_light_selector);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
		
		titleView = (TextView) findViewById(R.id.introduce_title_view);
		introduceView = (TextView) findViewById(R.id.introduce_view);

		// Empty extras leave the layout's default texts in place.
		if(!TextUtils.isEmpty(titleName)){
			titleView.setText(titleName);
		}
		if(!TextUtils.isEmpty(introduce)){
			introduceView.setText(introduce);
		}
	}
	
	private void requestListService(final String lastResourceId) {
		// A "down" load resets both flags so a fresh first page can page again; "up" leaves them
		// to the bottom listener and doMessage.
		if(action.equals("down")){
			isLoadingMore = false;
			hasMoreData = true;
		}
		TreasureListAsyncTask treasureListAsyncTask = new TreasureListAsyncTask();
		treasureListAsyncTask.setHandler(handler);
		treasureListAsyncTask.setAction(action);
		treasureListAsyncTask.setColumnId(columnId);
		treasureListAsyncTask.setLastResourceId(lastResourceId);
		treasureListAsyncTask.execute();
	}
	
	@Override
	protected void doMessage(Message msg) {
		Bundle msgData = msg.getData();
		String status = msgData.getString("status");
		String statusInfo = msgData.getString("statusInfo");
		// The status is not checked for null; a missing status simply fails the "1200" test below.
		loadingView.setVisibility(View.INVISIBLE);
		
		if(msg.what== CowboyHandlerKey.TREASURE_LIST_HANDLER_KEY) {//第一次下方加载数据
			if("1200".equals(status)){
				TreasureListResponse list = (TreasureListResponse)msgData.get("treasureList");
				if(list!= null){
					if(!TextUtils.isEmpty(list.getListPageBackColor())) {
						// The server value is sent without "#"; after the prefix it must be a
						// valid colour string, or Color.parseColor throws
						// IllegalArgumentException.
						layoutHead.setBackgroundColor(Color.parseColor("#" + list.getListPageBackColor()));
					}
					
					if(list.getListPagePicUrl()!= null){
						Glide.with(mContext)
								.load(list.getListPagePicUrl())
								.apply(new RequestOptions().placeholder(R.drawable.list_box_head)
										.error(R.drawable.list_box_head))
								.into(headView);
					}else {
						headView.setBackgroundResource(R.drawable.list_box_head);
					}
					if(!TextUtils.isEmpty(list.getName())){
						titleName = list.getName();
						titleView.setText(titleName);
					}
					if(!TextUtils.isEmpty(list.getIntroduce())){
						introduce = list.getIntroduce();
						introduceView.setText(introduce);
					}
					
					// The cursor is taken even when the resource list is null.
					lastResourceId = list.getLastResourceId();
					ArrayList<TreasureResourceItemModel> treasureList = list.getResourceList();
					if(treasureList != null){
						adapter.setList(treasureList);
						// A first page of fewer than five items is treated as the last one; for
						// example, 3 items set hasMoreData to false, and no footer or further
						// request follows.
						if(treasureList.size() >= 5) {
							hasMoreData = true;
							// Only onCreate issues a "down" request, so the footer is added at
							// most once per successful first load.
							mRecyclerView.addFooterView(footerView);
						} else {
							hasMoreData = false;
						}
					}
				}  else {
					Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (msg.what== CowboyHandlerKey.MORE_TREASURE_LIST_HANDLER_KEY){//加载更多数据
			// Cleared before the status check, so a failed page can be retried on the next bottom
			// scroll.
			isLoadingMore = false;
			if("1200".equals(status)){
				TreasureListResponse moreList = (TreasureListResponse)msgData.get("treasureList");
				if(moreList!= null){
					if(moreList.getResourceList() != null && !moreList.getResourceList().isEmpty()) {
						// The cursor advances only when the page actually has items.
						lastResourceId = moreList.getLastResourceId();
						adapter.setList(moreList.getResourceList());
						adapter.notifyDataSetChanged();
						hasMoreData = true;
					} else {
						// A missing or empty resource list marks the end: the footer spinner is hidden, the
						// end-of-data text is shown, and paging stops.
						progressBar.setVisibility(View.GONE);
						tvNoData.setText(mContext.getResources().getString(R.string.tip_load_end_of_data));
						hasMoreData = false;
					}
				}  else {
					Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
				}
			} 
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// columnId is passed as the page parameter, so each category is tracked separately.
		CowboyAgent.pageOn("TREASURE_LIST", columnId, "", "1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		CowboyAgent.pageOff("TREASURE_LIST", columnId, "", "1");
	}
}
