/*
 * Shows the detail screen for one stock's private placement plan. onCreate reads the stock name,
 * code and record id from the launching Intent and builds two vertical lists, and every onResume
 * starts an IncreaseDetailAsyncTask with the record id and code. The task reports back through the
 * activity's handler, and doMessage switches between the content layout and a loading-result panel
 * for no network, no data or load failed. On success, setUIData fills the price header, the plan
 * fields, the announcement list, and the expected-return list and circle chart from one
 * IncreaseDetailModel.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IncreaseRankAdapter;
import cn.ralrator.live.adapter.PostAdapter;
import cn.ralrator.live.asyncTask.IncreaseDetailAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.stockview.RevenueCircle;
import cn.ralrator.live.model.AnnounmentModel;
import cn.ralrator.live.model.IncreaseDetailModel;
import cn.ralrator.live.model.StkLockObjList;
import cn.ralrator.live.protocol.to.IncreaseDetailResponse;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 定增股票详情
 *
 */
public class IncreaseDetailActivity extends BasicActivity {
    //定增价格
    private TextView tv_net_cap,tv_net_cap_unit,tv_increase_price,tv_increase_price_unit,tv_convert_rate;
    //定增方案详情
    private TextView tv_increase_item_total,tv_increase_item_price,tv_increase_item_rate,
            tv_increase_cash,tv_increase_shares,tv_increase_cash_rate,tv_increase_cash_use,tv_increase_obj,
            tv_increase_total,tv_increase_rate,tv_increase_csrcInDU,tv_increase_priBiz;
    //暂无数据
    private TextView tv_nodata,tv_circle_nodata;
    //饼状图
    private LinearLayout revenue_layout;
    /**
     * Both this list and revenueCircle show the same stkLockObjList rows, and they are shown or
     * hidden together through revenue_layout.
     */
    private RecyclerView fund_recycler_view;
    private RevenueCircle revenueCircle;
    private IncreaseRankAdapter incomeAdapter;

