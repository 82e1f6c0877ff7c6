/*
 * Builds the market quotes screen: a three-index header, a rise/fall distribution bar, a
 * capital-flow tree map, hot concept and industry grids, a paged tool column and a ranking list.
 * Two async tasks are started with the shared handler, and doMessage sends each result to the code
 * that fills the views for that message key. After each index result, a Timer may poll the index
 * task again, one request at a time, using the canPolling flag. Cached data is shown at view
 * creation: the last index response from ACache under STOCK_INDEX, which onStop writes, and the
 * tools response from the "f10All" JSON cache.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.welravio.library.kline.bean.Stock;
import cn.welravio.library.kline.view.ThreeIndexView;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AlphaTreeMapActivity;
import cn.ralrator.live.activity.GraphActivity;
import cn.ralrator.live.activity.HotModuleListActivity;
import cn.ralrator.live.activity.QuotesListActivity;
import cn.ralrator.live.adapter.ColumnIndexRvAdapter;
import cn.ralrator.live.adapter.HotModuleAdapter;
import cn.ralrator.live.adapter.IndexColumnAdapter;
import cn.ralrator.live.adapter.QuotesAdapter;
import cn.ralrator.live.asyncTask.QuotesIndexAsyncTask;
import cn.ralrator.live.asyncTask.QuotesRankAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.MyGridView;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.treemap.TreeMapModel;
import cn.ralrator.live.customview.treemap.TreeMapView;
import cn.ralrator.live.model.CategoryIconModel;
import cn.ralrator.live.model.CategoryRankModel;
import cn.ralrator.live.model.GraphModel;
import cn.ralrator.live.model.PersonStock;
import cn.ralrator.live.protocol.to.StockToolsResponse;
import cn.ralrator.live.protocol.to.StocksInfoResponse;
import cn.ralrator.live.protocol.to.wapper.StockToolsWrapper;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.ACache;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Clicks on the distribution bar and the "more" buttons go to onClick; the four section checkboxes
 * go to onCheckedChanged, which shows or hides each section.
 */
