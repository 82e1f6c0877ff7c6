/*
 * Shows a pull-to-refresh list of study videos and opens a video's detail page when a row is
 * tapped. Network requests go through StudyStockAsyncTask, whose results come back as handler
 * messages to doMessage, keyed by msg.what. A first-page result replaces videoList with the top
 * video followed by the page's videos. A load-more result appends to videoList, using the id of
 * the current last video as the paging cursor. The activity owns videoList and hands it to the
 * adapter after each change, then tells the adapter to redraw.
 */
package cn.ralrator.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.StudyStockAsyncTask;
import cn.ralrator.live.adapter.StudyingStockAdapter;
import cn.ralrator.live.customview.material.app.ThemeHelper;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.model.Video;
import cn.ralrator.live.protocol.to.LearnVideoResponse;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学习炒股
 */
public class StudyingStockActivity extends BasicActivity implements
        DialogInterface.OnCancelListener, AdapterView.OnItemClickListener {
    public static final String TAG = "StudyingStockActivity";
    // 视频列表
    ArrayList<Video> videoList = new ArrayList<Video>();
    // 视频请求id
    private String videoId = "";

    private PullToRefreshListView mPullListView;
    /**
     * Formats the refresh label as month-day and 24-hour time; for example, 5 March at 14:07
     * becomes "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView videoListView;
    private StudyingStockAdapter adapter;
    private Toolbar toolbar;
    /**
     * Written only by the load-more branch of doMessage and passed to setHasMoreData there. A
     * non-empty page or a failed status keeps paging open; an empty page closes it.
     */
    private boolean hasMoreData = false;
    private boolean isNightThemeOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.studying_stock_layout);
        // Any theme mode other than 0 counts as night, which picks the dark list background here
        // and in doMessage.
        isNightThemeOn = ThemeHelper.getInstance().getThemeMode() != 0;
        initToolbar();
        adapter = new StudyingStockAdapter(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.study_stock_swipe_layout);
        mPullListView.setBackgroundResource(isNightThemeOn ? R.color.dark_list_item_backgrouond_color : R.color.activity_background);
        if (!MobileUtils.isNetworkAvailable(this)) {
            // When there is no network, the no-WiFi drawable replaces the background; it stays
            // until a successful first-page load resets the colour in doMessage.
            mPullListView.setBackgroundResource(R.drawable.nowifi);
        }
        // The bottom end of the list loads more when scrolled to, not through a pull gesture.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        videoListView = mPullListView.getRefreshableView();
        videoListView.setOnItemClickListener(this);
        videoListView.setAdapter(adapter);
        mPullListView
                .setOnRefreshListener(new OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A null cursor makes the task fetch the first page, which doMessage
                        // handles as a full replacement.
                        requestService(null);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // With no videos loaded there is no cursor, so a load-more request is
                        // skipped; for example, with 20 videos the id of videoList.get(19) is
                        // sent.
                        if (videoList != null && !videoList.isEmpty()) {
                            Video temp = videoList.get(videoList.size() - 1);
                            String lastRelatedId = temp.getVideoId();
                            requestService(lastRelatedId);
                        }
                    }
                });

        setLastUpdateTime();
        // No request is made directly in onCreate. The first page depends on this programmatic
        // pull-down refresh, started after a 500 ms delay.
        mPullListView.doPullRefreshing(true, 500);
        videoListView.setOnItemClickListener(this);
        if (videoList != null && !videoList.isEmpty()) {
            videoList.clear();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 改变侧滑栏的icon
        if ((true == CowboySetting.hasNewMessage || true == CowboySetting.hasNewReply
                || true == CowboySetting.hasNewNotice || true == CowboySetting.hasNewAnswer)
                || !StringUtils.isEmpty(CowboySetting.messageNum)) {
            // The badge variant of the drawer icon is shown when any of the four new-item flags is
            // set or messageNum is non-empty. This is checked on every resume so changes made on
            // other screens show up.
            toolbar.setNavigationIcon(R.drawable.selector_new_personal_center);
        } else {
            toolbar.setNavigationIcon(R.drawable.selector_personal_center);
        }
        // Paired with pageOff in onPause using the same arguments, so each visible period of this
        // page is reported.
        CowboyAgent.pageOn("ACADEMY_MAIN", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ACADEMY_MAIN", "0", "", "1");
    }

    /**
     * toolbar
     */
    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.study_stock_title);
        toolbar.setNavigationIcon(R.drawable.selector_personal_center);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer through a static field on MainActivity, which must already hold
                // a drawer for this to work.
                MainActivity.mDrawerLayout.openDrawer(Gravity.START);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.my_alpha_in_action, R.anim.push_right_out);
    }

    /**
     * Each call starts a new task; the task posts its result to handler, which routes it to
     * doMessage.
     */
    protected void requestService(String lastVideoId) {
        StudyStockAsyncTask task = new StudyStockAsyncTask();
        task.setMinId(lastVideoId);
        task.setHandler(handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String statusCode = bundle.getString("status");
        final String statusInfo = bundle.getString("statusInfo");
        // The pull-down indicator is stopped for every message, whatever its outcome.
        mPullListView.onPullDownRefreshComplete();
        // A missing status is treated as a connection failure: both indicators stop and a toast is
        // shown.
        if (statusCode == null) {
            mPullListView.onPullUpRefreshComplete();
            Toast.makeText(this, R.string.tip_connect_io_exception,
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == CowboyHandlerKey.INDEX_VIDEO_LIST_ACTIVITY_HANDLER_KEY) {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            // A first-page response always re-enables loading more, even if that page was short.
            mPullListView.setHasMoreData(true);

            LearnVideoResponse result = bundle
                    .getParcelable("videoList");

            if (result != null) {
                if ("1200".equals(statusCode)) {
                    // A successful response without a top video is rejected with a toast, and the
                    // previously shown list is kept.
                    if(result.getTopVideo() == null){
                        Toast.makeText(this, getString(R.string.exception_toast),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    this.videoList.clear();
                    // The top video is always first, so the next load-more cursor comes from the
                    // last ordinary video, or from the top video when the page had no others.
                    this.videoList.add(0, result.getTopVideo());

                    List<Video> tempList = result.getVideoList();
                    if (tempList != null && !tempList.isEmpty()) {
                        this.videoList.addAll(tempList);
                    }

                    // Restores the normal list background, replacing the no-WiFi image set in
                    // onCreate.
                    mPullListView.setBackgroundColor(getResources().getColor(isNightThemeOn ? R.color.dark_list_item_backgrouond_color : R.color.activity_background));
                    adapter.setVideoList(videoList);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, statusInfo,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (msg.what == CowboyHandlerKey.INDEX_MORE_VIDEO_LIST_ACTIVITY_HANDLER_KEY) {
            LearnVideoResponse result = bundle
                    .getParcelable("videoList");

            if (result != null) {
                if ("1200".equals(statusCode)) {
                    List<Video> tempList = result.getVideoList();

                    // An empty page turns paging off. For example, a response with 0 videos sets
                    // hasMoreData to false, and the list stops offering to load more.
                    if (tempList != null && !tempList.isEmpty()) {
                        this.videoList.addAll(tempList);
                        hasMoreData = true;
                    } else {
                        hasMoreData = false;
                    }
                    adapter.setVideoList(videoList);
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed status keeps paging on so that scrolling to the end can retry the
                    // same cursor.
                    hasMoreData = true;
                    Toast.makeText(this, statusInfo,
                            Toast.LENGTH_SHORT).show();
                }

                /* 停止加载：1、必须，2、上拉加载，必须要设置是否还有更多数据 */
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Must be called after onPullUpRefreshComplete so the list knows whether to keep
                // loading on scroll.
                mPullListView.setHasMoreData(hasMoreData);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only rows whose view carries a tag open a video; untagged views are ignored. The list
        // position is used directly as the adapter index.
        if (view.getTag() != null) {
            Video video = adapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(this, VideoInfoActivity.class);
            intent.putExtra("videoId", video.getVideoId());
            startActivity(intent);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

}
