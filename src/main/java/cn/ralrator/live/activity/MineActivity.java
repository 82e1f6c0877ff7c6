/*
 * Shows the user's "mine" screen: name and avatar, coin, coupon and score counters, real-name and
 * risk-assessment badges, a banner list, an ad image and the followed live rooms. onCreate binds
 * the views once. Each onResume first redraws from cached preferences and global CowboySetting
 * flags, then starts MyGoldLiveRoomScriptsCountAsycTask. Its result comes back through doMessage
 * to dealWithUserInfo, which caches counts, nickname and avatar and rebuilds the banners. Click
 * handlers read fields filled by that response: bannerList, mUserInfoResponse, redirectInfo and
 * realNameAnnouncement. A type "6" banner either opens the user's own live or, after a confirm
 * dialog, starts MasterNewLiveAsyncTask, whose result also returns through doMessage.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.MineBannersAdapter;
import cn.ralrator.live.adapter.MineConcernLivesAdapter;
import cn.ralrator.live.asyncTask.MasterNewLiveAsyncTask;
import cn.ralrator.live.asyncTask.MyGoldLiveRoomScriptsCountAsycTask;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.BannerList;
import cn.ralrator.live.model.CollectionLiveRoom;
import cn.ralrator.live.model.RealNameAnnouncement;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.protocol.to.MyGoldLiveRoomScriptsCountResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the single onClick below handles every view registered in
 * initView, telling them apart by view id.
 */
public class MineActivity extends BasicActivity implements View.OnClickListener {

    private CircleImageView civAvatar;
    private TextView tvLogin;
    private TextView tvMineBannerName;
    private ImageView ivMineBanner;
    private TextView message_num_view;
    private View redView;
    private ViewSwitcher vsSubtitle;
    private TextView tvRealname;
    private TextView tvRisk;

    /**
     * loadingView loading...
     */
    private LoadingView loadingView;

    private CowboySharedPreferences sharedPreferences;

    /**
     * Counter texts are kept as strings. They are read from preferences on resume when logged in
     * and replaced by the response only when its value is non-empty, so the last known value stays
     * shown.
     */
    private String numCoin;

    private String numCoupon;

    private String numScore;

    private ConstraintLayout clConcernLive;

    private MineConcernLivesAdapter adapterConcernLives;

    private RecyclerView mRvConcernLive;

    /**
     * The same avatar drawable serves as placeholder and error image; dontTransform stops Glide
     * from applying its default transformations to the loaded avatar.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar)
            .error(R.drawable.avatar).dontTransform();
    private ImageView mIvAct;

    /**
     * Holds a copy of clConcernLive's constraints taken in initView. The show and hide animations
     * change only visibilities on this copy and then apply it back to the layout.
     */
    private ConstraintSet csConcernLive = new ConstraintSet();
    /**
     * Stays null until the first successful user-info response, so clickRealName and
     * clickRiskButton do nothing before that.
     */
    private MyGoldLiveRoomScriptsCountResponse mUserInfoResponse;
    private TextView tvCoinValue;
    private TextView tvCouponValue;
    private TextView tvScoreValue;
    private MineBannersAdapter mineBannersAdapter;
    /**
     * The same list object is handed to mineBannersAdapter, so a clicked adapter position indexes
     * it directly. setUserInfo and dealWithMasterNewLive change its items in place.
     */
    private ArrayList<BannerList> bannerList;
    /**
     * needLogin, bussinessId and redirectInfo all come from the user-info response and are only
     * read when the ad image is clicked.
     */
    private boolean needLogin;
    private String bussinessId;
    private RedirectInfo redirectInfo;
    /**
     * Tells clickMyLive whether the user's own live already exists. It is set from the clicked
     * type "6" banner, set true after a successful new-live call, and reset to false by
     * setUserInfo when logged out.
     */
    private boolean isLive = false;
    /**
     * Taken from the clicked type "6" banner and passed to MasterNewLiveAsyncTask when a new live
     * is opened.
     */
    private String sequenceId;
    private TextView realNameAlertView;
    /**
     * Stays null until a response carries an announcement. realNameAlertView is only made visible
     * after this is set, which keeps its click handler from reading a null value.
     */
    private RealNameAnnouncement realNameAnnouncement;

