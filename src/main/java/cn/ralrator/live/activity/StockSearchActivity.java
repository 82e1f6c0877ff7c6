/*
 * Drives the stock search screen. At start it fetches a hot-stock list and, when
 * CowboySetting.VALID_ID is non-empty, the user's own stock list; the replies are routed in
 * doMessage by msg.what. Each change in the SearchView text upper-cases the text and starts one
 * search task, and searchSeq tags each request so only the newest reply is passed on, which shows
 * the result list and hides the hot grid. Clearing the text swaps back to the hot grid and empties
 * the results. Tapping a hot item or a result row opens IndividualDetailActivity with the stock's
 * name and code; a row's concern checkbox either runs an add or cancel task when logged in, or
 * sends the user to LoginActivity.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ralrator.live.R;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.asyncTask.IndividualAsyncTask;
import cn.ralrator.live.asyncTask.PersonStocksListAsyncTask;
import cn.ralrator.live.asyncTask.StockConcernedAddAsyncTask;
import cn.ralrator.live.asyncTask.StockConcernedCancelAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.adapter.HotStockAdapter;
import cn.ralrator.live.adapter.StockSearchResultAdapter;
import cn.ralrator.live.model.PersonStock;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.protocol.to.PersonalStockInfoResponse;
import cn.ralrator.live.protocol.to.StockIndividualResponse;
import cn.ralrator.live.quotes.searchStock.SearchStockAsync;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;
import cn.ralrator.live.quotes.searchStock.model.SearchStockResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 股票搜索页面
 */
public class StockSearchActivity extends BasicActivity implements HotStockAdapter.OnResultListener{
	/**
	 * Request code checked in onActivityResult; a reply is used only when it comes back with this
	 * code and RESULT_OK.
	 */
	private static final int CODE_STOCK_INFO = 1;

	private SearchView searchView;

	// 热搜股票gridview外部控件
	private LinearLayout ll_hot_search;

	private RecyclerView recyclerView;

	//搜索结果的 adapter
	private StockSearchResultAdapter adapter;

	private HotStockAdapter hotStockAdapter;

	/**
	 * Adapter position of the row last tapped to open details; onActivityResult writes the
	 * returned concern state back to this row.
	 */
	private int positionItemClick = 0;

