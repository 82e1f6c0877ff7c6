/*
 * Shows the paged news-interpretation list, using NewsInterpretationAsyncTask with a page number
 * and replies on the shared handler. A refresh always requests page "1" and replaces the adapter's
 * models. A load-more requests pageNo and appends. Whether more pages exist is found only when a
 * load-more page comes back empty, which disables load-more until the next refresh.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.NewsInterpretationAdapter;
import cn.ralrator.live.asyncTask.NewsInterpretationAsyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.NewsInterpretationModel;
import cn.ralrator.live.protocol.to.NewsInterpretationResponse;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 新闻解读：分页列表，下拉取第1页替换列表，上拉取下一页追加。
 */
public class NewsInterpretationActivity extends BasicActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page for load-more; a refresh always asks for page 1.
     */
    private int pageNo = 2;
    private NewsInterpretationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_interpretation);
        initToolbar();
        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void initToolbar() {
        String titleName = getIntent().getStringExtra("titleName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A missing or empty "titleName" extra falls back to the default title.
        toolbar.setTitle(TextUtils.isEmpty(titleName) ? getStr(R.string.news_interpretation) : titleName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_news_interpretation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 16dp is converted to pixels once and used as both divider insets.
        int margin = Utils.dip2px(16);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                R.color.line_color, false, margin, margin));
        adapter = new NewsInterpretationAdapter(this);
        // Tapping an item opens its URL in the in-app H5 page.
        adapter.setOnNewsInterpretationItemClickListener((v, model) -> openH5Act(model.getUrl()));
        recyclerView.setAdapter(adapter);
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.srl_news_interpretation);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is sent as a string. The true flag marks this as a load-more
                // request, not a refresh.
                new NewsInterpretationAsyncTask(handler, String.valueOf(pageNo), true).execute();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new NewsInterpretationAsyncTask(handler, "1", false).execute();
                // The counter is reset and load-more re-enabled when the request is sent, before
                // its reply arrives. This lets a list that earlier hit its end page again.
                pageNo = 2;
                smartRefreshLayout.setEnableLoadmore(true);
            }
        });
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        // The matching spinner stops before the status is checked, so failed requests stop it too.
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {
            smartRefreshLayout.finishRefresh();
        } else if (msg.what == CowboyHandlerKey.KEY_PULL_UP) {
            smartRefreshLayout.finishLoadmore();
        } else {
            return;
        }
        NewsInterpretationResponse response = bundle.getParcelable("response");
        // Only status "10000" with a response counts as success. Otherwise statusInfo is shown and
        // pageNo is left alone, so the next load-more retries the same page.
        if (!"10000".equals(bundle.getString("status")) || response == null) {
            showToast(bundle.getString("statusInfo"));
            return;
        }
        ArrayList<NewsInterpretationModel> list = response.getCommentaryList();
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {
            // A refresh replaces the whole list with page 1.
            adapter.setModels(list);
        } else {
            // Advances only after a successful load-more, even an empty one. After a refresh, for
            // example, page 2 succeeds and the next request asks for page 3.
            pageNo++;
            if (list == null || list.isEmpty()) {
                smartRefreshLayout.setEnableLoadmore(false);
            } else {
                adapter.appendModels(list);
            }
        }
    }
}