    /**
     * Both async tasks report here. Each known message hides the loading view and hands its Bundle
     * on; messages with any other what value are ignored.
     */
    @Override
    protected void doMessage(Message msg) {

        Bundle bundle = msg.getData();

        if (msg.what == CowboyHandlerKey.MY_GOLD_LIVEROOM_SCRIPT_HANDLER_KEY) {
            // 取消掉loading
            loadingView.setVisibility(View.INVISIBLE);

            // 用户个人详情获取
            dealWithUserInfo(bundle);

        } else if (msg.what == CowboyHandlerKey.MASTER_NEW_LIVE) {
            // 取消掉loading
            loadingView.setVisibility(View.INVISIBLE);

            dealWithMasterNewLive(bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view from it.
        // onResume relies on both the views and sharedPreferences being ready.
        setContentView(R.layout.activity_mine);

        // 初始化sharedPreferences
        sharedPreferences = CowboySharedPreferences.getPreferences();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume, so an old announcement is not shown until a new response decides
        // whether it should appear.
        realNameAlertView.setVisibility(View.GONE);
        // Cached counts must be loaded before setUserInfo, which writes numCoin, numCoupon and
        // numScore into the views.
        this.getSharedPreferenceInfo();
        // 用户信息设置
        this.setUserInfo();
        // 请求用户详情数据
        this.asyncTaskUserInfo();

        //更换登录状态设置相应状态
        if (CowboySetting.IS_LOGIN) {
            // A ViewSwitcher shows one of its two children; getNextView is the hidden one.
            // Switching only when the wanted child is the hidden one leaves the logged-in state on
            // llRealNameRisk and the logged-out state on tvSubtitleMine, however many times
            // onResume runs.
            if (vsSubtitle.getNextView().getId() == R.id.llRealNameRisk) {
                vsSubtitle.showNext();
            }
        } else {
            if (vsSubtitle.getNextView().getId() == R.id.tvSubtitleMine) {
                vsSubtitle.showNext();
            }
        }

        //消息
        if (TextUtils.isEmpty(CowboySetting.messageNum)) {
            // A null or empty unread count hides the badge entirely instead of showing empty text.
            message_num_view.setVisibility(View.GONE);
        } else {
            message_num_view.setVisibility(View.VISIBLE);
            message_num_view.setText(CowboySetting.messageNum);
        }
        //版本升级
        if (CowboySetting.versionHasNew)
            redView.setVisibility(View.VISIBLE);
        else
            redView.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取缓存数据
     */
    private void getSharedPreferenceInfo() {

        // When logged out, the fields are left as they are and only the views are cleared.
        // setUserInfo clears them again in the same pass.
        if (CowboySetting.IS_LOGIN) {
            numCoin = sharedPreferences.getString("num_coin");
            numCoupon = sharedPreferences.getString("num_coupon");
            numScore = sharedPreferences.getString("num_score");
        } else {
            setCoinCouponScoreValueNoLogin();
        }
    }

    /**
     * Logged-out look: no number, only an icon drawn below each counter as a placeholder.
     */
    private void setCoinCouponScoreValueNoLogin() {
        tvCoinValue.setText(null);
        tvCoinValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getDrawableById(R.drawable.mine_icon_coin));
        tvCouponValue.setText(null);
        tvCouponValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getDrawableById(R.drawable.mine_icon_coupon));
        tvScoreValue.setText(null);
        tvScoreValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getDrawableById(R.drawable.mine_icon_score));
    }

