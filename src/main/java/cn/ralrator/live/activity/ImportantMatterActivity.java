/*
 * Shows a stock's notices in a RecyclerView, loading them in pages keyed by a time cursor.
 * onCreate reads the stock code and name from the intent, sets the title, starts the first
 * ImportMatterAsyncTask request with an empty cursor and then builds the views. Replies reach
 * doMessage through the shared handler, and setInfoData either replaces or extends allList.
 * setInfoData stores the last row's mark time in minTime, which the scroll listener sends as the
 * cursor for the next page. canLoadMore and isLoadingMore together gate that request, so a page is
 * only requested after a full page and while no other page request is pending.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.PlacardAdapter;
import cn.ralrator.live.asyncTask.ImportMatterAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.ImportMatterModel;
import cn.ralrator.live.protocol.to.ImportMatterResponse;

import java.util.ArrayList;
import java.util.List;

public class ImportantMatterActivity extends BasicActivity {

    private String stockCode;
    private String stockName;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private PlacardAdapter placardAdapter;

    private LinearLayout ll_loading_result;
    /**
     * Mark time of the last row received; sent as the cursor for the next page, while the first
     * request sends "".
     */
    private String minTime;
    /**
     * True after a page of more than 10 rows; only then may scrolling request another page.
     */
    private boolean canLoadMore = false;
    /**
     * True while a scroll-triggered request is pending; doMessage and setInfoData clear it on each
     * reply path they handle.
     */
    private boolean isLoadingMore = false;
    /**
     * All rows loaded so far; the first-page reply replaces its contents and later pages append to
     * it.
     */
    List<ImportMatterModel> allList = new ArrayList<>();

    private String stockCodeShow = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_matter);
        Intent intent = getIntent();
        stockCodeShow = stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        //初始化Toolbar
        initToolbar();
        // The first request starts before initView and initRecyleView run, and handling its reply
        // uses the views and adapter those methods create.
        getDataFromService(stockCode,"");
        //初始化布局
        initView();
        //初始化数据源及关联适配器
        initRecyleView();
    }

    private void initToolbar(){
        //设置标题
        TextView middleTitle = findViewById(R.id.tv_base_middle_title);
        // The title reads as name(code)- followed by the notice label.
        middleTitle.setText(stockName + "(" +stockCodeShow+ ")-" + getString(R.string.placard_notice));
        ImageView leftImg = findViewById(R.id.iv_base_left_title);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        ll_loading_result =  findViewById(R.id.ll_loading_result);
        tv_loading_result = findViewById(R.id.tv_loading_result);
        iv_loading_result = findViewById(R.id.iv_loading_result);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initRecyleView(){
        //主显示页面
        RecyclerView recyleView = findViewById(R.id.recyleView_myorder);

        //使用线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyleView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        //设置固定大小
        recyleView.setHasFixedSize(true);
        //创建Recycleview 默认的Itemanimatior
        recyleView.setItemAnimator(new DefaultItemAnimator());
        //创建适配器
        placardAdapter = new PlacardAdapter(this);
        placardAdapter.setDetail(true);
        recyleView.setAdapter(placardAdapter);
        //刷新
        recyleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否产生滑动事件  dy>0表示下滑事件
                if (layoutManager.findLastVisibleItemPosition() ==  allList.size() - 1
                        && dy > 0 && !isLoadingMore && canLoadMore) {
                    // The flag blocks repeat requests until a reply arrives in doMessage.
                    isLoadingMore = true;
                    getDataFromService(stockCode, minTime);
                }
            }
        });

    }

    private void getDataFromService(String stockCode, String minTime){
        ImportMatterAsyncTask myAsyncTask = new ImportMatterAsyncTask();
        myAsyncTask.setHandler(handler);
        myAsyncTask.setStockCode(stockCode);
        myAsyncTask.setMinTime(minTime);
        myAsyncTask.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A failed request shows the full-screen no-network panel only while no rows are loaded.
        if(status == null){
            // Clears the pending flag so a later scroll can retry the same minTime.
            isLoadingMore = false;
            if(!allList.isEmpty()){
                showToast(getString(R.string.no_network));
                return;
            }
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }
        if(msg.what == CowboyHandlerKey.F10_IMPORT_MATTER_HANDLER_KEY){
            ImportMatterResponse importMatterResponse = (ImportMatterResponse) bundle.getParcelable("response");
            if(importMatterResponse != null) {
                // Only status "10000" passes rows to setInfoData; any other status shows
                // statusInfo as a toast.
                if ("10000".equals(status)) {
                    setInfoData(msg.what, importMatterResponse);
                    ll_loading_result.setVisibility(View.GONE);
                }else {
                    showToast(statusInfo);
                }
            }
        } else if(msg.what == CowboyHandlerKey.F10_IMPORT_MATTER_MORE_HANDLER_KEY){
            ImportMatterResponse importMatterResponse = (ImportMatterResponse) bundle.getParcelable("response");
            if(importMatterResponse != null) {
                if ("10000".equals(status)) {
                    setInfoData(msg.what, importMatterResponse);
                }else {
                    // Failed and empty-response replies for a later page also clear the flag so
                    // scrolling can retry.
                    isLoadingMore = false;
                    showToast(statusInfo);
                }
            } else {
                isLoadingMore = false;
            }
        }
    }

    private void setInfoData(int hangerKey, ImportMatterResponse importMatterResponse){
        List<ImportMatterModel> list = importMatterResponse.getImportMatter();
        // The first-page reply replaces allList; an empty first page clears it without updating
        // the adapter, footer or paging flags.
        if(hangerKey == CowboyHandlerKey.F10_IMPORT_MATTER_HANDLER_KEY){
            allList.clear();
            if(list != null && !list.isEmpty()){
                // The cursor comes from the last row, so the next request continues after the
                // oldest notice shown.
                minTime = list.get(list.size() - 1).getMarkTime();
                allList.addAll(list);
                placardAdapter.setList(allList);
                // For example, 11 rows enable paging with footer type 1, and 10 rows end it with
                // footer type 3.
                if(list.size() > 10){
                    canLoadMore = true;
                    placardAdapter.setFootViewType(1);
                }else {
                    placardAdapter.setFootViewType(3);
                    canLoadMore = false;
                }
                placardAdapter.notifyDataSetChanged();
            }
        } else if(hangerKey == CowboyHandlerKey.F10_IMPORT_MATTER_MORE_HANDLER_KEY){
            if(list != null && list.size() > 0){
                if(!list.isEmpty()) {
                    minTime = list.get(list.size() - 1).getMarkTime();
                    allList.addAll(list);
                    placardAdapter.setList(allList);
                }
                // On later pages, 11 or more rows keep paging on, and 10 or fewer end it with
                // footer type 2.
                if(list.size() > 10){
                    canLoadMore = true;
                    placardAdapter.setFootViewType(1);
                }else {
                    canLoadMore = false;
                    placardAdapter.setFootViewType(2);
                }
                isLoadingMore = false;
                placardAdapter.notifyDataSetChanged();
            }else {
                // An empty later page sets footer type 2 and leaves canLoadMore and isLoadingMore
                // unchanged.
                placardAdapter.setFootViewType(2);
                placardAdapter.notifyDataSetChanged();
            }
        }
    }
}
