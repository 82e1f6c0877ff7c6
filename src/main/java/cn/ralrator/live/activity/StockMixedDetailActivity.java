/*
 * Shows one stock screening result as a table: a vertical list of stock names on the left and,
 * inside a horizontal scroller, one vertical list per column for the latest price and for each
 * screening condition. onCreate reads the title, type and trade date extras, builds the views and
 * requests page 1 through an async task that is given the activity's handler. Replies are
 * processed in doMessage, which checks the status and passes good responses to setInfoData. On
 * page 1, setInfoData fills the header text, column titles and condition chips, then appends rows
 * through setValue and typeValue. The lists titles, leftList, allValues and rightApapters stay
 * index-aligned, so column i uses titles[i], allValues[i-1] and rightApapters[i-1]; reaching the
 * bottom of the outer scroll view requests the next page while isLoadMore is set.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.LeftAdapter;
import cn.ralrator.live.adapter.RightAdapter;
import cn.ralrator.live.asyncTask.StockMixedDetailAyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.CustScrollView;
import cn.ralrator.live.customview.FlowLayout;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.QueryResult;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.protocol.to.QueryResultResponse;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选股结果详情
 */
public class StockMixedDetailActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Filled with the response's desc on page 1, or with an empty string when desc is null or
     * empty.
     */
    private TextView tv_stock_desc;
    /**
     * Starts with an empty update time and receives the response's update date on page 1.
     */
    private TextView tv_query_time;
    /**
     * 选股结果
     */
    private TextView tv_query_size;

    /**
     * Hidden as soon as any reply reaches doMessage, whether it succeeded or failed.
     */
    private LoadingView loadingView;
    /**
     * Together with the two views below, replaces the list with the no-network picture and text
     * when the first page fails.
     */
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    /**
     * Load-more footer, shown after each good response; its spinner and text switch between
     * loading, end-of-data and no-stock states.
     */
    private LinearLayout ll_load_more;
    private TextView loadmore_text;
    private ProgressBar progressBar;
    /**
     * 总列表
     */
    private RelativeLayout ll_list;
    /**
     * Outer vertical scroller; its bottom-reached listener drives paging.
     */
    private CustScrollView nsv;
    /**
     * 右侧箭头
     */
    private ImageView arrow_right;
    /**
     * Holds ll_view_add; its scroll position decides whether arrow_right is visible.
     */
    private HorizontalScrollView horizontalScrollView;
    /**
     * 数据区域
     */
    private LinearLayout ll_view_add;


    /**
     * 要跳转的名称
     */
    private String title = "";
    /**
     * 跳转的type
     */
    private String type = "";
    /**
     * 交易日
     */
    private String tradeDate = "";

    /**
     * 加载更多
     */
    private boolean isLoadMore = false;
    /**
     * 通过pageNumber判断是否是第一次查询还是加载更多
     */
    private int pageNum = 1;
    /**
     * 每页的条数
     */
    private static final int defaultNum = 10;

    /**
     * 表头
     */
    private List<String> titles = new ArrayList<>();
    /**
     * 左侧的数据集合
     */
    private List<SelectResultModel> leftList = new ArrayList<>();
    /**
     * 右侧数据集合
     */
    private List<List<SelectResultModel>> allValues = new ArrayList<>();
    /**
     * 右侧 adapter 集合
     */
    private List<RightAdapter> rightApapters = new ArrayList<>();
    /**
     * 左侧 adapter
     */
    private LeftAdapter leftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up any views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_mixed_detail);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so these fields can be null even though
        // they start as empty strings.
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        tradeDate = intent.getStringExtra("tradeDate");
        // initView needs title for the toolbar, so the extras are read first; the views must exist
        // before the request because the reply writes to them.
        initView();
        initRecyleView();
        // pageNum is still 1 here, so this reply takes the first-page branch of setInfoData.
        getDataFromService(pageNum);
    }


    private void initView() {
        final Toolbar toolbar = (Toolbar) this.findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.text_color));
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingView = (LoadingView)this.findViewById(R.id.loading_view);
        ll_loading_result = (LinearLayout)this.findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView)this.findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView)this.findViewById(R.id.iv_loading_result);
        tv_stock_desc = (TextView) findViewById(R.id.tv_stock_desc);
        tv_query_time = (TextView)findViewById(R.id.tv_query_time);
        tv_query_size = (TextView)findViewById(R.id.tv_query_size);
        // Placeholder count of "0" until the first response replaces it with the real total.
        tv_query_size.setText(getString(R.string.stock_mixed_detail_size,title,"0"));
        tv_query_time.setText(getString(R.string.stock_mixed_detail_update,""));
        RelativeLayout rl_query_size = (RelativeLayout)findViewById(R.id.rl_query_size);
        rl_query_size.setOnClickListener(this);

        LinearLayout ll_stock_header = (LinearLayout)this.findViewById(R.id.ll_stock_header);
        // When a trade date was passed in, the stock header block is hidden; a null or empty date
        // keeps it visible.
        if(!TextUtils.isEmpty(tradeDate)) {
            ll_stock_header.setVisibility(View.GONE);
        }

        ll_list = (RelativeLayout) findViewById(R.id.ll_list);
        nsv = (CustScrollView)findViewById(R.id.nsv);

        arrow_right = (ImageView)findViewById(R.id.arrow_right);
        horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);

        ll_view_add = (LinearLayout)findViewById(R.id.ll_view_add);
        ll_load_more = (LinearLayout) findViewById(R.id.ll_load_more);
        progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = (TextView) findViewById(R.id.pull_to_refresh_loadmore_text);

        //判断是否滑动到水平滑动的最右边
        if (Build.VERSION.SDK_INT >= 23) {
            // View.setOnScrollChangeListener exists only from API 23, so on older devices the
            // arrow keeps whatever state setInfoData gave it.
            horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Largest possible scrollX is the content width minus the viewport width, for
                    // example 800 - 500 = 300 px.
                    int max = horizontalScrollView.getChildAt(0).getMeasuredWidth()-horizontalScrollView.getMeasuredWidth();
                    // At the far left the arrow shows only when there are more than three columns;
                    // at max it hides; anywhere in between it shows again for more than three
                    // columns.
                    if(horizontalScrollView.getScrollX() == 0 && titles.size() > 3) {
                        arrow_right.setVisibility(View.VISIBLE);
                    }else if(horizontalScrollView.getScrollX() == max) {
                        arrow_right.setVisibility(View.GONE);
                    }else if(titles.size() > 3) {
                        arrow_right.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        //滚动到top顶部
        nsv.smoothScrollTo(0,20);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY exactly equals the maximum scroll offset. Paging is
                // switched off while a request is in flight, so a repeated bottom event does not
                // raise pageNum twice.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // isLoadMore acts as the gate: setInfoData sets it only when a page returned
                    // more than defaultNum rows, and doMessage restores it after a failed load
                    // more.
                    if(isLoadMore) {
                        Log.e("StockInfoActivity","scrollY="+scrollY);
                        // pageNum is raised before the request is made and is lowered again in
                        // doMessage when the load fails, so the page can be requested again.
                        isLoadMore = false;
                        pageNum++;
                        getDataFromService(pageNum);
                    }
                }
            }
        });
    }

    /**
     * Builds the left column list; every visible row in leftList, including the header row at
     * index 0, is drawn by leftAdapter.
     */
    private void initRecyleView() {
        RecyclerView rv_history = (RecyclerView)this.findViewById(R.id.rv_history);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_history.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_history.setHasFixedSize(true);
        // With nested scrolling off, vertical scrolling is left to the outer CustScrollView, which
        // also drives paging.
        rv_history.setNestedScrollingEnabled(false);
        rv_history.setItemAnimator(new DefaultItemAnimator());
        leftAdapter = new LeftAdapter(this);
        rv_history.setAdapter(leftAdapter);
        leftAdapter.setOnClikListener(new OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // Position 0 is the header row inserted by setInfoData, so only positions from 1
                // up map to stocks. The position indexes leftList directly, and option holds the
                // stock code.
                if(position != 0) {
                    if(leftList != null && leftList.size() != 0) {
                        SelectResultModel selectResultModel = leftList.get(position);
                        Intent intent = new Intent(StockMixedDetailActivity.this,
                                StockInfoActivity.class);
                        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, selectResultModel.getOption());
                        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, selectResultModel.getFieldName());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the result-count row is registered with this listener; it opens the history screen
        // for the same type and title.
        switch (view.getId()) {
            case R.id.rl_query_size:
                Intent intent = new Intent(this,StockMixedHisActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("title",title);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取数据
     * @param pageNum
     */
    private void getDataFromService(int pageNum) {
        // The parameter shadows the field of the same name; the task receives the page number as a
        // string along with the type and trade date. It reports back through the handler.
        StockMixedDetailAyncTask task = new StockMixedDetailAyncTask();
        task.setPageNum(String.valueOf(pageNum));
        task.setType(type);
        task.setTradeDate(tradeDate);
        task.setHandler(handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {

        // Both the first-page key and the load-more key arrive here; msg.what tells them apart.
        loadingView.setVisibility(View.GONE);
        Bundle dataBundle = msg.getData();
        String status = dataBundle.getString("status");
        String statusInfo = dataBundle.getString("statusInfo");
        // A null status means the request did not finish, so it is treated as a network failure.
        // The first page replaces the list with the no-network view, and load more only shows a
        // toast and restores the page number.
        if (status == null) {
            if (msg.what == CowboyHandlerKey.STOCK_MIXED_DETAIL_HANDLER_KEY) {
                nsv.setVisibility(View.GONE);
                ll_loading_result.setVisibility(View.VISIBLE);
                iv_loading_result.setImageResource(R.drawable.no_network);
                tv_loading_result.setText(getString(R.string.no_network));
            }else if(msg.what == CowboyHandlerKey.STOCK_MIXED_DETAIL_MORE_HANDLER_KEY) {
                showToast(R.string.tip_connect_io_exception);
                pageNum--;
                isLoadMore = true;
            }
            return;
        } else if (msg.what == CowboyHandlerKey.STOCK_MIXED_DETAIL_HANDLER_KEY) {
            // On the first page, a null response or a status other than "10000" leaves the list as
            // it is, showing at most a toast. pageNum and isLoadMore are not changed in that case.
            QueryResultResponse response = dataBundle.getParcelable("response");
            if (response != null) {
                // "10000" is the only status treated as success, here and in the load-more branch.
                if ("10000".equals(status)) {
                    //初始化获取数据成功添加头部
                    nsv.setVisibility(View.VISIBLE);
                    setInfoData(response, msg.what);
                } else {
                    //请求结果不等于10000
                    showToast(statusInfo);
                }
            }
        }else if(msg.what == CowboyHandlerKey.STOCK_MIXED_DETAIL_MORE_HANDLER_KEY) {
            QueryResultResponse response = dataBundle.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    //加载更多成功
                    setInfoData(response, msg.what);
                } else {
                    //请求结果不等于10000
                    showToast(statusInfo);
                    // A load more that fails moves pageNum back and reopens paging, so the next
                    // bottom scroll asks for the same page again.
                    pageNum--;
                    isLoadMore = true;
                }
            } else {
                // A null response with a non-null status is handled like a failed page.
                pageNum--;
                isLoadMore = true;
            }
        }

    }

    /**
     * 设置数据
     * @param response
     * @param what
     */
    private void setInfoData(QueryResultResponse response,int what) {
        // Renders one successful page. The first-page block is keyed on pageNum == 1, not on what,
        // and it builds titles as name, latest price, then one entry per condition. For example,
        // two conditions give four titles and three right-hand columns. Rows are then appended to
        // leftList and to each column list. Paging stays open only when the page returned more
        // than defaultNum rows. So a page of exactly 10 rows shows the end-of-data footer.
        int totalSize = response.getTotalSize();
        String updateDate = response.getUpdateDate();
        List<SelectResultModel> conditions = response.getConditions();
        String desc = response.getDesc();
        // The footer is shown for every good page; the branches below only choose its spinner and
        // text.
        ll_load_more.setVisibility(View.VISIBLE);
        if(pageNum == 1) {
            tv_stock_desc.setText(TextUtils.isEmpty(desc)?"":desc);
            // The formatted count is set first and then replaced by the HTML text below, which
            // colors the total red.
            tv_query_size.setText(getString(R.string.stock_mixed_detail_size,title,totalSize+""));
            String text = title+"：<font color='#cd413a'>"+totalSize+"</font>只";
            tv_query_size.setText(Html.fromHtml(text));
            tv_query_time.setText(getString(R.string.stock_mixed_detail_update,updateDate));
            // titles is only added to, never cleared, so this block relies on running once per
            // activity instance.
            titles.add("股票名称");
            titles.add("最新价");
            if(conditions != null ) {
                if(conditions.size() != 0) {
                    for(SelectResultModel selectResultModel : conditions) {
                        titles.add(selectResultModel.getFieldName());
                    }
                    // More than four titles means more than two condition columns; the scroll
                    // listener uses its own limit of more than three.
                    if(titles.size() > 4) {
                        arrow_right.setVisibility(View.VISIBLE);
                    }else {
                        arrow_right.setVisibility(View.GONE);
                    }
                    setConditions(conditions);
                }
            }
            // The header row is added to leftList only when the total is non-zero, which keeps
            // stock rows at index 1 and up for the click handlers.
            if(totalSize != 0) {
                ll_list.setVisibility(View.VISIBLE);
                SelectResultModel selectResultModel1 = new SelectResultModel();
                selectResultModel1.setFieldName(titles.get(0));
                leftList.add(0,selectResultModel1);
            }else {
                ll_list.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.noStock));
            }
        }
        List<QueryResult> results = response.getResults();
        if(what == CowboyHandlerKey.STOCK_MIXED_DETAIL_HANDLER_KEY) {
            if(results != null && results.size() != 0) {
                for(QueryResult queryResult : results) {
                    SelectResultModel selectResultModel = new SelectResultModel();
                    selectResultModel.setFieldName(queryResult.getStockName());
                    selectResultModel.setOption(queryResult.getStockCode());
                    leftList.add(selectResultModel);
                    // The adapter is given the same shared list on each pass; the rows it shows
                    // are the ones added so far.
                    leftAdapter.setList(leftList);
                }
                // setValue must run after titles is built, because it creates or updates one
                // column per title after the first.
                setValue(results);
                if(results.size() > defaultNum) {
                    isLoadMore = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadmore_text.setText(getString(R.string.adding));
                }else {
                    progressBar.setVisibility(View.GONE);
                    loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                    isLoadMore = false;
                }
            }else {
                // An empty first page shows the no-stock text and leaves isLoadMore false, so no
                // bottom scroll will page.
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.noStock));
            }
        }else if(what == CowboyHandlerKey.STOCK_MIXED_DETAIL_MORE_HANDLER_KEY) {
            if(results != null && results.size() != 0) {
                for(QueryResult queryResult : results) {
                    SelectResultModel selectResultModel = new SelectResultModel();
                    selectResultModel.setFieldName(queryResult.getStockName());
                    selectResultModel.setOption(queryResult.getStockCode());
                    leftList.add(selectResultModel);
                    leftAdapter.setList(leftList);
                }
                setValue(results);
                // On load more, a page of defaultNum rows or fewer ends paging and shows the end
                // of data footer.
                if(results.size() > defaultNum) {
                    isLoadMore = true;
                    progressBar.setVisibility(View.VISIBLE);
                    loadmore_text.setText(getString(R.string.adding));
                }else {
                    progressBar.setVisibility(View.GONE);
                    loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                    isLoadMore = false;
                }
            }else {
                // An empty load-more page ends paging.
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                isLoadMore = false;
            }
        }
    }

    /**
     * 设置值
     * @param results
     */
    private void setValue(List<QueryResult> results) {
        // Column index i starts at 1 because titles[0] is the stock name, drawn by the left list.
        // On page 1 each column gets a new 100 dp RecyclerView, added to ll_view_add in title
        // order. Its list and adapter are stored at index i-1. Later pages reuse those, so they
        // depend on page 1 having built every column.
        for(int i=1;i<titles.size();i++) {
            if(pageNum == 1) {
                List<SelectResultModel> list = new ArrayList<>();
                RecyclerView recyclerView = new RecyclerView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(100),LinearLayout.LayoutParams.WRAP_CONTENT);
                recyclerView.setLayoutParams(params);
                //去除阴影
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The adapter receives its column index and the full titles list.
                RightAdapter rightAdapter = new RightAdapter(this,i,titles);
                recyclerView.setAdapter(rightAdapter);
                rightAdapter.setOnClikListener(new OnClickItemListener() {
                    @Override
                    public void onClickItem(int position) {
                        // Same mapping as the left list: position 0 is the header, and the
                        // position indexes leftList, so tapping any cell in a row opens that row's
                        // stock.
                        if(position != 0) {
                            if(leftList != null && leftList.size() != 0) {
                                SelectResultModel selectResultModel = leftList.get(position);
                                Intent intent = new Intent(StockMixedDetailActivity.this, StockInfoActivity.class);
                                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, selectResultModel.getOption());
                                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, selectResultModel.getFieldName());
                                startActivity(intent);
                            }
                        }
                    }
                });
                typeValue(results,i,list);
                rightAdapter.setList(list,i);
                ll_view_add.addView(recyclerView);

                // Inserting at i-1 while i counts up from 1 appends, so allValues and
                // rightApapters stay aligned with titles shifted by one.
                allValues.add(i-1,list);
                rightApapters.add(i-1,rightAdapter);
            }else {
                List<SelectResultModel> list = this.allValues.get(i-1);
                RightAdapter rightAdapter = rightApapters.get(i-1);
                typeValue(results,i,list);
                // Later pages pass 0 as the second argument, where page 1 passed the column index.
                rightAdapter.setList(list,0);
            }
        }
    }

    /**
     * 用于typeName 分辨显示最新价还是 条件筛选的value
     * @param results
     * @param i
     * @param list
     */
    private void typeValue(List<QueryResult> results,int i,List<SelectResultModel> list) {
        // Column 1 is the latest price column. Each row stores the price as fieldName and the
        // change as option.
        if(i == 1) {
            for(QueryResult queryResult : results) {
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(queryResult.getStockPrice().getPrice());
                selectResultModel.setOption(queryResult.getStockPrice().getChange());
                list.add(selectResultModel);
            }
        }else {
            // Condition columns start at i = 2 and read values[i-2]. With titles [name, price, A,
            // B], column 3 reads values[1], the value for B. Each result's values list must
            // therefore hold one entry per condition, in the same order as the conditions that
            // built titles.
            for(int j=0;j<results.size();j++) {
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(results.get(j).getValues().get(i-2));
                list.add(selectResultModel);
            }
        }
    }


    /**
     * 设置 flowlayout
     * @param list
     */
    private void setConditions(List<SelectResultModel> list) {
        // Adds one chip per condition to the flow layout, showing the field name and option
        // separated by two tabs. It is called once, from the first-page block of setInfoData, so
        // chips are not duplicated.
        FlowLayout mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                int dp38 = Utils.dip2px(38);
                // Each chip is 38 dp high with a 5 dp left margin; the flow layout decides where
                // it wraps.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, dp38);
                params.setMargins(Utils.dip2px(5), 0, 0, 0);
                TextView tv = new TextView(this);
                tv.setPadding(Utils.dip2px(15), 0, Utils.dip2px(15), 0);
                tv.setTextColor(Color.parseColor("#cd413a"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv.setText(list.get(i).getFieldName()+"\t\t"+ list.get(i).getOption());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                // A single line keeps each chip at the fixed 38 dp height even when the text is
                // long.
                tv.setLines(1);
                tv.setBackgroundResource(R.drawable.shape_cb_bg_select);
                mFlowLayout.addView(tv, params);
            }
        }
    }



}