    /**
     * Logged-in look: the icons are removed and the cached or freshly fetched numbers are shown.
     */
    private void setCoinCouponScoreValueLogin() {
        tvCoinValue.setText(numCoin);
        tvCoinValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvCouponValue.setText(numCoupon);
        tvCouponValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvScoreValue.setText(numScore);
        tvScoreValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * 初始化组件和事件
     */
    private void initView() {
        // loading加载
        this.loadingView = (LoadingView) findViewById(R.id.lv_mine);
        // Made visible here and hidden by doMessage, so the spinner stays until the first task
        // result arrives.
        this.loadingView.setVisibility(View.VISIBLE);

        // 消息
        ((ImageView) findViewById(R.id.iv_news)).setOnClickListener(this);

        // 设置
        ((ImageView) findViewById(R.id.iv_setting_mine)).setOnClickListener(this);

        this.findViewById(R.id.clLoginMine).setOnClickListener(this);

        // 头像
        this.civAvatar = (CircleImageView) findViewById(R.id.civ_avatar);

        // 未登录
        this.tvLogin = (TextView) findViewById(R.id.tv_login_register);

        // 副标题
        vsSubtitle = (ViewSwitcher) findViewById(R.id.vsSubtitleMine);
        //实名
        tvRealname = (TextView) findViewById(R.id.tvRealNameMine);
        tvRealname.setOnClickListener(this);

        //风测
        tvRisk = (TextView) findViewById(R.id.tvRiskMine);
        tvRisk.setOnClickListener(this);
        // 金币标题
        ((TextView) findViewById(R.id.tv_coin_title)).setOnClickListener(this);
        // 金币数量
        this.tvCoinValue = (TextView) findViewById(R.id.tv_coin_value);
        this.tvCoinValue.setOnClickListener(this);

        // 优惠券标题
        ((TextView) findViewById(R.id.tv_coupon_title)).setOnClickListener(this);
        // 优惠券数量
        this.tvCouponValue = (TextView) findViewById(R.id.tv_coupon_value);
        this.tvCouponValue.setOnClickListener(this);

        // 积分标题
        ((TextView) findViewById(R.id.tv_score_title)).setOnClickListener(this);
        // 积分数量
        this.tvScoreValue = (TextView) findViewById(R.id.tv_score_value);
        this.tvScoreValue.setOnClickListener(this);

        tvMineBannerName = (TextView) findViewById(R.id.tvMineBannerName);
        ivMineBanner = (ImageView) findViewById(R.id.ivMineBanner);
        //关注的直播
        ((ConstraintLayout) findViewById(R.id.cslMineLayout)).setOnClickListener(this);

        clConcernLive = (ConstraintLayout) findViewById(R.id.cl_concern_live_mine);
        // The clone must be taken after the layout is found and before any visibility change, so
        // the animations start from the inflated constraints.
        csConcernLive.clone(clConcernLive);
        this.initRecyclerView();

        this.message_num_view = (TextView) findViewById(R.id.tvMsgCount);
        this.redView = findViewById(R.id.v_red_view);
        mIvAct = (ImageView) findViewById(R.id.ivActMine);
        mIvAct.setOnClickListener(this);
        realNameAlertView = findViewById(R.id.realNameAlertView);

        // 文字大小在6sp到14sp之间自动缩放
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(realNameAlertView, 6, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        realNameAlertView.setOnClickListener(this);

        // This view is always hidden on this screen.
        findViewById(R.id.main_iv_gold).setVisibility(View.GONE);

        // Vertical banner list inside the page. Nested scrolling is off so it does not scroll by
        // itself, and the item animator is removed so the per-item setData refreshes do not
        // animate.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvBanners);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);
        mineBannersAdapter = new MineBannersAdapter(new ArrayList<>());
        recyclerView.setAdapter(mineBannersAdapter);
        // Reads the banner from bannerList at the clicked position, which matches the adapter data
        // set in dealWithUserInfo. A type "6" banner takes its live flag ("1" means live) and
        // sequenceId before clickMyLive. Every other type goes through click2Act.
        mineBannersAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BannerList banner = bannerList.get(position);
            String type = banner.getType();
            RedirectInfo item = banner.getRedirectInfo();
            addUmengStatistics(type);
            if ("6".equals(type)) {
                isLive = "1".equals(banner.isLive());
                sequenceId = banner.getSequenceId();
                clickMyLive(item);
            } else {
                click2Act(type, item);
            }
        });
    }

