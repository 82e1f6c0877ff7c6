/*
 * Builds the points center screen: it shows the user's points, a "defeated percent" ring around
 * the avatar, a task list and a rotating notice line. On create it fills the views from cached
 * index data, then every onResume starts ScoreIndexAsyncTask, whose reply comes back through the
 * shared handler to doMessage and setScoreIndexData. Tapping a sign-in task starts
 * ScoreSignInAsyncTask, and a successful sign-in re-requests the index so the list refreshes. The
 * notice line is driven by a one-thread scheduled executor that reads scrollNotice every three
 * seconds until onDestroy shuts it down.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.ScoreEarnAdapter;
import cn.ralrator.live.asyncTask.ScoreIndexAsyncTask;
import cn.ralrator.live.asyncTask.ScoreSignInAsyncTask;
import cn.ralrator.live.customview.HeadZoomScrollView;
import cn.ralrator.live.customview.ProgressScore;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.entity.ScoreEarnItemEntity;
import cn.ralrator.live.model.ScoreEarnItem;
import cn.ralrator.live.protocol.to.ScoreIndexResponse;
import cn.ralrator.live.protocol.to.wapper.ScoreIndexResponseWrapper;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 积分中心
 */
public class ScoreActivity extends BasicActivity {
    private Toolbar toolbar;
    private MenuItem menuItemLeft, menuItemRight;
    private TextSwitcher tsNotice;
    /**
     * Created lazily by scheduleNotices and shut down and cleared in onDestroy, so at most one
     * rotation task runs per activity.
     */
    private ScheduledExecutorService sesNotice;
    private LoadingView loadingView;
    private ProgressScore progressScore;
    private TextView tvDefeatPercent;
    private View toolbarLine;
    /**
     * Default rule page opened by the help menu item; setScoreIndexData replaces it with the rule
     * address from each response.
     */
    private String urlScoreRule = "https://www.app.example/jifen/guide.html";  //积分规则
    private boolean homeOpened = false;  //首页已打开过，返回或多次finish时不再打开
    private TextView tvScoreNum;

