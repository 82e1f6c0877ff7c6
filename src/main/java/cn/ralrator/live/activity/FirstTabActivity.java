/*
 * Builds the home screen: a scrolling page with index quotes, a paged navigation grid, a banner,
 * promotions, and several content lists. Sections are first filled from cached JSON in onCreate. A
 * pull-to-refresh then starts three async tasks, one each for the home page, hot stocks and stock
 * tools. Every task result comes back through the shared handler into doMessage, which picks a
 * dealWith method by msg.what. The three index quotes poll again every five seconds while isShow
 * is true, and the message badge is refreshed from onResume, the polling task's handler result and
 * a registered broadcast. onDestroy releases the video player, the receiver and the hot-live timer
 * that these flows create.
 */
package cn.ralrator.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.welravio.library.kline.bean.Stock;
import cn.welravio.library.kline.view.ThreeIndexView;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IndexColumnAdapter;
import cn.ralrator.live.adapter.IndexHotLiveAdapter;
import cn.ralrator.live.adapter.IndexHotStockAdapter;
import cn.ralrator.live.adapter.IndexInvestorAdapter;
import cn.ralrator.live.adapter.IndexOperationAdapter;
import cn.ralrator.live.adapter.IndexSelectionAdapter;
import cn.ralrator.live.adapter.IndexViewsAdapter;
import cn.ralrator.live.asyncTask.HomePageAsyncTask;
import cn.ralrator.live.asyncTask.HotStockAsyncTask;
import cn.ralrator.live.asyncTask.PollingAsyncTask;
import cn.ralrator.live.asyncTask.StockToolAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.FlyBanner;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.firstpage.HomePageResponse;
import cn.ralrator.live.firstpage.HomePageResponseWrapper;
import cn.ralrator.live.firstpage.HotStockResponse;
import cn.ralrator.live.firstpage.ServiceResponse;
import cn.ralrator.live.firstpage.StockToolResponse;
import cn.ralrator.live.indexPage.column.IndexColumnGridAdapter;
import cn.ralrator.live.indexPage.column.IndexColumnItemModel;
import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.BaseModel;
import cn.ralrator.live.model.LiveRoomHotModel;
import cn.ralrator.live.model.MiniActivityModel;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.ralrator.live.model.StockTool;
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新首页
 */
public class FirstTabActivity extends BasicActivity implements View.OnClickListener {

    // Tab ids whose FirstTabFragment has already run its first pull-down refresh.
    public java.util.HashMap<String, Boolean> isPulldown = new java.util.HashMap<>();

    private TextView message_num_view;
    private ImageView servicePublicityBtn;
    private ThreeIndexView mThreeIndexView;
    /**
     * Holds the image URLs of the last banner list; it is cleared and refilled on each banner
     * update, in the same order as the AdModel list used for clicks.
     */
    private ArrayList<String> bannerImgList = new ArrayList<>();
    private ArrayList<TextView> tvStocksIndex = new ArrayList<>();
    private TextView tvPromotionOne;
    private TextView tvPromotionTwo;
    private ViewPager vpNavigations;
    private FlyBanner flyBanner;
    private IndexOperationAdapter adapterOperation;
    private Timer timerHotLive;
    private IndexHotLiveAdapter adapterHotLive;
    private ImageView ivIconIPO;
    private TextView tvTitleIPO;
    private TextView tvContentIPO;
    private ImageView ivIconBill;
    private TextView tvTitleBill;
    private TextView tvContentBill;
    private TextView tvDateBill;
    private IndexViewsAdapter adapterViews;
    private IndexHotStockAdapter adapterHotStock;
    private IndexInvestorAdapter adapterInvestor;
    private IndexSelectionAdapter adapterSelection;
    private ListVideoUtil listVideoUtil;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the polling broadcast
     * only while this activity exists.
     */
    private PollingBroadcastReceiver pollingBroadcastReceiver = new PollingBroadcastReceiver();
    /**
     * Set to true in onResume and false in onPause; the delayed index re-poll reads it and skips
     * the request while the page is not shown.
     */
    private boolean isShow = true;
    private NestedScrollView nsvIndex;
    /**
     * Filled from the second entry of the home response's service publicity list and opened when
     * servicePublicityBtn is tapped; goToH5Act ignores it while empty.
     */
    private String serviceUrl;
    /**
     * Keeps the statusInfo of a failed home-page request so it can be shown as a toast if the
     * follow-up service-update check does not open a notification.
     */
    private String netInfo;
    private RequestManager requestManager;
    private RadioGroup rgIndicatorNavigations;
    private ImageView ivLiveAct;
    private MiniActivityModel miniActivityModel;
    /**
     * Highest update time found in the local data bank table, passed to the polling task; stays
     * null when the table is empty.
     */
    private String databankMaxUpdateTime;
    /**
     * Highest order item id from the local data bank table, passed to the polling task; stays null
     * when the table is empty.
     */
    private String maxOrderItemId;
    ArrayList<MyDataBankModel> allDataOrderByUpdate;
    ArrayList<MyDataBankModel> dataListOrderById;
    private SmartRefreshLayout smartRefreshLayout;
    private FrameLayout llIndexColumn;
    private View view_divider;
    private CowboySharedPreferences preferences;
    private View whiteViewPoint;
    /**
     * Reused list of Stock items handed to mThreeIndexView; it is cleared and rebuilt on every
     * index update.
     */
    private List<Stock> mThreeModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every section's views
        // by id.
        setContentView(R.layout.activity_first_tab);
        preferences = CowboySharedPreferences.getPreferences();
        initView();
        // Shows the last saved index quotes at once, before any network result; this needs
        // mThreeIndexView, which initView assigned.
        setStocksIndexData(Utils.readStocksIndexData());
        // Cached home data is drawn before the auto refresh started in initView can return, so the
        // page is not empty while loading.
        readHomePageCacheAndSet();