    /**
     * Maps banner types "1" to "6" to click statistics; for example, type "4" records
     * mineScoreStore. A null type or any other value records nothing.
     */
    private void addUmengStatistics(String type) {
        if (type == null) {
            return;
        }
        switch (type) {
            case "1":
                UmengStatistics(ClickEnum.mine_treasure);
                break;
            case "2":
                UmengStatistics(ClickEnum.mine_ask_stock);
                break;
            case "3":
                UmengStatistics(ClickEnum.mine_index);
                break;
            case "4":
                UmengStatistics(ClickEnum.mineScoreStore);
                break;
            case "5":
                UmengStatistics(ClickEnum.mine_custom);
                break;
            case "6":
                UmengStatistics(ClickEnum.mine_live_master);
                break;
        }

    }

    private void initRecyclerView() {
        // The list's last item is the synthetic "add" entry appended in setMineConcernLiveData.
        // Clicking it opens LiveAllActivity; any other item opens its room and records
        // mine_live_live.
        adapterConcernLives = new MineConcernLivesAdapter(getRequestManager(), new ArrayList<>());
        adapterConcernLives.setOnItemClickListener((adapter, view, position) -> {
            CollectionLiveRoom collectionLiveRoom = (CollectionLiveRoom) adapter.getData().get(position);
            //跳转到更多关注直播间
            if (collectionLiveRoom.isAddConcernRoom()) {
                startActivity(new Intent(MineActivity.this, LiveAllActivity.class));
            } else {
                this.goToLiveRoomAct(collectionLiveRoom.getRoomId());
                UmengStatistics(ClickEnum.mine_live_live);
            }
        });
        mRvConcernLive = (RecyclerView) findViewById(R.id.rv_concern_live_mine);
        // Horizontal, not reversed, so the appended "add" entry appears at the far end.
        mRvConcernLive.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvConcernLive.setHasFixedSize(true);
        mRvConcernLive.setAdapter(adapterConcernLives);
    }

    // view动画
    private void animShowMyConcernLive() {
        // The recycler's visibility stands for both the recycler and vl_concern_live_mine;
        // returning early avoids starting a transition that changes nothing.
        if (mRvConcernLive.getVisibility() == View.VISIBLE)
            return;
        // beginDelayedTransition must run before applyTo so the visibility change is animated
        // rather than instant.
        TransitionManager.beginDelayedTransition(clConcernLive);
        csConcernLive.setVisibility(R.id.vl_concern_live_mine, View.VISIBLE);
        csConcernLive.setVisibility(R.id.rv_concern_live_mine, View.VISIBLE);
        csConcernLive.applyTo(clConcernLive);
    }

    private void animGoneMyConcernLive() {
        // Same guard as the show case: nothing happens if the section is already gone.
        if (mRvConcernLive.getVisibility() == View.GONE)
            return;
        TransitionManager.beginDelayedTransition(clConcernLive);
        csConcernLive.setVisibility(R.id.vl_concern_live_mine, View.GONE);
        csConcernLive.setVisibility(R.id.rv_concern_live_mine, View.GONE);
        csConcernLive.applyTo(clConcernLive);
    }