public class QuotesFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View root;
    private CheckBox cbSelectStockTool;
    private TextView tvStockUpNum;
    private TextView tvStockDownNum;
    private View view_change_up;
    private View view_change_down;
    private View view_change_center;
    private View v_column;
    private View v_tree_map;
    private RelativeLayout rl_tree_map;

    private QuotesAdapter quotesAdapter;
    private SmartRefreshLayout srlStockQuotes;
    private ACache mCache;
    private Gson gson;

    private Timer timerStocks;
    /**
     * This one string is passed to the index task as its request argument and is also the ACache
     * key for the saved index response.
     */
    private final String STOCK_INDEX = "zs000001|zs399001|zs399006";
    private RadioGroup rgIndicatorStockTools;
    private ViewPager vpStockTools;

    /**
     * Reused for each tree map update; setCategoryRankModel clears it before refilling.
     */
    private ArrayList<TreeMapModel> treeMapModels = new ArrayList<>();
    private StocksInfoResponse stocksInfoResponse;

    private TreeMapView treeMapView;
    /**
     * Written by the Timer thread and by the handler's thread, hence volatile; a timer tick sets
     * it false, and a new index result sets it true again, so polling never starts a second index
     * request while one is waiting.
     */
    private volatile boolean canPolling = true;

    private MyGridView gvHotConcept, gridViewHotIndustry;
    private FrameLayout flStockToolsRoot;
    private HotModuleAdapter adapterHotConcept, adapterHotIndustry;
    private View v_Tools;
    private View v_ToolColumn;
    private ThreeIndexView mThreeIndexView;
    /**
     * Shared by read() and dealWithStockIndexInfo; each clears it and refills it before passing it
     * to mThreeIndexView.
     */
    private List<Stock> mThreeModels = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache and Gson must exist before onCreateView, because read() and onStop use both.
        mCache = ACache.get(mContext);
        gson = new Gson();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_quote_sotck, container, false);
        // findView must run first, because read() and readCacheStockTools write to the views and
        // adapters it sets up; cached data then shows until the network results arrive.
        findView();
        read();
        readCacheStockTools();
        return root;
    }

    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        // The first lazy load and every later visible load both request index and rank data.
        asyncPageData();
    }

    @Override
    protected void loadOnVisible() {
        super.loadOnVisible();
        asyncPageData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Polling stops while the fragment is hidden; the next index result can start it again.
        cancelStocksTimer();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the fragment is currently visible, so a hidden tab sends no
        // requests.
        if (isFragmentVisible) {
            asyncPageData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelStocksTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the latest non-null index response is saved; read() restores it the next time the
        // view is created.
        if (stocksInfoResponse != null) {
            mCache.put(STOCK_INDEX, gson.toJson(stocksInfoResponse));
        }
    }

    /**
     * 加载数据
     */
    private void asyncPageData() {
        // The two requests are independent, and their results can reach doMessage in either order.
        asyncStockThreeIndex();
        asyncQuotesStockList();
    }

    /**
     * 大盘指数
     */
    private void asyncStockThreeIndex() {
        // A new task is built on each call, because an AsyncTask can be executed only once;
        // doMessage handles its result under PERSON_STOCK_INDEX_RESULT.
        new QuotesIndexAsyncTask(handler, STOCK_INDEX).execute();
    }

    /**
     * 行情列表
     */
    private void asyncQuotesStockList() {
        new QuotesRankAsyncTask(handler).execute();
    }

    private void startStocksTimer() {
        // The null check keeps at most one timer alive. The first tick comes after 3000 ms, then
        // one every 5000 ms. Ticks run on the Timer thread, so handler.post moves the request to
        // the handler's thread. A tick is skipped while an earlier request has no result yet.
        if (timerStocks == null) {
            timerStocks = new Timer();
            timerStocks.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (canPolling) {
                        canPolling = false;
                        handler.post(() -> asyncStockThreeIndex());
                    }
                }
            }, 3000L, 5000L);
        }
    }

    private void cancelStocksTimer() {
        if (timerStocks != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // startStocksTimer will create a fresh one.
            timerStocks.cancel();
            timerStocks = null;
        }
    }

    /**
     * 初始化View
     */
    private void findView() {
        // Runs first so that srlStockQuotes is set before any result can arrive in doMessage.
        initSmartRefreshLayout();
        mThreeIndexView = root.findViewById(R.id.threeIndexStockStockFragment);
        mThreeIndexView.setOnIndexItemClickListener((model, position) -> JumpEnum.INSTANCE.goStockInfoAct(model.getStockCode(), model.getStockName()));
        ConstraintLayout clChangeDistribution = root.findViewById(R.id.clChangeDistribution);
        clChangeDistribution.setOnClickListener(this);
        view_change_up = root.findViewById(R.id.view_change_up);
        view_change_center = root.findViewById(R.id.view_change_center);
        view_change_down = root.findViewById(R.id.view_change_down);
        tvStockUpNum = root.findViewById(R.id.tvStockUpNum);
        tvStockDownNum = root.findViewById(R.id.tvStockDownNum);
        //股票工具
        cbSelectStockTool = root.findViewById(R.id.cbSelectStockTools);
        // The section checkboxes all share this fragment's onCheckedChanged, which switches on the
        // view id.
        cbSelectStockTool.setOnCheckedChangeListener(this);
        v_Tools = root.findViewById(R.id.v_Tools);
        v_ToolColumn = root.findViewById(R.id.v_ToolColumn);

        //资金流向（树形图）
        CheckBox cbCapitalFlows = root.findViewById(R.id.cbCapitalFlows);
        cbCapitalFlows.setOnCheckedChangeListener(this);
        treeMapView = root.findViewById(R.id.tree_map_view);
        treeMapView.setContext(mContext);
        treeMapView.setStock(false);
        View ivMoreCapitalFlows = root.findViewById(R.id.ivMoreCapitalFlows);
        ivMoreCapitalFlows.setOnClickListener(this);
        v_column = root.findViewById(R.id.v_column);
        v_tree_map = root.findViewById(R.id.v_tree_map);
        rl_tree_map = root.findViewById(R.id.rl_tree_map);

        //热门概念
        CheckBox cbHotConcept = root.findViewById(R.id.cbHotConcept);
        cbHotConcept.setOnCheckedChangeListener(this);
        View ivMoreHotConcept = root.findViewById(R.id.ivMoreHotConcept);
        ivMoreHotConcept.setOnClickListener(this);
        gvHotConcept = root.findViewById(R.id.gvHotConcept);
        // Both grids start with empty adapters; setStockToolsResponse fills them from cache or
        // network.
        adapterHotConcept = new HotModuleAdapter(mContext);
        gvHotConcept.setAdapter(adapterHotConcept);

        //热门行业
        CheckBox cbHotIndustry = root.findViewById(R.id.cbHotIndustry);
        cbHotIndustry.setOnCheckedChangeListener(this);
        View ivMoreHotIndustry = root.findViewById(R.id.ivMoreHotIndustry);
        ivMoreHotIndustry.setOnClickListener(this);
        gridViewHotIndustry = root.findViewById(R.id.gvHotIndustry);
        adapterHotIndustry = new HotModuleAdapter(mContext);
        gridViewHotIndustry.setAdapter(adapterHotIndustry);

        // flStockToolsRoot holds the tool pager; its visibility is set by the checkbox, by
        // setStockToolsResponse and by initViewPagerColumn.
        flStockToolsRoot = root.findViewById(R.id.flSelectStockToolColumn);
        //初始化 栏目
        vpStockTools = root.findViewById(R.id.vpStockToolsColumn);
        rgIndicatorStockTools = root.findViewById(R.id.rgStockToolsColumn);

        //列表
        RecyclerView recyclerView = root.findViewById(R.id.rv_person_stock);
        initRecyclerViewMyStock(recyclerView);
    }

    /**
     * Splits the tool list into pages of 8 items, each shown as a 4-column grid, with one
     * indicator button per page. For 19 items, ceil(19/8) = 3 pages: [0,8), [8,16), and for i=2,
     * 16+8 > 19, so end = 16 + 19%8 = 19. For 16 items the second page has 8+8 = 16, which is not
     * greater than 16, so end stays 16.
     */
    private void initViewPagerColumn(ViewPager viewPager, RadioGroup radioGroup, final List<CategoryIconModel> list) {
        flStockToolsRoot.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        if (list == null || list.isEmpty())
            return;

        if (radioGroup.getChildCount() > 0) {
            // The old buttons are removed first, so createIndicatorRadioButton makes new ones for
            // the new page count instead of leaving extra buttons from an earlier, longer list.
            radioGroup.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();
        int length = list.size();
        int columnNum = 8;
        int viewPagerNumber = (int) Math.ceil((double) length / columnNum);
        for (int i = 0; i < viewPagerNumber; i++) {
            int start = i * columnNum;
            int end = start + columnNum > length ? start + length % columnNum : (i + 1) * columnNum;
            List<CategoryIconModel> moduleList = list.subList(start, end);
            viewList.add(initColumnViewPagerView(moduleList));
            createIndicatorRadioButton(radioGroup, i);
        }
        IndexColumnAdapter pagerAdapter = new IndexColumnAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        // Earlier page-change listeners are cleared, so only one resets the RadioGroup.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the button for the selected page stays enabled; the enabled state, not the
                // checked state, marks the current page.
                resetIndicatorRadioGroup(radioGroup, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View initColumnViewPagerView(List<CategoryIconModel> models) {
        // Each page has its own RecyclerView and adapter, which hold only that page's slice of up
        // to 8 models.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_column_index, null);
        RecyclerView recyclerView = convertView.findViewById(R.id.rv_column_index);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ColumnIndexRvAdapter adapter = new ColumnIndexRvAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setModels(models);
        return convertView;
    }

    /**
     * 创建RadioButton
     */
    private void createIndicatorRadioButton(RadioGroup parent, int position) {
        RadioButton childView = (RadioButton) parent.getChildAt(position);
        if (childView == null) {
            RadioButton imageView = new RadioButton(mContext);
            imageView.setButtonDrawable(R.drawable.selector_indicator_version_4);
            if (position == 0) {
                imageView.setEnabled(true);
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setEnabled(false);
            }
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Utils.dip2px(2);
            layoutParams.setMargins(margin, margin, margin, margin);
            parent.addView(imageView, position, layoutParams);
        } else {
            if (position == 0) {
                childView.setEnabled(true);
                childView.setVisibility(View.INVISIBLE);
            } else {
                childView.setEnabled(false);
            }
        }
        if (position == 1) {
            parent.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重置 RadioButton
     */
    private void resetIndicatorRadioGroup(RadioGroup parent, int position) {
        // Sets every child, so the button that was enabled before is turned off.
        int length = parent.getChildCount();
        for (int i = 0; i < length; i++) {
            View childView = parent.getChildAt(i);
            childView.setEnabled(position == i);
        }
    }

    /**
     * 初始下拉刷新
     */
    private void initSmartRefreshLayout() {
        srlStockQuotes = root.findViewById(R.id.srlStockQuotes);
        // Pull-to-refresh reloads both data sets; doMessage ends the refresh when the first result
        // message of either kind arrives.
        srlStockQuotes.setOnRefreshListener(refreshLayout -> {
            asyncPageData();
        });
    }

    /**
     * recyclerView 初始化
     */
    private void initRecyclerViewMyStock(RecyclerView recyclerView) {
        // 设置布局管理器
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so this list passes no nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        //设置分隔线
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, Utils.dip2px(8), R.color.column_divider_color,
                false, 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        quotesAdapter = new QuotesAdapter(mContext);
        recyclerView.setAdapter(quotesAdapter);
        // Opens the ranking list screen with the row's name and type, then reports a click event
        // for that type.
        quotesAdapter.setOnItemClickListener(model -> {
            String type = model.getType();
            Intent intent = new Intent(mActivity, QuotesListActivity.class);
            intent.putExtra("title",model.getTypeName());
            intent.putExtra("type", type);
            startActivity(intent);

            UmengClick(type);
        });
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Any incoming message ends an active pull-to-refresh, whichever request it answers.
        if (srlStockQuotes != null && srlStockQuotes.isRefreshing()) {
            srlStockQuotes.finishRefresh();
        }
        if (msg.what == CowboyHandlerKey.PERSON_STOCK_INDEX_RESULT) {
            dealWithStockIndexInfo(bundle);
        } else if (msg.what == CowboyHandlerKey.QUOTES_RANK_HANDLER_KEY) {
            dealWithQutoesList(bundle);
        }
    }

    private void dealWithStockIndexInfo(Bundle bundle) {
        // Reset before anything else, even when the response is null, so the next timer tick can
        // request again.
        canPolling = true;
        // The field is overwritten even with null; onStop then saves nothing.
        stocksInfoResponse = bundle.getParcelable("response");
        if (stocksInfoResponse != null) {
            //最新股票行情+ 个股指数
            if (stocksInfoResponse != null && stocksInfoResponse.getInfos() != null && !stocksInfoResponse.getInfos().isEmpty()) {
                ArrayList<PersonStock> personStocks = stocksInfoResponse.getInfos();
                mThreeModels.clear();
                for (PersonStock model : personStocks) {
                    if (model != null) {
                        mThreeModels.add(new Stock(model.getStockCode(), model.getStockName(), model.getCurrentPrice(), model.getPxChg(), model.getPxChgRatio()));
                    }
                }
                mThreeIndexView.setData(mThreeModels);
            }

            // On a non-WiFi network, with WiFi-only auto update on, the running timer is
            // cancelled and not started here.
            if (!MobileUtils.isWiFiActive(mContext) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
                cancelStocksTimer();
                return;
            }

            // The response's allowed flag decides whether polling goes on. Repeated results do not
            // add timers, because startStocksTimer does nothing while one exists.
            if (stocksInfoResponse.getAllowed()) {
                startStocksTimer();
            } else {
                cancelStocksTimer();
            }
        }
    }

    /**
     * 处理工具数据
     */
    private void dealWithQutoesList(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Only status "10000" counts as success; any other status, or success without a response,
        // shows statusInfo as a toast.
        if ("10000".equals(status)) {
            StockToolsResponse stockToolsResponse = bundle.getParcelable("response");
            if(stockToolsResponse!=null){
                setStockToolsResponse(stockToolsResponse);
            }else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    private void setStockToolsResponse(StockToolsResponse stockToolsResponse){
        // The network result and the cached result both come through here. Sections are filled in
        // order: distribution bar, tree map, hot grids, ranking list, tool pager.
        if (stockToolsResponse != null) {
            //涨跌家数
            setRiseFallChange(stockToolsResponse.getGraphList());
            ArrayList<CategoryRankModel> categoryRankModels = stockToolsResponse.getCategoryRank();
            //树形图
            if (!Utils.isListEmpty(categoryRankModels)) {
                setCategoryRankModel(categoryRankModels);
                v_Tools.setVisibility(View.VISIBLE);
                v_ToolColumn.setVisibility(View.VISIBLE);
                cbSelectStockTool.setVisibility(View.VISIBLE);
                flStockToolsRoot.setVisibility(View.VISIBLE);
            } else {
                v_Tools.setVisibility(View.GONE);
                v_ToolColumn.setVisibility(View.GONE);
                cbSelectStockTool.setVisibility(View.GONE);
                flStockToolsRoot.setVisibility(View.GONE);
            }
            //概念
            adapterHotConcept.setList(stockToolsResponse.getHotModuleConcept(), true);
            adapterHotIndustry.setList(stockToolsResponse.getHotModuleIndustry(), false);
            //最新行情
            quotesAdapter.setList(stockToolsResponse.getRankList());

            //工具栏目
            List<CategoryIconModel> moudles = stockToolsResponse.getToolInfoList();
            // The capital-flow section's visibility follows the tool list, not the category
            // ranking. initViewPagerColumn runs after the earlier branch, so its setting of
            // flStockToolsRoot takes precedence.
            if(moudles!=null && !moudles.isEmpty()){
                initViewPagerColumn(vpStockTools, rgIndicatorStockTools, moudles);
                v_column.setVisibility(View.VISIBLE);
                rl_tree_map.setVisibility(View.VISIBLE);//资金流向
                v_tree_map.setVisibility(View.VISIBLE);
                treeMapView.setVisibility(View.VISIBLE);
            }else{
                v_column.setVisibility(View.GONE);
                rl_tree_map.setVisibility(View.GONE);//资金流向
                v_tree_map.setVisibility(View.GONE);
                treeMapView.setVisibility(View.GONE);
            }
        }
    }

    private void readCacheStockTools(){
        // The cached wrapper is applied like a network result; setStockToolsResponse ignores a
        // null inner response.
        StockToolsWrapper stockToolsWrapper =  JsonUtil.readCacheDataGson("f10All", StockToolsWrapper.class);
        if(stockToolsWrapper!=null){
            StockToolsResponse stockToolsResponse = stockToolsWrapper.getResponse();
            setStockToolsResponse(stockToolsResponse);
        }
    }


    /**
     * 获取缓存数据
     */
    public void read() {
        // This reads the cache key STOCK_INDEX and fills the three index view from it. If
        // there is no value, the view keeps its current data.
        String data = mCache.getAsString(STOCK_INDEX);
        if (data != null) {
            // This local variable shadows the field, so the field stays null until a network index
            // result arrives. Malformed cached text makes Gson throw, and that exception passes
            // out of read().
            StocksInfoResponse stocksInfoResponse = gson.fromJson(data, StocksInfoResponse.class);
            //最新股票行情+ 个股指数
            if (stocksInfoResponse != null && stocksInfoResponse.getInfos() != null && !stocksInfoResponse.getInfos().isEmpty()) {
                ArrayList<PersonStock> personStocks = stocksInfoResponse.getInfos();
                mThreeModels.clear();
                for (PersonStock model : personStocks) {
                    if (model != null) {
                        mThreeModels.add(new Stock(model.getStockCode(), model.getStockName(), model.getCurrentPrice(), model.getPxChg(), model.getPxChgRatio()));
                    }
                }
                mThreeIndexView.setData(mThreeModels);
            }
        }
    }

    private void UmengClick(String type) {
        // An empty type reports nothing, and so does any value other than "1" to "5".
        if (TextUtils.isEmpty(type))
            return;
        switch (type) {//"1"涨幅榜，"2"跌幅榜，“3”换手榜，"4"涨跌榜，"5"涨速榜
            case "1":
                UmengStatistics(ClickEnum.quota_up_list);
                break;
            case "2":
                UmengStatistics(ClickEnum.quota_down_list);
                break;
            case "3":
                UmengStatistics(ClickEnum.quota_turnover_list);
                break;
            case "4":
                UmengStatistics(ClickEnum.quota_change_list);
                break;
            case "5":
                UmengStatistics(ClickEnum.quota_up_fast_list);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each target screen opens first, then the matching click event is reported. Both hot
        // buttons open the same list activity, and the extra tells it to show concepts or
        // industries.
        switch (view.getId()) {
            case R.id.clChangeDistribution:
                openAct(GraphActivity.class);
                UmengStatistics(ClickEnum.optional_hu_shen_change_distribution);
                break;
            case R.id.ivMoreHotConcept:
                intent = new Intent(mContext, HotModuleListActivity.class);
                intent.putExtra(CowboyTransDocument.TAG_HOT_CONCEPT_INDUSTRY, CowboyTransDocument.TYPE_HOT_CONCEPT);
                startActivity(intent);
                UmengStatistics(ClickEnum.quotes_hu_hot_concept);
                break;
            case R.id.ivMoreHotIndustry:
                intent = new Intent(mContext, HotModuleListActivity.class);
                intent.putExtra(CowboyTransDocument.TAG_HOT_CONCEPT_INDUSTRY, CowboyTransDocument.TYPE_HOT_INDUSTRY);
                startActivity(intent);
                UmengStatistics(ClickEnum.quotes_hu_hot_industry);
                break;
            case R.id.ivMoreCapitalFlows:
                openAct(AlphaTreeMapActivity.class);
                UmengStatistics(ClickEnum.quotes_hu_capital_flows);
                break;
        }
    }

    /**
     * 设置股市涨跌家数
     */
    private void setRiseFallChange(GraphModel graphModel) {
        // Each bar is a zero-width LinearLayout child whose weight is its percentage. With
        // raisRatio "40" and fallRation "35", the up bar gets 40, the down bar 35 and the center
        // 100-(40+35) = 25. If rise data is missing, ratio stays 0 and the center gets 100 minus
        // the fall ratio. Text that is not a number throws NumberFormatException.
        if (graphModel == null)
            return;
        String fallRation;
        String fallTotal = graphModel.getFallTotal();
        String raisRatio;
        String raisTotal = graphModel.getRaisTotal();
        fallRation = graphModel.getFallRation();
        raisRatio = graphModel.getRaisRatio();

        double ratio = 0;
        if (!TextUtils.isEmpty(raisTotal) && !TextUtils.isEmpty(raisRatio)) {
            ratio = Double.parseDouble(raisRatio);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(raisRatio));
            tvStockUpNum.setText(getString(R.string.stock_rise_num, raisTotal));
            view_change_up.setLayoutParams(layoutParams);

        }
        if (!TextUtils.isEmpty(fallTotal) && !TextUtils.isEmpty(fallRation)) {
            double ratio1 = Double.parseDouble(fallRation);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Float.parseFloat(fallRation));
            tvStockDownNum.setText(getString(R.string.stock_fall_num, fallTotal));
            view_change_down.setLayoutParams(layoutParams);

            // The center bar is updated only here, so it changes only when fall data is present.
            LinearLayout.LayoutParams layoutParamsCenter = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) (100-(ratio+ratio1)));
            view_change_center.setLayoutParams(layoutParamsCenter);

        }
    }

    /**
     * 设置行业资金流向树形图
     */
    private void setCategoryRankModel(ArrayList<CategoryRankModel> categoryRankModel) {
        // Builds one TreeMapModel per category from its name, id, total net inflow and average
        // change ratio, then sorts the list with TreeMapModel.flowSort before passing it to the
        // view.
        if (categoryRankModel == null || categoryRankModel.isEmpty())
            return;
        treeMapModels.clear();
        int size = categoryRankModel.size();
        for (int i = 0; i < size; i++) {
            TreeMapModel model1 = new TreeMapModel(categoryRankModel.get(i)
                    .getIndustryName(), categoryRankModel.get(i).getIndustryId(),
                    categoryRankModel.get(i).getTotalNetInflow(),categoryRankModel.get(i).getAvgPxChgRatio());
            // The list was just cleared, so add(i, ...) appends in order.
            treeMapModels.add(i, model1);
        }
        Collections.sort(treeMapModels, TreeMapModel.flowSort);
        treeMapView.setFundType("1","0","1","10");
        treeMapView.setTreeMaps(treeMapModels);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbSelectStockTools:
                flStockToolsRoot.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cbCapitalFlows:
                treeMapView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cbHotConcept:
                gvHotConcept.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.cbHotIndustry:
                gridViewHotIndustry.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
