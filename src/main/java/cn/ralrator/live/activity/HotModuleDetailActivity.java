/*
 * Lists the stocks of one hot sector, fetching them page by page through HotModuleDetailAsyncTask
 * and letting the user re-sort by price or by change ratio. onCreate reads title, type, average
 * ratio and sector code from the Intent, seeds the sort model with a descending ratio order,
 * builds toolbar, header and list, then requests page 1. doMessage uses msg.what to tell a
 * first-page result from a load-more result; scrolling to the bottom bumps pageNum while
 * isLoadMore is set. A header tap flips the sort state held by the adapter, redraws both arrows,
 * resets paging and refetches page 1.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.QuotesListAdapter;
import cn.ralrator.live.asyncTask.HotModuleDetailAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.model.StockListModel;
import cn.ralrator.live.protocol.to.HotModuleDetailResponse;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点板块-板块详情界面
 */
public class HotModuleDetailActivity extends BasicActivity implements View.OnClickListener {

    private LinearLayout ll_loading_result;
    private ProgressBar progressBar;
    private TextView loadmore_text;
    private ImageView iv_loading_result;
    private TextView tv_loading_result;
    private ListView recyclerView;
    private String title = "";
    private String type = "";
    private ConstraintLayout cl_title_person_stock;
    private TextView tv_stock_price_title;
    private TextView tv_stock_radio_title;

    /**
     * 1-based page sent to the server; the scroll listener raises it and failed load-mores step it
     * back.
     */
    private int pageNum = 1; //默认第一页
    /**
     * Each header click sets its own sort string to "asc" or "desc" and clears the other to "", so
     * after a click only one of the two is non-empty.
     */
    private String priceSort = "";//操盘现价排序
    private String pxChgRatioSort = "desc";//操盘涨跌幅度排序(默认desc)
    private QuotesListAdapter mAdapter;
    /**
     * Indexed by the two draw methods: 0 is the up arrow, 1 the down arrow, 2 the neutral icon.
     */
    private Drawable[] drawablesStockSort;
    /**
     * A page with more than this many rows is taken to mean more may follow; for example 10 rows
     * turns paging on and adds the footer, 8 rows turns it off.
     */
    private static final int defaultNum = 8;
    /**
     * Accumulates rows across pages so a load-more can hand the whole list to the adapter; cleared
     * on every re-sort.
     */
    private List<StockListModel> allList = new ArrayList<>();
    private View footer;
    /**
     * Gates the scroll-triggered fetch; set only by a first page or load-more larger than
     * defaultNum.
     */
    private boolean isLoadMore = false;
    /**
     * One instance shared with every request and updated in place on header clicks.
     */
    private SortModel sortModel;
    /**
     * Shown, formatted as a percent, as the toolbar subtitle.
     */
    private String avgPxChRatio = "";
    private String sectionCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        avgPxChRatio = intent.getStringExtra(CowboyTransDocument.STOCK_AVG_RATIO);
        sectionCode = intent.getStringExtra(CowboyTransDocument.STOCK_MODULE_CODE);