    /**
     * 跳转到优惠券中心
     */
    private void goToCouponAct() {
        // 未登录，跳转到登陆页面
        if (!CowboySetting.IS_LOGIN) {
            // Logged-out users go to login with the coupon refer and never reach the web page.
            openLoginActWithRefer(QuickLoginRefer.MINE_COUPON);
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        // The coupon page opens in WebViewActivity with sharing disabled and a localized title.
        intent.putExtra("shareAble", false);
        intent.putExtra("url", "https://m.mineapp.example/activity/coupon/index");
        intent.putExtra("title", this.getResources().getString(R.string.my_coupons_web));
        startActivity(intent);
    }

    /**
     * 跳转到直播室
     */
    private void goToLiveRoomAct(String roomId) {
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("roomId", roomId);
        startActivity(intent);
    }

    /**
     * 异步获取我的金币接口
     */
    private void asyncTaskUserInfo() {
        // Runs on every resume. The task is given handler, and its result is handled in doMessage
        // under MY_GOLD_LIVEROOM_SCRIPT_HANDLER_KEY.
        new MyGoldLiveRoomScriptsCountAsycTask(handler).execute();
    }

    /**
     * 用户信息展示
     */
    private void setUserInfo() {

        // 设置用户名
        this.tvLogin.setText(TextUtils.isEmpty(CowboySetting.NICK_NAME) ? this.getResources().getString(R.string.login_now) : CowboySetting.NICK_NAME);

        // 头像显示
        if (!TextUtils.isEmpty(CowboySetting.AVATAR_URL)) {
            // The application context is used for this load. options supplies the avatar
            // placeholder and error image.
            Glide.with(this.getApplicationContext()).load(CowboySetting.AVATAR_URL).apply(options).into(this.civAvatar);
        } else {
            this.civAvatar.setImageResource(R.drawable.avatar);
        }
        // Badge rules: type "1" is new when logged in and either databank flag is set; type "2"
        // follows personStockHasNew while logged in; type "5" is new whenever a valid id is cached
        // in preferences. Other types keep their current flag.
        boolean hasNew = CowboySetting.IS_LOGIN && (CowboySetting.databankHasNew || CowboySetting.historyDatabankHasNew);
        String validId =  sharedPreferences.getString(CowboySetting.VALID_ID);

        if (!Utils.isListEmpty(bannerList)) {
            // For example, when logged in with databankHasNew false and historyDatabankHasNew
            // true, a type "1" banner gets "1". Each item is pushed back through setData so its
            // row redraws.
            for (int i = 0; i < bannerList.size(); i++) {
                String type = bannerList.get(i).getType();
                BannerList bannerList1 = bannerList.get(i);
                if ("1".equals(type)) {
                    bannerList1.setHasNew(hasNew ? "1" : "0");
                } else if ("2".equals(type)) {
                    bannerList1.setHasNew(CowboySetting.IS_LOGIN && CowboySetting.personStockHasNew ? "1" : "0");
                } else if ("5".equals(type)) {
                    bannerList1.setHasNew(TextUtils.isEmpty(validId) ? "0" : "1");
                }
                mineBannersAdapter.setData(i, bannerList1);
            }
        }

        // Logging out also hides the followed-lives section and forgets the live flag, so the next
        // type "6" click reads the flag from the banner again.
        if (!CowboySetting.IS_LOGIN) {
            animGoneMyConcernLive();
            isLive = false;
            setCoinCouponScoreValueNoLogin();
        } else {
            setCoinCouponScoreValueLogin();
        }
    }

    private void dealWithUserInfo(Bundle bundle) {

        // Only status "1200" counts as success. Any other status, or a success with no parcelled
        // response, just shows statusInfo as a toast.
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");


        if ("1200".equals(status)) {
            MyGoldLiveRoomScriptsCountResponse userInfo = bundle.getParcelable("response");
            if (userInfo == null) {
                showToast(statusInfo);
            } else {
                // 设置用户名
                CowboySetting.NICK_NAME = userInfo.getNickName();
                CowboySharedPreferences preferences = CowboySharedPreferences.getPreferences();
                preferences.putString("nick_name", userInfo.getNickName());
                clConcernLive.setVisibility(View.VISIBLE);

                this.mUserInfoResponse = userInfo;

                // Empty counts in the response keep the previous value, and all three values are
                // then written back to preferences. For example, with a cached coin count of "5"
                // and an empty goldCount, "5" is saved again.
                if (!TextUtils.isEmpty(userInfo.getGoldCount())) {
                    this.numCoin = userInfo.getGoldCount();
                }

                if (!TextUtils.isEmpty(userInfo.getCountMyCoupon())) {

                    this.numCoupon = userInfo.getCountMyCoupon();
                }

                if (!TextUtils.isEmpty(userInfo.getJifen())) {

                    this.numScore = userInfo.getJifen();
                }

                preferences.putString("num_coin", this.numCoin);
                preferences.putString("num_coupon", this.numCoupon);
                preferences.putString("num_score", this.numScore);

                //用户头像
                String loginUserHeadImg = userInfo.getHeadImage();
                // The avatar URL is replaced only when the response has one, so a missing image
                // keeps the previous avatar.
                if (!TextUtils.isEmpty(loginUserHeadImg)) {
                    preferences.putString("login_user_head_img", loginUserHeadImg);
                    CowboySetting.AVATAR_URL = loginUserHeadImg;
                }
                // The banners must be replaced before setUserInfo runs, so its badge rules apply
                // to the new items.
                bannerList = userInfo.getBannerList();
                // The adapter always shows the new banner list; an empty or null list clears it,
                // so clicks index into the same list that is shown.
                mineBannersAdapter.setNewData(bannerList == null ? new ArrayList<>() : bannerList);
                // 数据显示
                this.setUserInfo();

                bussinessId = userInfo.getBussinessId();
                redirectInfo = userInfo.getRedirectInfo();
                needLogin = userInfo.isNeedLogin();
                realNameAnnouncement = userInfo.getRealNameAnnouncement();
                // With no announcement the alert view stays hidden, as onResume left it.
                if (realNameAnnouncement != null) {
                    dealWithRealNameAlertView(realNameAnnouncement);
                }

                // 首页AD维护,图片加载
                dealWithADResponse(userInfo.getShowAd(), userInfo.getImgUrl());

                //实名
                setUserRealName(userInfo.hasRealName(), userInfo.getCertificiteDes());
                //风测
                setUserRisk(userInfo.hasRiskDone(), userInfo.getRiskDes());

                // Loads the live-room icon as a bitmap into the banner image; the live-room name
                // goes beside it.
                Glide.with(this).asBitmap().load(userInfo.getLiveRoomIcon()).into(ivMineBanner);
                tvMineBannerName.setText(userInfo.getLiveRoomName());
                //关注直播室数据
                setMineConcernLiveData(userInfo.getLiveRoomList());
            }

        } else {

            showToast(statusInfo);
        }
    }

    /**
     * A verified user gets the "ok" background with a left icon; otherwise the "no" background
     * with a right icon. The description text and visibility are set in both cases.
     */
    private void setUserRealName(boolean hasRealName, String certificiteDes) {
        if (hasRealName) {
            tvRealname.setBackgroundResource(R.drawable.shape_mine_real_name_ok);
            tvRealname.setCompoundDrawablesWithIntrinsicBounds(getDrawableById(R.drawable.mine_real_name_done), null, null, null);
        } else {
            tvRealname.setBackgroundResource(R.drawable.shape_mine_real_name_no);
            tvRealname.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableById(R.drawable.mine_real_name_risk), null);
        }
        tvRealname.setText(certificiteDes);
        tvRealname.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as setUserRealName, applied to the risk-assessment badge.
     */
    private void setUserRisk(boolean hasRiskDone, String riskDes) {
        if (hasRiskDone) {
            tvRisk.setBackgroundResource(R.drawable.shape_mine_real_name_ok);
            tvRisk.setCompoundDrawablesWithIntrinsicBounds(getDrawableById(R.drawable.mine_risk_done), null, null, null);
        } else {
            tvRisk.setBackgroundResource(R.drawable.shape_mine_real_name_no);
            tvRisk.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableById(R.drawable.mine_real_name_risk), null);
        }
        tvRisk.setText(riskDes);
        tvRisk.setVisibility(View.VISIBLE);
    }

