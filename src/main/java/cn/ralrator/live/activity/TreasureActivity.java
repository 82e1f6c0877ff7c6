/*
 * Shows a category screen. Each resume starts a TreasureAsyncTask, and its result comes back
 * through the inherited handler to doMessage. On success, doMessage fills a category grid in the
 * RecyclerView header and a list of index items below it. onCreate must build every view before
 * onResume fires the request, because doMessage touches loadingView, wrapRecyclerView,
 * nowifi_layout and the grid adapter. Tapping a grid cell opens TreasureListActivity with that
 * category's column id, name and introduction as extras.
 */
package cn.ralrator.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.TreasureAdapter;
import cn.ralrator.live.adapter.TreasureCategoryAdapter;
import cn.ralrator.live.asyncTask.TreasureAsyncTask;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.TreasureCategoryModel;
import cn.ralrator.live.protocol.to.TreasureResponse;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯长宝典
 *
 */
public class TreasureActivity extends BasicActivity implements AdapterView.OnItemClickListener {
	
	private Context mContext;
	private WrapRecyclerView wrapRecyclerView;
	private TreasureAdapter treasureAdapter;
	/**
	 * Replaced by the response's column list on each successful load, then handed to the grid
	 * adapter.
	 */
	public List<TreasureCategoryModel> treasureCategoryList = new ArrayList<>();
	private TreasureCategoryAdapter treasureCategoryAdapter;
	private GridView grid;
	private LinearLayout nowifi_layout;//网络错误layout
	private LoadingView loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.treasure_layout);
		mContext = this;
		initToolbar();//toolBar初始化
		initRecyclerTreasureItem();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, not only on create, so returning from a category
		// screen reloads the data.
		requestService();
		CowboyAgent.pageOn("TREASURE", "0", "", "1");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		CowboyAgent.pageOff("TREASURE", "0", "", "1");
	}
	
	/**
	 * toolBar 初始化
	 * */
	private void initToolbar(){
		// The title comes only from the caller's "titleName" extra.
		String titleName = getIntent().getStringExtra("titleName");
		Toolbar toolbar = (Toolbar)findViewById(R.id.treasure_tool_bar);
		toolbar.setTitle(titleName);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.back_dark_selector);
		toolbar.setNavigationOnClickListener(view -> onBackPressed());
	}
	
	/**
	 * 初始化recyclerView TreasureItem
	 * */
	private void initRecyclerTreasureItem(){
		wrapRecyclerView = (WrapRecyclerView)findViewById(R.id.recycler_view_treasure_item);
		wrapRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
		treasureAdapter = new TreasureAdapter(this);
		wrapRecyclerView.setAdapter(treasureAdapter);
		// The header holds the category grid, so initHeader must run before setTreasureData uses
		// grid and treasureCategoryAdapter.
		initHeader();//header初始化
		initFooter();//footer初始化
		nowifi_layout = (LinearLayout)findViewById(R.id.treasure_no_wifi_layout);
		loadingView = (LoadingView)findViewById(R.id.lv_treasure) ;
		
	}
	
	/**
	 * 初始化footer头布局
	 * */
	private void initFooter(){
		LinearLayout footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.treasure_footer_layout, null);
		wrapRecyclerView.addFooterView(footerView);
	}
	
	/**
	 * 初始化header头布局
	 * */
	private void initHeader(){
		// Inflated without a parent, so the root's own layout attributes are not turned into
		// layout params here.
		LinearLayout headView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.treasure_layout_head, null);
		wrapRecyclerView.addHeaderView(headView);
		grid = (GridView)headView.findViewById(R.id.treasure_category);
		treasureCategoryAdapter = new TreasureCategoryAdapter(this);
		grid.setAdapter(treasureCategoryAdapter);
		grid.setOnItemClickListener(this);
	}
	
	
	@Override
	protected void doMessage(Message msg) {
		// The loading view is hidden for every message, whether it succeeds or fails.
		loadingView.setVisibility(View.GONE);
		Bundle msgData = msg.getData();
		String status = msgData.getString("status");
		String statusInfo = msgData.getString("statusInfo");
		// A missing status counts as a connection failure: a generic toast is shown and nothing
		// else changes.
		if(status == null){
			Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		if(msg.what== CowboyHandlerKey.TREASURE_HANDLER_KEY){//完成第一次请求数据
			// Any other status under this key is dropped silently, with the list and error layout
			// left as they were.
			if("1200".equals(status)){
				TreasureResponse response = (TreasureResponse)msgData.get("treasure");
				if(response != null){
					wrapRecyclerView.setVisibility(View.VISIBLE);//显示列表
					nowifi_layout.setVisibility(View.GONE);//隐藏网络错误
					setTreasureData(response);//设置宝典数据
				} else {
					// A success status without a payload shows the server's statusInfo text.
					Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * 获取主题接口宝典服务  异步请求
	 * */
	protected void requestService() {
		TreasureAsyncTask treasureListAsyncTask = new TreasureAsyncTask();
		treasureListAsyncTask.setHandler(handler);
		treasureListAsyncTask.execute();
	}
	
	//设置页面内容
	private void setTreasureData(TreasureResponse response){
		if(response.getColumnList()!=null){
			treasureCategoryList.clear();
			treasureCategoryList = response.getColumnList();
			treasureCategoryAdapter.setTreasureCategoryList(treasureCategoryList);
			// The grid sits inside a RecyclerView header, so its height is set explicitly from its
			// rows rather than left to scroll.
			setListViewHeightBasedOnChildren(grid);
			treasureCategoryAdapter.notifyDataSetChanged();
		}
		
		// A null index list keeps whatever the list adapter already holds.
		if(response.getIndexList() != null){
			treasureAdapter.setCategoryModels(response.getIndexList());
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterViewParent, View adapterView, int position, long l) {
		// The position maps straight to the adapter item, because the grid itself has no header
		// rows.
		TreasureCategoryModel treasureCategoryModel = (TreasureCategoryModel)treasureCategoryAdapter.getItem(position);
		String columnId = treasureCategoryModel.getColumnId();
		Intent intent = new Intent();
		intent.setClass(this, TreasureListActivity.class);
		intent.putExtra("treasureListColumnId", columnId);
		intent.putExtra("treasureListName", treasureCategoryModel.getName());
		intent.putExtra("treasureListIntroduce", treasureCategoryModel.getIntroduce());
		mContext.startActivity(intent);
	}
	
	/**
	 * 手动计算grid高度
	 * */
	private void setListViewHeightBasedOnChildren(GridView gridView) {
		// 获取listview的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 固定列宽，有多少列
		int totalHeight = 0;
		// Items are grouped four to a row, and the first item of each group is measured as that
		// row's height; for example, 10 items give i = 0, 4, 8, so three rows are summed.
		int column = 4;
		for (int i = 0, len = listAdapter.getCount(); i < len; i+= column) {  //listAdapter.getCount()返回数据项的数目
			// 获取listview的每一个item
			View listItem = listAdapter.getView(i, null, gridView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
			// natural size.
			listItem.measure(0, 0);   //计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
		}
		
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// The height is only the summed row heights; no spacing between rows is added.
		params.height = totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		gridView.setLayoutParams(params);
		
	}

}
