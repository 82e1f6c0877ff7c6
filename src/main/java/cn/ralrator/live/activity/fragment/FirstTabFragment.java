/*
 * Shows one tab of a scrolling resource feed with an optional header, made of an auto-rotating ad
 * pager and three index quote rows. Content comes first from the cache in read() and then from
 * TabResourceTask requests. Each reply comes back as a Message on handler, and doMessage routes it
 * by its what code. Pull-down replaces the list and rebuilds the header; scrolling to the end
 * appends pages keyed by lastResourceId. A Timer polls quotes for the three codes in
 * three_stock_code while the tab is visible. The activity's isPulldown map makes each tab
 * auto-refresh once, and onPause writes the latest quotes to the cache.
 */
package cn.ralrator.live.activity.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.MessageCodes;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.constant.StockQuotationBasicInfoType;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.asyncTask.StockQuotationBasicInfoAsyncTask;
import cn.ralrator.live.task.TabResourceTask;
import cn.ralrator.live.activity.FirstTabActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.adapter.AutoPagerAdaper;
import cn.ralrator.live.adapter.IndexAdapter;
import cn.ralrator.live.customview.AutoViewPager;
import cn.ralrator.live.customview.AutoViewPagerScroller;
import cn.ralrator.live.customview.WrapRecyclerView;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshRecyclerView;
import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.ralrator.live.protocol.to.GetTabResourceResponse;
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;
import cn.ralrator.live.protocol.to.wapper.GetTabResourceResponseWapper;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.CacheManager;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.NumberFormatUtil;
import cn.ralrator.live.util.StringUtils;

import com.squareup.picasso.Picasso;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FirstTabFragment
 * @Description: 行情tab条
 */

public class FirstTabFragment extends Fragment implements View.OnClickListener {


    /**
     * Passed to TabResourceTask as the action for load-more requests; its reply arrives with what
     * == MessageCodes.TAB_PULL_UP.
     */
    private final String ACTION_UP = "up";
    /**
     * Action for pull-down requests, whose reply arrives with what == MessageCodes.TAB_PULL_DOWN.
     */
    private final String ACTION_DOWN = "down";
    /**
     * Cursor sent on every pull-down so the list restarts from the beginning; paging uses the
     * mutable lastResourceId instead.
     */
    private final String LAST_RESOURCE_ID = "0";
    /**
     * Written on the main thread by setUserVisibleHint and read on the Timer thread to decide
     * whether to poll quotes.
     */
    boolean thisFragmentIsVisible = false;
    /**
     * Value of the response's ad and stock-list flags that means "show"; setHeadView treats any
     * other value, including null, as hidden.
     */
    private final String LAYOUT_SHOW = "1";
    private final String LAYOUT_DISMISS = "0";


    /**
     * Argument key under which newInstance stores the tab id that onCreate reads back.
     */
    private static final String TAB_ID = "tabId";

    /**
     * Pull-to-refresh wrapper; wrapRecyclerView is the list inside it, which also holds the header
     * view.
     */
    private PullToRefreshRecyclerView refreshRecyclerView;
    private WrapRecyclerView wrapRecyclerView;

    /**
     * Shared cache holding per-tab resource JSON and the one quote list that all tabs share.
     */
    private CacheManager mCache;
    private Context mContext;
    private FirstTabActivity firstTabActivity;

    /**
     * Holds the resource list: refreshItemList replaces it on pull-down and addToLast appends on
     * load-more.
     */
    IndexAdapter indexAdapter;

    private LinearLayout headerLayout;
    private RelativeLayout layout_ad_root;
    private LinearLayout adLayout;
    private LinearLayout layout_stock_list;
    /**
     * Ads currently shown; sendViewPagerMessage uses its size to decide whether auto-rotation
     * runs.
     */
    private ArrayList<AdModel> adList = new ArrayList<>();
    AutoViewPager viewPager;
    LinearLayout layoutPointContainer;
    private AutoPagerAdaper autoAdapter;

    /**
     * Clickable rows for the first, second and third quote, in the order of the three-item stock
     * list.
     */
    private LinearLayout layoutShang, layoutShen, layoutCreate;
    private TextView tvShangName, tvShangPrice, tvShangPxChg, tvShangPxRatio;
    private TextView tvShenName, tvShenPrice, tvShenPxChg, tvShenPxRatio;
    private TextView tvCreateName, tvCreatePrice, tvCreatePxChg, tvCreatePxRatio;

    /**
     * Last parsed tab response, set from the cache in read() or from a network reply in doMessage.
     */
    private GetTabResourceResponse getTabResourceResponse;
    private StockQuotationBasicInfoResponse stockQuotationResponse;

    /**
     * Replaced in onCreate by the argument from newInstance; tab "1" is the one that refreshes
     * itself on first view creation.
     */
    String tabId = "1";
    /**
     * Paging cursor: set from each response's getLastResourceId and sent with the next load-more
     * request.
     */
    String lastResourceId = "0";


