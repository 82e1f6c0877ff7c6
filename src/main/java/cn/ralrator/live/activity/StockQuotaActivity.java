/*
 * Shows a full-screen quote page for one stock or index: a header with the current price, change
 * and change rate, five chart fragments (intraday, five-day, daily, weekly and monthly K) switched
 * by a tab row, and optional product buttons for plain stocks. onCreate reads the code and name
 * from the intent, binds the views and collects the five fragments. onPostResume then shows the
 * fragment at the shared CowboySetting.currentStockIndex, fires the snapshot and chart requests,
 * and starts polling timers that onPause and onDestroy cancel. Snapshot and index-status tasks
 * report to this activity's handler and reach doMessage; chart and quote tasks are switched to the
 * matching fragment's handler.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.FiveTimesFragment;
import cn.ralrator.live.activity.fragment.KChartsFragment;
import cn.ralrator.live.activity.fragment.TimesFragment;
import cn.ralrator.live.asyncTask.StockFiveTimesAsycTask;
import cn.ralrator.live.asyncTask.StockKLineAsycTask;
import cn.ralrator.live.asyncTask.StockMonthLineAsycTask;
import cn.ralrator.live.asyncTask.StockQuoMinAsycTask;
import cn.ralrator.live.asyncTask.StockQuoQuoteAsyncTask;
import cn.ralrator.live.asyncTask.StockQuoSnapshotAsyncTask;
import cn.ralrator.live.asyncTask.StockWeekLineAsycTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;
import cn.ralrator.live.quotes.historyPoint.IndexStatusAsync;
import cn.ralrator.live.quotes.historyPoint.IndexStatusResponse;
import cn.ralrator.live.quotes.historyPoint.model.IndexTools;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tab clicks, the refresh and close buttons, the shortcut links and the dynamically built product
 * buttons all route through the single onClick below.
 */
public class StockQuotaActivity extends FragmentActivity implements View.OnClickListener {

    private TextView nowPriceView;//价格
    private TextView fluctuateView;//涨跌额
    private TextView fluctuateRateView;//涨跌幅

    private TextView stockTimeView;//股票或指数时间

    private LinearLayout tabLayout;//tab栏
    private LinearLayout container;//选择指数产品布局

    private Button timesBt, fiveTimesBt, kChartBt,//分时 五日  日k
            weekKChartBt, monthKChartBt;//周k 月k
    private View timesLine, fiveTimesLine, kChartLine,
            weekKChartLine, monthKChartLine;//分时 五日 日k 周k 月k 的标志线
    private LinearLayout btnContainer;//按钮选择栏
    private ImageView btn_stock_open;//显示隐藏指数产品

    /**
     * Set in onCreate from the "zs" code prefix, then overwritten by every successful snapshot
     * response. The quote timer reads it on each tick, so a later response can switch quote
     * polling on or off.
     */
    public boolean isZsStock;
    private String stockCode;
    private String stockName;

    /**
     * Set to an empty string in onCreate and not reassigned in this class, so every K-line request
     * made with it sends an empty value, the same as the refresh button does.
     */
    private String date;
    private Resources resources;

    //控制页面显示和隐藏当前股价
    private LinearLayout stockInfoLayout;
    private TextView currentPriceView;//当前股票价格
    private TextView currentSwingView;//当前股票涨跌幅
    private TextView avgPriceView;//量均价
    private TextView turnVolumeView;//当前成交量
    private TextView stockInfoTimeView;//当前股票信息时间

    private LinearLayout kLineStockInfoLayout;
    private TextView openView;//开盘
    private TextView highView;//最高
    private TextView lowView;//最低
    private TextView closeView;//收盘
    private TextView swingView;//涨跌

    public String stockInfo;
    /**
     * Filled by showKLineStockInfo with the bar date reformatted as YYYY-MM-DD.
     */
    private TextView kLineDateView;//k线日期

    /**
     * Indexed by tab position: 0 intraday, 1 five-day, 2 daily K, 3 weekly K, 4 monthly K.
     * placeView, buttonSelect, CowboySetting.currentStockIndex and the request methods all rely on
     * this order.
     */
    private Fragment[] mFragments;

    /**
     * Polls intraday minute data while tab 0 is shown.
     */
    private Timer timesTimer = null;
    /**
     * Polls quote (bid/ask) data for plain stocks while tab 0 is shown.
     */
    private Timer pankouTimer = null;//k线是不需要timer的，只有分时需要
    /**
     * Polls the quote snapshot that feeds the header. It is cancelled only by stockTimerCancel,
     * not by timerScheduleCancel.
     */
    private Timer stockInfoTimer = null;//顶部信息的定时

    /**
     * Mirrors the stored "indexStatus" preference, which decides whether the product button row is
     * shown; it defaults to true.
     */
    private boolean indexStatus = true;
    /**
     * JSON of all intent extras, passed to the page enter and quit statistics calls. It stays null
     * when there are no extras.
     */
    private String mParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The title feature and fullscreen flag must be requested before setContentView; the
        // framework rejects a window feature requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.stock_quota_layout);

