/*
 * Plays one video and fills in its details, starting from an id passed in the intent. The id is
 * sent through VideoPlayAsyncTask, and the handler result reaches doMessage. From there,
 * dealWithVideoResponse sets the cover, the start-button behaviour, the tutor, the start time, the
 * compliance note, the intro and the recommended list. Tapping a recommended item reloads this
 * same screen in place with the new id, so every view is overwritten on each response.
 * GSYVideoManager and OrientationUtils handle fullscreen and rotation. The system back key and the
 * player's back button both leave fullscreen first before closing.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.VideoDetailAboutAdapter;
import cn.ralrator.live.asyncTask.VideoPlayAsyncTask;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.protocol.to.WatchVideoResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BasicActivity {
    /**
     * The intent extra key callers use to pass the id; VideoListActivity puts the id under this
     * key.
     */
    public static final String TAG_INTENT_VIDEO_ID = "videoId"; // vid 传递

    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Set in onResume and onPause, and checked in onConfigurationChanged so rotation is not passed
     * to the player while the screen is in the background.
     */
    private boolean isPause; // 暂停状态

    /**
     * The id currently shown. A tap on a recommendation with the same id is ignored instead of
     * reloading.
     */
    private String videoId; // 视频 id

    private TextView tvMaster; // 导师
    private TextView tvOpenTime; // 开播时间
    private TextView tvShortInfo; // 简介
    private TextView tvHeGui;

    private VideoDetailAboutAdapter adapterVideoAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        getData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Pauses the shared player whenever the screen leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all player instances and the orientation listener when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // When the player is in fullscreen, backFromWindowFull returns true. The first back press
        // then only leaves fullscreen and restores portrait.
        if (orientationUtils != null) {
            // 全屏处理
            if (GSYVideoManager.backFromWindowFull(this)) {
                orientationUtils.backToProtVideo();
                return;
            }
        }
        // When CowboySetting.isActive is false, back starts MainActivity with CLEAR_TOP and
        // finishes this screen, instead of doing the default back.
        if (CowboySetting.isActive) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (!isPause) videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
    }

    /**
     * 获取 intent 数据
     */
    private void getData() {
        Intent intent = getIntent();

        // With an empty id, a toast is shown and no request is sent, so videoId stays null.
        String vId = intent.getStringExtra(TAG_INTENT_VIDEO_ID);
        if (!TextUtils.isEmpty(vId)) {
            videoId = vId;
            requestService(videoId);
        } else {
            showToast("视频id为空");
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // 播放器
        initVideoPlayer();

        tvMaster = findViewById(R.id.tv_master_video);
        tvOpenTime = findViewById(R.id.tv_open_time_video);
        tvShortInfo = findViewById(R.id.tv_short_info_video);
        tvHeGui = findViewById(R.id.tvHeGuiVideoDetail);

        // rv
        initRecyclerView();
    }

    /**
     * 初始化播放器
     */
    private void initVideoPlayer() {
        videoPlayer = findViewById(R.id.video_player_video_detail);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // The title and back button are shown in the inline player too, not only in fullscreen.
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(view -> {
            // Repeats the fullscreen check from onBackPressed, but then always finishes, without
            // the MainActivity branch.
            if (orientationUtils != null) {
                // 全屏处理
                if (GSYVideoManager.backFromWindowFull(this)) {
                    orientationUtils.backToProtVideo();
                    return;
                }
            }

            finish();
        });
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(view -> {
            // Rotates through orientationUtils first, then opens the player's fullscreen window.
            orientationUtils.resolveByClick();
            videoPlayer.startWindowFullscreen(this, true, true);
        });
        // 设置需要全屏旋转锁定
        videoPlayer.setNeedLockFull(true);
        // 设置播放全屏时有横竖屏切换时，自动旋转角度
        videoPlayer.setRotateViewAuto(true);
        // 全屏时锁定横屏
        videoPlayer.setLockLand(true);
    }

    private void initRecyclerView() {
        // rv
        RecyclerView recyclerView = findViewById(R.id.rv_video_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.line_color, true, Utils.dip2px(16), Utils.dip2px(16)));

        adapterVideoAbout = new VideoDetailAboutAdapter(this);
        recyclerView.setAdapter(adapterVideoAbout);

        // 推荐点击
        adapterVideoAbout.setOnVideoAboutItemClickListener((view, model) -> {
            // The same id does nothing. Otherwise videoId is updated and the page reloads in place
            // before the click is counted.
            String vId = model.getVideoId();
            if (videoId.equals(vId)) return;

            videoId = vId;
            requestService(vId);
            UmengStatistics(ClickEnum.video_detail_about_course);
        });
    }


    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Only the video-detail response key is handled; any other message is ignored.
        if (msg.what == CowboyHandlerKey.INDEX_RECOMMEND_VIDEO_LIST_ACTIVITY_HANDLER_KEY)
            dealWithVideoResponse(bundle);
    }

    private void dealWithVideoResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // "1200" is success. Any other status, including a missing one, shows statusInfo as a
        // toast.
        if ("1200".equals(status)) {
            WatchVideoResponse response = bundle.getParcelable("recommendVideoList");
            // Each field is written, or cleared or hidden when its value is empty, on every
            // response. The same views are reused when a recommended video loads in place, so
            // stale text from the previous video must not remain.
            if (response != null) {
                // 封面及播放地址
                createVideoCover(response.getImg());
                setClickStartButton(response.getUrl(), response.getVideoName());
                // 导师
                if (!TextUtils.isEmpty(response.getMaster()))
                    tvMaster.setText(String.format(getResources().getString(R.string.study_master), response.getMaster()));
                else
                    tvMaster.setText("");
                // 开播时间
                if (!TextUtils.isEmpty(response.getOpenTime()))
                    tvOpenTime.setText(String.format(getResources().getString(R.string.study_open_time), response.getOpenTime()));
                else
                    tvOpenTime.setText("");
                // 合规
                tvHeGui.setVisibility(TextUtils.isEmpty(response.getCertificateDesc()) ? View.GONE : View.VISIBLE);
                tvHeGui.setText(response.getCertificateDesc());
                // 简介
                tvShortInfo.setVisibility(!TextUtils.isEmpty(response.getMasterIntroduction()) ? View.VISIBLE : View.GONE);
                tvShortInfo.setText(response.getMasterIntroduction());
                // 推荐
                adapterVideoAbout.setModels(response.getRecommendVideoList());
            }

        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 创建封面图片
     */
    private void createVideoCover(String imgUrl) {
        // With no image url, the player keeps whatever cover it already has.
        if (TextUtils.isEmpty(imgUrl)) return;

        RelativeLayout layout = videoPlayer.getThumbImageViewLayout();

        // A new ImageView takes the thumb layout's params and is filled by Glide, then replaces
        // the player's cover.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layout.getLayoutParams());

        Glide.with(this).load(imgUrl).into(imageView);

        videoPlayer.setThumbImageView(imageView);
    }

    /**
     * 根据 videoId 获取数据
     */
    private void requestService(String videoId) {
        VideoPlayAsyncTask task = new VideoPlayAsyncTask();
        task.setVideoId(videoId);
        task.setHandler(handler);
        task.execute();
    }

    /**
     * 设置播放开始点击按钮
     */
    private void setClickStartButton(String url, String videoName) {
        // With an empty url, the start button keeps the listener from the previous video.
        if (TextUtils.isEmpty(url)) return;

        // Urls with this prefix open in WebViewActivity instead of the player. Other urls are set
        // up in the player.
        if (url.startsWith("http://app.gensee.com")) {
            videoPlayer.getStartButton().setOnClickListener(v -> {
                goToWebView(url);
            });
        } else {
            //      视频播放 url
            videoPlayer.getStartButton().setOnClickListener(videoPlayer);
            videoPlayer.setUp(url, false, videoName);
        }
    }


    /**
     * 去网页页面
     */
    private void goToWebView(String url){
        // Unlike the coupon page in the prize list, no title extra is passed.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("shareAble", false);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
