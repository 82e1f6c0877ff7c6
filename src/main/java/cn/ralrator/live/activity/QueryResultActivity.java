/*
 * Shows the stocks that match the screening conditions passed in the "select" extra. A fixed name
 * column sits beside value columns that scroll sideways, and further pages load when the user
 * scrolls to the bottom. onCreate reads the conditions, builds the condition chips and column
 * titles, then asks QueryAsyncTask for page 1, and doMessage passes each successful reply to
 * setInfoData. setInfoData appends rows to leftList and calls setValue, which builds one
 * RecyclerView per column on page 1 and on later pages appends to the lists kept in allValues.
 * isLoadMore and pageNum are shared between the bottom-scroll listener and setInfoData, and
 * together they gate each next-page request.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.LeftAdapter;
import cn.ralrator.live.adapter.RightAdapter;
import cn.ralrator.live.asyncTask.QueryAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.CustScrollView;
import cn.ralrator.live.customview.FlowLayout;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.QueryResult;
import cn.ralrator.live.model.SelectResultModel;
import cn.ralrator.live.protocol.to.QueryResultResponse;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.List;

public class QueryResultActivity extends BasicActivity {

    private LinearLayout ll_load_more;
    /**
     * Set true only when the latest page returned more than defaultNum rows. The bottom-scroll
     * listener requires it and clears it before requesting, so repeated scroll events at the
     * bottom do not request the same page twice.
     */
    private boolean isLoadMore = false;
    /**
     * Page currently loaded, starting at 1. setInfoData and setValue treat pageNum == 1 as the
     * first page and build the header row and column views only then.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * A page with more than this many rows enables loading more. With pageSize 10, a page of 10
     * rows lets the next bottom scroll fetch page 2, while a page of 8 ends paging.
     */
    private static final int defaultNum = 8;
    private List<SelectResultModel> select;
    private TextView loadmore_text;
    private ProgressBar progressBar;
    private TextView tv_query_size;
    private TextView tv_query_time;
    private LinearLayout ll_view_add;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Column titles: index 0 labels the name column, index 1 the price column, and each later
     * index one selected condition, so three conditions give five titles.
     */
    private List<String> titles = new ArrayList<>();
    private ImageView arrow_right;
    /**
     * Rows of the left name column. Index 0 is a header row added on the first non-empty page, so
     * adapter positions map directly to indices here.
     */
    private List<SelectResultModel> leftList = new ArrayList<>();
    private RelativeLayout rl_query_size;
    private RelativeLayout ll_list;
    private LeftAdapter leftAdapter;
    /**
     * One value list per right-hand column, stored at column index minus one so that later pages
     * append to the same lists.
     */
    private List<List<SelectResultModel>> allValues = new ArrayList<>();
    /**
     * Adapters kept at the same indices as their lists in allValues.
     */
    private List<RightAdapter> rightApapters = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The conditions must be read before initView, which builds the chips and titles from
        // them. The left adapter must exist before the first request so the reply can be shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            select = bundle.getParcelableArrayList("select");
        }
        initView();
        initRecyleView();
        getDataFromService(pageNum);
    }

    /**
     * Binds the views and adds one chip per selected condition showing its field name and option.
     * It also builds titles and installs the two scroll listeners that drive the right arrow and
     * paging.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.query_result);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_query_size = findViewById(R.id.rl_query_size);
        tv_query_size = findViewById(R.id.tv_query_size);
        tv_query_time = findViewById(R.id.tv_query_time);
        ll_list = findViewById(R.id.ll_list);
        CustScrollView nsv = findViewById(R.id.nsv);
        arrow_right = findViewById(R.id.arrow_right);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        ll_view_add = findViewById(R.id.ll_view_add);
        FlowLayout flowlayout = findViewById(R.id.flowlayout);
        if (select!=null&&select.size()!=0) {
            for (int i = 0;i<select.size();i++) {
                int textHeight = Utils.dip2px(38f);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
                lp.setMargins(Utils.dip2px(5f), 0, 0, 0);
                TextView textView = new TextView(this);
                textView.setPadding(Utils.dip2px(15f), 0, Utils.dip2px(15f), 0);
                textView.setTextColor(Color.parseColor("#cd413a"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(select.get(i).getFieldName()+"\t\t"+select.get(i).getOption());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.shape_cb_bg_select);
                flowlayout.addView(textView, lp);
            }
        }
        //加载更多view
        ll_load_more = findViewById(R.id.ll_load_more);
        progressBar = findViewById(R.id.pull_to_refresh_load_progress);
        loadmore_text = findViewById(R.id.pull_to_refresh_loadmore_text);
        titles.add("股票名称");
        titles.add("最新价");
        // Appends one title per condition after the two fixed ones, in the same order that
        // typeValue later reads the condition values.
        for (SelectResultModel result:select){
            titles.add(result.getFieldName());
        }
        if(titles.size()>4){
            arrow_right.setVisibility(View.VISIBLE);
        }else{
            arrow_right.setVisibility(View.GONE);
        }
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the arrow
        // keeps its initial visibility.
        if (Build.VERSION.SDK_INT>=23) {
            horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The largest scrollX the view can reach is the content width minus the
                    // viewport width, for example 600 - 400 = 200.
                    int measuredWidth1 = horizontalScrollView.getChildAt(0).getMeasuredWidth() - horizontalScrollView.getMeasuredWidth();
                    // At the left edge the arrow shows when there are more than three titles. At
                    // the right edge it hides, and in between it shows again for more than three
                    // titles.
                    if(horizontalScrollView.getScrollX()==0&&titles.size()>3){
                        arrow_right.setVisibility(View.VISIBLE);
                    }else{
                        if (horizontalScrollView.getScrollX() == measuredWidth1) {
                            arrow_right.setVisibility(View.GONE);
                        } else {
                            if(titles.size()>3) {
                                arrow_right.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
        nsv.smoothScrollTo(0,20);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maximum vertical scroll offset; scrollY equal to it means the user has reached
                // the bottom.
                int measuredHeight = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                // Clearing isLoadMore before incrementing pageNum blocks further requests until
                // setInfoData decides whether another page exists.
                if (scrollY == measuredHeight && isLoadMore) {
                    isLoadMore = false;
                    pageNum++;
                    getDataFromService(pageNum);
                }
            }
        });

    }

    /**
     * Sets up the left name column. Nested scrolling is off, so the outer scroll view does all
     * vertical scrolling and its listener sees the bottom.
     */
    private void initRecyleView() {
        RecyclerView rv_title = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_title.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_title.setHasFixedSize(true);
        rv_title.setNestedScrollingEnabled(false);
        rv_title.setItemAnimator(new DefaultItemAnimator());
         leftAdapter = new LeftAdapter(this);
        rv_title.setAdapter(leftAdapter);
        leftAdapter.setOnClikListener(new OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // Position 0 is the header row, so tapping it opens nothing.
                if(position == 0){

                }else{
                    if(leftList!=null&&leftList.size()!=0) {
                        // Row positions equal leftList indices because the header sits at index 0.
                        // The row's option holds the stock code and its field name the stock name.
                        SelectResultModel selectResultModel = leftList.get(position);
                        Intent intent = new Intent(QueryResultActivity.this, StockInfoActivity.class);
                        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, selectResultModel.getOption());
                        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, selectResultModel.getFieldName());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    private void getDataFromService(int pageNum) {
        // Each call starts a new task for one page of pageSize rows filtered by the selected
        // conditions, and hands it handler for its reply.
        QueryAsyncTask asyncTask = new QueryAsyncTask();
        asyncTask.setPageNum(String.valueOf(pageNum));
        asyncTask.setPageSize(String.valueOf(pageSize));
        asyncTask.setConditions(select);
        asyncTask.setHandler(handler);
        asyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        // A null status is treated as a connection failure and shows a toast. Otherwise only the
        // query and query-more keys are handled, and a null response is ignored. A response is
        // applied only when status is "10000"; any other status shows statusInfo.
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        if (msg.what == CowboyHandlerKey.CONDITION_QUERY_HANDLER_KEY) {
            QueryResultResponse response = data.getParcelable("response");
            if (null != response) {
                String code = status;
                if ("10000".equals(code)) {
                    setInfoData(response, msg.what);
                } else {
                    showToast(statusInfo);
                }
            }
        } else if (msg.what == CowboyHandlerKey.CONDITION_QUERY_MORE_HANDLER_KEY) {
            QueryResultResponse response = data.getParcelable("response");
            if (null != response) {
                String code = status;
                if ("10000".equals(code)) {
                    setInfoData(response, msg.what);
                } else {
                    showToast(statusInfo);
                }
            }

        }
    }

    /**
     * On the first page, a non-zero totalSize shows the list, count and update time and inserts
     * the header row. A zero totalSize hides them and shows the no-stock text. Rows are then
     * appended to leftList and the value columns, and isLoadMore is set from the row count.
     */
    private void setInfoData(QueryResultResponse response, int code) {
        int totalSize = response.getTotalSize();
        String updateTime = response.getUpdateDate();
        // The load-more footer is shown for every reply; its text and progress bar then tell
        // loading, end of data or no stocks apart.
        ll_load_more.setVisibility(View.VISIBLE);
        if(pageNum == 1){
            if(totalSize!=0) {
                ll_list.setVisibility(View.VISIBLE);
                rl_query_size.setVisibility(View.VISIBLE);
                tv_query_size.setText("选出股票数：" + totalSize);
                tv_query_time.setText("更新时间：" + updateTime);
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(titles.get(0));
                leftList.add(0,selectResultModel);
            }else{
                ll_list.setVisibility(View.GONE);
                rl_query_size.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.noStock));
            }
        }
        List<QueryResult> results = response.getResults();
        // The first-query key reports an empty result as no stocks, while the query-more key
        // reports it as end of data.
        if (code == CowboyHandlerKey.CONDITION_QUERY_HANDLER_KEY) {
            if(results==null||results.size()==0){
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.noStock));
                return;
            }
            // Each result becomes a left row with the name in fieldName and the code in option,
            // matching what the click handlers read.
            for (QueryResult result:results) {
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(result.getStockName());
                selectResultModel.setOption(result.getStockCode());
                leftList.add(selectResultModel);
                leftAdapter.setList(leftList);
            }
            setValue(results);
            // For example, 10 rows exceed 8, so the footer shows loading and paging continues; 6
            // rows end paging.
            if(results==null||results.size()<=defaultNum) {
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                isLoadMore = false;
            }else{
                isLoadMore = true;
                progressBar.setVisibility(View.VISIBLE);
                loadmore_text.setText(getString(R.string.adding));
            }
        } else if (code == CowboyHandlerKey.CONDITION_QUERY_MORE_HANDLER_KEY) {
            if(results==null||results.size()==0){
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                isLoadMore = false;
                return;
            }

            for (QueryResult result:results) {
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(result.getStockName());
                selectResultModel.setOption(result.getStockCode());
                leftList.add(selectResultModel);
                leftAdapter.setList(leftList);
            }
            setValue(results);
            // The same threshold as the first page decides whether another page is requested.
            if (results.size() > defaultNum) {
                isLoadMore = true;
                progressBar.setVisibility(View.VISIBLE);
                loadmore_text.setText(getString(R.string.adding));
            } else {
                progressBar.setVisibility(View.GONE);
                loadmore_text.setText(getString(R.string.tip_load_end_of_data));
                isLoadMore = false;
            }
        }
    }

    /**
     * Walks value columns 1 to titles.size() - 1. On page 1 each column gets a new 100dp-wide
     * RecyclerView and RightAdapter, which are added to ll_view_add and stored at i - 1; later
     * pages fetch them and append. For example, five titles give columns 1 to 4 and four stored
     * lists.
     */
    private void setValue(List<QueryResult> results) {
        for (int i = 1;i<titles.size();i++) {
            if(pageNum==1){
                ArrayList<SelectResultModel> list = new ArrayList<>();
                RecyclerView rv = new RecyclerView(this);
                // -2 is WRAP_CONTENT, so the height follows the rows.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(100f), -2);
                rv.setLayoutParams(lp);
                rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rv.setLayoutManager(linearLayoutManager);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv.setHasFixedSize(true);
                // Nested scrolling is disabled so that the outer vertical scroll drives paging, as
                // for the left column.
                rv.setNestedScrollingEnabled(false);
                rv.setItemAnimator(new DefaultItemAnimator());
                RightAdapter adapter = new RightAdapter(this,i,titles);
                rv.setAdapter(adapter);
                adapter.setOnClikListener(new OnClickItemListener() {
                    @Override
                    public void onClickItem(int position) {
                        // Same mapping as the left column: position 0 is the header, and every
                        // other position indexes leftList.
                        if(position == 0){

                        }else{
                            if(leftList!=null&&leftList.size()!=0) {
                                SelectResultModel selectResultModel = leftList.get(position);
                                Intent intent = new Intent(QueryResultActivity.this, StockInfoActivity.class);
                                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, selectResultModel.getOption());
                                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, selectResultModel.getFieldName());
                                startActivity(intent);
                            }
                        }
                    }
                });
                typeValue(results, i, list);
                adapter.setList(list,i);
                ll_view_add.addView(rv);
                // Stored at i - 1 because column indices start at 1; later pages read the same
                // slot.
                allValues.add(i-1,list);
                rightApapters.add(i-1,adapter);
            }else{
                List<SelectResultModel> list = allValues.get(i - 1);
                RightAdapter rightAdapter = rightApapters.get(i - 1);
                typeValue(results, i, list);
                // On later pages the existing list has grown in place, so the adapter is given the
                // same list again.
                rightAdapter.setList(list,0);
            }
        }
    }

    /**
     * Appends one model per result to a column's list. Column 1 holds the price in fieldName and
     * the change in option. Column c of 2 or more reads getValues() at c - 2, so column 4 reads
     * index 2, the third condition's value.
     */
    private void typeValue(List<QueryResult> results, int c, List<SelectResultModel> list) {

        if(c == 1){
            for (QueryResult result:results){
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(result.getStockPrice().getPrice());
                selectResultModel.setOption(result.getStockPrice().getChange());
                list.add(selectResultModel);
            }

        }else {
            for (int i = 0; i < results.size(); i++) {
                SelectResultModel selectResultModel = new SelectResultModel();
                selectResultModel.setFieldName(results.get(i).getValues().get(c - 2));
                list.add(selectResultModel);
            }
        }
    }

}
