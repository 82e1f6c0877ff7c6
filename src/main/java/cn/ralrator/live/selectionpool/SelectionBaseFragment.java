/*
 * Shows one selection stock pool: its description, trade date and tag pills, then a table of its
 * stocks with a fixed left name column and horizontally scrolling value columns whose header row
 * scrolls in step with them. A Timer polls the pool through SelectionStockBaseAsyncTask, which
 * reports back as a handler message to doMessage. doMessage then rebuilds the table from the
 * returned headers and rows through setStockInfo, setHeadValue, setValue and typeValue. Tapping a
 * header sets the shared sort and sortType fields, and every later poll reuses them. Polling
 * starts when the fragment loads or becomes visible, and stops when it is hidden or stopped, or
 * after a response when the trade-time flag is "0".
 */
package cn.ralrator.live.selectionpool;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.BaseFragment;
import cn.ralrator.live.adapter.StockHeadAdapter;
import cn.ralrator.live.adapter.StockRankAdapter;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.constant.StockIndexSortTypeEnum;
import cn.ralrator.live.customview.FlowLayout;
import cn.ralrator.live.customview.ObservableScrollView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.index.utils.StockUtils;
import cn.ralrator.live.model.BaseTopModel;
import cn.ralrator.live.model.HeadInfo;
import cn.ralrator.live.model.QuotesRankModel;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.model.StocksList;
import cn.ralrator.live.protocol.to.BaseTopResponse;
import cn.ralrator.live.selectionpool.model.SelectionPool;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectionBaseFragment extends BaseFragment implements View.OnClickListener {
    private View view;

    private FlowLayout ll_selection_pool_container;
    private TextView tv_selection_pool_desc;
    private TextView tv_selection_pool_date;
    private TextView tv_selection_pool_num;
    private LinearLayout ll_loading_result;
    private ImageView iv_loading_result;
    private TextView tv_loading_result;
    private RelativeLayout ll_list;
    private ObservableScrollView headScrollView;
    private ObservableScrollView horizontalScrollView;
    private RecyclerView recyleView_left;
    private StockHeadAdapter leftAdapter;
    private LinearLayout ll_view_add;
    private LinearLayout ll_view_add_head;
    private TextView tv_stock_name;
    private RelativeLayout header;
    private ImageView arrow_right;
    private LoadingView loadingView;
    /**
     * At most one polling timer exists, because startStocksTimer cancels any earlier one before it
     * creates a new one, and cancelStocksTimer sets this back to null.
     */
    private Timer timerStocks;

    private SelectionPool selectionPool = null;
    private String tradeDate = "";
    /**
     * Column headers from the latest successful response. They are replaced on each poll and read
     * by the scroll listener, setValue and the left-column click handler.
     */
    private ArrayList<HeadInfo> infos = new ArrayList<HeadInfo>();
    private ArrayList<ArrayList<QuotesRankModel>> stockList;
    /**
     * One entry per table row, in row order, holding name, code and advance. Adapter positions in
     * every column index into this list.
     */
    private List<SelectResultModel> leftList = new ArrayList<>();
    /**
     * Sort direction and sorted column sent with each request. Both start empty, so any request
     * made before a header tap sends empty strings.
     */
    private String sort = "";
    private String sortType = "";
    /**
     * Trade-time flag from the arguments. When it is "0", doMessage stops polling after the first
     * response.
     */
    private String isTradeTime = "";
    /**
     * getStockCodeList clears and refills this list, so each call returns this same list object.
     */
    private ArrayList<StocksList> stockCodeList = new ArrayList<StocksList>();

    /**
     * Packs the pool, trade date and trade-time flag into fragment arguments, which onCreate reads
     * back and which the framework restores when it recreates the fragment.
     */
    public static SelectionBaseFragment getInstance(SelectionPool selectionPool, String tradeDate,String isTradeTime){
        SelectionBaseFragment selectionBaseFragment = new SelectionBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE, selectionPool);
        bundle.putString(CowboyTransDocument.SELECTION_POOLINFO_TRADEDATE, tradeDate);
        bundle.putString(CowboyTransDocument.STOCK_TRADE_TIME, isTradeTime);
        selectionBaseFragment.setArguments(bundle);
        return selectionBaseFragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Stops polling while the fragment is off screen, so no requests run for a hidden page.
        cancelStocksTimer();
    }

    @Override
    protected void loadOnVisible() {
        super.loadOnVisible();
        // Each time the page becomes visible it gets an immediate fetch, because the timer's first
        // run has no delay.
        startStocksTimer();
    }

    @Override
    protected void lazyOnceLoad() {
        super.lazyOnceLoad();
        startStocksTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also stops polling when the fragment stops, which can happen while the page counts as
        // visible.
        cancelStocksTimer();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that getInstance writes. Without them getArguments() returns null
        // and the reads below throw.
        Bundle arguments = getArguments();
        selectionPool = (SelectionPool) arguments.getParcelable(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE);
        tradeDate = arguments.getString(CowboyTransDocument.SELECTION_POOLINFO_TRADEDATE);
        isTradeTime = arguments.getString(CowboyTransDocument.STOCK_TRADE_TIME);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_selection_base,container,false);
        // initView must run before setUIData, because setUIData writes into the views that
        // initView looks up.
        initView(view);
        initRecyleView(view);
        setUIData();
        return view;
    }

    private void initView(View view){
        loadingView = view.findViewById(R.id.loadingView);
        tv_selection_pool_desc = view.findViewById(R.id.tv_selection_pool_desc);
        ll_selection_pool_container = view.findViewById(R.id.ll_selection_pool_container);
        tv_selection_pool_date = view.findViewById(R.id.tv_selection_pool_date);
        tv_selection_pool_num = view.findViewById(R.id.tv_selection_pool_num);
        ll_loading_result = view.findViewById(R.id.ll_loading_result);
        tv_loading_result = view.findViewById(R.id.tv_loading_result);
        iv_loading_result = view.findViewById(R.id.iv_loading_result);
        arrow_right = view.findViewById(R.id.arrow_right);
        ll_list = view.findViewById(R.id.ll_list);
        ll_view_add = view.findViewById(R.id.ll_view_add);
        horizontalScrollView = view.findViewById(R.id.horizontalScrollView);
        tv_stock_name = view.findViewById(R.id.tv_stock_name);
        ll_view_add_head = view.findViewById(R.id.ll_view_add_head);
        headScrollView = view.findViewById(R.id.headScrollView);

        // The header row and the body scroll views mirror each other's horizontal offset, so a
        // column title stays above its values whichever one the user drags.
        headScrollView.setScrollViewListener((view1, x, y, oldx, oldy) -> horizontalScrollView.smoothScrollTo(x, y));
        horizontalScrollView.setScrollViewListener((view12, x, y, oldx, oldy) -> {
                // The right-hand limit of the scroll. For example, content 640 px wide in a 360 px
                // viewport gives 280, and a scrollX of 280 hides the arrow.
                int offScrollWidth = horizontalScrollView.getChildAt(0).getMeasuredWidth() - horizontalScrollView.getMeasuredWidth();//当前列数据超出屏幕部分
                // At the left edge the arrow shows only when there are more than 3 headers. At the
                // right edge it is hidden. In between it is shown when there are more than 3
                // headers and otherwise left as it was.
                if (horizontalScrollView.getScrollX() == 0 && infos.size() > 3) {
                    arrow_right.setVisibility(View.VISIBLE);
                } else if (horizontalScrollView.getScrollX() == offScrollWidth) {
                    arrow_right.setVisibility(View.INVISIBLE);
                } else {
                    if (infos.size() > 3) {//表头数量大于3，显示箭头
                        arrow_right.setVisibility(View.VISIBLE);
                    }
                }
                headScrollView.smoothScrollTo(x, y);
        });
        header = view.findViewById(R.id.header);
    }

    private void initRecyleView(View view){
        recyleView_left = view.findViewById(R.id.recyleView_left);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyleView_left.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置尺寸不变
        recyleView_left.setHasFixedSize(true);
        //禁止上下自己滑动
        recyleView_left.setNestedScrollingEnabled(false);
        recyleView_left.setItemAnimator(new DefaultItemAnimator());
        leftAdapter = new StockHeadAdapter(mActivity, 3);
        recyleView_left.setAdapter(leftAdapter);
        // The position is used as an index into leftList, and the rest of the row list goes along
        // with it to the detail screen.
        leftAdapter.setOnClikListener(position -> {
            if(infos!=null && infos.size()!=0){
                SelectResultModel selectResultModel = leftList.get(position);
                // Opens the detail screen for the tapped stock's code, passing the name and code
                // of every row.
                JumpEnum.INSTANCE.goBandKingDetailAct(selectResultModel.getOption(),"","",getStockCodeList(leftList));
            }
        });
    }

    private void setUIData(){
        // With no pool, the header area keeps its layout defaults. The tags are rebuilt from
        // scratch on each call.
        if(selectionPool != null){
            tv_selection_pool_desc.setText(selectionPool.getContent());
            tv_selection_pool_date.setText(mActivity.getString(R.string.selection_stock_pool_date, DateUtil.df2Date(tradeDate)));
            String strTag = selectionPool.getTag();
            if (!TextUtils.isEmpty(strTag)) {
                ll_selection_pool_container.removeAllViews();
                int height = Utils.dip2px(20);
                String[] tagArray = null;
                // Tags are split on "|". For example, "A|B" makes two pills. Because String.split
                // drops trailing empty strings, "A|" makes one pill, "A".
                if (strTag.contains("|")) {
                    tagArray = strTag.split("\\|");
                } else {
                    tagArray = new String[]{strTag};
                }
                for (String tag : tagArray) {
                    TextView tagView = new TextView(mActivity);
                    // Each pill is 20 dp high, sized to its text, with a 10 dp gap after it and 10
                    // dp horizontal padding.
                    ViewGroup.MarginLayoutParams tagViewMLP = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    tagViewMLP.setMargins(0, 0, Utils.dip2px(10), 0);
                    tagView.setPadding(Utils.dip2px(10), 0, Utils.dip2px(10), 0);
                    tagView.setTextColor(Color.parseColor("#fc8f3a"));
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    tagView.setText(tag);
                    tagView.setGravity(Gravity.CENTER_VERTICAL);
                    tagView.setLines(1);
                    tagView.setBackgroundResource(R.drawable.shape_base_tag_bg);
                    ll_selection_pool_container.addView(tagView, tagViewMLP);
                }
            }
        }
    }

    /**
     * Colors the characters from startIndex up to, but not including, endIndex, and keeps the rest
     * in the view's own color. Indices outside the text length make setSpan throw.
     */
    private void setTextStyle(TextView textView , int startIndex, int endIndex){
        SpannableString StockNumStyle = new SpannableString(textView.getText().toString());
        StockNumStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#b70e0e")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(StockNumStyle);
    }

    /**
     * Clears the shared stockCodeList and refills it with one name and code pair per row.
     */
    private ArrayList<StocksList> getStockCodeList(List<SelectResultModel> selectResultModels){
        stockCodeList.clear();
        // The loop count comes from the parameter, but each entry is read from leftList, and every
        // caller passes leftList.
        for (int n = 0;n<selectResultModels.size();n++){
            SelectResultModel selectResultModel = leftList.get(n);
            StocksList stocksList = new StocksList();
            stocksList.setStockName(selectResultModel.getFieldName());
            stocksList.setStockCode(selectResultModel.getOption());
            stockCodeList.add(stocksList);
        }
        return stockCodeList;
    }

    /**
     * Each call builds a new task, because an AsyncTask instance can execute only once. The result
     * comes back to doMessage through the handler.
     */
    private void getDataFromService( String sortType) {
        SelectionStockBaseAsyncTask selectionStockBaseAsyncTask = new SelectionStockBaseAsyncTask();
        selectionStockBaseAsyncTask.setHandler(handler);
        // Requires a non-null selectionPool. The direction comes from the sort field, and the
        // column comes from the argument.
        selectionStockBaseAsyncTask.setPoolType(String.valueOf(selectionPool.getPoolType()));
        selectionStockBaseAsyncTask.setSort(sort);
        selectionStockBaseAsyncTask.setSortType(sortType);
        selectionStockBaseAsyncTask.execute();
    }


    @Override
    protected void doMessage(Message message) {
        super.doMessage(message);
        // The loading spinner is hidden for every message, including failures and statuses that
        // are not handled below.
        loadingView.setVisibility(View.GONE);
        Bundle data = message.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // A missing status means the task hit an exception or got no response, so the page shows
        // the no-network state.
        if (status ==null){
            if(message.what==CowboyHandlerKey.SELECTION_STOCK_POOL_BASE_HANDLER_KEY){
                ll_list.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.mipmap.no_network);
                tv_loading_result.setText(mActivity.getString(R.string.no_network));
            }

            return;
        }
        if (message.what==CowboyHandlerKey.SELECTION_STOCK_POOL_BASE_HANDLER_KEY){
            BaseTopResponse response = (BaseTopResponse) data.getSerializable("response");
            // Outside trade time the data does not change, so one response is enough and polling
            // stops.
            if ("0".equals(isTradeTime)){
                cancelStocksTimer();
            }
            if (response != null){
                // Only status "10000" updates the table. Any other status leaves the current table
                // and result views as they were.
                if ("10000".equals(status)){
                    BaseTopModel baseTopModel = response.getData();
                    if (baseTopModel!=null) {
                        infos = baseTopModel.getHeadInfo();
                        stockList = baseTopModel.getStockList();
                        // An empty or null row list shows the "no stock" placeholder instead of
                        // the table.
                        if(stockList != null && stockList.size()!=0){
                            ll_list.setVisibility(View.VISIBLE);
                            ll_loading_result.setVisibility(View.GONE);
                            setStockInfo(infos, stockList);
                        }
                        else{
                            ll_list.setVisibility(View.GONE);
                            ll_loading_result.setVisibility(View.VISIBLE);
                            iv_loading_result.setImageResource(R.mipmap.selection_no_stock);
                            tv_loading_result.setText(mActivity.getString(R.string.selection_no_stock));
                        }
                    }else {
                        ll_list.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.mipmap.no_data);
                        tv_loading_result.setText(mActivity.getString(R.string.load_failed));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole table on each response: it clears the left list and both column
     * containers first, so a poll replaces the rows instead of appending to them.
     */
    private void setStockInfo(ArrayList<HeadInfo> infos, ArrayList<ArrayList<QuotesRankModel>> stockList) {
        leftList.clear();
        ll_view_add.removeAllViews();
        ll_view_add_head.removeAllViews();
        //对每一行股票数据进行解析
        header.setVisibility(View.VISIBLE);
        ll_view_add_head.removeAllViews();//每列head 清空
        if (infos != null && infos.size()!=0){
            // The initial arrow state uses more than 4 headers. After that, the scroll listener
            // decides with its own rule.
            if (infos.size()>4){
                arrow_right.setVisibility(View.VISIBLE);
            }else {
                arrow_right.setVisibility(View.INVISIBLE);
            }
            for (HeadInfo headInfo : infos) {
                // The header with sortType 0 titles the name column. setHeadValue adds
                // value-column headers only for the other headers.
                if(headInfo.getSortType() == 0){
                    tv_stock_name.setText(headInfo.getText());
                }
                setHeadValue(headInfo);
            }
        }
        // Shows the row count, so 12 rows puts "12" into the formatted string.
        tv_selection_pool_num.setText(mActivity.getString(R.string.selection_stock_pool_size, stockList.size() + ""));
        int numLength = tv_selection_pool_num.getText().toString().length();
        // Colors the text from index 2 up to its last character. For example, a 10-character text
        // gets color on indices 2 to 8.
        setTextStyle(tv_selection_pool_num, 2, numLength -1);
        for(int i = 0;i < stockList.size();i++){
            ArrayList<QuotesRankModel> quotesRankModels = stockList.get(i);
            for(QuotesRankModel stockModel : quotesRankModels){
                int field = stockModel.getSortType();
                String option = stockModel.getStockCode();
                // 左边列
                if(field == 0){
                    SelectResultModel selectResultModel = new SelectResultModel();
                    selectResultModel.setFieldName(stockModel.getStockName());
                    selectResultModel.setOption(option);
                    selectResultModel.setAdvance(stockModel.getAdvance());
                    leftList.add(selectResultModel);
                }
            }

        }
        leftAdapter.setList(leftList);
        setValue(stockList);
    }

    private void setHeadValue(HeadInfo headInfo) {  // 设置 head value
            // Integer.parseInt throws NumberFormatException if the header's sort is not numeric.
            // Here 0 means no arrow, 1 an up arrow and 2 a down arrow, and any other value leaves
            // the default drawables.
            int sortTypeView = Integer.parseInt(headInfo.getSort());
            if (headInfo.getSortType() !=0) {
                View view1 = LayoutInflater.from(mActivity).inflate(R.layout.item_select_result_value, null);
                view1.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(80), Utils.dip2px(36)));
                LinearLayout ll_select_item = view1.findViewById(R.id.ll_select_item);
                TextView tv_select_item_title = view1.findViewById(R.id.tv_select_item_title);
                tv_select_item_title.setCompoundDrawablePadding(0);
                tv_select_item_title.setTextColor(ContextCompat.getColor(mActivity, R.color.color1666666));
                TextView tv_select_item_subTitle = view1.findViewById(R.id.tv_select_item_subTitle);
                tv_select_item_subTitle.setVisibility(View.GONE);
                tv_select_item_title.setText(headInfo.getText());
                if (sortTypeView == 0) {
                    tv_select_item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (sortTypeView == 1) {
                    tv_select_item_title.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.mipmap.icon_selection_up, 0);
                } else if (sortTypeView == 2) {
                    tv_select_item_title.setCompoundDrawablesWithIntrinsicBounds(0,
                            0, R.mipmap.icon_selection_down, 0);
                }
                // The HeadInfo stored as the tag is what onClick reads to pick the sort column and
                // direction.
                ll_select_item.setOnClickListener(SelectionBaseFragment.this);
                ll_select_item.setTag(headInfo);
                ll_view_add_head.addView(view1);
            }
    }

    private void setValue(ArrayList<ArrayList<QuotesRankModel>> stockList) {  // 设置每列对应 value
        // Starts at index 1, so the first header gets no value column. That column's data comes
        // from the sortType 0 cells in the left list.
        for(int i = 1; i< infos.size();i++){
            int sortType = infos.get(i).getSortType();
            ArrayList<SelectResultModel> resultModels = new ArrayList<>();
            RecyclerView listRecycleView = new RecyclerView(mActivity);
            listRecycleView.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(80), ViewGroup.LayoutParams.WRAP_CONTENT));
            listRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager litsLayoutManager = new LinearLayoutManager(mActivity);
            listRecycleView.setLayoutManager(litsLayoutManager);
            litsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            //设置尺寸不变
            listRecycleView.setHasFixedSize(true);
            //禁止上下自己滑动
            listRecycleView.setNestedScrollingEnabled(false);
            listRecycleView.setItemAnimator(new DefaultItemAnimator());
            // Each value column is its own 80 dp wide RecyclerView. Columns sit side by side
            // inside the horizontal scroll view, and their rows line up by position with the left
            // list.
            StockRankAdapter stockRankAdapter = new StockRankAdapter(mActivity, 3,infos);
            listRecycleView.setAdapter(stockRankAdapter);
            // A tap on any value cell opens the same detail screen as the left column, matched to
            // leftList by position.
            stockRankAdapter.setOnClikListener(position -> {
                if(leftList!=null && leftList.size()!=0){
                    SelectResultModel selectResultModel = leftList.get(position);
                    JumpEnum.INSTANCE.goBandKingDetailAct(selectResultModel.getOption(),"","",getStockCodeList(leftList));
                }

            });
            // Fills resultModels with this column's cells before the adapter receives the list.
            typeValue(stockList, sortType,resultModels);
            stockRankAdapter.setList(resultModels);
            ll_view_add.addView(listRecycleView);
        }
    }

    private void typeValue(ArrayList<ArrayList<QuotesRankModel>> stockList,int field, List<SelectResultModel> selectResultModels){  // 获取对应列数据
        // Walks the rows in order, so entry n of the column comes from row n whenever each row has
        // exactly one cell for this field.
        for(int i = 0;i < stockList.size();i++){
            ArrayList<QuotesRankModel> quotesRankModels = stockList.get(i);
            // 默认灰色
            int priceNewColor = 0xFF8B8B8B;
            for(QuotesRankModel stockModel : quotesRankModels){
                int sortType = stockModel.getSortType();
                // The first price-ratio cell in the row sets the color, and the loop stops there.
                if (StockIndexSortTypeEnum.PRICE_RATIO.getId() == sortType) {
                    priceNewColor = StockUtils.getColorByStockPcChangeBalance(stockModel.getValue());
                    break;
                }
            }
            for(QuotesRankModel stockModel : quotesRankModels){
                int fieldValue = stockModel.getSortType();
                if(fieldValue == field){
                    SelectResultModel selectResultModel = new SelectResultModel();
                    selectResultModel.setFieldName(stockModel.getValue());
                    selectResultModel.setField(stockModel.getSortType());
                    // Only latest-price cells carry the row's change color. Other fields keep the
                    // adapter's own coloring.
                    if(fieldValue == StockIndexSortTypeEnum.PRICE_NEW.getId()){
                        selectResultModel.setColorPriceNew(priceNewColor);
                    }
                    selectResultModels.add(selectResultModel);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        HeadInfo headInfo = (HeadInfo)v.getTag();
        // Keeps the tapped column in the sortType field, so the timer's later polls sort by the
        // same column.
        sortType = String.valueOf(headInfo.getSortType());
        int sortValue = Integer.parseInt(headInfo.getSort());
        // Header sort 0 or 1 requests "2", and 2 requests "1". Any other value keeps the previous
        // direction.
        if (sortValue == 0){
            sort = "2";
        }else if (sortValue ==1){
            sort = "2";
        }else if (sortValue ==2){
            sort = "1";
        }
        // Fetches at once instead of waiting for the next timer run, and shows the spinner until
        // doMessage hides it.
        loadingView.setVisibility(View.VISIBLE);
        getDataFromService(sortType);
    }
    private void startStocksTimer(){
        // Cancelling first means repeated visibility callbacks never leave two timers polling.
        cancelStocksTimer();
        timerStocks = new Timer();
        // First run after 0 ms, then every POLLING_PERIOD_TIME milliseconds on the Timer's own
        // thread. Each run uses the current sortType and sort.
        timerStocks.schedule(new TimerTask() {
            @Override
            public void run() {
                getDataFromService(sortType);
            }
        },0, CowboySetting.POLLING_PERIOD_TIME);

    }

    private void cancelStocksTimer(){
        // Timer.cancel discards any scheduled runs, and a cancelled Timer cannot be reused, so
        // startStocksTimer always creates a new one.
        if (timerStocks !=null){
            timerStocks.cancel();
            timerStocks=null;
        }
    }
}
