/*
 * Shows the logged-in user's watchlist with live quotes and sortable price and change columns. A
 * refresh fetches the watchlist through PersonStocksListAsyncTask, and its reply, routed by
 * doMessage, rebuilds the pipe-joined code string, then requests quotes and reminder codes. Each
 * quote reply starts a 3-second Timer only while the server allows it and the page is resumed and
 * visible. The timer thread reads the shared stockCodeLink to request quotes again. Sort state
 * lives in the adapter: header clicks cycle it, re-sort the adapter models and update both header
 * icons, and pausing, hiding or a disallowed reply cancels the timer.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.adapter.PersonStockAdapter;
import cn.ralrator.live.asyncTask.PersonStocksInfoAsyncTask;
import cn.ralrator.live.asyncTask.PersonStocksListAsyncTask;
import cn.ralrator.live.asyncTask.StockRemindAllAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.model.PersonStock;
import cn.ralrator.live.protocol.to.PersonalStockInfoResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.StocksInfoResponse;
import cn.ralrator.live.quotes.selectStocks.SelectStocksEditActivity;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.StockSort;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.StockQuotationDefaultIndexComparator;
import cn.ralrator.live.util.StockQuotationPriceComparator;
import cn.ralrator.live.util.StockQuotationRoseComparator;
import cn.ralrator.live.util.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description:我的自选股界面
 */