    public FirstTabFragment() {
    }

    /**
     * True until the first onPause, so the first onResume skips restarting ad rotation, which
     * setAdList starts when ads arrive.
     */
    private boolean isFirstResume = true;

    /**
     * getArguments() must be non-null here, so the fragment has to be built with newInstance; the
     * host activity must be a FirstTabActivity or the cast throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstResume = true;

        // Context, activity and cache are captured once and reused by every later step, including
        // callbacks that run after the view is rebuilt.
        mContext = getContext();
        firstTabActivity = (FirstTabActivity) getActivity();
        mCache = CacheManager.getInstance(mContext);
        tabId = getArguments().getString(TAB_ID);
    }


    private View fView;

    /**
     * Builds the view once and keeps it in fView, so a second call after the view is destroyed
     * reuses the same tree and its listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView and initEvent run only when the view is first inflated; on later calls the
        // existing listeners and header stay attached.
        if (fView == null) {
            fView = inflater.inflate(R.layout.index_fragment, null);
            initView();
            initEvent();
        }
        // A View can have only one parent, so the kept view is detached from its previous
        // container before it is returned; read then fills it from the cache each time.
        ViewGroup parent = (ViewGroup) fView.getParent();
        if (parent != null) {
            parent.removeView(fView);
        }
        //加载缓存数据到view
        read(tabId);
        return fView;
    }


    /**
     * Restarts ad rotation on every resume except the first, and starts quote polling only when
     * the network is up and the server has not turned polling off.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume)
            sendViewPagerMessage();
        //请求行情基础（三档）数据
        if (MobileUtils.isNetworkAvailable(mContext) && CowboySetting.quotationAllowed) {
            timerQuotationBasicScheduleCreate();
        }
    }

    /**
     * Stops ad rotation, saves the current quote list and cancels the quote Timer, so nothing is
     * polled while the tab is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstResume = false;
        removeViewPagerMessage();
        //缓存股票数据
        if (stocksQuotation != null && !stocksQuotation.isEmpty()) {
            // The list is wrapped in a map under "firstTabStockModels" because read() looks up
            // that exact key in the cached JSON object.
            firstTabStockMap.put("firstTabStockModels", stocksQuotation);
            mCache.putString("firstTabStockJsonObject", JsonUtil.toJson(firstTabStockMap));
        }
        timerQuotationBasicScheduleCancel();
    }

    /**
     * Clears any queued rotation message and the Timer again, covering the case where the fragment
     * is destroyed without a matching pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeViewPagerMessage();
        timerQuotationBasicScheduleCancel();
    }

    /**
     * Each of the three header rows opens the detail screen for the code and name currently stored
     * for that row, then logs an analytics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_shang: //上证点击
                setThreeStockClick(stock_code_shang, stock_name_shang);

                StatService.onEvent(mContext, ClickEnum.index_shang_index.getId(), ClickEnum.index_shang_index.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.index_shang_index.getId());
                break;
            case R.id.layout_shen: //深证点击
                setThreeStockClick(stock_code_shen, stock_name_shen);

                StatService.onEvent(mContext, ClickEnum.index_shang_index.getId(), ClickEnum.index_shang_index.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.index_shang_index.getId());
                break;
            case R.id.layout_create: //创业点击
                setThreeStockClick(stock_code_create, stock_name_create);

                StatService.onEvent(mContext, ClickEnum.index_shang_index.getId(), ClickEnum.index_shang_index.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.index_shang_index.getId());
                break;

            default:
                break;
        }
    }


    /**
     * Starts a TabResourceTask whose result is posted to handler; type picks pull-down or
     * load-more handling in doMessage, and tabId picks the tab's content.
     */
    final void requestService(String type, String lastResourceId, String tabId) {
        TabResourceTask tabResourceTask = new TabResourceTask();
        tabResourceTask.setHandler(handler); // 设置Handler
        tabResourceTask.setAction(type);
        tabResourceTask.setLastResourceId(lastResourceId);
        tabResourceTask.setContext(mContext);
        tabResourceTask.setTabId(tabId);
        tabResourceTask.execute();
    }


    private void initView() {
        // With no network and nothing cached for this tab, the list shows the no-network image;
        // setPullDownData later clears it to transparent.
        refreshRecyclerView = (PullToRefreshRecyclerView) fView.findViewById(R.id.refresh_recycler_view);
        if (!MobileUtils.isNetworkAvailable(mContext)) {
            //无网络状态
            if (!isHasCache(tabId)) {
                refreshRecyclerView.setBackgroundResource(R.drawable.nowifi);
            }
        }
        initRecyclerView();
    }


