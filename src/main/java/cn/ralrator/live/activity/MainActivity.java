/*
 * Hosts the app's five-tab main screen and runs its start-up work: building the tabs, holding
 * first-run work behind a privacy agreement, asking for permissions, checking for a new version,
 * fetching the home pop-up and caching launch-page ad data. Background tasks report back through
 * the handler field, whose doMessage dispatches on msg.what to the matching deal-with method. The
 * update dialog and the downloader also talk through that handler. The preference flag
 * showPrivacyDialog sets the order of work: when it is true, the start-up work runs in onCreate.
 * Otherwise each onResume fetches the privacy text, and only confirming it submits, runs the same
 * work and may set the flag. Shared state lives in CowboySetting statics and
 * CowboySharedPreferences.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.ralrator.alph.firstpage.PrivacyResponse;
import cn.ralrator.alph.firstpage.PrivacyShowAsyncTask;
import cn.ralrator.alph.firstpage.PrivacySubmitAsyncTask;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.GetIndexAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.OpenNotificationDialog;
import cn.ralrator.live.customview.dialog.PrivacyPolicyDialog;
import cn.ralrator.live.customview.dialog.UpgradeDialog;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.investment.IntelInvestmentActivity;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.protocol.to.GetIndexResponse;
import cn.ralrator.live.protocol.to.IndexPageActivitiesResponse;
import cn.ralrator.live.protocol.to.LaunchAdImgResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.AppInnerDownLoader;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.TagAliasOperatorHelper;
import cn.ralrator.live.util.Utils;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener, PrivacyPolicyDialog.OnConfirmListener {

    /**
     * Parallel per-tab arrays: index i of TAB_TAGS, TAB_DRAWABLES, UMENG_TAB_TAG and classes all
     * describe tab i, so their order must match the tab order and each must keep five entries.
     */
    private final String[] TAB_TAGS = {"首页", "自选", "解盘", "量化", "我的"};
    private final int[] TAB_DRAWABLES = {R.drawable.selector_tab_icon_index, R.drawable.selector_tab_icon_stock, R.drawable.selector_tab_icon_live, R.drawable.selector_tab_icon_find, R.drawable.selector_tab_icon_mine};
    /**
     * Event ids sent to MobclickAgent from onTabChanged, looked up by the current tab index.
     */
    private final String[] UMENG_TAB_TAG = {ClickEnum.index.getId(), ClickEnum.optional.getId(), ClickEnum.live.getId(), ClickEnum.find.getId(), ClickEnum.mine.getId()};

    /**
     * Values copied from the latest home pop-up response in dealWithIndexPagePopAd and forwarded
     * as extras to the pop-up activities; they only hold data after such a response has arrived.
     */
    private String scalingRatio;
    private String bussinessId;
    private String popActivityContentUrl;
    private String popActivityWidth;
    private String popActivityHeight;
    private CowboySharedPreferences preferences;

    private TabWidget tabWidget;
    private TabHost tabHost;
    private LayoutInflater mInflater;
    private Class<?> classes[] = {FirstTabActivity.class, PersonStockActivity.class, LiveChannelActivity.class, IntelInvestmentActivity.class, MineActivity.class};

    /**
     * Preference key sets, one key per tab index, read by init to override the tab's icon URL and
     * title and to decide whether the override applies.
     */
    private String[] tabIconCspKeys = {"tab_icon_url_one", "tab_icon_url_two", "tab_icon_url_three", "tab_icon_url_four", "tab_icon_url_five"};
    private String[] tabNetworkTitles = {"tab_title_one", "tab_title_two", "tab_title_three", "tab_title_four", "tab_title_five"};
    private String[] tabIconShow = {"tab_icon_show_one", "tab_icon_show_two", "tab_icon_show_three", "tab_icon_show_four", "tab_icon_show_five"};

    private ImageLoader mImageLoader;

    /**
     * Time in ms of the last back press that showed the exit toast; the initial 0 makes the first
     * press always show it.
     */
    private long longBackPress = 0;
    /**
     * Update dialog captured from the left-button click so the download messages handled in
     * doMessage can dismiss it; it stays null until that button is pressed.
     */
    private DialogInterface mDialog;
    /**
     * Builder kept after showUpdateDialog so download progress messages can rewrite its left
     * button text.
     */
    private UpgradeDialog.Builder builderUpdate;
    private AppInnerDownLoader downLoder;
    /**
     * Red dot on the fifth tab indicator, set by buildMeView; onResume and
     * dealWithHasNewVersionResponse rely on initTab having run first.
     */
    private View redView;
    protected static final int REQUEST_READ_PHONE_STATE_PERMISSION = 1;
    /** 旧版个人中心侧滑抽屉，供各 Tab 页的导航按钮打开；本版主界面布局里没有抽屉，所以不赋值 */
    public static androidx.drawerlayout.widget.DrawerLayout mDrawerLayout;

    private final String SHOW_DIALOG = "1";

    /**
     * JSON of the launching intent's extras, sent with page enter and quit statistics; null when
     * there were no extras.
     */
    private String mParam;
    private RequestManager requestManager;
    /**
     * mustUpdate value of the last update response; "1" keeps the dialog open on a download
     * message instead of dismissing it.
     */
    private String mustUpdate;
    /**
     * Open privacy dialog, non-null from showing until the submit result arrives, which stops a
     * second dialog when several show results come in.
     */
    private PrivacyPolicyDialog policyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and only reads the intent and preferences, so a launch-ad
        // jump starts before the tabs are built.
        clickLaunchPageAD();
        super.onCreate(savedInstanceState);
        CowboySetting.isActive = true;
        setContentView(R.layout.tab_host_layout);
        getDeviceInfo();
        // preferences, mInflater and requestManager must be set before init, because initTab
        // inflates indicators and init reads preferences and loads icons with Glide.
        preferences = CowboySharedPreferences.getPreferences();
        mInflater = LayoutInflater.from(this);
        mImageLoader = new ImageLoader(this);
        requestManager = Glide.with(this);
        // handler is a field initialised at construction, so it already exists here; image loading
        // reports through it.
        mImageLoader.setHandler(handler);
        init();
        setTag();
        downLoder = new AppInnerDownLoader(this);

        // True only after a privacy submit returned status 10000; before that, this work waits for
        // the confirm path in doMessage under HOME_PRIVARY_HANDLER_KEY.
        if (CowboySharedPreferences.getPreferences().getBoolean("showPrivacyDialog")) {
            checkPermission();
            confirmAlertNotificationOpenHint();
            asyncHasNewVersion();
            AsyncUtils.INSTANCE.asyncLaunchADBirthday(handler);
        }

        CowboyAgent.appInit();
        CowboyAgent.appOn();

        // The IMEI is read once per process; onRequestPermissionsResult reads it again after a
        // permission is granted.
        if (TextUtils.isEmpty(CowboySetting.IMEI)) {
            CowboySetting.IMEI = MobileUtils.getIMEI(this);
        }

        // Copies every launch extra into a map and serialises it with Gson, e.g. an extra
        // tabSelected=2 gives {"tabSelected":"2"}; an empty bundle leaves mParam null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Map<String, Object> map = new HashMap<>();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                map.put(key, bundle.get(key));
            }
            if (!map.isEmpty()) {
                Gson gson = new Gson();
                mParam = gson.toJson(map);
            }
        }
    }

    /**
     * 设置推送标签并绑定别名
     */
    private void setTag() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 5;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);

        AsyncUtils.INSTANCE.asyncJpushBindAliases(this, JPushInterface.getRegistrationID(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets the next onResume read tabSelected and tabId from the new
        // launch instead of the first one.
        setIntent(intent);
    }

    /**
     * True between onResume and onPause; the privacy dialog is only shown while it is true.
     */
    private boolean isFront = false;

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;

        // Until the agreement is stored, every resume asks for the privacy text again; the result
        // arrives as HOME_PRIVARY_SHOW_HANDLER_KEY.
        if (!CowboySharedPreferences.getPreferences().getBoolean("showPrivacyDialog")) {
            new PrivacyShowAsyncTask(handler).execute();
        }

        int position = 0;
        Intent intent = getIntent();
        String tabSelected = intent.getStringExtra("tabSelected");
        String tabId = intent.getStringExtra("tabId");
        // Both extras must be decimal integers when present, or Integer.parseInt throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(tabId)) {
            CowboySetting.STOCK_INDEX = Integer.parseInt(tabId);
        }
        if (!TextUtils.isEmpty(tabSelected)) {
            position = Integer.parseInt(tabSelected);
        }
        // Only tabSelected is removed, so a later resume without a new intent keeps the user's
        // current tab. For example, tabSelected "3" selects tab 3, while "0", negative values or
        // values above 4 leave the tab unchanged.
        intent.removeExtra("tabSelected");
        if (position != 0 && position > 0 && position <= 4) {
            tabHost.setCurrentTab(position);
        }

        CowboySetting.isActive = true;
        // HAS_NEW is recomputed on every resume from the three news flags and from whether a new
        // version string is set.
        CowboySetting.HAS_NEW = CowboySetting.databankHasNew || CowboySetting.historyDatabankHasNew || CowboySetting.personStockHasNew || !TextUtils.isEmpty(CowboySetting.newVersion);

        String validTabId = preferences.getString(CowboySetting.VALID_ID);

        // The red dot shows when anything is new or a VALID_ID preference is stored, and hides
        // otherwise.
        if (CowboySetting.HAS_NEW || !TextUtils.isEmpty(validTabId)) {
            redView.setVisibility(View.VISIBLE);
        } else {
            redView.setVisibility(View.GONE);
        }

        // 统计页面进入
        CowboyAgent.pageEnter(this.getClass().getSimpleName(), mParam);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        // 统计页面退出
        CowboyAgent.pageQuit(this.getClass().getSimpleName(), mParam);
    }


    /**
     * 判断打开通知开关设置提示
     **/
    private void confirmAlertNotificationOpenHint() {
        // The notification prompt shows only while alertNotification is true and then clears it,
        // so it appears at most once; on that run the home pop-up ad is not requested.
        if (preferences.getBoolean("alertNotification")) {
            new OpenNotificationDialog.Builder(MainActivity.this).setOnOpenButtonClickListener(() -> Utils.goSystemNotificationSetting(MainActivity.this)).create().show();
            preferences.putBoolean("alertNotification", false);
        } else {
            // The result returns as INDEX_MINE_AD and is handled by dealWithIndexPagePopAd.
            AsyncUtils.INSTANCE.asyncIndexMineAD(handler, true);
        }
    }

    private void asyncHasNewVersion() {
        String NOTIFICATION_LATEST_Id = CowboySetting.NOTIFICATION_LATEST_ID;
        // The task's result arrives as GET_INDEX_INFO_ACTIVITY_HANDLER_KEY and goes to
        // dealWithHasNewVersionResponse.
        new GetIndexAsyncTask(handler, NOTIFICATION_LATEST_Id).execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CowboySetting.isActive = false;
        // Pairs with the appOn call made in onCreate.
        CowboyAgent.appOff();
    }

    /**
     * 获取手机屏幕信息
     */
    private void getDeviceInfo() {
        // Screen density and width are stored once per process; a width already above zero skips
        // the lookup.
        if (CowboySetting.DISPLAY_WIDTH <= 0) {
            CowboySetting.DISPLAY_METRICS_DENSITY = getResources().getDisplayMetrics().density;
            CowboySetting.DISPLAY_WIDTH = getResources().getDisplayMetrics().widthPixels;
        }
    }

    private void init() {
        initTab();
        // Overrides apply only when tab_bar_is_show is true and, per tab, its tabIconShow key is
        // true. An empty stored title keeps the built-in text, while the icon is always replaced
        // by the stored URL.
        Boolean tabBarIsShow = preferences.getBoolean("tab_bar_is_show");
        if (!tabBarIsShow) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            boolean isTabShow = preferences.getBoolean(tabIconShow[i], false);
            if (isTabShow) {
                View childAt = tabWidget.getChildTabViewAt(i);
                String title = preferences.getString(tabNetworkTitles[i]);
                if (!TextUtils.isEmpty(title)) {
                    TextView tvTabSpec = childAt.findViewById(R.id.tv_tab_spec);
                    tvTabSpec.setText(title);
                }
                ImageView ivTabSpec = childAt.findViewById(R.id.iv_tab_spec);
                String tabIconUrl = preferences.getString(tabIconCspKeys[i]);
                requestManager.load(tabIconUrl).into(ivTabSpec);
            }
        }
    }

    private void initTab() {
        tabHost = getTabHost();
        tabWidget = tabHost.getTabWidget();
        // The first four tabs use plain indicators; the fifth is built separately so that its red
        // dot view can be kept in redView.
        for (int i = 0; i < 4; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(TAB_TAGS[i]).setIndicator(buildView(TAB_DRAWABLES[i], TAB_TAGS[i])).setContent(new Intent(this, classes[i]));
            tabHost.addTab(tabSpec);
        }
        TabHost.TabSpec meSpec = tabHost.newTabSpec(TAB_TAGS[4]).setIndicator(buildMeView(TAB_DRAWABLES[4], TAB_TAGS[4])).setContent(new Intent(this, classes[4]));
        tabHost.addTab(meSpec);
        tabWidget.setCurrentTab(0);
        // Registered after the tabs are added, so only later tab switches reach onTabChanged.
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(0);
    }

    private View buildView(int tabDrawableRid, String tag) {
        // Inflated with a null parent because TabHost attaches the indicator itself.
        View view = mInflater.inflate(R.layout.tabwidget, null);
        ImageView ivTabSpec = view.findViewById(R.id.iv_tab_spec);
        TextView tvTabSpec = view.findViewById(R.id.tv_tab_spec);

        ivTabSpec.setImageResource(tabDrawableRid);
        tvTabSpec.setText(tag);
        return view;
    }

    private View buildMeView(int tabDrawableRid, String tag) {
        View view = mInflater.inflate(R.layout.tabwidget, null);
        ImageView ivTabSpec = view.findViewById(R.id.iv_tab_spec);
        TextView tvTabSpec = view.findViewById(R.id.tv_tab_spec);

        ivTabSpec.setImageResource(tabDrawableRid);
        tvTabSpec.setText(tag);

        // Only the fifth tab keeps a reference to its red dot view.
        redView = view.findViewById(R.id.v_red_tab_spec);
        return view;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back needs two presses within 2000 ms. A press at 10000 ms after one at 0 shows the
        // toast and records 10000; a second press at 11500 ms, 1500 ms later, saves the news flags
        // and finishes. Back ACTION_DOWN events are consumed in both cases.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long backPress = System.currentTimeMillis();
            if (backPress - longBackPress > 2 * 1000) {
                Toast.makeText(this, R.string.press_once_more_out, Toast.LENGTH_SHORT).show();
                longBackPress = backPress;
            } else {
                CowboySetting.STOCK_INDEX = 1;
                // 存储新资讯的标志
                preferences.putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
                preferences.putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
                preferences.putBoolean("persion_stock_has_new", CowboySetting.personStockHasNew);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Created on the main thread during construction, so handleMessage runs on the UI thread and
     * may touch views; all background results funnel into doMessage.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMessage(msg);
        }
    };

    /**
     * Dispatches on msg.what; each result handler reads status and response from the message
     * bundle.
     */
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.INDEX_MINE_AD) {
            dealWithIndexPagePopAd(bundle);
        } else if (msg.what == CowboyHandlerKey.GET_INDEX_INFO_ACTIVITY_HANDLER_KEY) {
            dealWithHasNewVersionResponse(bundle);
        } else if (msg.what == 0x1246) {
            // arg1 carries a whole percent, e.g. 42 shows as 42% in the left button text.
            int arg1 = msg.arg1;
            builderUpdate.setLeftButtonText(getString(R.string.my_setting_version_update_progress, arg1 + "%"));
        } else if (msg.what == 0x1245) {
            // For a mandatory update, setLeftButtonClick(false) is called and the dialog stays;
            // otherwise it closes. mDialog is set only by the left-button click.
            if ("1".equals(mustUpdate)) {
                builderUpdate.setLeftButtonClick(false);
            } else {
                mDialog.dismiss();
            }
        } else if (msg.what == 0x1247) {
            // Closes the dialog and ends the whole process with exit code 0.
            mDialog.dismiss();
            Runtime.getRuntime().exit(0);
        } else if (msg.what == CowboyHandlerKey.LUANCH_AD_IMG_SHOW_KEY) {
            dealWithStartPageResponse(bundle);
        } else if (msg.what == 0x1267) { //跳转权限列表
            toInstallPermissionSettingIntent();
        } else if (msg.what == CowboyHandlerKey.HOME_PRIVARY_SHOW_HANDLER_KEY) {
            // A null response or an already stored agreement ends here; a dialog is shown only
            // while the activity is in front and none is open.
            PrivacyResponse response = bundle.getParcelable("response");
            if (response == null) {
                return;
            }
            if (!CowboySharedPreferences.getPreferences().getBoolean("showPrivacyDialog")) {
                if (isFront && policyDialog == null) {
                    policyDialog = new PrivacyPolicyDialog(this, this);
                    policyDialog.setWindowData(response.getPrivacyTitle(), response.getPrivacyContent());
                    ConstraintLayout main_layout = findViewById(R.id.main_layout);
                    policyDialog.showWindow(main_layout);
                }
            }
        } else if (msg.what == CowboyHandlerKey.HOME_PRIVARY_HANDLER_KEY) {
            // Clearing policyDialog lets a later show result open a new dialog. The start-up work
            // runs whatever the status, but the agreement is stored only for status 10000, so
            // otherwise the privacy text is requested again on the next resume.
            policyDialog = null;
            Response response = bundle.getParcelable("response");
            checkPermission();
            confirmAlertNotificationOpenHint();
            asyncHasNewVersion();
            AsyncUtils.INSTANCE.asyncLaunchADBirthday(handler);
            if (response == null) {
                return;
            }
            String status = bundle.getString("status");
            if ("10000".equals(status)) {
                CowboySharedPreferences.getPreferences().putBoolean("showPrivacyDialog", true);
            }
        }
    }

    private void dealWithIndexPagePopAd(Bundle bundle) {
        // Only status 1200 with a non-null, visible response is used, and only while the home tab
        // at index 0 is selected; the values are kept in fields for showPopPicActivity.
        String status = bundle.getString("status");
        if ("1200".equals(status)) {
            IndexPageActivitiesResponse popRes = bundle.getParcelable("response");
            if (popRes != null) {
                if (!popRes.isShow()) {
                    return;
                }
                int currentTabId = tabHost.getCurrentTab();
                if (currentTabId != 0) {
                    return;
                }
                popActivityWidth = popRes.getWidth();
                popActivityHeight = popRes.getHeight();
                popActivityContentUrl = popRes.getUrl();
                scalingRatio = popRes.getShowWidthPrecent();
                bussinessId = popRes.getBussinessId();
                String action = popRes.getShowType();
                // HTM opens PopWebView with request code 4754, and its RESULT_OK finishes this
                // activity in onActivityResult. IMG needs a non-empty URL and opens PopPicActivity
                // with the redirect serialised by Gson, or an empty string when there is no
                // redirect. Any other show type does nothing.
                if (IndexPageActivitiesResponse.HTM.equals(action)) {
                    Intent intent = new Intent(this, PopWebView.class);
                    intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_WIDTH, popActivityWidth);
                    intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_HEIGHT, popActivityHeight);
                    intent.putExtra("url", popActivityContentUrl);
                    intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SCALING_RATIO, scalingRatio);
                    intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SHOW_CLOSE, popRes.getShowCloseBtn());
                    startActivityForResult(intent, 4754);
                } else if (IndexPageActivitiesResponse.IMG.equals(action)) {
                    if (TextUtils.isEmpty(popActivityContentUrl)) {
                        return;
                    }
                    RedirectInfo redirectInfo = popRes.getImgRedirect().getRedirectInfo();
                    if (redirectInfo != null) {
                        String redirectJson = new Gson().toJson(redirectInfo);
                        showPopPicActivity(redirectJson, popRes.getShowCloseBtn());
                    } else {
                        showPopPicActivity("", popRes.getShowCloseBtn());
                    }
                }
            }
        }
    }

    private void dealWithHasNewVersionResponse(Bundle bundle) {
        String status = bundle.getString("status");
        // Stores the nickname in CowboySetting and in preferences. For hasUpdate "1" it shows the
        // red dot and the update dialog; any other value clears both update flags.
        if ("1200".equals(status)) {
            GetIndexResponse getIndexActivitiesResponse = bundle.getParcelable("response");
            if (getIndexActivitiesResponse != null) {
                CowboySetting.NICK_NAME = getIndexActivitiesResponse.getNickName();
                CowboySharedPreferences.getPreferences().putString("nick_name", getIndexActivitiesResponse.getNickName());
                String hasNew = getIndexActivitiesResponse.getHasUpdate();
                if ("1".equals(hasNew)) {
                    redView.setVisibility(View.VISIBLE);
                    CowboySetting.isUpdate = true;
                    showUpdateDialog(getIndexActivitiesResponse);
                } else {
                    CowboySetting.isUpdate = false;
                    CowboySetting.versionHasNew = false;
                }
            }
        }
    }

    public void showUpdateDialog(final GetIndexResponse getIndexResponse) {
        // Download URL and version are captured for the click lambda; the file name is "cowboy"
        // plus the version, e.g. version 3.1.0 gives cowboy3.1.0.
        final String updateUrl = getIndexResponse.getDownloadUrl();
        final String newVersion = getIndexResponse.getVersion();
        mustUpdate = getIndexResponse.getMustUpdate();
        builderUpdate = new UpgradeDialog.Builder(this);
        builderUpdate.setTitle(R.string.my_setting_version_update_title).isClose(mustUpdate).setMessage(getIndexResponse.getUpgradePrompt()).setLeftButtonText(getString(R.string.my_setting_version_confirm_update)).setLeftButtonOnClickListener((dialog, which) -> {
            CowboySetting.isUpdate = false;
            // The clicked dialog is stored for the download messages. If the system download
            // service is disabled, nothing is downloaded and the dialog stays open.
            mDialog = dialog;
            boolean isDownload = canDownloadState();
            if (isDownload) {
                String fileName = "cowboy" + newVersion;
                downLoder.downLoadApk(updateUrl, fileName);
                // Progress and completion messages from the downloader arrive on handler and are
                // handled in doMessage.
                downLoder.setOnProgress(handler);
            }
        });
        builderUpdate.setRightButtonOnClickListener((dialog, which) -> {
            dialog.dismiss();
            downLoder.downLoadNotification();
        });
        builderUpdate.create().show();
    }

    private boolean canDownloadState() {
        try {
            // Reads the enabled setting of the system download provider package. Any of the three
            // disabled states blocks downloading, while default or enabled allows it; an
            // exception, such as an unknown package name, also returns false.
            int state = this.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showPopPicActivity(String redirectJson, String showCloseBtn) {
        // The pop-up field values and the business id travel as extras; redirectJson is empty when
        // the image has no redirect.
        Intent intent = new Intent(this, PopPicActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_WIDTH, popActivityWidth);
        intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_HEIGHT, popActivityHeight);
        intent.putExtra("url", popActivityContentUrl);
        intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SCALING_RATIO, scalingRatio);
        intent.putExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SHOW_CLOSE, showCloseBtn);
        intent.putExtra(CowboyTransDocument.TAG_BUSSINESS_ID, bussinessId);
        intent.putExtra(CowboyTransDocument.TAG_REDIRECT_INFO, redirectJson);
        startActivity(intent);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The current tab index selects the event id, so UMENG_TAB_TAG must cover every tab.
        int tabIndx = tabHost.getCurrentTab();
        MobclickAgent.onEvent(this, UMENG_TAB_TAG[tabIndx]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests come from checkPermission with code 1, which equals this constant. Any granted
        // entry reads the IMEI again; a denial shows a toast only when the system would still show
        // a rationale.
        if (requestCode == REQUEST_READ_PHONE_STATE_PERMISSION) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        Toast.makeText(this, "权限未申请", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String imei = MobileUtils.getIMEI(this);
                    CowboySetting.IMEI = imei;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //需要权限：照相机/写存储/读存储/读手机状态/拨打电话
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
    };
    /**
     * List of permissions still missing, rebuilt on each checkPermission call.
     */
    private List<String> mPermissionList = new ArrayList<>();

    @SuppressLint("HardwareIds")
    private void checkPermission() {
        // Only ungranted permissions are requested, and no request is made when all five are
        // granted; e.g. with only CAMERA missing, the request holds just CAMERA.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
    }

    /**
     * 启动页点击了投放广告跳转
     */
    private void clickLaunchPageAD() {
        // Acts only when the launch page passed isClickLaunchAD. The stored type must be non-empty
        // and not "1", and the stored parameter map must be non-empty, or nothing happens.
        if (!getIntent().getBooleanExtra("isClickLaunchAD", false)) {
            return;
        }
        CowboySharedPreferences preferences = CowboySharedPreferences.getPreferences();
        String lauchPageAdPicType = preferences.getString("launch_page_ad_pic_type");

        if (TextUtils.isEmpty(lauchPageAdPicType) || "1".equals(lauchPageAdPicType)) {
            return;
        }
        String classname = preferences.getString("launchPageClassname");
        String paramsMapStr = preferences.getString("launchPageParamMap");
        if (!TextUtils.isEmpty(paramsMapStr)) {
            Gson gson = new Gson();
            // Gson fills a raw HashMap, so JSON numbers come back as Double values; the class name
            // and map were stored by dealWithStartPageResponse.
            HashMap map = gson.fromJson(paramsMapStr, HashMap.class);
            RedirectInfo info = new RedirectInfo();
            info.className = classname;
            info.paramsMap = map;
            JumpEnum.INSTANCE.skipActivity(info, this, false);
        }
    }

    private void dealWithStartPageResponse(Bundle bundle) {
        String status = bundle.getString("status");
        // For status 1200 with a response, the image is downloaded only when its URL is non-empty
        // and differs from the stored one, so the same image is not fetched twice.
        if ("1200".equals(status)) {
            LaunchAdImgResponse launchAdImgResponse = bundle.getParcelable("response");
            if (launchAdImgResponse != null) {
                String launchPageImg = preferences.getString("lauch_page_ad_pic_img_url");
                if (!TextUtils.isEmpty(launchAdImgResponse.getResource()) && !launchAdImgResponse.getResource().equals(launchPageImg)) {
                    preferences.putString("lauch_page_ad_pic_img_url", launchAdImgResponse.getResource());
                    mImageLoader.saveImage("cowboy_loading_ad_img", launchAdImgResponse.getResource());
                }
                //缓存头像
                if (launchAdImgResponse.isBirthday() && !TextUtils.isEmpty(launchAdImgResponse.getHeaderImg())) {
                    mImageLoader.saveImage("birthdayAvatarImg", launchAdImgResponse.getHeaderImg());
                }
                // The launch-page show flag, type, link and birthday flag are rewritten on every
                // response, so they match the latest one.
                preferences.putBoolean("launch_page_ad_pic_is_show", launchAdImgResponse.isShow());
                preferences.putString("launch_page_ad_pic_type", launchAdImgResponse.getType());
                preferences.putString("launch_page_ad_act_url", launchAdImgResponse.getUrl());
                preferences.putBoolean("launchPageBirthdayShow", launchAdImgResponse.isBirthday());
                if (!TextUtils.isEmpty(launchAdImgResponse.getMessage())) {
                    String launchPageBirthdayMessage = launchAdImgResponse.getMessage();
                    // Turns the two characters backslash and n into a real line break, so text
                    // sent literally as a\nb becomes two lines; an empty message leaves the stored
                    // one unchanged.
                    if (launchPageBirthdayMessage.contains("\\n")) {
                        launchPageBirthdayMessage = launchPageBirthdayMessage.replace("\\n", "\n");
                    }
                    preferences.putString("launchPageBirthdayMessage", launchPageBirthdayMessage);
                }
                // Without redirect info, or without its parameter map, the previously stored class
                // name or map is left as is; clickLaunchPageAD reads both.
                if (launchAdImgResponse.getRedirectInfo() == null) {
                    return;
                }
                preferences.putString("launchPageClassname", launchAdImgResponse.getRedirectInfo().className);
                if (launchAdImgResponse.getRedirectInfo().paramsMap == null) {
                    return;
                }
                String launchPageParamMap = new Gson().toJson(launchAdImgResponse.getRedirectInfo().paramsMap);
                preferences.putString("launchPageParamMap", launchPageParamMap);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CowboyHandlerKey.INSTALL_PERMISS_CODE) { //获取到权限
            // Tells the downloader that install permission was granted on the settings screen
            // opened by toInstallPermissionSettingIntent.
            downLoder.setInstallPermission();
        } else if (resultCode == RESULT_OK && requestCode == 4754) { //首页弹窗
            // The home pop-up web page returning RESULT_OK closes the whole main screen.
            finish();
        }
    }

    private void toInstallPermissionSettingIntent() {
        // Opens the system screen that allows installs from this package, addressed by a package:
        // URI; the answer comes back in onActivityResult under INSTALL_PERMISS_CODE.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, CowboyHandlerKey.INSTALL_PERMISS_CODE);
    }

    @Override
    public void probationCancel() {
        // Declining the privacy policy closes the main screen.
        finish();
    }

    @Override
    public void probationConfirm() {
        // Confirming submits the agreement; the result returns as HOME_PRIVARY_HANDLER_KEY, which
        // runs the held-back start-up work.
        new PrivacySubmitAsyncTask(handler).execute();
    }
}