public class OptionalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Handler of the hosting page. It receives HANDLER_NO_EDIT when the watchlist comes back
     * empty, so setHandler must be called before the first list reply arrives, or that branch
     * dereferences null.
     */
    private Handler personHandler;//外部页面的处理器
    private View root;

    private PersonStockAdapter adapterMyStock;
    /**
     * Non-null only while polling. cancelStocksTimer resets it to null so startStocksTimer can
     * build a new Timer, since a cancelled java.util.Timer accepts no new tasks.
     */
    private Timer timerMyStocksInfo;//自选股行情定时器
    private NestedScrollView nsvStock;
    private ConstraintLayout clStockHeader;

    /**
     * Stock codes of the current watchlist, each followed by a separator. It is rebuilt on the
     * main thread in dealWithMyStockList and read by the timer thread on every tick.
     */
    private StringBuilder stockCodeLink = new StringBuilder("");//股票列表连接
    private FrameLayout layoutAdd;
    /**
     * Index 0 is the up icon, 1 the down icon and 2 the neutral icon, in the order onCreateView
     * fills it; both header icon methods index into it.
     */
    private Drawable[] drawablesStockSort;
    private TextView tvPriceTitle, tvRadioTitle;
    private SmartRefreshLayout srlStockOptional;

    public void setHandler(Handler handler) {
        this.personHandler = handler;
    }

    /**
     * 刷新数据
     */
    public void resumeData(){
        // Same path as pull-to-refresh and onResume: it reloads the list when a login id is set
        // and otherwise shows the add-stock prompt.
        setPersonStockShowView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_option_sotck, container, false);
        // Loaded before findView, so the header icon methods have all three drawables before any
        // click.
        drawablesStockSort = new Drawable[]{ContextCompat.getDrawable(mContext, R.drawable.stock_sort_up),
                ContextCompat.getDrawable(mContext, R.drawable.stock_sort_down),
                ContextCompat.getDrawable(mContext, R.drawable.stock_sort_default)};
        findView();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() also requires the fragment to be added, not hidden and its view attached, so
        // a hint that arrives before the view exists does not fetch. Any other case, including
        // becoming hidden, stops polling.
        if(isVisibleToUser && isVisible()) {
            setPersonStockShowView();
        }else{
            cancelStocksTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads only when the page is marked visible to the user, so a resumed but
        // hidden page starts no requests.
        if(getUserVisibleHint()){
            setPersonStockShowView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Works together with the isResumed check in dealWithStockIndexInfo, so a quote reply that
        // arrives after pause cannot restart the timer.
        cancelStocksTimer();
    }

    private void asyncTaskMyStockList() {
        // 获取自选股列表信息
        new PersonStocksListAsyncTask(handler).execute();
    }

    /**
     * 异步任务拉取该页面用户自选股实时股票信息
     */
    private void asyncStocksData(String stockCodeLink) {
        // Skips the request when no code was collected, for example when every watchlist entry has
        // an empty code.
        if(TextUtils.isEmpty(stockCodeLink)){
            return;
        }
        // The reply comes back to doMessage as PERSON_STOCK_LIST_RESULT.
        new PersonStocksInfoAsyncTask(handler, stockCodeLink).execute();
    }

    /**
     * 开启定时器，定时器用来获取自选股实时信息
     */
    private void startStocksTimer() {
        // Guards against stacking timers. Every allowed quote reply calls this method, but only
        // the first creates a Timer, and later calls do nothing until cancelStocksTimer clears it.
        if (timerMyStocksInfo == null) {
            timerMyStocksInfo = new Timer();
            //3秒刷新一次
            timerMyStocksInfo.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread. It only starts the
                    // async task, and the result is handled back in doMessage.
                    asyncStocksData(stockCodeLink.toString());
                }
            }, 0, 3000);
        }
    }

    /**
     * 关闭定时器
     */
    private void   cancelStocksTimer() {
        // 自选股推送任务取消
        if (timerMyStocksInfo != null) {
            timerMyStocksInfo.cancel();
            timerMyStocksInfo = null;
        }
    }

    private void findView() {
        initSmartRefreshLayout();
        // 自选股列表控件
        View viewMyStock = root.findViewById(R.id.rv_person_stock);
        initRecyclerViewMyStock((RecyclerView) viewMyStock);

        layoutAdd = (FrameLayout) root.findViewById(R.id.flSelectStockNo);
        layoutAdd.setOnClickListener(this);

        // 我的自选股页面-》添加股票文本框
        root.findViewById(R.id.tvSearchStock).setOnClickListener(this);
        clStockHeader = (ConstraintLayout) root.findViewById(R.id.cl_title_person_stock);
        nsvStock = (NestedScrollView) root.findViewById(R.id.nsv_stock);
        // Header and list stay hidden until a non-empty watchlist reply shows them.
        setStockListAndHeaderVisible(false);

        tvPriceTitle = (TextView) root.findViewById(R.id.tv_stock_price_title);
        tvPriceTitle.setOnClickListener(this);
        tvRadioTitle = (TextView) root.findViewById(R.id.tv_stock_radio_title);
        tvRadioTitle.setOnClickListener(this);
        root.findViewById(R.id.tv_add_stock).setOnClickListener(this);
    }

    /**
     * 控制自选股标题和列表显示状态
     * @param isShow
     */
    private void setStockListAndHeaderVisible(boolean isShow){
        // INVISIBLE rather than GONE keeps the space of the hidden views in the layout. The null
        // checks allow calls before findView has bound these views.
        if (clStockHeader != null) clStockHeader.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

        if (nsvStock != null) nsvStock.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initSmartRefreshLayout(){
        srlStockOptional = (SmartRefreshLayout) root.findViewById(R.id.srlStockOptional);
        // Only pull-down refresh is used. It reloads the whole watchlist, and the list reply in
        // turn sends a new quote request.
        srlStockOptional.setEnableLoadmore(false);
        srlStockOptional.setOnRefreshListener(refreshLayout -> setPersonStockShowView());
    }

    /**
     * 初始化自选股列表控件
     * @param recyclerView
     */
    private void initRecyclerViewMyStock(RecyclerView recyclerView) {
        adapterMyStock = new PersonStockAdapter(mContext);
        adapterMyStock.setListener(new PersonStockAdapter.OnPersonStockClickListener() {

            @Override
            public void OnItemClick(View view, PersonStock personStock) {
                startActStockInfo(personStock);

                UmengStatistics(ClickEnum.optional_stock_item_click);
            }

            @Override
            public void OnItemLongClick(View view, int position) {
                // A long press on any row ignores the position and opens the editor for the whole
                // list.
                startActStockEdit();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, 1,
                1, R.color.line_color,
                false, Utils.dip2px(16), 0, true));
        recyclerView.setAdapter(adapterMyStock);
    }

    @Override
    protected void doMessage(Message msg) {
        // All three async tasks report through the same handler, so replies are told apart by
        // msg.what, and each branch reads its fields from the message Bundle.
        Bundle bundle = msg.getData();

        // 由线程发送过来的处理器
        if (msg.what == CowboyHandlerKey.PERSON_STOCK_LIST_RESULT) {
            dealWithStockIndexInfo(bundle);
        } else if(msg.what == CowboyHandlerKey.PERSON_STOCK_LIST) {
            // The refresh indicator stops on every list reply, success or not, before the reply is
            // processed.
            srlStockOptional.finishRefresh();
            dealWithMyStockList(bundle);
        }else if(msg.what==CowboyHandlerKey.STOCK_REMIND_ALL_HANDLER_KEY){
            dealWithAllRemindStocks(bundle);
        }
    }

    /**
     * 处理获取全部提醒股票的消息
     *
     * @param bundle
     */
    private void dealWithAllRemindStocks(Bundle bundle) {
        String cowboyStatus = bundle.getString("status");
        String cowboyStatusInfo = bundle.getString("statusInfo");
        Response response = bundle.getParcelable("response");
        // 10000 is the success code for this reply, unlike the 1200 the list reply uses. On any
        // other status, the reminder marks in the adapter stay as they were.
        if ("10000".equals(cowboyStatus) && response != null) {
            List<String> remindStocks = response.getStockCodes();
            adapterMyStock.setMyRemind(remindStocks);
        }
    }

    /**
     * 处理接受行情服务器的数据
     */
    private void dealWithStockIndexInfo(Bundle bundle){
        StocksInfoResponse stocksInfoResponse = (StocksInfoResponse)bundle.getParcelable("response");
        if(stocksInfoResponse!=null){
            // Polling continues only while the quote server allows it and the page is shown; a
            // response with allowed false stops the timer until the stock list is fetched again.
            if(stocksInfoResponse.getAllowed() && isResumed() && getUserVisibleHint()){
                // 获取实时数据成功，才设置下次请求行情
                startStocksTimer();
            }else{
                // Also reached when the page has been paused or hidden, so a late reply cannot
                // restart polling.
                cancelStocksTimer();
            }
            // An empty or missing quote list leaves the rows already shown untouched.
            if(stocksInfoResponse.getInfos()!=null && !stocksInfoResponse.getInfos().isEmpty()){
                ArrayList<PersonStock> personStocks =stocksInfoResponse.getInfos();
                if(personStocks!=null && personStocks.size()!=0){
                    // Rows are replaced first and then re-sorted by the sort state kept in the
                    // adapter, so a chosen column order holds across every 3-second refresh.
                    adapterMyStock.setModels(personStocks);
                    sortStockQuotationInfo(adapterMyStock.getModels());
                }
            }
        }
    }

    /**
     * 处理我的自选股列表请求后台的数据，因为前提是已经登录
     * 只需要处理自选股列表数据和标题即可
     */
    private void dealWithMyStockList(Bundle bundle){
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // 1200 marks a successful list reply. Any other status, or a success with no payload, only
        // shows the server's message.
        if ("1200".equals(status)) {
            PersonalStockInfoResponse response = bundle.getParcelable("response");
            if (response != null) {
                ArrayList<PersonStock> myStocks = response.getMyStockList();

                if (myStocks == null || myStocks.isEmpty()) {
                    // Tells the host page there is nothing to edit, then shows the add-stock
                    // prompt, hides the list and empties the adapter.
                    personHandler.sendEmptyMessage(CowboyHandlerKey.HANDLER_NO_EDIT);
                    layoutAdd.setVisibility(View.VISIBLE);
                    setStockListAndHeaderVisible(false);
                    adapterMyStock.clearModels();

                } else {
                    setStockListAndHeaderVisible(true);
                    layoutAdd.setVisibility(View.GONE);
                    // Cleared before rebuilding so that codes of removed stocks are not polled.
                    // Codes are joined with a trailing separator, so stocks A and B give "A|B|",
                    // and entries with an empty code are skipped.
                    stockCodeLink.delete(0, stockCodeLink.length());
                    for (PersonStock myStock : myStocks) {
                        if(!TextUtils.isEmpty(myStock.getStockCode())){
                            stockCodeLink.append(myStock.getStockCode()).append("|");
                        }
                    }

                   // Requests quotes once right away, and that reply starts the polling timer.
                   // Reminder codes are fetched once per list reply, not on each tick.
                   asyncStocksData(stockCodeLink.toString());
                   getAllRemindStocks();
                }
            } else {
                showToast(statusInfo);
            }
        }else{
            showToast(statusInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_stock:
            case R.id.tvSearchStock: //添加自选股列表按钮点击事件
                // Both the add button and the search box open stock search.
                JumpEnum.INSTANCE.goSearchStockAct();
                break;
            case R.id.tv_stock_price_title:
                onStockPriceTitleClick();
                // Both icons are updated after either click, so the column that is not sorting
                // goes back to the neutral icon.
                setPriceDrawableRight();
                setRadioDrawableRight();
                break;
            case R.id.tv_stock_radio_title:
                onStockRadioTitleClick();
                setPriceDrawableRight();
                setRadioDrawableRight();
                break;
        }
    }

    /**
     * 选择个性化模块
     */
    private void setPersonStockShowView() {
        // 执行相关方法获取用户数据布局，添加点击设置
        if(!TextUtils.isEmpty(CowboySetting.VALID_ID)){
            // 获取自选股列表内容
            asyncTaskMyStockList();
        }else{
            // 添加自选股
            srlStockOptional.finishRefresh();
            // Without a login id, no request is made and the add prompt replaces the list. The
            // null check covers calls before findView has bound the prompt.
            if(layoutAdd != null){
                layoutAdd.setVisibility(View.VISIBLE);
                setStockListAndHeaderVisible(false);
            }
        }
    }

    /**
     * 股票价格点击时调用
     */
    private void onStockPriceTitleClick(){
        // Clicks cycle PRICE_DOWN, PRICE_UP, DEFAULT. From any other state, including a change
        // sort, the first click gives PRICE_DOWN. Starting from DEFAULT, three clicks give
        // PRICE_DOWN, then PRICE_UP, then DEFAULT.
        StockSort sort = adapterMyStock.getStockSort();
        if(sort == StockSort.PRICE_DOWN){
            adapterMyStock.setStockSort(StockSort.PRICE_UP);
        }else if(sort == StockSort.PRICE_UP){
            adapterMyStock.setStockSort(StockSort.DEFAULT);
        }else{
            adapterMyStock.setStockSort(StockSort.PRICE_DOWN);
        }
        sortStockQuotationInfo(adapterMyStock.getModels());
    }

    /**
     * 涨跌幅点击时调用
     */
    private void onStockRadioTitleClick(){
        // Same three-step cycle for the change column: ROSE_DOWN, ROSE_UP, DEFAULT. Switching over
        // from a price sort starts at ROSE_DOWN.
        StockSort sort = adapterMyStock.getStockSort();
        if(sort == StockSort.ROSE_DOWN){
            adapterMyStock.setStockSort(StockSort.ROSE_UP);
        }else if(sort == StockSort.ROSE_UP){
            adapterMyStock.setStockSort(StockSort.DEFAULT);
        }else{
            adapterMyStock.setStockSort(StockSort.ROSE_DOWN);
        }
        sortStockQuotationInfo(adapterMyStock.getModels());
    }

    /**
     * 价格右边图标设置
     */
    private void setPriceDrawableRight(){
        int index;
        StockSort stockSort = adapterMyStock.getStockSort();
        // PRICE_UP shows icon 0 and PRICE_DOWN icon 1. Every other state, including a change sort,
        // shows the neutral icon 2.
        if(stockSort == StockSort.PRICE_UP){
            index = 0;
        }else if(stockSort == StockSort.PRICE_DOWN){
            index = 1;
        }else{
            // 默认状态
            index = 2;
        }
        tvPriceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[index], null);
    }

    /**
     * 涨跌幅右边图标设置
     */
    private void setRadioDrawableRight(){
        int index;
        StockSort stockSort = adapterMyStock.getStockSort();
        // Mirrors the price header, using ROSE_UP and ROSE_DOWN.
        if(stockSort == StockSort.ROSE_UP){
            index = 0;
        }else if(stockSort == StockSort.ROSE_DOWN){
            index = 1;
        }else{
            // 默认状态
            index = 2;
        }
        tvRadioTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablesStockSort[index], null);
    }

    /**
     * 股票行情排序
     * @param infos
     */
    private void sortStockQuotationInfo(ArrayList<PersonStock> infos){
        // An empty list is left as it is, and the adapter is not updated.
        if(!infos.isEmpty()){
            StockSort sort = adapterMyStock.getStockSort();
            if(sort == StockSort.PRICE_UP){
                // Each comparator takes 1 for the UP states and 2 for the DOWN states.
                Collections.sort(infos, new StockQuotationPriceComparator(1));
            }else if(sort == StockSort.PRICE_DOWN){
                Collections.sort(infos, new StockQuotationPriceComparator(2));
            }else if(sort == StockSort.ROSE_UP){
                Collections.sort(infos, new StockQuotationRoseComparator(1));
            }else if(sort == StockSort.ROSE_DOWN){
                Collections.sort(infos, new StockQuotationRoseComparator(2));
            }else if(sort == StockSort.DEFAULT){
                // DEFAULT restores the stored order: each row gets the index the adapter keeps for
                // its code, then rows sort by that index. Every code in the list needs an entry in
                // the map, because Integer.parseInt of a missing (null) value throws
                // NumberFormatException.
                HashMap<String, String> map = adapterMyStock.getMapDefaultIndex();
                for(PersonStock quotationInfo : infos){
                    quotationInfo.setDefaultIndex(Integer.parseInt(map.get(quotationInfo.getStockCode())));
                }
                Collections.sort(infos, new StockQuotationDefaultIndexComparator());
            }
            // The sorted list is handed back to the adapter, so the rows show in the new order.
            adapterMyStock.setModels(infos);
        }
    }

    /**
     * 跳转到股票详情界面
     * @param personStock
     */
    private void startActStockInfo(PersonStock personStock) {
        // A null row is ignored. Otherwise the code and name go to StockInfoActivity as extras.
        if(personStock == null) return;

        String stockCode = personStock.getStockCode();
        String stockName = personStock.getStockName();
        Intent intent = new Intent(mContext, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        startActivity(intent);
    }

    /**
     * 启动编辑股票页面
     */
    private void startActStockEdit(){
        // Does nothing when no rows are shown. Without a login id it opens the login screen
        // instead of the editor.
        if(adapterMyStock.getModels().isEmpty()) return;

        if(TextUtils.isEmpty(CowboySetting.VALID_ID)){
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
        }else{
            openAct(SelectStocksEditActivity.class);
        }
    }

    /**
     * 获取自选股提醒
     */
    private void getAllRemindStocks(){
        // The reply arrives as STOCK_REMIND_ALL_HANDLER_KEY and sets the reminder stock codes on
        // the adapter.
        StockRemindAllAsyncTask stockRemindAllAsyncTask = new StockRemindAllAsyncTask();
        stockRemindAllAsyncTask.setHandler(handler);
        stockRemindAllAsyncTask.execute();
    }
}
