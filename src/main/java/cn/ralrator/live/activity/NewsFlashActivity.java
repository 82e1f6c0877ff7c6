/*
 * Shows the news flash feed, which loads through NewsFlashAsyncTask and replies on the shared
 * handler. A refresh asks for items newer than the adapter's first id, and a load-more asks for
 * items older than its last id. doMessage receives the reply, stops the matching spinner, then
 * inserts or appends the items. A font button round-trips the adapter's content size through
 * ReSizeTextActivity, and onActivityResult applies the returned size.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.NewsFlashAdapter;
import cn.ralrator.live.asyncTask.NewsFlashAsyncTask;
import cn.ralrator.live.model.NewsFlashModel;
import cn.ralrator.live.protocol.to.NewsFlashResponse;
import cn.ralrator.live.CowboyHandlerKey;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 7x24小时快讯：下拉取比第一条更新的快讯插到前面，上拉取比最后一条更早的快讯追加到后面；
 * 点击内容展开/收起，字号在 ReSizeTextActivity 中选择。
 */
public class NewsFlashActivity extends BasicActivity {

    /**
     * The request code that onActivityResult checks to recognise the font-size result.
     */
    private static final int CODE_SIZE_REQUEST = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private NewsFlashAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_flash);
        initToolbar();
        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void initToolbar() {
        // An empty or missing "titleName" extra falls back to the default news-flash title.
        String titleName = getIntent().getStringExtra("titleName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(TextUtils.isEmpty(titleName) ? getStr(R.string.news_flash_title) : titleName);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_font_news_flash).setOnClickListener(v -> {
            Intent intent = new Intent(this, ReSizeTextActivity.class);
            intent.putExtra(ReSizeTextActivity.TAG_INTENT_NEWS, true);
            // Sends the adapter's current size so the picker opens on it.
            intent.putExtra(ReSizeTextActivity.TAG_FONT_SIZE, adapter.getFontSizeContent());
            startActivityForResult(intent, CODE_SIZE_REQUEST);
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_news_flash);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsFlashAdapter(this);
        // Tapping an item's content only toggles that row's open state; nothing is fetched.
        adapter.setOnNewsFlashContentClickListener((view, position) -> adapter.changeItemOpenStateByPosition(position));
        recyclerView.setAdapter(adapter);
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.srl_news_flash);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                NewsFlashAsyncTask task = new NewsFlashAsyncTask(handler);
                // The adapter's oldest id is the cursor, so the reply carries only items before
                // it.
                task.setOldestId(adapter.getLastModelId());
                task.execute();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                NewsFlashAsyncTask task = new NewsFlashAsyncTask(handler);
                // The adapter's newest id is the cursor, so the reply carries only newer items for
                // the top of the list.
                task.setLatestId(adapter.getFirstModelId());
                task.execute();
            }
        });
        // Starts the first load through onRefresh, so the initial fill and a manual pull take the
        // same path.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {
            smartRefreshLayout.finishRefresh();
        } else if (msg.what == CowboyHandlerKey.KEY_PULL_UP) {
            smartRefreshLayout.finishLoadmore();
        } else {
            return;
        }
        NewsFlashResponse response = bundle.getParcelable("response");
        // The only success status is "10000". Any other status, or a missing response, shows the
        // server's statusInfo and leaves the list unchanged.
        if (!"10000".equals(bundle.getString("status")) || response == null) {
            showToast(bundle.getString("statusInfo"));
            return;
        }
        ArrayList<NewsFlashModel> list = response.getLiveList();
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {
            // A refresh passes the list to insertModel without an empty check.
            adapter.insertModel(list);
        } else if (list == null || list.isEmpty()) {
            // An empty load-more page turns load-more off. No branch in this activity turns it
            // back on.
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            adapter.appendModels(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SIZE_REQUEST && resultCode == RESULT_OK && data != null) {
            // The chosen size is read as an int under the TAG_INTENT_NEWS key, and the current
            // size is kept when that extra is absent.
            adapter.setFontSizeContent(data.getIntExtra(ReSizeTextActivity.TAG_INTENT_NEWS, adapter.getFontSizeContent()));
        }
    }
}
