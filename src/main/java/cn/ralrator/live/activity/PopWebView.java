/*
 * Shows a web page in a scaled, dialog-sized activity and lets the page's JavaScript drive native
 * navigation, login, refresh and analytics. onCreate reads the URL and size extras from the
 * launching intent and sizes the window to a share of the screen width. It then loads the page
 * into a DSBridge WebView with an extended user agent and synced cookies. MyWebViewClient routes
 * navigations and toggles the progress bar, while MyWebViewChromeClient starts an image chooser
 * whose answer comes back through mUploadMessage and onActivityResult. JsApi methods called from
 * the page start activities, reload or close, or post messages to the inherited handler that
 * doMessage turns into events.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.LoginWithTokenAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.AppTypeModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.model.WebViewParamModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.StringUtils;
import cn.ralrator.live.util.Utils;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 首页弹框webview
 * @see WebViewActivity
 */
public class PopWebView extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * These two fields first hold the width and height taken from the intent, and
     * adapterScreenSize then replaces them with the final window size in pixels; onCreate applies
     * them to the window.
     */
    private int activityWidth;
    private int activityHeight;
    private DWebView webView;
    private ProgressBar progressBar;
    /**
     * Pending upload callback stored by openFileChooser; it must be answered exactly once, either
     * in onActivityResult or in the chooser's failure path, and is nulled after the answer.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File URI handed to the camera intent as its output target; onActivityResult falls back to it
     * when a successful result carries no intent, as happens with a camera capture.
     */
    private Uri mCapturedImageURI = null;
    private boolean needRelaod = false;
    /**
     * Only the exact string "0" hides the close button; a missing extra (null) or any other value
     * shows it.
     */
    private String showCloseBtn = "";//是否显示关闭弹框按钮

    /**
     * Hides the progress bar on a back press but returns false, so the key event still goes on to
     * the activity's normal back handling.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                progressDismiss();
            }
            return false;
        }
    };

    /**
     * Request code that ties the chooser launched in openFileChooser to its result in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 2888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_webview_activity);
        // Order matters: initView looks up the views that setWebView configures, and
        // adapterScreenSize must run before the window attributes are set, because until then the
        // size fields are still 0.
        initView();
        setWebView();
        adapterScreenSize();
        final Window window = getWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = activityHeight;
        layoutParams.width = activityWidth;
        window.setAttributes(layoutParams);
    }

    /**
     * The width, height and scaling ratio extras must all be present numeric strings; a missing
     * one makes Float.valueOf or Integer.parseInt throw and onCreate fail.
     */
    private void adapterScreenSize() {
        String screenWidth = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_WIDTH);
        String screenHeight = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_HEIGHT);
        String scaling_ratio = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SCALING_RATIO);
        float scaling_ratio_f = Float.valueOf(scaling_ratio) / 100;
        activityWidth = Integer.parseInt(screenWidth);
        activityHeight = Integer.parseInt(screenHeight);
        //根据scaling_ratio_f放大缩小
        float realWindowsWith = getWindowManager().getDefaultDisplay().getWidth() * scaling_ratio_f;
        // Keeps the content's aspect ratio at the new width and then adds a fixed 38
        // density-scaled pixels. For a 300 x 400 content size at 864 px width: 864 / 300 * 400 =
        // 1152, plus 38 * density.
        activityHeight = (int) (realWindowsWith / activityWidth * activityHeight + 38 * CowboySetting.DISPLAY_METRICS_DENSITY);
        activityWidth = (int) realWindowsWith;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("WEBVIEW_AD", "0", "", "1");
    }

    @Override
    public void onPause() {
        super.onPause();
        CowboyAgent.pageOff("WEBVIEW_AD", "0", "", "1");
    }

    private void initView() {
        webView = findViewById(R.id.webview);
        ImageView back = (ImageView) this.findViewById(R.id.ic_back);
        //判断是否显示关闭按钮
        showCloseBtn = getIntent().getStringExtra(CowboyTransDocument.TRANS_POP_ACTIVITY_SHOW_CLOSE);
        if ("0".equals(showCloseBtn)) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(this);
        progressBar = this.findViewById(R.id.loading_progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(0xffe94b4b, PorterDuff.Mode.SRC_IN);
        progressBar.setOnKeyListener(onKeyListener);
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setWebView() {
        final WebSettings webSettings = webView.getSettings();
        String uaiInfo = "";
        uaiInfo = " NetType/" + MobileUtils.getNetworkState(this);//网络状态
        String ua = webSettings.getUserAgentString();
        uaiInfo += " cowboy-app-android" + " Version/" + CowboySetting.CLIENT_VERSION + " channel/" + CowboySetting.CHANNEL;
        webSettings.setUserAgentString(ua + uaiInfo);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebChromeClient(new MyWebViewChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Registers JsApi with no namespace, so the page calls its methods by their bare names.
        webView.addJavascriptObject(new PopWebView.JsApi(), null);

        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        Utils.synCookies(PopWebView.this, CowboySetting.VALID_ID);
        Utils.synCookiesForStatistics(PopWebView.this);
        webView.loadUrl(url);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == this.mUploadMessage) {
                return;
            }
            Uri result = null;
            try {
                if (resultCode != RESULT_OK) {
                    result = null;
                } else {
                    // retrieve from the private variable if the intent is null
                    result = intent == null ? mCapturedImageURI : intent.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Back with page history steps back one page and consumes the key. Back without history
     * finishes the activity but still falls through to super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听Activity左下角安卓返回键
     *
     * @param dialog
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Hides the progress bar before finishing so it does not stay visible while the activity
        // closes.
        progressBar.setVisibility(View.INVISIBLE);
        finish();
    }

    /**
     * 左上角返回键
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                // Records the close-button click as an analytics event before closing.
                MobclickAgent.onEvent(this, ClickEnum.index_pop_ad_close.getId());
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before removing its children and destroying it. The
        // cast assumes the parent in pop_webview_activity is a LinearLayout.
        if (webView != null) {
            LinearLayout parent = (LinearLayout) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Hides the bar only if it is currently visible; it does nothing when the bar is null or
     * already hidden.
     */
    protected void progressDismiss() {
        if (progressBar != null
                && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showWaitDialog(String msg) {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hiddenWaitDialog() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Decides where each navigation goes and drives the progress bar from page start to page
     * finish or error.
     */
    class MyWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Weixin scheme links and links that StringUtils.isOtherSite judges to be on another
            // site go to an external app through ACTION_VIEW. If no app handles them, the
            // exception is logged and the page stays where it is.
            if (url.startsWith("weixin://") || StringUtils.isOtherSite(view.getUrl(), url)) { //微信scheme或别的站点
                //直接拉起微信
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://app.example");
                view.loadUrl(url, extraHeaders);
            } else
                view.loadUrl(url);
            // Always returns true because every branch has already either dispatched the URL or
            // loaded it itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the spinner is cleared and the bundled error page from the app
            // assets is shown in place of the failed page.
            progressDismiss();
            webView.loadUrl("file:///android_asset/error.html");
        }

        @Override
        public void onReceivedSslError(
                WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page whose certificate fails; no error page is
            // shown for that case.
            handler.cancel(); // 证书无效时不继续加载
        }


    }


    /**
     * Handles file chooser requests and forwards console output from the page to logcat.
     */
    class MyWebViewChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            mUploadMessage = uploadMsg;
            try {
                File imageStorageDir = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "AndroidExampleFolder");

                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }

                File file = new File(imageStorageDir + File.separator
                        + "IMG_" + String.valueOf(System.currentTimeMillis())
                        + ".jpg");

                mCapturedImageURI = Uri.fromFile(file);

                final Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                // Adding the camera as an initial intent places it next to the content pickers in
                // the same chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        new Parcelable[]{captureIntent});
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            } catch (Exception e) {
                // If building or starting the chooser fails, the callback is answered with null at
                // once so that the page is not left waiting for a file.
                e.printStackTrace();
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }

        /**
         * The overloads with fewer or more parameters all funnel into the two-argument version;
         * the capture hint is ignored.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Shows the error description as a short toast.
            Toast.makeText(PopWebView.this, "Oh no! " + description,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cmsg) {
            // Returning true marks the message as handled after logging it through the
            // three-argument overload.
            onConsoleMessage(cmsg.message(), cmsg.lineNumber(),
                    cmsg.sourceId());
            return true;
        }

        public void onConsoleMessage(String message, int lineNumber,
                                     String sourceID) {
            Log.d("androidruntime", "Show console messages, Used for debugging: "
                    + message);
        }


    }


    /**
     * Methods the page's JavaScript can call through DSBridge. Each one receives its argument as
     * an Object and reads it with toString.
     */
    class JsApi {
        @JavascriptInterface
        public void enlargePicture(Object msg) {
            // Opens the native image preview and passes the message text as its image argument.
            ImagePreviewActivity.Companion.start(PopWebView.this, msg.toString(), null);
        }

        @JavascriptInterface
        public void needReload(Object msg) {
            // Only sets the needRelaod flag on the activity; nothing is reloaded here.
            needRelaod = true;
        }

        @JavascriptInterface
        public void openRedirectPage(Object msg) {
            // Expects URL-encoded JSON for AppTypeModel. An empty message or a failed decode
            // returns without action. When needLogin is "1" and there is no VALID_ID, the login
            // screen is opened with the redirect info so that it can continue afterwards;
            // otherwise JumpEnum navigates directly.
            String value = msg.toString();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            AppTypeModel appTypeModel;
            try {
                appTypeModel = new Gson().fromJson(URLDecoder.decode(value, "UTF-8"), AppTypeModel.class);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                appTypeModel = null;
            }
            if (appTypeModel == null) {
                return;
            }
            RedirectInfo redirectInfo = appTypeModel.getRedirectInfo();
            if ("1".equals(appTypeModel.getNeedLogin()) && TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                Intent intent = new Intent(PopWebView.this, LoginActivity.class);
                intent.putExtra("backToMainActivityAfterLogin", true);
                intent.putExtra("redirectInfo", redirectInfo);
                startActivity(intent);
            } else {
                JumpEnum.INSTANCE.skipActivity(redirectInfo, PopWebView.this, false);
            }
        }

        @JavascriptInterface
        public void autoLogin(Object msg,CompletionHandler<String> handler) {
            //msg 是那个 token
            LoginWithTokenAsyncTask login = new LoginWithTokenAsyncTask(PopWebView.this.handler,msg.toString());
            login.execute();
            handler.complete("1");
        }

        @JavascriptInterface
        public void autoLogin(Object msg) {
            //msg 是那个 token
            LoginWithTokenAsyncTask login = new LoginWithTokenAsyncTask(handler,msg.toString());
            login.execute();
        }

        @JavascriptInterface
        public void popPurcheseView(Object msg) {
            Intent intent = new Intent();
            intent.setClass(PopWebView.this, PersonalRechargeActivity.class);
            // With NO_HISTORY the recharge screen is dropped from the back stack once the user
            // leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        @JavascriptInterface
        public void localBrowserOpen(Object msg) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Hands the message, parsed as a URI, to whatever app handles ACTION_VIEW for it. No
            // ActivityNotFoundException is caught here.
            Uri uri = Uri.parse(msg.toString());
            intent.setData(uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void clickEvent(Object msg) {
            // Expects JSON for WebViewParamModel; the event is sent only when the message parses
            // to a non-null model.
            WebViewParamModel webParam = getParam(msg);
            if (null != webParam) {
                setClickEvent(webParam.getEventId(), webParam.getEventMessage());
            }
        }

        @JavascriptInterface
        public void showNativePhone(Object msg) {
            JumpEnum.INSTANCE.goCompanyContactAct();
        }

        @JavascriptInterface
        public void closeCurrentAndOpenWebView(Object msg) {
            Intent intent = new Intent();
            // Opens the URL in the full WebViewActivity and then finishes this popup through
            // finishCurrentActivity.
            intent.setClass(PopWebView.this, WebViewActivity.class);
            intent.putExtra("url", msg.toString());
            startActivity(intent);
            finishCurrentActivity(msg);
        }

        @JavascriptInterface
        public void showMessageDialog(Object msg) {
            PopWebView.this.showToast(msg.toString());
        }

        @JavascriptInterface
        public void showMessageDialogAndRefresh(Object msg) {
            // After the toast, cookies are re-synced so the reload carries the current login
            // state. The reload is posted to the WebView's own thread because bridge calls are not
            // guaranteed to arrive on the UI thread.
            PopWebView.this.showToast(msg.toString());
            Utils.synCookies(PopWebView.this, CowboySetting.VALID_ID);
            Utils.synCookiesForStatistics(PopWebView.this);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void finishCurrentActivity(Object msg) {
            // This method and the two close variants below all just finish this activity.
            finishWebView();
        }

        @JavascriptInterface
        public void closeCurrentWebView(Object msg) {
            finishWebView();
        }

        @JavascriptInterface
        public void closeAllWebView(Object msg) {
            finishWebView();
        }

        @JavascriptInterface
        public void showMsgAndfinishCurrentActivity(Object msg) {
            PopWebView.this.showToast(msg.toString());
            // The toast is shown first and the activity is then finished.
            finishWebView();
        }

        @JavascriptInterface
        public void clearBrowseRecordAndLoadUrl(final Object msg) {
            // The history clear, the cookie sync and the new load all run together in one posted
            // block, so the new URL is requested only after cookies are refreshed.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                    Utils.synCookies(PopWebView.this, CowboySetting.VALID_ID);
                    Utils.synCookiesForStatistics(PopWebView.this);
                    webView.loadUrl(msg.toString());
                }
            });

        }

        @JavascriptInterface
        public void clearBrowseRecord(Object msg) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            });
        }

        @JavascriptInterface
        public void replaceWebView(Object msg) {
            // Relaunches this same activity with every extra of the current intent, so the window
            // size and close-button settings carry over. Only the url extra is replaced by the
            // model's web URL, and then this instance finishes.
            WebViewParamModel webParam = getParam(msg);
            if (null == webParam) {
                return;
            }
            String url = webParam.getWebUrl();
            Intent intent = new Intent();
            intent.setClass(PopWebView.this, PopWebView.class);
            intent.putExtras(getIntent());
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void onWebViewRefresh(Object msg) {
            Utils.synCookies(PopWebView.this, CowboySetting.VALID_ID);
            Utils.synCookiesForStatistics(PopWebView.this);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        /**
         * app分享
         *
         * @param msg
         */
        @JavascriptInterface
        public void APPShare(Object msg) {
            // Only posts H5_JS_JUMP_SHARE_ACT to the inherited handler; the message argument is
            // not used.
            handler.sendEmptyMessage(CowboyHandlerKey.H5_JS_JUMP_SHARE_ACT);
        }

        @JavascriptInterface
        public void showProgressDialog(Object msg) {
            // Despite the name, this shows the message as a toast and displays no progress UI.
            showToast(msg.toString());
        }

        @JavascriptInterface
        public void exitApp(Object msg) {
            // Sets RESULT_OK for the caller before finishing.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shared exit point used by the JsApi close methods.
     */
    public void finishWebView() {
        finish();
    }


    @Override
    protected void doMessage(Message msg) {
        // CLICK_EVENT messages from setClickEvent are logged as analytics events using only their
        // id; the code is carried in the bundle but not read here. LOGIN_BY_H5_INTERFACE shows the
        // statusInfo text as a toast.
        if (msg.what == CowboyHandlerKey.CLICK_EVENT) {
            MobclickAgent.onEvent(this, msg.getData().getString("id"));
        } else if (msg.what == CowboyHandlerKey.LOGIN_BY_H5_INTERFACE) {
            //调用login接口的回调
            showToast(msg.getData().getString("statusInfo"));
        }
    }

    private void setClickEvent(String id, String code) {
        // umeng
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(code)) {
            Bundle args = new Bundle();
            args.putString("id", id);
            args.putString("code", code);
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.CLICK_EVENT;
            msg.setData(args);
            handler.sendMessage(msg);
        }
    }

    /**
     * Returns null for an empty message without parsing; otherwise the text is parsed by Gson as
     * WebViewParamModel JSON.
     */
    private WebViewParamModel getParam(Object msg) {
        String value = msg.toString();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(value, WebViewParamModel.class);
    }


}
