/*
 * Runs a lucky-draw turntable screen: eight image buttons form a ring whose "lit" cell is simply
 * the one button left enabled, and a handler loop moves that light one step per message. Tapping
 * start sends the first spin message and launches the draw request; the draw reply sets the target
 * index (luckyPosition) and cuts the remaining lap count to 3. The loop then slows down and stops
 * on the target, shows a result dialog and refreshes the chance count and the winners list. Basic
 * info (chances and prize images) is reloaded on every resume. A winners list is loaded on create
 * and after each draw, and a single scheduled executor ticks it.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.TurntableUserListAdapter;
import cn.ralrator.live.asyncTask.TurntableBasicInfoAsyncTask;
import cn.ralrator.live.asyncTask.TurntableListWinsAsyncTask;
import cn.ralrator.live.asyncTask.TurntableStartAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.ActivityInfoModel;
import cn.ralrator.live.model.PrizeHistoryModel;
import cn.ralrator.live.model.PrizeItemModel;
import cn.ralrator.live.protocol.to.TurntableBasicInfoResponse;
import cn.ralrator.live.protocol.to.TurntableListWinsResponse;
import cn.ralrator.live.protocol.to.TurntablePriceResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.TextViewUtil;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 大转盘
 */
public class TurnTableActivity extends BasicActivity implements View.OnClickListener {
    private final String URL_TURNTABLE_RULE = "https://act.turntable.example/app/2017/app1383/index.html";
    private final long TIME_SWITCH_USER_DELAY = 3000;    //user list 第一次延迟滚动
    private final long TIME_SWITCH_USER = 3000;         //user list 滚动间隔
    /**
     * Counts full laps, not single steps: runCount is only decremented when the light leaves the
     * last button, so this default keeps the light circling until the draw reply lowers it.
     */
    private final int RUN_COUNT = 200;                  //灯亮次数

    private final int DEFAULT_PRIZE = 2; //默认中奖位置
    /**
     * Delay in milliseconds between light steps at full speed; during the final laps it grows by
     * 60 per step and is reset to this value whenever a spin ends.
     */
    private final int TIME_SWITCH_SELECTED_BG = 120; //灯光滚动间隔

    private LoadingView loadingView;

    private TextView tvChances;
    private TextView tvRuleToolbar;
    private ImageButton ibStart;

    private ImageView ivBack;
    private Toolbar toolbar;
    private View viewShadow;

    private AlertDialog dialogPrize;    //中奖弹窗
    private AlertDialog dialogNo;       //未中奖或无抽奖机会
    private AlertDialog dialogMoreChance;   //获取更多抽奖机会
    private ImageView ivPrizeAlert;

    private TextView tvPopTitle;
    private TextView tvPopSubTitle;
    private TextView tvPrizeTitle;      //中奖记录弹窗文案

    private TextView tvNoText;  //没有抽奖机会 或者 未中小奖 弹窗文案

    private TurntableUserListAdapter adapterUserList;
    private ScheduledExecutorService executor;  //定时滚动user list

    /**
     * The order of these ids defines the ring: ibs is filled in this order, so lightPosition,
     * luckyPosition and the prize-image index all refer to the same positions 0..7.
     */
    private int[] ibIds = new int[]{     //转盘button id
            R.id.ib_0,
            R.id.ib_1,
            R.id.ib_2,
            R.id.ib_3,
            R.id.ib_4,
            R.id.ib_5,
            R.id.ib_6,
            R.id.ib_7
    };
    /**
     * Remaining draws as last reported by the basic-info or draw reply; zero makes the start
     * button show the no-chance dialog instead of spinning.
     */
    private int chanceTurn = 0;  //抽奖次数 初始值为0
    private ArrayList<ImageButton> ibs = new ArrayList<>();
    /**
     * Index into ibs of the lit button, kept in 0..ibs.size()-1 by setLightButton.
     */
    private int lightPosition = 0;  //灯亮位置
    /**
     * Laps still to run before the loop may stop; set to 3 by dealWithTurnResult once a draw reply
     * carries a chance count.
     */
    private int runCount = RUN_COUNT;   //灯亮次数 默认200次
    private int timeSwitchSelected = TIME_SWITCH_SELECTED_BG;   //灯光滚动间隔 即将停止时每步增加60ms
    /**
     * Number set as a side effect of getColorText and used by popPrizeAlert to make that part of
     * the subtitle tap-to-dial; it is null unless the bracketed text starts with "010".
     */
    private String phone;