        //初始化排序条件数据
        sortModel = new SortModel();
        // The model is filled before the first request because the task receives this same
        // instance.
        sortModel.setPriceSort(priceSort);
        sortModel.setPxChgRatioSort(pxChgRatioSort);
        // initView must run first: initRecyleView calls setRadioDrawableRight, which needs
        // tv_stock_radio_title, and the request goes last so its result finds views and adapter
        // ready.
        initView();
        initRecyleView();
        getDataFromService(pageNum, sortModel);

    }

    private void initView(){
        initToolbar();
        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);

        cl_title_person_stock = (ConstraintLayout) findViewById(R.id.cl_title_person_stock);
        tv_stock_price_title = (TextView) findViewById(R.id.tv_stock_price_title);
        tv_stock_price_title.setOnClickListener(this);
        tv_stock_radio_title = (TextView) findViewById(R.id.tv_stock_radio_title);
        tv_stock_radio_title.setOnClickListener(this);
    }
    private void initToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        String subTitle = Utils.formatDoubleDigitPercent(avgPxChRatio);
        toolbar.setTitleTextAppearance(this, R.style.HotModuleDetailTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.HotModuleDetailSubtitle);
        toolbar.setTitle(title);
        toolbar.setSubtitle(subTitle);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void initRecyleView() {
        drawablesStockSort = new Drawable[]{
                ContextCompat.getDrawable(this, R.drawable.stock_sort_up), ContextCompat.getDrawable(this, R.drawable.stock_sort_down), ContextCompat.getDrawable(this, R.drawable.stock_sort_default)};
        // Inflated once and then added to or removed from the list as paging turns on and off.
        footer = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        footer.setBackgroundColor(Color.WHITE);
        progressBar =  (ProgressBar) footer.findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text=  (TextView) footer.findViewById(R.id.pull_to_refresh_loadmore_text);
        recyclerView = (ListView) findViewById(R.id.lv_quotes_list);
        mAdapter = new QuotesListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Starting the adapter at ROSE_DOWN matches the initial "desc" ratio order the first
        // request uses, so the ratio header gets the down arrow (index 1).
        QuotesListAdapter.stockSort = StockSort.ROSE_DOWN;
        setRadioDrawableRight();
        recyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 如果下拉到最底部并且处于闲置状态时，触发上拉事件，刷新列表
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1) && isLoadMore) {
                    // Example: with 9 rows plus the footer, getCount is 10, so the next page is
                    // requested once position 9 is visible and scrolling has stopped.
                    pageNum += 1;
                    getDataFromService(pageNum, sortModel);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void getDataFromService(int pageNum, SortModel sortModel) {
        // A fresh task is built on each call because an AsyncTask instance can be executed only
        // once.
        HotModuleDetailAsyncTask asyncTask = new HotModuleDetailAsyncTask();
        asyncTask.setPageNum(String.valueOf(pageNum));
        asyncTask.setType(type);
        asyncTask.setSectionCode(sectionCode);
        asyncTask.setSortModel(sortModel);
        asyncTask.setHandler(handler);
        asyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // A null status is treated as a network failure: a first-page failure replaces the list
        // with the no-network view, a load-more failure toasts and steps the page counter back.
        if (null == status) {
            if(msg.what == CowboyHandlerKey.HOT_MODULE_DETAIL_HANDLER_KEY){
                cl_title_person_stock.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_network);
                tv_loading_result.setText(getString(R.string.no_network));
            }else if(msg.what == CowboyHandlerKey.HOT_MODULE_DETAIL_MORE_HANDLER_KEY){
                showToast(R.string.tip_connect_io_exception);
                if (pageNum > 1) {
                    pageNum -= 1;
                }

            }
        } else {
            if(msg.what == CowboyHandlerKey.HOT_MODULE_DETAIL_HANDLER_KEY) {
                HotModuleDetailResponse hotModuleResponse = data.getParcelable("response");
                if(null != hotModuleResponse) {
                    // "10000" is the only status treated as success; any other non-null status
                    // shows the load-failed view.
                    if ("10000".equals(status)) {
                        List<StockListModel> list = hotModuleResponse.getStockList();
                        if (null != list && 0 != list.size()) {
                            // allList is filled even on the first page so later pages can append
                            // to it, while the adapter gets just this page.
                            allList.addAll(list);
                            mAdapter.setValue("0", "0");
                            mAdapter.setList(list);
                            ll_loading_result.setVisibility(View.GONE);
                            cl_title_person_stock.setVisibility(View.VISIBLE);
                            if (list.size() > defaultNum) {
                                isLoadMore = true;
                                progressBar.setVisibility(View.VISIBLE);
                                loadmore_text.setText(getString(R.string.adding));
                                recyclerView.addFooterView(footer);
                            }else {
                                isLoadMore = false;
                                recyclerView.removeFooterView(footer);
                            }
                        }else{
                            cl_title_person_stock.setVisibility(View.GONE);
                            ll_loading_result.setVisibility(View.VISIBLE);
                            iv_loading_result.setImageResource(R.drawable.icon_no_order);//设置界面的图片空
                            tv_loading_result.setText(getString(R.string.noData));
                        }
                    }else{
                        cl_title_person_stock.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.load_failed);
                        tv_loading_result.setText(getString(R.string.load_failed));
                    }
                }
            }else if(msg.what == CowboyHandlerKey.HOT_MODULE_DETAIL_MORE_HANDLER_KEY && pageNum > 1) {
                HotModuleDetailResponse hotModuleResponse = data.getParcelable("response");
                if(null != hotModuleResponse) {
                    if ("10000".equals(status)) {
                        List<StockListModel> list = hotModuleResponse.getStockList();
                        if (null != list && 0 != list.size()) {
                            allList.addAll(list);
                            // The whole accumulated list is handed over, since the adapter's list
                            // is replaced rather than appended to.
                            mAdapter.setList(allList);
                            ll_loading_result.setVisibility(View.GONE);
                            if (list.size() > defaultNum) {
                                isLoadMore = true;
                                progressBar.setVisibility(View.VISIBLE);
                                loadmore_text.setText(getString(R.string.adding));
                            }
                        }else{
                            progressBar.setVisibility(View.GONE);
                            loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                            isLoadMore = false;
                        }
                    } else {
                        // On a server error the server's message is shown and the page is stepped
                        // back, so the next scroll asks for the same page again.
                        showToast(statusInfo);
                        pageNum -= 1;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both header branches share one reset sequence: flip the sort, redraw both arrows, go
            // back to page 1, empty the accumulator, drop the footer, copy the sort strings into
            // sortModel, refetch and scroll to the top.
            case R.id.tv_stock_price_title:
                onStockPriceTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                pageNum = 1;
                allList.clear();
                recyclerView.removeFooterView(footer);
                sortModel.setPriceSort(priceSort);
                sortModel.setPxChgRatioSort(pxChgRatioSort);
                getDataFromService(pageNum, sortModel);
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_stock_radio_title:
                onStockRadioTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                pageNum = 1;
                allList.clear();
                recyclerView.removeFooterView(footer);
                sortModel.setPriceSort(priceSort);
                sortModel.setPxChgRatioSort(pxChgRatioSort);
                getDataFromService(pageNum, sortModel);
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }
    private void onStockPriceTitleClick() {
        // Toggles between PRICE_DOWN and PRICE_UP; from any ratio state it starts at descending.
        // Example: ROSE_DOWN becomes PRICE_DOWN with priceSort "desc" and pxChgRatioSort "".
        StockSort stockSort1 = mAdapter.getStockSort();
        if (stockSort1 == StockSort.PRICE_DOWN) {
            mAdapter.setStockSort(StockSort.PRICE_UP);
            priceSort = "asc";
        } else if (stockSort1 == StockSort.PRICE_UP) {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
            priceSort = "desc";
        } else {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
            priceSort = "desc";
        }
        pxChgRatioSort = "";
    }

    private void onStockRadioTitleClick() {
        // Mirrors the price toggle for the ratio column: ROSE_DOWN and ROSE_UP swap, any price
        // state starts at ROSE_DOWN, and priceSort is cleared.
        StockSort stockSort2 = mAdapter.getStockSort();
        if (stockSort2 == StockSort.ROSE_DOWN) {
            mAdapter.setStockSort(StockSort.ROSE_UP);
            pxChgRatioSort = "asc";
        } else if (stockSort2 == StockSort.ROSE_UP) {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
            pxChgRatioSort = "desc";
        } else {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
            pxChgRatioSort = "desc";
        }
        priceSort = "";
    }

    private void setPriceDrawableRight() {
        StockSort stockSort1 = mAdapter.getStockSort();
        // Only a price sort gives an arrow here, so after a ratio sort the price header falls back
        // to the neutral icon at index 2.
        int drawRight = stockSort1 == StockSort.PRICE_UP ? 0 : stockSort1 == StockSort.PRICE_DOWN ? 1 : 2;
        tv_stock_price_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[drawRight], null);
    }

    private void setRadioDrawableRight() {
        StockSort stockSort2 = mAdapter.getStockSort();
        // Same mapping for the ratio column: ROSE_UP gives index 0, ROSE_DOWN index 1, and any
        // price sort the neutral icon.
        int drawRight = stockSort2 == StockSort.ROSE_UP ? 0 : stockSort2 == StockSort.ROSE_DOWN ? 1 : 2;
        tv_stock_radio_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[drawRight], null);
    }
}
