/*
 * Lists videos for a category code taken from the intent, fetching them page by page. The first
 * page is requested in onCreate. Later pages come only from SmartRefreshLayout's pull-up load,
 * because pull-down refresh is disabled. doMessage treats a KEY_PULL_DOWN result as a fresh list
 * that replaces the adapter's contents, and a KEY_PULL_UP result as a page to append. pageNo moves
 * forward only after a successful response with a list. A success without a list switches
 * load-more off. Tapping an item opens VideoDetailActivity with the item's id and reports a click
 * event for the category.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.VideoListAdapter;
import cn.ralrator.live.asyncTask.VideoListAsyncTask;
import cn.ralrator.live.model.Video;
import cn.ralrator.live.protocol.to.VideoListResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.CowboyHandlerKey;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;

/**
 * （初中、中级、高级）课程列表
 */
public class VideoListActivity extends BasicActivity {
    /**
     * The extra key for the category code. Its value is matched against "19", "20" and "21" below
     * and is also sent to the list request.
     */
    public static final String TAG_BUNDLE_TYPE = "VIDEO_TYPE"; // video 类别（跟接口联动）

    /**
     * Chooses the toolbar title and the click statistic, and is passed unchanged with every page
     * request.
     */
    private String schoolType; // video 类别（跟接口联动）

    private SmartRefreshLayout smartRefreshLayout;
    private VideoListAdapter adapter; // video 列表 适配器

    // 接口参数===============begin
    private int pageNo = 1; // 页码 默认 1
    // 接口参数===============end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        getIntentData();
        initView();
        // The first page is sent with isUp false, so its result replaces the list.
        requestVideoList(schoolType, String.valueOf(pageNo), false);
    }

    /**
     * 获取传参
     */
    private void getIntentData() {
        Intent intent = getIntent();
        schoolType = intent.getStringExtra(TAG_BUNDLE_TYPE);
    }

    private void initView() {
        // toolbar
        initToolbar();
        // SmartRefreshLayout
        initSmartRefreshLayout();
        // rv
        initRecyclerView();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Codes "19", "20" and "21" map to their title strings, and any other code gets an empty
        // title.
        switch (schoolType) {
            case "19":
                toolbar.setTitle(R.string.junior_tutorial);
                break;
            case "20":
                toolbar.setTitle(R.string.intermediate_comments);
                break;
            case "21":
                toolbar.setTitle(R.string.advanced_comments);
                break;
            default:
                toolbar.setTitle("");
        }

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
        smartRefreshLayout = findViewById(R.id.srl_video_list);
        // Only pull-up paging is active. Loading more needs an explicit pull, not reaching the
        // bottom.
        smartRefreshLayout.setEnableRefresh(false); // 不开启下拉刷新
        smartRefreshLayout.setEnableAutoLoadmore(false); // 使用上拉加载
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Sends the current pageNo, which already points at the next page. After the first
                // page succeeds, pageNo is 2, so the first pull asks for page 2.
                requestVideoList(schoolType, String.valueOf(pageNo), true);
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_video_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new VideoListAdapter();
        recyclerView.setAdapter(adapter);

        // 点击事件
        adapter.setOnItemVideoClickListener(new VideoListAdapter.OnItemVideoClickListener() {
            @Override
            public void OnItemVideoClick(View view, Video model) {
                clickVideoListItem(model);
            }
        });
    }

    /**
     * 点击跳转 video detail
     */
    private void clickVideoListItem(Video model) {
        if (model != null) {
            Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
            // The id goes under VideoDetailActivity's key, which that screen reads in getData.
            intent.putExtra(VideoDetailActivity.TAG_INTENT_VIDEO_ID, model.getVideoId()); // vid
            startActivity(intent);
            // 友盟统计
            switch (schoolType) {
                case "19":
                    UmengStatistics(ClickEnum.investor_junior_course.getId());
                    break;
                case "20":
                    UmengStatistics(ClickEnum.investor_intermediate_course.getId());
                    break;
                case "21":
                    UmengStatistics(ClickEnum.investor_advanced_course.getId());
                    break;
            }
        }
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) { // 下拉 接口返回
            dealWithDownResponse(bundle, false);
        } else if (msg.what == CowboyHandlerKey.KEY_PULL_UP) { // 上拉 接口返回
            // The load-more footer is finished before the result is processed, so it stops on
            // failure as well.
            smartRefreshLayout.finishLoadmore();
            dealWithDownResponse(bundle, true);
        }
    }

    /**
     * 发送请求
     */
    private void requestVideoList(String schoolType, String pageNo, boolean isUp) {
        // The isUp flag is passed to the task along with the page number.
        VideoListAsyncTask task = new VideoListAsyncTask(handler, schoolType, pageNo, isUp);
        task.execute();
    }

    /**
     * 处理返回数据
     */
    private void dealWithDownResponse(Bundle bundle, boolean up) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        if ("1200".equals(status)) {
            VideoListResponse response = bundle.getParcelable("response");
            if (response != null && response.getVideoList() != null) {
                // Only success with a non-null list advances the page. After a failure, the next
                // pull asks for the same page again.
                pageNo++;
                ArrayList<Video> videos = response.getVideoList();
                if (up) adapter.appendModels(videos);
                else {
                    adapter.setModels(videos);
                }
            } else {
                // 上拉加载完数据，没有数据
                smartRefreshLayout.setEnableLoadmore(false); // 关闭上拉加载
            }
        } else {
            showToast(statusInfo);
        }
    }
}