    /**
     * Latest draw result, read by popPrizeAlert when the spin stops.
     */
    private PrizeItemModel modelPrizeResult;
    /**
     * The spin stops only when lightPosition equals this value, so it must land in
     * 0..ibs.size()-1; it is reset to 2 on every start so a reply without a seat number still
     * stops on button 2.
     */
    private int luckyPosition = DEFAULT_PRIZE;  //中奖button位置

    private RequestOptions optionsPrize = new RequestOptions().fitCenter(); //转盘button显示图片格式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_table);
        // The winners list is requested only here and after each finished spin, while basic info
        // is fetched in onResume so the chance count is refreshed after returning from other
        // screens.
        initView();
        turntableListWins();
    }

    @Override
    protected void onResume() {
        super.onResume();
        turntableBasicInfo();
        CowboyAgent.pageOn("TURN_TABLE", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("TURN_TABLE", "0", "", "1");
    }

    @Override
    protected void onDestroy() {
        // Stops the winners-list ticker; the executor field is not cleared, which is fine since
        // the activity is being destroyed.
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Aborts a spin when the draw request does not come back with status "1200": removes the
     * pending step message and restores the same counters a normal stop resets, without showing a
     * dialog or changing the chance count.
     */
    private void stopTurntableSpin() {
        handler.removeMessages(CowboyHandlerKey.TURNTABLE_CHANGE_SELECTED_BTN);
        ibStart.setEnabled(true);
        timeSwitchSelected = TIME_SWITCH_SELECTED_BG;
        lightPosition = 0;
        runCount = RUN_COUNT;
    }

    private void initView() {
        initToolbar();
        ivBack = (ImageView) findViewById(R.id.iv_back_turntable);
        ivBack.setOnClickListener(this);

        TextView tvRule = (TextView) findViewById(R.id.tv_turntable_rule);
        tvRule.setOnClickListener(this);

        initScrollView();
        initTableLayout();
        loadingView = (LoadingView) findViewById(R.id.lv_turntable);

        tvChances = (TextView) findViewById(R.id.tv_chance_turntable);
        setChance(String.valueOf(chanceTurn));//设置抽奖机会

        Button btnMoreChances = (Button) findViewById(R.id.btn_more_chance);
        btnMoreChances.setOnClickListener(this);

        initRecyclerUserList();

        ImageButton ibPrizeHistory = (ImageButton) findViewById(R.id.ib_prize_history);
        ibPrizeHistory.setOnClickListener(this);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.turntable);
        setSupportActionBar(toolbar);
        // The title starts fully transparent and only fades in through the scroll listener.
        toolbar.setTitleTextColor(Color.argb(0, 0, 0, 0));
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvRuleToolbar = (TextView) findViewById(R.id.tv_rule_turntable);
        tvRuleToolbar.setOnClickListener(this);
    }

    private void initScrollView() {
        viewShadow = findViewById(R.id.view_shadow_turn);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view_turn);
        scrollView.requestFocus();//自动聚焦
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Three scroll bands: at the top the floating back icon shows and the toolbar is
                // hidden; up to 128dp the toolbar fades in; beyond that it is opaque with a dark
                // icon and a shadow.
                float height = v.getScrollY();
                if (height <= 0) {
                    ivBack.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
                    toolbar.setNavigationIcon(R.drawable.back_light_selector);
                    toolbar.setVisibility(View.GONE);
                    viewShadow.setVisibility(View.INVISIBLE);
                } else if (height > 0 && height <= Utils.dip2px(128)) {
                    ivBack.setVisibility(View.GONE);
                    float baseHeight = Utils.dip2px(128);
                    // Alpha grows linearly with scroll, e.g. scrolling 64dp out of 128dp gives
                    // scale 0.5 and alpha 127 for both the title and the white background.
                    float scale = (float) scrollY / baseHeight;
                    float alpha = 255 * scale;
                    //滑动未超过128dp时，标题栏透明度随滑动距离渐变
                    toolbar.setNavigationIcon(R.drawable.back_light_selector);
                    toolbar.setTitleTextColor(Color.argb((int) alpha, 0, 0, 0));
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    toolbar.setVisibility(View.VISIBLE);
                    tvRuleToolbar.setVisibility(View.VISIBLE);
                } else {
                    //滑动到banner下面设置普通颜色
                    ivBack.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    tvRuleToolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    toolbar.setNavigationIcon(R.drawable.back_dark_selector);
                    toolbar.setTitleTextColor(Color.argb(255, 0, 0, 0));
                    viewShadow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initTableLayout() {
        for (int id : ibIds) {
            ImageButton ib = (ImageButton) findViewById(id);
            // Enabled means lit: setLightButton disables every button and enables only the current
            // one, so the layout's enabled-state drawable acts as the light.
            ib.setEnabled(false);   // 初始化设置抽奖button为未点亮
            ibs.add(ib);
        }

        final ConstraintLayout table = (ConstraintLayout) findViewById(R.id.layout_prize_border);
        // The border alternates between two drawables every 800ms and loops forever, independent
        // of the spin.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        frameAnimation.addFrame(ContextCompat.getDrawable(this, R.drawable.luck_draw_03), 800);
        frameAnimation.addFrame(ContextCompat.getDrawable(this, R.drawable.luck_draw_03_sel), 800);
        frameAnimation.setOneShot(false);
        table.setBackgroundDrawable(frameAnimation);
        // Start the animation
        frameAnimation.start();

        ibStart = (ImageButton) findViewById(R.id.ib_start);
        ibStart.setOnClickListener(this);
    }

    private void initRecyclerUserList() {
        RecyclerView recyclerUser = (RecyclerView) findViewById(R.id.rv_user_list);
        recyclerUser.setLayoutManager(new LinearLayoutManager(this));
        recyclerUser.setHasFixedSize(true);

        // The adapter owns the winners list; doMessage fills it and executeUserListChange scrolls
        // it on a timer.
        adapterUserList = new TurntableUserListAdapter(this);
        recyclerUser.setAdapter(adapterUserList);
    }

    private void setChance(String chances) {
        // An empty string leaves the previous text. The colour, size and bold spans cover the
        // first place the number appears in the formatted text, e.g. "3" inside the string built
        // from turntable_chance.
        if (!TextUtils.isEmpty(chances)) {
            String text = String.format(getResources().getString(R.string.turntable_chance), chances);
            int startNum = text.indexOf(chances);
            int endNum = startNum + chances.length();
            SpannableString sp = new SpannableString(text);
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.turntable_chance_text_num)), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(1.5f), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvChances.setText(sp);
        }
    }

    private void popPrizeAlert() {
        // The dialog and its views are built once and reused, so the fields tvPopTitle,
        // tvPopSubTitle, ivPrizeAlert and tvPrizeTitle stay valid for later calls; only the texts
        // and image are refilled below.
        if (dialogPrize == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.turntable_pop_have, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_turntable_history_item);
            //中奖弹窗宽高像素尺寸
            int width = Utils.dip2px(88);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width);
            layout.setLayoutParams(params);

            tvPopTitle = (TextView) view.findViewById(R.id.tv_prize_pop);
            tvPopSubTitle = (TextView) view.findViewById(R.id.tv_prize_hint_pop);
            ivPrizeAlert = (ImageView) view.findViewById(R.id.iv_turntable_history_item);
            ivPrizeAlert.setPadding(0, 0, 0, 0);

            tvPrizeTitle = (TextView) view.findViewById(R.id.tv_turntable_history_item);

            view.findViewById(R.id.ib_turn_pop_close).setOnClickListener(this);
            view.findViewById(R.id.btn_turn_pop).setOnClickListener(this);

            dialogPrize = new AlertDialog.Builder(TurnTableActivity.this).setView(view).create();
            dialogPrize.setOwnerActivity(TurnTableActivity.this);
            Window window = dialogPrize.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        // With no draw result the dialog is built but not shown.
        if (modelPrizeResult == null){
            return;
        }
        if (!TextUtils.isEmpty(modelPrizeResult.getLotteryDesc())) {
            String lotteryDesc = modelPrizeResult.getLotteryDesc();
            // The description is split at the first "|": for "A|B" the title is "A" and the
            // subtitle "B". A "|" at index 0 or no "|" at all leaves both texts unchanged, and a
            // trailing "|" sets only the title.
            int index = lotteryDesc.indexOf("|");
            if (index > 0) {
                String title = lotteryDesc.substring(0, index);
                SpannableString colorText = getColorText(title);
                tvPopTitle.setText(colorText);
                if (lotteryDesc.length() > index + 1) {
                    String subTitle = lotteryDesc.substring(index + 1);

                    SpannableString colorText2 = getColorText(subTitle);
                    tvPopSubTitle.setText(colorText2);

                    // The phone field was set by getColorText, so a bracketed number in the
                    // subtitle overrides one from the title. The span is looked up in the
                    // displayed subtitle, which no longer has the brackets.
                    String subTitleString = tvPopSubTitle.getText().toString();
                    if (!TextUtils.isEmpty(subTitleString) && !TextUtils.isEmpty(phone)) {
                        int start = subTitleString.indexOf(phone);
                        int end = start + phone.length();
                        TextViewUtil.getInstance().setPartOnClickListener(tvPopSubTitle,
                                start, end, R.color.turntable_prize_text_color, new TextViewUtil.PartOnClickListener() {
                                    @Override
                                    public void partOnClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(modelPrizeResult.getWinningPicPath())) {
            Glide.with(this).load(modelPrizeResult.getWinningPicPath()).into(ivPrizeAlert);
        }

        // The prize title plus a newline is styled as one block; the creation time is appended
        // after it with no spans, so it keeps the view's default look.
        String prizeString = modelPrizeResult.getPrizeTitle() + "\n";
        String create = modelPrizeResult.getCreateTime();

        SpannableString sp = new SpannableString(prizeString);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.hot_stock_ask_answer)), 0,
                sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.5f), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString createTimeSs = new SpannableString(create);

        tvPrizeTitle.setText(sp);
        tvPrizeTitle.append(createTimeSs);

        // Shows the dialog only while the owner activity is not finishing.
        if (dialogPrize.getOwnerActivity() != null && !dialogPrize.getOwnerActivity().isFinishing()) {
            dialogPrize.show();
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks on the page and on the three dialogs route through this one switch.
        switch (v.getId()) {
            case R.id.iv_back_turntable:
                onBackPressed();
                break;
            case R.id.tv_turntable_rule:
            case R.id.tv_rule_turntable:
                Intent ruleIt = new Intent(TurnTableActivity.this, WebViewActivity.class);
                ruleIt.putExtra("shareAble", false);
                ruleIt.putExtra("url", URL_TURNTABLE_RULE);
                startActivity(ruleIt);
                break;
            case R.id.ib_start:
                startTurntableBtnClick(v);
                break;
            // The three dialog close buttons refer to dialogs that are only created when first
            // shown, so these cases assume the matching popup already exists.
            case R.id.ib_turn_pop_close_no:
                dialogNo.dismiss();
                break;
            case R.id.btn_more_chance: //获取抽奖机会
                popMoreChanceAlert();
                break;
            case R.id.ib_turn_pop_close_chance:
                dialogMoreChance.dismiss();
                break;
            case R.id.ib_turn_pop_close:
                dialogPrize.dismiss();
                break;
            // No break here: after dismissing the prize dialog, control falls into the history
            // case and opens the history screen, or the login screen when there is no VALID_ID.
            case R.id.btn_turn_pop:
                if (dialogPrize != null){
                    dialogPrize.dismiss();
                }
                //关闭弹窗后继续进入中奖记录
            case R.id.ib_prize_history: //跳入抽奖进度
                if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    startActivity(new Intent(TurnTableActivity.this, TurntableHistoryActivity.class));
                } else {
                    startActivity(new Intent(TurnTableActivity.this, LoginActivity.class));
                }
                break;
        }
    }


    @Override
    protected void doMessage(Message msg) {
        // Spin steps are handled first because their messages carry no status bundle.
        if (msg.what == CowboyHandlerKey.TURNTABLE_CHANGE_SELECTED_BTN) {
            setLightButton();
            return;
        }

        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // A start reply with any status other than "1200" stops the spin before the toast, so the
        // light never keeps circling without a target.
        if (msg.what == CowboyHandlerKey.TURNTABLE_START && !"1200".equals(status)) {
            stopTurntableSpin();
        }

        // A null status shows the connection-error toast; any other non-"1200" status shows the
        // statusInfo text from the reply.
        if (status == null) {
            Toast.makeText(TurnTableActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if (status.equals("1200")) {
            if (msg.what == CowboyHandlerKey.TURNTABLE_START) {    //抽奖结果
                TurntablePriceResponse priceResponse = bundle.getParcelable("turntable_start");
                dealWithTurnResult(priceResponse);
            } else if (msg.what == CowboyHandlerKey.TURNTABLE_LIST_WINS) {  //中奖列表
                TurntableListWinsResponse listWinsResponse = bundle.getParcelable("turntable_list_wins");
                if (listWinsResponse != null) {
                    // Replacing the list does not restart the ticker: executeUserListChange
                    // returns at once when the executor already exists.
                    adapterUserList.setUserNameList(listWinsResponse.getSingleData());
                    executeUserListChange();
                }
            } else if (msg.what == CowboyHandlerKey.TURNTABLE_BASIC_INFO) {     //转盘基本信息
                loadingView.setVisibility(View.GONE);
                TurntableBasicInfoResponse basicInfoResponse = bundle.getParcelable("turntable_basic_info");
                setTurntableBasicInfo(basicInfoResponse);
            }
        } else {
            Toast.makeText(TurnTableActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    private void setLightButton() {
        //熄灭所有按钮
        for (ImageButton ib : ibs) {
            ib.setEnabled(false);
        }
        ibs.get(lightPosition).setEnabled(true);    //点亮当前位置

        // Slowdown applies once fewer than 2 laps remain: every step from then on adds 60ms. With
        // runCount 3 set mid-lap, the light finishes that lap and one more at 120ms, then runs a
        // lap going 180, 240 … 600ms, then steps to the target. For target 2 the delays are 660
        // and 720ms before it stops on button 2.
        if (runCount < 2) {                 //灯时间间隔增大，转动变慢
            timeSwitchSelected = timeSwitchSelected + 60;   // + 60ms
        }

        //当灯亮次数 runCount < = 0 并且 灯亮到luckyPosition处停止
        if (runCount <= 0 && lightPosition == luckyPosition) {
            popResultAlert();//中奖信息

            setChance(String.valueOf(chanceTurn));//刷新抽奖机会显示
            turntableListWins();              //一抽结束 刷新中奖列表
            ibStart.setEnabled(true);       //可继续点击抽新的奖品
            timeSwitchSelected = TIME_SWITCH_SELECTED_BG;
            lightPosition = 0;
            runCount = RUN_COUNT;

            return;
        }

        //最后位置
        if (lightPosition == ibs.size() - 1) {
            runCount--;     //转完一圈
        }

        // With 8 buttons, position 6 becomes 7, and position 7 becomes 8, which the next check
        // wraps to 0.
        lightPosition = (lightPosition % ibs.size()) + 1;    //越界判断，保证position在准确范围内

        if (lightPosition > ibs.size() - 1) {
            lightPosition = 0;
        }

        // The loop keeps itself going by posting the next step with the current delay; removing
        // this message type, as stopTurntableSpin and finish do, is what halts it.
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.TURNTABLE_CHANGE_SELECTED_BTN, timeSwitchSelected);
    }

    private void executeUserListChange() {
        // An empty list starts no ticker, and the guard below keeps a single executor for the life
        // of the activity.
        if (Utils.isListEmpty(adapterUserList.getUserNameList())) {
            return;
        }

        if (executor != null) {
            return;
        }

        // One worker calls updateContent every 3000ms after an initial 3000ms delay, until
        // onDestroy shuts it down.
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                adapterUserList.updateContent();
            }
        }, TIME_SWITCH_USER_DELAY, TIME_SWITCH_USER, TimeUnit.MILLISECONDS);
    }

    private void turntableStart() {
        // The task reports through the handler with what TURNTABLE_START and a "turntable_start"
        // parcelable, which doMessage hands to dealWithTurnResult.
        TurntableStartAsyncTask turntableStartAsyncTask = new TurntableStartAsyncTask();
        turntableStartAsyncTask.setHandler(handler);
        turntableStartAsyncTask.execute();
    }

    private void popAlertNoChancePrize(boolean isNoChance) {    //未中奖或者无抽奖机会
        // Built once and reused; the flag only chooses which text fills tvNoText.
        if (dialogNo == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.turntable_pop_no, null);
            ImageButton ibClose = (ImageButton) view.findViewById(R.id.ib_turn_pop_close_no);
            ibClose.setOnClickListener(this);
            tvNoText = (TextView) view.findViewById(R.id.tv_turn_pop_no);
            dialogNo = new AlertDialog.Builder(TurnTableActivity.this).setView(view).create();
            dialogNo.setOwnerActivity(TurnTableActivity.this);
            Window window = dialogNo.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        if (isNoChance) {
            tvNoText.setTextSize(24);
            String text = getResources().getString(R.string.turntable_no_chance);
            // Everything after the first newline is shrunk to 75%. If the string has no newline,
            // indexOf returns -1, first becomes 0 and the whole text is shrunk.
            int first = text.indexOf("\n") + 1;

            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new RelativeSizeSpan(0.75f), first, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvNoText.setText(spannableString);
        } else {
            tvNoText.setTextSize(24);
            String text2 = getResources().getString(R.string.turntable_no_prize);
            tvNoText.setText(text2);
        }

        // Shows the dialog only while the owner activity is not finishing.
        if (dialogNo.getOwnerActivity() != null && !dialogNo.getOwnerActivity().isFinishing()) {
            dialogNo.show();
        }
    }

    private void popMoreChanceAlert() { //获取更多抽奖机会
        if (dialogMoreChance == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.turntable_pop_more_chance, null);
            View ibClose = view.findViewById(R.id.ib_turn_pop_close_chance);

            ibClose.setOnClickListener(this);
            dialogMoreChance = new AlertDialog.Builder(TurnTableActivity.this).setView(view).create();
            dialogMoreChance.setOwnerActivity(TurnTableActivity.this);
            Window window = dialogMoreChance.getWindow();
            if (window != null) {
                // Clearing the decor padding and setting width to MATCH_PARENT lets the popup span
                // the screen width, and the transparent background leaves only the inflated layout
                // visible.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        if (dialogMoreChance.getOwnerActivity() != null && !dialogMoreChance.getOwnerActivity().isFinishing()) {
            dialogMoreChance.show();
        }
    }

    private void popResultAlert() {
        // Buttons 0, 1 and 3 to 6 show the prize dialog; buttons 2 and 7, and any other value,
        // show the no-prize text.
        switch (luckyPosition) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                popPrizeAlert();
                break;
            case 2:
            case 7:
                popAlertNoChancePrize(false);
                break;
            default:
                popAlertNoChancePrize(false);
                break;
        }
    }

    private void dealWithTurnResult(TurntablePriceResponse priceResponse) {
        // Only the target and the chance count are set here; the dialogs wait until the light
        // reaches luckyPosition in setLightButton.
        if (priceResponse == null) {
            return;
        }
        PrizeItemModel prizeItemModel = priceResponse.getSingleData();
        if (prizeItemModel != null) {
            modelPrizeResult = prizeItemModel;
            if (!TextUtils.isEmpty(prizeItemModel.getSeatNum())) {
                int seatNum = Integer.valueOf(prizeItemModel.getSeatNum());
                // The seat number is reduced modulo 30 to get the button index, e.g. seat 5 gives
                // 5 and seat 33 gives 3.
                luckyPosition = seatNum % 30;
            }
        }
        PrizeHistoryModel historyModel = priceResponse.getDataMap();
        if (historyModel != null && !TextUtils.isEmpty(historyModel.getPlays())) {
            chanceTurn = Integer.valueOf(historyModel.getPlays());
            // Getting the new chance count is what lets the spin end: runCount drops from its
            // large default to 3 laps, and chanceTurn is shown once the light stops.
            runCount = 3;
        }
    }

    private void setTurntableBasicInfo(TurntableBasicInfoResponse basicInfoResponse) {
        // The chance count is updated even when the prize list is unusable.
        if (basicInfoResponse != null) {
            ActivityInfoModel activityInfoModel = basicInfoResponse.getDataMap();
            if (!TextUtils.isEmpty(activityInfoModel.getPlays())) {
                chanceTurn = Integer.valueOf(activityInfoModel.getPlays());
                setChance(String.valueOf(chanceTurn));
            }
            // Prize images are applied only when the list has exactly one entry per button; a
            // shorter or longer list leaves the buttons' current images.
            if (Utils.isListEmpty(basicInfoResponse.getSingleData()) ||
                    basicInfoResponse.getSingleData().size() != ibs.size()) {
                return;
            }

            // Entry i goes to button i, in ibIds order, and an entry with an empty image path
            // keeps that button's current image.
            for (int i = 0; i < ibs.size(); i++) {
                PrizeItemModel itemModel = basicInfoResponse.getSingleData().get(i);
                if (!TextUtils.isEmpty(itemModel.getLotteryPicPath())) {
                    Glide.with(this).load(itemModel.getLotteryPicPath()).apply(optionsPrize).into(ibs.get(i));
                }
            }
        }
    }

    private void turntableBasicInfo() {
        // Replies arrive as TURNTABLE_BASIC_INFO, which also hides loadingView in doMessage.
        TurntableBasicInfoAsyncTask basicInfoAsyncTask = new TurntableBasicInfoAsyncTask();
        basicInfoAsyncTask.setHandler(handler);
        basicInfoAsyncTask.execute();
    }

    private void turntableListWins() {
        // Replies arrive as TURNTABLE_LIST_WINS and refill the user list adapter.
        TurntableListWinsAsyncTask turntableListWinsAsyncTask = new TurntableListWinsAsyncTask();
        turntableListWinsAsyncTask.setHandler(handler);
        turntableListWinsAsyncTask.execute();
    }

    private SpannableString getColorText(String content) {
        // Removes every "[" and "]" and colours the text between the first "[" and the last "]".
        // For "ab[cd]ef" the result is "abcdef" with "cd" coloured at 2..4. A "[" at index 0 or a
        // missing bracket returns the text unstyled, and empty input returns null.
        if (!TextUtils.isEmpty(content)) {
            SpannableString sp = new SpannableString(content);
            int startThree = content.indexOf("[");
            int endThree = content.lastIndexOf("]");

            if (startThree > 0 && endThree > 0) {
                String str = content.replace("[", "").replace("]", "");
                String phone = content.substring(startThree + 1, endThree);
                int index = str.indexOf(phone);
                sp = new SpannableString(str);
                sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.turntable_prize_text_color)),
                        index, index + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Each bracketed call overwrites the phone field: it keeps the number only when it
                // starts with "010", otherwise it is set to null.
                this.phone = phone.startsWith("010") ? phone : null;
            }
            return sp;
        }
        return null;
    }

    private void startTurntableBtnClick(View v) {
        // Without a VALID_ID the login screen opens and nothing spins.
        if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            startActivity(new Intent(TurnTableActivity.this, LoginActivity.class));
            return;
        }

        if (chanceTurn == 0) {  //无抽奖机会
            setChance(String.valueOf(chanceTurn));
            popAlertNoChancePrize(true);
        } else {    //有则继续
            // The light starts moving at once, before the draw reply; it runs on the default lap
            // count until dealWithTurnResult sets the target and cuts runCount to 3.
            handler.sendEmptyMessage(CowboyHandlerKey.TURNTABLE_CHANGE_SELECTED_BTN);
            turntableStart();
            v.setEnabled(false);  //不可再次点击获取信息
            // The start button stays disabled until the spin stops or stopTurntableSpin re-enables
            // it, which blocks a second draw during a spin.
            luckyPosition = 2;  //重置为默认中奖位置
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears any queued spin step so the loop does not keep running after the screen is
        // closed.
        if (handler.hasMessages(CowboyHandlerKey.TURNTABLE_CHANGE_SELECTED_BTN)) {
            handler.removeMessages(CowboyHandlerKey.TURNTABLE_CHANGE_SELECTED_BTN);
        }

        // When CowboySetting.isActive is false, closing this screen also starts MainActivity.
        if (!CowboySetting.isActive) {
            startActivity(new Intent(TurnTableActivity.this, MainActivity.class));
        }
    }
}
