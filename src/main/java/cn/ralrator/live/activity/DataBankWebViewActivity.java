/*
 * Shows one data-bank page in a DSBridge DWebView, loading the "databankUrl" extra. It also clears
 * that item's has-new mark in DataBankDBAdapter and copies both has-new flags into CowboySetting
 * and shared preferences. Page JavaScript calls methods on JsApi. Each method acts directly,
 * starts another activity, or posts to the inherited handler so that doMessage changes views on
 * the main thread. MyWebViewClient keeps same-site links inside the view and records them in
 * pageUrlList, which onKeyDown pops to choose between webView.goBack and leaving. File choosing,
 * payment results and share data pass through fields shared by the chrome client, onActivityResult
 * and clickShareBtn.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.LoginWithTokenAsyncTask;
import cn.ralrator.live.asyncTask.LowRiskAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.CustomDialog;
import cn.ralrator.live.customview.dialog.RiskWindow;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.AppTypeModel;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.model.WebViewParamModel;
import cn.ralrator.live.pay.PaySimpleActivity;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.share.SharePreferenceConstant;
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
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class DataBankWebViewActivity extends BasicActivity implements DialogInterface.OnCancelListener,View.OnClickListener{
    /**
     * Runtime simple class name; openChestPay sends it to PayInfoActivity as the class-name extra.
     */
    private final String TAG = getClass().getSimpleName();
    private DWebView webView;
    private String databankUrl;
    private String databankId;
    private String shareTitle;
    private String shareMasterHeader;
    private String shareContent;
    private String mShareUrl;
    /**
     * Back-navigation list seeded with databankUrl in onCreate; onKeyDown calls goBack only while
     * it holds more than one entry. Entries are full URLs for ".html" pages but scheme-stripped
     * tails such as "://host/path" for other http links.
     */
    private ArrayList<String> pageUrlList = new ArrayList<String>();//用来控制后页面的处理
    /**
     * Request code shared by the PayActivity, PayInfoActivity and PaySimpleActivity launches; an
     * OK result reloads the page and sets isBuy.
     */
    public final int REQUEST_CODE_PAY = 0x01;
    /**
     * Single-Uri callback from the older openFileChooser overloads, while uploadMessageAboveL
     * holds the array callback from onShowFileChooser; onActivityResult answers one of them and
     * clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ProgressBar progressBar;
    private ImageView ivShare;
    /**
     * Created anew by rechargeDialog(); its two buttons are routed to onClick, whose dialog_cancel
     * and dialog_ok cases dismiss it.
     */
    private Dialog rechargeDialog = null;
    /**
     * Request code used by both chooser paths, so onActivityResult cannot tell which one returned
     * and relies on which callback field is set.
     */
    private final int FILECHOOSER_RESULTCODE = 2888;
    /**
     * File URI the camera intent writes to; used as the upload result when the chooser returns no
     * data.
     */
    private Uri mCapturedImageURI = null;
    private LinearLayout layout;
    private ImageView ivMenuLeft; //公告设置按钮
    /**
     * Bundle key that carries the share-button value from setShareBtnVisibility to doMessage.
     */
    private final String SHARE_BTN_VISIBILITY = "visibility";
    /**
     * Notification model from the extras; it supplies databankId when "DatabankId" is absent, and
     * its has-new mark is cleared in onCreate.
     */
    private MyDataBankModel data;
    private int shareType= SharePreferenceConstant.SHARE_CONTENT_TYPE_DATABANK;
    /**
     * Session id last synced into the web cookies; onResume compares it with
     * CowboySetting.VALID_ID to detect a login change.
     */
    private String cookie;
    /**
     * From the "enterTreasureType" extra, -1 when absent; with isBuy it decides whether finish
     * sends RESULT_OK.
     */
    private int enterPageType = -1;
    private boolean isBuy = false;
    /**
     * Set by the page through needReload; while true, every onResume resyncs cookies and reloads
     * databankUrl.
     */
    private boolean needRelaod = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window as secure, so screenshots and screen
        // recording are blocked on every model except the one named here.
        if (!"ZTE Grand S II LTE".equals(CowboySetting.MODEL)) {
            getWindow().setFlags(LayoutParams.FLAG_SECURE,
                    LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.webview_activity);
        // Remember the id that is about to be synced, so onResume can reload after a login or
        // account change.
        cookie = CowboySetting.VALID_ID;
        Intent intent = this.getIntent();
        enterPageType = intent.getIntExtra("enterTreasureType",-1);
        databankUrl = intent.getStringExtra("databankUrl");
        mShareUrl = databankUrl;
        // Seeding the list with the entry page means the first in-page navigation makes its size
        // 2, which enables goBack on the back key.
        pageUrlList.add(databankUrl);
        if(intent.getExtras() != null){
            databankId = intent.getExtras().getString("DatabankId");
            data = intent.getExtras().getParcelable("DatabankNotificationModel");
        }
        // Falls back to the notification model's id when the extras give none, so the page-view
        // reports and the settings button have an id.
        if(TextUtils.isEmpty(databankId)){
            if(data!=null)databankId = data.getDataId();
        }
        // The has-new mark is cleared before both flags are queried, so the stored flags already
        // count this item as read.
        DataBankDBAdapter adapter = new DataBankDBAdapter(this);
        adapter.open();
        if(data!=null) adapter.cancelHasNew(data);
        CowboySetting.databankHasNew = adapter.queryDataBankHasNew();
        CowboySetting.historyDatabankHasNew = adapter.queryHistoryDataBankHasNew();
        CowboySharedPreferences.getInstance(this).putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
        CowboySharedPreferences.getInstance(this).putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
        // initView must run before setWebView, which uses the webView field assigned there;
        // cookies are synced before loadUrl so the first request carries the session.
        initView();
        setWebView();
        Utils.synCookies(this, CowboySetting.VALID_ID);
        Utils.synCookiesForStatistics(this);
        webView.loadUrl(databankUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when the page asked for it, or when a non-empty session id differs from the
        // synced one (for example after LoginActivity succeeds). An empty id after logout does not
        // trigger a reload.
        if(needRelaod||(!TextUtils.isEmpty(CowboySetting.VALID_ID)&&!CowboySetting.VALID_ID.equals(cookie))){
            cookie = CowboySetting.VALID_ID;
            Utils.synCookies(this, cookie);
            webView.loadUrl(databankUrl);
        }
        // Page-view start report; "0" stands in for an unknown id, matching onPause.
        CowboyAgent.pageOn("DATABANK", TextUtils.isEmpty(databankId) ? "0" : databankId, databankUrl, "1");
    }

    @Override
    public void finish() {
        // Only a completed purchase entered with type 0 returns RESULT_OK to the caller; other
        // exits leave the result as set elsewhere, such as by exitApp.
        if(isBuy&&enterPageType == 0){
            setResult(RESULT_OK, new Intent(this,LiveActivity.class));
        }
        super.finish();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        webView = (DWebView) findViewById(R.id.webview);
        ImageView ll = (ImageView) findViewById(R.id.ic_back);
        ll.setOnClickListener(this);
        ivMenuLeft = findViewById(R.id.ivMenuLeft);
        ivMenuLeft.setOnClickListener(this);
        //分享按钮
        ivShare = (ImageView) findViewById(R.id.share_bt);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        //进度条
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        //错误页面
        layout = (LinearLayout) findViewById(R.id.layout_error);
        // The error layer is clickable so that a tap retries the load through onClick's
        // layout_error case.
        layout.setOnClickListener(this);
    }

    /**
     * 设置WebView
     */
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        // Appends tokens to the engine's default agent so pages can detect the app, giving "...
        // NetType/<state> cowboy-app-android Version/<version> channel/<channel>".
        StringBuffer userAgent = new StringBuffer(webSettings.getUserAgentString());
        userAgent.append(" NetType/");
        userAgent.append(MobileUtils.getNetworkState(this));
        userAgent.append(" cowboy-app-android");
        userAgent.append(" Version/");
        userAgent.append(CowboySetting.CLIENT_VERSION);
        userAgent.append(" channel/");
        userAgent.append(CowboySetting.CHANNEL);
        webSettings.setUserAgentString(userAgent.toString());
        webSettings.setSaveFormData(false);
        // JavaScript must stay on for the DSBridge calls and for the "javascript:" URLs used by
        // chooseOrdersDialog.
        webSettings.setJavaScriptEnabled(true);
        /**
         * 缓存处理
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置可以支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.setHorizontalScrollBarEnabled(true);//滚动条在WebView里面
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        // 加载进来后，webview会自动缩放至自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);//支持内置控件缩放功能
        webView.getSettings().setDisplayZoomControls(true);//显示webView缩放按钮
        // 1024 * 1024 * 8 = 8388608 bytes, that is 8 MiB, of application cache stored under the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.getSettings().setAppCacheEnabled(true);
        // Returning true consumes long presses, so the engine shows no default context menu or
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads carry no @Override; the engine calls them by
            // signature. Each stores the callback and opens a chooser that also offers the camera.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                DataBankWebViewActivity.this.mUploadMessage = uploadMsg;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                openImageChooser();
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView view,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Any pending single-Uri callback is answered with null before the array callback
                // replaces it, so only one request is open at a time. Returning true promises that
                // onActivityResult or reSet will answer the callback. This path offers the image
                // picker only, with no camera option.
                if(mUploadMessage != null){
                    mUploadMessage.onReceiveValue(null);
                }
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        FILECHOOSER_RESULTCODE);
                return true;
            }

            // Builds a timestamped "IMG_<millis>.jpg" path under the public Pictures directory for
            // the camera to write to, then shows the picker with the camera offered as an extra
            // initial intent. Any exception, for example from storage access, ends in a toast.
            private void openImageChooser() {
                try {
                    File imageStorageDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES)
                            , "AndroidExampleFolder");
                    if (!imageStorageDir.exists()) {
                        imageStorageDir.mkdirs();
                    }
                    File file = new File(
                            imageStorageDir + File.separator + "IMG_"
                                    + String.valueOf(System.currentTimeMillis())
                                    + ".jpg");
                    mCapturedImageURI = Uri.fromFile(file);
                    final Intent captureIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            mCapturedImageURI);
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    Intent chooserIntent = Intent.createChooser(i,
                            "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            new Parcelable[] { captureIntent });
                    startActivityForResult(chooserIntent,
                            FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Exception:" + e,
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                // The capture hint is ignored; the two-argument overload handles the request.
                openFileChooser(uploadMsg, acceptType);
            }

            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d("androidruntime",
                        "Show console messages, Used for debugging: " + message);
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(DataBankWebViewActivity.this, "Oh no! " + description,
                        Toast.LENGTH_SHORT).show();
            }
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(),
                        consoleMessage.sourceId());
                // Returning true marks console messages as handled after they are logged.
                return true;
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the page's "getShareInfoByMeta" handler is asked for
                // share data. Each getString throws on a missing key, so fields read before the
                // failure keep their new values and later ones keep their old values. If shareImg
                // is missing, the title and content update but the image and URL do not.
                if(newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                    webView.callHandler("getShareInfoByMeta", (JSONObject data)-> {
                        try {
                            shareTitle = data.getString("shareTitle");
                            shareContent = data.getString("shareDescription");
                            shareMasterHeader = data.getString("shareImg");
                            mShareUrl = data.getString("shareUrl");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }


            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        // A null namespace registers JsApi under the default name, so the page calls its methods
        // by bare name.
        webView.addJavascriptObject(new JsApi(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A non-OK result settles any pending file request with null through reSet and skips the
        // pay handling below.
        CookieSyncManager.getInstance().sync();
        if(resultCode != RESULT_OK){
            reSet();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PAY:
                // A successful payment reloads the page so it shows the new state, and marks isBuy
                // for finish.
                webView.reload();
                isBuy = true;
                break;
            case FILECHOOSER_RESULTCODE:
                if (null == mUploadMessage && null == uploadMessageAboveL) return;
                // A camera capture returns no data URI, so the file written to mCapturedImageURI
                // is used instead.
                Uri result = intent == null || intent.getData() == null ? mCapturedImageURI : intent.getData();
                if(uploadMessageAboveL!=null){
                    onActivityResultAboveL(requestCode,resultCode,intent);
                }else if(mUploadMessage!=null){
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Answers both chooser callbacks with null and clears them, so the page's file request ends
     * when the user backs out.
     */
    private void reSet(){
        if(mUploadMessage != null){
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if(uploadMessageAboveL!=null){
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // The array result takes priority when both callbacks are set. With several picked items,
        // clipData fills the array, but a non-null data string then replaces it with a single Uri.
        // For example, two clip items plus a data string give one Uri. A null intent yields null,
        // which means nothing was selected.
        if (requestCode != FILECHOOSER_RESULTCODE
                || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[] { Uri.parse(dataString) };
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With pageUrlList [entry, a.html], back calls goBack and pops to [entry]; the next back
        // leaves. Leaving either finishes when CowboySetting.isActive, or starts MainActivity in a
        // fresh cleared task first. In both leave cases the event then still reaches
        // super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int size = pageUrlList.size();
            if ((keyCode == KeyEvent.KEYCODE_BACK) && size > 1) {
                webView.goBack();
                pageUrlList.remove(size - 1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(CowboySetting.isActive){
                    finish();
                }else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling any dialog that uses this activity as its cancel listener closes the page.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.ivMenuLeft:
                // databankId may have been replaced by the page through showChestSetBtn, which
                // also made this button visible.
                JumpEnum.INSTANCE.goTreasureUpdateWarningAct(databankId);
                break;
            case R.id.share_bt:
                clickShareBtn();
                break;
            // These two ids exist only on rechargeDialog's buttons, so rechargeDialog is set
            // whenever these cases run.
            case R.id.dialog_cancel:
                rechargeDialog.dismiss();
                break;
            case R.id.dialog_ok://去充值
                Intent intent = new Intent();
                intent.setClass(this, PersonalRechargeActivity.class);
                startActivity(intent);
                rechargeDialog.dismiss();
                break;
            case R.id.layout_error:
                // Retry from the error layer: logs the click event, resyncs cookies, reloads the
                // entry URL and hides the layer.
                MobclickAgent.onEvent(this, ClickEnum.treasure_page_err.getId());
                Utils.synCookies(this, CowboySetting.VALID_ID);
                webView.loadUrl(databankUrl);
                layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 回收WebView
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent and emptied before destroy, and all of this
            // runs before super.onDestroy.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 供js调用 关闭当前页面
     */
    public void finishWebView() {
        this.finish();
    }

    /**
     * Methods called by page script. JavascriptInterface calls arrive off the main thread, so
     * methods that touch views go through webView.post or the handler.
     */
    class JsApi{
        @JavascriptInterface //仍然必不可少
        public void enlargePicture(Object msg){
            // The page passes the picture as the message; its string form goes to the preview
            // screen.
            ImagePreviewActivity.Companion.start(DataBankWebViewActivity.this,msg.toString(),null);
        }

        @JavascriptInterface
        public void needReload(Object msg){
            needRelaod = true;
        }

        @JavascriptInterface
        public void openRedirectPage(Object msg){
            // The message is URL-decoded as UTF-8 and parsed by Gson into AppTypeModel. If
            // needLogin is "1" and there is no session, LoginActivity is started with redirectInfo
            // so it can continue there after login. Otherwise JumpEnum opens the target directly.
            String param = msg.toString();
            if (TextUtils.isEmpty(param)) {
                return;
            }
            AppTypeModel model = null;
            String data = null;
            try {
                data = URLDecoder.decode(param,"UTF-8");
                model = new Gson().fromJson(data, AppTypeModel.class);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (model == null) {
                return;
            }

            RedirectInfo redirectInfo = model.getRedirectInfo();
            if ("1".equals(model.getNeedLogin())&& TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                Intent intent = new Intent(DataBankWebViewActivity.this, LoginActivity.class);
                intent.putExtra("backToMainActivityAfterLogin", true);
                intent.putExtra("redirectInfo",redirectInfo);
                startActivity(intent);
            }else{
                JumpEnum.INSTANCE.skipActivity(redirectInfo,DataBankWebViewActivity.this,false);
            }
        }

        @JavascriptInterface //仍然必不可少
        public void autoLogin(Object msg,CompletionHandler<String> handler){
            // The outer handler must be named with the activity prefix because the parameter
            // shadows it. The page gets "1" at once, before the login task has run.
            new LoginWithTokenAsyncTask(DataBankWebViewActivity.this.handler,msg.toString()).execute();
            handler.complete("1");
        }

        @JavascriptInterface
        public void autoLogin(Object msg){
            // Variant without a page callback; the login task reports to the activity handler.
            new LoginWithTokenAsyncTask(handler,msg.toString()).execute();
        }

        /**
         * 弹出购买窗口js调用
         *
         * @param msg
         */
        @JavascriptInterface
        public void popPurcheseView(Object msg) {
            Intent intent = new Intent();
            intent.setClass(DataBankWebViewActivity.this, PersonalRechargeActivity.class);
            // NO_HISTORY keeps the recharge screen out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        @JavascriptInterface
        public void localBrowserOpen(Object msg) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(msg.toString()));
            DataBankWebViewActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void shareSet(Object msg){
            // Overrides the values read from "getShareInfoByMeta"; whichever arrives last is what
            // clickShareBtn shares.
            WebViewParamModel param = getParam(msg);
            if(param != null){
                shareTitle = param.getTitle();
                shareContent = param.getDescription();
                shareMasterHeader = param.getHeadImg();
                mShareUrl = param.getShareUrl();
            }
        }

        @JavascriptInterface
        public void clickEvent(Object msg){
            WebViewParamModel param = getParam(msg);
            if(param!=null){
                // Forwarded only when both event id and message are non-empty (checked in
                // setClickEvent).
                setClickEvent(param.getEventId(),param.getEventMessage());
            }
        }

        @JavascriptInterface
        public void showNativePhone(Object msg){
            JumpEnum.INSTANCE.goCompanyContactAct();
        }

        @JavascriptInterface
        public void openBlogCommentDialog(Object msg){
            WebViewParamModel param = getParam(msg);
            if(param!=null){
                // Only forwards the blog id and comment count to updateCommentsNum; no dialog is
                // opened here.
                updateCommentsNum(param.getBlogId(),param.getCommentNum());
            }
        }

        @JavascriptInterface
        public void openChestPay(Object msg) {
            WebViewParamModel param = getParam(msg);
            if (param == null) return;
            String payOrderId = param.getOrderId();
            String useInfoStatus = param.getUserInfoStatus();
            String level = param.getLevel();
            String productType = param.getProductType();
            // "true" with level "-10" runs the low-risk query; "true" with any other level opens
            // PayActivity; "false" opens PayInfoActivity with product type, order id, this class
            // name and an empty url. Any other status, null included, does nothing. Both
            // activities report back under REQUEST_CODE_PAY.
            if("true".equals(useInfoStatus)){
                if("-10".equals(level)){
                    getDataFromService(productType);
                }else {
                    Intent intent = new Intent(DataBankWebViewActivity.this, PayActivity.class);
                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID,payOrderId);
                    startActivityForResult(intent,REQUEST_CODE_PAY);
                }
            }else if("false".equals(useInfoStatus)){
                Intent intent = new Intent(DataBankWebViewActivity.this, PayInfoActivity.class);
                intent.putExtra("productType",productType);
                intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, payOrderId);
                intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG);
                intent.putExtra("url","");
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
        }

        @JavascriptInterface
        public void closeCurrentAndOpenWebView(Object msg) {
            // The message string is the URL for the generic WebViewActivity; this page closes
            // right after starting it.
            Intent intent = new Intent();
            intent.setClass(DataBankWebViewActivity.this, WebViewActivity.class);
            intent.putExtra("url", msg.toString());
            startActivity(intent);
            finishCurrentActivity(msg);
        }

        @JavascriptInterface
        public void showMessageDialog(Object msg) {
            showToast(msg.toString());
        }

        @JavascriptInterface
        public void showMessageDialogAndRefresh(Object msg) {
            // Cookies are resynced before the reload is posted to the main thread, so the reload
            // carries the current session.
            showToast(msg.toString());
            Utils.synCookies(DataBankWebViewActivity.this, CowboySetting.VALID_ID);
            Utils.synCookiesForStatistics(DataBankWebViewActivity.this);
            webView.post(() -> webView.reload());
        }

        /**
         * 供js调用 关闭当前界面
         *
         * @param msg
         *            未用到
         */
        @JavascriptInterface
        public void finishCurrentActivity(Object msg) {
            finishWebView();
        }

        @JavascriptInterface
        public void closeCurrentWebView(Object msg) {
            finishWebView();
        }

        @JavascriptInterface
        public void closeAllWebView(Object msg) {
            // Like the other close methods, this finishes only this activity.
            finishWebView();
        }

        @JavascriptInterface
        public void showMsgAndfinishCurrentActivity(Object msg) {
            showToast(msg.toString());
            finishWebView();
        }

        @JavascriptInterface
        public void clearBrowseRecordAndLoadUrl(final Object msg) {
            // Clearing history, syncing cookies and loading all run on the main thread, in that
            // order, so the new page carries the current cookies.
            webView.post(()->{
                webView.clearHistory();
                Utils.synCookies(DataBankWebViewActivity.this, CowboySetting.VALID_ID);
                Utils.synCookiesForStatistics(DataBankWebViewActivity.this);
                webView.loadUrl(msg.toString());
            });

        }

        /**
         * 供js清除浏览记录
         *
         * @param msg
         */
        @JavascriptInterface
        public void clearBrowseRecord(Object msg) {
            webView.post(()->{
                webView.clearHistory(); //只能在主线程中被调用
            });

        }

        /**
         * 加载所传的url，并关闭掉当前的WebView
         *
         * @param msg
         */
        @JavascriptInterface
        public void replaceWebView(Object msg) {
            // Starts a fresh instance of this activity with webUrl as its databankUrl, without id
            // or model extras, then closes this one.
            WebViewParamModel param = getParam(msg);
            if (param == null) return;
            String url = param.getWebUrl();
            Intent intent = new Intent();
            intent.setClass(DataBankWebViewActivity.this, DataBankWebViewActivity.class);
            intent.putExtra("databankUrl", url);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void onWebViewRefresh(Object msg){
            Utils.synCookies(DataBankWebViewActivity.this, CowboySetting.VALID_ID);
            Utils.synCookiesForStatistics(DataBankWebViewActivity.this);
            webView.post(() -> webView.reload());
        }

        @JavascriptInterface
        public void APPShare(Object msg){
            // Goes through the handler so clickShareBtn runs on the main thread via doMessage.
            handler.sendEmptyMessage(CowboyHandlerKey.H5_JS_JUMP_SHARE_ACT);
        }

        @JavascriptInterface
        public void showChooseOrders(final Object msg) {
            WebViewParamModel param = getParam(msg);
            if (param == null) return;
            String message = param.getMessage();
            String orderId = param.getOrderId();
            // Message and order id are read on the bridge thread; only building the dialog is
            // posted to the main thread.
            handler.post(() -> chooseOrdersDialog(message, orderId));
        }

        @JavascriptInterface
        public void showProgressDialog(Object msg){
            // Shows the text as a toast, the same as showMessageDialog.
            showToast(msg.toString());
        }

        @JavascriptInterface
        public void showRechargeDialog(Object msg){
            handler.post(() -> rechargeDialog());
        }

        @JavascriptInterface
        public void shareBtnVisibility(Object msg){
            // "0" hides the button and any other value shows it, decided in doMessage.
            setShareBtnVisibility(msg.toString());
        }

        @JavascriptInterface
        public void openPay(Object msg){
            Intent intent = new Intent(DataBankWebViewActivity.this, PaySimpleActivity.class);
            // The raw message string is passed as the order id.
            intent.putExtra(CowboyTransDocument.TAG_ORDER_ID,msg.toString());
            startActivityForResult(intent,REQUEST_CODE_PAY);
        }


        @JavascriptInterface
        public void showChestSetBtn(Object msg){
            // An empty message is ignored. Otherwise the id is stored for the settings button and
            // the main thread is asked to show it.
            if(!TextUtils.isEmpty(msg.toString())){
                databankId = msg.toString();
                handler.sendEmptyMessage(CowboyHandlerKey.TREASURE_SHOW_SETTING_ICON);
            }
        }

        @JavascriptInterface
        public void exitApp(Object msg){
            // finish may replace this result with its Intent version when isBuy is set and
            // enterPageType is 0.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void chooseOrdersDialog(String message, final String orderId) {
        // Each choice resyncs cookies and then acts on the page. Confirm runs continuePay and the
        // left button runs orderCancel, with orderId written into the script as is: "123" becomes
        // "javascript:continuePay(123);". Cancelling the dialog reloads the page.
        new CustomDialog.Builder(this)
                .setTitle(R.string.tip_titile)
                .setMessage(message)
                .setRightButton(
                        R.string.confirm_purchase,
                        (dialog, which) -> {
                                dialog.dismiss();
                                webView.post(()->{
                                    Utils.synCookies(DataBankWebViewActivity.this, CowboySetting.VALID_ID);
                                    Utils.synCookiesForStatistics(DataBankWebViewActivity.this);
                                    webView.loadUrl("javascript:continuePay(" + orderId + ");");
                                });

                        })
                .setLeftButton(
                        R.string.cancel_order,
                        (dialog, which) -> {
                                dialog.dismiss();
                                webView.post(()->{
                                    Utils.synCookies(DataBankWebViewActivity.this, CowboySetting.VALID_ID);
                                    Utils.synCookiesForStatistics(DataBankWebViewActivity.this);
                                    webView.loadUrl("javascript:orderCancel(" + orderId + ");");
                                });

                        }
                )
                .setOnCancleListener(
                        (dialog)-> {
                            dialog.dismiss();
                            webView.post(()->{
                                Utils.synCookies(DataBankWebViewActivity.this, CowboySetting.VALID_ID);
                                Utils.synCookiesForStatistics(DataBankWebViewActivity.this);
                                webView.reload();
                            });
                        }
                )
                .create().show();
    }

    private void rechargeDialog() {
        // A new dialog replaces the field on every call; its buttons use the activity as click
        // listener, so onClick handles them.
        rechargeDialog = new Dialog(this,R.style.RechargeDialog);
        rechargeDialog.setContentView(R.layout.recharge_dialog);
        Button cancel = (Button) rechargeDialog.findViewById(R.id.dialog_cancel);
        Button ok = (Button) rechargeDialog.findViewById(R.id.dialog_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        rechargeDialog.show();
    }

    @Override
    protected void doMessage(Message msg) {
        // Main-thread dispatcher for messages from JsApi, the helpers below and async tasks. For
        // the share button, only "0" hides it, and INVISIBLE keeps its space in the layout.
        if(msg.what == CowboyHandlerKey.WEBVIEW_SHARE_BTN_VISIBILITY){
            Bundle data = msg.getData();
            String visibility = data.getString(SHARE_BTN_VISIBILITY);
            ivShare.setVisibility(!TextUtils.isEmpty(visibility)&&visibility.equals("0")? View.INVISIBLE : View.VISIBLE);
        }else if(msg.what == CowboyHandlerKey.CLICK_EVENT){
            // Only the event id is reported; the "code" value in the bundle is not read here.
            MobclickAgent.onEvent(this, msg.getData().getString("id"));
        }else if(msg.what == CowboyHandlerKey.TREASURE_SHOW_SETTING_ICON){
            ivMenuLeft.setVisibility(View.VISIBLE);
        }else if(msg.what == CowboyHandlerKey.LOW_RISK_HANDLER_KEY){
            Bundle data = msg.getData();
            String status = data.getString("status");
            String statusInfo = data.getString("statusInfo");
            // Status "10000" with a response whose riskInfo and tel are both non-empty shows a
            // RiskWindow anchored on the web view; any other status shows statusInfo as a toast.
            if("10000".equals(status)){
                LowRiskResponse information = data.getParcelable("response");
                if(information==null)return;
                String riskInfo = information.getRiskInfo();
                String tel = information.getTel();
                if(!TextUtils.isEmpty(riskInfo)&& !TextUtils.isEmpty(tel)){
                    RiskWindow rw = new RiskWindow(this);
                    rw.initPopupWindow(riskInfo,tel);
                    rw.showAtLocation(webView);
                }
            } else{
                showToast(statusInfo);
            }
        }else if(msg.what == CowboyHandlerKey.LOGIN_BY_H5_INTERFACE){
            Bundle bundle = msg.getData();
            showToast(bundle.getString("statusInfo"));
        }else if(msg.what == CowboyHandlerKey.H5_JS_JUMP_SHARE_ACT){
            clickShareBtn();
        }
    }

    // 获取Js传递的参数
    private WebViewParamModel getParam(Object msg) {
        // Empty input gives null, which every caller checks; other text is parsed by Gson into
        // WebViewParamModel.
        String param = msg.toString();
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        WebViewParamModel requestParam = new Gson().fromJson(
                param, WebViewParamModel.class);
        return requestParam;
    }

    /**
     * 点击分享
     */
    private void clickShareBtn() {
        // A default text fills in missing content; title, image and URL are passed as they are and
        // may be null if the page never set them.
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = getResources().getString(R.string.share_content_standard);
        }
        Intent intent = new Intent();
        intent.setClass(this, MyShareActivity.class);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareUrl", mShareUrl);
        intent.putExtra("share_img_url", shareMasterHeader);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("share_type", shareType);
        startActivity(intent);
        UmengStatistics(ClickEnum.share);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-view end report, using the same "0" fallback as onResume.
        if(!TextUtils.isEmpty(databankId)) {
            CowboyAgent.pageOff("DATABANK", databankId, databankUrl, "1");
        } else {
            CowboyAgent.pageOff("DATABANK", "0", databankUrl, "1");
        }
    }


    /**
     * 记录页面跳转，用于返回时的处理
     *
     * @param newUrl
     */
    private void dealWithNewUrlForBack(String newUrl) {
        if (!TextUtils.isEmpty(newUrl)) {
            if (newUrl.endsWith(".html")) {// 处理html文件
                int lastIndex = newUrl.lastIndexOf("/");
                int pointIndex = newUrl.lastIndexOf(".");
                String pageName = pointIndex > lastIndex ? newUrl.substring(
                        lastIndex, pointIndex) : newUrl.substring(lastIndex);

                int size = pageUrlList.size();

                if (size > 0) {
                    String lastUrl = pageUrlList.get(size - 1);

                    // 可能出现博文->博文1-> 博文2
                    if (lastUrl.contains(pageName)) {
                        pageUrlList.set(size - 1, newUrl);
                    } else {
                        pageUrlList.add(newUrl);
                    }
                } else {
                    pageUrlList.add(newUrl);
                }
            } else {// 处理其他类型
                String temp = newUrl.startsWith("http://") ? newUrl.substring(4)
                        : newUrl.substring(5);

                int size = pageUrlList.size();
                if (size == 0 || (size > 0 && !pageUrlList.get(size - 1).contains(temp))) {
                    pageUrlList.add(temp);
                }
            }
        }
    }

    /**
     * 注册监听事件
     *
     * @param id
     * @param code
     */
    private void setClickEvent(String id, String code) {
        // Events missing either value are dropped silently.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(code)) {
            Bundle data = new Bundle();
            data.putString("id", id);
            data.putString("code", code);
            Message msg = handler.obtainMessage();
            msg.what = CowboyHandlerKey.CLICK_EVENT;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * 设置分享按钮显示与否
     */
    private void setShareBtnVisibility(String value) {
        // The value goes through the handler because the share button may only be changed on the
        // main thread.
        Bundle data = new Bundle();
        data.putString(SHARE_BTN_VISIBILITY, value);
        Message msg = handler.obtainMessage();
        msg.what = CowboyHandlerKey.WEBVIEW_SHARE_BTN_VISIBILITY;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 提交评论成功后回调
     * @param blogId
     * @param commentsNum
     */
    private void updateCommentsNum(String blogId,String commentsNum){
        // Sent only when both blog id and count are non-empty; this activity's doMessage has no
        // branch for this key.
        if(!TextUtils.isEmpty(blogId)&&!TextUtils.isEmpty(commentsNum)){
            Message msg = handler.obtainMessage();
            msg.what= CowboyHandlerKey.BLOG_COMMENTS_NUMBER_UPDATE;
            Bundle data = new Bundle();
            data.putString("blogId",blogId);
            data.putString("commentsNum",commentsNum);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    private void getDataFromService(String productType) {
        // The task gets the activity handler; doMessage's LOW_RISK_HANDLER_KEY branch reads
        // status, statusInfo and response from the message.
        LowRiskAsyncTask task = new LowRiskAsyncTask();
        task.setHandler(handler);
        task.setProductType(productType);
        task.execute();
    }

    //开始下载
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in-app; the URL is handed to whatever activity views it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    // Webview 的WebViewClient子类
    class MyWebViewClient extends WebViewClient {

        // 重写shouldOverrideUrlLoading 方法，使本站的链接不用其他的浏览器打开；别的站点交给浏览器。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://") || StringUtils.isOtherSite(view.getUrl(), url)) {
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
                DataBankWebViewActivity.this.startActivity(intent);
            } else if (url.startsWith("https://wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "https://app-host.example");
                view.loadUrl(url, extraHeaders);
            } else {
                // Empty URLs and non-http schemes return false, so the engine handles them itself.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.endsWith(".html")) {// 处理HTML文件
                    int lastIndex = url.lastIndexOf("/");
                    int pointIndex = url.lastIndexOf(".");
                    String pageName = pointIndex > lastIndex ? url.substring(
                            lastIndex, pointIndex) : url.substring(lastIndex);

                    int size = pageUrlList.size();

                    if (size > 0) {
                        String lastUrl = pageUrlList.get(size - 1);

                        // 可能出现博文->博文1-> 博文2
                        if (lastUrl.contains(pageName)) {
                            pageUrlList.set(size - 1, url);
                        } else {
                            pageUrlList.add(url);
                        }
                    } else {
                        pageUrlList.add(url);
                    }
                } else if (url.startsWith("http")) {// 处理http文件
                    String temp = url.startsWith("http://") ? url
                            .substring(4) : url.substring(5);

                    int size = pageUrlList.size();
                    if (size == 0
                            || (size > 0 && !pageUrlList.get(size - 1)
                            .contains(temp))) {
                        pageUrlList.add(temp);
                    }
                } else {// 类似alerpay://** weixin://等分享类的字符串
                    // A non-http scheme empties the list, so the next back key leaves the activity
                    // instead of calling goBack.
                    pageUrlList.clear();
                    return false;
                }
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the progress bar with the error layer; tapping the layer reloads
            // databankUrl.
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }
    }
}
