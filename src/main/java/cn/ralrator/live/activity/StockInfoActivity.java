/*
 * Shows the detail screen for one security: a quote header, a five-slot chart area, a pager of
 * information pages, a more-info popup and a bottom bar for asking, following and setting alerts.
 * The intent supplies the code and name; onCreate builds the views and fragments, and onPostResume
 * shows the chart slot stored in CowboySetting.currentStockIndex, requests its data and starts the
 * polling timers that onPause cancels. Network tasks report through the inherited handler, and
 * doMessage routes each message by its what key to a dealWith method that updates fields and
 * views. Codes starting with "zs" get one pager page, no more-info popup, no analysis rows and no
 * index-tool request.
 */
package cn.ralrator.live.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.F10Fragment;
import cn.ralrator.live.activity.fragment.FinancialFragment;
import cn.ralrator.live.activity.fragment.FundFragment;
import cn.ralrator.live.activity.fragment.NewsFragment;
import cn.ralrator.live.activity.fragment.PlacardFragment;
import cn.ralrator.live.activity.fragment.SmallFiveTimesFragment;
import cn.ralrator.live.activity.fragment.SmallKLineFragment;
import cn.ralrator.live.activity.fragment.SmallTimeFragment;
import cn.ralrator.live.activity.fragment.StockViewFragment;
import cn.ralrator.live.adapter.AlphaProductPagerAdapter;
import cn.ralrator.live.adapter.StockInfoPopAdapter;
import cn.ralrator.live.askStock.AskStockNewActivity;
import cn.ralrator.live.asyncTask.StockFiveTimesAsyncTask;
import cn.ralrator.live.asyncTask.StockKLineAsyncTask;
import cn.ralrator.live.asyncTask.StockMonthLineAsyncTask;
import cn.ralrator.live.asyncTask.StockQuoMinAsyncTask;
import cn.ralrator.live.asyncTask.StockQuoQuoteAsyncTask;
import cn.ralrator.live.asyncTask.StockQuoSnapshotAsyncTask;
import cn.ralrator.live.asyncTask.StockSingleAsyncTask;
import cn.ralrator.live.asyncTask.StockWeekLineAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.constant.StockQuotationBasicInfoType;
import cn.ralrator.live.customview.AppBarStateChangeListener;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.BaseActiveModel;
import cn.ralrator.live.model.CompanyRes;
import cn.ralrator.live.model.TpeInfo;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.SnapshotResponse;
import cn.ralrator.live.protocol.to.StockCommentsResponse;
import cn.ralrator.live.protocol.to.StockQuoSnapshotResponse;
import cn.ralrator.live.quotes.historyPoint.IndexStatusAsync;
import cn.ralrator.live.quotes.historyPoint.IndexStatusResponse;
import cn.ralrator.live.quotes.historyPoint.model.IndexTools;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as the click listener for most of its own views and as the listener of the chart radio
 * group; both callbacks switch on view ids, so a new clickable view needs a case here or must
 * carry an IndexTools tag for the default branch.
 */