	// Sequence number of the latest search request; responses from older requests are dropped.
	private int searchSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_search);

		initView();
		asyncTaskHotStock();
		// The personal list is fetched only when VALID_ID is non-empty; its codes mark which
		// search results the user already follows.
		if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
			asyncTaskMyStockList();
		}
	}

	/**
	 * 初始化所有控件
	 */
	private void initView() {
		//toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_search);
		initToolbar(toolbar);
		// 搜索view
		searchView=(SearchView) findViewById(R.id.search_view);
		initSearchView(searchView);

		// 热搜
		ll_hot_search=(LinearLayout) findViewById(R.id.ll_hot_search);
		GridView hotGridView = (GridView) findViewById(R.id.gv_hot_search);
		// hotsearch adapter
		hotStockAdapter=new HotStockAdapter(this,this);
		hotGridView.setAdapter(hotStockAdapter);

		//搜索结果 recycler view
		recyclerView = (RecyclerView) findViewById(R.id.rv_search_result);
		initRecyclerView(recyclerView);
	}

	private void initToolbar(Toolbar toolbar) {
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.back_dark_selector);
		toolbar.inflateMenu(R.menu.search_act);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
				onBackPressed();
			}
		});
	}

    private void initSearchView(SearchView searchView){
		// 移除 文本输入的下划线
		transparentSearchViewUnderline(searchView);
		// 设置文本输入属性
		searchView.setInputType(InputType.TYPE_CLASS_TEXT);
		// 用于将整个搜索框展开
		searchView.setIconifiedByDefault(false);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to SearchView's default handling, since searches
				// already run on each text change.
				return false;
			}

			/**
			 * 搜索框内的文本变化时触发该方法
			 * @param newText 搜索框内的文本
			 * @return 文本为空时返回false，否则发起搜索并返回true
			 */
			@Override
			public boolean onQueryTextChange(String newText) {
				if (TextUtils.isEmpty(newText)) {
					//当输入文本为空的时候，隐藏搜索结果并将热搜显示
					recyclerView.setVisibility(View.GONE);
					ll_hot_search.setVisibility(View.VISIBLE);
					//搜索结果清空
					searchSeq++;
					// Bumping searchSeq just before this makes any search still in flight fail its
					// sequence check, so a late reply cannot refill the list the user just
					// cleared.
					adapter.setStocks(null);
					return false;
				}
				// Input is upper-cased so letter codes match regardless of case; every keystroke
				// starts a new task, and only the latest task's results are shown.
				searchStockRequest(newText.toUpperCase());
				// Returning true marks the text change as handled by this listener.
				return true;
			}
		});


	}

	private void initRecyclerView(RecyclerView recyclerView) {
		// 设置固定大小
		recyclerView.setHasFixedSize(true);
		//设置layoutManager
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The second argument is the row padding in dp.
		adapter = new StockSearchResultAdapter(this, 8);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemActionListener(new StockSearchResultAdapter.OnItemActionListener() {
			@Override
			public void onItemClick(View view, PersonStock data, int position) {
				//1.记录当前位置
				positionItemClick = position;
				//2.跳转股票详情
				startActStockInfo(data);
			}

			// Called from the result list when a row's concern checkbox is tapped;
			// value.isChecked() is read as the state the user now wants.
			@Override
			public void onConcernClick(CheckBox value, PersonStock data, int position) {
				//1.判断是否已经登录
				if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
					//true -- 判断以前的状态   调用关注/取消关注接口   通知数据修改
					clickConcernStockBtn(value.isChecked(), data, position);
					return;
				}
				//2.跳转登录页面
				//关注按钮进行股票关注操作时，将键盘给分离并关闭
				closeSoftInput(searchView);
				// Not logged in: the login screen opens and the checkbox is flipped back below, so
				// the row does not show a follow that was never sent.
				startActivity(new Intent(StockSearchActivity.this, LoginActivity.class));
				//3.还原状态
				value.setChecked(!value.isChecked());
			}
		});
	}

	@Override
	protected void doMessage(Message msg) {
		super.doMessage(msg);
		Bundle bundle = msg.getData();
		// Message codes route task results: PERSON_STOCK_LIST carries the personal stock list, 4130 search
		// results, STOCK_INDIVIDUAL_HANDLER_KEY hot searches.
		if (msg.what == CowboyHandlerKey.PERSON_STOCK_LIST) {
			//获取自选股列表
			dealWithMyStockList(bundle);
		} else if (msg.what == CowboyHandlerKey.SEARCH_STOCK) {
			// The result list is made visible here while dealWithSearchResult hides the hot grid,
			// so any search reply swaps the two views, even one with no data.
			recyclerView.setVisibility(View.VISIBLE);
			dealWithSearchResult(bundle);
		} else if (msg.what == CowboyHandlerKey.STOCK_INDIVIDUAL_HANDLER_KEY) {
			dealWithHotSearchResult(bundle);
		}
	}

	private void dealWithHotSearchResult(Bundle bundle) {
		String status=bundle.getString("status");
		String statusInfo=bundle.getString("statusInfo");
		// Only a status of "10000" with a non-empty stock list replaces the hot grid; any other
		// reply leaves the grid as it was and shows no message.
		if ("10000".equals(status)) {
			StockIndividualResponse response = bundle.getParcelable("response");
			if (response != null) {
				ArrayList<RankStockModel> rankStocks=response.getStocks();
				if (rankStocks != null && rankStocks.size() != 0) {
					hotStockAdapter.setList(rankStocks);
				}
			}
		}
	}

	private void asyncTaskHotStock(){
		IndividualAsyncTask asyncTask=new IndividualAsyncTask();
		asyncTask.setHandler(handler);
		asyncTask.execute();
	}

	private void asyncTaskMyStockList() {
		PersonStocksListAsyncTask myStockTask = new PersonStocksListAsyncTask(handler);
		myStockTask.execute();
	}

	private void searchStockRequest(String keyWord){
		// Each request takes the next sequence number; e.g. typing "6" then "60" gives seq 1 and
		// 2, so if the reply for "6" arrives after the second keystroke, 1 != 2 and it is dropped.
		final int seq = ++searchSeq;
		// A private main-looper handler sits between the task and the shared handler so each reply
		// can be checked against the seq captured for its own request.
		SearchStockAsync task=new SearchStockAsync(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (seq == searchSeq) {
					// Message.obtain(msg) forwards a copy, because the incoming message is
					// recycled by its looper once this handleMessage returns.
					handler.sendMessage(Message.obtain(msg));
				}
			}
		}, keyWord);
		task.execute();
	}

	/**
	 *处理搜索结果
	 * @param bundle
	 */
	private void dealWithSearchResult(Bundle bundle) {
		// 热搜结果展示界面隐藏
		ll_hot_search.setVisibility(View.GONE);

		String status=bundle.getString("status");
		String statusInfo=bundle.getString("statusInfo");

		SearchStockResponse response=bundle.getParcelable("response");

		// A missing response clears the list and shows statusInfo as a toast; otherwise the
		// response's stock list is shown as it is.
		if (response==null) {
			adapter.setStocks(null);
			showToast(statusInfo);
			return;
		}

		List<SearchStockModel> searchList=response.getStockList();
		adapter.setStocks(searchList);
	}


	/**
	 * 移除 ActionBarSearchView 的下划线
	 *
	 * @param searchview
	 */
	private void transparentSearchViewUnderline(SearchView searchview) {
		if (searchview != null) {
			try {
				Class<?> argClass = searchview.getClass();
				// mSearchPlate是SearchView的一个内部变量
				Field ownField = argClass.getDeclaredField("mSearchPlate");
				// The field is private in SearchView, so access must be opened before it can be
				// read.
				ownField.setAccessible(true);
				View mView = (View) ownField.get(searchview);
				mView.setBackgroundColor(Color.TRANSPARENT);
			} catch (Exception e) {
				// If the field is absent, null or not a View, the exception is only printed and
				// the search box keeps its underline.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 跳转到个股详情页面
	 */
	private void startActStockInfo(PersonStock data) {
		String stockCode = data.getStockCode();
		String stockName = data.getStockName();

		Intent toStockInfo = new Intent(this, IndividualDetailActivity.class);
		toStockInfo.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
		toStockInfo.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
		startActivity(toStockInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The "concerned" extra defaults to false when absent and is applied to the row saved in
		// positionItemClick.
		if (resultCode == RESULT_OK && requestCode == CODE_STOCK_INFO) {
			boolean concerned = data.getBooleanExtra("concerned", false);
			adapter.setConcerned(positionItemClick, concerned);
		}
	}

	/**
	 * 点击每一项关注按钮的逻辑处理
	 *
	 * @param checked 需要修改的状态
	 * @param data
	 * @param position
	 */
	private void clickConcernStockBtn(boolean checked, PersonStock data,int position) {
		//修改当前关注按钮的状态
		adapter.setConcerned(data.getStockCode(), checked,position);
		// The row is updated before the request is sent, so the checkbox and the adapter agree at
		// once; checked picks add (true) or cancel (false).
		if (checked) {
			concernStock(data.getStockCode(), data.getStockName());
		} else {
			cancelConcernStock(data.getStockCode());
		}
	}

	/**
	 * 请求取消关注接口
	 *
	 * @param stockCode
	 */
	private void cancelConcernStock(String stockCode) {
		StockConcernedCancelAsyncTask task = new StockConcernedCancelAsyncTask(handler, stockCode);
		task.execute();
	}

	/**
	 * 请求关注接口
	 *
	 */
	private void concernStock(String stockCode, String stockName) {
		StockConcernedAddAsyncTask concernTask = new StockConcernedAddAsyncTask(handler, stockCode, stockName);
		concernTask.execute();
	}

	/**
	 * 处理返回的自选股列表
	 *
	 * @param bundle
	 */
	private void dealWithMyStockList(Bundle bundle) {
		String status = bundle.getString("status");
		bundle.getString("statusInfo");
		PersonalStockInfoResponse response = bundle.getParcelable("response");
		// Only status "1200" with a response is used; any other reply, or an empty list, leaves
		// the adapter's concerned codes unchanged.
		if ("1200".equals(status) && response != null) {
			ArrayList<PersonStock> myStock = response.getMyStockList();
			if (myStock != null && !myStock.isEmpty()) {
				//my stock cache collection
				HashSet<String> stocks = new HashSet<String>();
				// Codes go into a set, so duplicates collapse and the adapter can test each result
				// row by its code.
				for (PersonStock stock : myStock) {
					stocks.add(stock.getStockCode());
				}
				adapter.setConcernedCodes(stocks);
			}
		}
	}

	@Override
	public void sendResult(RankStockModel stockModel) {
		// A null model is ignored; otherwise this opens the same detail screen as a result-row
		// tap, using the hot item's name and code.
		if(null !=stockModel){
			String stockName = stockModel.getStockName();
			String stockCode=stockModel.getStockCode();
			Intent toStockInfo = new Intent(StockSearchActivity.this, IndividualDetailActivity.class);
			toStockInfo.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
			toStockInfo.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
			startActivity(toStockInfo);
		}
	}
}
