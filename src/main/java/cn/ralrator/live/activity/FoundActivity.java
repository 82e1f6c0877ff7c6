/*
 * Implements a discovery page: a WebView placed inside a pull-to-refresh scroll view, whose
 * address is fetched from the server. onCreate builds the toolbar, then inflates the web layout
 * into the refreshable scroll view and starts a refresh, then configures the WebView. Pulling down
 * runs DiscoveryRequestTask; doMessage stores the returned discovery URL and loads it with cookies
 * set. The WebView exposes a JsBridge to page scripts, and package-private helpers show wait,
 * purchase and recharge dialogs and post click-event messages on the shared handler. onResume and
 * onPause report the page to Baidu StatService, Umeng MobclickAgent and CowboyAgent, and onResume
 * also swaps the navigation icon when anything new is pending.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.MessageCodes;
import cn.ralrator.live.R;
import cn.ralrator.live.task.DiscoveryRequestTask;
import cn.ralrator.live.customview.AlertDialogBuilder;
import cn.ralrator.live.customview.StockInfoScrollView;
import cn.ralrator.live.customview.pullfresh.OnRefreshListener;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshScrollView;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.protocol.to.DiscoveredResponse;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新发现
 */
public class FoundActivity extends BasicActivity implements View.OnClickListener {
    public final static String TAG = "NewFoundFragment";
    private String discoveredUrl;
    WebView webView;
    PullToRefreshScrollView refreshScrollView;
    private StockInfoScrollView mScrollView;
    private View foundWebViewLayout;
    private ProgressDialog waitDialog = null;
    private Dialog rechargeDialog = null;
    /**
     * The pattern prints month-day followed by 24-hour time, used for the pull-to-refresh "last
     * updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_fragment_layout);
        initToolbar();
        // initRefreshView must run before setWebView, because it inflates foundWebViewLayout;
        // setWebView looks the WebView up inside that layout.
        initRefreshView();
        setWebView(foundWebViewLayout);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.found);
        toolbar.setNavigationIcon(R.drawable.selector_personal_center); //设置导航栏图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置导航栏图标的点击事件
            @Override
            public void onClick(View v) {
                // The navigation icon opens the drawer held in MainActivity's static
                // mDrawerLayout, from the start edge, rather than going back.
                MainActivity.mDrawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        CowboyAgent.pageOn("DISCOVERY_MAIN", "0", discoveredUrl, "1");
        // Any of the four new-item flags, or a non-empty messageNum, switches the icon to the
        // highlighted variant; otherwise the plain one is restored.
        if (CowboySetting.hasNewNotice || CowboySetting.hasNewMessage || CowboySetting.hasNewOrder || CowboySetting.hasNewReward || !StringUtils.isEmpty(CowboySetting.messageNum)) {
            toolbar.setNavigationIcon(R.drawable.selector_new_personal_center);
        } else {
            toolbar.setNavigationIcon(R.drawable.selector_personal_center);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        CowboyAgent.pageOff("DISCOVERY_MAIN", "0", discoveredUrl, "1");
    }

    private void initRefreshView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, because it is added to the refreshable scroll
        // view a few lines below.
        foundWebViewLayout = inflater.inflate(R.layout.find_scroll_layout, null);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh);
        if (!MobileUtils.isNetworkAvailable(FoundActivity.this)) {
            // The no-wifi background is chosen once, at creation; it is not cleared if the network
            // returns later.
            refreshScrollView.setBackgroundResource(R.drawable.nowifi);
        }
        refreshScrollView.setPullLoadEnabled(false);
        refreshScrollView.setScrollLoadEnabled(false);
        // Set a listener to be invoked when the page should be refreshed.
        refreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling down is the only path in this class that calls getPageUrl, so each
                // refresh re-fetches the discovery URL.
                getPageUrl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        mScrollView = (StockInfoScrollView) refreshScrollView.getRefreshableView();
        mScrollView.addView(foundWebViewLayout);

        setLastUpdateTime();
        // Starts a refresh programmatically (second argument 100) right after the label is set, so
        // the page begins loading without a user gesture.
        refreshScrollView.doPullRefreshing(true, 100);
    }

    /**
     * 设置Webview
     *
     * @param layout
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setWebView(View layout) {
        webView = (WebView) layout.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Appends " cowboy-app-android Version/" plus CLIENT_VERSION to the default user agent, so
        // requests from this WebView are marked as coming from the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " cowboy-app-android Version/" + CowboySetting.CLIENT_VERSION);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network; the app-cache settings below only set
        // the path and enable flag.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setHorizontalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setAllowContentAccess(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 设置缓存路径
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.setWebViewClient(new FoundWebViewClient(this));
        // Returning true consumes the long click, so the WebView's default long-press behavior
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Page scripts reach the JsBridge instance through the global name "classNameWebViewInJs".
        webView.addJavascriptInterface(new JsBridge(this), "classNameWebViewInJs");
    }

    /**
     * Every key, the back key included and for both down and up actions, returns false, leaving
     * the event to the dialog's normal handling.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;// 默认返回 false
            }
        }
    };

    /**
     * 显示等待对话框
     *
     * @param msg
     */
    final void showWaitDialog(String msg) {
        // A new dialog with a null title replaces the field on each call; hiddenWaitDialog only
        // dismisses the most recent one, and only if it is showing.
        waitDialog = ProgressDialog.show(FoundActivity.this, null, msg);
        waitDialog.setOnKeyListener(onKeyListener);
    }

