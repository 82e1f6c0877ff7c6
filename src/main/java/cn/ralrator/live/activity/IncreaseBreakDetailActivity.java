/*
 * Shows the detail of one lock-up release record for a stock, identified by the record id and end
 * date passed in the launching intent. onCreate reads the intent extras, builds the views and then
 * starts an async request; the reply comes back as a message that doMessage turns into an error
 * panel, an empty-data panel or a call to setUIData. setUIData fills the text fields, using "--"
 * for missing values, and gives the same lock list to both the ranking adapter and the circle
 * chart. The toolbar menu opens StockInfoActivity for the same stock.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.IncreaseRankAdapter;
import cn.ralrator.live.asyncTask.IncreaseBreakDetailAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.stockview.RevenueCircle;
import cn.ralrator.live.model.IncreaseDetailModel;
import cn.ralrator.live.model.StkLockObjList;
import cn.ralrator.live.protocol.to.IncreaseDetailResponse;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data of its own beyond the intent extras; every displayed value comes from the single
 * reply handled in doMessage.
 */
public class IncreaseBreakDetailActivity extends BasicActivity {

    private TextView tv_net_cap;
    private TextView tv_net_cap_unit;

    private TextView tv_increase_price;
    private TextView tv_increase_price_unit;
    private TextView tv_convert_rate;

    private TextView tv_increase_unlock_date;
    private TextView tv_increase_unlock_num;

    private TextView tv_increase_cash_use;
    private TextView tv_increase_lock_date;


    private TextView tv_circle_nodata;
    private LinearLayout revenue_layout;
    private RevenueCircle revenueCircle;

    private RecyclerView fund_recycler_view;
    private IncreaseRankAdapter incomeAdapter;

    /**
     * These defaults are replaced in onCreate, and getStringExtra returns null for a missing
     * extra, so any of the four may be null afterwards.
     */
    private String stockName = "";
    private String stockCode = "";
    private String recordId = "";
    private String actEndDate="";

