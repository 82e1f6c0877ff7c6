/*
 * Shows a paged list of announcements for one stock. onCreate reads the stock code and display
 * name from the intent, builds the toolbar and RecyclerView, then requests the first page with an
 * empty minId. AnnounmentAyncTask posts its result to the activity handler, and doMessage routes
 * it by msg.what to first-load or load-more handling, both of which can end in setInfoData. minId,
 * canLoadMore and isLoadingMore are shared between the scroll listener, which asks for further
 * pages, and setInfoData, which updates them after each page arrives.
 */
package cn.ralrator.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.PostAdapter;
import cn.ralrator.live.asyncTask.AnnounmentAyncTask;
import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.protocol.to.AnnounmentResponse;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends BasicActivity{


	private Activity mActivity;
	/**
	 * Holds every announcement loaded so far across pages; the adapter is given this list, and the
	 * scroll listener compares the last visible position against its size.
	 */
	private ArrayList<AnnounmentModel> allList = new ArrayList<AnnounmentModel>();
	/**
	 * Set only when the latest page had more than 10 items; while it is false the scroll listener
	 * requests nothing.
	 */
	private boolean canLoadMore = false;
	/**
	 * Keeps a second load-more request from being sent while one is pending; it is set just before
	 * the request and cleared by setInfoData or on a failed load-more.
	 */
	private boolean isLoadingMore = false;
	private int lastVisibleItem;
	private LinearLayout ll_loading_result;
	private TextView tv_loading_result;
	private ImageView iv_loading_result;
	private String stockInfo;
	private String stockCode = "";
	private PostAdapter postAdapter;
	/**
	 * Paging cursor: empty for the first request, then the detail id of the last item of the most
	 * recent page, which is passed to the next request.
	 */
	private String minId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);

		mActivity = PostListActivity.this;
		Intent intent=getIntent();
		stockInfo = intent.getStringExtra("stockInfo");
		stockCode = intent.getStringExtra("stockCode");
		initView();
		initRecyleView();
		getDataFromService(minId);
	}


	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.back_dark_selector);
		toolbar.setTitle(stockInfo + "-公告");
		toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.text_color));
		setSupportActionBar(toolbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PostListActivity.this.onBackPressed();
			}
		});
		ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
		tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
		iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);

	}
	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initRecyleView() {
		RecyclerView recyleView_news = (RecyclerView) findViewById(R.id.recyleView_news);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		recyleView_news.setLayoutManager(layoutManager);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyleView_news.setHasFixedSize(true);
		recyleView_news.setNestedScrollingEnabled(false);
		postAdapter = new PostAdapter(mActivity);
		recyleView_news.setAdapter(postAdapter);
		recyleView_news.setItemAnimator(new DefaultItemAnimator());
		postAdapter.setOnClickItemListener(new PostAdapter.OnClickItemListener() {
			@Override
			public void onClictItem(AnnounmentModel item) {
				Intent intent = new Intent(mActivity, NewsDetailActivity.class);
				intent.putExtra("newsId", item.getDetailId());
				intent.putExtra("title", PostListActivity.this.getString(R.string.placard));
				intent.putExtra("stockInfo",stockInfo);
				startActivity(intent);
			}
		});
		// Asks for the next page only when the last visible position is the last index of allList,
		// the user is scrolling down (dy > 0), no request is pending and the previous page was
		// full; e.g. with 20 items loaded, reaching position 19 while scrolling down sends minId
		// once, and isLoadingMore blocks repeats until a reply arrives.
		recyleView_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = layoutManager
						.findLastVisibleItemPosition();
				if (lastVisibleItem == (allList.size() -1)) {
					if (dy > 0) {
						if (!isLoadingMore) {
							if (canLoadMore) {
								isLoadingMore = true;
								getDataFromService(minId);
							}
						}
					}
				}
			}


		});
	}
	/**
	 * Each call builds a new task with stockCode and the given cursor; the reply arrives later in
	 * doMessage through the handler.
	 */
	private void getDataFromService(String minId){
		AnnounmentAyncTask mAyncTask = new AnnounmentAyncTask();
		mAyncTask.setStockCode(stockCode);
		mAyncTask.setMinId(minId);
		mAyncTask.setUrl("https://f10.stocks.example/company/announment");
		mAyncTask.setHandler(handler);
		mAyncTask.execute();
	}

	@Override
	protected void doMessage(Message msg) {
		Bundle data = msg.getData();
		String status = data.getString("status");//返回码
		String statusInfo = data.getString("statusInfo");
		if(msg.what == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY){
			// A null status ends the first load with the no-network panel and leaves the list
			// unchanged.
			if (status == null) {
				ll_loading_result.setVisibility(View.VISIBLE);
				iv_loading_result.setImageResource(R.drawable.no_network);
				tv_loading_result.setText(getString(R.string.no_network));
				return;
			}
			AnnounmentResponse response = data.getParcelable("response");
			// A null response with a non-null status leaves the screen as it is.
			if(response != null){
				// Only status "10000" can fill the list; any other status shows the load-failed
				// panel, and an empty page shows the no-data panel without calling setInfoData.
				if("10000".equals(status)){
					List<AnnounmentModel> postModel = response.getAnnounment();
					if(postModel == null || postModel.size() == 0){
						ll_loading_result.setVisibility(View.VISIBLE);
						iv_loading_result.setImageResource(R.drawable.no_data);
						tv_loading_result.setText(getString(R.string.noData));
					}else{
						setInfoData(msg.what,response);
						ll_loading_result.setVisibility(View.GONE);
					}

				}else {
					ll_loading_result.setVisibility(View.VISIBLE);
					iv_loading_result.setImageResource(R.drawable.load_failed);
					tv_loading_result.setText(getString(R.string.load_failed));
				}
			}

		}else if(msg.what == CowboyHandlerKey.F10_ANNOUNMENT_MORE_HANDLER_KEY){
			// A failed load-more clears isLoadingMore, so a later scroll can send another request.
			if (status == null) {
				isLoadingMore = false;
				showToast(R.string.tip_connect_io_exception);
				return;
			}
			AnnounmentResponse response = data.getParcelable("response");
			if(response != null){
				if("10000".equals(status)){
					setInfoData(msg.what,response);
				}else{
					isLoadingMore = false;
					showToast(statusInfo);
				}
			}else{
				isLoadingMore = false;
			}
		}
	}

	/**
	 * Applies a page to allList: a first-load reply replaces the list and a load-more reply
	 * appends to it. In both cases minId becomes the last item's detail id, and a page of more
	 * than 10 items sets canLoadMore and footer type 1.
	 */
	private void setInfoData(int msgWhat,AnnounmentResponse response){

		List<AnnounmentModel> postModel = response.getAnnounment();
		if(msgWhat == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY){
			allList.clear();
			if(postModel != null && postModel.size() != 0){
				minId = String.valueOf(postModel.get(postModel.size() - 1).getDetailId());
				allList.addAll(postModel);
				postAdapter.setList(allList,true);
				// Example: 15 items whose last detail id is 987 give minId "987", canLoadMore true
				// and footer 1; exactly 10 items give footer 3 and stop paging.
				if(postModel.size() > 10){
					canLoadMore = true;
					postAdapter.setFootViewType(1);
				}else{
					postAdapter.setFootViewType(3);
					canLoadMore = false;
				}

			}
			postAdapter.notifyDataSetChanged();

		}else if(msgWhat == CowboyHandlerKey.F10_ANNOUNMENT_MORE_HANDLER_KEY){
			// An empty load-more page sets footer type 2 and returns before isLoadingMore is
			// cleared, so scrolling sends no further request after it.
			if (postModel.size() <= 0) {
				postAdapter.setFootViewType(2);
				postAdapter.notifyDataSetChanged();
				return;
			}
			if(postModel.size() != 0){
				minId = String.valueOf(postModel.get(postModel.size() - 1).getDetailId());
				allList.addAll(postModel);
				postAdapter.setList(allList,true);

			}
			// A load-more page of 10 or fewer items ends paging with footer type 2, whereas a
			// short first page uses type 3.
			if(postModel.size() > 10){
				canLoadMore = true;
				postAdapter.setFootViewType(1);
			}else{
				postAdapter.setFootViewType(2);
				canLoadMore = false;
			}
			// Cleared only after the new rows are in allList, so the next size check in the scroll
			// listener sees the longer list.
			isLoadingMore = false;
			postAdapter.notifyDataSetChanged();
		}
	}
}
