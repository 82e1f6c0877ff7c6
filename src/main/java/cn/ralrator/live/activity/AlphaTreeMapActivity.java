/*
 * Shows a tree map of money-flow rankings: industry categories by default or, when the intent's
 * isStock flag is set, stocks within the intent's industryId. Four filter tabs share one
 * CustomAlphaWindow, and the type field records which tab opened it so that sendResult and
 * onDismiss act on that tab. Each selection maps a list position to a request string (dayNum,
 * flowType, fundType or selectNum) and calls requestData. The async task's reply reaches
 * doMessage, which turns the ranking rows into TreeMapModel items, sorts them and hands them to
 * the TreeMapView. The refresh button reruns the same request with the current filters.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.CategoryRankAsyncTask;
import cn.ralrator.live.asyncTask.StockRankAsyncTask;
import cn.ralrator.live.customview.dialog.CustomAlphaWindow;
import cn.ralrator.live.customview.treemap.TreeMapModel;
import cn.ralrator.live.customview.treemap.TreeMapView;
import cn.ralrator.live.model.CategoryRankModel;
import cn.ralrator.live.model.RankModel;
import cn.ralrator.live.protocol.to.CategoryRankResponse;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AlphaTreeMapActivity extends BasicActivity implements View.OnClickListener, CustomAlphaWindow.OnDismissListener {

    /**
     * Flow request values: "1" asks for net inflow and "2" for net outflow. doMessage also uses
     * them to choose which field of each row becomes the tile value.
     */
    public static final String FLOW_TYPE01 = "1";
    public static final String FLOW_TYPE02 = "2";
    private CustomAlphaWindow customAlphaWindow;
    private ImageView iv_stock_play;
    private ImageView iv_alpha_type01;
    private ImageView iv_alpha_type02;
    private ImageView iv_alpha_type03;
    private ImageView iv_alpha_type04;
    private TextView tv_alpha_type01;
    private TextView tv_alpha_type02;
    private TextView tv_alpha_type03;
    private TextView tv_alpha_type04;
    private List<String> alphaTypes01;
    private List<String> alphaTypes02;
    private List<String> alphaTypes03;
    private List<String> alphaTypes04;
    /**
     * Set once from the intent in onCreate. It decides which extras initView reads, which tabs are
     * shown, which request is sent and which response branch fills the map.
     */
    private boolean isStock;
    private String title;
    /**
     * Which tab last opened the popup: "0" to "3" for tabs 01 to 04. It stays empty until the
     * first tab click.
     */
    private String type = "";
    /**
     * Selected positions in alphaTypes01 to alphaTypes04. They index the resource arrays for the
     * tab labels and are passed to the popup and to TreeMapView.setTabType.
     */
    private int index01 = 0;
    private int index02 = 0;
    private int index03 = 0;
    private int index04 = 0;
    private TreeMapView treeMapView;
    /**
     * Reused between responses: doMessage clears and refills it, so the view is given the same
     * list instance each time.
     */
    private ArrayList<TreeMapModel> treeMapModels = new ArrayList<>();
    private TextView noDataView;
    private Animation rotate;

    /**
     * fundType request values for tab 03 positions 0, 1 and 2; position 2 sends "4".
     */
    private static final String FUND_TYPE01 = "1";
    private static final String FUND_TYPE02 = "2";
    private static final String FUND_TYPE04 = "4";

    /**
     * dayNum request values for tab 01 positions 0, 1 and 2.
     */
    private static final String DAY_NUM = "0";
    private static final String DAY_NUM3 = "3";
    private static final String DAY_NUM5 = "5";

    /**
     * selectNum request values for tab 04 positions 0, 1 and 2.
     */
    private static final String SELECT_NUM10 = "10";
    private static final String SELECT_NUM30 = "30";
    private static final String SELECT_NUM50 = "50";

    private String fundType = FUND_TYPE01;
    private String flowType = FLOW_TYPE01;
    private String selectNum = SELECT_NUM10;
    private String dayNum = DAY_NUM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_treemap);
        Intent intent = getIntent();
        // Read before initView, which depends on it to choose the extras to read and the tabs to
        // show.
        isStock = intent.getBooleanExtra("isStock", false);
        title = intent.getStringExtra("title");
        initView();

        if (isStock) {
            // The popup is built after initView and before the first request, with this activity
            // as both its selection listener and its dismiss listener.
            customAlphaWindow = new CustomAlphaWindow(this, this, 3);
        } else {
            customAlphaWindow = new CustomAlphaWindow(this, this, 4);
        }
        requestData();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        // Uses the default tree map title string when the title extra is null or empty.
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.alpha_treemap) : title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        iv_stock_play = findViewById(R.id.iv_stock_play);
        iv_stock_play.setOnClickListener(this);
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // Attaches the rotation to the refresh button; each click on the button replays it with
        // startAnimation.
        iv_stock_play.setAnimation(rotate);

        ImageView iv_help = findViewById(R.id.iv_help);
        iv_help.setImageResource(R.drawable.icon_new_stock);
        iv_help.setVisibility(View.VISIBLE);
        iv_help.setOnClickListener(this);

        LinearLayout ll_alpha_type01 = findViewById(R.id.ll_alpha_type01);
        ll_alpha_type01.setOnClickListener(this);
        LinearLayout ll_alpha_type02 = findViewById(R.id.ll_alpha_type02);
        ll_alpha_type02.setOnClickListener(this);
        LinearLayout ll_alpha_type03 = findViewById(R.id.ll_alpha_type03);
        ll_alpha_type03.setOnClickListener(this);
        // flowType comes from the intent in both modes and falls back to FLOW_TYPE01 when the
        // extra is missing or empty.
        flowType = getIntent().getStringExtra("flowType");
        if (TextUtils.isEmpty(flowType))
            flowType = FLOW_TYPE01;
        if (isStock) {
            // In stock mode the caller's filter values and tab positions replace the field
            // defaults. Unlike flowType, these values get no fallback here.
            fundType = getIntent().getStringExtra("fundType");
            dayNum = getIntent().getStringExtra("dayNum");
            selectNum = getIntent().getStringExtra("selectNum");

            index01 = getIntent().getIntExtra("tabDay", 0);
            index02 = getIntent().getIntExtra("tabFlow", 0);
            index03 = getIntent().getIntExtra("tabFund", 0);
            index04 = getIntent().getIntExtra("tabSelect", 0);

            // Stock mode hides the fund-type tab (03) and the help icon, so index03 and fundType
            // keep whatever the intent supplied.
            ll_alpha_type03.setVisibility(View.GONE);
            iv_help.setVisibility(View.GONE);
        } else {
            ll_alpha_type03.setVisibility(View.VISIBLE);
            iv_help.setVisibility(View.VISIBLE);
        }
        // index02 is always derived from flowType, which overrides any tabFlow extra. For example,
        // "1" gives 0, "2" gives 1, and any other value also gives 1.
        index02 = !FLOW_TYPE01.equals(flowType) ? 1 : 0;
        LinearLayout ll_alpha_type04 = findViewById(R.id.ll_alpha_type04);
        ll_alpha_type04.setOnClickListener(this);
        tv_alpha_type01 = findViewById(R.id.tv_alpha_type01);
        tv_alpha_type02 = findViewById(R.id.tv_alpha_type02);
        tv_alpha_type03 = findViewById(R.id.tv_alpha_type03);
        tv_alpha_type04 = findViewById(R.id.tv_alpha_type04);
        iv_alpha_type01 = findViewById(R.id.iv_alpha_type01);
        iv_alpha_type02 = findViewById(R.id.iv_alpha_type02);
        iv_alpha_type03 = findViewById(R.id.iv_alpha_type03);
        iv_alpha_type04 = findViewById(R.id.iv_alpha_type04);

        // Each label lookup needs its index inside the array's bounds, or get throws
        // IndexOutOfBoundsException. Tab positions from the intent are used as given.
        alphaTypes01 = Arrays.asList(getResources().getStringArray(R.array.alphaType01));
        tv_alpha_type01.setText(alphaTypes01.get(index01));
        alphaTypes02 = Arrays.asList(getResources().getStringArray(R.array.alphaType02));
        tv_alpha_type02.setText(alphaTypes02.get(index02));
        alphaTypes03 = Arrays.asList(getResources().getStringArray(R.array.alphaType03));
        tv_alpha_type03.setText(alphaTypes03.get(index03));
        alphaTypes04 = Arrays.asList(getResources().getStringArray(R.array.alphaType04));
        tv_alpha_type04.setText(alphaTypes04.get(index04));

        treeMapView = (TreeMapView) findViewById(R.id.tree_map_view);
        treeMapView.setContext(this);
        treeMapView.setStock(isStock);
        // Initial title. sendResult replaces it when the flow tab changes.
        treeMapView.setTitle("累计净流入");
        noDataView = (TextView) findViewById(R.id.nodata_view);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each tab branch records its type and then toggles. A click on the tab whose arrow is
        // already selected closes the popup. A click on any other tab closes any open popup,
        // selects only that tab's arrow, loads its option list with the current position and
        // anchors the popup at the clicked view.
        switch (v.getId()) {
            case R.id.ll_alpha_type01:
                type = "0";
                if (iv_alpha_type01.isSelected()) {
                    iv_alpha_type01.setSelected(false);
                    customAlphaWindow.dismissWindow();
                } else {
                    customAlphaWindow.dismissWindow();
                    iv_alpha_type01.setSelected(true);
                    iv_alpha_type02.setSelected(false);
                    iv_alpha_type03.setSelected(false);
                    iv_alpha_type04.setSelected(false);
                    customAlphaWindow.setWindowData(alphaTypes01, index01);
                    customAlphaWindow.showWindow(v);
                }
                break;
            case R.id.ll_alpha_type02:
                type = "1";
                if (iv_alpha_type02.isSelected()) {
                    iv_alpha_type02.setSelected(false);
                    customAlphaWindow.dismissWindow();
                } else {
                    customAlphaWindow.dismissWindow();
                    iv_alpha_type01.setSelected(false);
                    iv_alpha_type02.setSelected(true);
                    iv_alpha_type03.setSelected(false);
                    iv_alpha_type04.setSelected(false);
                    customAlphaWindow.setWindowData(alphaTypes02, index02);
                    customAlphaWindow.showWindow(v);
                }
                break;
            case R.id.ll_alpha_type03:
                type = "2";
                if (iv_alpha_type03.isSelected()) {
                    iv_alpha_type03.setSelected(false);
                    customAlphaWindow.dismissWindow();
                } else {
                    customAlphaWindow.dismissWindow();
                    iv_alpha_type01.setSelected(false);
                    iv_alpha_type02.setSelected(false);
                    iv_alpha_type03.setSelected(true);
                    iv_alpha_type04.setSelected(false);
                    customAlphaWindow.setWindowData(alphaTypes03, index03);
                    customAlphaWindow.showWindow(v);
                }
                break;
            case R.id.ll_alpha_type04:
                type = "3";
                if (iv_alpha_type04.isSelected()) {
                    iv_alpha_type04.setSelected(false);
                    customAlphaWindow.dismissWindow();
                } else {
                    customAlphaWindow.dismissWindow();
                    iv_alpha_type01.setSelected(false);
                    iv_alpha_type02.setSelected(false);
                    iv_alpha_type03.setSelected(false);
                    iv_alpha_type04.setSelected(true);
                    customAlphaWindow.setWindowData(alphaTypes04, index04);
                    customAlphaWindow.showWindow(v);
                }
                break;
            // The help link, which is visible only in category mode.
            case R.id.iv_help:
                openH5Act("https://act.example/app/hui/2017/HU-1110/shiShiLiangHuaShuoMing.html", false);
                break;
            // Replays the rotation and refetches with the current filters; no filter state
            // changes.
            case R.id.iv_stock_play:
                if (rotate != null) {
                    iv_stock_play.startAnimation(rotate);
                } else {
                    iv_stock_play.setAnimation(rotate);
                    iv_stock_play.startAnimation(rotate);
                }
                requestData();
                break;
        }
    }

    @Override
    protected void doMessage(Message msg) {
        // A null status is reported as a connection failure, and the map and list are left
        // unchanged.
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if (status == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        // Category rankings: status "10000" takes the success path and any other status shows
        // statusInfo. A null response returns without any change.
        if (msg.what == CowboyHandlerKey.CATEGORY_RANK_HANDLER_KEY) {
            CategoryRankResponse response = bundle.getParcelable("response");
            if (response == null)
                return;
            if ("10000".equals(status)) {
                ArrayList<CategoryRankModel> categoryRankModels = response.getCategoryRank();
                // An empty or missing list swaps the tree map for the no-data text and leaves
                // treeMapModels as it was.
                if (Utils.isListEmpty(categoryRankModels)) {
                    treeMapView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                treeMapView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                treeMapModels.clear();
                int size = categoryRankModels.size();
                for (int i = 0; i < size; i++) {
                    double flow;
                    // The tile value follows the flow filter: the row's total net outflow when
                    // flowType is "2", otherwise its total net inflow. The tile also gets the
                    // name, id and average price change ratio.
                    if (FLOW_TYPE02.equals(flowType)) {
                        flow = categoryRankModels.get(i).getTotalNetOutflow();
                    } else {
                        flow = categoryRankModels.get(i).getTotalNetInflow();
                    }
                    TreeMapModel treeMapModel = new TreeMapModel(categoryRankModels.get(i).getIndustryName(), categoryRankModels.get(i).getIndustryId(), flow, categoryRankModels.get(i).getAvgPxChgRatio());
                    // After clear, inserting at i appends, so the list starts in response order
                    // before sorting.
                    treeMapModels.add(i, treeMapModel);
                }
                // Sorts with TreeMapModel.flowSort. The view's filter values and tab positions are
                // set before setTreeMaps so that it receives them together with the new data.
                Collections.sort(treeMapModels, TreeMapModel.flowSort);
                treeMapView.setFundType(fundType, dayNum, flowType, selectNum);
                treeMapView.setTabType(index01, index02, index03, index04);
                treeMapView.setTreeMaps(treeMapModels);
            } else {
                showToast(statusInfo);
            }
        } else if (msg.what == CowboyHandlerKey.STOCK_CATEGORY_RANK_HANDLER_KEY) {
            CategoryRankResponse response = bundle.getParcelable("response");
            if (response == null)
                return;
            if ("10000".equals(status)) {
                ArrayList<RankModel> rankModels = response.getStockRank();
                if (Utils.isListEmpty(rankModels)) {
                    treeMapView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                treeMapView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                treeMapModels.clear();
                int size = rankModels.size();
                for (int i = 0; i < size; i++) {
                    double flow;
                    if (FLOW_TYPE02.equals(flowType)) {
                        flow = rankModels.get(i).getNetOutflow();
                    } else {
                        flow = rankModels.get(i).getNetInflow();
                    }
                    TreeMapModel treeMapModel = new TreeMapModel(rankModels.get(i).getStockName(), rankModels.get(i).getStockCode(), flow, rankModels.get(i).getPxChgRatio());
                    treeMapModels.add(i, treeMapModel);
                }
                Collections.sort(treeMapModels, TreeMapModel.flowSort);
                treeMapView.setTreeMaps(treeMapModels);
            } else {
                showToast(statusInfo);
            }
        }
    }

    @Override
    public void sendResult(String result, int index) {
        // Applies a popup selection to the tab recorded in type. It updates that tab's label and
        // index, then maps the index to the request value. An index outside the listed cases still
        // updates the label and index but keeps the previous request value. Example: type "3" with
        // index 1 sets selectNum to "30".
        switch (type) {
            case "0":
                tv_alpha_type01.setText(result);
                index01 = index;
                switch (index) {
                    case 0:
                        dayNum = DAY_NUM;
                        break;
                    case 1:
                        dayNum = DAY_NUM3;
                        break;
                    case 2:
                        dayNum = DAY_NUM5;
                        break;
                }
                break;
            case "1":
                tv_alpha_type02.setText(result);
                index02 = index;
                // Position 0 means inflow and position 1 means outflow; the tree map title
                // switches together with flowType.
                switch (index) {
                    case 0:
                        treeMapView.setTitle("累计净流入");
                        flowType = FLOW_TYPE01; // 流入
                        break;
                    case 1:
                        treeMapView.setTitle("累计净流出");
                        flowType = FLOW_TYPE02; // 流出
                        break;
                }
                break;
            case "2":
                tv_alpha_type03.setText(result);
                index03 = index;
                switch (index) {
                    case 0:
                        fundType = FUND_TYPE01;
                        break;
                    case 1:
                        fundType = FUND_TYPE02;
                        break;
                    case 2:
                        fundType = FUND_TYPE04;
                        break;
                }
                break;
            case "3":
                tv_alpha_type04.setText(result);
                index04 = index;
                switch (index) {
                    case 0:
                        selectNum = SELECT_NUM10;
                        break;
                    case 1:
                        selectNum = SELECT_NUM30;
                        break;
                    case 2:
                        selectNum = SELECT_NUM50;
                        break;
                }
                break;
        }
        // Every selection refetches, even when the same option is picked again.
        requestData();
    }

    @Override
    public void onDismiss() {
        // Only clears the arrow; type keeps its value until another tab is clicked.
        switch (type) {
            case "0":
                iv_alpha_type01.setSelected(false);
                break;
            case "1":
                iv_alpha_type02.setSelected(false);
                break;
            case "2":
                iv_alpha_type03.setSelected(false);
                break;
            case "3":
                iv_alpha_type04.setSelected(false);
                break;
        }
    }

    /**
     * Configures a category ranking task with the given filters and the activity's handler, then
     * runs it asynchronously. doMessage handles the category reply under
     * CATEGORY_RANK_HANDLER_KEY.
     */
    private void getCategoryRank(String fundType, String flowType, String selectNum, String dayNum) {
        CategoryRankAsyncTask task = new CategoryRankAsyncTask();
        task.setHandler(handler);
        task.setFundType(fundType);
        task.setFlowType(flowType);
        task.setSelectNum(selectNum);
        task.setDayNum(dayNum);
        task.execute();
    }

    /**
     * Same as getCategoryRank plus the industry id. doMessage handles the stock reply under
     * STOCK_CATEGORY_RANK_HANDLER_KEY.
     */
    private void getStockRank(String fundType, String flowType, String selectNum, String dayNum, String industryId) {
        StockRankAsyncTask task = new StockRankAsyncTask();
        task.setHandler(handler);
        task.setFundType(fundType);
        task.setFlowType(flowType);
        task.setSelectNum(selectNum);
        task.setDayNum(dayNum);
        task.setIndustryId(industryId);
        task.execute();
    }

    private void requestData() {
        if (isStock) {
            // Read from the intent on every request, so it stays fixed for the activity's life; it
            // is null if the extra is absent.
            String industryId = getIntent().getStringExtra("industryId");
            getStockRank(fundType, flowType, selectNum, dayNum, industryId);
        } else {
            getCategoryRank(fundType, flowType, selectNum, dayNum);
        }
    }
}