    private LinearLayout content;
    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_break_detail);
        // Extras must be read before initView, because initToolbar puts stockName into the title.
        Intent intent = getIntent();
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        recordId = intent.getStringExtra(CowboyTransDocument.INCREASE_RECORDID);
        actEndDate=intent.getStringExtra(CowboyTransDocument.INCREASE_ENDDATE);
        // Views are bound before the request starts so that doMessage never runs against unbound
        // fields.
        initView();
        getData();
    }

    private void initView() {
        initToolbar();
        tv_net_cap = findViewById(R.id.tv_net_cap);
        tv_net_cap_unit = findViewById(R.id.tv_net_cap_unit);
        tv_increase_price = findViewById(R.id.tv_increase_price);
        tv_increase_price_unit = findViewById(R.id.tv_increase_price_unit);
        tv_convert_rate = findViewById(R.id.tv_convert_rate);
        tv_increase_unlock_date = findViewById(R.id.tv_increase_unlock_date);
        tv_increase_unlock_num = findViewById(R.id.tv_increase_unlock_num);
        tv_increase_lock_date = findViewById(R.id.tv_increase_lock_date);
        tv_increase_cash_use = findViewById(R.id.tv_increase_cash_use);
        tv_circle_nodata = findViewById(R.id.tv_circle_nodata);
        revenue_layout = findViewById(R.id.revenue_layout);
        fund_recycler_view = findViewById(R.id.fund_recycler_view);
        revenueCircle = findViewById(R.id.revenue_view);
        //设置Recycler Adapter

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        fund_recycler_view.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fund_recycler_view.setHasFixedSize(true);
        fund_recycler_view.setNestedScrollingEnabled(false);
        fund_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty and only gets rows in setUIData when the reply carries a
        // non-empty lock list.
        incomeAdapter = new IncreaseRankAdapter(this);
        fund_recycler_view.setAdapter(incomeAdapter);
        // The content and loading-result views are toggled against each other in doMessage:
        // exactly one of them is made visible per handled reply.
        content = findViewById(R.id.content);
        ll_loading_result = findViewById(R.id.ll_loading_result);
        tv_loading_result = findViewById(R.id.tv_loading_result);
        iv_loading_result = findViewById(R.id.iv_loading_result);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        // The title is formatted with stockName, so a missing name extra shows as "null" in the
        // title text.
        toolbar.setTitle(getString(R.string.increase_out_detail, stockName));
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Only this item does anything here; every item still falls through to the superclass
        // handler.
        if (id == R.id.menu_individual_detail) {
            openStockInfoAct();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openStockInfoAct() {
        // TextUtils.isEmpty also covers null, so a missing name or code extra makes the menu item
        // do nothing.
        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)) {
            Intent intent = new Intent(this, StockInfoActivity.class);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
            startActivity(intent);
        }
    }

    private void getData() {
        // A new task is built for each call and is given the record id and end date exactly as
        // received, which may be null; its reply arrives through the inherited handler and is read
        // in doMessage.
        IncreaseBreakDetailAsyncTask asyncTask = new IncreaseBreakDetailAsyncTask();
        asyncTask.setRecordId(recordId);
        asyncTask.setActEndDate(actEndDate);
        asyncTask.setHandler(handler);
        asyncTask.execute();
    }

    @Override
    protected void doMessage(Message message) {
        // The reply bundle carries "status", "statusInfo" and a parcelable "response"; statusInfo
        // is read but not shown.
        Bundle bundle = message.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // A null status is treated as a network failure and is checked before the message code, so
        // it shows the no-network panel for any code.
        if (status == null) {
            content.setVisibility(View.GONE);
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getString(R.string.no_network));
            return;
        }
        switch (message.what) {
            // Only this message code is handled; any other code leaves the screen as it was.
            case CowboyHandlerKey.CONDITION_INCREASE_BREAK_DETAIL_HANDLER_KEY:
                IncreaseDetailResponse result = bundle.getParcelable("response");
                // A null response leaves both panels unchanged, so the screen keeps whatever it
                // showed before.
                if (result != null) {
                    // "10000" is the only success status; any other non-null status, such as
                    // "10001", shows the load-failed panel.
                    if ("10000".equals(status)) {
                        IncreaseDetailModel result_data = result.getStkIssDtlVo();
                        // A successful reply without a detail model is shown as no data rather
                        // than as a failure.
                        if (result_data != null) {
                            setUIData(result_data);
                            content.setVisibility(View.VISIBLE);
                            ll_loading_result.setVisibility(View.GONE);
                        } else {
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
                break;
        }
    }

    private void setUIData(IncreaseDetailModel model) {
        // The fund value is split into a number with 2 decimals and a separate unit, each taken
        // from the same raw string; an empty value puts "--" in both views.
        tv_net_cap.setText(TextUtils.isEmpty(model.getActLockFund()) ? "--" : CowboyMathUtil.num2NetCap(model.getActLockFund(), 2));
        tv_net_cap_unit.setText(TextUtils.isEmpty(model.getActLockFund()) ? "--" : CowboyMathUtil.getNetCapUnit(model.getActLockFund()));
        // The ratio is formatted to 2 decimals with "%" appended, so a raw "12.345" would appear
        // as about "12.35%" depending on the util's rounding.
        tv_increase_price.setText(TextUtils.isEmpty(model.getLockFundRatio()) ? "--" : CowboyMathUtil.num2StockQuoDisplayStr(model.getLockFundRatio(), 2) + "%");
        tv_increase_price_unit.setVisibility(View.GONE);
        tv_increase_price_unit.setText(CowboyMathUtil.getPriceUint(TextUtils.isEmpty(model.getLockFundRatio()) ? "--" : model.getLockFundRatio()));
        //对溢价率单独设置颜色
        if (!TextUtils.isEmpty(model.getIssuedRate())) {
            float rate = Float.parseFloat(model.getIssuedRate());
            if (rate < 0) {
                tv_convert_rate.setTextColor(getResources().getColor(R.color.stock_down));
            } else {
                tv_convert_rate.setTextColor(getResources().getColor(R.color.stock_up));
            }
            tv_convert_rate.setText(CowboyMathUtil.num2Rate(model.getIssuedRate(),2));
        } else {
            tv_convert_rate.setText("--");
        }
        String actEndData = model.getActEndDate();
        String raiseInfo = model.getRaiseInfo();
        String lockPeriod = model.getLockPeriod();
        String actLockVol = model.getActLockVol();
        // The end date from the model is used here, not the actEndDate extra sent with the
        // request.
        tv_increase_unlock_date.setText(TextUtils.isEmpty(actEndData) ? "--" : DateUtil.getLevelTwoTime(actEndData));
        tv_increase_cash_use.setText(TextUtils.isEmpty(raiseInfo) ? "--" : raiseInfo);
        // A lock period of "12" is shown as "12个月", meaning 12 months.
        tv_increase_lock_date.setText(TextUtils.isEmpty(lockPeriod) ? "--" : lockPeriod + "个月");
        // Volume is shown as scaled number plus unit plus "股" (shares), all derived from the one
        // raw actLockVol string.
        tv_increase_unlock_num.setText(TextUtils.isEmpty(actLockVol) ? "--" : CowboyMathUtil.num2NetCap(actLockVol, 2) + CowboyMathUtil.getNetCapUnit(actLockVol) + "股");
        List<StkLockObjList> lockObjList = model.getStkLockObjList();
        //图表展示
        if (lockObjList == null || lockObjList.size() == 0) {
            tv_circle_nodata.setVisibility(View.VISIBLE);
            revenue_layout.setVisibility(View.GONE);
        } else {
            tv_circle_nodata.setVisibility(View.GONE);
            revenue_layout.setVisibility(View.VISIBLE);
            // Both casts require the model to return an ArrayList; the adapter and the chart are
            // given the same list instance, so changing it affects both.
            incomeAdapter.setList((ArrayList<StkLockObjList>) lockObjList);
            revenueCircle.setIncreaseList((ArrayList<StkLockObjList>)lockObjList);
        }
    }
}
