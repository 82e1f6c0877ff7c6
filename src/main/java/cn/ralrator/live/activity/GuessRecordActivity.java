/*
 * Lists the user's guess records in a RecyclerView and fetches them in pages through
 * GuessRecordAsyncTask. Every onResume reloads from the start with no ids and records a page-view
 * statistic. The pull-up load-more passes the adapter's oldest id to fetch older records.
 * doMessage separates the first load from load-more replies. Empty or failed first loads show a
 * lazily inflated no-data view.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.GuessRecordAdapter;
import cn.ralrator.live.asyncTask.GuessRecordAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.GuessResultModel;
import cn.ralrator.live.protocol.to.GuessRecordResponse;
import cn.ralrator.live.statistics.CowboyAgent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;

public class GuessRecordActivity extends BasicActivity {
    private ViewStub vsNoData;
    private View viewNoData;
    private TextView tvNoDataHint;
    private GuessRecordAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_record);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //数据统计  我的竞猜页面
        CowboyAgent.pageOn("MY_RECORD","0","","1");
        // Because this runs on every resume, returning to the screen always replaces the list with
        // a fresh first page.
        requestRecordData(null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 数据统计  我的竞猜页面
        CowboyAgent.pageOff("MY_RECORD","0","","1");
    }

    private void initView() {
        initToolbar();

        vsNoData = findViewById(R.id.vs_no_guess_record);
        loadingView = findViewById(R.id.lv_guess_record);

        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.guess_record);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSmartRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.srl_guess_record);
        // Only pull-up loading is used; pull-down refresh is turned off.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Passes the adapter's oldest id as startId, so the request continues from the
                // last record already shown.
                requestRecordData(adapter.getOldestId(), null);
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_guess_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new GuessRecordAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.GUESS_RECORD) {
            // The loading view is used only for the first load, so only that reply hides it.
            loadingView.setVisibility(View.INVISIBLE);
            dealWithResponse(bundle, false);
        } else if (msg.what == CowboyHandlerKey.GUESS_RECORD_MORE) {
            // The load-more animation is ended before the reply is checked, so it stops even when
            // the request fails.
            smartRefreshLayout.finishLoadmore();
            dealWithResponse(bundle, true);
        }
    }

    /**
     * 数据处理
     *
     * @param bundle 数据
     */
    private void dealWithResponse(Bundle bundle, boolean isLoadMore) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // Any status other than "1200" counts as failure. The error hint with its reload text
        // replaces the list only on a first load; a failed load-more keeps the existing rows, and
        // both cases show a toast.
        if (!"1200".equals(status)) {
            if (!isLoadMore) {
                showNoData(true);
            }
            showToast(statusInfo);
            return;
        }

        //请求成功
        GuessRecordResponse response = bundle.getParcelable("response");
        if (null == response) {
            showToast(statusInfo);
        } else {
            ArrayList<GuessResultModel> gamingUserInfoList = response.getGamingUserInfoList();
            if (!isLoadMore) {
                //刷新
                smartRefreshLayout.setLoadmoreFinished(false);
                if (null == gamingUserInfoList || gamingUserInfoList.isEmpty()) //没有竞猜记录
                    showNoData(false);
                else {
                    dismissNoData();
                    adapter.setModels(gamingUserInfoList);
                }
            } else {
                // An empty older page marks load-more as finished, so the layout stops triggering
                // further loads.
                if (null == gamingUserInfoList || gamingUserInfoList.isEmpty())
                    smartRefreshLayout.setLoadmoreFinished(true);
                else
                    adapter.appendModels(gamingUserInfoList);
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view and its hint TextView are cached
     * on first use and reused after that. errorState chooses between the reload hint and the plain
     * no-records text.
     */
    private void showNoData(boolean errorState) {
        if (viewNoData == null) {
            viewNoData = vsNoData.inflate();
            tvNoDataHint = viewNoData.findViewById(R.id.tv_guess_record_no);
        }
        // The click listener is set again on every call and replaces the previous one.
        viewNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRecordData(null, null);
            }
        });
        tvNoDataHint.setText(errorState ? R.string.error_click_reload : R.string.guess_record_no);
        viewNoData.setVisibility(View.VISIBLE);
    }

    private void dismissNoData() {
        // Does nothing if the no-data view was never inflated or is already hidden.
        if (viewNoData == null || viewNoData.getVisibility() != View.VISIBLE)
            return;

        viewNoData.setVisibility(View.GONE);
    }

    private void requestRecordData(String startId, String endId) {
        (new GuessRecordAsyncTask(handler, startId, endId)).execute();
    }
}
