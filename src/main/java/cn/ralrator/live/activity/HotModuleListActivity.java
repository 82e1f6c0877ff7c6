/*
 * Shows a paged, sortable list of hot concept or industry modules, chosen by an intent extra.
 * onCreate reads the extra, builds the toolbar, header and list, then requests page 1 through
 * HotModuleAsyncTask, whose reply comes back to doMessage through the shared handler. doMessage
 * fills the adapter or shows an empty, failure or no-network panel, and uses the page size to
 * decide whether scrolling to the bottom may fetch the next page. Tapping the price-change header
 * flips the sort direction, resets paging to page 1 and requests again. isRequesting is set in
 * getDataFromService and cleared in doMessage, and it keeps both scrolling and tapping from
 * starting a second request.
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
import cn.ralrator.live.adapter.HotModuleListAdapter;
import cn.ralrator.live.asyncTask.HotModuleAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.ConceptModel;
import cn.ralrator.live.model.SortModel;
import cn.ralrator.live.protocol.to.ConceptResponse;
import cn.ralrator.live.statistics.StockSort;

import java.util.ArrayList;

public class HotModuleListActivity extends BasicActivity implements View.OnClickListener{

    /**
     * Toolbar title, picked from type in getIntentData before initToolbar reads it.
     */
    private String title = "";
    private String type = "";
    /**
     * One-based number of the last requested page: raised before a scroll request, lowered again
     * when that request gets no status, and reset to 1 on a sort tap.
     */
    private int pageNum = 1;
    /**
     * Either "desc" or "asc", copied into sortModel; onStockRadioTitleClick keeps it in step with
     * the adapter's sort state.
     */
    private String pxChgRatioSort = "desc";

    /**
     * Page-size threshold: a reply with more than 8 rows turns paging on, so 9 rows allow another
     * page and 8 rows end it.
     */
    private static final int defaultNum = 8;
    private LinearLayout ll_loading_result;
    private ImageView iv_loading_result;
    private TextView tv_loading_result;
    private ConstraintLayout cl_title_person_stock;
    private ListView recyclerView;
    private HotModuleListAdapter mAdapter;
    private View footer;
    private TextView loadmore_text;
    private ProgressBar progressBar;
    /**
     * Sort icons indexed 0 up, 1 down, 2 default, the order setRadioDrawableRight relies on.
     */
    private Drawable[] drawablesStockSort;

    /**
     * Rows of every page loaded since the last reset; a sort tap clears it.
     */
    private ArrayList<ConceptModel> allList = new ArrayList<>();
    private SortModel sortModel;
    private TextView tv_stock_price_title;

    /**
     * True while the last page was large enough to suggest more rows; only then does the scroll
     * listener request another page.
     */
    private boolean isLoadMore = false;
    /**
     * True from the start of a request until doMessage handles its reply; both the scroll listener
     * and onClick check it.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        // The order matters: getIntentData sets the title and type that initToolbar, the header
        // labels and the adapter read, and initView must run before initRecyleView because
        // setRadioDrawableRight uses tv_stock_price_title.
        getIntentData();
        initView();
        initRecyleView();
        getDataFromService(pageNum, sortModel);
    }



    private void getIntentData(){
        type = getIntent().getStringExtra(CowboyTransDocument.TAG_HOT_CONCEPT_INDUSTRY);
        // Only a type equal to the concept constant gets the concept title; any other value, null
        // included, gets the industry title.
        title = getString(CowboyTransDocument.TYPE_HOT_CONCEPT.equals(type) ? R.string.hot_module_concept
                : R.string.hot_module_industry);
        // The single SortModel passed to every request; onClick changes its sort field in place.
        sortModel = new SortModel();
        sortModel.setPxChgRatioSort(pxChgRatioSort);
    }

    private void initView(){
        initToolbar();
        ll_loading_result = findViewById(R.id.ll_loading_result);
        tv_loading_result = findViewById(R.id.tv_loading_result);
        iv_loading_result = findViewById(R.id.iv_loading_result);
        cl_title_person_stock = findViewById(R.id.cl_title_person_stock);
        TextView tv_stock_name_title = findViewById(R.id.tv_stock_name_title);
        // Header label depends on type "1" or "2"; any other value keeps the layout's own text.
        if("1".equals(type)){
            tv_stock_name_title.setText("概念名称");
        }else if("2".equals(type)){
            tv_stock_name_title.setText("行业名称");
        }
        tv_stock_price_title = findViewById(R.id.tv_stock_price_title);
        tv_stock_price_title.setText("涨跌幅");
        tv_stock_price_title.setOnClickListener(this);
        TextView tv_stock_radio_title = findViewById(R.id.tv_stock_radio_title);
        // Clears this column's compound drawables so that only the price column carries a sort
        // icon.
        tv_stock_radio_title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        tv_stock_radio_title.setText("领涨股");
    }

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color));
        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(toolbar);
        //返回监听
        toolbar.setNavigationOnClickListener((v)-> onBackPressed());
    }

    private void initRecyleView(){
        drawablesStockSort = new Drawable[3];
        drawablesStockSort[0] = ContextCompat.getDrawable(this,R.drawable.stock_sort_up);
        drawablesStockSort[1] = ContextCompat.getDrawable(this,R.drawable.stock_sort_down);
        drawablesStockSort[2] = ContextCompat.getDrawable(this,R.drawable.stock_sort_default);

        LayoutInflater inflater  = LayoutInflater.from(this);
        // The footer is inflated once and reused; doMessage and onClick add or remove this same
        // view.
        footer = inflater.inflate(R.layout.listview_footer, null);
        footer.setBackgroundColor(Color.WHITE);
        progressBar = footer.findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = footer.findViewById(R.id.pull_to_refresh_loadmore_text);

        recyclerView = findViewById(R.id.lv_quotes_list);
        mAdapter = new HotModuleListAdapter(this, type);
        recyclerView.setAdapter(mAdapter);
        // Sets the adapter's class-wide sort state to ROSE_DOWN, the counterpart of the initial
        // "desc" sort, before the header icon is chosen from the adapter.
        HotModuleListAdapter.stockSort = StockSort.ROSE_DOWN;
        setRadioDrawableRight();
        recyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Fires only when scrolling stops with the last item visible; getCount includes
                // the footer once it is added, so the footer itself must come into view.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == absListView.getCount() -1){
                    // A new page is requested only while no other request is in flight.
                    if(isLoadMore && !isRequesting){
                        pageNum += 1;
                        getDataFromService(pageNum, sortModel);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void getDataFromService(int num, SortModel sortModel){
        // Set before the task starts; doMessage clears it when a reply with either hot-quote key
        // arrives.
        isRequesting = true;
        HotModuleAsyncTask myAsyncTask = new HotModuleAsyncTask();
        myAsyncTask.setPageNum(String.valueOf(num));
        myAsyncTask.setType(this.type);
        myAsyncTask.setSortModel(sortModel);
        myAsyncTask.setHandler(handler);
        myAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if(msg.what == CowboyHandlerKey.HOT_QUOTES_HANDLER_KEY
                || msg.what == CowboyHandlerKey.HOT_QUOTES_MORE_HANDLER_KEY){
            // Cleared before any status check, so failed replies also let the next scroll or tap
            // go through.
            isRequesting = false;
        }
        // A missing status is handled as a failed request: on the first page the list header is
        // hidden behind the no-network panel, and on a later page only a toast is shown.
        if(status == null){
            if(msg.what == CowboyHandlerKey.HOT_QUOTES_HANDLER_KEY){
                cl_title_person_stock.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_network);
                tv_loading_result.setText(getString(R.string.no_network));
            } else if(msg.what == CowboyHandlerKey.HOT_QUOTES_MORE_HANDLER_KEY){
                // Rolls the page back so the next scroll asks for the same page again; for
                // example, a failed page 3 leaves pageNum at 2, and the next scroll requests 3
                // again.
                pageNum -= 1;
                showToast(R.string.tip_connect_io_exception);
            }
            return;
        }
        if(msg.what == CowboyHandlerKey.HOT_QUOTES_HANDLER_KEY){
            ConceptResponse response = bundle.getParcelable("response");
            if(response != null){
                // Only status "10000" reaches the row handling; any other status shows the
                // load-failed panel.
                if ("10000".equals(status)) {
                    ArrayList<ConceptModel> list  = response.getHotModule();
                    if(list == null || list.size() == 0){
                        cl_title_person_stock.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.icon_no_order);
                        tv_loading_result.setText(getString(R.string.noData));
                        return;
                    }
                    // The rows also go into allList so that later pages append to them, while the
                    // adapter is given this page's list.
                    allList.addAll(list);
                    mAdapter.setList(list);
                    ll_loading_result.setVisibility(View.GONE);
                    cl_title_person_stock.setVisibility(View.VISIBLE);
                    // More than 8 rows adds the footer with its progress text and enables paging;
                    // otherwise the footer is removed.
                    if(list.size() > defaultNum){
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                        recyclerView.addFooterView(footer);
                    }else{
                        isLoadMore = false;
                        recyclerView.removeFooterView(footer);
                    }
                }else {
                    cl_title_person_stock.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(getString(R.string.load_failed));
                }
            }
        } else if (msg.what == CowboyHandlerKey.HOT_QUOTES_MORE_HANDLER_KEY){
            ConceptResponse response = bundle.getParcelable("response");
            if(response != null){
                if ("10000".equals(status)) {
                    ArrayList<ConceptModel> list  = response.getHotModule();
                    if(list == null || list.size() == 0){
                        progressBar.setVisibility(View.GONE);
                        loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                        isLoadMore = false;
                        return;
                    }
                    allList.addAll(list);
                    // Later pages hand the adapter the whole accumulated list, not just the new
                    // rows.
                    mAdapter.setList(allList);
                    ll_loading_result.setVisibility(View.GONE);
                    // A later page of 8 rows or fewer ends paging and the footer shows the
                    // end-of-data text.
                    if(list.size() > defaultNum){
                        isLoadMore = true;
                        progressBar.setVisibility(View.VISIBLE);
                        loadmore_text.setText(getString(R.string.adding));
                    }else{
                        isLoadMore = false;
                        progressBar.setVisibility(View.GONE);
                        loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                    }
                }else {
                    // A reply with another status on a later page only shows the server's
                    // statusInfo as a toast.
                    showToast(statusInfo);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_stock_price_title:{
                // Taps are ignored while a request is in flight, so replies for the old and new
                // sort order cannot mix.
                if(isRequesting){
                    break;
                }
                onStockRadioTitleClick();
                setRadioDrawableRight();
                // allList is cleared and the footer removed before the new page-1 request, so the
                // first-page branch of doMessage starts from an empty state.
                pageNum = 1;
                allList.clear();
                recyclerView.removeFooterView(footer);
                sortModel.setPxChgRatioSort(pxChgRatioSort);
                getDataFromService(pageNum, sortModel);
                recyclerView.smoothScrollToPosition(0);
                break;
            }
        }
    }

    private void onStockRadioTitleClick(){
        StockSort stockSort = mAdapter.getStockSort();
        // Toggles the direction: ROSE_DOWN becomes ROSE_UP with "asc", ROSE_UP becomes ROSE_DOWN
        // with "desc", and any other state falls back to ROSE_DOWN with "desc".
        if(stockSort == StockSort.ROSE_DOWN){
            mAdapter.setStockSort(StockSort.ROSE_UP);
            pxChgRatioSort = "asc";
        }else if(stockSort == StockSort.ROSE_UP){
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
            pxChgRatioSort = "desc";
        }else {
            mAdapter.setStockSort(StockSort.ROSE_DOWN);
            pxChgRatioSort = "desc";
        }
    }

    private void setRadioDrawableRight() {
        StockSort stockSort = mAdapter.getStockSort();
        // Maps the state to the icon array built in initRecyleView: ROSE_UP gives 0, ROSE_DOWN
        // gives 1, and anything else gives the default icon at 2.
        int index = stockSort == StockSort.ROSE_UP ? 0
                : stockSort == StockSort.ROSE_DOWN ? 1 : 2;
        tv_stock_price_title.setCompoundDrawablesWithIntrinsicBounds(null,
                null, drawablesStockSort[index], null);
    }
}