    /**
     * Sets up a vertical list with the header as its first view, then triggers the automatic first
     * refresh for tab "1".
     */
    private void initRecyclerView() {

        wrapRecyclerView = refreshRecyclerView.getRefreshableView();
        wrapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        indexAdapter = new IndexAdapter(mContext);
        wrapRecyclerView.setAdapter(indexAdapter);

        initHeaderView();

        //默认请求
        if (tabId.equals("1") && (firstTabActivity.isPulldown.get("1") == null || !firstTabActivity.isPulldown.get("1"))) {
            // doPullRefreshing runs the pull-down listener, which sends an ACTION_DOWN request;
            // the 500 is passed through as the delay.
            refreshRecyclerView.doPullRefreshing(true, 500);
            firstTabActivity.isPulldown.put("1", true);
        }

        setLastUpdateTime();
    }


    /**
     * Inflates the header and looks up its views, keeping both the ad area and the stock area
     * hidden until setHeadView decides from a response.
     */
    private void initHeaderView() {
        FrameLayout headVew = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.index_head_layout, null);
        wrapRecyclerView.addHeaderView(headVew);
        //全部
        headerLayout = (LinearLayout) headVew.findViewById(R.id.layout_header);
        //广告部分
        layout_ad_root = (RelativeLayout) headVew.findViewById(R.id.layout_root_view_pager);
        // The ad area height is derived from the screen width at a 75:24 ratio with integer
        // division, for example 1080 * 24 / 75 = 345 pixels.
        layout_ad_root.setLayoutParams(new LinearLayout.LayoutParams(CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_WIDTH * 24 / 75));
        layout_ad_root.setVisibility(View.GONE);
        adLayout = (LinearLayout) headVew.findViewById(R.id.layout_ad_view_pager);
        layoutPointContainer = (LinearLayout) headVew.findViewById(R.id.layout_pointer);
        initViewPager();
        //股票
        layout_stock_list = (LinearLayout) headVew.findViewById(R.id.layout_stocklist_root);
        layout_stock_list.setVisibility(View.GONE);
        layoutShang = (LinearLayout) headVew.findViewById(R.id.layout_shang);
        layoutShang.setOnClickListener(this);
        layoutShen = (LinearLayout) headVew.findViewById(R.id.layout_shen);
        layoutShen.setOnClickListener(this);
        layoutCreate = (LinearLayout) headVew.findViewById(R.id.layout_create);
        layoutCreate.setOnClickListener(this);
        //StockInfo
        tvShangName = (TextView) headVew.findViewById(R.id.tv_name_shang);
        tvShangPrice = (TextView) headVew.findViewById(R.id.tv_price_shang);
        tvShangPxChg = (TextView) headVew.findViewById(R.id.tv_pxchg_shang);
        tvShangPxRatio = (TextView) headVew.findViewById(R.id.tv_pxchg_ratio_shang);
        tvShenName = (TextView) headVew.findViewById(R.id.tv_name_shen);
        tvShenPrice = (TextView) headVew.findViewById(R.id.tv_price_shen);
        tvShenPxChg = (TextView) headVew.findViewById(R.id.tv_pxchg_shen);
        tvShenPxRatio = (TextView) headVew.findViewById(R.id.tv_pxchg_ratio_shen);
        tvCreateName = (TextView) headVew.findViewById(R.id.tv_name_create);
        tvCreatePrice = (TextView) headVew.findViewById(R.id.tv_price_create);
        tvCreatePxChg = (TextView) headVew.findViewById(R.id.tv_pxchg_create);
        tvCreatePxRatio = (TextView) headVew.findViewById(R.id.tv_pxchg_ratio_create);
    }

    /**
     * Builds the ad pager in code and adds it to adLayout; setAdList gives it its adapter and data
     * later.
     */
    private void initViewPager() {
        viewPager = new AutoViewPager(mContext);
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(lp);
        // adList is still empty at this point, so the value passed here is 0.
        viewPager.setOffscreenPageLimit(adList.size());
        // Pauses auto-rotation while a finger is down and restarts it on release; returning false
        // lets the pager still handle the swipe itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        removeViewPagerMessage();
                        break;
                    case MotionEvent.ACTION_UP:
                        sendViewPagerMessage();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Keeps the dot indicator in step with the pager, since page positions grow without limit
        // while there is one dot per ad.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {

                // With one dot or none there is nothing to switch, and setAdList adds no dots for
                // a single ad.
                if (layoutPointContainer.getChildCount() > 1) {
                    // Maps the large page position back to an ad index, for example 3 ads at
                    // position 30001 gives 30001 % 3 = 1, so the second dot is lit.
                    int index = viewPager.getCurrentItem() % layoutPointContainer.getChildCount();
                    int childCount = layoutPointContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ImageView view = (ImageView) layoutPointContainer.getChildAt(i);
                        view.setImageResource(R.drawable.ic_face_off);
                        if (i == index) {
                            view.setImageResource(R.drawable.ic_face_on);

                        }
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // AutoViewPagerScroller is applied to the pager here, before its adapter is set.
        new AutoViewPagerScroller(mContext).setViewPagerScroll(viewPager);
        // One adapter is created and kept; setAdList refills it with each new ad list instead of
        // replacing it.
        autoAdapter = new AutoPagerAdaper(mContext);
        adLayout.addView(viewPager);
    }


    /**
     * 初始化事件监听
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initEvent() {

        // Pull-down always restarts from LAST_RESOURCE_ID and re-enables paging, because the new
        // first page may be followed by more pages.
        refreshRecyclerView.setOnRefreshListener(new OnRefreshListener<WrapRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {
                requestService(ACTION_DOWN, LAST_RESOURCE_ID, tabId);
                hasMoreData = true;
            }

            // Pull-up does nothing here; further pages are requested by the scroll listener below.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {

            }
        });

        // Requests the next page when the end of the list is reached while scrolling down.
        wrapRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The adapter's item count, used as the position the last fully visible row must
                // reach before a page is requested.
                int lastVisibleItemIndex = indexAdapter.getItemCount();

                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager)
                        (recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition(); //获得当前屏幕在线性布局管理器中最后一个可见条目的索引号

                // Paging triggers only when the returned position equals the adapter's item count
                // and the user is scrolling down. isLoadingMore blocks repeat requests until
                // the load-more reply arrives.
                if (lastCompletelyVisibleItemPosition == lastVisibleItemIndex) {  //屏幕中最后一个可见条目是否是Adapter中的最后一个条目。
                    // Only downward scrolls (positive dy) can start a load, so scrolling back up
                    // at the end does not send a request.
                    if (dy > 0) {
                        if (!isLoadingMore && hasMoreData) {
                            requestService(ACTION_UP, lastResourceId, tabId);
                            isLoadingMore = true;
                        }
                    }
                }
            }
        });

    }


    /**
     * Central handler for every Message: the rotation tick and replies from TabResourceTask and
     * StockQuotationBasicInfoAsyncTask, all delivered through handler.
     */
    final void doMessage(Message msg) {
        // Rotation tick: advance one page with animation and queue the next tick, which makes the
        // rotation loop until removeViewPagerMessage stops it.
        if (msg.what == CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH) {
            //轮播图实现自动滚动
            if (viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            sendViewPagerMessage();
        } else {
            // Task replies carry their results in the Message's Bundle under "status",
            // "statusInfo" and a payload key that depends on the reply type.
            Bundle bundle = msg.getData();
            String status = bundle.getString("status");
            String statusInfo = bundle.getString("statusInfo");
            // The refresh indicator is closed for every reply, whatever its type or status, so a
            // failed request does not leave it spinning.
            if (refreshRecyclerView != null)
                refreshRecyclerView.onPullDownRefreshComplete();
            // A load-more reply of any outcome clears isLoadingMore, so the scroll listener can
            // request again later.
            if (msg.what == MessageCodes.TAB_PULL_UP)
                isLoadingMore = false;
            // A missing status is reported to the user as a connection error and the reply is
            // otherwise ignored.
            if (status == null && msg.what != CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH) {
                //程序异常
                Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            } else {
                if (msg.what == MessageCodes.TAB_PULL_DOWN) {
                    // Only a status of "1200" is applied; any other status for a tab reply leaves
                    // the current list and header unchanged.
                    if ("1200".equals(status)) {
                        getTabResourceResponse = (GetTabResourceResponse) bundle.get("tabResource");
                        if (getTabResourceResponse != null) {
                            setPullDownData(getTabResourceResponse);
                        } else {
                            Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (msg.what == MessageCodes.TAB_PULL_UP) {
                    if ("1200".equals(status)) {
                        getTabResourceResponse = (GetTabResourceResponse) bundle.get("tabResource");

                        if (getTabResourceResponse != null) {
                            // The cursor moves forward even when the page is empty.
                            lastResourceId = getTabResourceResponse.getLastResourceId();
                            // An empty or missing page ends paging: hasMoreData stays false until
                            // the next pull-down sets it back to true.
                            if (getTabResourceResponse.getResourceList() == null || getTabResourceResponse.getResourceList().isEmpty()) {
                                hasMoreData = false;
                                isLoadingMore = false;
                                Toast.makeText(mContext, mContext.getString(R.string.tip_load_end_of_data), Toast.LENGTH_SHORT).show();
                            } else {
                                setPullUpData(getTabResourceResponse);
                            }
                            // Resumes image loads tagged with this context once the page has been
                            // handled.
                            Picasso.with(mContext).resumeTag(mContext);
                        } else {
                            Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY) {
                    // Quote reply; its allowed flag is stored in CowboySetting, where onResume
                    // also reads it.
                    stockQuotationResponse = (StockQuotationBasicInfoResponse) bundle.getParcelable("response");
                    if (stockQuotationResponse != null) {
                        // The server decides whether quotes may be polled. When it says no, the
                        // timer is cancelled here, and onResume will not restart it while
                        // CowboySetting.quotationAllowed stays false.
                        CowboySetting.quotationAllowed = stockQuotationResponse.isAllowed();
                        if (!CowboySetting.quotationAllowed) {
                            timerQuotationBasicScheduleCancel();
                        }

                        // The polled quotes replace the list that onPause caches; setStockList
                        // only draws them when there are exactly three.
                        stocksQuotation = stockQuotationResponse.getInfos();
                        if (stocksQuotation != null && !stocksQuotation.isEmpty()) {
                            setStockList(stocksQuotation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a first page: clears any no-network background, stores the paging cursor, rebuilds
     * the header and replaces the list contents.
     */
    private void setPullDownData(GetTabResourceResponse getTabResourceResponse) {
        refreshRecyclerView.setBackgroundResource(R.color.transparent);
        lastResourceId = getTabResourceResponse.getLastResourceId();
        // The header is built from the field, which both callers set to this same response just
        // before calling.
        setHeadView(this.getTabResourceResponse);
        indexAdapter.refreshItemList(getTabResourceResponse.getResourceList());
    }

    /**
     * Appends a page at the end of the list, advances the cursor and allows the next load-more
     * request.
     */
    private void setPullUpData(GetTabResourceResponse getTabResourceResponse) {

        lastResourceId = getTabResourceResponse.getLastResourceId();
        indexAdapter.addToLast(getTabResourceResponse.getResourceList());
        isLoadingMore = false;
    }

    /**
     * Shows or hides the ad and stock parts of the header from the response's two flags, and loads
     * their data when shown.
     */
    private void setHeadView(GetTabResourceResponse getTabResourceResponse) {
        String ad_view_show = getTabResourceResponse.getIsAdShow();
        String stock_list_show = getTabResourceResponse.getIsStockListShow();
        // When neither part is shown the whole header layout is hidden as well, so no empty space
        // is left above the list.
        if (!LAYOUT_SHOW.equals(ad_view_show) && !LAYOUT_SHOW.equals(stock_list_show)) {
            headerLayout.setVisibility(View.GONE);
            layout_ad_root.setVisibility(View.GONE);
            layout_stock_list.setVisibility(View.GONE);
        } else {
            //广告头展示
            headerLayout.setVisibility(View.VISIBLE);

            //AD部分是否展示
            if (LAYOUT_SHOW.equals(ad_view_show) && getTabResourceResponse.getAdList() != null
                    && getTabResourceResponse.getAdList().size() > 0) {
                // The ad area needs both the show flag and at least one ad; a flag with an empty
                // list hides it.
                layout_ad_root.setVisibility(View.VISIBLE);
                //轮播图
                if (getTabResourceResponse.getAdList() != null && !getTabResourceResponse.getAdList().isEmpty()) {
                    // adList is refilled in place because sendViewPagerMessage and other code
                    // check its size.
                    adList.clear();
                    adList.addAll(getTabResourceResponse.getAdList());
                    //转换过程中需要清空小圆点重新生成
                    if (layoutPointContainer != null) {
                        // setAdList appends one dot per ad, so old dots must be removed first or
                        // they would pile up on each refresh.
                        layoutPointContainer.removeAllViews();
                    }
                    // The response's list, not the copy in adList, is what goes into the adapter.
                    setAdList(getTabResourceResponse.getAdList());
                }
            } else {
                layout_ad_root.setVisibility(View.GONE);
            }

            //股票部分是否展示
            if (LAYOUT_SHOW.equals(stock_list_show)) {
                layout_stock_list.setVisibility(View.VISIBLE);
                //股票
                stocksQuotation = getTabResourceResponse.getStockList();

                // The stock list from the response becomes stocksQuotation; with exactly three
                // entries the row names and codes are replaced and polling starts.
                if (stocksQuotation != null && !stocksQuotation.isEmpty()) {
                    //股票三档
                    setThreeStockInfoAndRequest(stocksQuotation);
                }

            } else {
                layout_stock_list.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Runs when the pager shows or hides this tab; the first time a tab becomes visible after its
     * view exists, it refreshes automatically.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            thisFragmentIsVisible = true;
            // This can be called before onCreateView, when the list does not exist yet; in that
            // case no refresh happens from this call.
            if (refreshRecyclerView != null) {
                // A missing or false entry for this tab id means it has not been refreshed yet;
                // storing true means later visits do not refresh it again.
                if ((firstTabActivity.isPulldown.get(tabId) == null || !firstTabActivity.isPulldown.get(tabId))) {
                    refreshRecyclerView.doPullRefreshing(true, 500);
                    setLastUpdateTime();
                    firstTabActivity.isPulldown.put(tabId, true);
                }
            }
        } else {
            thisFragmentIsVisible = false;
        }
    }


    /**
     * Builds one indicator dot with the given drawable and 8 pixels of padding on each side.
     */
    private ImageView initOnePointView(int imgRestId) {
        ImageView imageView = new ImageView(mContext);
        android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        imageView.setPadding(8, 0, 8, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imgRestId);
        return imageView;
    }


    /**
     * Fills the pager adapter with the ads and starts near the middle of a very large range, so
     * the pager can be swiped in both directions.
     */
    private void setAdList(ArrayList<AdModel> adList) {
        if (adList != null && !adList.isEmpty()) {
            int size = adList.size();
            autoAdapter.setArrayList(adList);
            viewPager.setAdapter(autoAdapter);
            // Starting at size * 10000 makes the position a multiple of size, so it maps to ad 0
            // in the page listener, for example 3 ads start at 30000.
            viewPager.setCurrentItem(size * 10000); 	//实现左右无限滑动
            autoAdapter.notifyDataSetChanged();
            // A single ad cannot be scrolled and does not rotate; two or more enable swiping and
            // queue the first rotation tick.
            if (size > 1) {
                viewPager.setIsCanScroll(true);
                sendViewPagerMessage();
            } else {
                viewPager.setIsCanScroll(false);
            }

            // Dots are added only for two or more ads; the first one starts lit to match the start
            // position.
            if (size > 1) {

                for (int i = 0; i < size; i++) {
                    ImageView imgView;
                    if (i == 0) {
                        imgView = initOnePointView(R.drawable.ic_face_on);
                    } else {
                        imgView = initOnePointView(R.drawable.ic_face_off);
                    }
                    if (layoutPointContainer != null)
                        layoutPointContainer.addView(imgView);
                }
            }
        }
    }

    /**
     * Draws quotes only for a list of exactly three, in row order; any other size leaves the rows
     * unchanged.
     */
    private void setStockList(List<StockQuotationBasicInfo> list) {
        if (list != null && list.size() == 3) {
            setThreeStockInfoColor(list.get(0), tvShangPrice, tvShangPxChg, tvShangPxRatio);
            setThreeStockInfoColor(list.get(1), tvShenPrice, tvShenPxChg, tvShenPxRatio);
            setThreeStockInfoColor(list.get(2), tvCreatePrice, tvCreatePxChg, tvCreatePxRatio);
        }
    }


    /**
     * Writes one row's price, change and change ratio, all three coloured by the sign of the
     * change.
     */
    private void setThreeStockInfoColor(StockQuotationBasicInfo stock, TextView tv0, TextView tv1, TextView tv2) {

        int chgColor;

        // "-" is kept for any trading status that matches none of the branches below, with the
        // balance colour.
        String currentPrice = "-";
        String pxChg = "-";
        String pxChgRatio = "-";

        chgColor = mContext.getResources().getColor(R.color.stock_balance);

        // A missing stock or trading status shows zeros instead of dashes.
        if (stock == null || stock.getTradingStatusType() == null) {
            currentPrice = "0.00";
            pxChg = "0.00";
            pxChgRatio = "0.00%";
        } else {

            // During CALL_AUCTION the row shows zeros, whatever price values the stock carries.
            if (StockQuotationBasicInfoType.CALL_AUCTION == (stock.getTradingStatusType())) {// 集合竞价
                currentPrice = "0.00";
                pxChg = "0.00";
                pxChgRatio = "0.00%";
            } else if (StockQuotationBasicInfoType.NORMOAL == (stock.getTradingStatusType())
                    || StockQuotationBasicInfoType.PRE_OPEN == (stock.getTradingStatusType())) {//连续竞价、盘前集合竞价&收盘集合竞价

                //现价
                if (stock.getCurrentPrice() != null && !StringUtils.isEmpty(stock.getCurrentPrice())) {
                    currentPrice = NumberFormatUtil.formatPrice(stock.getCurrentPrice(), 2);
                }

                //涨跌幅
                if (stock.getPxChgRatio() != null && !StringUtils.isEmpty(stock.getPxChgRatio())) {
                    // The ratio is parsed as a float to choose a sign and colour; a non-numeric
                    // value throws NumberFormatException, which is not caught here.
                    if (Float.parseFloat(stock.getPxChgRatio()) < 0) {
                        chgColor = mContext.getResources().getColor(R.color.stock_down);
                        pxChgRatio = NumberFormatUtil.formatDecimal(stock.getPxChgRatio(), 2) + "%";
                    } else if (Float.parseFloat(stock.getPxChgRatio()) > 0) {
                        chgColor = mContext.getResources().getColor(R.color.stock_up);
                        pxChgRatio = "+" + NumberFormatUtil.formatDecimal(stock.getPxChgRatio(), 2) + "%";
                    } else {
                        pxChgRatio = "0.00%";
                        chgColor = mContext.getResources().getColor(R.color.stock_balance);
                    }
                }

                //涨跌额
                if (stock.getPxChg() != null && !StringUtils.isEmpty(stock.getPxChg())) {
                    // The change is checked after the ratio, so when both are present its sign
                    // sets the final colour, for example ratio "-0.5" with change "0.3" ends with
                    // the up colour.
                    if (Float.parseFloat(stock.getPxChg()) < 0) {
                        chgColor = mContext.getResources().getColor(R.color.stock_down);
                        pxChg = NumberFormatUtil.formatDecimal(stock.getPxChg(), 2);
                    } else if (Float.parseFloat(stock.getPxChg()) > 0) {
                        chgColor = mContext.getResources().getColor(R.color.stock_up);
                        pxChg = "+" + NumberFormatUtil.formatDecimal(stock.getPxChg(), 2);
                    } else {
                        chgColor = mContext.getResources().getColor(R.color.stock_balance);
                        pxChg = "0.00";
                    }
                }
            }
        }
        // All three text views get the same colour, taken from the last value that was checked.
        tv0.setTextColor(chgColor);
        tv1.setTextColor(chgColor);
        tv2.setTextColor(chgColor);
        tv0.setText(currentPrice);
        tv1.setText(pxChg);
        tv2.setText(pxChgRatio);
    }

    /**
     * Opens the stock detail screen for the given code and name, marked as launched from this
     * index view, with a custom transition.
     */
    private void setThreeStockClick(String stock_code, String stock_name) {
        Intent intent = new Intent(mContext, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stock_code);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stock_name);
        intent.putExtra(CowboyTransDocument.KEY_STOCK_IS_FROM_INDEX, true);
        firstTabActivity.startActivity(intent);
        firstTabActivity.overridePendingTransition(R.anim.push_left_in, R.anim.my_alpha_out_action);
    }


    /**
     * Sets the refresh header's "last updated" label to the current time in "MM-dd HH:mm" form.
     */
    private void setLastUpdateTime() {
        long syncTime = (System.currentTimeMillis());
        String text = "";
        if (syncTime != 0) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            text = dateFormat.format(new Date(syncTime));
        }
        refreshRecyclerView.setLastUpdatedLabel(text);
    }


    /**
     * Loads the cached response for this tab and the shared cached quotes into the views, without
     * any network request.
     */
    public void read(String tabId) {
        // The cache key is per tab, for example tab "2" uses "resourceListObject2"; isHasCache
        // checks the same key.
        String subscribeCache = mCache.getString("resourceListObject" + tabId);
        if (subscribeCache != null) {
            GetTabResourceResponseWapper getTabResourceResponseWapper = JsonUtil.fromJson(subscribeCache, GetTabResourceResponseWapper.class);
            if (getTabResourceResponseWapper != null) {
                getTabResourceResponse = getTabResourceResponseWapper.getResponse();
                if (getTabResourceResponse != null) {
                    setPullDownData(getTabResourceResponse);
                }
            }

            // The quote cache has one key for all tabs, so a tab shows whichever three quotes were
            // saved last.
            JSONObject stockCache = mCache.getJsonObject("firstTabStockJsonObject");

            if (stockCache != null) {
                try {
                    // A missing "firstTabStockModels" entry throws JSONException, which is only
                    // printed; stocksQuotation then keeps its earlier value.
                    stocksQuotation = JsonUtil.fromJson(stockCache.get("firstTabStockModels").toString(), new TypeReference<List<StockQuotationBasicInfo>>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (stocksQuotation != null && !stocksQuotation.isEmpty()) {
                    setStockList(stocksQuotation);
                }
            }

        } else {
            // With no cached string and no network, the list shows the no-network image.
            if (!MobileUtils.isNetworkAvailable(mContext)) {
                if (!isHasCache(tabId)) {
                    refreshRecyclerView.setBackgroundResource(R.drawable.nowifi);
                }
            }
        }
    }

    /**
     * Creates the fragment with its tab id in the arguments; onCreate depends on this Bundle being
     * present.
     */
    public static FirstTabFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(TAB_ID, id);
        FirstTabFragment foFragment = new FirstTabFragment();
        foFragment.setArguments(args);
        return foFragment;
    }

    /**
     * Query sent with each quote poll: the three codes joined by "|", rebuilt whenever a response
     * supplies new codes.
     */
    private String three_stock_code = "zs000001|zs399001|zs399006";
    private String stock_code_shang = "zs000001";
    private String stock_code_shen = "zs399001";
    private String stock_code_create = "zs399006";

    private String stock_name_shang = "上证指数";
    private String stock_name_shen = "深证成指";
    private String stock_name_create = "创业板指";

    /**
     * Latest three quotes, set from a response's stock list, a quote reply or the cache, and saved
     * in onPause.
     */
    private List<StockQuotationBasicInfo> stocksQuotation;
    /**
     * Wrapper map that gives the cached quote JSON the key read() expects.
     */
    Map<String, Object> firstTabStockMap = new HashMap<String, Object>();


    /**
     * Takes the row codes and names from a three-item stock list, updates the labels and restarts
     * polling for those codes.
     */
    private void setThreeStockInfoAndRequest(List<StockQuotationBasicInfo> list) {
        if (list != null && list.size() == 3) {
            stock_code_shang = list.get(0).getStockCode();
            stock_name_shang = list.get(0).getStockName();
            stock_code_shen = list.get(1).getStockCode();
            stock_name_shen = list.get(1).getStockName();
            stock_code_create = list.get(2).getStockCode();
            stock_name_create = list.get(2).getStockName();
            // Example: codes "a", "b" and "c" become the query "a|b|c".
            three_stock_code = stock_code_shang + "|" + stock_code_shen + "|" + stock_code_create;
            tvShangName.setText(stock_name_shang);
            tvShenName.setText(stock_name_shen);
            tvCreateName.setText(stock_name_create);

            //, 请求行情基础（三档）数据
            if (MobileUtils.isNetworkAvailable(mContext)) {
                // Only the network is checked here, not CowboySetting.quotationAllowed.
                timerQuotationBasicScheduleCreate();
            }
        }
    }


    /**
     * Sends one quote request for three_stock_code; the reply reaches doMessage under
     * STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY.
     */
    final void requestServiceForThreeStocks() {
        StockQuotationBasicInfoAsyncTask stockQuotationTask = new StockQuotationBasicInfoAsyncTask(handler, three_stock_code);
        stockQuotationTask.execute();
    }



    /**
     * True from the moment a load-more request is sent until its reply or an empty page arrives;
     * blocks duplicate requests from repeated scroll events.
     */
    boolean isLoadingMore = false;
    /**
     * Set to false by an empty load-more page and back to true by each pull-down.
     */
    boolean hasMoreData = true;

    /**
     * Quote polling Timer; null when no polling is scheduled.
     */
    private Timer stockInfoUpdateTimer = null;


    /**
     * Replaces any running Timer with a new one, so repeated calls from onResume and
     * setThreeStockInfoAndRequest leave only one polling schedule.
     */
    public void timerQuotationBasicScheduleCreate() {
        // 取消之前的定时器
        if (stockInfoUpdateTimer != null)
            stockInfoUpdateTimer.cancel();
        stockInfoUpdateTimer = new Timer();
        // First run after POLLING_DELAY_TIME, then repeats every POLLING_PERIOD_TIME milliseconds
        // until cancelled.
        stockInfoUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread. A request is made only while the tab
                // is visible and CowboySetting.requestState is 0. The result reaches the UI through
                // handler.
                if (CowboySetting.requestState == 0 && thisFragmentIsVisible) {
                    // The task is created on the Timer thread; its result still reaches the UI
                    // through handler's Looper.
                    requestServiceForThreeStocks();
                }
            }
        }, CowboySetting.POLLING_DELAY_TIME, CowboySetting.POLLING_PERIOD_TIME);
    }

    /**
     * Stops polling; clearing the field makes a second cancel call do nothing.
     */
    public void timerQuotationBasicScheduleCancel() {
        if (stockInfoUpdateTimer != null) {
            stockInfoUpdateTimer.cancel();
            stockInfoUpdateTimer = null;
        }
    }


    /**
     * True when the cache returns a JSON object for this tab's key, the same key read() uses.
     */
    private boolean isHasCache(String tabId) {
        boolean isHas = true;
        JSONObject jsonObj = mCache.getJsonObject("resourceListObject" + tabId);
        if (jsonObj == null) {
            isHas = false;
        }
        return isHas;
    }


    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the fragment, and
     * doMessage runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMessage(msg);
        }

    };


    /**
     * Queues the next rotation tick after DURATION, but only when at least two ads are loaded.
     */
    final void sendViewPagerMessage() {
        if (adList != null && adList.size() >= 2) {
            // Any pending tick is removed before posting, so touch events and resumes never leave
            // two ticks queued and rotation never speeds up.
            if (handler.hasMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)) {
                handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH);
                handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, DURATION);
            } else {
                handler.sendEmptyMessageDelayed(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH, DURATION);
            }
        }
    }

    /**
     * Cancels the pending rotation tick; the rotation stays stopped until sendViewPagerMessage is
     * called again.
     */
    final void removeViewPagerMessage() {
        if (handler.hasMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH)) {
            handler.removeMessages(CowboyHandlerKey.LIVE_SCROLL_AD_SWITCH);
        }
    }

    /**
     * Delay between rotation ticks in milliseconds, so with two or more ads the pager advances
     * about every 3 seconds.
     */
    private final int DURATION = 3000;

}
