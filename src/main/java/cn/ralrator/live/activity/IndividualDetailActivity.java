/*
 * Shows, for one stock passed in by intent, an expandable list of its trade dates and the detail
 * for one selected date. onCreate reads the stock name, code, optional preselected date and
 * three-day flag, builds the views, then starts the date-list task. doMessage routes replies by
 * msg.what: dealWithDate stores the rows, marks one selected and calls sendResult, which starts
 * the detail task for that row. dealWithDateDetail then attaches the detail to the row at index,
 * expands only that group and scrolls to it. The fields list and index are shared by both replies
 * and by the adapter, which gets this activity as its OnExpandListener and so can also call
 * sendResult.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.ExpandAdapter;
import cn.ralrator.live.asyncTask.IndividualDateAsyncTask;
import cn.ralrator.live.asyncTask.IndividualDetailAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.IndividualDetailModel;
import cn.ralrator.live.model.RankStockModel;
import cn.ralrator.live.protocol.to.StockIndividualDateResponse;
import cn.ralrator.live.protocol.to.StockIndividualDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 龙虎榜详情页面
 */
public class IndividualDetailActivity extends BasicActivity implements View.OnClickListener, ExpandAdapter.OnExpandListener {
    /**
     * Intent extra keys a caller uses to preselect a row; dealWithDate matches a row only when
     * both its trade date and its three-day flag equal these values.
     */
    public static final String SELECT_DATE = "selectDate";
    public static final String IS_THREE_DAY = "isThreeDay";
    private String stockName = "";
    private String stockCode = "";
    private String selectDate = "";
    private boolean isThreeDay = false;
    /**
     * Single-element holder for the latest detail reply: it is cleared and refilled each time
     * before being handed to the selected row.
     */
    private List<IndividualDetailModel> detail = new ArrayList<IndividualDetailModel>();
    /**
     * Stays null until a non-empty date list arrives; dealWithDateDetail ignores detail replies
     * while it is null or empty.
     */
    private List<RankStockModel> list;
    /**
     * Position of the selected row in list, written by dealWithDate and sendResult and read when
     * the detail reply lands; the detail is applied only if it was requested for that row.
     */
    private int index = 0;
    private boolean detailLoading = false;
    private RankStockModel pendingModel;
    private int detailIndex = 0;

