/*
 * Runs a daily game in which the user guesses whether a stock index will rise or fall, and shows
 * the current period, the index quote, two article links, recent results and a ranking. Every
 * request is an async task given the shared handler, and each reply comes back to doMessage, which
 * picks a dealWith method by msg.what. Those methods fill views and store periodId, stockCode,
 * guessDate and titlePoints. A rise or fall click sets direction and requests points info and the
 * user's betting info; the betting reply opens the dialog, and its confirm button submits the bet.
 * A successful submit reloads basic info after one second.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.GuessFiveResultAdapter;
import cn.ralrator.live.adapter.GuessTopListAdapter;
import cn.ralrator.live.asyncTask.GuessBasicInfoAsyncTask;
import cn.ralrator.live.asyncTask.GuessEarnPointsAsyncTask;
import cn.ralrator.live.asyncTask.GuessGasAsyncTask;
import cn.ralrator.live.asyncTask.GuessPopInfoAsyncTask;
import cn.ralrator.live.asyncTask.GuessPopSubmitAsyncTask;
import cn.ralrator.live.asyncTask.StockQuotationBasicInfoAsyncTask;
import cn.ralrator.live.customview.TimerTextView;
import cn.ralrator.live.customview.devider.RecycleViewDivider;
import cn.ralrator.live.customview.dialog.GuessDialog;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.GuessBasicInfoModel;
import cn.ralrator.live.model.GuessOrderModel;
import cn.ralrator.live.model.GuessPopInfoModel;
import cn.ralrator.live.model.GuessResultModel;
import cn.ralrator.live.model.StockQuotationBasicInfo;
import cn.ralrator.live.protocol.to.GuessEarnPointsResponse;
import cn.ralrator.live.protocol.to.GuessGasStationResponse;
import cn.ralrator.live.protocol.to.GuessPopInfoResponse;
import cn.ralrator.live.protocol.to.GuessStockResponse;
import cn.ralrator.live.protocol.to.StockQuotationBasicInfoResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class GuessUpOrDownActivity extends BasicActivity implements View.OnClickListener{

    /**
     * One dialog instance, built lazily by createGuessDialog and reused for every bet, so its
     * listeners are attached only once.
     */
    private GuessDialog dialog;
    private TextView tvStockGuess,tvGuessDate,tvPersonUp,tvPersonDown,tvScoreUp,tvScoreDown,tvRateUp,tvRateDown;
    private TextView tvArticleTop,tvArticleBtm;
    private TimerTextView tvGuessDateStop;
    private GuessFiveResultAdapter adapterFiveResult;
    private GuessTopListAdapter adapterTopList;
    /**
     * periodId, stockCode and guessDate come from dealWithBasicInfo, direction from the rise/fall
     * click, and titlePoints from the earn-points reply; while any needed value is empty,
     * requestPopInfo and submitPopInfo send nothing.
     */
    private String periodId,stockCode,direction,guessDate,titlePoints;
    private LoadingView loadingView;
    private ImageView ivBack;
    private Toolbar toolbar;
    private TextView tvRule;
    private View viewShadow;
    /**
     * Page that both rule links open in WebViewActivity with sharing turned off.
     */
    private final String GUESS_RULE_URL = "https://act.guessgame.example/app/2017/app1123/gemerules.html";
    /**
     * Direction codes sent with betting requests; DIRECTION_UP also picks the dialog header in
     * showGuessDialog.
     */
    private final String DIRECTION_UP = "1";
    private final String DIRECTION_DOWN = "-1";
    /**
     * Set by dealWithBasicInfo from the remaining time; it starts false, so bets are refused until
     * the first basic-info reply reports a nonzero time.
     */
    private boolean isGuessOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_up_or_down);
        initView();
        // Articles are loaded once per creation, while basic info is loaded in onResume, so the
        // period refreshes each time the page comes back, for example after login.
        requestGuessGasStation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the page reloads the period, counts, results and ranking.
        requestBasicInfo();
        // 页面交互统计
        CowboyAgent.pageOn("GUESS_UP_DOWN", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面交互统计
        CowboyAgent.pageOff("GUESS_UP_DOWN", "0", "", "1");

    }

    /**
     * Binds the views and makes this activity their click listener, then fills each stat label
     * with "-" through its own format string, so the page shows placeholders until basic info
     * arrives.
     */
    private void initView() {
        loadingView = findViewById(R.id.lv_guess);
        ivBack = findViewById(R.id.iv_back_guess);
        ivBack.setOnClickListener(this);
        initToolbar();
        initScrollView();
        findViewById(R.id.tv_guess_rule).setOnClickListener(this);
        findViewById(R.id.ib_rise).setOnClickListener(this);
        findViewById(R.id.ib_fall).setOnClickListener(this);
        findViewById(R.id.tv_my_record_guess).setOnClickListener(this);
        initRecyclerViewResult();
        tvStockGuess = findViewById(R.id.tv_stock_index_number);
        tvGuessDate = findViewById(R.id.tv_guess_date);
        tvGuessDate.setText(String.format(getResources().getString(R.string.guess_date), "-"));
        tvGuessDateStop = findViewById(R.id.tv_guess_date_stop);
        tvGuessDateStop.setText(String.format(getResources().getString(R.string.guess_date_stop), "-"));
        tvPersonUp = findViewById(R.id.tv_person_up);
        tvPersonUp.setText(String.format(getResources().getString(R.string.guess_person), "-"));
        tvPersonDown = findViewById(R.id.tv_person_down);
        tvPersonDown.setText(String.format(getResources().getString(R.string.guess_person), "-"));
        tvScoreUp = findViewById(R.id.tv_score_up);
        tvScoreUp.setText(String.format(getResources().getString(R.string.guess_score), "-"));
        tvScoreDown = findViewById(R.id.tv_score_down);
        tvScoreDown.setText(String.format(getResources().getString(R.string.guess_score), "-"));
        tvRateUp = findViewById(R.id.tv_rate_up);
        tvRateUp.setText(String.format(getResources().getString(R.string.guess_ratio), "-"));
        tvRateDown = findViewById(R.id.tv_rate_down);
        tvRateDown.setText(String.format(getResources().getString(R.string.guess_ratio), "-"));
        tvArticleTop = findViewById(R.id.tv_article_top);
        // setFlags replaces all paint flags, so anti-aliasing has to be turned back on after
        // underlining the article link.
        tvArticleTop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvArticleTop.getPaint().setAntiAlias(true);
        tvArticleTop.setOnClickListener(this);
        tvArticleBtm = findViewById(R.id.tv_article_btm);
        tvArticleBtm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvArticleBtm.getPaint().setAntiAlias(true);
        tvArticleBtm.setOnClickListener(this);
        initRecyclerViewTopList();
    }

    /**
     * The toolbar starts with a fully transparent title and a hidden rule link; from then on the
     * scroll listener in initScrollView controls both.
     */
    private void initToolbar() {
        viewShadow = findViewById(R.id.view_shadow_guess);
        toolbar = (Toolbar) findViewById(R.id.toolbarGuessUpOrDown);
        toolbar.setTitle(R.string.guess_up_down);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.argb(0,0,0,0));
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvRule = findViewById(R.id.tv_rule_guess);
        tvRule.setOnClickListener(this);
        tvRule.setVisibility(View.GONE);
    }

    /**
     * Splits the scroll offset into three bands: up to 24dp, from 24dp to 128dp, and beyond. In
     * the top band only the floating back icon shows. In the middle band the toolbar fades in.
     * Beyond it the toolbar is solid white with a dark back icon and a shadow.
     */
    private void initScrollView() {
        NestedScrollView scrollView = findViewById(R.id.scroll_view_guess);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll depth, in dp, at which the toolbar becomes fully opaque.
                final float SCALE = 128f;
                float dp = v.getScrollY();
                // Top band: the floating back icon replaces the toolbar, and the toolbar, shadow
                // and rule link are hidden.
                if (dp <= Utils.dip2px(24f)) {
                    ivBack.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.argb(0,255,255,255));
                    toolbar.setTitleTextColor(Color.argb(0,255,255,255));
                    toolbar.setNavigationIcon(R.drawable.back_light_selector);
                    toolbar.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.GONE);
                    tvRule.setVisibility(View.GONE);
                } else if(dp > Utils.dip2px(24f) && dp <= Utils.dip2px(SCALE)){
                    ivBack.setVisibility(View.GONE);
                    // Alpha grows linearly with scroll. For example, at a density where 128dp is
                    // 256px, a scrollY of 128px gives 128/256*255 = 127.5, cast to 127, which is
                    // about half opacity for both the title and the background.
                    float alpha = (float) scrollY/Utils.dip2px(SCALE)*255;
                    toolbar.setNavigationIcon(R.drawable.back_light_selector);
                    toolbar.setTitleTextColor(Color.argb((int)alpha,0,0,0));
                    toolbar.setBackgroundColor(Color.argb((int) alpha,255,255,255));
                    toolbar.setVisibility(View.VISIBLE);
                    tvRule.setVisibility(View.VISIBLE);
                    viewShadow.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    tvRule.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.argb(255,255,255,255));
                    toolbar.setNavigationIcon(R.drawable.back_dark_selector);
                    toolbar.setTitleTextColor(Color.argb(255,0,0,0));
                    viewShadow.setVisibility(View.VISIBLE);
                }

            }
        });

}

    /**
     * Horizontal strip filled from the last-results list in dealWithBasicInfo.
     */
    private void initRecyclerViewResult() {
        RecyclerView rvResultFive = findViewById(R.id.rv_result_five_guess);
        rvResultFive.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvResultFive.setHasFixedSize(true);
        adapterFiveResult = new GuessFiveResultAdapter(this);
        rvResultFive.setAdapter(adapterFiveResult);
    }

    private void initRecyclerViewTopList() {
        RecyclerView rvTopList = findViewById(R.id.rv_top_list);
        rvTopList.setLayoutManager(new LinearLayoutManager(this));
        rvTopList.setHasFixedSize(true);
        // A 2dp transparent divider only adds spacing between ranking rows.
        rvTopList.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL,Utils.dip2px(2),R.color.transparent,false,0,0));
        adapterTopList = new GuessTopListAdapter(this);
        rvTopList.setAdapter(adapterTopList);
    }


    /**
     * The two rule views share one action, as do the two article links. Rise and fall share the
     * betting flow and differ only in the direction they set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guess_rule:
            case R.id.tv_rule_guess:
                goToGuessRuleAct();
                break;
            case R.id.iv_back_guess:
                onBackPressed();
                break;
            case R.id.ib_rise:
            case R.id.ib_fall:
                // An empty VALID_ID is treated as not logged in, so the login page opens instead
                // of a bet starting.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    startActivity(new Intent(GuessUpOrDownActivity.this, LoginActivity.class));
                } else {
                    if (isGuessOpen) {
                        // direction must be set before requestPopInfo, which sends nothing while
                        // direction is empty; the earn-points reply then supplies the dialog's
                        // title text.
                        requestEarnPoints();
                        direction = v.getId() == R.id.ib_rise ? DIRECTION_UP : DIRECTION_DOWN;
                        requestPopInfo();
                        // doMessage hides the loading view again when a reply with a status
                        // arrives.
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.guess_stop), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_my_record_guess:
                myRecordButtonClick();
                break;
            case R.id.tv_article_top:
            case R.id.tv_article_btm:
                // The tag holds the article URL set by dealWithGasStationResponse; until two
                // articles have loaded there is no tag, and the click does nothing.
                String url = (String) v.getTag();
                if(TextUtils.isEmpty(url)){
                    return;
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("shareAble",false);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles replies from all async tasks. A null status is reported as a connection error.
     * Status "1200" is success: the loading view is hidden and the reply goes to its dealWith
     * method by msg.what. Any other status hides the loading view and shows the server's
     * statusInfo.
     */
    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if (status == null) {
            Toast.makeText(GuessUpOrDownActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if (status.equals("1200")) {
            loadingView.setVisibility(View.GONE);
            if (msg.what == CowboyHandlerKey.GUESS_BASIC_INFO) {
                GuessStockResponse response = data.getParcelable("guess_basic_info");
                dealWithBasicInfo(response,statusInfo);
            } else if (msg.what == CowboyHandlerKey.GUESS_POP_INFO) {
                dealWithPopInfo((GuessPopInfoResponse) data.getParcelable("guess_pop_info"));
            } else if (msg.what == CowboyHandlerKey.GUESS_POP_SUBMIT) {
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
                // One second after a successful submit, basic info is fetched again, so the
                // counts, rate and ranking are reloaded after the bet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestBasicInfo();
                    }
                },1000);
            } else if(msg.what == CowboyHandlerKey.STOCK_QUOTATION_BASIC_INFO_ALL_HANDLER_KEY){
                dealWithStockIndex((StockQuotationBasicInfoResponse) data.getParcelable("response"));
            } else if(msg.what == CowboyHandlerKey.GUESS_GAS_STATION){
                dealWithGasStationResponse((GuessGasStationResponse)data.getParcelable("guess_gas_station"));
            } else if(msg.what == CowboyHandlerKey.GUESS_EARN_POINTS){
                GuessEarnPointsResponse response = data.getParcelable("guess_earn_points");
                dealWithEarnPointsResponse(response,statusInfo);
            }
        } else {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(GuessUpOrDownActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also called from onResume and after each submit, so it may run many times in one session;
     * each call starts a new task.
     */
    private void requestBasicInfo(){
        GuessBasicInfoAsyncTask guessBasicInfoAsyncTask = new GuessBasicInfoAsyncTask();
        guessBasicInfoAsyncTask.setHandler(handler);
        guessBasicInfoAsyncTask.execute();
    }

    /**
     * Sends nothing until basic info has set periodId and stockCode and a click has set direction.
     */
    private void requestPopInfo(){
        if (!TextUtils.isEmpty(periodId) && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(direction)) {
            GuessPopInfoAsyncTask guessPopInfoAsyncTask = new GuessPopInfoAsyncTask();
            guessPopInfoAsyncTask.setHandler(handler);
            guessPopInfoAsyncTask.setPeriodId(periodId);
            guessPopInfoAsyncTask.setSecurityId(stockCode);
            guessPopInfoAsyncTask.setDirection(direction);
            guessPopInfoAsyncTask.execute();
        }
    }

    /**
     * The parameter shadows the field; it receives the security id just taken from basic info.
     */
    private void requestIndexStock(String stockCode){
        if(!TextUtils.isEmpty(stockCode)){
            new StockQuotationBasicInfoAsyncTask(handler, stockCode).execute();
        }
    }

    private void requestGuessGasStation(){
        GuessGasAsyncTask guessGasAsyncTask = new GuessGasAsyncTask();
        guessGasAsyncTask.setHandler(handler);
        guessGasAsyncTask.execute();
    }

    /**
     * score is the user's input from the dialog; an empty score, or a missing period, stock or
     * direction, means no request is sent.
     */
    private void submitPopInfo(String score){
        if (!TextUtils.isEmpty(periodId) && !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(direction) && !TextUtils.isEmpty(score)) {
            GuessPopSubmitAsyncTask guessPopSubmitAsyncTask = new GuessPopSubmitAsyncTask();
            guessPopSubmitAsyncTask.setHandler(handler);
            guessPopSubmitAsyncTask.setPeriodId(periodId);
            guessPopSubmitAsyncTask.setSecurityId(stockCode);
            guessPopSubmitAsyncTask.setDirection(direction);
            guessPopSubmitAsyncTask.setIntegral(score);
            guessPopSubmitAsyncTask.execute();
        }
    }

    private void requestEarnPoints(){
        new GuessEarnPointsAsyncTask(handler).execute();
    }

    /**
     * A null response shows statusInfo and leaves all views as they were. The same response
     * carries the current period, the recent results and the ranking, and the two lists are handed
     * to their adapters even when the period model is null.
     */
    private void dealWithBasicInfo(GuessStockResponse response,String statusInfo){
        if (response == null) {
            showToast(statusInfo);
            return;
        }
        GuessBasicInfoModel model = response.getGamingPeriodSecurity();
        if (model != null) {
            // These values are reused later by requestPopInfo, submitPopInfo and the dialog title.
            guessDate = model.getBettingDate();
            periodId = model.getPeriodId();
            stockCode = model.getSecurityId();
            requestIndexStock(stockCode);
            tvGuessDate.setText(String.format(getResources().getString(R.string.guess_date), model.getBettingDate()));
            // An empty remaining time leaves isGuessOpen and the countdown unchanged. A
            // non-numeric value makes Long.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(model.getRemainTime())) {
                long remainTime = Long.valueOf(model.getRemainTime());
                // Zero means betting is closed: the date label switches to its stop text, the
                // countdown label shows the start text, and bets are refused.
                if (remainTime == 0) {
                    tvGuessDate.setText(String.format(getResources().getString(R.string.guess_today_stop), guessDate));
                    tvGuessDateStop.setText(getResources().getString(R.string.guess_start));
                    isGuessOpen = false;
                } else {
                    isGuessOpen = true;
                    // The countdown is reset on every refresh but started only if it is not
                    // already running.
                    tvGuessDateStop.setTimes(remainTime);
                    if (!tvGuessDateStop.isRun()) {
                        tvGuessDateStop.beginRun();
                    }
                }
            }
            tvPersonUp.setText(String.format(getResources().getString(R.string.guess_person), model.getUpUsers()));
            tvPersonDown.setText(String.format(getResources().getString(R.string.guess_person), model.getDownUsers()));
            tvScoreUp.setText(String.format(getResources().getString(R.string.guess_score), model.getUpIntegrals()));
            tvScoreDown.setText(String.format(getResources().getString(R.string.guess_score), model.getDownIntegrals()));
            tvRateUp.setText(String.format(getResources().getString(R.string.guess_ratio), model.getUpRate()));
            tvRateDown.setText(String.format(getResources().getString(R.string.guess_ratio), model.getDownRate()));
        }
        ArrayList<GuessResultModel> resultModels = response.getLastGamingPeriodSecurityList();
        adapterFiveResult.setModels(resultModels);
        ArrayList<GuessOrderModel> orderModels = response.getGamingPriodCattleList();
        adapterTopList.setModels(orderModels);
    }

    /**
     * The dialog opens only when the server returns the user's betting model. isGuessOpen is
     * checked again because a refresh between the click and this reply can close the game.
     */
    private void dealWithPopInfo(GuessPopInfoResponse response) {
        if (response != null) {
            GuessPopInfoModel model = response.getUserIsBetting();
            if(model != null){
                if(isGuessOpen) {
                    showGuessDialog(model);
                }else{
                    Toast.makeText(this, getResources().getString(R.string.guess_stop), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds two lines: the stock name, then price, change and change ratio separated by two
     * spaces each. For example, a name "Index", price "3200.5", change "12.3" and ratio "0.38"
     * give "Index\n3200.5  +12.3  +0.38%", with the up color. The price is drawn 2.3x and bold,
     * and the change through to the end 1.2x.
     */
    private void dealWithStockIndex(StockQuotationBasicInfoResponse response){
        if(response != null && !Utils.isListEmpty(response.getInfos())){
            StockQuotationBasicInfo info = (StockQuotationBasicInfo) response.getInfos().get(0);
            String stockName = info.getStockName();
            String currentPrice = info.getCurrentPrice();
            String px = info.getPxChg();
            String pxRatio = info.getPxChgRatio();
            // Gray is used when the change is empty or exactly zero; a positive change uses the up
            // color and a negative one the down color.
            int color = R.color.gray_color;
            if(!TextUtils.isEmpty(px)) {
                // A non-numeric change makes Float.valueOf throw NumberFormatException.
                float pxFloat = Float.valueOf(px);
                if (pxFloat > 0) {
                    px = "+" + px;
                    color = R.color.stock_up;
                } else if (pxFloat < 0) {
                    color = R.color.stock_down;
                }
            } else {
                // A missing change shows the no-data text and keeps the gray color.
                px = getResources().getString(R.string.quo_no_data);
            }
            if(TextUtils.isEmpty(stockName)){
                stockName = getResources().getString(R.string.quo_no_data);
            }
            if(TextUtils.isEmpty(currentPrice)) {
                currentPrice = getResources().getString(R.string.quo_no_data);
            }
            // A missing ratio stays empty, so the line ends after the change and its two spaces,
            // with no percent sign.
            if(!TextUtils.isEmpty(pxRatio)){
                if(Float.valueOf(pxRatio) > 0){
                    pxRatio = "+" + pxRatio;
                }
                pxRatio = pxRatio + "%";
            }
            String content = stockName + "\n" + currentPrice + "  " + px + "  " + pxRatio;
            SpannableString ss = new SpannableString(content);
            // The color span starts at the first occurrence of the price, so the stock name itself
            // is never colored.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, color)), content.indexOf(currentPrice), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The enlarged span starts at the end of the name, so it covers the newline as well as
            // the price.
            ss.setSpan(new RelativeSizeSpan(2.3f), stockName.length(), content.indexOf(currentPrice) + currentPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), stockName.length(), content.indexOf(currentPrice) + currentPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search for px starts after the price, so a px that also appears inside the price
            // string does not start this span early. Example: price "12.0" and px "2.0" start the
            // span at the change.
            ss.setSpan(new RelativeSizeSpan(1.2f), content.indexOf(px, content.indexOf(currentPrice) + currentPrice.length()), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStockGuess.setText(ss);
        }
    }

    /**
     * The article links are filled only when exactly two messages arrive; with any other count
     * they keep their layout text and get no URL tag.
     */
    private void dealWithGasStationResponse(GuessGasStationResponse response){
        if(response != null && !Utils.isListEmpty(response.getMessageList())){
            ArrayList<GuessBasicInfoModel> articles = response.getMessageList();
            if (articles.size() == 2) {
                tvArticleTop.setText(articles.get(0).getMessage());
                tvArticleTop.setTag(articles.get(0).getMessageUrl());
                tvArticleBtm.setText(articles.get(1).getMessage());
                tvArticleBtm.setTag(articles.get(1).getMessageUrl());
            }
        }
    }

    /**
     * The title is stored and pushed into the dialog here, and showGuessDialog sets it again. This
     * way the title shows whichever of the earn-points and betting-info replies arrives first.
     */
    private void dealWithEarnPointsResponse(GuessEarnPointsResponse response, String statusInfo){
        if (response == null) {
            showToast(statusInfo);
            return;
        }
        titlePoints = response.getTittle();
        createGuessDialog();
        dialog.setTitleEarnPoints(titlePoints);
    }

    /**
     * Creates the dialog and attaches its two listeners only on the first call; later calls reuse
     * the same instance.
     */
    private void createGuessDialog(){
        if (dialog == null) {
            dialog = new GuessDialog();
            dialog.setOnConfirmBtnClickListener(new GuessDialog.OnConfirmBtnClickListener() {
                @Override
                public void OnConfirmBtnClick(View v,String score) {
                    //发起投票按钮
                    submitPopInfo(score);
                    // The input is cleared before the dialog closes, so the next bet starts with
                    // an empty score field.
                    dialog.setConfirmBtnEnable(false);
                    dialog.cleanEtScoreInput();
                    dialog.setConfirmBtnEnable(true);
                    dialog.getDialog().dismiss();
                }
            });
            dialog.setOnEarnPointsBtnClickListener(new GuessDialog.OnEarnPointsBtnClickListener() {
                @Override
                public void OnEarnPointsBtnClick(View v) {
                    //赚积分的按钮
                    openAct(ScoreActivity.class);
                    // The dialog is closed after opening the score page, and the click is recorded
                    // under guess_earn_score.
                    dialog.getDialog().dismiss();
                    UmengStatistics(ClickEnum.guess_earn_score);
                }
            });
        }
    }

    /**
     * The header is enabled only for an up guess. The title shows the betting date from basic
     * info, and the user's points and current rate come from the betting-info model.
     */
    private void showGuessDialog(GuessPopInfoModel model){
        createGuessDialog();
        dialog.setPopHeaderEnable(DIRECTION_UP.equals(direction)?true:false);
        dialog.setPopTitle(guessDate);
        dialog.setPopScore(model.getUserIntegral());
        dialog.setCurrentRate(model.getCurrentRate());
        dialog.setTitleEarnPoints(titlePoints);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Without a VALID_ID the record button opens the login page instead.
     */
    private void myRecordButtonClick() {
        Class myActivity;
        if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            myActivity = LoginActivity.class;
        } else {
            myActivity = GuessRecordActivity.class;
        }
        startActivity(new Intent(this,myActivity));
    }


    private void goToGuessRuleAct(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("shareAble",false);
        intent.putExtra("url",GUESS_RULE_URL);
        startActivity(intent);
    }

    /**
     * After finishing, MainActivity is started whenever CowboySetting.isActive is false.
     */
    @Override
    public void finish() {
        super.finish();
        if(!CowboySetting.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