    //公告列表
    private RecyclerView recyclerView;
    /** Adapter.*/
    private PostAdapter postAdapter;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null for a missing
     * extra, so later code checks them with TextUtils.isEmpty rather than against "".
     */
    private String stockName="";
    private String stockCode="";
    private String recordId="";
    //loading change layout
    private LinearLayout ll_loading_result,content;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_detail);
        Intent intent = getIntent();
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        recordId = intent.getStringExtra(CowboyTransDocument.INCREASE_RECORDID);
        intent.getStringExtra(CowboyTransDocument.INCREASE_ENDDATE);
        // initView must come after the extras are read, because initToolbar puts stockName into
        // the toolbar title.
        initView();
        initRecyleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, so coming back from the news or stock info screen
        // starts a new task and redraws the whole page.
        getData();
    }

    private void initView(){
        initToolbar();
        tv_net_cap = (TextView)findViewById(R.id.tv_net_cap);
        tv_net_cap_unit = (TextView)findViewById(R.id.tv_net_cap_unit);
        tv_increase_price = (TextView)findViewById(R.id.tv_increase_price);
        tv_increase_price_unit = (TextView)findViewById(R.id.tv_increase_price_unit);
        tv_convert_rate = (TextView)findViewById(R.id.tv_convert_rate);

        tv_increase_item_total = (TextView)findViewById(R.id.tv_increase_item_total);
        // The three column headings of the price section are set from string resources here, not
        // left to the layout.
        tv_increase_item_total.setText(R.string.increase_lasted_price);
        tv_increase_item_price= (TextView)findViewById(R.id.tv_increase_item_price);
        tv_increase_item_price.setText(R.string.increase_current_price);
        tv_increase_item_rate= (TextView)findViewById(R.id.tv_increase_item_rate);
        tv_increase_item_rate.setText(R.string.increase_rate);

        tv_increase_cash = (TextView)findViewById(R.id.tv_increase_cash);
        tv_increase_shares = (TextView)findViewById(R.id.tv_increase_shares);
        tv_increase_cash_rate = (TextView)findViewById(R.id.tv_increase_cash_rate);
        tv_increase_cash_use = (TextView)findViewById(R.id.tv_increase_cash_use);

        tv_increase_total = (TextView)findViewById(R.id.tv_increase_total);
        tv_increase_rate = (TextView)findViewById(R.id.tv_increase_rate);
        tv_increase_csrcInDU = (TextView)findViewById(R.id.tv_increase_csrcInDU);
        tv_increase_priBiz = (TextView)findViewById(R.id.tv_increase_priBiz);
        tv_increase_cash_use = (TextView)findViewById(R.id.tv_increase_cash_use);

        tv_increase_obj = (TextView)findViewById(R.id.tv_increase_obj);
        tv_increase_obj.setText(R.string.increase_detail_obj);

        tv_nodata = (TextView)findViewById(R.id.tv_nodata);
        tv_circle_nodata = (TextView)findViewById(R.id.tv_circle_nodata);
        revenue_layout = (LinearLayout)findViewById(R.id.revenue_layout);
        fund_recycler_view = (RecyclerView)findViewById(R.id.fund_recycler_view);
        revenueCircle = (RevenueCircle)findViewById(R.id.revenue_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fund_recycler_view.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // The list is laid out in full inside the page, so nested scrolling is turned off and it
        // does not take nested scroll events from the enclosing container.
        fund_recycler_view.setHasFixedSize(true);
        fund_recycler_view.setNestedScrollingEnabled(false);
        fund_recycler_view.setItemAnimator(new DefaultItemAnimator());

        // Starts empty and is filled by setUIData only when the response carries stkLockObjList
        // rows.
        incomeAdapter = new IncreaseRankAdapter(this);
        fund_recycler_view.setAdapter(incomeAdapter);

        content = (LinearLayout)findViewById(R.id.content);
        ll_loading_result = (LinearLayout)findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView)findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView)findViewById(R.id.iv_loading_result);
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        // stockName is substituted into the increase_plan_detail format string, so the title shows
        // the stock this plan belongs to.
        toolbar.setTitle(getString(R.string.increase_plan_detail, stockName));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        // Registering the toolbar as the action bar is what makes onCreateOptionsMenu inflate its
        // menu into this toolbar.
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_individual_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The stock-info item opens StockInfoActivity, and the call still falls through to the
        // superclass so its result is returned.
        if (id == R.id.menu_individual_detail) {
            openStockInfoAct();
        }
        return super.onOptionsItemSelected(item);
    }
    private void initRecyleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        postAdapter = new PostAdapter(this);
        recyclerView.setAdapter(postAdapter);

        postAdapter.setOnClickItemListener(new PostAdapter.OnClickItemListener(){
            @Override
            public void onClictItem(AnnounmentModel model) {
                // The news screen receives the stock as "name(code)", for example name ABC and
                // code 600000 give "ABC(600000)".
                String stockInfo = stockName + "(" + stockCode + ")";
                Intent intent = new Intent(IncreaseDetailActivity.this, NewsDetailActivity.class);
                // The clicked announcement's detail id is what NewsDetailActivity receives as
                // newsId.
                intent.putExtra("newsId", model.getDetailId());
                intent.putExtra("title",getString(R.string.placard));
                intent.putExtra("stockInfo",stockInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * 打开个股信息
     */
    private void openStockInfoAct() {
        // Both name and code must be non-empty, whether null or "", otherwise the menu tap does
        // nothing.
        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)) {
            Intent intent = new Intent(this, StockInfoActivity.class);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
            startActivity(intent);
        }
    }
    private void getData() {
        IncreaseDetailAsyncTask task = new IncreaseDetailAsyncTask();
        task.setRecordId(recordId);
        task.setStockCode(stockCode);
        // Results come back through this handler and are handled in doMessage on the activity.
        task.setHandler(this.handler);
        task.execute();
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        bundle.getString("statusInfo");
        // A null status is taken as a network failure and is checked before msg.what, so it shows
        // the no_network panel whatever the message code is.
        if (status == null) {
            content.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
        }else if(msg.what == CowboyHandlerKey.CONDITION_INCREASE_DETAIL_HANDLER_KEY) {
            IncreaseDetailResponse increaseDetailResponse = bundle.getParcelable("response");
            if (increaseDetailResponse != null) {
                // Only status "10000" can reveal the content; any other status hides it and shows
                // the load_failed image and text.
                if ("10000".equals(status)) {
                    IncreaseDetailModel model = increaseDetailResponse.getStkDetailVo();
                    // A successful status with no model shows the no_data panel instead of empty
                    // fields.
                    if(model != null) {
                        setUIData(model);
                        content.setVisibility(View.VISIBLE);
                        ll_loading_result.setVisibility(View.GONE);
                    }else{
                        content.setVisibility(View.GONE);
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.no_data);
                        tv_loading_result.setText(getString(R.string.noData));
                    }
                } else {
                    content.setVisibility(View.GONE);
                    ll_loading_result.setVisibility(View.VISIBLE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(getString(R.string.load_failed));
                }
            }
        }
    }

    /**
     * Every text field falls back to "--" when its model value is null or empty. Numbers are
     * formatted through CowboyMathUtil with two decimals; price and amount values also get a unit
     * string from it.
     */
    private void setUIData(IncreaseDetailModel mode){
        //定增价格
        tv_net_cap.setText(TextUtils.isEmpty(mode.getLatestPrice())?"--":CowboyMathUtil.num2NetCap(mode.getLatestPrice(),2));
        tv_net_cap_unit.setText(TextUtils.isEmpty(mode.getLatestPrice())?"--":CowboyMathUtil.getPriceUint(mode.getLatestPrice()));
        tv_increase_price.setText(TextUtils.isEmpty(mode.getPrice())?"--":CowboyMathUtil.num2StockQuoDisplayStr(mode.getPrice(), 2));
        tv_increase_price_unit.setText(CowboyMathUtil.getPriceUint(TextUtils.isEmpty(mode.getPrice())?"--":mode.getPrice()));
        if(!TextUtils.isEmpty(mode.getPriceIncreaseRate())){
            // A non-empty rate must parse as a float. Its sign picks the colour: "-3.5" uses
            // stock_down, while "0" or "2.1" use stock_up.
            if(Float.parseFloat(mode.getPriceIncreaseRate())<0){
                tv_convert_rate.setTextColor(getResources().getColor(R.color.stock_down));
            }else{
                tv_convert_rate.setTextColor(getResources().getColor(R.color.stock_up));
            }
            tv_convert_rate.setText(CowboyMathUtil.num2Rate(mode.getPriceIncreaseRate(),2));
        }else{
            tv_convert_rate.setText("--");
        }
        String raiseFunds = mode.getRaiseFunds();
        String issCeil = mode.getIssCeil();
        String raiseFundsRatio = mode.getRaiseFundsRatio();
        String ProportionOfTotalCapital = mode.getProportionOfTotalCapital();
        String ConvertRate=mode.getConvertRate();
        String IndustryName=mode.getIndustryName();
        String PriBiz=mode.getPriBiz();
        String RaiseInfo=mode.getRaiseInfo();
        // Amounts join the scaled number, the unit from getNetCapUnit, and a currency suffix; the
        // share count on the next line uses the 股 suffix instead.
        tv_increase_cash.setText(TextUtils.isEmpty(raiseFunds) ? "--":CowboyMathUtil.num2NetCap(raiseFunds, 2)+CowboyMathUtil.getNetCapUnit(raiseFunds) +"元");
        tv_increase_shares.setText(TextUtils.isEmpty(issCeil) ? "--":CowboyMathUtil.num2NetCap(issCeil, 2)+CowboyMathUtil.getNetCapUnit(issCeil) +"股");
        tv_increase_cash_rate.setText(TextUtils.isEmpty(raiseFundsRatio)?"--":CowboyMathUtil.num2Rate(raiseFundsRatio,2));
        tv_increase_rate.setText(TextUtils.isEmpty(ConvertRate)?"--":CowboyMathUtil.num2Rate(ConvertRate,2));
        tv_increase_total.setText(TextUtils.isEmpty(ProportionOfTotalCapital)?"--":CowboyMathUtil.num2Rate(ProportionOfTotalCapital,2));
        tv_increase_csrcInDU.setText(TextUtils.isEmpty(IndustryName)?"--":IndustryName);
        tv_increase_priBiz.setText(TextUtils.isEmpty(PriBiz)?"--":PriBiz);
        tv_increase_cash_use.setText(TextUtils.isEmpty(RaiseInfo)?"--":RaiseInfo);
        //公告列表
        final List<AnnounmentModel> announmentList=mode.getAnnounmceList();
        // An empty or null announcement list hides the list and shows tv_nodata; otherwise the
        // list is handed to postAdapter with false as its second argument.
        if(announmentList!=null&&announmentList.size()!=0) {
            tv_nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            postAdapter.setList(announmentList,false);
        }else{
            tv_nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        //定增方案预期收益
        final List<StkLockObjList> stkLockObjList=mode.getStkLockObjList();
        // The same list feeds both the adapter and the circle chart. The casts require the model
        // to return an ArrayList.
        if(stkLockObjList!=null&&stkLockObjList.size()!=0) {
            tv_circle_nodata.setVisibility(View.GONE);
            revenue_layout.setVisibility(View.VISIBLE);
            incomeAdapter.setList((ArrayList<StkLockObjList>) stkLockObjList);
            revenueCircle.setIncreaseList((ArrayList<StkLockObjList>) stkLockObjList);
        }else{
            tv_circle_nodata.setVisibility(View.VISIBLE);
            revenue_layout.setVisibility(View.GONE);
        }
    }
}