    /**
     * 我的关注直播室数据
     **/
    private void setMineConcernLiveData(List<CollectionLiveRoom> roomList) {
        // A null or empty room list hides the section, and the adapter keeps its previous data.
        if (roomList == null || roomList.isEmpty()) {
            animGoneMyConcernLive();
            return;
        }
        animShowMyConcernLive();
        // Appends an "add" entry to the list it was given, so the adapter always ends with it. For
        // example, 3 followed rooms become 4 items, and the fourth opens LiveAllActivity.
        CollectionLiveRoom addConcernRoom = new CollectionLiveRoom();
        addConcernRoom.setAddConcernRoom(true);
        addConcernRoom.setRoomName(getStr(R.string.more_liked));
        roomList.add(addConcernRoom);
        adapterConcernLives.setNewData(roomList);
    }

    /**
     * 首页AD维护,图片加载
     *
     * @param showAd 广告显示
     * @param imgUrl 图片路径
     */
    private void dealWithADResponse(boolean showAd, String imgUrl) {

        // Shows the ad image and loads imgUrl into it through glidePic; otherwise hides it.
        if (showAd) {
            mIvAct.setVisibility(View.VISIBLE);
            this.glidePic(imgUrl, mIvAct);
        } else {
            mIvAct.setVisibility(View.GONE);
        }
    }

