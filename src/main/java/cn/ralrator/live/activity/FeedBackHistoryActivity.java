/*
 * Shows the user's past feedback threads in a pull-to-refresh list and pages through them.
 * requestHistory starts a FeedBackHistoryAsyncTask with the activity's handler, and doMessage
 * sorts the replies by msg.what. FEED_BACK_HISTORY replaces the list, FEED_BACK_HISTORY_UP appends
 * the next page, and FEED_BACK_DELETE completes an item removal. oldestTime is the shared paging
 * cursor: every successful list reply overwrites it, and the scroll listener sends it with the
 * next-page request. Tapping a thread opens FeedBackChatActivity.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.FeedBackHistoryAdapter;
import cn.ralrator.live.asyncTask.FeedBackHistoryAsyncTask;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.gestureimage.RecyclerItemTouchHelperCallback;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;
import cn.ralrator.live.model.FeedbackModel;
import cn.ralrator.live.protocol.to.GetFeedbackResponse;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;

/**
 * 反馈历史界面
 */
public class FeedBackHistoryActivity extends BasicActivity {

    /**
     * Only its pull-down callback does anything; paging comes from the scroll listener on its
     * inner WrapRecyclerView.
     */
    private PullToRefreshRecyclerView prv;
    private FeedBackHistoryAdapter adapter;
    private LoadingView loadingView;
    private ViewStub vsNo;
    private View viewNo;

