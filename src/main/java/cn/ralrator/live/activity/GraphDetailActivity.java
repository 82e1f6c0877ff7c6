/*
 * Shows a paged, sortable list of stocks for the type and title passed in the starting Intent,
 * fetched through GraphDetailAsyncTask. onCreate builds the views and requests page 1 with a
 * descending change-ratio sort. Results come back through doMessage, which sends first-page and
 * load-more replies to separate handlers. The two header titles switch the sort, reset paging and
 * refetch. The adapter's current StockSort decides both the arrow icons and the next sort step.
 * Scrolling to the bottom while isLoadMore is true requests the next page, which is appended to
 * allList.
 */
package cn.ralrator.live.activity;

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
import cn.ralrator.live.asyncTask.GraphDetailAsyncTask;
import cn.ralrator.live.model.GraphDetail;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.model.StockListModel;
import cn.ralrator.live.protocol.to.GraphDetailResponse;
import cn.ralrator.live.statistics.StockSort;

import java.util.ArrayList;
import java.util.List;

public class GraphDetailActivity extends BasicActivity implements View.OnClickListener{
    /**
     * A reply is treated as a full page only when it holds more than this many items. Then the
     * footer appears and scroll paging turns on.
     */
    private static final int defaultNum = 8;
    private String title = "";
    private String type = "";
    private int pageNum = 1;
    private ListView recyclerView;
    private QuotesListAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView loadmore_text;
    private View footer;
    private LinearLayout ll_loading_result;// 失败组件
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private ConstraintLayout cl_title_person_stock;
    private TextView tv_stock_price_title;
    private TextView tv_stock_radio_title;
    private Drawable[] drawablesStockSort;
    private SortModel sortModel;
    private String priceSort = "";
    private String pxChgRatioSort = "desc";
    /**
     * Collects the items of every page loaded since the last reset. It is cleared whenever the
     * sort changes.
     */
    private List<StockListModel> allList = new ArrayList<>();
    /**
     * Gates scroll paging: set by the list handlers when a reply is larger than defaultNum,
     * cleared on an empty or short first page.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // Initial request parameters: no price sort and a descending change-ratio sort, matching
        // the ROSE_DOWN state set in initRecyleView.
        sortModel = new SortModel();
        sortModel.setPriceSort(priceSort);
        sortModel.setPxChgRatioSort(pxChgRatioSort);
        initView();
        initRecyleView();
        getDataFromService(pageNum,sortModel);
    }

    private void initView() {
        // The toolbar id comes from the takephoto library's R class, so the layout must contain a
        // view with that id.
        Toolbar toolbar = ((Toolbar) findViewById(com.jph.takephoto.R.id.toolbar));
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result=(TextView)findViewById(R.id.tv_loading_result);
        iv_loading_result=(ImageView)findViewById(R.id.iv_loading_result);
        cl_title_person_stock = (ConstraintLayout)findViewById(R.id.cl_title_person_stock);
        tv_stock_price_title = (TextView) findViewById(R.id.tv_stock_price_title);
        tv_stock_price_title.setOnClickListener(this);
        tv_stock_radio_title = (TextView) findViewById(R.id.tv_stock_radio_title);
        tv_stock_radio_title.setOnClickListener(this);
    }

    private void initRecyleView() {
        Drawable drawable_up = ContextCompat.getDrawable(this, R.drawable.stock_sort_up);
        Drawable drawable_dowwn = ContextCompat.getDrawable(this, R.drawable.stock_sort_down);
        Drawable drawable_default = ContextCompat.getDrawable(this, R.drawable.stock_sort_default);
        // Order matters: index 0 is the up arrow, 1 the down arrow and 2 the neutral icon, as the
        // two setXDrawableRight methods expect.
        drawablesStockSort = new Drawable[]{drawable_up, drawable_dowwn, drawable_default};
        // The footer is inflated with no parent and is only attached to the list later, by the
        // response handlers.
        footer = LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        footer.setBackgroundColor(Color.WHITE);
        progressBar = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = (TextView) footer.findViewById(R.id.pull_to_refresh_loadmore_text);
        recyclerView = (ListView) findViewById(R.id.lv_quotes_list);
        mAdapter=new QuotesListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The starting sort is set on the adapter class before the first icon update, so the ratio
        // header starts with the down arrow.
        QuotesListAdapter.stockSort = StockSort.ROSE_DOWN;
        setRadioDrawableRight();
        recyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动到底部
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount()
                        - 1 && isLoadMore) {
                    pageNum++;
                    getDataFromService(pageNum,sortModel);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Each call starts a new task carrying the page as a string, the activity's type and the given
     * sort. The reply is posted to the handler and reaches doMessage.
     */
    private void getDataFromService(int pageNumber, SortModel sortModel) {
        GraphDetailAsyncTask task = new GraphDetailAsyncTask();
        task.setPageNum(String.valueOf(pageNumber));
        task.setType(type);
        task.setSortModel(sortModel);
        task.setHandler(handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle=msg.getData();
        if(msg.what == CowboyHandlerKey.GRAPH_DETAIL_HANDLER_KEY){
            dealWithListResponse(bundle);
        }else if(msg.what == CowboyHandlerKey.GRAPH_DETAIL_MORE_HANDLER_KEY){
            dealWithListMoreResponse(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches keep the same order. The click method first updates the adapter sort and
        // the two sort strings, then both icons are redrawn. Paging is reset and only then are the
        // new strings copied into sortModel for the page-1 request.
        switch (v.getId()){
            case R.id.tv_stock_price_title:
                onStockPriceTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                pageNum = 1;
                allList.clear();
                // Removing the footer before the reload stops the list from getting a second
                // footer when the new first page adds one again.
                recyclerView.removeFooterView(footer);
                sortModel.setPriceSort(priceSort);
                sortModel.setPxChgRatioSort(pxChgRatioSort);
                getDataFromService(pageNum,sortModel);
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
                getDataFromService(pageNum,sortModel);
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Cycles the price sort: PRICE_DOWN becomes PRICE_UP with "asc", and any other state,
     * including a ratio sort, becomes PRICE_DOWN with "desc". The ratio sort is cleared so only
     * one sort goes to the server.
     */
    private void onStockPriceTitleClick() {
        StockSort sort = mAdapter.getStockSort();
        if (sort == StockSort.PRICE_DOWN) {
            mAdapter.setStockSort(StockSort.PRICE_UP);
            priceSort = "asc";
        } else if (sort == StockSort.PRICE_UP) {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
            priceSort = "desc";
        } else {
            mAdapter.setStockSort(StockSort.PRICE_DOWN);
            priceSort = "desc";
        }
        // Example: from the starting ROSE_DOWN, one click gives PRICE_DOWN, priceSort "desc" and
        // pxChgRatioSort "". The price icon becomes index 1 and the ratio icon index 2.
        pxChgRatioSort = "";
    }

    /**
     * Mirrors the price toggle for the change ratio. ROSE_DOWN becomes ROSE_UP with "asc", and
     * anything else becomes ROSE_DOWN with "desc". priceSort is cleared.
     */
    private void onStockRadioTitleClick() {
        StockSort sort = mAdapter.getStockSort();
        if (sort == StockSort.ROSE_DOWN) {
            mAdapter.setStockSort(StockSort.ROSE_UP);
            pxChgRatioSort = "asc";
        } else if (sort == StockSort.ROSE_UP) {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
            pxChgRatioSort = "desc";
        } else {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
            pxChgRatioSort = "desc";
        }
        priceSort = "";
    }

    /**
     * Picks the price header's right-hand icon from the adapter sort. It shows up or down only for
     * the two price states and the neutral icon for every ratio state.
     */
    private void setPriceDrawableRight() {
        StockSort sort = mAdapter.getStockSort();
        int index;
        if (sort == StockSort.PRICE_UP) {
            index = 0;
        } else if (sort == StockSort.PRICE_DOWN) {
            index = 1;
        } else {
            index = 2;
        }
        tv_stock_price_title.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawablesStockSort[index], null);
    }

    /**
     * The same mapping for the ratio header, so exactly one header shows an arrow after any click.
     */
    private void setRadioDrawableRight() {
        StockSort sort = mAdapter.getStockSort();
        int index;
        if (sort == StockSort.ROSE_UP) {
            index = 0;
        } else if (sort == StockSort.ROSE_DOWN) {
            index = 1;
        } else {
            index = 2;
        }
        tv_stock_radio_title.setCompoundDrawablesWithIntrinsicBounds(
                null, null, drawablesStockSort[index], null);
    }

    /**
     * Handles the first page. Only status "10000" reads the parcelled response; any other status
     * shows the no-network state. A missing response shows the load-failed state, and a null or
     * empty list shows the no-data state with the header row hidden.
     */
    private void dealWithListResponse(Bundle bundle){
        String status = bundle.getString("status");
        if ("10000".equals(status)) {
            GraphDetailResponse response = bundle.getParcelable("response");
            if (response != null) {
                List<StockListModel> list = response.getDetailList() == null ? null : response.getDetailList().getStockList();
                if (null == list || list.size()==0 ) {
                    isLoadMore = false;
                    cl_title_person_stock.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.no_data);
                    tv_loading_result.setText(getString(R.string.noData));
                } else {
                    // The page is saved in allList so later pages can be appended to it. The
                    // adapter gets this page's list directly.
                    allList.addAll(list);
                    mAdapter.setValue("0","0");
                    mAdapter.setList(list);
                    ll_loading_result.setVisibility(View.GONE);
                    cl_title_person_stock.setVisibility(View.VISIBLE);
                    // Example: 20 items is more than 8, so the footer with its spinner is added
                    // and scrolling to it loads page 2. Exactly 8 items removes the footer and
                    // stops paging.
                    if(list.size() > defaultNum) {//大于一页
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                        recyclerView.addFooterView(footer);
                    }else{
                        isLoadMore = false;
                        recyclerView.removeFooterView(footer);
                    }
                }
            } else {
                cl_title_person_stock.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.load_failed);
                tv_loading_result.setText(getString(R.string.load_failed));
            }
        } else {
            cl_title_person_stock.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
        }
    }

    /**
     * Handles a later page. A non-"10000" status or a missing response only shows statusInfo as a
     * toast and leaves the list as it is. A null detail object does nothing.
     */
    private void dealWithListMoreResponse(Bundle bundle) {
        String status=bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if("10000".equals(status)){
            GraphDetailResponse response = bundle.getParcelable("response");
            if(response !=null){
                if("10000".equals(status)){
                    GraphDetail graphDaily = response.getDetailList();
                    if(graphDaily != null){
                        List<StockListModel> list = graphDaily.getStockList();
                        // An empty page ends paging: the spinner is hidden, the footer text shows
                        // the end-of-data message, and further scrolls no longer request pages.
                        if(null == list || list.size()==0){
                            progressBar.setVisibility(View.GONE);
                            loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                            isLoadMore = false;
                        }else{
                            allList.addAll(list);
                            // The adapter receives the whole accumulated list. For example, a
                            // 12-item first page and a 5-item second page show 17 rows.
                            mAdapter.setList(allList);
                            ll_loading_result.setVisibility(View.GONE);
                            if(list.size() > defaultNum){//大于一页 显示更多
                                isLoadMore = true;
                                progressBar.setVisibility(View.VISIBLE);
                                loadmore_text.setText(getString(R.string.adding));
                            }
                        }
                    }
                }else{
                    showToast(statusInfo);
                }
            }else{
                showToast(statusInfo);
            }
        }else{
            showToast(statusInfo);
        }
    }

}
