/*
 * Shows a diagnosis screen for one stock: a five-axis spider chart, an explanation popup, a
 * hotline, service-day labels, a buy button and four tabbed fragments. onCreate reads the stock
 * and product type from the intent, builds the toolbar, views and fragment references in that
 * order, then starts the info request. Each onResume starts the spider request again. Both async
 * tasks get the activity's handler, and doMessage handles the two message kinds keyed by
 * ALPHA_STOCK_INFO and ALPHA_STOCK_SPIDER. Some status codes send the user to AlphaLeafletActivity
 * instead.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.FPointFragment;
import cn.ralrator.live.activity.fragment.MainDepthFragment;
import cn.ralrator.live.activity.fragment.MoneyFlowFragment;
import cn.ralrator.live.activity.fragment.SnowballFragment;
import cn.ralrator.live.asyncTask.AlphaStockInfoAsyncTask;
import cn.ralrator.live.asyncTask.AlphaStockSpiderAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.StockInfoScrollView;
import cn.ralrator.live.customview.alpha.SpiderChart;
import cn.ralrator.live.model.AlphaSpiderModel;
import cn.ralrator.live.model.SqaInfoModel;
import cn.ralrator.live.protocol.to.AlphaStockInfoResponse;
import cn.ralrator.live.protocol.to.AlphaStockSpiderResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class AlphaDiagnoseActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Holds the four embedded fragments in tab order (0 to 3); placeView and the typed fragment
     * fields both depend on this order.
     */
    public Fragment[] mFragments;

    private String stockCode, stockName;
    private int proType;
    private String title = "";
    private Toolbar toolbar;
    private TextView tvExplain, firstTab, secondTab, thirdTab, fourthTab, telephoneView, serviceDayView01, serviceDayView02, serviceDayView03;
    /**
     * Stays null until a spider response carries a non-empty hotline, so tapping the phone view
     * does nothing before then.
     */
    private String telephoneNo;
    private FPointFragment fPointFragment;
    private SnowballFragment snowballFragment;
    private MainDepthFragment mainDepthFragment;
    private MoneyFlowFragment moneyFlowFragment;
    private ImageButton ibExplain;
    private PopupWindow popWindow;
    private Button buyBtn;
    private SpiderChart spiderChart;
    /**
     * Replaced in onCreate by the text form of proType, so the default "1" matches the default
     * product type.
     */
    private String refbusinessId = "1";//业务标识id
    /**
     * 伪.沉浸式状态栏在滑动时使用
     */
    private View alphaDiagnoseHeadShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alpha_diagnose_layout);

        Intent intent = getIntent();
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        // When the extra is absent proType is 1, which also makes refbusinessId "1".
        proType = intent.getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, 1);
        title = intent.getStringExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
        refbusinessId = String.valueOf(proType);

        // The toolbar and the head shadow must exist before initView, because the scroll listener
        // changes both. The fragments must be resolved before any response reaches doMessage.
        initToolbar();
        initHeadView();
        initView();
        //切换指示UI
        setFragmentIndicator();
        if (!TextUtils.isEmpty(stockCode)) {
            requestService(stockCode);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("ALPHA_DIAGNOSE", "2", "", "1");
        if (!TextUtils.isEmpty(stockCode)) {
            // Runs on every resume, including the first, so the chart, hotline and buy state
            // refresh when the user returns. The info request runs only once, from onCreate.
            requestServiceForStock(stockCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_DIAGNOSE", "2", "", "1");
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status"); // 服务器返回码
        String statusInfo = data.getString("statusInfo"); // 服务器返回信息
        // A missing status is treated as a connection failure for both message kinds, and nothing
        // else in the message is read.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // A null info response is ignored and leaves the fragments unchanged.
        if (msg.what == CowboyHandlerKey.ALPHA_STOCK_INFO) {
            AlphaStockInfoResponse alphaStockInfoResponse = data.getParcelable("alpha_stock_info");
            if (alphaStockInfoResponse != null) {
                switch (status) {
                    case "1200":
                        List<SqaInfoModel> sqaInfo = alphaStockInfoResponse.getSqaInfo();
                        if (sqaInfo != null) {
                            // The list is read by position: entries 0 to 3 feed the fragments in
                            // tab order.
                            fPointFragment.setView(sqaInfo.get(0));
                            snowballFragment.setView(sqaInfo.get(1));
                            mainDepthFragment.setView(sqaInfo.get(2));
                            moneyFlowFragment.setView(sqaInfo.get(3));
                        } else {
                            // A null setView clears each fragment when the list is missing or the
                            // status is not 1200.
                            fPointFragment.setView(null);
                            snowballFragment.setView(null);
                            mainDepthFragment.setView(null);
                            moneyFlowFragment.setView(null);
                        }
                        break;
                    default:
                        fPointFragment.setView(null);
                        snowballFragment.setView(null);
                        mainDepthFragment.setView(null);
                        moneyFlowFragment.setView(null);
                        break;

                }
            }

        } else if (msg.what == CowboyHandlerKey.ALPHA_STOCK_SPIDER) {
            AlphaStockSpiderResponse alphaStockSpiderResponse = data.getParcelable("alpha_stock_spider");
            switch (status) {
                // 1200 and 10031 both fill the chart and hotline. A null response body is ignored
                // inside setSpiderChartAndHotLine.
                case "1200":
                case "10031":
                    setSpiderChartAndHotLine(alphaStockSpiderResponse);
                    break;
                case "1001":
                case "10030":
                    // 1001 and 10030 replace this screen with the leaflet screen, passing on the
                    // title and product type, and finish this activity so Back does not return
                    // here.
                    Intent intent = new Intent();
                    intent.setClass(this, AlphaLeafletActivity.class);
                    intent.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, title);
                    intent.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, proType);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    }



    private void initToolbar() {
        toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(stockName + "(" + stockCode + ")");
        toolbar.setSubtitle("");
        // Alpha 0 keeps the title invisible over the header until the scroll listener fades it in.
        toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
        toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
        alphaDiagnoseHeadShadow = findViewById(R.id.alpha_diagnose_head_shadow);
        this.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        // Routed through onBackPressed so an open explanation popup is dismissed before the screen
        // closes.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

    }

    private void initView() {

        StockInfoScrollView scrollView = (StockInfoScrollView) findViewById(R.id.alpha_diagnose_scroll_view);
        // Fades the toolbar in over the first dip2px(54) pixels of scroll. Call that threshold T:
        // with T = 162 and scrollY = 81, scale is 127.5 and the cast gives alpha 127 for the
        // background and the black title. Past T everything is fully opaque, the icon switches to
        // the dark one and the shadow is shown. At 0 or less everything is transparent again.
        scrollView.setScrollViewChangeListener((view, x, y, w, z) -> {
            int scrollY = view.getScrollY();
            /**
             *  滑动距离达到某个值，toolbar背景色开始出现渐变
             */
            if (scrollY <= 0) {
                toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
                toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
                toolbar.setNavigationIcon(R.drawable.back_light_selector);
                alphaDiagnoseHeadShadow.setVisibility(View.INVISIBLE);
            } else if (scrollY <= Utils.dip2px(54)) {
                float scale = ((float) scrollY / Utils.dip2px(54)) * 255;
                toolbar.setNavigationIcon(R.drawable.back_light_selector);
                toolbar.setTitleTextColor(Color.argb((int) scale, 0, 0, 0));
                toolbar.setSubtitleTextColor(Color.argb((int) scale, 0, 0, 0));
                toolbar.setBackgroundColor(Color.argb((int) scale, 255, 255, 255));
            } else {
                toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                toolbar.setNavigationIcon(R.drawable.back_dark_selector);
                toolbar.setTitleTextColor(Color.argb(255, 0, 0, 0));
                toolbar.setSubtitleTextColor(Color.argb(255, 0, 0, 0));
                alphaDiagnoseHeadShadow.setVisibility(View.VISIBLE);
            }
        });

        firstTab = (TextView) findViewById(R.id.first_tab);
        secondTab = (TextView) findViewById(R.id.second_tab);
        thirdTab = (TextView) findViewById(R.id.third_tab);
        fourthTab = (TextView) findViewById(R.id.fourth_tab);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);

        buyBtn = (Button) findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);

        telephoneView = (TextView) findViewById(R.id.telephone_view);
        telephoneView.setOnClickListener(this);

        spiderChart = (SpiderChart) findViewById(R.id.spider_chart_diagnose);

        ibExplain = (ImageButton) findViewById(R.id.ib_explain);
        ibExplain.setOnClickListener(this);

        // Must run before any spider response arrives, since setSpiderChartAndHotLine writes into
        // tvExplain.
        initPopWindow();

        serviceDayView01 = (TextView) findViewById(R.id.service_day_view01);
        serviceDayView02 = (TextView) findViewById(R.id.service_day_view02);
        serviceDayView03 = (TextView) findViewById(R.id.service_day_view03);

    }

    private void setFragmentIndicator() {
        mFragments = new Fragment[4];

        mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_f_point);
        mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_snow_ball);
        mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_main_depth);
        mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_money_flow);

        fPointFragment = (FPointFragment) mFragments[0];
        snowballFragment = (SnowballFragment) mFragments[1];
        mainDepthFragment = (MainDepthFragment) mFragments[2];
        moneyFlowFragment = (MoneyFlowFragment) mFragments[3];

        // Starts with the first fragment visible. The tab backgrounds are not set here, so they
        // keep their layout defaults until a tab is tapped.
        placeView(0);

    }


    /**
     * Hides all four fragments and shows only the one at index in a single transaction. index must
     * be 0 to 3, or the array access throws.
     */
    public void placeView(int index) {

        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .show(mFragments[index])
                .commit();
    }

    private void initHeadView() {
        ((TextView) findViewById(R.id.alpha_diagnose_title)).setText(title);
    }

    private void initPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.alpha_diagnose_pop, null, false);
        tvExplain = (TextView) contentView.findViewById(R.id.tv_diagnose_pop);

        // Spans the width held in CowboySetting.DISPLAY_WIDTH and wraps its height to the
        // explanation text.
        popWindow = new PopupWindow(contentView, CowboySetting.DISPLAY_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);

        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(false);
        // An empty BitmapDrawable gives the window a background, which older Android versions need
        // before outside touches can dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The explain button is re-enabled 100 ms after dismissal. A tap on the button while the
        // popup is open dismisses it as an outside touch, and the disabled button cannot then
        // reopen the popup in the same tap.
        popWindow.setOnDismissListener(() -> handler.postDelayed(() -> ibExplain.setClickable(true), 100));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_tab:
                placeView(0);
                tabSelectColor(0);
                break;
            case R.id.second_tab:
                placeView(1);
                tabSelectColor(1);
                // The second and third tabs replay their fragment's value animation every time
                // they are selected.
                snowballFragment.doValueAnimation();
                break;
            case R.id.third_tab:
                placeView(2);
                tabSelectColor(2);
                mainDepthFragment.doValueAnimation();
                break;
            case R.id.fourth_tab:
                placeView(3);
                tabSelectColor(3);
                break;
            case R.id.buy_btn:
                Intent intent = new Intent();
                // An empty VALID_ID leads to login. Otherwise the order page opens with
                // refbusinessId as its last path segment, so proType 2 ends the path in "/2".
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    intent.setClass(this, LoginActivity.class);
                } else {
                    intent.setClass(this, DataBankWebViewActivity.class);
                    String databankUrl = "https://m.stockapp.example/sqa/orders/order/" + refbusinessId;
                    intent.putExtra("databankUrl", databankUrl);
                }
                startActivity(intent);
                break;
            case R.id.telephone_view:
                if (!TextUtils.isEmpty(telephoneNo)) {
                    Uri uri = Uri.parse("tel:" + telephoneNo);
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent tel = new Intent(Intent.ACTION_DIAL);
                    tel.setData(uri);
                    startActivity(tel);
                }
                break;
            case R.id.ib_explain:
                ibExplain.setClickable(false);
                int[] location = new int[2];
                ibExplain.getLocationOnScreen(location);
                // Anchors the popup at the button's left edge on screen, three quarters of the way
                // down it. With the top at 300 and a height of 40, y is 300 + 40*3/4 = 330 in
                // integer arithmetic.
                popWindow.showAtLocation(ibExplain, Gravity.NO_GRAVITY, location[0], location[1] + ibExplain.getHeight() * 3 / 4);
                break;
            default:
                break;
        }

    }

    /**
     * The selected tab gets a blue background and white text, and the others get normal shapes and
     * telephone_color text. The first and fourth tabs use the left and right shape variants. An
     * index outside 0 to 3 changes nothing.
     */
    private void tabSelectColor(int index) {
        if (index == 0) {
            firstTab.setBackgroundResource(R.drawable.f_point_left_blue_shape);
            secondTab.setBackgroundResource(R.drawable.alpha_tab_normal_shape);
            thirdTab.setBackgroundResource(R.drawable.alpha_tab_normal_shape);
            fourthTab.setBackgroundResource(R.drawable.f_point_right_normal_shape);
            firstTab.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            secondTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            thirdTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            fourthTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
        } else if (index == 1) {
            secondTab.setBackgroundResource(R.drawable.alpha_tab_blue_shape);
            firstTab.setBackgroundResource(R.drawable.f_point_left_normal_shape);
            thirdTab.setBackgroundResource(R.drawable.alpha_tab_normal_shape);
            fourthTab.setBackgroundResource(R.drawable.f_point_right_normal_shape);
            secondTab.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            firstTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            thirdTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            fourthTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
        } else if (index == 2) {
            thirdTab.setBackgroundResource(R.drawable.alpha_tab_blue_shape);
            secondTab.setBackgroundResource(R.drawable.alpha_tab_normal_shape);
            firstTab.setBackgroundResource(R.drawable.f_point_left_normal_shape);
            fourthTab.setBackgroundResource(R.drawable.f_point_right_normal_shape);
            thirdTab.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            secondTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            firstTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            fourthTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
        } else if (index == 3) {
            fourthTab.setBackgroundResource(R.drawable.f_point_right_blue_shape);
            secondTab.setBackgroundResource(R.drawable.alpha_tab_normal_shape);
            thirdTab.setBackgroundResource(R.drawable.alpha_tab_normal_shape);
            firstTab.setBackgroundResource(R.drawable.f_point_left_normal_shape);
            fourthTab.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            secondTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            thirdTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
            firstTab.setTextColor(ContextCompat.getColor(this, R.color.telephone_color));
        }
    }

    /**
     * Fetches the four fragment contents for this stock and product. The result comes back as an
     * ALPHA_STOCK_INFO message.
     */
    public void requestService(String stockCode) {
        AlphaStockInfoAsyncTask alphaStockInfoAsyncTask = new AlphaStockInfoAsyncTask();
        alphaStockInfoAsyncTask.setHandler(handler);
        alphaStockInfoAsyncTask.setRefbusinessId(refbusinessId);
        alphaStockInfoAsyncTask.setStockCode(stockCode);
        alphaStockInfoAsyncTask.execute();

    }

    /**
     * Fetches the chart scores, explanation, hotline, buy state and service days. The result comes
     * back as an ALPHA_STOCK_SPIDER message.
     */
    private void requestServiceForStock(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        AlphaStockSpiderAsyncTask alphaStockSpiderAsyncTask = new AlphaStockSpiderAsyncTask();
        alphaStockSpiderAsyncTask.setRefbusinessId(refbusinessId);
        alphaStockSpiderAsyncTask.setHandler(handler);
        alphaStockSpiderAsyncTask.setStockCode(stockCode);
        alphaStockSpiderAsyncTask.execute();
    }

    private void setSpiderChartAndHotLine(AlphaStockSpiderResponse alphaStockSpiderResponse) {
        if (alphaStockSpiderResponse == null) {
            return;
        }
        String explain = alphaStockSpiderResponse.getExplain(); //蜘蛛图信息
        if (!TextUtils.isEmpty(explain)) {
            // Each "|" becomes a blank line, so "a|b" shows as "a", an empty line, then "b".
            explain = explain.replaceAll("\\|", "\n\n");
            tvExplain.setText(explain);
        }

        // An empty hotline keeps any number shown from an earlier response.
        if (!TextUtils.isEmpty(alphaStockSpiderResponse.getVipHotline())) {
            telephoneNo = alphaStockSpiderResponse.getVipHotline();
            telephoneView.setText(alphaStockSpiderResponse.getVipHotline());
        }


        // The button is always visible. Only its label depends on isBuy: "0" shows the
        // subscription text, and any other value, including null, shows continue-buy.
        if ("0".equals(alphaStockSpiderResponse.getIsBuy())) {
            buyBtn.setVisibility(View.VISIBLE);
            buyBtn.setText(R.string.alpha_subscription);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
            buyBtn.setText(R.string.continue_buy);
        }
        if (!TextUtils.isEmpty(alphaStockSpiderResponse.getServiceDays())) {
            // Expects three "|"-separated parts; a missing part leaves its view empty.
            String[] split = alphaStockSpiderResponse.getServiceDays().split("\\|");
            serviceDayView01.setText(split.length > 0 ? split[0] : "");
            serviceDayView02.setText(split.length > 1 ? split[1] : "");
            serviceDayView03.setText(split.length > 2 ? split[2] : "");
        }

        AlphaSpiderModel alphaSpiderModel = alphaStockSpiderResponse.getSqaDiagnosisResult();
        // With no diagnosis result, the chart keeps its previous state, but the text fields above
        // have already been updated.
        if (alphaSpiderModel == null) {
            return;
        }
        // Scores that are missing or empty stay 0. The array order fixes which chart axis each
        // score is drawn on.
        float[] values = new float[5];
        if (!TextUtils.isEmpty(alphaSpiderModel.getXqjzValue()))
            values[0] = Float.valueOf(alphaSpiderModel.getXqjzValue());
        if (!TextUtils.isEmpty(alphaSpiderModel.getScgzdValue()))
            values[1] = Float.valueOf(alphaSpiderModel.getScgzdValue());
        if (!TextUtils.isEmpty(alphaSpiderModel.getFdmjdValue()))
            values[2] = Float.valueOf(alphaSpiderModel.getFdmjdValue());
        if (!TextUtils.isEmpty(alphaSpiderModel.getZjrdValue()))
            values[3] = Float.valueOf(alphaSpiderModel.getZjrdValue());
        if (!TextUtils.isEmpty(alphaSpiderModel.getZlsdValue()))
            values[4] = Float.valueOf(alphaSpiderModel.getZlsdValue());
        spiderChart.doAnimation(values);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open explanation popup, and only a second Back leaves the screen.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