        Intent intent = this.getIntent();
        // The intent must carry the stock code. A missing extra gives null here, and the
        // startsWith call below would then throw.
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);

        // A "zs" prefix marks an index. An index hides the product buttons and never requests
        // quote data.
        if (stockCode.startsWith("zs")) {
            isZsStock = true;
        }

        TextView priceTitleView = (TextView) findViewById(R.id.priceTitleView);
        if (isZsStock){
            priceTitleView.setText(getText(R.string.avg_zs_price));
        }else {
            priceTitleView.setText(getText(R.string.avg_price));
        }

        // 初始化
        resources = getResources();
        date = "";

        btnContainer = findViewById(R.id.btnContainer);
        container = findViewById(R.id.container);

        btn_stock_open = findViewById(R.id.btn_stock_open);
        btn_stock_open.setOnClickListener(this);
        LinearLayout llShortcutBtn = (LinearLayout) findViewById(R.id.llShortcutBtn);
        // The shortcut row starts hidden. It is shown again only for the three index codes checked
        // below.
        llShortcutBtn.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.marketView)).setOnClickListener(this);
        ((TextView) findViewById(R.id.shortStrategyView)).setOnClickListener(this);
        ((TextView) findViewById(R.id.diamondView)).setOnClickListener(this);
        ((TextView) findViewById(R.id.marketView)).setOnClickListener(this);
        llShortcutBtn.setVisibility(View.GONE);
        if (isZsStock) {
            btnContainer.setVisibility(View.GONE);
            // 指数
            //只有上证指数、深证成指、创业板指需要显示市场研判、短线策略、金钻策略的跳转快捷键
            if (stockCode.equals("zs000001") || stockCode.equals("zs399001") || stockCode.equals("zs399006")) {
                llShortcutBtn.setVisibility(View.VISIBLE);
            } else {
                llShortcutBtn.setVisibility(View.GONE);
            }
        } else {//个股
            // Only plain stocks ask for product buttons. The response arrives in
            // dealWithIndexStatusResponse and may hide btnContainer again if the list is empty.
            requestIndexStatus();//请求股票指数产品接口
            btnContainer.setVisibility(View.VISIBLE);
        }

        ((ImageView) findViewById(R.id.close_stock_view_bt)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.refresh_stock_view_bt)).setOnClickListener(this);
        // Views must be bound before the first showStockCurrent or buttonSelect call, because both
        // write to these fields.
        initStockinfo();
        initTabButton();
        //默认显示为分时图
        setFragmentIndicator(0);
        // Every extra is copied as-is into a map and serialized with Gson. Only a non-empty map
        // produces mParam.
        Bundle parameterFromBundle = getIntent().getExtras();
        if (parameterFromBundle != null) {
            Map<String, Object> params = new HashMap<>();
            for (String st : parameterFromBundle.keySet()) {
                params.put(st, parameterFromBundle.get(st));
            }
            if (!params.isEmpty()) {
                mParam = new Gson().toJson(params);
            }
        }
    }

    //初始化股票信息和折线图
    private void initStockinfo() {

        TextView stockNameView = (TextView) findViewById(R.id.stock_name_view);//股票名称
        stockNameView.setText(stockName);
        nowPriceView = (TextView) findViewById(R.id.now_price_view);//股票现价
        fluctuateView = (TextView) findViewById(R.id.stock_sliding_price_layout);//股票涨跌额
        fluctuateRateView = (TextView) findViewById(R.id.stock_amplitude_layout);//股票涨跌幅

        stockTimeView = (TextView) findViewById(R.id.stock_time_layout);//时间

        tabLayout = (LinearLayout) findViewById(R.id.stock_quota_tabs_id);//选项卡

        stockInfoLayout = (LinearLayout) findViewById(R.id.stock_info_layout);//控制信息的显示与隐藏

        currentPriceView = (TextView) findViewById(R.id.current_price_view);//时间轴滑动对应的当前股价
        currentSwingView = (TextView) findViewById(R.id.time_swing_view);//时间轴滑动对应的当前股票涨跌
        avgPriceView = (TextView) findViewById(R.id.avg_price_view);//量均价
        turnVolumeView = (TextView) findViewById(R.id.turn_volume_view);//成交量
        stockInfoTimeView = (TextView) findViewById(R.id.stock_info_time_view);//时间轴滑动对应的当前时间

        kLineStockInfoLayout = (LinearLayout) findViewById(R.id.k_line_stock_info_layout);//控制k线信息的显示与隐藏
        openView = (TextView) findViewById(R.id.open_price_view);//开盘
        highView = (TextView) findViewById(R.id.high_price_view);//最高
        lowView = (TextView) findViewById(R.id.low_price_view);//最低
        closeView = (TextView) findViewById(R.id.close_price_view);//收盘
        swingView = (TextView) findViewById(R.id.swing_view);//涨跌
        kLineDateView = (TextView) findViewById(R.id.k_line_time_view);//时间轴滑动对应的k线时间
    }

    /**
     * 填充共通信息
     *
     * @param nowPrice        当前价格
     * @param fluctuatePrice  当前涨跌额
     * @param fluctuateTax    涨跌幅
     */
    private void showStockCurrent(String nowPrice, String fluctuatePrice, String fluctuateTax) {

        // The sign of the change picks the colour for the price, the change and the rate together.
        // Example: "0.35" gives the rise colour, and the texts become "+0.35" and "+<rate>%". A
        // negative value keeps its own minus sign. A value that is not numeric makes parseFloat
        // throw NumberFormatException.
        int color;
        if (Float.parseFloat(fluctuatePrice) > 0) {
            color = 0xffe94b4b;

        } else if (Float.parseFloat(fluctuatePrice) == 0) {

            color = 0xff7b7b7b;
        } else {
            color = 0xff57bc3a;
        }

        nowPriceView.setTextColor(color);
        fluctuateView.setTextColor(color);
        fluctuateRateView.setTextColor(color);

        nowPriceView.setText(nowPrice);
        // The plus sign is added only in the rise case; zero and negative values are shown as
        // received.
        if (color == 0xffe94b4b) {
            fluctuateView.setText("+" + fluctuatePrice);
            fluctuateRateView.setText("+" + fluctuateTax + "%");
        } else {
            fluctuateView.setText(fluctuatePrice);
            fluctuateRateView.setText(fluctuateTax + "%");
        }
    }

    //设置选中fragment
    private void setFragmentIndicator(int whichIsDefault) {
        // Looks up the five fragments declared in the layout, in the tab order that the rest of
        // the class indexes by.
        mFragments = new Fragment[5];
        mFragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_times);
        mFragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_five_times);
        mFragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_k_line);
        mFragments[3] = getSupportFragmentManager().findFragmentById(R.id.fragment_week_line);
        mFragments[4] = getSupportFragmentManager().findFragmentById(R.id.fragment_month_line);

        placeView(0);
    }

    /**
     * 显示当前股票信息 -- 分时
     */
    public void showStockInfo(float price, float swing, String percent, String volume, String time, float tradeDetailLastClose) {
        // Hides the tab row and shows the intraday detail row in its place. hideStockInfo restores
        // the tab row.
        tabLayout.setVisibility(View.GONE);
        stockInfoLayout.setVisibility(View.VISIBLE);

        String swingProportion;
        String swingValue;
        // Starts as the fall colour, so a negative swing keeps it. The other two branches
        // overwrite it.
        int color = 0xff57bc3a;
        if (swing > 0) {
            swingValue = "+" + CowboyMathUtil.num2formate(swing, 2);
            // The plus sign is part of swingValue, so a swing of 1.5 is shown as "+" plus the
            // formatted value plus "%".
            swingProportion = swingValue + "%";
            color = 0xffe94b4b;
        } else if (swing < 0) {
            swingProportion = CowboyMathUtil.num2formate(swing, 2) + "%";
        } else {
            swingProportion = "0.00%";
            color = 0xff7b7b7b;
        }

        currentPriceView.setTextColor(color);
        currentSwingView.setTextColor(color);

        currentPriceView.setText(CowboyMathUtil.num2formate2(price, 2));
        currentSwingView.setText(swingProportion);

        // percent holds the value shown in avgPriceView. It is coloured by comparing it with
        // tradeDetailLastClose: above gives the rise colour, equal or zero gives the flat colour,
        // below gives the fall colour. It must be numeric, or parseFloat throws.
        if (Float.parseFloat(percent) > tradeDetailLastClose){
            color = 0xffe94b4b;
        }else if (Float.parseFloat(percent) == tradeDetailLastClose || Float.parseFloat(percent) == 0){
            color = 0xff7b7b7b;
        }else {
            color = 0xff57bc3a;
        }

        avgPriceView.setTextColor(color);
        avgPriceView.setText(percent);
        turnVolumeView.setText("量:" + volume + "手");
        stockInfoTimeView.setText(time);
    }

    /**
     * 显示当前股票信息 -- 日K
     */
    public void showKLineStockInfo(double open, double high, double low, double close, double swing, double preClose, String date) {
        // Swaps the tab row for the K-line detail row. Each price is coloured by checkColor
        // against preClose.
        tabLayout.setVisibility(View.GONE);
        kLineStockInfoLayout.setVisibility(View.VISIBLE);

        openView.setTextColor(checkColor(open,preClose));
        openView.setText(CowboyMathUtil.num2formate2(open, 2));

        highView.setTextColor(checkColor(high,preClose));
        highView.setText(CowboyMathUtil.num2formate2(high, 2));

        lowView.setTextColor(checkColor(low,preClose));
        lowView.setText(CowboyMathUtil.num2formate2(low, 2));

        closeView.setTextColor(checkColor(close,preClose));
        closeView.setText(CowboyMathUtil.num2formate2(close, 2));

        String swingProportion;
        // swing is formatted with num2percenage. Only a positive value gets the explicit plus
        // sign; exactly zero is written as "0.00%" in the flat colour.
        if (swing > 0.0) {
            swingProportion = "+" + CowboyMathUtil.num2percenage(swing);
            swingView.setTextColor(0xffe94b4b);
        } else if (swing == 0.0) {
            swingView.setTextColor(0xff7b7b7b);
            swingProportion = "0.00%";
        } else {
            swingProportion = CowboyMathUtil.num2percenage(swing);
            swingView.setTextColor(0xff57bc3a);
        }
        swingView.setText(swingProportion);

        // Inserts dashes so that an eight-digit YYYYMMDD string becomes YYYY-MM-DD. The second
        // insert needs the string after the first insert to be at least 7 characters, so an input
        // shorter than 6 characters throws StringIndexOutOfBoundsException.
        StringBuffer mDate = new StringBuffer(date);
        mDate.insert(4, '-');
        mDate.insert(7, '-');
        kLineDateView.setText(mDate);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set true while this page is visible and cleared in onBackPressed.
        CowboySetting.isShowDetail = true;
        MobclickAgent.onResume(this);
        CowboyAgent.pageOn("STOCK_QUOTA",stockCode,"","1");
        // Re-reads the stored toggle on every resume, so the product row and its icon match the
        // last choice made in onClick.
        indexStatus = CowboySharedPreferences.getInstance(StockQuotaActivity.this).getBoolean("indexStatus", true);
        btn_stock_open.setImageResource(indexStatus ? R.mipmap.stock_index_product_open : R.mipmap.stock_index_product_close);
        container.setVisibility(indexStatus ? View.VISIBLE : View.GONE);

        CowboyAgent.pageEnter(this.getClass().getSimpleName(),mParam);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // 如果按下HOME返回后再回到炒股页面 刷新最新数据
        placeView(CowboySetting.currentStockIndex);
        requestQuoSnapshot();
        //如果非打开WIFI状态下不定时发送请求 或者 正常定时发送
        if(MobileUtils.isWiFiActive(this) || ! CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {
            //开启定时服务 POLLING_PERIOD_TIME为刷新时间
            timerScheduleCreate();
        }

        // Each tab shows its progress bar and fetches its own data. Only tab 0 also sets up quote
        // and minute polling, and quote data is skipped for indexes.
        if (CowboySetting.currentStockIndex == 0) {
            ((TimesFragment) mFragments[0]).setProgressBarView();

            if (!isZsStock){
                if (CowboySetting.isAutoRefreshTime && (MobileUtils.isWiFiActive(this) || ! CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK)){
                    pankouScheduleCreate();
                }
                requestStockPankou();
            }

            if (CowboySetting.isFenshiRefreshTime && (MobileUtils.isWiFiActive(this) || ! CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK)){
                timesScheduleCreate();
            }

            requestStockQuoMin();
        } else if (CowboySetting.currentStockIndex == 1) {
            ((FiveTimesFragment) mFragments[1]).setProgressBarView();
            requestStockFiveTimes();
        } else if (CowboySetting.currentStockIndex == 2) {
            ((KChartsFragment) mFragments[2]).setProgressBarView();
            requestStockKLine(date);
        } else if (CowboySetting.currentStockIndex == 3) {
            ((KChartsFragment) mFragments[3]).setProgressBarView();
            requestStockWeekLine(date);
        } else if (CowboySetting.currentStockIndex == 4) {
            ((KChartsFragment) mFragments[4]).setProgressBarView();
            requestStockMonthLine(date);
        }
        buttonSelect(CowboySetting.currentStockIndex);
        // timerScheduleCreate cancels any existing snapshot timer first, so this second call
        // replaces the snapshot polling rather than doubling it. It applies whenever
        // isAutoRefreshTime is set, whatever the WiFi state.
        if (CowboySetting.isAutoRefreshTime){
            timerScheduleCreate();
        }

    }


    //隐藏股票信息，显示分时 五日 日k 周k 月k 选项卡
    public void hideStockInfo() {
        stockInfoLayout.setVisibility(View.GONE);
        kLineStockInfoLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    //选项卡按钮
    private void initTabButton() {
        timesBt = (Button) findViewById(R.id.times_tab);
        fiveTimesBt = (Button) findViewById(R.id.five_times_tab);
        kChartBt = (Button) findViewById(R.id.k_charts_tab);
        weekKChartBt = (Button) findViewById(R.id.week_k_charts_tab);
        monthKChartBt = (Button) findViewById(R.id.month_k_chart_tab);

        timesLine = findViewById(R.id.times_tab_line);
        fiveTimesLine = findViewById(R.id.five_times_tab_line);
        kChartLine = findViewById(R.id.k_charts_tab_line);
        weekKChartLine = findViewById(R.id.week_k_charts_tab_line);
        monthKChartLine = findViewById(R.id.month_k_chart_tab_line);

        // Draws the remembered tab as selected before any click listener is attached.
        buttonSelect(CowboySetting.currentStockIndex);

        timesBt.setOnClickListener(this);
        fiveTimesBt.setOnClickListener(this);

        kChartBt.setOnClickListener(this);
        weekKChartBt.setOnClickListener(this);
        monthKChartBt.setOnClickListener(this);
    }

    /**
     * 通知返回Handler
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 处理对应message
            doMessage(msg);
        }
    };

    /**
     * Dispatches on msg.what. Only the index-status and snapshot keys are handled; any other
     * message is ignored.
     */
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();

        // 判断消息类型
        if (msg.what == CowboyHandlerKey.HANDLER_STOCK_INDEX_STATUS) {
            dealWithIndexStatusResponse(data);
        } else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_SNAPSHORT_HANDLER_KEY) {
            dealWithStockSnapShortResponse(data);
        }

    }

    /**
     * 对指数请求消息进行处理
     *
     * @param data 指数请求消息
     */
    private void dealWithIndexStatusResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");

        // "10000" marks success. On failure the server's statusInfo text is shown as a toast.
        if ("10000".equals(status)) {// 请求成功
            // 响应内容
            IndexStatusResponse response = data.getParcelable("response");
            // 判断响应内容
            if (response != null) {
                // 获取指数产品
                ArrayList<IndexTools> indexTools = response.getIndexTools();

                // 设置指数产品
                if (indexTools != null && indexTools.size() != 0) {
                    btnContainer.setVisibility(View.VISIBLE);
                    setBtns(indexTools);
                } else {
                    btnContainer.setVisibility(View.GONE);
                }
            }
        } else {//错误提示
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 对行情快照进行返回处理
     *
     * @param data 行情快照消息
     */
    private void dealWithStockSnapShortResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // "1200" marks success. A null response or any other status stops both the snapshot timer
        // and the chart timers, so polling does not continue after a failed reply.
        if ("1200".equals(status)) {
            StockQuoSnapshotResponse response = data.getParcelable("response");
            if (response != null) {
                String[] stockSnapShotArray = response.getStockSnapShotArray();//行情快照数据

                // Overwrites the flag that was derived from the code prefix. The quote timer and
                // later tab clicks then use the server's answer.
                isZsStock = response.isZsStock();//是否是指数
                String serverTime = response.getServerTime();//服务器时间
                if (serverTime != null) {
                    stockTimeView.setText(serverTime);
                }

                // The guard checks only that the array is non-empty. Positions 6, 11 and 12 are
                // then read as price, change and change rate, so the array is expected to hold at
                // least 13 entries. Each value is rounded to 2 decimals before display.
                if (stockSnapShotArray != null && stockSnapShotArray.length > 0) {
                    showStockCurrent(
                            CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[6], 2),//现报价
                            CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[11], 2),//涨跌额
                            CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[12], 2));//涨跌幅
                }

            } else {
                stockTimerCancel();
                timerScheduleCancel();
            }
        } else {
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            stockTimerCancel();
            timerScheduleCancel();
        }
    }

    /**
     * 设置指数按钮列表
     *
     * @param indexTools 指数按钮名称
     */
    private void setBtns(ArrayList<IndexTools> indexTools) {

        // Clearing first means a repeated index-status response replaces the buttons instead of
        // appending a second set.
        container.removeAllViews();

        for (int i = 0; i < indexTools.size(); i++) {
            TextView button = new TextView(this);
            // Each product becomes a 31dp square TextView with a 20dp right margin. Its IndexTools
            // entry is stored as the tag that onClick's default branch reads back.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(31), Utils.dip2px(31));
            button.setLayoutParams(params);
            button.setPadding(Utils.dip2px(5), Utils.dip2px(3), Utils.dip2px(5), Utils.dip2px(3));
            button.setBackgroundResource(R.drawable.shape_stock_btn_bg);
            button.setText(indexTools.get(i).getProductName());
            button.setTextColor(Color.WHITE);
            button.setTextSize(10);
            button.setGravity(Gravity.START);
            Utils.setMargins(button, 0, 0, Utils.dip2px(20), 0);

            button.setOnClickListener(this);
            button.setTag(indexTools.get(i));
            container.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//按钮切换监听
            case R.id.btn_stock_open:
                // Toggles the stored flag. The icon and visibility are set from the old value,
                // then the negated value is saved. Example: stored true (row visible) gives the
                // close icon, saves false and hides the row.
                indexStatus = CowboySharedPreferences.getInstance(StockQuotaActivity.this).getBoolean("indexStatus", true);
                ((ImageView) v).setImageResource(indexStatus ? R.mipmap.stock_index_product_close : R.mipmap.stock_index_product_open);
                CowboySharedPreferences.getInstance(StockQuotaActivity.this).putBoolean("indexStatus", !indexStatus);
                container.setVisibility(indexStatus ? View.GONE : View.VISIBLE);
                break;
            // The shared index is set before placeView and buttonSelect read it. The old minute
            // and quote timers are cancelled before new ones are made, so only one of each runs.
            case R.id.times_tab:
                ((TimesFragment) mFragments[0]).setProgressBarView();
                CowboySetting.currentStockIndex = 0;
                placeView(0);
                buttonSelect(CowboySetting.currentStockIndex);

                requestStockQuoMin();
                timerScheduleCancel();
                if (!isZsStock) {
                    requestStockPankou();
                    //如果非打开WIFI状态下不定时发送请求 或者 正常定时发送
                    if(CowboySetting.isAutoRefreshTime && (MobileUtils.isWiFiActive(this) || ! CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK)) {
                        pankouScheduleCreate();
                    }
                }

                if (CowboySetting.isFenshiRefreshTime && (MobileUtils.isWiFiActive(this) || ! CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK)) {
                    timesScheduleCreate();
                }

                MobclickAgent.onEvent(StockQuotaActivity.this, ClickEnum.stock_quotes_tab_default_horizontal.getId());

                break;

            case R.id.five_times_tab:
                ((FiveTimesFragment) mFragments[1]).setProgressBarView();
                CowboySetting.currentStockIndex = 1;
                placeView(1);
                buttonSelect(CowboySetting.currentStockIndex);
                // The non-intraday tabs only cancel the minute and quote timers and fetch once.
                // The snapshot timer keeps running.
                timerScheduleCancel();
                requestStockFiveTimes();
                MobclickAgent.onEvent(StockQuotaActivity.this, ClickEnum.stock_quotes_tab_five_day_horizontal.getId());
                break;
            case R.id.k_charts_tab:
                ((KChartsFragment) mFragments[2]).setProgressBarView();
                CowboySetting.currentStockIndex = 2;
                placeView(2);
                buttonSelect(CowboySetting.currentStockIndex);

                timerScheduleCancel();
                requestStockKLine(date);
                MobclickAgent.onEvent(StockQuotaActivity.this, ClickEnum.stock_quotes_tab_dayK_horizontal.getId());
                break;
            case R.id.week_k_charts_tab:
                ((KChartsFragment) mFragments[3]).setProgressBarView();
                CowboySetting.currentStockIndex = 3;
                placeView(3);
                buttonSelect(CowboySetting.currentStockIndex);
                requestStockWeekLine(date);
                timerScheduleCancel();
                MobclickAgent.onEvent(StockQuotaActivity.this, ClickEnum.stock_quotes_tab_weekK_horizontal.getId());
                break;
            case R.id.month_k_chart_tab:
                ((KChartsFragment) mFragments[4]).setProgressBarView();
                CowboySetting.currentStockIndex = 4;
                placeView(4);
                buttonSelect(CowboySetting.currentStockIndex);
                timerScheduleCancel();
                requestStockMonthLine(date);
                MobclickAgent.onEvent(StockQuotaActivity.this, ClickEnum.stock_quotes_tab_monthK_horizontal.getId());
                break;
            // Timers are cancelled before leaving. onBackPressed clears isShowDetail and finishes
            // the activity.
            case R.id.close_stock_view_bt:// 关闭
                MobclickAgent.onEvent(this, ClickEnum.person_stock_quota_close.getId());
                timerScheduleCancel();
                onBackPressed();
                break;
            case R.id.refresh_stock_view_bt://刷新
                // Refetches only the current tab's data plus the header snapshot. The K-line
                // requests pass an explicit empty string.
                if (CowboySetting.currentStockIndex == 0) {
                    requestStockQuoMin();
                    if (!isZsStock){
                        requestStockPankou();
                    }
                } else if (CowboySetting.currentStockIndex == 1) {
                    requestStockFiveTimes();
                } else if (CowboySetting.currentStockIndex == 2) {
                    requestStockKLine("");
                } else if (CowboySetting.currentStockIndex == 3) {
                    requestStockWeekLine("");
                } else if (CowboySetting.currentStockIndex == 4) {
                    requestStockMonthLine("");
                }
                requestQuoSnapshot();
                MobclickAgent.onEvent(StockQuotaActivity.this, ClickEnum.stock_quotes_horizontal_screen_refresh.getId());
                break;
            case R.id.marketView://大盘研判
                JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
                break;
            case R.id.shortStrategyView://短线策略
                // An empty VALID_ID sends the user to login instead of the strategy page.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    JumpEnum.INSTANCE.goLoginAct();
                } else {
                    JumpEnum.INSTANCE.goShortStrategyAct(stockCode);
                }
                UmengStatistics(ClickEnum.stockIndexShortStrategy);
                break;
            case R.id.diamondView://金钻策略
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    JumpEnum.INSTANCE.goLoginAct();
                } else {
                    JumpEnum.INSTANCE.goDiamondAct(stockCode);
                }
                UmengStatistics(ClickEnum.stockIndexDiamond);
                break;
            // Only the product buttons built by setBtns reach this branch, because every other
            // view with this listener has its own case. Their tag is therefore an IndexTools.
            default:
                IndexTools indexTools = (IndexTools) v.getTag();
                String productType = indexTools.getProductType();
                if (TextUtils.isEmpty(productType)) {
                    return;
                }
                // Maps the product type code to a jump target. Example: "80003" gives type 4,
                // which opens market research. An unknown code leaves type at -1, which matches no
                // case, so the click does nothing.
                int type = -1;
                switch (productType) {
                    case "80001":
                        type = 0;
                        break;
                    case "80002":
                        type = 1;
                        break;
                    case "80003":
                        type = 4;
                        break;
                    case "80004":
                        type = 2;
                        break;
                    case "80005":
                        type = 3;
                        break;
                    case "80006":
                        type = 5;
                        break;
                }
                switch (type) {
                    case 0:// 历史点位
                        JumpEnum.INSTANCE.goRisingPointDetailAct(stockCode, null, "");
                        UmengStatistics(ClickEnum.stock_info_history_point);
                        break;
                    case 1:// 持仓线
                        JumpEnum.INSTANCE.goPositionStockDetailAct(stockCode, null, null);
                        UmengStatistics(ClickEnum.stock_info_holding_line);
                        break;
                    case 2:// 价值分析
                        // Cases 2 and 3 open the same page and pass productType through, so that
                        // page tells value analysis and stock analysis apart.
                        JumpEnum.INSTANCE.goStockBaseAct(productType, stockCode, null);
                        UmengStatistics(ClickEnum.stock_info_value_analysis);
                        break;
                    case 3:// 个股分析
                        JumpEnum.INSTANCE.goStockBaseAct(productType, stockCode, null);
                        UmengStatistics(ClickEnum.stock_info_stock_analysis);
                        break;
                    case 4:// 大盘研判
                        JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
                        UmengStatistics(ClickEnum.stock_info_market_search);
                        break;
                    case 5:// 买卖点
                        JumpEnum.INSTANCE.goBandKingDetailAct(stockCode, null, "");
                        UmengStatistics(ClickEnum.stockInfoActBuySellPoint);
                        break;
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Marks the detail page as closed before finishing.
        CowboySetting.isShowDetail = false;
        this.finish();
    }

    /**
     * Sends a click event to the analytics agent. A null enum is ignored.
     */
    private void UmengStatistics(ClickEnum click) {
        if (click == null) {
            return;
        }
        MobclickAgent.onEvent(this, click.getId());
    }

    /**
     * Starts the given activity with a single string extra.
     */
    protected void openAct(Class<?> clz, String key, String value) {
        Intent intent = new Intent(this, clz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    //切换fragment
    public void placeView(int position) {
        // Hides all five fragments and shows one in a single transaction, so exactly one chart is
        // visible. position must be 0 to 4, or the array index throws.
        getSupportFragmentManager()
                .beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .hide(mFragments[4])
                .show(mFragments[position])
                .commit();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both cancel helpers are needed: timerScheduleCancel leaves the snapshot timer running.
        stockTimerCancel();
        timerScheduleCancel();
        MobclickAgent.onPause(this);
        CowboyAgent.pageOff("STOCK_QUOTA",stockCode,"","1");
        CowboyAgent.pageQuit(this.getClass().getSimpleName(),mParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cancels in case the page is destroyed without a matching pause. Each helper
        // is a no-op when its timer is already null.
        stockTimerCancel();
        timerScheduleCancel();
    }

    //定时器管理
    public void timesScheduleCreate() {
        //分时
        if (timesTimer != null) {
            // A cancelled java.util.Timer cannot be rescheduled, so a fresh Timer is created each
            // time and any previous one is stopped.
            timesTimer.cancel();
        }

        //控制分时fragment中的Handler是否定时更新
        timesTimer = new Timer();
        timesTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestStockQuoMin();
            }
        }, CowboySetting.POLLING_FENSHI_TIME,CowboySetting.POLLING_FENSHI_TIME);
    }

    private void pankouScheduleCreate() {
        //盘口：指数取不到买卖口数据
        if (pankouTimer != null) {
            pankouTimer.cancel();
        }

        pankouTimer = new Timer();

        //控制盘口中的Handler是否定时更新
        pankouTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked on every tick because a snapshot response can change isZsStock after the
                // timer was started.
                if (!isZsStock){
                    requestStockPankou();
                }
            }
        }, CowboySetting.POLLING_PERIOD_TIME,CowboySetting.POLLING_PERIOD_TIME);
    }

    /**
     * Polls the header snapshot every POLLING_PERIOD_TIME, starting one period after creation.
     * Results reach dealWithStockSnapShortResponse, which stops the polling on failure.
     */
    private void timerScheduleCreate(){
        //行情快照接口的定时更新
        if (stockInfoTimer != null){
            stockInfoTimer.cancel();
        }

        stockInfoTimer = new Timer();

        stockInfoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestQuoSnapshot();
            }
        },CowboySetting.POLLING_PERIOD_TIME,CowboySetting.POLLING_PERIOD_TIME);
    }

    /**
     * Stops only the minute and quote timers, and nulls them so a later create or cancel call is
     * safe.
     */
    private void timerScheduleCancel() {
        if (timesTimer != null) {
            timesTimer.cancel();
            timesTimer = null;
        }
        if (pankouTimer != null) {
            pankouTimer.cancel();
            pankouTimer = null;
        }
    }

    /**
     * Stops only the minute timer, leaving the quote and snapshot timers untouched.
     */
    public void timesScheduleCancel() {
        if (timesTimer != null) {
            timesTimer.cancel();
            timesTimer = null;
        }
    }

    /**
     * Stops the snapshot timer and nulls it, so a repeated call is harmless.
     */
    private void stockTimerCancel(){
        if (stockInfoTimer != null){
            stockInfoTimer.cancel();
            stockInfoTimer = null;
        }
    }

    //请求分时数据
    public void requestStockQuoMin() {
        // The task is built with the activity handler, then switched to the intraday fragment's
        // handler, so the minute data goes to the chart. The instanceof check is also false for a
        // null fragment, in which case no request is sent.
        StockQuoMinAsycTask stockQuoMinAsycTask = new StockQuoMinAsycTask(stockCode, handler);
        if (mFragments[0] instanceof TimesFragment) {
            stockQuoMinAsycTask.setHandler(((TimesFragment) mFragments[0]).getHandler());
            stockQuoMinAsycTask.execute();
        }
    }

    //请求盘口数据
    public void requestStockPankou() {
        // Like the minute request, quote data is routed to the intraday fragment's handler.
        // Indexes are filtered out by the callers.
        StockQuoQuoteAsyncTask stockQuoQuoteAsyncTask = new StockQuoQuoteAsyncTask(stockCode, handler);
        if (mFragments[0] instanceof TimesFragment) {
            stockQuoQuoteAsyncTask.setHandler(((TimesFragment) mFragments[0]).getHandler());
            stockQuoQuoteAsyncTask.execute();
        }
    }

    //请求五日数据
    public void requestStockFiveTimes() {
        StockFiveTimesAsycTask stockFiveTimesAsycTask = new StockFiveTimesAsycTask(stockCode, handler);
        if (mFragments[1] instanceof FiveTimesFragment) {
            stockFiveTimesAsycTask.setHandler(((FiveTimesFragment) mFragments[1]).getHandler());
            stockFiveTimesAsycTask.execute();
        }
    }

    //请求日K数据
    public void requestStockKLine(String codes) {
        // codes is passed through unchanged; from this class it is always an empty string. Daily,
        // weekly and monthly requests each target their own KChartsFragment.
        StockKLineAsycTask stockKLineAsycTask = new StockKLineAsycTask(stockCode, handler, codes);
        if (mFragments[2] instanceof KChartsFragment) {
            stockKLineAsycTask.setHandler(((KChartsFragment) mFragments[2]).getHandler());
            stockKLineAsycTask.execute();
        }
    }

    //请求周K数据
    public void requestStockWeekLine(String codes) {
        StockWeekLineAsycTask stockWeekLineAsycTask = new StockWeekLineAsycTask(stockCode, handler, codes);
        if (mFragments[3] instanceof KChartsFragment) {
            stockWeekLineAsycTask.setHandler(((KChartsFragment) mFragments[3]).getHandler());
            stockWeekLineAsycTask.execute();
        }
    }

    //请求月K数据
    public void requestStockMonthLine(String codes) {
        StockMonthLineAsycTask stockMonthLineAsycTask = new StockMonthLineAsycTask(stockCode, handler, codes);
        if (mFragments[4] instanceof KChartsFragment) {
            stockMonthLineAsycTask.setHandler(((KChartsFragment) mFragments[4]).getHandler());
            stockMonthLineAsycTask.execute();
        }
    }

    //请求行情快照接口
    private void requestQuoSnapshot() {
        // Unlike the chart requests, this task keeps the activity handler, so its reply goes
        // through doMessage.
        new StockQuoSnapshotAsyncTask(stockCode, handler).execute();
    }

    //请求指数产品接口
    private void requestIndexStatus() {
        // Its reply is handled by dealWithIndexStatusResponse through the activity handler.
        new IndexStatusAsync(handler, stockCode).execute();
    }

    //选项卡布局
    private void buttonSelect(int selected) {
        // The selected tab becomes unclickable, gets the checked colour and a visible underline;
        // the other four get the normal colour and an invisible line. An index outside 0 to 4
        // changes nothing.
        if (selected == 0) {
            timesBt.setClickable(false);
            fiveTimesBt.setClickable(true);

            kChartBt.setClickable(true);
            weekKChartBt.setClickable(true);

            monthKChartBt.setClickable(true);

            fiveTimesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            fiveTimesLine.setVisibility(View.INVISIBLE);

            kChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            kChartLine.setVisibility(View.INVISIBLE);

            weekKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            weekKChartLine.setVisibility(View.INVISIBLE);

            monthKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            monthKChartLine.setVisibility(View.INVISIBLE);

            timesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
            timesLine.setVisibility(View.VISIBLE);
        } else if (selected == 1) {
            timesBt.setClickable(true);
            fiveTimesBt.setClickable(false);

            kChartBt.setClickable(true);
            weekKChartBt.setClickable(true);

            monthKChartBt.setClickable(true);

            timesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            timesLine.setVisibility(View.INVISIBLE);

            kChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            kChartLine.setVisibility(View.INVISIBLE);

            weekKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            weekKChartLine.setVisibility(View.INVISIBLE);

            monthKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            monthKChartLine.setVisibility(View.INVISIBLE);

            fiveTimesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
            fiveTimesLine.setVisibility(View.VISIBLE);
        } else if (selected == 2) {
            timesBt.setClickable(true);
            fiveTimesBt.setClickable(true);

            kChartBt.setClickable(false);
            weekKChartBt.setClickable(true);

            monthKChartBt.setClickable(true);

            timesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            timesLine.setVisibility(View.INVISIBLE);

            fiveTimesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            fiveTimesLine.setVisibility(View.INVISIBLE);
            weekKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            weekKChartLine.setVisibility(View.INVISIBLE);
            monthKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            monthKChartLine.setVisibility(View.INVISIBLE);
            kChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
            kChartLine.setVisibility(View.VISIBLE);
        } else if (selected == 3) {
            timesBt.setClickable(true);
            fiveTimesBt.setClickable(true);
            kChartBt.setClickable(true);

            weekKChartBt.setClickable(false);

            monthKChartBt.setClickable(true);

            timesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            timesLine.setVisibility(View.INVISIBLE);

            fiveTimesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            fiveTimesLine.setVisibility(View.INVISIBLE);
            kChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            kChartLine.setVisibility(View.INVISIBLE);
            monthKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            monthKChartLine.setVisibility(View.INVISIBLE);

            weekKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
            weekKChartLine.setVisibility(View.VISIBLE);
        } else if (selected == 4) {
            timesBt.setClickable(true);
            fiveTimesBt.setClickable(true);
            kChartBt.setClickable(true);
            weekKChartBt.setClickable(true);

            monthKChartBt.setClickable(false);

            timesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            timesLine.setVisibility(View.INVISIBLE);

            fiveTimesBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            fiveTimesLine.setVisibility(View.INVISIBLE);
            kChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            kChartLine.setVisibility(View.INVISIBLE);
            weekKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_normal_color));
            weekKChartLine.setVisibility(View.INVISIBLE);

            monthKChartBt.setTextColor(resources.getColor(R.color.bottom_bar_title_checked_color));
            monthKChartLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the rise colour when value is above target, the fall colour when below, and the flat
     * colour when equal. Example: a high of 10.5 against a previous close of 10.2 gives the rise
     * colour. A NaN value fails both comparisons and so gets the flat colour.
     */
    public static int checkColor(double value,double target){
        int color = 0xff57bc3a;
        if (value > target){
            color = 0xffe94b4b;
        }else if (value < target){
            color = 0xff57bc3a;
        }else {
            color = 0xff7b7b7b;
        }

        return color;
    }

}
