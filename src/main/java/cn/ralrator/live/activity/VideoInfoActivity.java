/*
 * Shows one study video's details and its recommended videos, and starts playback. The id comes
 * from the "videoId" extra and is sent through VideoPlayAsyncTask. The result comes back as a
 * handler message to doMessage, which fills the text fields and preview image and refills the
 * recommendation list. It also stores url and state for later use by play and the play-count
 * request. Tapping a recommendation reloads this same page with the new id instead of opening
 * another activity. The play button either opens VideoPlayActivity directly on WiFi or first asks
 * for confirmation. Back either finishes or restarts MainActivity, depending on
 * CowboySetting.isActive.
 */
package cn.ralrator.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.CountPlayTimesAsyncTask;
import cn.ralrator.live.asyncTask.VideoPlayAsyncTask;
import cn.ralrator.live.adapter.StudyingStockAdapter;
import cn.ralrator.live.customview.AlertDialogBuilder;
import cn.ralrator.live.customview.LoadingDialog;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.model.Video;
import cn.ralrator.live.protocol.to.WatchVideoResponse;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频学习详情
 *
 */
public class VideoInfoActivity extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "VideoPlayActivity";

    private ImageLoader imageLoader;
    private LoadingDialog progressDialog;
    private TextView videoName;
    private TextView videoAuthor;
    private TextView openTime;
    private TextView videoIntroduction;

    //相关推介
    ArrayList<Video> videoList = new ArrayList<Video>();
    /**
     * Shares videoList with the list; doMessage refills the list and passes it to the adapter
     * again on each load.
     */
    StudyingStockAdapter adapter;
    private ListView recommendVideoList;

    // 视频请求id
    String videoId;
    private ScrollView sv;

    VideoView video1;
    MediaController mediaController;
    private RelativeLayout videoImgLayout;
    private ImageView videoImg;

    /**
     * The playback address from the last successful response. It stays null until one arrives, so
     * play shows the connection toast until then.
     */
    String url;
    private ImageView playButton;
    private ImageView backIv;

    /**
     * Playback state from the last successful response, passed to the play-count request when play
     * is tapped.
     */
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_layout);
        imageLoader = new ImageLoader(this);
        Intent intent = getIntent();
        // 视频请求id
        videoId = intent.getStringExtra("videoId");
        // Only when the launching intent marks a notification click is the open reported to JPush,
        // with the message id from the same intent.
        if(intent.getBooleanExtra("notificationClick",false)){
            JPushInterface.reportNotificationOpened(this,intent.getStringExtra("messageId"));
        }
        videoImgLayout = (RelativeLayout) findViewById(R.id.paly_video_layout);
        //视频预览图
        videoImg = (ImageView) findViewById(R.id.play_video_view);
        //播放按钮
        playButton = (ImageView) findViewById(R.id.video_play_icon);
        playButton.setOnClickListener(this);

        backIv = (ImageView) findViewById(R.id.video_back_icon);
        backIv.setOnClickListener(this);

        sv=(ScrollView) findViewById(R.id.recommend_video_sv);
        // 视频信息
        videoName = (TextView) findViewById(R.id.video_name);
        videoAuthor = (TextView) findViewById(R.id.master_name);
        openTime = (TextView) findViewById(R.id.open_time);
        videoIntroduction = (TextView) findViewById(R.id.video_introduction);
        //相关推介
        adapter = new StudyingStockAdapter(this);
        recommendVideoList = (ListView) findViewById(R.id.recommend_video_ist);
        recommendVideoList.setOnItemClickListener(this);
        recommendVideoList.setAdapter(adapter);

        // The request runs asynchronously; the dialog shown below is dismissed by doMessage when
        // the result message arrives.
        requestService(videoId);
        progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog only runs the empty onCancel. The request is not stopped, and its
        // result still fills the page.
        progressDialog.setOnCancelListener(this);
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the top on every resume so the video header is visible.
        sv.smoothScrollTo(0, 0);
        CowboyAgent.pageOn("ACADEMY_COURSE",videoId,"","1");
    }

    protected void requestService(String id) {
        VideoPlayAsyncTask task = new VideoPlayAsyncTask();
        task.setVideoId(id);
        task.setHandler(handler);
        task.execute();
    }

    protected void requestCountPlayService(String videoId, String state) {
        // 调用接口，统计视屏播放量
        CountPlayTimesAsyncTask task = new CountPlayTimesAsyncTask();
        task.setVideoId(videoId);
        task.setState(state);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        super.doMessage(msg);
        Bundle bundle = msg.getData();
        String statusCode = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // The loading dialog is closed for every message, successful or not.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A missing status is treated as a connection failure and only a toast is shown; the
        // fields keep their current contents.
        if (statusCode == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception,
                    Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        } else if (msg.what == CowboyHandlerKey.INDEX_RECOMMEND_VIDEO_LIST_ACTIVITY_HANDLER_KEY) {
            WatchVideoResponse result = bundle.getParcelable("recommendVideoList");
            if (result != null) {
                if ("1200".equals(statusCode)) {
                    // url and state are kept for play and for requestCountPlayService, since the
                    // play button handler reads these fields.
                    state = result.getState();
                    url=result.getUrl();
                    videoName.setText(result.getVideoName());
                    videoAuthor.setText("讲师："+result.getMaster());
                    // The open time is only written when non-empty; otherwise the view keeps its
                    // current text.
                    if (!StringUtils.isEmpty(result.getOpenTime())) {
                        openTime.setText("开课时间："+result.getOpenTime());
                    }
                    videoIntroduction.setText(result.getMasterIntroduction());
                    imageLoader.displayImage(result.getImg(), videoImg, R.drawable.my_point9, videoImgLayout);
                    List<Video> tempList = result.getRecommendVideoList();
                    // Cleared before refilling, so reloading another video replaces the
                    // recommendations instead of adding to them.
                    videoList.clear();

                    if (tempList != null && !tempList.isEmpty()) {
                        for (int i = 0, size = tempList.size(); i < size; i++){
                            videoList.add(tempList.get(i));
                        }
                    }
                    adapter.setVideoList(videoList);
                    // Sized after setVideoList so the row count matches the new data.
                    fixListViewHeight(recommendVideoList);
                    // Setting the adapter again makes the list rebuild its rows from the refilled
                    // videoList, because notifyDataSetChanged is not called here.
                    recommendVideoList.setAdapter(adapter);
                    sv.smoothScrollTo(0, 0);
                } else {
                    Toast.makeText(this, statusInfo,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The list sits inside a ScrollView, so its height is set to the full height of all rows. Each
     * row is measured with unspecified constraints. For example, 3 rows of 120 px with 2 px
     * dividers give 360 + 2 × 2 = 364 px. An empty adapter gives 0, because the divider count is
     * clamped to 0.
     */
    private void fixListViewHeight(ListView listView) {
        if (adapter != null) {
            int totalHeight = 0;
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only rows whose view carries a tag react; untagged views do nothing. No loading dialog
        // is shown for these reloads.
        if (view.getTag() != null) {
            String videoId = ((Video)adapter.getItem(position)).getVideoId();
            // Loads the clicked video into this page and updates the videoId field.
            this.videoId = videoId;
            requestService(videoId);
            StatService.onEvent(this,
                    ClickEnum.video_detail_about_course.getId(),
                    ClickEnum.video_detail_about_course.getCode());
            MobclickAgent.onEvent(this, ClickEnum.video_detail_about_course.getId());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play_icon:
                // Playback is attempted before the count is sent. The count goes out even when
                // play only shows a toast or a dialog, and it uses the state from the last
                // response.
                play();
                requestCountPlayService(videoId, state);
                break;
            case R.id.video_back_icon:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void play() {
        // A non-empty url and an available network are both required; otherwise only the
        // connection toast appears.
        if (!StringUtils.isEmpty(url)
                && MobileUtils.isNetworkAvailable(this)) {
            // On WiFi the player opens at once. On any other connection the same launch waits for
            // the user to confirm in the dialog.
            if (MobileUtils.isWiFiActive(this)) {
                // 直播间播放
                Intent intent = new Intent();
                intent.setClass(this, VideoPlayActivity.class);
                // The player receives the playback address under the "roomModel" key, together
                // with the current videoId.
                intent.putExtra("roomModel", url);
                intent.putExtra("videoId", videoId);
                this.startActivity(intent);
                StatService.onEvent(this,
                        ClickEnum.index_video_play.getId(),
                        ClickEnum.index_video_play.getCode());
                MobclickAgent.onEvent(this, ClickEnum.index_video_play.getId());
            } else {
                new AlertDialogBuilder(this)
                        .setTitle(R.string.video_hint_title)
                        .setMessage(R.string.video_hint_message)
                        .setPositiveButton(R.string.video_play,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 直播间播放
                                        Intent intent = new Intent();
                                        intent.setClass(VideoInfoActivity.this,
                                                VideoPlayActivity.class);
                                        intent.putExtra("roomModel", url);
                                        intent.putExtra("videoId", videoId);
                                        startActivity(intent);
                                        StatService.onEvent(VideoInfoActivity.this,
                                                ClickEnum.index_video_play.getId(),
                                                ClickEnum.index_video_play.getCode());
                                        MobclickAgent.onEvent(VideoInfoActivity.this, ClickEnum.index_video_play.getId());
                                    }
                                }).create().show();
            }
        } else {
            Toast.makeText(this,
                    getString(R.string.tip_connect_io_exception),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the flag is true, only this page is finished. Otherwise a new MainActivity is
        // started with flags that clear the task, so it becomes the only activity left.
        if(true == CowboySetting.isActive){
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // 清除栈中的界面，只保留MainActivity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.my_alpha_in_action, R.anim.push_right_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with pageOn in onResume. It reports the current videoId, which may have changed
        // after a recommendation was tapped.
        CowboyAgent.pageOff("ACADEMY_COURSE",videoId,"","1");
    }
}