    /**
     * Paging cursor taken from the most recent successful response; it stays null until the first
     * page arrives.
     */
    private String oldestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_history);
        initView();
        // A null cursor asks for the first page, the same request that pull-down refresh sends.
        requestHistory(null,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.invalidateHasNew();
        // The pageOn here and the pageOff in onPause use identical arguments, so they bracket each
        // visible period of the screen.
        CowboyAgent.pageOn("MY_HISTORY_FEEDBACK", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("MY_HISTORY_FEEDBACK", "0", "", "1");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initToolbar();
        vsNo = findViewById(R.id.vs_no_fb);
        loadingView = findViewById(R.id.lv_fb_history);
        initRecyclerView();
    }
    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.fb_history);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        prv = findViewById(R.id.rv_fb_history);
        prv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WrapRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {
                requestHistory(null,null);
            }

            // Left empty on purpose: further pages load when the list is scrolled to its end, not
            // when it is pulled up.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {

            }
        });
        WrapRecyclerView rv = prv.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        // The adapter gets the activity's handler as well, so work it starts can report back
        // through doMessage.
        adapter = new FeedBackHistoryAdapter(this,handler);
        adapter.setLoadingView(loadingView);
        rv.setAdapter(adapter);
        // 绑定item触摸手势处理
        RecyclerItemTouchHelperCallback callback = new RecyclerItemTouchHelperCallback(adapter, false, true);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv);
        // 滑动到底部时加载更多
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = adapter.getItemCount();
                //当前显示的最后一个条目
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int positon = linearLayoutManager.findLastVisibleItemPosition();

                // With 20 items and the last visible position at 19, 19 + 1 == 20 and a page is
                // requested. The isLoadingMore check stops repeated onScrolled calls from sending
                // duplicate requests while one is still running.
                if (itemCount == positon + 1 && adapter.isHasMoreData() && !adapter.isLoadingMore()) {
                    //请求更多数据
                    requestHistory(oldestTime,"");
                    // The flag is cleared when a FEED_BACK_HISTORY_UP message arrives, whether
                    // the request succeeded, failed or returned an empty status.
                    adapter.setLoadingMore(true);
                }
            }
        });
        // 注册item点击监听及安全判断
        adapter.setOnItemClickListener(new FeedBackHistoryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, FeedbackModel model) {
                // Items without a feedback id are ignored, because the chat screen needs it as its
                // "feedbackId" extra.
                if (model != null && !TextUtils.isEmpty(model.getFeedbackId())) {
                    Intent intent = new Intent(FeedBackHistoryActivity.this, FeedBackChatActivity.class);
                    intent.putExtra("feedbackId", model.getFeedbackId());
                    // 如果列表是已采纳并解决的窗体，不允许在输入框发言
                    intent.putExtra("showInputBar",!model.getIsSolve());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A null or empty status is treated as a connection failure, and the refresh or loading
        // state for that request is still reset.
        if (TextUtils.isEmpty(status)) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            resetAfterFailure(msg.what);
        } else if ("1200".equals(status)) {
            // First-page replies end the pull-down animation and hide the initial loading view
            // before the data is applied.
            if (msg.what == CowboyHandlerKey.FEED_BACK_HISTORY) {
                if (prv != null) {
                    prv.onPullDownRefreshComplete();
                }
                loadingView.setVisibility(View.INVISIBLE);
                GetFeedbackResponse response = bundle.getParcelable("feed_back_history");
                if(response!=null){
                    oldestTime = response.getOldestTime();
                    dealWithResponse(response, statusInfo);
                }
            } else if (msg.what == CowboyHandlerKey.FEED_BACK_HISTORY_UP) {
                // The flag is cleared before the null check, so a reply without a body still lets
                // later scrolls request more.
                adapter.setLoadingMore(false);
                GetFeedbackResponse response = bundle.getParcelable("feed_back_history");
                if(response!=null){
                    oldestTime = response.getOldestTime();
                    dealWithUpResponse(response, statusInfo);
                }
            }else if( msg.what == CowboyHandlerKey.FEED_BACK_DELETE ){
                loadingView.setVisibility(View.INVISIBLE);
                // Success passes true to removeItem here, and the failure branch below passes
                // false.
                adapter.removeItem( true );
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            // Any status other than 1200 is shown as a toast. For a delete, the pending removal is
            // also resolved with false.
            resetAfterFailure(msg.what);
            if( msg.what == CowboyHandlerKey.FEED_BACK_DELETE ){
                loadingView.setVisibility(View.INVISIBLE);
                adapter.removeItem( false );
            }
        }

    }


    /**
     * 请求失败后复位刷新与加载状态
     */
    private void resetAfterFailure(int what) {
        // Each request type resets only its own indicator: first-page requests end the pull-down
        // and hide the loader, and next-page requests clear the loading-more flag.
        if (what == CowboyHandlerKey.FEED_BACK_HISTORY) {
            if (prv != null) {
                prv.onPullDownRefreshComplete();
            }
            loadingView.setVisibility(View.INVISIBLE);
        } else if (what == CowboyHandlerKey.FEED_BACK_HISTORY_UP) {
            adapter.setLoadingMore(false);
        }
    }

    /**
     * 处理返回的结果
     */
    private void dealWithResponse(GetFeedbackResponse response, String statusInfo) {
        if (response == null) {
            showNoDataView();
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<FeedbackModel> data = response.getFeedbackList();
            // When the reply is empty, the placeholder is shown and the adapter is not given new
            // models.
            if (data == null || data.isEmpty()) {
                showNoDataView();
            } else {
                adapter.setModels(data);
                // viewNo is null until the placeholder has been inflated once, so there is nothing
                // to hide before then.
                if (viewNo != null) {
                    viewNo.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 无数据显示
     */
    private void showNoDataView() {
        // A ViewStub can be inflated only once. Later calls reuse the first inflated view and
        // make it visible again.
        if (viewNo != null) {
            viewNo.setVisibility(View.VISIBLE);
            return;
        }
        // inflate replaces the stub in the layout, and the returned view is kept for later calls.
        viewNo = vsNo.inflate();
        ((TextView)viewNo.findViewById(R.id.tv_no_fb_hint)).setText(getResources().getString(R.string.fb_history_no));
    }

    /**
     * 处理第二页的返回结果
     */
    private void dealWithUpResponse(GetFeedbackResponse response, String statusInfo) {
        if (response == null) {
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<FeedbackModel> data = response.getFeedbackList();
            // Adds the new page after the items already loaded, with no check for empty data.
            adapter.appendModels(data);
        }
    }

    /**
     * 请求历史反馈数据
     */
    private void requestHistory(String oldestTime,String state) {
        // The first argument is null for the first page or the oldestTime cursor for later pages;
        // the state is null on first load and "" when paging.
        FeedBackHistoryAsyncTask async = new FeedBackHistoryAsyncTask(handler,oldestTime,state);
        async.execute();
    }
}