    /**
     * 滚动公告数据集合及index
     */
    private List<String> scrollNotice = new ArrayList<>();
    /**
     * Counter read by the notice task; it is incremented before use, so the first text shown is
     * element 1 of the list, or element 0 when the list has one entry.
     */
    private int arrIndex = 0;
    private ScoreEarnAdapter adapterScoreEarn;
    /**
     * Flat list the adapter renders: a header entity, then that section's task entities, for each
     * non-empty section. The adapter is built on this same list and it is cleared and refilled in
     * place.
     */
    private ArrayList<ScoreEarnItemEntity> scoreEarnItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        initView();
        // Runs after initView so the cached values land in views that already exist, showing data
        // before the network reply arrives.
        readCacheScoreIndex();
        // Replaces the default avatar that initProgressBar set on the progress ring once the
        // remote image has loaded.
        Glide.with(this).load(CowboySetting.AVATAR_URL).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                progressScore.setImageDrawable(resource);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests fresh index data on every resume, so returning from a task screen updates
        // points and task states.
        asyncScoreIndex();
    }

    @Override
    protected void onDestroy() {
        if (sesNotice != null) {
            // Stops future notice ticks; the task posts to the UI thread, so it must not keep
            // touching tsNotice after destruction.
            sesNotice.shutdown();
        }
        sesNotice = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // When the home activity is not running, finishing this screen opens it once so the user
        // does not leave the app.
        if (!CowboySetting.isActive && !homeOpened) {//首页未启动时打开首页
            homeOpened = true;
            openAct(MainActivity.class);
        }
    }

    private void initView() {
        initToolbar();
        tvScoreNum = findViewById(R.id.tvScoreNum);
        tsNotice = findViewById(R.id.ts_notice_score);
        // TextSwitcher calls the factory to build the two child views it swaps between when text
        // changes.
        tsNotice.setFactory(this::createTextViewNotice);
        loadingView = findViewById(R.id.lv_score_index);
        initPullHeadScrollView();
        initProgressBar();
        initRecyclerView();
    }

    private TextView createTextViewNotice() {
        TextView textView = new TextView(this);
        TextSwitcher.LayoutParams params = new TextSwitcher.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(this, R.color.score_index_scroll));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    private void initToolbar() {
        toolbar = findViewById(com.jph.takephoto.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // Starts in the same look changeToolbarState gives for isTop true: transparent background,
        // white title, light back icon.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbarLine = findViewById(R.id.toolbar_line);
        toolbarLine.setVisibility(View.INVISIBLE);
    }

    private void initPullHeadScrollView() {
        HeadZoomScrollView scrollView = findViewById(R.id.hzsvScore);
        int dip56 = Utils.dip2px(56);
        scrollView.setOnScrollListener((scrollX, scrollY, oldX, oldY) -> {
            // Integer division, so percent < 0.5 is true only while the quotient is 0 or less:
            // with dip56 = 168 px, scrollY 100 gives 0 (top style) and scrollY 200 gives 1 (white
            // style).
            int percent = scrollY / dip56;
            changeToolbarState(percent < 0.5);
        });
    }

    private void initProgressBar() {
        progressScore = findViewById(R.id.progressScore);
        // Starts at 0 with the default avatar and a "0" percent text until cached or fresh data
        // arrives.
        progressScore.setProgress(0);
        progressScore.setImageResource(R.drawable.avatar);

        tvDefeatPercent = findViewById(R.id.tv_defeat_percent);
        tvDefeatPercent.setText(getStrFormat(R.string.score_defeat_percent, "0"));
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_score_task);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterScoreEarn = new ScoreEarnAdapter(R.layout.item_score_earn_item, R.layout.item_score_earn_head, scoreEarnItems);
        adapterScoreEarn.setOnItemChildClickListener((adapter, view, position) -> itemClickScoreTask(position));
        recyclerView.setAdapter(adapterScoreEarn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_score, menu);
        menuItemLeft = menu.findItem(R.id.menu_score_help);
        menuItemRight = menu.findItem(R.id.menu_score_exchange);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_score_help:
                openH5Act(urlScoreRule, false);
                break;
            case R.id.menu_score_exchange:
                openAct(ScoreDealDetailActivity.class);
                break;
        }
        // Both items are handled here and the call still falls through to the superclass for its
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取积分
     */
    public void clickScoreEarn(View view) {
        openAct(ScoreEarnActivity.class);
    }

    /**
     * 使用积分
     */
    public void clickScoreSpend(View view) {
        startActivity(new Intent(this, DiscoveryActivity.class));
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle result = msg.getData();
        // Only the index reply hides the loading view; a sign-in reply leaves it unchanged.
        if (msg.what == CowboyHandlerKey.KEY_PULL_DOWN) {//积分首页接口返回
            loadingView.setVisibility(View.INVISIBLE);
            dealWithScoreIndexResponse(result);
        } else if (msg.what == CowboyHandlerKey.SCORE_SIGN_IN) {
            dealWithScoreSignIn(result);
        }
    }

    private void dealWithScoreIndexResponse(Bundle result) {
        String status = result.getString("status");
        String statusInfo = result.getString("statusInfo");
        // Anything other than this status, or a success with no parcelled response, only shows the
        // server's statusInfo text.
        if ("10000".equals(status)) {
            ScoreIndexResponse response = result.getParcelable("response");
            if (response != null) {
                setScoreIndexData(response, false);
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    private void dealWithScoreSignIn(Bundle result) {
        String status = result.getString("status");
        String statusInfo = result.getString("statusInfo");
        if ("10000".equals(status)) {
            // Sign-in itself changes no views; the refreshed index reply rebuilds the task list
            // and points.
            asyncScoreIndex();//重新请求接口，更新列表
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 上下滑动时 toolbar样式切换
     *
     * @param isTop toolbar是否在上方
     */
    private void changeToolbarState(boolean isTop) {
        toolbar.setBackgroundColor(isTop ? Color.TRANSPARENT : Color.WHITE);
        toolbar.setTitleTextColor(isTop ? Color.WHITE : Color.BLACK);
        toolbar.setNavigationIcon(isTop ? R.drawable.back_light_selector : R.drawable.back_dark_selector);
        // These menu fields are set in onCreateOptionsMenu, so this relies on the menu having been
        // created before the first scroll event.
        menuItemLeft.setIcon(isTop ? R.drawable.score_menu_help : R.drawable.score_menu_help_black);
        menuItemRight.setIcon(isTop ? R.drawable.score_menu_exchange : R.drawable.score_menu_exchange_black);
        toolbarLine.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);
    }

    private void asyncScoreIndex() {
        new ScoreIndexAsyncTask(handler).execute();
    }

    /**
     * Appends to scoreEarnItems and does not clear it; the caller clears first. A null or empty
     * source adds nothing, not even a header. An empty head text falls back to the score_task
     * string.
     */
    private void assemblyScoreTaskList(String rawHead, List<ScoreEarnItem> source) {
        String title = rawHead;
        if (TextUtils.isEmpty(title)) {
            title = getStr(R.string.score_task);
        }
        if (source != null && !source.isEmpty()) {
            //加入 1个head
            scoreEarnItems.add(new ScoreEarnItemEntity(true, title));
            //加入list
            int sourceSize = source.size();
            for (int i = 0; i < sourceSize; i++) {
                if (i == 0) {
                    ScoreEarnItem firstItem = source.get(0);
                    // Marks the first task of each section so the adapter can tell it from the
                    // others. For 3 daily and 2 welfare tasks the list becomes: header, 3 tasks,
                    // header, 2 tasks (7 entries).
                    firstItem.setListFirst(true);
                    ScoreEarnItemEntity firstListItem = new ScoreEarnItemEntity(firstItem);
                    scoreEarnItems.add(firstListItem);
                } else {
                    scoreEarnItems.add(new ScoreEarnItemEntity(source.get(i)));
                }
            }
        }
    }

    private void itemClickScoreTask(int position) {
        // The position indexes the flat list, so header rows count toward it.
        String type = scoreEarnItems.get(position).t.getType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        int  typeInt = -1;
        // Maps the server's type codes "1" to "6" onto 0 to 5; any other code stays -1 and falls
        // to the default branch, doing nothing.
        switch (type) {
            case "1":
                typeInt = 0;
                break;
            case "2":
                typeInt = 1;
                break;
            case "3":
                typeInt = 2;
                break;
            case "4":
                typeInt = 3;
                break;
            case "5":
                typeInt = 4;
                break;
            case "6":
                typeInt = 5;
                break;
        }
        //type为后台定义编号
        switch (typeInt) {
            case 0:
                asyncScoreSignIn();
                break;
            case 1:
                openActWithTitle(getStr(R.string.news_interpretation), NewsInterpretationActivity.class);
                break;
            case 2:
                openAct(GuessUpOrDownActivity.class);
                break;
            case 3:
                openActWithTitle(getStr(R.string.treasure), TreasureActivity.class);
                break;
            case 4:
            case 5:
                // Type codes 5 and 6 both open the live list.
                startActivity(new Intent(this, LiveAllActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 请求签到
     */
    private void asyncScoreSignIn() {
        new ScoreSignInAsyncTask(handler).execute();
    }

    private void scheduleNotices() {
        if (sesNotice == null) {
            sesNotice = Executors.newScheduledThreadPool(1);
            // The pool thread only schedules; the body runs on the UI thread because it changes
            // tsNotice. Delay 0 means the first text appears right away, then one every 3000 ms.
            sesNotice.scheduleAtFixedRate(() -> runOnUiThread(() -> {
                if (!scrollNotice.isEmpty()) {
                    arrIndex = arrIndex + 1;
                    // Reads scrollNotice on each tick, so replacing the list in setScoreIndexData
                    // takes effect on the next tick without rescheduling. With 3 notices the order
                    // shown is 1, 2, 0, 1, ...
                    int index = arrIndex % scrollNotice.size();
                    tsNotice.setText(scrollNotice.get(index));
                }
            }), 0, 3000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 读取缓存的积分首页数据
     */
    private void readCacheScoreIndex() {
        // A null wrapper, such as no cache yet, leaves the screen on its initial values.
        ScoreIndexResponseWrapper wrapper = JsonUtil.readCacheDataGson("scoreIndex", ScoreIndexResponseWrapper.class);
        if (wrapper != null) {
            setScoreIndexData(wrapper.getResponse(), true);
        }
    }

    /**
     * @param fromCache 数据是否来自缓存
     */
    private void setScoreIndexData(@Nullable ScoreIndexResponse response, boolean fromCache) {
        if (response == null) return;
        //顶部console
        urlScoreRule = response.getIntegralRule();
        tvScoreNum.setText(response.getIntegralNum());
        String strPercent = response.getIntegralPercentage();
        // The percent is used only when it is all digits, so parseInt below does not throw on text
        // like "12.5" or "-3".
        if (!TextUtils.isEmpty(strPercent) && TextUtils.isDigitsOnly(strPercent)) {
            tvDefeatPercent.setText(getStrFormat(R.string.score_defeat_percent, strPercent));
            //来自缓存时到此结束
            if (fromCache) return;
            progressScore.setProgressAndStartAnim(Integer.parseInt(strPercent));
        }
        //每日任务/福利任务,数据合并在一个list中
        scoreEarnItems.clear();
        assemblyScoreTaskList(response.getTaskEveryDay(), response.getEverydayList());
        assemblyScoreTaskList(response.getTaskWelfare(), response.getWelfareList());
        adapterScoreEarn.setNewData(scoreEarnItems);
        //滚动公告
        List<String> noticeList = response.getNoviceList();
        if (noticeList != null && !noticeList.isEmpty()) {
            // An empty or missing notice list keeps the previous notices and does not start the
            // rotation.
            scrollNotice = noticeList;
            scheduleNotices();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the home activity is not running and the back press has not opened it yet, it is
        // brought up with FLAG_ACTIVITY_CLEAR_TOP before this screen closes.
        if(!CowboySetting.isActive && !homeOpened){
            homeOpened = true;
            Intent intent = new Intent(ScoreActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

}