    /**
     * 隐藏等待对话框
     */
    final void hiddenWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * onclick
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // These two ids belong to the recharge dialog's buttons; rechargeDialog() must have
            // built the dialog before these cases can fire.
            case R.id.dialog_ok:
                intent = new Intent();
                intent.setClass(FoundActivity.this, PersonalRechargeActivity.class);
                startActivity(intent);
                rechargeDialog.dismiss();
                break;

            case R.id.dialog_cancel:
                rechargeDialog.dismiss();
                break;
            default:
                break;
        }

    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        refreshScrollView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero maps to an empty label; setLastUpdateTime always passes the current time, so that
        // branch is not reached from it.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 获取发现页面的url地址
     */
    final void getPageUrl() {
        DiscoveryRequestTask discoveryRequestTask = new DiscoveryRequestTask();
        discoveryRequestTask.setHandler(handler);
        discoveryRequestTask.execute();
    }

    /**
     * 接收到服务器消息
     */
    @Override
    protected void doMessage(Message msg) {
        // The superclass sees every message first; CLICK_EVENT messages from setClickEvent stop
        // here after that.
        super.doMessage(msg);
        if (msg.what == CowboyHandlerKey.CLICK_EVENT) {
            return;
        }
        Bundle data = msg.getData();
        // Message.getData() returns an empty Bundle rather than null, so a missing "status" leads
        // to the connection-error toast instead of a crash.
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");

        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if (msg.what == MessageCodes.DISCOVERY_URL) {
            // A response with an empty URL is ignored and keeps the previously loaded page; only a
            // missing response toasts the status text.
            DiscoveredResponse discoveredResponse = (DiscoveredResponse) data.getParcelable("discovered");
            if (discoveredResponse != null) {
                if (!StringUtils.isEmpty(discoveredResponse.getDiscoveryUrl())) {
                    discoveredUrl = discoveredResponse.getDiscoveryUrl();
                    loadUrlWithCookies();
                }
            } else {
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            }

        } else {

            // Any other message code carrying a status just shows its status text.
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载url
     */
    final void loadUrlWithCookies() {
        // The cookie is set with VALID_ID and synced before loadUrl, so the first request already
        // carries it; an empty URL loads nothing.
        if (!StringUtils.isEmpty(discoveredUrl)) {
            StringUtils.setCookie(this, discoveredUrl, CowboySetting.VALID_ID);
            StringUtils.syncCookies(FoundActivity.this, discoveredUrl);
            webView.loadUrl(discoveredUrl);
        }
    }

    /**
     * 继续购买弹框
     *
     * @param orderId
     * @param errorMsg
     */
    final void chooseOrdersDialog(String errorMsg, final String orderId) {

        new AlertDialogBuilder(FoundActivity.this).setTitle(R.string.tip_titile)
                .setMessage(errorMsg)
                .setPositiveButton(R.string.confirm_purchase,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The order id is spliced into the script unquoted. For
                                        // example, orderId "42" runs
                                        // "javascript:continuePay(42);". Posting to the WebView
                                        // runs the call on its thread after the dialog closes.
                                        webView.loadUrl("javascript:continuePay(" + orderId + ");");
                                    }
                                });

                            }
                        })
                .setNegativeButton(R.string.cancel_order,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same splicing as above, calling the page's orderCancel
                                        // function with the id.
                                        webView.loadUrl("javascript:orderCancel(" + orderId + ");");
                                    }
                                });

                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        // Cancelling the dialog (for example with back) reloads the page instead
                        // of calling either script function.
                        webView.reload();
                    }
                }).create().show();
    }

    /**
     * 充值弹框
     */
    final void rechargeDialog() {
        // Each call builds a new dialog and overwrites the field; onClick dismisses whichever
        // dialog was created last.
        rechargeDialog = new Dialog(FoundActivity.this, R.style.RechargeDialog);
        rechargeDialog.setContentView(R.layout.recharge_dialog);
        Button no = (Button) rechargeDialog.findViewById(R.id.dialog_cancel);
        Button yes = (Button) rechargeDialog.findViewById(R.id.dialog_ok);
        no.setOnClickListener(this);
        yes.setOnClickListener(this);
        rechargeDialog.show();
    }

    /**
     * 发送点击事件消息
     *
     * @param key  key name
     * @param type
     */
    final void setClickEvent(String key, String type) {
        // An empty key or type sends nothing, so no CLICK_EVENT message is posted.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(type)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", key);
        bundle.putString("code", type);
        Message message = handler.obtainMessage();
        // The message carries the key under "id" and the type under "code". doMessage hands it to
        // super.doMessage and then returns without further handling.
        message.what = CowboyHandlerKey.CLICK_EVENT;
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