public class StockInfoActivity extends BasicActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    //友盟Tab点击事件
    private final ClickEnum[] UMENG_TABS = new ClickEnum[]{

            ClickEnum.stock_view,
            ClickEnum.stock_news,
            ClickEnum.stock_announcement,
            ClickEnum.stock_funds,
            ClickEnum.stock_f10,
            ClickEnum.stock_research_report,
            ClickEnum.stock_finance
    };

    /**
     * Children of this group are expected in the same order as the mFragments slots, because
     * onPostResume casts the child at CowboySetting.currentStockIndex to RadioButton and checks
     * it.
     */
    private RadioGroup rgStockTabs;
    private ConstraintLayout remindGuide;
    private Toolbar toolbar;
    //股票信息动画
    private ObjectAnimator animatorRefresh;

    private LinearLayout llStockDetailBase;
    private TextView tv_stock_detail_base, tv_stock_detail_active;
    private TextView tv_stock_detail_base_rank, tv_stock_detail_active_rank;

    /**
     * Raw code from the intent, kept with any "zs" prefix because every request sends it as is;
     * stockCodeShow is the same code without "zs" and is only used in titles and by the placard
     * page.
     */
    private String stockCode = "";
    private String stockCodeShow = "";
    /**
     * Filled in initFragmentIndicator. Slots 0..4 correspond to the radio buttons and to
     * CowboySetting.currentStockIndex.
     */
    private Fragment[] mFragments;
    /**
     * Positional fields of the last quote snapshot. setStockQutationBasicInfo reads indices 2 to
     * 6, 8, 9 and 11 to 13, plus 14 when the array is longer than 14; the field stays null until
     * the first successful snapshot.
     */
    private String[] stockSnapShotArray;
    /**
     * Formatted by setStockQutationBasicInfo and passed on to the alert screen by
     * goStockWarningAct; they keep the last value shown, so before any snapshot arrives they are
     * empty strings.
     */
    String stockCurrentPrice = "";
    String stockFluctuate = "";
    String stockFluctuateRate = "";
    private AutofitTextView stockPriceView, tvStockPriceRatio, stockOpenView, stockCloseView, stockMaxView,
            stockMinView, turnVolumeView, turnoverRateView;
    private TextView stockVolumeView, swingView;
    private TextView stockSuspendTip;
    private String stockName;
    /**
     * Set from the intent prefix, set again in onPostResume and overwritten by every successful
     * snapshot through isZsStock(); it decides whether pankou data is requested and whether
     * turnover shows "--".
     */
    public boolean isZsStock;
    private LinearLayout btnContainer;
    private LinearLayout container;
    private ImageView btn_stock_open;
    private FragmentManager fragmentManager;
    /**
     * Snapshot polling timer. The three timers are each replaced, never reused, in their create
     * methods, because a cancelled java.util.Timer cannot schedule again; the cancel methods set
     * the fields to null and the create methods null-check before cancelling.
     */
    private Timer stockInfoUpdateTimer = new Timer();


    private Timer timesTimer = new Timer();

    private Timer pankouTimer = new Timer();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Follow state taken from the single-stock response and flipped by the follow and unfollow
     * responses; it picks the tvPersonStock look, the branch of clickConcernStock and whether
     * goStockWarningAct opens the alert screen.
     */
    private boolean isStockConcerned;
    /**
     * Set only by the confirm button of showPromptDialog; when the follow request then succeeds,
     * dealWithConcernStockResponse clears it and calls goStockWarningAct again, so the user lands
     * on the alert screen after one tap.
     */
    private boolean isSetRemindConcernStock = false;
    /**
     * Reused argument for the alert-cancel request; it is cleared before each use so it holds
     * exactly the current code.
     */
    private List<String> stockCodes = new ArrayList<>();
    private AlertDialog dialogStockInfo;
    /**
     * Price and change line built from the snapshot array; the toolbar shows it whenever the app
     * bar is not fully expanded.
     */
    private String subTitle;
    /**
     * Built lazily on first show and then reused; popAdapter is created together with it, and the
     * grid request is only sent from showStockInfoPopupWindow after that creation.
     */
    private PopupWindow popupWindow;
    private StockInfoPopAdapter popAdapter;
    private LinearLayout rlAskAndConcern;
    private TextView tvPersonStock;
    //大盘指数产品承接位
    private ConstraintLayout mClIndexProductEnter;
    private ImageView mIvIndexProductEnter;
    private TextView mTvIndexProductEnter;
    private View mVLHistoryPointEnterBtm;
    //大盘指数开关
    private boolean indexStatus = true;
    /**
     * Pager page to open first, parsed from the STOCK_INFO_F10_TAB extra and clamped to 0..6;
     * initF10Tab only applies it when the pager has that many pages.
     */
    private int mSelectedTab = 0;
    //标的状态
    private String mStockStatus = null;

    /**
     * The order is required: the intent must be read before initView and initF10Tab use stockCode,
     * and initFragmentIndicator must fill mFragments before requestStockQuoMin looks at slot 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail_info);
        setIntentInfo();
        fragmentManager = getSupportFragmentManager();
        initView();
        initFragmentIndicator();
        requestStockQuoMin();
        //请求股票基础信息
        requestQuoSnapshot();
    }

    /**
     * Known ids have their own case; any other view that reaches the default branch is cast to an
     * IndexTools tag, which is what the buttons made by addProductIndexEnterView carry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diamondView:

                // An empty CowboySetting.VALID_ID sends the user to the login screen instead of
                // the target screen; the click is logged in both cases.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    JumpEnum.INSTANCE.goLoginAct();
                } else {
                    JumpEnum.INSTANCE.goDiamondAct(stockCode);
                }
                UmengStatistics(ClickEnum.stockIndexDiamond);

                break;
            case R.id.shortStrategyView:
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    JumpEnum.INSTANCE.goLoginAct();
                } else {
                    JumpEnum.INSTANCE.goShortStrategyAct(stockCode);
                }
                UmengStatistics(ClickEnum.stockIndexShortStrategy);
                break;
            case R.id.marketView:
                JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
                break;
            case R.id.btn_stock_open:
                // The stored flag is read fresh, then the icon and visibility are set for its
                // opposite and the opposite is saved, so each tap flips the state. Example: stored
                // true gives the close icon, saves false and sets the container GONE.
                indexStatus = CowboySharedPreferences.getInstance(this)
                        .getBoolean("indexStatus", true);
                ((ImageView) v)
                        .setImageResource(indexStatus ?
                                R.mipmap.stock_index_product_close :
                                R.mipmap.stock_index_product_open);
                CowboySharedPreferences.getInstance(this)
                        .putBoolean("indexStatus", !indexStatus);
                container.setVisibility(!indexStatus ? View.VISIBLE : View.GONE);
                break;
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.tv_ask:
                askStock();
                UmengStatistics(ClickEnum.stock_ask_stock);
                break;
            case R.id.tv_person_stock:
                clickConcernStock();
                break;
            case R.id.stock_view_layout:
                // A tap on the chart area also dismisses the first-run guide for good by saving
                // "stock_remind_guide" as true, then opens the full quote screen.
                CowboySharedPreferences.getInstance(this).putBoolean("stock_remind_guide", true);
                remindGuide.setVisibility(View.GONE);
                goToStockDetailAct();
                UmengStatistics(ClickEnum.stock_click_quotes);
                break;
            case R.id.ll_btn_open:
                toggleStockInfoMorePopupWindow(v);
                break;
            case R.id.stock_remind_guide:
                CowboySharedPreferences.getInstance(this).putBoolean("stock_remind_guide", true);
                remindGuide.setVisibility(View.GONE);
                break;
            case R.id.tv_remind:
                goStockWarningAct();
                break;
            case R.id.clIndexProductEnterStockInfo:
                // The tag is the TpeInfo stored by dealWithStockSingleResponse; only product type
                // "80006" leads anywhere, any other type or a missing tag makes the tap do
                // nothing.
                if (v.getTag() != null) {
                    TpeInfo tpeInfo = (TpeInfo) v.getTag();
                    if (!TextUtils.isEmpty(tpeInfo.getProductType())) {
                        switch (tpeInfo.getProductType()) {
                            case "80006":
                                JumpEnum.INSTANCE.goBandKingDetailAct(stockCode,null,"");
                                UmengStatistics(ClickEnum.stockInfoActHistoryPointEnter);
                                break;
                        }
                    }
                }
                break;
            case R.id.rl_stock_detail_base:
                // Both analysis rows open the same screen and are told apart only by the product
                // type string passed first, "80004" or "80005".
                JumpEnum.INSTANCE.goStockBaseAct("80004",stockCode,null);
                UmengStatistics(ClickEnum.stockInfoValueAnalysisEnter);
                break;
            case R.id.rl_stock_detail_active:
                JumpEnum.INSTANCE.goStockBaseAct("80005",stockCode,null);
                UmengStatistics(ClickEnum.stockInfoStockAnalysisEnter);
                break;
            default:
                // Two steps: the product type picks a tab number, then the number picks the target
                // and the logged event. Example: "80003" gives tab 4 and opens market research; an
                // unknown type leaves tab at -1 and no case runs.
                String productType = ((IndexTools) v.getTag()).getProductType();
                if (TextUtils.isEmpty(productType)) return;
                int tab = -1;
                switch (productType) {
                    case "80001":
                        tab = 0;
                        break;
                    case "80002":
                        tab = 1;
                        break;
                    case "80004":
                        tab = 2;
                        break;
                    case "80005":
                        tab = 3;
                        break;
                    case "80003":
                        tab = 4;
                        break;
                    case "80006":
                        tab = 5;
                        break;
                }

                switch (tab) {
                    case 0:
                        JumpEnum.INSTANCE.goRisingPointDetailAct(stockCode,null,"");
                        UmengStatistics(ClickEnum.stock_info_history_point );
                        break;
                    case 1:
                        JumpEnum.INSTANCE.goPositionStockDetailAct(stockCode,null,null);
                        UmengStatistics(ClickEnum.stock_info_holding_line);
                        break;
                    case 2:
                        JumpEnum.INSTANCE.goStockBaseAct(productType,stockCode,null);
                        UmengStatistics(ClickEnum.stock_info_value_analysis);
                        break;
                    case 3:
                        JumpEnum.INSTANCE.goStockBaseAct(productType,stockCode,null);
                        UmengStatistics(ClickEnum.stock_info_stock_analysis);
                        break;
                    case 4:
                        JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
                        UmengStatistics(ClickEnum.stock_info_market_search);
                        break;
                    case 5:
                        JumpEnum.INSTANCE.goBandKingDetailAct(stockCode,null,"");
                        UmengStatistics(ClickEnum.stockInfoActBuySellPoint);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When CowboySetting.isActive is false, MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP so leaving this screen lands on the main screen; finish() then
        // closes this activity in either case.
        super.onBackPressed();

        if (!CowboySetting.isActive) {
            Intent intent = new Intent(StockInfoActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        // The single-stock request on every resume refreshes the name, follow state, product entry
        // and analysis rows each time the user returns; isShowDetail is reset here after
        // goToStockDetailAct set it.
        super.onResume();
        asyncTaskStockSingle(stockCode);
        CowboySetting.isShowDetail = false;

        CowboyAgent.pageOn("STOCK_STOCK", stockCode, "", "1");

        // Unlike the click toggle in onClick, the icon and visibility here follow the stored value
        // directly: true shows the open icon and a visible container.
        indexStatus = CowboySharedPreferences.getInstance(this)
                .getBoolean("indexStatus", true);
        btn_stock_open.setImageResource(indexStatus ?
                R.mipmap.stock_index_product_open :
                R.mipmap.stock_index_product_close);
        container.setVisibility(indexStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops every polling timer so no requests are sent while the screen is paused;
        // onPostResume recreates the ones that apply to the current chart slot.
        timerScheduleCancel();
        fenshiTimerScheduleCancel();
        CowboyAgent.pageOff("STOCK_STOCK", stockCode, "", "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // CowboySetting.currentStockIndex is shared state, so it is reset to slot 0 for the next
        // detail screen; the popup is dismissed so its window does not outlive the activity.
        CowboySetting.currentStockIndex = 0;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads code, name and optional start page from the intent. Example: "zs000001" gives
     * stockCodeShow "000001" and isZsStock true; a page extra of "9" is clamped back to 0.
     */
    private void setIntentInfo() {
        Intent intent = getIntent();
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);


        if (!TextUtils.isEmpty(stockCode)) {
            stockCodeShow = stockCode.replace("zs", "");
        }
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        isZsStock = !TextUtils.isEmpty(stockCode) && stockCode.startsWith("zs");
        String f10Tab = intent.getStringExtra(CowboyTransDocument.STOCK_INFO_F10_TAB);
        //解析应该选中哪个tab
        if (!TextUtils.isEmpty(f10Tab)) {
            // The extra must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException for anything else.
            mSelectedTab = Integer.parseInt(f10Tab);
        }
        if (mSelectedTab > 6 || mSelectedTab < 0) {
            mSelectedTab = 0;
        }
    }

    private void initView() {
        // The title is "name(code)" with the "zs" prefix removed, or empty when no name came with
        // the intent; dealWithStockSingleResponse replaces it once the server name arrives.
        initToolbar(TextUtils.isEmpty(stockName) ? "" : stockName + "(" + stockCodeShow + ")");
        // The guide overlay shows until "stock_remind_guide" has been saved as true, which happens
        // when the overlay or the chart area is tapped.
        boolean stockguide = CowboySharedPreferences.getInstance(this).getBoolean("stock_remind_guide");
        remindGuide = findViewById(R.id.stock_remind_guide);
        remindGuide.setOnClickListener(this);
        if (stockguide) {
            remindGuide.setVisibility(View.GONE);
        } else {
            remindGuide.setVisibility(View.VISIBLE);
        }
        stockPriceView = findViewById(R.id.stock_price);
        tvStockPriceRatio = findViewById(R.id.tvStockPriceRatio);
        stockOpenView = findViewById(R.id.open_price_view);
        stockCloseView = findViewById(R.id.close_price_view);
        stockMaxView = findViewById(R.id.max_price_view);
        stockMinView = findViewById(R.id.min_price_view);
        stockVolumeView = findViewById(R.id.stock_volume_view);
        turnVolumeView = findViewById(R.id.turn_volume_view);
        turnoverRateView = findViewById(R.id.turnover_rate_view);
        swingView = findViewById(R.id.swing_view);
        stockSuspendTip = findViewById(R.id.stock_suspened_tip);
        final ImageView btn_open = findViewById(R.id.btn_open);
        final LinearLayout ll_btn_open = findViewById(R.id.ll_btn_open);
        // The listener is attached before the clickable flag is set below, because
        // setOnClickListener makes the view clickable again; this order lets "zs" codes keep the
        // row unclickable so the popup cannot open.
        ll_btn_open.setOnClickListener(this);
        if (isZsStock) {
            btn_open.setVisibility(View.INVISIBLE);
            ll_btn_open.setClickable(false);
        } else {
            btn_open.setVisibility(View.VISIBLE);
            ll_btn_open.setClickable(true);
        }
        initTabButton();
        initF10Tab();
        // Called with null before any data exists: only the price view is made visible, since with
        // no response and no snapshot array none of the other branches applies.
        setStockQutationBasicInfo(null);

        FrameLayout stockViewFragment = findViewById(R.id.stock_view_layout);
        stockViewFragment.setOnClickListener(this);
        //底部ask和concern

        rlAskAndConcern = findViewById(R.id.llAskAndConcern);
        TextView tvAsk = findViewById(R.id.tv_ask);
        tvAsk.setOnClickListener(this);
        tvPersonStock = findViewById(R.id.tv_person_stock);
        tvPersonStock.setOnClickListener(this);
        TextView tvRemind = findViewById(R.id.tv_remind);
        tvRemind.setOnClickListener(this);

        btnContainer = findViewById(R.id.btnContainer);
        container = findViewById(R.id.container);
        btn_stock_open = findViewById(R.id.btn_stock_open);
        btn_stock_open.setOnClickListener(this);

        LinearLayout llShortcutBtn = findViewById(R.id.llShortcutBtn);
        llShortcutBtn.setVisibility(View.GONE);
        TextView marketView = findViewById(R.id.marketView);
        TextView shortStrategyView = findViewById(R.id.shortStrategyView);
        TextView diamondView = findViewById(R.id.diamondView);
        marketView.setOnClickListener(this);
        shortStrategyView.setOnClickListener(this);
        diamondView.setOnClickListener(this);
        // "zs" codes hide the index-tool buttons and show the shortcut row only for the three
        // listed codes; every other code requests the index-tool list, whose response sets
        // btnContainer again.
        if (stockCode.startsWith("zs")) {
            btnContainer.setVisibility(View.GONE);
            if (stockCode.equals("zs000001") || stockCode.equals("zs399001") || stockCode.equals("zs399006")) {
                llShortcutBtn.setVisibility(View.VISIBLE);
            } else {
                llShortcutBtn.setVisibility(View.GONE);
            }
        } else {
            requestIndexStatus();
            btnContainer.setVisibility(View.VISIBLE);
        }
        mClIndexProductEnter = findViewById(R.id.clIndexProductEnterStockInfo);
        mClIndexProductEnter.setOnClickListener(this);
        mIvIndexProductEnter = findViewById(R.id.ivIndexProductStockInfo);
        mTvIndexProductEnter = findViewById(R.id.atvIndexProductStockInfo);
        // Entry text auto-sizes uniformly between 4 and 14 dp in 2 dp steps so the message fits
        // the fixed entry box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTvIndexProductEnter, 4, 14, 2, TypedValue.COMPLEX_UNIT_DIP);
        mVLHistoryPointEnterBtm = findViewById(R.id.vlHistoryPointBtmLine);
        //个股分析入口,指数不展示
        llStockDetailBase = findViewById(R.id.llStockDetailBase);

        // Both rows go through onClick; the row container keeps its layout visibility until the
        // single-stock response shows it for normal codes and hides it for "zs" codes.
        findViewById(R.id.rl_stock_detail_base).setOnClickListener(this);
        findViewById(R.id.rl_stock_detail_active).setOnClickListener(this);

        tv_stock_detail_base = findViewById(R.id.tv_stock_detail_base);
        tv_stock_detail_base_rank = findViewById(R.id.tv_stock_detail_base_rank);
        tv_stock_detail_active = findViewById(R.id.tv_stock_detail_active);
        tv_stock_detail_active_rank = findViewById(R.id.tv_stock_detail_active_rank);
    }

    /**
     * The app-bar listener clears the subtitle when fully expanded and shows subTitle otherwise;
     * fully collapsed also hides the guide and slides the bottom bar away, and expanded slides it
     * back.
     */
    private void initToolbar(String title) {
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    toolbar.setSubtitle("");
                    setBottomBarAction(true);
                } else if (state == State.COLLAPSED) {
                    toolbar.setSubtitle(subTitle);
                    remindGuide.setVisibility(View.GONE);
                    setBottomBarAction(false);
                } else {
                    toolbar.setSubtitle(subTitle);
                }
            }
        });
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setSubtitle("");
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ImageView iv_refresh = findViewById(R.id.iv_refresh);
        // The animator is built once on the first tap and reused; a tap during the two full turns
        // over 2000 ms does not restart it, but every tap still sends a snapshot request and logs
        // the click.
        iv_refresh.setOnClickListener(v -> {
            if (animatorRefresh == null) {
                animatorRefresh = ObjectAnimator.ofFloat(iv_refresh, "rotation", 0f, 720f);
                animatorRefresh.setDuration(2000);

            }
            if (!animatorRefresh.isRunning()) {
                animatorRefresh.start();
            }
            requestQuoSnapshot();
            UmengStatistics(ClickEnum.stock_refresh);
        });
    }

    /**
     * Empty or "zs" codes get a scrollable strip with only the view page; other codes get fixed
     * tabs over seven pages. Titles are matched to pages by position, so R.array.stockF10TabTitles
     * must follow the initFragment order.
     */
    private void initF10Tab() {
        TabLayout tabLayoutStockInfo = findViewById(R.id.tabLayoutStockInfo);

        ArrayList<String> titles = null;

        if (TextUtils.isEmpty(stockCode) || stockCode.startsWith("zs")) {
            tabLayoutStockInfo.setTabMode(TabLayout.MODE_SCROLLABLE);
            initFragment(true);
            titles = getStockTabTitles(true);
        } else {
            tabLayoutStockInfo.setTabMode(TabLayout.MODE_FIXED);
            initFragment(false);
            titles = getStockTabTitles(false);
        }

        ViewPager viewPagerStockInfo = findViewById(R.id.viewPagerStockInfo);

        AlphaProductPagerAdapter pagerAdapter = new AlphaProductPagerAdapter(fragmentManager, fragments, titles);
        viewPagerStockInfo.setAdapter(pagerAdapter);
        tabLayoutStockInfo.setupWithViewPager(viewPagerStockInfo);
        setIndicator(tabLayoutStockInfo, getPx(2), getPx(2));
        tabLayoutStockInfo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UmengStatistics(UMENG_TABS[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The start page is applied only when it exists; for a "zs" code only page 0 exists, so
        // any other request stays on page 0.
        if (mSelectedTab < fragments.size()) viewPagerStockInfo.setCurrentItem(mSelectedTab);
    }

    /**
     * The parameter shadows the field of the same name. The view page is always added first; "zs"
     * codes stop there, others get six more pages.
     */
    private void initFragment(boolean isZsStock) {

        Fragment stockViewFragment = StockViewFragment.newInstance(stockCode, stockName);
        fragments.add(stockViewFragment);
        if (isZsStock) return;
        //资讯
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.setData(stockCode, stockName, this.getString(R.string.news_title));
        //公告
        PlacardFragment placardFragment = new PlacardFragment();
        placardFragment.setData(stockCode, stockName, stockCodeShow);
        //资金
        FundFragment fundFragment = new FundFragment();
        fundFragment.setStockCode(stockCode);
        //F10
        F10Fragment f10Fragment = new F10Fragment();
        f10Fragment.setData(stockCode, stockName);
        //研报
        NewsFragment paperFragment = new NewsFragment();
        paperFragment.setData(stockCode, stockName, this.getString(R.string.paper));
        //财务
        FinancialFragment financialFragment = new FinancialFragment();
        financialFragment.setData(stockCode, stockName);


        // The add order fixes pager positions 1 to 6: news, announcements, funds, F10, research
        // reports, finance; UMENG_TABS and the title array depend on it.
        fragments.add(newsFragment);
        fragments.add(placardFragment);
        fragments.add(fundFragment);
        fragments.add(f10Fragment);
        fragments.add(paperFragment);
        fragments.add(financialFragment);
    }

    /**
     * Looks up the five chart fragments declared in the layout. Slot 0 is cast to
     * SmallTimeFragment, slot 1 to SmallFiveTimesFragment and slots 2 to 4 to SmallKLineFragment
     * for the day, week and month requests; placeView and the radio buttons use the same indices.
     */
    private void initFragmentIndicator() {
        mFragments = new Fragment[5];
        mFragments[0] = fragmentManager.findFragmentById(R.id.samll_fragment_times);
        mFragments[1] = fragmentManager.findFragmentById(R.id.samll_fragment_five_times);
        mFragments[2] = fragmentManager.findFragmentById(R.id.samll_fragment_k_line);
        mFragments[3] = fragmentManager.findFragmentById(R.id.samll_fragment_week_line);
        mFragments[4] = fragmentManager.findFragmentById(R.id.samll_fragment_month_line);
    }

    private void initTabButton() {
        rgStockTabs = findViewById(R.id.rg_tab_stock_info);
        rgStockTabs.setOnCheckedChangeListener(this);
    }

    /**
     * 处理报价部分（除分时图）
     *
     * @param response
     */
    public void setStockQutationBasicInfo(StockQuoSnapshotResponse response) {

        // Branches are tried in order: a response trading status of suspension, not listed or
        // delisting; then a snapshot array of at least 14 fields; then a response with only the
        // previous close. A non-null response always saves its status for the alert screen.
        stockPriceView.setVisibility(View.VISIBLE);

        if (response != null) {
            mStockStatus = response.getStatus();
        }

        if (response != null && response.getTradingStatusType() == StockQuotationBasicInfoType.SUSPENSION) {
            // For these status cases the header shows the raw previous close through
            // setStockShortInfo, while stockCurrentPrice keeps the two-decimal form that
            // goStockWarningAct passes on.
            stockCurrentPrice = CowboyMathUtil.getStrByPrecisionUp(response.getPreClose(), 2);
            setStockShortInfo(response.getPreClose(), StockQuotationBasicInfoType.SUSPENSION.getDescription());
        } else if (response != null && response.getTradingStatusType() == StockQuotationBasicInfoType.NOT_LISTED) {
            String preClose = response.getPreClose();
            stockCurrentPrice = CowboyMathUtil.getStrByPrecisionUp(preClose, 2);
            setStockShortInfo(preClose, StockQuotationBasicInfoType.NOT_LISTED.getDescription());
            // setStockShortInfo has just put "--" in the close view; a non-empty previous close
            // then overwrites it with num2percent of its value.
            if (!TextUtils.isEmpty(preClose)) {
                double preClosePrice = Double.parseDouble(preClose);
                stockCloseView.setText(CowboyMathUtil.num2percent(preClosePrice));
            }
        } else if (response != null && response.getTradingStatusType() == StockQuotationBasicInfoType.DELISTING) {
            stockCurrentPrice = CowboyMathUtil.getStrByPrecisionUp(response.getPreClose(), 2);
            setStockShortInfo(response.getPreClose(), StockQuotationBasicInfoType.DELISTING.getDescription());
        } else if (stockSnapShotArray != null && stockSnapShotArray.length >= 14) {
            // Field 11 is the change and gives the text color; the sign of field 12 decides the
            // prefix. Example: field 12 "1.20" adds "+" to both values, "-1.20" keeps its own
            // minus sign and "0" adds nothing.
            int color = CowboyMathUtil.getStockShowColorByRadio(this, stockSnapShotArray[11]);
            stockPriceView.setTextColor(color);
            tvStockPriceRatio.setTextColor(color);
            if (Float.parseFloat(stockSnapShotArray[12]) > 0) {
                stockFluctuate = "+" + CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[11], 2);
                stockFluctuateRate = "+" + CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[12], 2) + "%";
            } else if (Float.parseFloat(stockSnapShotArray[12]) < 0) {
                stockFluctuate = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[11], 2);
                stockFluctuateRate = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[12], 2) + "%";
            } else if (Float.parseFloat(stockSnapShotArray[12]) == 0) {
                stockFluctuate = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[11], 2);
                stockFluctuateRate = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[12], 2) + "%";
            }
            tvStockPriceRatio.setText(stockFluctuate + "   " + stockFluctuateRate);
            // Field 6 is shown as the price; the subtitle joins price, change and rate with five
            // spaces between them.
            stockCurrentPrice = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[6], 2);
            stockPriceView.setText(stockCurrentPrice);
            subTitle = stockCurrentPrice + "     " + stockFluctuate + "     " + stockFluctuateRate;
            String closePrice = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[2], 2);
            String openPrice = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[3], 2);

            // Open, high and low are colored against field 2: above it uses stock_up, below it
            // stock_down, equal stock_balance. Example: close 10.00 and open 10.20 give stock_up.
            // Open and close are compared after two-decimal formatting, high and low from the raw
            // fields.
            double close = Double.valueOf(closePrice);
            double open = Double.valueOf(openPrice);
            if (open > close)
                stockOpenView.setTextColor(getColorByRes(R.color.stock_up));
            else if (open < close)
                stockOpenView.setTextColor(getColorByRes(R.color.stock_down));
            else {
                stockOpenView.setTextColor(getColorByRes(R.color.stock_balance));
            }
            stockCloseView.setText(closePrice);
            stockOpenView.setText(openPrice);

            double high = Double.valueOf(stockSnapShotArray[4]);
            int res = R.color.stock_balance;
            if (high > close)
                res = R.color.stock_up;
            else if (high < close)
                res = R.color.stock_down;
            stockMaxView.setTextColor(getColorByRes(res));
            stockMaxView.setText(CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[4], 2));
            double low = Double.valueOf(stockSnapShotArray[5]);
            if (low > close)
                res = R.color.stock_up;
            else if (low < close) res = R.color.stock_down;
            else res = R.color.stock_balance;
            stockMinView.setTextColor(getColorByRes(res));
            stockMinView.setText(CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[5], 2));


            // Field 8 fills the volume view, field 9 the amount view, and field 13 the swing view
            // with a "%" suffix.
            stockVolumeView.setText(CowboyMathUtil.num2StockQuoDisplay(stockSnapShotArray[8], 2));
            turnVolumeView.setText(CowboyMathUtil.num2StockQuoDisplayStr(stockSnapShotArray[9], 2));
            String swing = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[13], 2) + "%";
            swingView.setText(swing);

            // Field 14 is optional: when the array has exactly 14 fields the turnover view keeps
            // its old text; an empty field shows "--", and "zs" codes always show "--".
            if (stockSnapShotArray.length > 14) {


                String turnOver = "--";

                if (!TextUtils.isEmpty(stockSnapShotArray[14])) {

                    turnOver = CowboyMathUtil.getStrByPrecisionUp(stockSnapShotArray[14], 2) + "%";
                }

                turnoverRateView.setText(isZsStock ? "--" : turnOver);
            }
        } else if (response != null) {
            // Reached when no status branch applies and the snapshot array is missing or shorter
            // than 14 fields; only the previous close is shown, or "--" when it is empty.
            String preClose = response.getPreClose();
            if (TextUtils.isEmpty(preClose)) {
                stockCloseView.setText("--");
            } else {
                double preClosePrice = Double.parseDouble(preClose);
                stockCloseView.setText(CowboyMathUtil.num2percent(preClosePrice));
            }

        }
    }

    /**
     * Shows the status description in the tip, the given price text as is, hides the change line
     * with INVISIBLE so its space stays, and resets the close view to "--".
     */
    private void setStockShortInfo(String stockCurrentPrice, String description) {
        stockSuspendTip.setVisibility(View.VISIBLE);
        stockSuspendTip.setText(description);
        stockPriceView.setVisibility(View.VISIBLE);
        stockPriceView.setText(stockCurrentPrice);
        tvStockPriceRatio.setVisibility(View.INVISIBLE);
        stockCloseView.setText("--");
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.what == CowboyHandlerKey.STOCK_SINGLE_DETAIL_HANDLER_KEY) {
            dealWithStockSingleResponse(data);
        } else if (msg.what == CowboyHandlerKey.STOCK_QUOTATION_SNAPSHORT_HANDLER_KEY) {
            dealWithStockSnapShotResponse(data);
        } else if (msg.what == CowboyHandlerKey.STOCK_CONCERN) {
            dealWithConcernStockResponse(data);
        } else if (msg.what == CowboyHandlerKey.STOCK_CONCERN_CANCEL) {
            dealWithCancelConcernStockResponse(data);
        } else if (msg.what == CowboyHandlerKey.SNAPSHOT_HANDLER_KEY) {
            dealWithSnapShotResponse(data);
        } else if (msg.what == CowboyHandlerKey.HANDLER_STOCK_INDEX_STATUS) {
            dealWithIndexStatusResponse(data);
        }
    }


    /**
     * Three outcomes: no VALID_ID opens login with refer STOCK_SET_WARNING; a followed code opens
     * the alert screen with the current price and change strings; an unfollowed code shows the
     * follow prompt. The click is logged in every case.
     */
    private void goStockWarningAct() {
        if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            openLoginActWithRefer(QuickLoginRefer.STOCK_SET_WARNING);
        } else {
            if (isStockConcerned) {
                JumpEnum.INSTANCE.goStockWarningAct(stockCode, stockName, mStockStatus, stockCurrentPrice, stockFluctuate, stockFluctuateRate);
            } else {
                showPromptDialog();
            }
        }
        UmengStatistics(ClickEnum.stockInfoActStockWarning);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Intent intent = getIntent();
        // stockCodeShow starts as the full code and loses "zs" only when the code has that prefix.
        // Example: "zs399001" leaves stockCode "zs399001" and stockCodeShow "399001".
        stockCode = stockCodeShow = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
        String stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
        if (!TextUtils.isEmpty(stockName)) {
            this.stockName = stockName;
        }
        if (stockCodeShow.startsWith("zs")) {
            isZsStock = true;
            stockCodeShow = stockCodeShow.replace("zs", "");
        }
        // placeView must run before the casts below, and the slot index must be 0..4 because
        // mFragments has five entries.
        placeView(CowboySetting.currentStockIndex);
        if (CowboySetting.currentStockIndex == 0) {
            ((SmallTimeFragment) mFragments[0]).setProgressBarView();
            if (!isZsStock) {
                requestStockPankou();
                if (CowboySetting.isAutoRefreshTime && MobileUtils.isWiFiActive(StockInfoActivity.this)) {
                    timerPankouScheduleCreate();
                }
            }
            requestStockQuoMin();
            if (CowboySetting.isFenshiRefreshTime && MobileUtils.isWiFiActive(StockInfoActivity.this)) {
                fenshiScheduleCreate();
            }
        } else if (CowboySetting.currentStockIndex == 1) {
            ((SmallFiveTimesFragment) mFragments[1]).setProgressBarView();
            requestStockFiveTimes();
        } else if (CowboySetting.currentStockIndex == 2) {
            ((SmallKLineFragment) mFragments[2]).setProgressBarView();
            requestStockKLine();
        } else if (CowboySetting.currentStockIndex == 3) {
            ((SmallKLineFragment) mFragments[3]).setProgressBarView();
            requestStockWeekLine();
        } else if (CowboySetting.currentStockIndex == 4) {
            ((SmallKLineFragment) mFragments[4]).setProgressBarView();
            requestStockMonthLine();
        }

        ((RadioButton) rgStockTabs.getChildAt(CowboySetting.currentStockIndex)).setChecked(true);
        // The snapshot is requested for every slot; its polling starts only when
        // isAutoRefreshTime, written by dealWithStockSnapShotResponse from isAllowed(), is true
        // and Wi-Fi is active.
        requestQuoSnapshot();
        if (CowboySetting.isAutoRefreshTime && MobileUtils.isWiFiActive(StockInfoActivity.this)) {
            timerStockBasicInfoScheduleCreate();
        }
    }

    /**
     * 请求股票基础信息
     */
    private void requestQuoSnapshot() {
        // Each call starts a new task; it is also called from the snapshot timer thread and by the
        // refresh button.
        new StockQuoSnapshotAsyncTask(stockCode, handler).execute();
    }

    /**
     * The first request runs after 500 ms, then every POLLING_PERIOD_TIME ms. With
     * ONLY_WIFI_AUTO_UPDATE_STOCK set and no Wi-Fi, the old timer is still cancelled but no new
     * one is scheduled.
     */
    private void timerStockBasicInfoScheduleCreate() {
        if (stockInfoUpdateTimer != null) {
            stockInfoUpdateTimer.cancel();
        }

        if (!MobileUtils.isWiFiActive(StockInfoActivity.this) && CowboySetting.ONLY_WIFI_AUTO_UPDATE_STOCK) {//仅WiFi下自动刷新且当前非WiFi时,不定时刷新
            return;
        }

        stockInfoUpdateTimer = new Timer();
        stockInfoUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestQuoSnapshot();
            }
        }, 500, CowboySetting.POLLING_PERIOD_TIME);
    }


    /**
     * The first run waits a full period, not 500 ms, because every caller has just made an
     * immediate pankou request. isZsStock is checked on each tick since a later snapshot can
     * change it.
     */
    private void timerPankouScheduleCreate() {
        if (pankouTimer != null) {
            pankouTimer.cancel();
        }

        pankouTimer = new Timer();
        pankouTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isZsStock) {
                    requestStockPankou();
                }
            }
        }, CowboySetting.POLLING_PERIOD_TIME, CowboySetting.POLLING_PERIOD_TIME);
    }

    /**
     * Polls the minute chart every POLLING_FENSHI_TIME ms, starting after one period because
     * callers have already requested it once.
     */
    public void fenshiScheduleCreate() {
        if (timesTimer != null) {
            timesTimer.cancel();
        }

        timesTimer = new Timer();
        timesTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestStockQuoMin();
            }
        }, CowboySetting.POLLING_FENSHI_TIME, CowboySetting.POLLING_FENSHI_TIME);
    }

    /**
     * Stops snapshot, pankou and minute polling; used on pause and when a snapshot request fails.
     */
    private void timerScheduleCancel() {
        if (stockInfoUpdateTimer != null) {
            stockInfoUpdateTimer.cancel();
            stockInfoUpdateTimer = null;
        }

        if (pankouTimer != null) {
            pankouTimer.cancel();
            pankouTimer = null;
        }

        if (timesTimer != null) {
            timesTimer.cancel();
            timesTimer = null;
        }


    }

    /**
     * Stops pankou and minute polling but leaves snapshot polling running; called whenever a chart
     * tab is chosen, before slot 0 restarts its own timers.
     */
    public void fenshiTimerScheduleCancel() {

        if (pankouTimer != null) {
            pankouTimer.cancel();
            pankouTimer = null;
        }

        if (timesTimer != null) {
            timesTimer.cancel();
            timesTimer = null;
        }
    }

    /**
     * Stops only the minute-chart timer, leaving pankou and snapshot polling untouched.
     */
    public void fenshiScheduleCancel() {

        if (timesTimer != null) {
            timesTimer.cancel();
            timesTimer = null;
        }
    }

    /**
     * Hides all five chart fragments and shows one in a single transaction, so exactly one slot is
     * visible; index must be 0..4.
     */
    private void placeView(int index) {
        fragmentManager.beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .hide(mFragments[4])
                .show(mFragments[index])
                .commit();
    }

    /**
     * The task is built with the activity handler, then redirected to the handler of the slot 0
     * fragment so chart data goes straight to SmallTimeFragment; if slot 0 is not that type the
     * task never runs.
     */
    public void requestStockQuoMin() {
        StockQuoMinAsyncTask stockQuoMinAsyncTask = new StockQuoMinAsyncTask(stockCode, handler);
        if (mFragments[0] instanceof SmallTimeFragment) {
            Handler fenshiHandler = ((SmallTimeFragment) mFragments[0]).getHandler();
            stockQuoMinAsyncTask.setHandler(fenshiHandler);
            stockQuoMinAsyncTask.execute();
        }
    }

    /**
     * Same redirect pattern as requestStockQuoMin: pankou data goes to the slot 0 fragment
     * handler, and nothing runs unless slot 0 is a SmallTimeFragment.
     */
    public void requestStockPankou() {
        StockQuoQuoteAsyncTask stockQuoQuoteAsyncTask = new StockQuoQuoteAsyncTask(stockCode, handler);
        if (mFragments[0] instanceof SmallTimeFragment) {
            Handler fenshiHandler = ((SmallTimeFragment) mFragments[0]).getHandler();
            stockQuoQuoteAsyncTask.setHandler(fenshiHandler);
            stockQuoQuoteAsyncTask.execute();
        }
    }

    /**
     * Five-day data goes to the slot 1 fragment handler; the task runs only when slot 1 is a
     * SmallFiveTimesFragment.
     */
    private void requestStockFiveTimes() {
        StockFiveTimesAsyncTask stockFiveTimesAsyncTask = new StockFiveTimesAsyncTask(stockCode, handler);
        if (mFragments[1] instanceof SmallFiveTimesFragment) {
            Handler fiveTimesHandler = ((SmallFiveTimesFragment) mFragments[1]).getHandler();
            stockFiveTimesAsyncTask.setHandler(fiveTimesHandler);
            stockFiveTimesAsyncTask.execute();
        }
    }

    /**
     * Day K-line data goes to the slot 2 fragment handler; the empty third argument is passed as
     * is.
     */
    private void requestStockKLine() {
        StockKLineAsyncTask stockKLineAsyncTask = new StockKLineAsyncTask(stockCode, handler, "");
        if (mFragments[2] instanceof SmallKLineFragment) {
            Handler KLineHandler = ((SmallKLineFragment) mFragments[2]).getHandler();
            stockKLineAsyncTask.setHandler(KLineHandler);
            stockKLineAsyncTask.execute();
        }
    }

    /**
     * Week-line data goes to the slot 3 fragment handler; the task runs only when slot 3 is a
     * SmallKLineFragment.
     */
    private void requestStockWeekLine() {
        StockWeekLineAsyncTask stockWeekLineAsyncTask = new StockWeekLineAsyncTask(stockCode, handler, "");
        if (mFragments[3] instanceof SmallKLineFragment) {
            Handler weekLineHandler = ((SmallKLineFragment) mFragments[3]).getHandler();
            stockWeekLineAsyncTask.setHandler(weekLineHandler);
            stockWeekLineAsyncTask.execute();
        }
    }

    /**
     * Month-line data goes to the slot 4 fragment handler; unlike the other chart tasks this one
     * also receives the activity as its first argument.
     */
    private void requestStockMonthLine() {
        StockMonthLineAsyncTask stockMonthLineAsyncTask = new StockMonthLineAsyncTask(this, stockCode, handler, "");
        if (mFragments[4] instanceof SmallKLineFragment) {
            Handler monthLineHandler = ((SmallKLineFragment) mFragments[4]).getHandler();
            stockMonthLineAsyncTask.setHandler(monthLineHandler);
            stockMonthLineAsyncTask.execute();
        }
    }

    /**
     * Only called from initView for codes without the "zs" prefix.
     */
    private void requestIndexStatus() {
        new IndexStatusAsync(handler, stockCode).execute();
    }

    /**
     * Each tab turns on the progress view, saves its index to the shared
     * CowboySetting.currentStockIndex, shows its slot, requests data and cancels pankou and minute
     * polling. Only slot 0 restarts those timers, after the cancel, so no timer is left running
     * twice.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_tab_one_stock_info:
                ((SmallTimeFragment) mFragments[0]).setProgressBarView();
                CowboySetting.currentStockIndex = 0;
                requestStockQuoMin();
                placeView(0);
                fenshiTimerScheduleCancel();
                if (CowboySetting.isFenshiRefreshTime && MobileUtils.isWiFiActive(StockInfoActivity.this)) {
                    fenshiScheduleCreate();
                }
                if (!isZsStock) {
                    requestStockPankou();
                    if (CowboySetting.isAutoRefreshTime && MobileUtils.isWiFiActive(StockInfoActivity.this)) {
                        timerPankouScheduleCreate();
                    }
                }
                UmengStatistics(ClickEnum.stock_quotes_tab_default);
                break;
            case R.id.rb_tab_two_stock_info:
                ((SmallFiveTimesFragment) mFragments[1]).setProgressBarView();
                CowboySetting.currentStockIndex = 1;
                placeView(1);
                requestStockFiveTimes();
                fenshiTimerScheduleCancel();
                UmengStatistics(ClickEnum.stock_quotes_tab_five_day);
                break;
            case R.id.rb_tab_three_stock_info:
                ((SmallKLineFragment) mFragments[2]).setProgressBarView();
                CowboySetting.currentStockIndex = 2;
                placeView(2);
                requestStockKLine();
                fenshiTimerScheduleCancel();
                UmengStatistics(ClickEnum.stock_quotes_tab_dayK);
                break;
            case R.id.rb_tab_four_stock_info:
                ((SmallKLineFragment) mFragments[3]).setProgressBarView();
                CowboySetting.currentStockIndex = 3;
                placeView(3);
                requestStockWeekLine();
                fenshiTimerScheduleCancel();
                UmengStatistics(ClickEnum.stock_quotes_tab_weekK);
                break;
            case R.id.rb_tab_five_stock_info:
                ((SmallKLineFragment) mFragments[4]).setProgressBarView();
                CowboySetting.currentStockIndex = 4;
                placeView(4);
                requestStockMonthLine();
                fenshiTimerScheduleCancel();
                UmengStatistics(ClickEnum.stock_quotes_tab_monthK);
                break;
        }
    }


    /**
     * The code is passed in rather than read from the field; onResume passes the current
     * stockCode.
     */
    private void asyncTaskStockSingle(String stockCode) {
        StockSingleAsyncTask stockSingleAsyncTask = new StockSingleAsyncTask(handler);
        stockSingleAsyncTask.setStockCode(stockCode);
        stockSingleAsyncTask.execute();
    }

    /**
     * On "1200" with a response it updates the name, title and pager pages, the follow state, the
     * product entry and the analysis rows. A missing response or any other status shows statusInfo
     * as a toast.
     */
    private void dealWithStockSingleResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("1200".equals(status)) {
            StockCommentsResponse stockCommentsResponse = data.getParcelable("response");
            if (stockCommentsResponse != null) {
                if (!TextUtils.isEmpty(stockCommentsResponse.getStockName())) {
                    stockName = stockCommentsResponse.getStockName();
                    toolbar.setTitle(stockName + "(" + stockCodeShow + ")");
                    // Pushes the new name to each page by type; FundFragment only holds the code
                    // and is skipped, and the NewsFragment branch covers both the news and the
                    // research pages.
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof StockViewFragment) {
                            ((StockViewFragment) fragment).setStockName(stockName);
                        } else if (fragment instanceof NewsFragment) {
                            ((NewsFragment) fragment).setStockInfo(stockCode, stockName);
                        } else if (fragment instanceof PlacardFragment) {
                            ((PlacardFragment) fragment).setStockInfo(stockCode, stockName);
                        } else if (fragment instanceof F10Fragment) {
                            ((F10Fragment) fragment).setData(stockCode, stockName);
                        } else if (fragment instanceof FinancialFragment) {
                            ((FinancialFragment) fragment).setData(stockCode, stockName);
                        }
                    }
                }
                isStockConcerned = stockCommentsResponse.isConcerned();
                dealWithTvStock(isStockConcerned);
                TpeInfo tpeInfo = stockCommentsResponse.getTpeInfo();
                // The entry appears only when TpeInfo has a product type, and the tag set here is
                // what onClick reads; the separator line is shown exactly when the entry is
                // hidden.
                if (tpeInfo != null && !TextUtils.isEmpty(tpeInfo.getProductType())) {
                    mClIndexProductEnter.setVisibility(View.VISIBLE);
                    mClIndexProductEnter.setTag(tpeInfo);
                    mVLHistoryPointEnterBtm.setVisibility(View.GONE);
                    glidePic(tpeInfo.getImgUrl(), mIvIndexProductEnter);
                    mTvIndexProductEnter.setText(tpeInfo.getMessage());
                } else {
                    mClIndexProductEnter.setVisibility(View.GONE);
                    mVLHistoryPointEnterBtm.setVisibility(View.VISIBLE);
                }
                //个股分析展示位
                llStockDetailBase.setVisibility(!isZsStock ? View.VISIBLE : View.GONE);
                // getBasic fills the base row and getActivity the active row: the first two
                // characters of the type name become the label, and score and grade fill
                // R.string.stock_detail_base. The type name needs at least two characters for
                // substring(0, 2); a null model leaves its row unchanged.
                BaseActiveModel baseActiveModel = stockCommentsResponse.getBasic();
                BaseActiveModel baseActiveModel1 = stockCommentsResponse.getActivity();
                if (baseActiveModel != null) {
                    String baseModelName = baseActiveModel.getTypeName();
                    String baseGrade = baseActiveModel.getGrade();
                    String baseScore = baseActiveModel.getScore();
                    tv_stock_detail_base.setText(baseModelName.substring(0, 2));
                    tv_stock_detail_base_rank.setText(getString(R.string.stock_detail_base, baseScore, baseGrade));
                }
                if (baseActiveModel1 != null) {
                    String baseModelName = baseActiveModel1.getTypeName();
                    String baseGrade = baseActiveModel1.getGrade();
                    String baseScore = baseActiveModel1.getScore();
                    tv_stock_detail_active.setText(baseModelName.substring(0, 2));
                    tv_stock_detail_active_rank.setText(getString(R.string.stock_detail_base, baseScore, baseGrade));
                }
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * On "1200" it stores the auto-refresh flag, the snapshot array and isZsStock before
     * redrawing, since setStockQutationBasicInfo reads the fields. Any other status stops all
     * polling so a failing code is not requested again, then shows the toast.
     */
    private void dealWithStockSnapShotResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("1200".equals(status)) {
            StockQuoSnapshotResponse stockQuoSnapshotResponse = data.getParcelable("response");
            if (stockQuoSnapshotResponse != null) {
                CowboySetting.isAutoRefreshTime = stockQuoSnapshotResponse.isAllowed();
                stockSnapShotArray = stockQuoSnapshotResponse.getStockSnapShotArray();
                isZsStock = stockQuoSnapshotResponse.isZsStock();
                setStockQutationBasicInfo(stockQuoSnapshotResponse);
            }
        } else {
            timerScheduleCancel();
            fenshiTimerScheduleCancel();
            showToast(statusInfo);
        }
    }

    /**
     * A "10000" status marks the code followed and, when the prompt dialog started the follow,
     * continues to the alert screen; statusInfo is shown as a toast for every status.
     */
    private void dealWithConcernStockResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("10000".equals(status)) {
            isStockConcerned = true;
            dealWithTvStock(isStockConcerned);
            if (isSetRemindConcernStock) {
                isSetRemindConcernStock = false;
                goStockWarningAct();
            }
        }
        showToast(statusInfo);
    }

    /**
     * A successful unfollow with a response also sends a request to cancel the alerts for this
     * code; statusInfo is shown as a toast for every status.
     */
    private void dealWithCancelConcernStockResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("10000".equals(status)) {
            Response response = data.getParcelable("response");
            if (response != null) {
                isStockConcerned = false;
                dealWithTvStock(isStockConcerned);
                if (!isStockConcerned) {
                    stockCodes.clear();
                    stockCodes.add(stockCode);
                    AsyncUtils.INSTANCE.asyncStockWarningCancel(handler, stockCodes);
                }
            }
        }
        showToast(statusInfo);
    }

    /**
     * On "10000", a null or empty tool list hides the button container and a non-empty one
     * rebuilds the buttons; a null response leaves the container as it was, and other statuses
     * show a toast.
     */
    private void dealWithIndexStatusResponse(Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("10000".equals(status)) {
            IndexStatusResponse indexStatusResponse = data.getParcelable("response");
            if (indexStatusResponse != null) {
                ArrayList<IndexTools> indexTools = indexStatusResponse.getIndexTools();
                if (indexTools == null || indexTools.size() == 0) {
                    btnContainer.setVisibility(View.GONE);
                } else {

                    btnContainer.setVisibility(View.VISIBLE);
                    addProductIndexEnterView(indexTools);
                }
            }
        } else {
            showToast(statusInfo);
        }
    }


    /**
     * Clears the container, then adds one 31 dp square button per IndexTools item with a 20
     * px-based right margin, its item as tag and onClick as listener. Names longer than two
     * characters are split after the second, so "ABCD" becomes "AB" over "CD".
     */
    private void addProductIndexEnterView(ArrayList<IndexTools> indexTools) {
        container.removeAllViews();
        for (int i = 0; i < indexTools.size(); i++) {
            String productName = indexTools.get(i).getProductName();//产品名称


            if (productName.length() > 2) {//名字大于2个字,换行
                productName = productName.substring(0, 2) + "\n" + productName.substring(2);
            }
            AutofitTextView v = new AutofitTextView(this);

            LinearLayout.LayoutParams customParam = new LinearLayout.LayoutParams(Utils.dip2px(31), Utils.dip2px(31));
            customParam.setMargins(0, 0, getPx(20), 0);
            v.setLayoutParams(customParam);
            v.setGravity(Gravity.CENTER);
            v.setBackgroundResource(R.drawable.shape_stock_btn_bg);
            v.setText(productName);
            v.setTextColor(Color.WHITE);
            v.setTextSize(10);
            v.setOnClickListener(this);
            v.setTag(indexTools.get(i));
            container.addView(v);
        }
    }

    /**
     * Passes the raw code, with any "zs" prefix, and the current name to the ask screen.
     */
    private void askStock() {
        Intent intent = new Intent(StockInfoActivity.this, AskStockNewActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        startActivity(intent);
    }

    /**
     * Followed shows the delete text on a white background with title_color text; not followed
     * shows the add text on stockConcernBtnBg with white text.
     */
    private void dealWithTvStock(boolean isConcerned) {
        tvPersonStock.setText(getResources().getString(isConcerned ? R.string.delete_person_stock : R.string.add_stock));
        tvPersonStock.setBackgroundColor(isConcerned ? getResources().getColor(R.color.white) : getResources().getColor(R.color.stockConcernBtnBg));
        tvPersonStock.setTextColor(isConcerned ? getResources().getColor(R.color.title_color) : getResources().getColor(R.color.white));
    }

    /**
     * A followed code asks for confirmation first and sends the unfollow request only on confirm,
     * though the removal click is logged when the dialog opens. An unfollowed code checks
     * CowboySetting.IS_LOGIN, not VALID_ID, before sending the follow request.
     */
    private void clickConcernStock() {
        if (isStockConcerned) {
            alert(R.string.delete_stock, (di, which) -> {
                di.dismiss();
                AsyncUtils.INSTANCE.asyncStockConcernCancel(handler, stockCode);
            });
            UmengStatistics(ClickEnum.stock_delete_optional);
        } else {
            if (CowboySetting.IS_LOGIN) {
                AsyncUtils.INSTANCE.asyncStockConcern(handler, stockCode);
                UmengStatistics(ClickEnum.stock_add_optional);
            } else {
                openLoginActWithRefer(QuickLoginRefer.STOCK_CONCERN);
            }
        }
    }

    /**
     * isShowDetail is set true here and reset to false by onResume when the user returns.
     */
    private void goToStockDetailAct() {
        CowboySetting.isShowDetail = true;
        Intent intent = new Intent(StockInfoActivity.this, StockQuotaActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_WHETHER_ZS, isZsStock);
        startActivity(intent);
    }

    /**
     * 切换
     *
     * @param display
     */
    private void setBottomBarAction(final boolean display) {
        // The tag records "hide" or "show" so each direction runs only once per state change.
        // Hiding fades out and slides down by the measured height over 200 ms and sets GONE at the
        // end; showing sets VISIBLE first so the slide back in can be seen.
        if (!display && rlAskAndConcern.getTag() != "hide") {
            AnimatorSet ratingAnim = new AnimatorSet();
            ratingAnim
                    .playTogether(ObjectAnimator.ofFloat(rlAskAndConcern, "alpha",
                                    1f, 0f),
                            ObjectAnimator.ofFloat(rlAskAndConcern,
                                    "translationY", 0f, rlAskAndConcern.getMeasuredHeight()));
            ratingAnim.setDuration(200);
            ratingAnim.setInterpolator(new DecelerateInterpolator());
            ratingAnim.start();
            rlAskAndConcern.setTag("hide");
            // The listener is added after start(), yet the end callback still arrives because the
            // 200 ms animation finishes on later frames.
            ratingAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    rlAskAndConcern.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else if (display && rlAskAndConcern.getTag() == "hide") {
            rlAskAndConcern.setVisibility(View.VISIBLE);
            AnimatorSet ratingAnim = new AnimatorSet();
            ratingAnim
                    .playTogether(ObjectAnimator.ofFloat(rlAskAndConcern, "alpha",
                                    0f, 1f),
                            ObjectAnimator.ofFloat(rlAskAndConcern,
                                    "translationY",
                                    rlAskAndConcern.getMeasuredHeight(), 0));
            ratingAnim.setDuration(200);
            ratingAnim.setInterpolator(new DecelerateInterpolator());
            ratingAnim.start();
            rlAskAndConcern.setTag("show");
        }

    }

    /**
     * The popup is built once: full screen, fading, closed by the dismiss icon or any touch on its
     * content, whose listener returns false so the touch still reaches the views. Every show sends
     * asyncStockPankouData for the current code to refresh the grid.
     */
    private void showStockInfoPopupWindow(View anchorView) {
        if (popupWindow == null) {
            @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this).inflate(R.layout.popup_promote_stockinfo, null, false);
            popupWindow = new PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.AnimWindowChangeFade);
            contentView.setOnTouchListener((v, event) -> {
                popupWindow.dismiss();
                return false;
            });
            ImageView dismissIv = contentView.findViewById(R.id.dismiss);
            dismissIv.setOnClickListener(v -> popupWindow.dismiss());

            GridView gvPromote = contentView.findViewById(R.id.lv_pop_stockinfo);
            popAdapter = new StockInfoPopAdapter(this);
            gvPromote.setAdapter(popAdapter);
        }
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        AsyncUtils.INSTANCE.asyncStockPankouData(handler, stockCode);
    }

    /**
     * Closes the popup if it is showing, otherwise shows it centered over the given view.
     */
    private void toggleStockInfoMorePopupWindow(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            showStockInfoPopupWindow(v);
        }
    }

    /**
     * Only a "10000" status with a response fills the popup grid; other statuses are dropped
     * without a toast.
     */
    private void dealWithSnapShotResponse(Bundle data) {
        String status = data.getString("status");
        if ("10000".equals(status)) {
            SnapshotResponse stockQuoSnapshotResponse = data.getParcelable("response");
            if (stockQuoSnapshotResponse != null) {
                setSnapShotData(stockQuoSnapshotResponse);
            }
        }
    }

    /**
     * Builds one row per label in R.array.snapshot and fills its value by position 0 to 19; labels
     * past 19 get no value, and empty fields show "--". Prices, volumes and share counts use
     * numToDisplay with two decimals; turnover, amplitude and weiBi get num2percent plus "%"; pe,
     * pb and liangBi get num2percent alone.
     */
    private void setSnapShotData(SnapshotResponse response) {
        String[] snapShotRes = getResources().getStringArray(R.array.snapshot);
        List<CompanyRes> snapShotResList = new ArrayList<>();

        for (int i = 0; i < snapShotRes.length; i++) {
            CompanyRes companyRes = new CompanyRes();
            companyRes.setKey(snapShotRes[i]);
            if (i == 0) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getHighPx())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getHighPx()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 1) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getOpenPx())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getOpenPx()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 2) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLowPx())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLowPx()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 3) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getPreClosePx())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getPreClosePx()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 4) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getHighLimitPx())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getHighLimitPx()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 5) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLlVolume())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLlVolume()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 6) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLowLimitPx())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLowLimitPx()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 7) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLlValue())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLlValue()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 8) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getTurnOver())) {
                    str = CowboyMathUtil.num2percent(Double.parseDouble(response.getTurnOver())) + "%";
                }
                companyRes.setValue(str);
            } else if (i == 9) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getPe())) {
                    str = CowboyMathUtil.num2percent(Double.parseDouble(response.getPe()));
                }
                companyRes.setValue(str);
            } else if (i == 10) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getPxAmplitude())) {
                    str = CowboyMathUtil.num2percent(Double.parseDouble(response.getPxAmplitude())) + "%";
                }
                companyRes.setValue(str);
            } else if (i == 11) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getPb())) {
                    str = CowboyMathUtil.num2percent(Double.parseDouble(response.getPb()));
                }
                companyRes.setValue(str);
            } else if (i == 12) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLiangBi())) {
                    str = CowboyMathUtil.num2percent(Double.parseDouble(response.getLiangBi()));
                }
                companyRes.setValue(str);
            } else if (i == 13) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getInnerDisk())) {
                    // The inner and outer disk values are shown as received with the "手" suffix,
                    // without any number formatting.
                    str = response.getInnerDisk() + "手";
                }
                companyRes.setValue(str);
            } else if (i == 14) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getWeiBi())) {
                    str = CowboyMathUtil.num2percent(Double.parseDouble(response.getWeiBi())) + "%";
                }
                companyRes.setValue(str);
            } else if (i == 15) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getOuterDisk())) {
                    str = response.getOuterDisk() + "手";
                }
                companyRes.setValue(str);
            } else if (i == 16) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLlTotalShare())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLlTotalShare()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 17) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLlTotalValue())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLlTotalValue()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 18) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLlPFShare())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLlPFShare()), 2);
                }
                companyRes.setValue(str);
            } else if (i == 19) {
                String str = "--";
                if (!TextUtils.isEmpty(response.getLlFlowValue())) {
                    str = CowboyMathUtil.numToDisplay(Double.parseDouble(response.getLlFlowValue()), 2);
                }
                companyRes.setValue(str);
            }
            snapShotResList.add(companyRes);
        }
        // Replaces the grid rows in one call; popAdapter exists because this data is only
        // requested after the popup was created.
        popAdapter.setList(snapShotResList);
    }

    /**
     * Titles are matched to pages by position: "zs" codes get the single view title, others the
     * whole R.array.stockF10TabTitles array.
     */
    private ArrayList<String> getStockTabTitles(boolean isZsStock) {
        ArrayList<String> titles = new ArrayList<>();
        if (isZsStock) {
            titles.add(getString(R.string.view));
        } else
            titles.addAll(Arrays.asList(getResources().getStringArray(R.array.stockF10TabTitles)));
        return titles;
    }

    /**
     * A new dialog is built on every call. The button lambdas read the dialogStockInfo field,
     * which is assigned before show(), so it is set by the time a button can be tapped. Confirm
     * marks the pending alert and sends the follow request; cancel only closes.
     */
    private void showPromptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(StockInfoActivity.this);
        View view = LayoutInflater.from(StockInfoActivity.this).inflate(R.layout.item_stock_prompt_pop, null);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnSub = view.findViewById(R.id.btnSub);
        btnCancel.setOnClickListener(v -> dialogStockInfo.dismiss());
        btnSub.setOnClickListener(v -> {
            isSetRemindConcernStock = true;
            AsyncUtils.INSTANCE.asyncStockConcern(handler, stockCode);
            dialogStockInfo.dismiss();
        });
        builder.setView(view);
        dialogStockInfo = builder.create();
        if (dialogStockInfo.getWindow() != null) {
            dialogStockInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialogStockInfo.setCanceledOnTouchOutside(true);
        dialogStockInfo.show();
    }
}