    private LinearLayout ll_loading_result;
    private TextView tv_loading_result;
    private ImageView iv_loading_result;
    private ExpandableListView expandView;
    private ExpandAdapter mAdapter;
    private TextView tv_loading_result_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_detail);
        Intent intent = getIntent();
        // Missing extras come back as null; selectDate null is treated as "no preselection"
        // because TextUtils.isEmpty is true for null.
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        selectDate = intent.getStringExtra(SELECT_DATE);
        isThreeDay = intent.getBooleanExtra(IS_THREE_DAY, false);
        initView();
        // Must run after initView, because the replies write to the adapter and the loading views.
        getDataFromService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_individual_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_individual_detail) {
            // goToStockInfoAct does nothing when the name or code is empty.
            goToStockInfoAct(stockName, stockCode);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(stockName + "(" + stockCode + ")");
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        //设置Toolbar为标题栏替代ActionBar
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_loading_result = (LinearLayout) findViewById(R.id.ll_loading_result);
        tv_loading_result = (TextView) findViewById(R.id.tv_loading_result);
        iv_loading_result = (ImageView) findViewById(R.id.iv_loading_result);
        tv_loading_result_check = (TextView) findViewById(R.id.tv_loading_result_check);
        tv_loading_result_check.setOnClickListener(this);
        expandView = (ExpandableListView) findViewById(R.id.expandView);
        // The adapter receives the list view and this activity as listener, which is how
        // sendResult can be reached from the list.
        mAdapter = new ExpandAdapter(this, expandView, this);
        expandView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loading_result_check:
                goToStockInfoAct(stockName, stockCode);
                break;
        }
    }

    private void getDataFromService() {
        // Requests the list of selectable dates; the reply comes back through the shared handler
        // into doMessage.
        IndividualDateAsyncTask individualDateAsyncTask = new IndividualDateAsyncTask();
        individualDateAsyncTask.setHandler(handler);
        individualDateAsyncTask.setStockCode(stockCode);
        individualDateAsyncTask.execute();
    }

    /**
     * 获取日期对应的详情
     * @param stockCode
     * @param date
     * @param isThreeDay
     */
    private void getDetailFromService(String stockCode, String date, String isThreeDay) {
        IndividualDetailAsyncTask individualDetailAsyncTask = new IndividualDetailAsyncTask();
        individualDetailAsyncTask.setHandler(handler);
        individualDetailAsyncTask.setStockCode(stockCode);
        individualDetailAsyncTask.setTradeDate(date);
        individualDetailAsyncTask.setIsThreeDay(isThreeDay);
        individualDetailAsyncTask.execute();
    }


    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        // 0x1014 carries the date list and 0x1020 the detail for one date; any other code is
        // ignored.
        if (msg.what == 0x1014) {
            // 获取日期
            dealWithDate(bundle);
        } else if (msg.what == 0x1020) {
            // 根据日期获取详情
            dealWithDateDetail(bundle);
        }
    }

    /**
     * 根据日期获取的详情
     * @param rsBundleRecom
     */
    private void dealWithDateDetail(Bundle rsBundleRecom) {
        detailLoading = false;
        if (pendingModel != null) {
            RankStockModel next = pendingModel;
            pendingModel = null;
            sendResult(next, index);
            return;
        }
        if (detailIndex != index) {
            return;
        }
        String status = rsBundleRecom.getString("status");
        StockIndividualDetailResponse response = rsBundleRecom.getParcelable("response");
        if (response != null) {
            // Only status "10000" with a non-null response is applied; every other outcome is
            // dropped silently and the list keeps its previous state.
            if ("10000".equals(status)) {
                IndividualDetailModel resutl = response.getStock();
                if (resutl != null) {
                    if (list != null && list.size() != 0) {
                        detail.clear();
                        detail.add(resutl);
                        list.get(index).setDetail(detail);
                        // Exactly one group stays expanded: with index 2 in four rows, rows 0, 1
                        // and 3 are unselected and collapsed, and row 2 is selected and expanded.
                        for (int i = 0; i < list.size(); i++) {
                            RankStockModel rankStock = list.get(i);
                            if (i == index) {
                                rankStock.setSelected(true);
                                expandView.expandGroup(i);
                            }else {
                                rankStock.setSelected(false);
                                expandView.collapseGroup(i);
                            }
                        }
                        mAdapter.setList(list,index);
                        // Posted so the scroll runs after the list has laid out the change;
                        // because every other group is collapsed, the flat position of group index
                        // equals index, and 500 is the scroll duration in milliseconds.
                        expandView.post(new Runnable() {
                            @Override
                            public void run() {
                                expandView.smoothScrollToPositionFromTop(index, 0, 500);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 获取到的可供选择的日期
     * @param result
     */
    private void dealWithDate(Bundle result) {
        String status = result.getString("status");
        String statusInfo = result.getString("statusInfo");

        // A null status is shown as no network, with the stock-info link hidden.
        if (status == null) {
            ll_loading_result.setVisibility(View.VISIBLE);
            iv_loading_result.setImageResource(R.drawable.no_network);
            tv_loading_result.setText(getResources().getString(R.string.no_network));
            tv_loading_result_check.setVisibility(View.GONE);
        } else {
            StockIndividualDateResponse response = result.getParcelable("response");
            if (response != null) {
                if ("10000".equals(status)) {
                    ArrayList<RankStockModel> tradeDates = response.getTradeDates();
                    // An empty date list shows the no-data panel, and the link stays visible so
                    // the user can still open the stock page.
                    if (tradeDates == null || tradeDates.size() == 0) {
                        ll_loading_result.setVisibility(View.VISIBLE);
                        iv_loading_result.setImageResource(R.drawable.no_data);
                        tv_loading_result.setText(R.string.noStockData);
                        tv_loading_result.setTextSize(12.0f);
                        tv_loading_result_check.setVisibility(View.VISIBLE);
                    } else {
                        ll_loading_result.setVisibility(View.GONE);
                        list = tradeDates;
                        // At this point index is still its earlier value (0 on first load); the
                        // selection loops below set the real index.
                        mAdapter.setList(tradeDates,index);
                        if (TextUtils.isEmpty(selectDate)) {
                            // With no preselection the first row is always chosen.
                            RankStockModel model = tradeDates.get(0);
                            for (int i = 0; i < tradeDates.size(); i++) {
                                RankStockModel model1 = tradeDates.get(i);
                                if (i == 0) {
                                    index = i;
                                    model1.setSelected(true);
                                } else {
                                    model1.setSelected(false);
                                }
                            }
                            sendResult(model, index);
                        } else {
                            RankStockModel selectModel = null;
                            // If several rows match, the last one wins; if none match, selectModel
                            // stays null, so sendResult only stores index and no detail is
                            // requested.
                            for (int i = 0; i < tradeDates.size(); i++) {
                                RankStockModel model = tradeDates.get(i);
                                String tradeDate = model.getTradeDate();
                                boolean threeDay = model.isThreeDay();
                                if (tradeDate.equals(selectDate) && isThreeDay == threeDay) {
                                    index = i;
                                    model.setSelected(true);
                                    selectModel = model;
                                } else {
                                    model.setSelected(false);
                                }
                            }
                            sendResult(selectModel, index);
                        }

                    }
                } else {
                    // Any status other than "10000" shows the load-failed panel.
                    ll_loading_result.setVisibility(View.VISIBLE);
                    tv_loading_result_check.setVisibility(View.GONE);
                    iv_loading_result.setImageResource(R.drawable.load_failed);
                    tv_loading_result.setText(getResources().getString(R.string.load_failed));
                }
            }
        }
    }

    @Override
    public void sendResult(RankStockModel model, int position) {
        // index is stored even when model is null.
        this.index = position;
        pendingModel = null;
        if (model != null) {
            if (detailLoading) {
                pendingModel = model;
                return;
            }
            detailLoading = true;
            detailIndex = position;
            // The three-day flag is sent as "1" or "0".
            getDetailFromService(model.getStockCode(), model.getTradeDate(), model.isThreeDay() ? "1" : "0");
        }
    }

    private void goToStockInfoAct(String stockName, String stockCode) {
        // Both values come from the intent and may be null or empty; then no screen is opened.
        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)) {
            Intent intent = new Intent(this, StockInfoActivity.class);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
            startActivity(intent);
        }
    }
}