    private void dealWithMasterNewLive(Bundle bundle) {

        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        RedirectInfo redirectInfoFlag = null;
        // Status "10000" means the live was opened. Every type "6" banner is marked live ("1"),
        // and the redirect of the last such banner is used for the jump. With no type "6" banner,
        // null is passed to skipActivity. Any other status shows statusInfo as a toast.
        if ("10000".equals(status)) {
            this.isLive = true;
            if (!Utils.isListEmpty(bannerList)) {
                for (int i = 0; i < bannerList.size(); i++) {
                    String type = bannerList.get(i).getType();
                    BannerList bannerList1 = bannerList.get(i);
                    if ("6".equals(type)) {
                        redirectInfoFlag = bannerList1.getRedirectInfo();
                        bannerList1.setLive("1");
                    }
                    // Every item is pushed back through setData, not only the changed one.
                    mineBannersAdapter.setData(i, bannerList1);
                }
            }
            JumpEnum.INSTANCE.skipActivity(redirectInfoFlag, this, false);
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * An existing live opens directly. Otherwise a confirm dialog starts the new-live task and
     * shows the loading view, which doMessage hides when the MASTER_NEW_LIVE result arrives.
     */
    private void clickMyLive(RedirectInfo redirectInfo) {
        if (isLive) {
            JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
        } else {
            alert(R.string.confirm_open_new_live, (dialog, which) -> {
                dialog.dismiss();
                this.asyncNewLive();
                loadingView.setVisibility(View.VISIBLE);
                UmengStatistics(ClickEnum.mine_live_open);
            });
        }
    }

    private void asyncNewLive() {
        new MasterNewLiveAsyncTask(handler, sequenceId).execute();
    }

    private void clickRealName() {

        // Certificate status "1" or "2" opens PersonalRealNameActivity; any other non-empty status
        // opens AuthInfoActivity. With no response yet, or an empty status, the click does
        // nothing.
        if (mUserInfoResponse != null && mUserInfoResponse != null && !TextUtils.isEmpty(mUserInfoResponse.getCertificiteStatus())) {
            if ("1".equals(mUserInfoResponse.getCertificiteStatus()) || "2".equals(mUserInfoResponse.getCertificiteStatus())) {
                openAct(PersonalRealNameActivity.class);
            } else {
                openAct(AuthInfoActivity.class);
            }
        }
    }

    //风测按钮点击
    private void clickRiskButton() {
        // Risk assessment requires real-name first. After that, a completed assessment opens its
        // result screen and an incomplete one opens the assessment.
        if (mUserInfoResponse != null) {
            if (mUserInfoResponse.hasRealName()) {
                openAct(mUserInfoResponse.hasRiskDone() ? RiskAssResultActivity.class : RiskAssActivity.class);
            } else {
                showToast(R.string.please_real_name_first);
            }
        }
    }

    private void clickConcernLives() {
        // The click statistic is recorded whether or not the screen actually opens.
        this.openActIfLoginWithRefer(MyConcernedLiveRoomActivity.class, QuickLoginRefer.MINE_CONCERN_LIVES);
        UmengStatistics(ClickEnum.mine_live);
    }

    private void click2Act(String type, RedirectInfo info) {
        // Type "4" opens without login. Every other type opens only when logged in; otherwise
        // LoginActivity opens instead of the target.
        if ("4".equals(type)) {//积分商城是不用登陆就能进的
            JumpEnum.INSTANCE.skipActivity(info, this, false);
        } else {
            if (CowboySetting.IS_LOGIN) {
                JumpEnum.INSTANCE.skipActivity(info, this, false);
            } else {
                openAct(LoginActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The message statistic is recorded for both the logged-in and logged-out paths.
            case R.id.iv_news://消息
                if (CowboySetting.IS_LOGIN) {
                    JumpEnum.INSTANCE.goMessageListAct();
                } else {
                    JumpEnum.INSTANCE.goLoginActWithRefer(QuickLoginRefer.LEAVE_MESSAGE);
                }
                UmengStatistics(ClickEnum.global_message);
                break;
            case R.id.iv_setting_mine://设置
                openAct(CowboySettingActivity.class);
                UmengStatistics(ClickEnum.mine_setting);
                break;
            case R.id.clLoginMine://个人资料
                openActIfLoginWithRefer(MyPersonalDataActivity.class, QuickLoginRefer.MINE_LOGIN);
                // The statistic is chosen by login state at click time: personal info when logged
                // in, login otherwise.
                UmengStatistics(CowboySetting.IS_LOGIN ? ClickEnum.mine_personal_info : ClickEnum.mine_login);
                break;
            case R.id.tvRealNameMine:
                clickRealName();
                UmengStatistics(ClickEnum.mine_real_name);
                break;

            case R.id.tvRiskMine:
                clickRiskButton();
                UmengStatistics(ClickEnum.mine_risk);
                break;
            // Each counter's title and value share one case, so tapping either opens the same
            // screen.
            case R.id.tv_coin_title://金币中心
            case R.id.tv_coin_value:
                this.openActIfLoginWithRefer(MyGoldActivity.class, QuickLoginRefer.MINE_COIN);
                UmengStatistics(ClickEnum.mine_gold);
                break;

            case R.id.tv_coupon_title://优惠券中心
            case R.id.tv_coupon_value:
                this.goToCouponAct();
                UmengStatistics(ClickEnum.mine_coupon);
                break;

            case R.id.tv_score_title://积分中心
            case R.id.tv_score_value:
                this.openActIfLoginWithRefer(ScoreActivity.class, QuickLoginRefer.MINE_SCORE);
                UmengStatistics(ClickEnum.mine_integral);
                break;
            case R.id.cslMineLayout://关注的直播
                this.clickConcernLives();
                break;
            case R.id.ivActMine:
                // When the ad needs login and no valid id is set, LoginActivity is opened with the
                // ad's redirectInfo and a flag to return to the main screen. The break skips the
                // jump and both statistics.
                if (this.needLogin) {//活动需要登录
                    if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {//判断了是否登录
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("backToMainActivityAfterLogin", true);
                        intent.putExtra("redirectInfo", redirectInfo);
                        this.startActivity(intent);
                        break;
                    }
                }
                JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
                // The ad click statistic is sent only when the response carried a business id; the
                // mine_ad click statistic is recorded either way.
                if (!TextUtils.isEmpty(bussinessId)) {
                    AsyncUtils.INSTANCE.asyncPopADMineActClickStatistics(handler, "2", bussinessId);
                }
                UmengStatistics(ClickEnum.mine_ad);
                break;
            case R.id.realNameAlertView:
                // This view only becomes visible after dealWithRealNameAlertView, so
                // realNameAnnouncement is set whenever it can be clicked.
                JumpEnum.INSTANCE.skipActivity(realNameAnnouncement.getRedirectInfo(), this, false);
                break;
        }
    }

    private void dealWithRealNameAlertView(RealNameAnnouncement realNameAnnouncement) {
        // Visibility follows the announcement's show flag, and its description is shown only when
        // visible. The 6–14 sp auto-size set in initView fits the text to the view.
        if (realNameAnnouncement.getShow()) {
            realNameAlertView.setVisibility(View.VISIBLE);
            realNameAlertView.setText(realNameAnnouncement.getDesc());
        } else {
            realNameAlertView.setVisibility(View.GONE);
        }
    }
}
