/*
 * Shows a paged list of trade dates for the history type passed in the launching Intent, and opens
 * a detail screen when a date is tapped. onCreate reads the title and type extras, binds the views
 * and requests page 1. After that, a downward scroll that reaches the last date requests the next
 * page while more pages are allowed. Each request runs in a StockMixedHistoryAyncTask given the
 * activity's handler, and doMessage branches on msg.what to tell the first page from a load-more
 * page. pageNum, canLoadMore and isLoadingMore are shared by the scroll listener and doMessage,
 * and together they decide whether another page may be requested.
 */
package cn.ralrator.live.activity;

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
import cn.ralrator.live.adapter.StockMixedHisAdapter;
import cn.ralrator.live.asyncTask.StockMixedHistoryAyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.DateList;
import cn.ralrator.live.protocol.to.QueryHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public class StockMixedHisActivity extends BasicActivity {

    private Toolbar toolbar;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private LinearLayout ll_loading_result;
    private RecyclerView recyclerView;
    private LoadingView loadingView;


    /**
     * These defaults are replaced in onCreate by the Intent extras, and getStringExtra yields null
     * when an extra is absent.
     */
    private String title = "";
    private String type = "";

    /**
     * A first page with more than this many dates turns load-more on. For example, 11 dates gives
     * footer type 1 and canLoadMore true, while 10 dates gives footer type 3 and load-more off.
     */
    private static final int DEFAULT_ITEM_NUM = 10;
    /**
     * One-based number of the page most recently requested; it is sent to the task as a decimal
     * string.
     */
    private int pageNum = 1;
    /**
     * Only a first page larger than DEFAULT_ITEM_NUM or a non-empty load-more page sets this true;
     * while it is false the scroll listener sends nothing.
     */
    private boolean canLoadMore = false;
    /**
     * Guards against firing several page requests while one is in flight. A successful
     * non-empty load-more result or a failed load-more clears it.
     */
    private boolean isLoadingMore = false;

    /**
     * Every date loaded so far, in page order. The adapter is handed this same list after each
     * page, and the scroll listener compares its last index with the last visible row.
     */
    private List<DateList> allList = new ArrayList<>();
    private StockMixedHisAdapter mixedHisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_mixed_his);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        // Views are bound before the first request because doMessage hides loadingView and may
        // show the result views.
        initView();
        initRecyleView();
        getDataFromService(pageNum);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    private void initRecyleView() {
        recyclerView = (RecyclerView) findViewById(R.id.mixed_listview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mixedHisAdapter = new StockMixedHisAdapter(this);
        recyclerView.setAdapter(mixedHisAdapter);
        // A tapped date opens StockMixedDetailActivity with that date as both its title and its
        // tradeDate extra, and with the type this screen was opened with.
        mixedHisAdapter.setListener(new StockMixedHisAdapter.OnClickDateItem() {
            @Override
            public void sendDate(DateList dateList) {
                Intent intent = new Intent(StockMixedHisActivity.this, StockMixedDetailActivity.class);
                intent.putExtra("title", dateList.getTradeDate());
                intent.putExtra("type", type);
                intent.putExtra("tradeDate", dateList.getTradeDate());
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The trigger needs the last visible position to equal the last index of allList.
                // For example, with 11 dates it fires at position 10, and only while scrolling
                // down.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem == allList.size() - 1 && dy > 0 && !isLoadingMore && canLoadMore) {
                    isLoadingMore = true;
                    // pageNum is advanced before the request and is rolled back only on failure. An
                    // empty load-more therefore leaves it pointing past the last page that loaded.
                    pageNum++;
                    getDataFromService(pageNum);
                }
            }
        });
    }

    /**
     * A new task is built for each page and given the page number, the type and the activity's
     * handler.
     */
    private void getDataFromService(int currentPage) {
        StockMixedHistoryAyncTask ayncTask = new StockMixedHistoryAyncTask();
        ayncTask.setPageNum(String.valueOf(currentPage));
        ayncTask.setType(type);
        ayncTask.setHandler(handler);
        ayncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // The spinner is hidden on every reply, whether it succeeds or fails.
        loadingView.setVisibility(View.GONE);
        Bundle b = msg.getData();
        String status = b.getString("status");
        String statusInfo = b.getString("statusInfo");
        // A null status means the task produced no result. The first page then replaces the list
        // with the no-network view, while a failed later page shows a toast so the dates
        // already shown stay visible, and scrolling may retry it.
        if (status == null) {
            if (msg.what == CowboyHandlerKey.STOCK_MIXED_HISTORY_LIST_HANDLER_KEY) {
                recyclerView.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_network);
                tv_loading_result.setText(this.getString(R.string.no_network));
            } else if (msg.what == CowboyHandlerKey.STOCK_MIXED_HISTORY_LIST_MORE_HANDLER_KEY) {
                showToast(R.string.tip_connect_io_exception);
                isLoadingMore = false;
                pageNum--;
            }
            return;
        }
        // First-page reply. A null response changes nothing further, so the screen is left with
        // the spinner hidden and no result view.
        if (msg.what == CowboyHandlerKey.STOCK_MIXED_HISTORY_LIST_HANDLER_KEY) {
            QueryHistoryResponse response = b.getParcelable("response");
            if (response != null) {
                // Only status "10000" counts as success here; any other status swaps the list for
                // the load-failed view.
                if ("10000".equals(status)) {
                    ArrayList<DateList> dateLists = response.getDateList();
                    if (dateLists == null || dateLists.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.no_data);
                        tv_loading_result.setText(this.getString(R.string.noData));
                    } else {
                        allList.addAll(dateLists);
                        mixedHisAdapter.setList(allList);
                    }
                    // This test is separate from the emptiness test above, so a null or empty
                    // first page also sets footer type 3 and turns load-more off.
                    if (dateLists != null && dateLists.size() > DEFAULT_ITEM_NUM) {
                        canLoadMore = true;
                        mixedHisAdapter.setFootViewType(1);
                    } else {
                        mixedHisAdapter.setFootViewType(3);
                        canLoadMore = false;
                    }
                    mixedHisAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(this.getString(R.string.load_failed));
                }
            }
        } else if (msg.what == CowboyHandlerKey.STOCK_MIXED_HISTORY_LIST_MORE_HANDLER_KEY) {
            // Load-more reply. Any non-empty page is appended to allList and keeps load-more on,
            // however few dates it holds.
            QueryHistoryResponse oldResponse = b.getParcelable("response");
            if (oldResponse != null) {
                if ("10000".equals(status)) {
                    ArrayList<DateList> dateLists = oldResponse.getDateList();
                    if (dateLists != null && dateLists.size() > 0) {
                        allList.addAll(dateLists);
                        mixedHisAdapter.setList(allList);
                        if (dateLists.size() > 0) {
                            canLoadMore = true;
                            mixedHisAdapter.setFootViewType(1);
                        } else {
                            mixedHisAdapter.setFootViewType(2);
                            canLoadMore = false;
                        }
                        isLoadingMore = false;
                        mixedHisAdapter.notifyDataSetChanged();
                    } else {
                        // An empty successful page switches the footer to type 2 and leaves
                        // isLoadingMore true, so the scroll listener sends no further request.
                        mixedHisAdapter.setFootViewType(2);
                        mixedHisAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed status undoes the pageNum advance and unlocks the listener, so the
                    // next downward scroll at the end asks for the same page again.
                    showToast(statusInfo);
                    isLoadingMore = false;
                    pageNum--;
                }
            }

        }
    }
}