        // The receiver is registered before polling starts, so a broadcast sent because of this
        // poll reaches it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("polling_broadcast_action");
        registerReceiver(pollingBroadcastReceiver, intentFilter);
        pollingServer();
    }

    /**
     * 轮询是否有新消息
     */
    private void pollingServer() {
        // Reads the newest local records so the server can report only newer ones. The first entry
        // of each query is taken as the maximum, so this relies on the queries' sort order.
        DataBankDBAdapter dbAdapter = new DataBankDBAdapter(this);
        dbAdapter.open();
        allDataOrderByUpdate = dbAdapter.queryAllDataBankByUpdateTime();
        if (allDataOrderByUpdate != null && !allDataOrderByUpdate.isEmpty()) {
            MyDataBankModel firstDataModel = allDataOrderByUpdate.get(0);
            databankMaxUpdateTime = firstDataModel.getUpdateTime();
        }
        dataListOrderById = dbAdapter.queryAllDataBankOrderByOrderId();
        if (dataListOrderById != null && !dataListOrderById.isEmpty()) {
            MyDataBankModel firstDataModel = dataListOrderById.get(0);
            maxOrderItemId = firstDataModel.getOrderItemId();
        }
        // Last seen id for one more feed, stored in preferences elsewhere; it may be null on first
        // use.
        String maxScriptId = preferences.getString("max_ask_stock_latest_id");

        PollingAsyncTask pollingAsyncTask = new PollingAsyncTask();
        pollingAsyncTask.setMaxOrderItemId(maxOrderItemId);
        pollingAsyncTask.setDatabankMaxUpdateTime(databankMaxUpdateTime);
        pollingAsyncTask.setMaxScriptId(maxScriptId);
        // The task reports back through this activity's handler, which routes the result to
        // doMessage.
        pollingAsyncTask.setHandler(handler);
        pollingAsyncTask.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the index polling loop that onPause stopped through isShow.
        isShow = true;
        nsvIndex.setFocusableInTouchMode(true);
        dealWithMessageNum();
        // Starts a new index poll. dealWithThreeStocks then schedules the next one every five
        // seconds while the page stays visible.
        AsyncUtils.INSTANCE.asyncStockListBaseInfo(handler, "zs000001|zs399001|zs399006");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further index re-polls; an already posted delayed callback still runs but sends
        // nothing.
        isShow = false;
        // Pauses any video playing in the selection list, since the shared player outlives the
        // visible page.
        listVideoUtil.getGsyVideoPlayer().onVideoPause();
    }

    @Override
    public void onBackPressed() {
        // When a video is full screen, Back first leaves full screen and the activity stays open.
        if (listVideoUtil.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared list player and every GSY video before the receiver and timer are
        // cleaned up.
        listVideoUtil.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
        unregisterReceiver(pollingBroadcastReceiver);
        // The hot-live timer exists only after hot live rooms were shown, so it can be null here.
        if (timerHotLive != null) {
            timerHotLive.cancel();
            timerHotLive = null;
        }
    }

    private void initView() {
        findViewById(R.id.iv_news).setOnClickListener(this);
        servicePublicityBtn = findViewById(R.id.servicePublicityBtn);
        servicePublicityBtn.setOnClickListener(this);
        whiteViewPoint = findViewById(R.id.whiteViewPoint);
        // The white dot beside the service button stays until the button is tapped once; the tap
        // stores false under this key.
        if (preferences.getBoolean("showServicePublicity", true)) {
            whiteViewPoint.setVisibility(View.VISIBLE);
        } else {
            whiteViewPoint.setVisibility(View.GONE);
        }
        findViewById(R.id.fl_search_index).setOnClickListener(this);
        view_divider = findViewById(R.id.view_divider);
        llIndexColumn = findViewById(R.id.llIndexColumn);

        smartRefreshLayout = findViewById(R.id.srl_index);
        initSmartRefreshLayout();

        // 指数
        nsvIndex = findViewById(R.id.nsvIndex);
        // The index view receives data from setStocksIndexData and reports taps with the tapped
        // Stock.
        mThreeIndexView = findViewById(R.id.threeIndexStockStockFragment);
        // The three known index codes send their own statistics and open the stock page through
        // StockIndexClickEvent. Any other code skips statistics and opens it through the shared jump.
        mThreeIndexView.setOnIndexItemClickListener((stock, index) -> {
            if ("zs000001".equals(stock.getStockCode())) {
                StockIndexClickEvent("zs000001", "上证指数");
                UmengStatistics(ClickEnum.index_shang_index.getId());
                CowboyAgent.eventClick("MainActivity-0-SHIndex", null, null, null, null);
            } else if ("zs399001".equals(stock.getStockCode())) {
                StockIndexClickEvent("zs399001", "深证成指");
                CowboyAgent.eventClick("MainActivity-0-SZIndex", null, null, null, null);
                UmengStatistics(ClickEnum.index_shen_index.getId());
            } else if ("zs399006".equals(stock.getStockCode())) {
                StockIndexClickEvent("zs399006", "创业板指");
                CowboyAgent.eventClick("MainActivity-0-CYBIndex", null, null, null, null);
                UmengStatistics(ClickEnum.index_chuang_index.getId());
            } else {
                // Runs only for index items other than the three codes above, which already
                // started StockInfoActivity through StockIndexClickEvent.
                JumpEnum.INSTANCE.goStockInfoAct(stock.getStockCode(), stock.getStockName());
            }
        });

        // 营销文案
        tvPromotionOne = findViewById(R.id.tv_recommend_one_index);
        tvPromotionOne.setOnClickListener(this);
        tvPromotionTwo = findViewById(R.id.tv_recommend_two_index);
        tvPromotionTwo.setOnClickListener(this);

        // The navigation pager and its dot group are filled later by initViewPagerColumn, once
        // home data arrives.
        vpNavigations = findViewById(R.id.vp_column_index);
        rgIndicatorNavigations = findViewById(R.id.rg_column_vp_index);
        flyBanner = findViewById(R.id.flyb_recommend_index);

        //操作必读
        initOperationMustRead();
        findViewById(R.id.tvMoreOption).setOnClickListener(this);

        message_num_view = findViewById(R.id.message_num_view);
        //热门直播
        initHotLiveRecyclerView();
        findViewById(R.id.tvMoreLive).setOnClickListener(this);
        //今日热门股票
        initHotStocksRecyclerView();

        //股票工具
        ConstraintLayout clRIPO = findViewById(R.id.clStockToolRoot);
        // The stock tool block is given a fixed height of 80dp converted to pixels; this changes
        // the existing params object in place.
        ViewGroup.LayoutParams layoutParamsRIPO = clRIPO.getLayoutParams();
        layoutParamsRIPO.height = Utils.dip2px(80f);

        ivIconIPO = findViewById(R.id.ivIconIPO);
        ivIconBill = findViewById(R.id.ivIconBill);
        tvTitleIPO = findViewById(R.id.tvTitleIPO);
        tvContentIPO = findViewById(R.id.tvStockContent);
        findViewById(R.id.vIPO).setOnClickListener(this);
        tvTitleBill = findViewById(R.id.tvListTitle);
        tvContentBill = findViewById(R.id.tvListContent);
        tvDateBill = findViewById(R.id.tvDateBill);
        findViewById(R.id.vBill).setOnClickListener(this);

        //特色视点
        initExcellentViews();
        findViewById(R.id.tvMoreExcellent).setOnClickListener(this);
        //牛人学院
        initInvestorRecyclerView();
        //牛人精选
        initCowboySelection();
        findViewById(R.id.tvMoreLiveSelection).setOnClickListener(this);
        // One Glide request manager tied to this activity loads the mini-activity image and the
        // service button image.
        requestManager = Glide.with(this);
        ivLiveAct = findViewById(R.id.ivLiveAct);
        // The mini-activity model comes from the latest home data; before any data arrives, or
        // when the response has none, a tap does nothing.
        ivLiveAct.setOnClickListener(v -> {
            if (miniActivityModel == null) {
                return;
            }
            RedirectInfo redirectInfo = miniActivityModel.getRedirectInfo();
            JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
            // A click statistic is sent only when the activity carries a business id.
            if (!TextUtils.isEmpty(miniActivityModel.getBussinessId())) {
                AsyncUtils.INSTANCE.asyncPopADMineActClickStatistics(handler, "3", miniActivityModel.getBussinessId());
            }
            MobclickAgent.onEvent(this, ClickEnum.indexActivity.getId());
        });
    }

    private void initSmartRefreshLayout() {
        // Each pull starts all three page requests. Only the HOME_PAGE result ends the refresh
        // animation in doMessage.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            new HomePageAsyncTask(handler).execute();
            new HotStockAsyncTask(handler).execute();
            new StockToolAsyncTask(handler).execute();
        });
        // Starts the first refresh automatically after a 200 ms delay, so the network load begins
        // without a user gesture.
        smartRefreshLayout.autoRefresh(200);
    }

    /**
     * Splits the navigation items into pages of at most eight, builds one grid view and one
     * indicator dot per page, and hands the views to the pager.
     */
    private void initViewPagerColumn(ViewPager viewPager, final RadioGroup radioGroup, List<IndexColumnItemModel> list) {
        // The divider and the navigation block are hidden together when the list is null or empty,
        // and the method then returns.
        view_divider.setVisibility((null != list && !list.isEmpty()) ? View.VISIBLE : View.GONE);
        llIndexColumn.setVisibility((null != list && !list.isEmpty()) ? View.VISIBLE : View.GONE);
        if (null == list || list.isEmpty()) {
            return;
        }

        IndexColumnAdapter adapter;
        // Dots from an earlier response are removed, so the dot count always matches the new page
        // count.
        if (radioGroup.getChildCount() > 0) {
            radioGroup.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();
        int size = list.size();
        // 每页最多显示4*2=8个
        int count = (int) Math.ceil(size / 8f);
        for (int i = 0; i < count; i++) {
            int from = i * 8;
            int to = (i + 1) * 8;
            if (size < to) {
                to = from + (size % 8);
            }
            List<IndexColumnItemModel> datas = list.subList(from, to);
            viewList.add(initColumnViewPagerView(datas));
            createIndicatorRadioButton(radioGroup, i);
        }
        adapter = new IndexColumnAdapter(viewList);
        viewPager.setAdapter(adapter);
        // Page changes move the enabled state to the dot at the selected position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                resetIndicatorRadioGroup(radioGroup, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 动态创建对应的小圆点
     */
    private void createIndicatorRadioButton(RadioGroup radioGroup, int i) {
        // Reuses a dot already at position i and only creates one when none exists. After
        // removeAllViews every dot is created new.
        RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
        if (null == rb) {
            rb = new RadioButton(this);
            rb.setButtonDrawable(R.drawable.selector_indicator_version_4);
            // The first dot starts enabled (selected) but invisible, so a single page shows no
            // indicator.
            if (0 == i) {
                rb.setEnabled(true);
                rb.setVisibility(View.INVISIBLE);
            } else {
                rb.setEnabled(false);
            }
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            int margin = Utils.dip2px(2);
            lp.setMargins(margin, margin, margin, margin);
            radioGroup.addView(rb, i, lp);
        } else {
            if (0 == i) {
                rb.setEnabled(true);
                rb.setVisibility(View.INVISIBLE);
            } else {
                rb.setEnabled(false);
            }
        }
        // Once a second dot is added the first one is made visible, so dots appear only when there
        // are at least two pages.
        if (1 == i) {
            radioGroup.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the dot at pos is enabled; the enabled state is what marks the current page for the dot
     * drawable.
     */
    private void resetIndicatorRadioGroup(final RadioGroup radioGroup, int pos) {
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View rb = radioGroup.getChildAt(i);
            rb.setEnabled(pos == i);
        }
    }

    /**
     * Each pager page is a four-column grid, so a full page of eight items forms two rows.
     */
    private View initColumnViewPagerView(final List<IndexColumnItemModel> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_column_index, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_column_index);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);

        IndexColumnGridAdapter adapter = new IndexColumnGridAdapter(getRequestManager(), list);
        // A tap opens the item's redirect target and sends a statistic with the item's category
        // id. The navigation event with the JSON params is sent only when redirect params exist.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            IndexColumnItemModel model = (IndexColumnItemModel) adapter1.getData().get(position);
            RedirectInfo redirectInfo = model.getRedirectInfo();
            JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
            UmengStatistics(model.getCategoryIdUmeng());
            if (null != redirectInfo && null != redirectInfo.paramsMap) {
                CowboyAgent.eventClick("MainActivity-0-navigation", new Gson().toJson(redirectInfo.paramsMap), null, null, null);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * 广告轮播
     */
    private void initFlyBanner(ArrayList<AdModel> list) {
        // A null or empty list leaves the banner with its previous images and click handler.
        if (list == null || list.isEmpty()) {
            return;
        }
        bannerImgList.clear();
        for (AdModel item : list) {
            bannerImgList.add(item.getImg());
        }
        flyBanner.setImagesUrl(bannerImgList);
        // The click position indexes the same list the URLs came from, so positions line up with
        // bannerImgList.
        flyBanner.setOnItemClickListener(position -> itemClickBanner(list.get(position)));
    }

    /**
     * 点击轮播
     */
    private void itemClickBanner(AdModel model) {
        // A null model is ignored, so no jump and no statistic happen.
        if (model == null) {
            return;
        }
        RedirectInfo redirectInfo = model.getRedirectInfo();
        JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
        UmengStatistics(ClickEnum.index_scroll_ad.getId());
    }

    /**
     * 操作必读
     */
    private void initOperationMustRead() {
        RecyclerView recycler = findViewById(R.id.rv_operation_read);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Every item spans both of the two columns, so the grid lays items out one per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        recycler.setLayoutManager(gridLayoutManager);
        adapterOperation = new IndexOperationAdapter(this);
        recycler.setAdapter(adapterOperation);
    }

    /**
     * 热门直播
     */
    private void initHotLiveRecyclerView() {
        // Rows come from setHomePageData through dealWithHotLive, which also starts the rotation
        // timer.
        RecyclerView recycler = findViewById(R.id.rv_hot_live);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        adapterHotLive = new IndexHotLiveAdapter(this);
        recycler.setAdapter(adapterHotLive);
    }

    /**
     * 今日热门股票
     */
    private void initHotStocksRecyclerView() {
        // Filled only by dealWithTodayHotStock, which handles the separate hot-stock request.
        RecyclerView recycler = findViewById(R.id.rv_hot_stock);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        adapterHotStock = new IndexHotStockAdapter(this);
        recycler.setAdapter(adapterHotStock);
    }

    /**
     * 特色视点
     */
    private void initExcellentViews() {
        // Rows are split by a 1-pixel divider in line_color with a 16dp inset.
        RecyclerView recycler = findViewById(R.id.rv_excellent_views);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                1, R.color.line_color, true, Utils.dip2px(16), 0, true));
        adapterViews = new IndexViewsAdapter(this);
        recycler.setAdapter(adapterViews);
    }

    /**
     * 牛人学院
     */
    private void initInvestorRecyclerView() {
        RecyclerView recycler = findViewById(R.id.rv_investors_college);
        // Horizontal list, so the video items scroll sideways inside the vertical page.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        recycler.setHasFixedSize(true);
        adapterInvestor = new IndexInvestorAdapter(this);
        recycler.setAdapter(adapterInvestor);
    }

    /**
     * 牛人精选
     */
    private void initCowboySelection() {
        RecyclerView recycler = findViewById(R.id.rv_cowboy_selections);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        // Nested scrolling is disabled so the outer NestedScrollView handles vertical scrolling of
        // this list.
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                1, R.color.line_color, true, Utils.dip2px(16), 0, true));
        adapterSelection = new IndexSelectionAdapter(this);
        recycler.setAdapter(adapterSelection);
        // One ListVideoUtil player is shared by all selection rows; onPause, onBackPressed and
        // onDestroy all act on this instance.
        listVideoUtil = new ListVideoUtil(this);
        listVideoUtil.getGsyVideoPlayer().getFullscreenButton().setVisibility(View.GONE);
        adapterSelection.setListVideoUtil(listVideoUtil);
    }

    @Override
    protected void doMessage(Message msg) {
        // Every async result puts its fields in the message Bundle; the msg.what key selects which
        // handler reads it.
        Bundle data = msg.getData();
        if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY) {
            dealWithThreeStocks(data);
        } else if (msg.what == CowboyHandlerKey.HOME_PAGE) {
            // Only the home-page result ends the pull-to-refresh animation, whether it succeeded
            // or not.
            smartRefreshLayout.finishRefresh();
            dealWithHomePageResponse(data);
        } else if (msg.what == CowboyHandlerKey.KEY_INDEX_HOT_STOCK) {
            dealWithTodayHotStock(data);
        } else if (msg.what == CowboyHandlerKey.POLLING_SERVICE_HANDLER_KEY) {
            dealWithMessageNum();
        } else if (msg.what == CowboyHandlerKey.KEY_STOCK_TOOL) {
            dealWithStockTool(data);
        } else if (msg.what == CowboyHandlerKey.SERVICE_UPDATE_HANDLER_KEY) {
            // Reached after a failed home request asked for a service-update notice. With
            // showNotification equal to 1 the notice screen opens and this activity finishes;
            // otherwise the saved failure text is shown.
            ServiceResponse response = data.getParcelable("response");
            if (response != null && response.getShowNotification() == 1) {
                Intent intent = new Intent(this, ServiceUpdateNotificationActivity.class);
                intent.putExtra("title", response.getTitle());
                intent.putExtra("content", response.getContent());
                intent.putExtra("time", response.getPublishTime());
                startActivity(intent);
                finish();
            } else {
                showToast(netInfo);
            }
        }
    }

    private void dealWithThreeStocks(Bundle data) {
        String status = data.getString("status");
        // The returned statusInfo is not used.
        data.getString("statusInfo");
        // Starts as true, so a response with another status or with no response object still leads
        // to a re-poll.
        boolean allowed = true;
        if ("1200".equals(status)) {
            StockQuotationBasicInfoResponse listResponse = data.getParcelable("response");
            if (null != listResponse) {
                allowed = listResponse.isAllowed();
                ArrayList<StockQuotationBasicInfo> stocksBasicInfo = listResponse.getInfos();
                setStocksIndexData(stocksBasicInfo);
                saveStocksInfoToPreference(stocksBasicInfo);
            }
        }
        // When the setting allows updates only on Wi-Fi and Wi-Fi is off, the polling chain stops
        // here until onResume starts it again.
        if (!MobileUtils.isWiFiActive(this)
                && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            return;
        }
        if (allowed) {
            // Schedules the next quote request five seconds later; the isShow check at run time
            // stops the chain once the page is paused.
            handler.postDelayed(() -> {
                if (isShow) {
                    AsyncUtils.INSTANCE.asyncStockListBaseInfo(handler, "zs000001|zs399001|zs399006");
                }
            }, 5000L);
        }
    }

    /**
     * 处理首页返回数据
     */
    private void dealWithHomePageResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // Only status "10000" with a response fills the page; any other status triggers the
        // service-update check and stores the failure text for later.
        if ("10000".equals(status)) {
            HomePageResponse response = data.getParcelable("response");
            if (response != null) {
                setHomePageData(response);
            } else {
                showToast(statusInfo);
            }
        } else {
            // The answer arrives as SERVICE_UPDATE_HANDLER_KEY, and doMessage then shows either
            // the notice or netInfo.
            AsyncUtils.INSTANCE.getServiceUpdateNotification(handler);
            netInfo = statusInfo;
        }
    }

    private void dealWithTodayHotStock(Bundle data) {
        String status = data.getString("status");
        if ("10000".equals(status)) {
            HotStockResponse response = data.getParcelable("response");
            if (response == null) {
                return;
            }
            // A null stock list hides the whole hot-stock section; an empty list is still passed
            // to the adapter.
            if (response.getExcellentStocks() == null) {
                findViewById(R.id.hotStockLayout).setVisibility(View.GONE);
            } else {
                adapterHotStock.setModels(response.getExcellentStocks());
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search_index:
                JumpEnum.INSTANCE.goSearchLiveStockAct(true);
                // Search opens the live/stock search page and records a statistic.
                UmengStatistics(ClickEnum.index_search);
                break;
            case R.id.iv_news:
                goToMessageAct();
                UmengStatistics(ClickEnum.global_message);
                break;
            case R.id.servicePublicityBtn:
                // Stored so the white dot stays hidden on later launches; the current dot is
                // hidden at once if it is showing.
                preferences.putBoolean("showServicePublicity", false);
                if (whiteViewPoint.getVisibility() == View.VISIBLE) {
                    whiteViewPoint.setVisibility(View.INVISIBLE);
                }
                // Opens the service URL from the latest home data without the share option; an
                // empty URL makes the tap do nothing.
                goToH5Act(serviceUrl, false);
                break;
            case R.id.ts_news_flash_index:
                // This view carries its target URL in its tag and opens it with the share option.
                goToH5Act((String) v.getTag(), true);
                UmengStatistics(ClickEnum.index_news_flash_scroll.getId());
                break;
            case R.id.tvMoreExcellent:
                openAct(AnchorCritiqueActivity.class);
                UmengStatistics(ClickEnum.index_excellent_views_more.getId());
                CowboyAgent.eventClick("MainActivity-0-anchorCritique", null, null, null, null);
                break;
            case R.id.tvMoreLive:
                // Opens the main screen with tab index 2 selected, passed as a string extra.
                goToMainActByTab(2);
                UmengStatistics(ClickEnum.index_live_more.getId());
                break;
            case R.id.tvMoreLiveSelection:
                openAct(CowboySelectionActivity.class);
                UmengStatistics(ClickEnum.index_cowboy_selection_more.getId());
                CowboyAgent.eventClick("MainActivity-0-selectionRoom", null, null, null, null);
                break;
            case R.id.tvMoreOption:
                openAct(OptionMustReadActivity.class);
                UmengStatistics(ClickEnum.index_option_more);
                CowboyAgent.eventClick("MainActivity-0-operation", null, null, null, null);
                break;
            case R.id.vBill:
                openAct(LongListActivity.class);
                UmengStatistics(ClickEnum.index_long_list);
                CowboyAgent.eventClick("MainActivity-0-dragon", null, null, null, null);
                break;
            case R.id.vIPO:
                openAct(NewStockActivity.class);
                UmengStatistics(ClickEnum.index_new_stock_calendar);
                CowboyAgent.eventClick("MainActivity-0-newStock", null, null, null, null);
                break;
            case R.id.tv_recommend_one_index:
            case R.id.tv_recommend_two_index:
                // Both promotion lines share one handler, which reads the BaseModel stored in the
                // tapped view's tag.
                clickPromotionTextView(v);
                UmengStatistics(ClickEnum.index_txt_ad.getId());
                break;
        }
    }

    /**
     * 股票指数点击事件监听
     */
    private void StockIndexClickEvent(String stockCode, String stockName) {
        // Starts the stock detail page with the code and display name passed as extras.
        Intent intent = new Intent(this, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        startActivity(intent);
    }

    /**
     * 去消息
     */
    private void goToMessageAct() {
        // Logged-out users go to login with the message refer; logged-in users go straight to the
        // message list.
        if (!CowboySetting.IS_LOGIN) {
            openLoginActWithRefer(QuickLoginRefer.LEAVE_MESSAGE);
        } else {
            JumpEnum.INSTANCE.goMessageListAct();
        }
    }

    /**
     * 到主界面对应标签页
     */
    private void goToMainActByTab(int selectedTabId) {
        Intent intent = new Intent(this, MainActivity.class);
        // The tab id is sent as a String built by concatenation, for example "2".
        intent.putExtra("tabSelected", "" + selectedTabId);
        startActivity(intent);
    }

    /**
     * 去H5
     */
    private void goToH5Act(String url, boolean hasTitle) {
        // Null or empty URLs are ignored, so no web page opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        // The hasTitle flag is passed under the "shareAble" extra name.
        intent.putExtra("shareAble", hasTitle);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 保存股票信息到Preference中
     */
    private void saveStocksInfoToPreference(ArrayList<StockQuotationBasicInfo> stocksBasicInfo) {
        // Null or empty lists are ignored, so the previously saved quotes remain.
        if (stocksBasicInfo == null || stocksBasicInfo.isEmpty()) {
            return;
        }
        String key;
        String value;
        StockQuotationBasicInfo stockBasicInfo;
        int size = stocksBasicInfo.size();
        for (int i = 0; i < size; i++) {
            stockBasicInfo = stocksBasicInfo.get(i);
            if (stockBasicInfo == null) {
                continue;
            }
            String stockCode = stockBasicInfo.getStockCode();
            // Stored as "price|change|ratio", for example "3000.5|12.3|0.41" for a price of
            // 3000.5, a change of 12.3 and a ratio of 0.41.
            value = stockBasicInfo.getCurrentPrice() + "|" + stockBasicInfo.getPxChg() + "|"
                    + stockBasicInfo.getPxChgRatio();
            if (!TextUtils.isEmpty(stockCode)) {
                // Matching uses contains, so a code that includes one of the three index codes
                // maps to its key; any other non-empty code is not saved.
                if (stockCode.contains("zs000001")) {
                    key = "stock_shang";
                    preferences.putString(key, value);
                } else if (stockCode.contains("zs399001")) {
                    key = "stock_shen";
                    preferences.putString(key, value);
                } else if (stockCode.contains("zs399006")) {
                    key = "stock_chuang";
                    preferences.putString(key, value);
                }
            } else {
                // Without a code the slot is chosen by position: index 0 goes to stock_shang, 1 to
                // stock_shen, and any later index to stock_chuang, overwriting earlier ones.
                if (i == 0) {
                    key = "stock_shang";
                } else if (i == 1) {
                    key = "stock_shen";
                } else {
                    key = "stock_chuang";
                }
                preferences.putString(key, value);
            }
        }
    }

    /**
     * 设置三个指数数据
     */
    private void setStocksIndexData(ArrayList<StockQuotationBasicInfo> stocksBasicInfo) {
        // Null or empty input keeps whatever the index view currently shows.
        if (stocksBasicInfo == null || stocksBasicInfo.isEmpty()) {
            return;
        }
        // Null entries are skipped, so the view may receive fewer items than the list holds.
        mThreeModels.clear();
        for (StockQuotationBasicInfo stockBasicInfo : stocksBasicInfo) {
            if (stockBasicInfo != null) {
                mThreeModels.add(new Stock(
                        stockBasicInfo.getStockCode(),
                        stockBasicInfo.getStockName(),
                        stockBasicInfo.getCurrentPrice(),
                        stockBasicInfo.getPxChg(),
                        stockBasicInfo.getPxChgRatio()));
            }
        }
        mThreeIndexView.setData(mThreeModels);
    }

    /**
     * 数据重绑
     */
    private void dealWithHotLive(ArrayList<LiveRoomHotModel> hotLiveRooms) {
        if (hotLiveRooms == null || hotLiveRooms.isEmpty()) {
            return;
        }
        // The previous timer is cancelled before a new one starts, so repeated home responses
        // never leave two timers rotating the same adapter.
        adapterHotLive.setModels(hotLiveRooms);
        if (timerHotLive != null) {
            timerHotLive.cancel();
            timerHotLive = null;
        }
        timerHotLive = new Timer();
        // TimerTask runs on a background thread, so the adapter change is posted to the UI thread;
        // it first runs after 4 seconds and then every 4 seconds.
        timerHotLive.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    adapterHotLive.changeContentIndex();
                });
            }
        }, 4000L, 4000L);
    }

    /**
     * 处理消息角标数量
     */
    private void dealWithMessageNum() {
        // Guards against a call before initView has found the badge view.
        if (message_num_view == null) {
            return;
        }
        // The badge text comes from the shared CowboySetting.messageNum; an empty or null value
        // hides the badge.
        if (TextUtils.isEmpty(CowboySetting.messageNum)) {
            message_num_view.setVisibility(View.GONE);
        } else {
            message_num_view.setVisibility(View.VISIBLE);
            message_num_view.setText(CowboySetting.messageNum);
        }
    }

    /**
     * 轮询广播接收器
     */
    class PollingBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the polling action updates the badge; intents with no action or another action
            // are ignored.
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("polling_broadcast_action")) {
                    Message msg = handler.obtainMessage();
                    msg.what = CowboyHandlerKey.POLLING_HAS_NEW_HANDLER_KEY;
                    // Receivers registered without a handler run on the main thread, so the badge
                    // view can be updated directly here.
                    dealWithMessageNum();
                }
            }
        }
    }

    private void dealWithStockTool(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("10000".equals(status)) {
            final StockToolResponse response = data.getParcelable("response");
            if (response != null) {
                List<StockTool> stockTools = response.getTools();
                // A response with no tools hides the whole stock-tool block and returns before any
                // view is filled.
                if (stockTools == null || stockTools.isEmpty()) {
                    findViewById(R.id.clStockToolRoot).setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.clStockToolRoot).setVisibility(View.VISIBLE);
                int len = stockTools.size();
                // The first tool always fills the IPO slot, and a second tool, if present, fills
                // the bill slot; with only one tool the bill views keep their earlier content.
                StockTool toolIPO = stockTools.get(0);
                glidePic(toolIPO.getIcon(), R.drawable.iv_holder_square, ivIconIPO);
                tvTitleIPO.setText(toolIPO.getTitle());
                // The content text goes through setNumColor with long_enter_num_color before it is
                // shown.
                tvContentIPO.setText(Utils.setNumColor(toolIPO.getContent(), R.color.long_enter_num_color));
                if (len > 1) {
                    StockTool toolBill = stockTools.get(1);
                    glidePic(toolBill.getIcon(), R.drawable.iv_holder_square, ivIconBill);
                    tvTitleBill.setText(toolBill.getTitle());
                    tvContentBill.setText(Utils.setNumColor(toolBill.getContent(), R.color.long_enter_num_color));
                    tvDateBill.setText(toolBill.getDate());
                }
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }

    }

    /**
     * 设置首页请求数据
     */
    private void setHomePageData(HomePageResponse response) {
        // Both the cached data and the network response come through here, so the network result
        // redraws over the cached page.
        if (response == null) {
            return;
        }
        // Kept for the ivLiveAct click handler; the image is shown only when an image URL is
        // present.
        miniActivityModel = response.getMiniActivity();
        if (miniActivityModel != null && !TextUtils.isEmpty(miniActivityModel.getImgUrl())) {
            ivLiveAct.setVisibility(View.VISIBLE);
            requestManager.load(miniActivityModel.getImgUrl()).into(ivLiveAct);
        } else {
            ivLiveAct.setVisibility(View.GONE);
        }
        //导航栏
        initViewPagerColumn(vpNavigations, rgIndicatorNavigations, response.getNavigationList());
        //营销文案
        setPromotionData(response.getPromotions());
        //广告轮播
        initFlyBanner(response.getBannerList());
        //服务类广告
        if (Utils.isListEmpty(response.getServicePublicity())) {
            // Entry 0 of the service publicity list is the button image, loaded with
            // service_publicity as both placeholder and error image.
            servicePublicityBtn.setVisibility(View.GONE);
        } else {
            servicePublicityBtn.setVisibility(View.VISIBLE);
            requestManager.load(response.getServicePublicity().get(0))
                    .apply(new RequestOptions().placeholder(R.mipmap.service_publicity)
                            .error(R.mipmap.service_publicity)).into(servicePublicityBtn);
            // Entry 1 is the URL opened by the service button.
            serviceUrl = response.getServicePublicity().get(1);
        }
        // With riskManageControl "0" the three "more" links are hidden; no branch here makes them
        // visible again.
        if ("0".equals(response.getRiskManageControl())) {
            findViewById(R.id.tvMoreOption).setVisibility(View.INVISIBLE);
            findViewById(R.id.tvMoreExcellent).setVisibility(View.INVISIBLE);
            findViewById(R.id.tvMoreLiveSelection).setVisibility(View.INVISIBLE);
        }
        //操作必读
        if (response.getOperations() == null || response.getOperations().isEmpty()) {
            // Each section below is hidden when its list is null or empty and shown again when a
            // later response fills it.
            findViewById(R.id.operateLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.operateLayout).setVisibility(View.VISIBLE);
            adapterOperation.setModels(response.getOperations());
        }
        // 热门直播
        if (response.getHotLiveRooms() == null || response.getHotLiveRooms().isEmpty()) {
            findViewById(R.id.liveRoomLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.liveRoomLayout).setVisibility(View.VISIBLE);
            // Restarts the rotation timer with the new rooms.
            dealWithHotLive(response.getHotLiveRooms());
        }
        //特色视点
        if (response.getExcellentViews() == null || response.getExcellentViews().isEmpty()) {
            findViewById(R.id.excellentLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.excellentLayout).setVisibility(View.VISIBLE);
            adapterViews.setModels(response.getExcellentViews());
        }
        //牛人学院
        if (response.getVideos() == null || response.getVideos().isEmpty()) {
            findViewById(R.id.videosLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.videosLayout).setVisibility(View.VISIBLE);
            adapterInvestor.setModels(response.getVideos());
        }
        //牛人精选
        if (response.getCowboySelections() == null || response.getCowboySelections().isEmpty()) {
            findViewById(R.id.liveSelectionLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.liveSelectionLayout).setVisibility(View.VISIBLE);
            adapterSelection.setModels(response.getCowboySelections());
        }
    }

    private void readHomePageCacheAndSet() {
        // Reads the JSON cached under "homePage"; a missing cache leaves the page empty until the
        // network result arrives.
        HomePageResponseWrapper wrapper = JsonUtil.readCacheData("homePage", HomePageResponseWrapper.class);
        if (wrapper != null) {
            setHomePageData(wrapper.getResponse());
        }
    }

    /**
     * 设置营销文案广告
     */
    private void setPromotionData(ArrayList<BaseModel> promotions) {
        // Text and tags are set only when exactly two promotions arrive; any other count leaves
        // both lines as they were.
        if (promotions != null && promotions.size() == 2) {
            BaseModel model = promotions.get(0);
            tvPromotionOne.setText(model.getTitle());
            // The model is stored as the tag so clickPromotionTextView can read its type, URL and
            // room id.
            tvPromotionOne.setTag(model);
            BaseModel model2 = promotions.get(1);
            tvPromotionTwo.setText(model2.getTitle());
            tvPromotionTwo.setTag(model2);
        }
    }

    /**
     * 点击营销文案
     *
     * @param v 广告信息
     */
    private void clickPromotionTextView(View v) {
        // A view without a tagged model, or a model without a type, does nothing on tap.
        BaseModel model = (BaseModel) v.getTag();
        if (model == null || TextUtils.isEmpty(model.getType())) {
            return;
        }
        // Type "2" opens the model's URL as a shareable web page and type "7" opens its live room;
        // other types are ignored.
        switch (model.getType()) {
            case "2":
                goToH5Act(model.getUrl(), true);
                break;
            case "7":
                JumpEnum.INSTANCE.goLiveBroadcastAct(model.getRoomId(), true, null);
                break;
        }
    }
}
