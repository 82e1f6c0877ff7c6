/*
 * Shows a pull-to-refresh, paged list of CowboySelectionModel items whose rows can play video
 * inline through one shared ListVideoUtil. Refresh and load-more gestures each start a
 * CowboySelectionAsyncTask with the activity's handler, and results come back through doMessage. A
 * refresh replaces the adapter's list, a load-more appends to it, and pageNo tracks the next page
 * to ask for. The activity's lifecycle and back button are passed on to the player so playback
 * pauses, resumes, leaves full screen and is released with the screen. Scrolling pauses the
 * playing row once it leaves view.
 */
package cn.ralrator.live.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IndexSelectionAdapter;
import cn.ralrator.live.asyncTask.CowboySelectionAsyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.CowboySelectionModel;
import cn.ralrator.live.protocol.to.CowboySelectionResponse;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;

import java.util.ArrayList;

public class CowboySelectionActivity extends BasicActivity {

    private SmartRefreshLayout smartRefreshLayout;

    private IndexSelectionAdapter adapterSelection;
    private ListVideoUtil listVideoUtil;
    private FrameLayout flVideoFullContainer;

    /**
     * Next page for load-more. It starts at 2 because a refresh always fetches page "1", it is
     * reset to 2 on each refresh, and it advances only after a successful load-more response.
     */
    private int pageNo = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cowboy_selection);

        initView();
    }

    /**
     * Resumes the list player and restores its UI state; listVideoUtil is created in onCreate
     * through initView, so it exists by the time onResume runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listVideoUtil.getGsyVideoPlayer().onVideoResume();
        listVideoUtil.getGsyVideoPlayer().initUIState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        listVideoUtil.getGsyVideoPlayer().onVideoPause();
    }

    /**
     * Releases the list player and then every GSYVideoManager video, so playback does not outlive
     * the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        listVideoUtil.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * While a video is in the full-screen container, backFromFull returns true and the back press
     * is consumed; otherwise the screen closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (listVideoUtil.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Order matters: the full-screen container must be looked up before initRecyclerView hands it
     * to ListVideoUtil.
     */
    private void initView(){
        flVideoFullContainer = findViewById(R.id.fl_video_full_container);
        initToolbar();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cowboy_selections);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSmartRefreshLayout(){
        smartRefreshLayout =  findViewById(R.id.srl_cowboy_selections);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                requestData(String.valueOf(pageNo), true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads page "1" and turns load-more back on, since an empty load-more
                // page may have switched it off.
                requestData("1", false);
                pageNo = 2;
                smartRefreshLayout.setEnableLoadmore(true);
            }
        });
        // autoRefresh starts the first page load when the screen opens, with no user gesture
        // needed.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerView(){
        RecyclerView recyclerView = findViewById(R.id.rv_cowboy_selections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // 16 dp converted to pixels, used as both side insets of the divider.
        int itemDecorationMargin = Utils.dip2px(16);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.line_color, false, itemDecorationMargin,itemDecorationMargin));
        adapterSelection = new IndexSelectionAdapter(this);
        recyclerView.setAdapter(adapterSelection);
        listVideoUtil = new ListVideoUtil(this);
        listVideoUtil.setFullViewContainer(flVideoFullContainer);
        listVideoUtil.setShowFullAnimation(true);// 全屏动画
        listVideoUtil.setHideStatusBar(true);
        adapterSelection.setListVideoUtil(listVideoUtil);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取当前可见的首尾ItemPosition
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // getPlayPosition is negative when nothing is playing, so idle states skip the
                // check.
                int index = listVideoUtil.getPlayPosition();
                if (index >= 0) {
                    String tag = listVideoUtil.getPlayTAG();
                    // Only playback tagged "FirstTabActivity" is paused when its row scrolls out
                    // of the visible range; playback with other tags is left alone.
                    if (tag.equals("FirstTabActivity")) {
                        if (index < firstVisibleItem || index > lastVisibleItem) {
                            //播放项滑出可见范围时暂停播放
                            listVideoUtil.getGsyVideoPlayer().onVideoPause();
                        }
                    }
                }
            }
        });
    }

    /**
     * KEY_PULL_DOWN ends the refresh animation and replaces the list; KEY_PULL_UP ends the
     * load-more animation and appends. Any other what value is ignored.
     */
    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {
            smartRefreshLayout.finishRefresh();
            dealWithRefreshResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.KEY_PULL_UP) {
            smartRefreshLayout.finishLoadmore();
            dealWithLoadMoreResponse(bundle);
        }
    }

    /**
     * The bundle carries "status", "statusInfo" and a parcelable "response". The list is replaced
     * only when status equals "10000" and a response is present; in every other case statusInfo is
     * shown as a toast.
     */
    private void dealWithRefreshResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("10000".equals(status)) {
            CowboySelectionResponse response = bundle.getParcelable("response");
            if (response == null) {
                super.showToast(statusInfo);
            } else {
                adapterSelection.setModels(response.getCowboySelectionList());
            }
        } else {
            super.showToast(statusInfo);
        }
    }

    private void dealWithLoadMoreResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("10000".equals(status)) {
            CowboySelectionResponse response = bundle.getParcelable("response");
            if (response == null) {
                super.showToast(statusInfo);
            } else {
                // pageNo advances on any successful response, even an empty one. For example,
                // after page 2 arrives it becomes 3.
                pageNo++;
                ArrayList<CowboySelectionModel> models = response.getCowboySelectionList();
                // A null or empty page is taken as the end of the data, so load-more stays off
                // until the next refresh.
                if (models == null || models.isEmpty()) {
                    smartRefreshLayout.setEnableLoadmore(false);
                } else {
                    adapterSelection.appendModels(response.getCowboySelectionList());
                }
            }
        } else {
            super.showToast(statusInfo);
        }
    }

    /**
     * Each call starts a new async task with the activity's handler, the page number as a string,
     * and whether this is a load-more.
     */
    private void requestData(String pageNo, boolean isLoadMore) {
        new CowboySelectionAsyncTask(handler, pageNo, isLoadMore).execute();
    }
}
