/*
 * Lists a stock's news or research reports, depending on whether the "title" extra matches the
 * news title string. Pages come from AnnounmentAyncTask, keyed by stock code and a minId cursor,
 * and replies arrive on the handler. The first reply fills the list and shows a placeholder for no
 * network, no data or failure. Load-more replies are appended, and failures there only toast.
 * Scrolling to the last row starts the next page while canLoadMore is set and no request is in
 * flight.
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
import cn.ralrator.live.adapter.NewsAdapter;
import cn.ralrator.live.asyncTask.AnnounmentAyncTask;
import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.protocol.to.AnnounmentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻、研报列表页：个股资讯 tab 的"更多"。"title" 为新闻标题时列新闻，否则列研报；
 * 每页以上一页最后一条的 detailId 为游标，滑到底部时加载下一页。
 */
public class NewsListActivity extends BasicActivity {

    /**
     * Every row loaded so far. It is handed to the adapter in full after each page.
     */
    private ArrayList<AnnounmentModel> allList = new ArrayList<AnnounmentModel>();
    /**
     * Set from the size of the last page received. It stays false until the first page arrives, so
     * scrolling cannot start a request early.
     */
    private boolean canLoadMore = false;
    /**
     * Set when a scroll starts a load-more and cleared when its reply arrives, so only one
     * load-more is in flight.
     */
    private boolean isLoadingMore = false;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private String title;
    private String stockInfo;
    private String stockCode = "";
    private String url;
    private NewsAdapter newsAdapter;
    /**
     * The detailId of the last loaded row, sent as the cursor for the next page. It is empty for
     * the first request.
     */
    private String minId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        stockInfo = intent.getStringExtra("stockInfo");
        stockCode = intent.getStringExtra("stockCode");
        // Same choice as NewsFragment: the news title lists news, anything else research reports.
        url = getString(R.string.news_title).equals(title)
                ? "https://f10.stockdata.example/company/news"
                : "https://f10.stockdata.example/company/report";
        initView();
        initRecyleView();
        // The first request goes out with an empty cursor.
        getDataFromService(minId);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        // The title reads as "stockInfo-title", for example the stock's info joined to the news
        // title by a dash.
        toolbar.setTitle(stockInfo + "-" + title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);
    }

    private void initRecyleView() {
        RecyclerView recyleView_news = (RecyclerView) findViewById(R.id.recyleView_news);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyleView_news.setLayoutManager(layoutManager);
        recyleView_news.setHasFixedSize(true);
        newsAdapter = new NewsAdapter(this);
        recyleView_news.setAdapter(newsAdapter);
        recyleView_news.setItemAnimator(new DefaultItemAnimator());
        newsAdapter.setOnItemClickListener(item -> {
            if (null != item) {
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                // The detail page gets the row's detailId, plus the same title and stockInfo for
                // its header.
                intent.putExtra("newsId", item.getDetailId());
                intent.putExtra("title", title);
                intent.putExtra("stockInfo", stockInfo);
                startActivity(intent);
            }
        });
        recyleView_news.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires only when the last loaded row is visible, the user is scrolling down,
                // no request is pending, and the last page suggested more.
                if (layoutManager.findLastVisibleItemPosition() == allList.size() - 1
                        && dy > 0 && !isLoadingMore && canLoadMore) {
                    isLoadingMore = true;
                    getDataFromService(minId);
                }
            }
        });
    }

    private void getDataFromService(String minId) {
        AnnounmentAyncTask ayncTask = new AnnounmentAyncTask();
        ayncTask.setStockCode(stockCode);
        ayncTask.setMinId(minId);
        ayncTask.setUrl(url);
        ayncTask.setHandler(handler);
        ayncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        if (msg.what == CowboyHandlerKey.F10_ANNOUNMENT_HANDLER_KEY) {
            // A missing status on the first load is shown as a no-network placeholder instead of a
            // toast.
            if (status == null) {
                showLoadingResult(R.drawable.no_network, R.string.no_network);
                return;
            }
            AnnounmentResponse response = data.getParcelable("response");
            // A reply with a status but no response is dropped without any feedback.
            if (response == null) return;
            if ("10000".equals(status)) {
                List<AnnounmentModel> list = response.getAnnounment();
                if (list == null || list.isEmpty()) {
                    showLoadingResult(R.drawable.no_data, R.string.noData);
                } else {
                    ll_loading_result.setVisibility(View.GONE);
                    // The first-page reply replaces anything already in allList.
                    allList.clear();
                    addPage(list);
                }
            } else {
                showLoadingResult(R.drawable.load_failed, R.string.load_failed);
            }
        } else if (msg.what == CowboyHandlerKey.F10_ANNOUNMENT_MORE_HANDLER_KEY) {
            // Cleared before any early return, so a failed load-more can be retried by scrolling
            // again.
            isLoadingMore = false;
            if (status == null) {
                showToast(R.string.tip_connect_io_exception);
                return;
            }
            AnnounmentResponse response = data.getParcelable("response");
            if (response == null) return;
            if ("10000".equals(status)) {
                List<AnnounmentModel> list = response.getAnnounment();
                if (list == null || list.isEmpty()) {
                    // An empty page ends paging. Footer type 2 is the same footer addPage uses
                    // when no more pages are expected.
                    canLoadMore = false;
                    newsAdapter.setFootViewType(2);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    addPage(list);
                }
            } else {
                showToast(data.getString("statusInfo"));
            }
        }
    }

    /**
     * Appends a page and moves the cursor to its last item; a page of more than 10 items is taken
     * to have a next page, as on the announcement list.
     */
    private void addPage(List<AnnounmentModel> list) {
        // The cursor comes from the last row of this page, not of allList. The page must be
        // non-empty, which both callers check.
        minId = String.valueOf(list.get(list.size() - 1).getDetailId());
        allList.addAll(list);
        newsAdapter.setList(allList, true);
        // For example, a page of 11 sets canLoadMore and footer 1, while a page of 10 clears it
        // and sets footer 2.
        canLoadMore = list.size() > 10;
        newsAdapter.setFootViewType(canLoadMore ? 1 : 2);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the result overlay with the given icon and text. Only the first-page branches use it.
     */
    private void showLoadingResult(int iconRes, int textRes) {
        ll_loading_result.setVisibility(View.VISIBLE);
        iv_loading_result.setImageResource(iconRes);
        tv_loading_result.setText(textRes);
    }
}
