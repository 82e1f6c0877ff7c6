/*
 * Lists anchor critiques in a pull-to-refresh list with paging. A pull-down, and the automatic
 * refresh at start, requests page 1 and replaces the adapter's items; a pull-up requests page
 * pageNo and appends. Replies reach doMessage, which stops the matching spinner and then routes
 * the bundle by KEY_PULL_DOWN or KEY_PULL_UP.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IndexViewsAdapter;
import cn.ralrator.live.asyncTask.AnchorCritiqueAsyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.ExcellentViewModel;
import cn.ralrator.live.protocol.to.AnchorCritiqueResponse;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class AnchorCritiqueActivity extends BasicActivity {
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to load. It starts at 2 because a refresh always fetches page 1.
     */
    private int pageNo = 2;
    private IndexViewsAdapter adapterViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_critique);
        initView();
    }

    private void initView() {
        initToolbar();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initToolbar() {
        String titleName = getIntent().getStringExtra("titleName");
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        // Uses the default title string when the titleName extra is null or empty.
        toolbar.setTitle(TextUtils.isEmpty(titleName) ? getStr(R.string.excellent_views) : titleName);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.srl_anchor_critique);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                requestAnchorCritique(String.valueOf(pageNo), true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets paging to page 2 and re-enables load-more, which an earlier
                // empty page may have switched off. Both happen as soon as the request is sent,
                // before any reply.
                requestAnchorCritique("1", false);

                pageNo = 2;
                smartRefreshLayout.setEnableLoadmore(true);
            }
        });
        // Triggers the first page-1 load through onRefresh.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_anchor_critique);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        int margin = Utils.dip2px(16);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                R.color.line_color, false, margin, margin));

        adapterViews = new IndexViewsAdapter(this);
        recyclerView.setAdapter(adapterViews);
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        // The spinner is stopped before the status check, so it also stops on failed replies.
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {
            smartRefreshLayout.finishRefresh();// 刷新完成
            dealWithRefreshResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.KEY_PULL_UP) {
            smartRefreshLayout.finishLoadmore();
            dealWithLoadMoreResponse(bundle);
        }
    }

    private void dealWithRefreshResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("10000".equals(status)) {
            AnchorCritiqueResponse response = bundle.getParcelable("response");
            // A success status with no response still shows statusInfo and keeps the current
            // items.
            if (response == null) {
                showToast(statusInfo);
                return;
            }
            adapterViews.setModels(response.getAnchorCritique());
        } else {
            showToast(statusInfo);
        }
    }

    private void dealWithLoadMoreResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("10000".equals(status)) {
            AnchorCritiqueResponse response = bundle.getParcelable("response");
            if (response == null) {
                showToast(statusInfo);
                return;
            }

            // pageNo advances on every successful reply, including an empty page. A null or empty
            // list switches load-more off until the next refresh.
            pageNo++;
            ArrayList<ExcellentViewModel> anchorCritique = response.getAnchorCritique();
            if (anchorCritique != null && !anchorCritique.isEmpty()) {
                adapterViews.appendModels(response.getAnchorCritique());
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
            }
        } else {
            showToast(statusInfo);
        }
    }

    private void requestAnchorCritique(String pageNo, boolean isLoadMore) {
        // The task gets the handler, the page number and the isLoadMore flag. doMessage tells its
        // replies apart by KEY_PULL_DOWN and KEY_PULL_UP.
        AnchorCritiqueAsyncTask task = new AnchorCritiqueAsyncTask(handler, pageNo, isLoadMore);
        task.execute();
    }
}
