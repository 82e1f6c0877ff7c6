/*
 * Hosts a payment web page in a WebView and supplies the native dialogs and actions that page flow
 * needs. The URL comes from the "url" intent extra and is loaded after a cookie and token are set
 * for it. A PaymentJsBridge and a PaymentWebViewClient are attached, and both receive this
 * activity. Package-private methods let them show a wait dialog, an order-choice dialog or a
 * recharge dialog, hide the progress bar, close the screen or record a click. Click events are
 * routed through the handler into doMessage, which reports them to two analytics services. The
 * page is reloaded each time the activity resumes after its first display.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.customview.AlertDialogBuilder;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class PaymentWebViewActivity extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener {

    public static final String TAG = "PaymentWebViewActivity";
    
    private ImageView backIv;
    private TextView titleName;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout layoutError;
    private String url;

    private ProgressDialog waitDialog = null;
    private Dialog rechargeDialog = null;
    
    /**
     * Set in onCreate so the first onResume does not reload the page that was just loaded. Later
     * resumes reload it, for example on returning from the recharge screen.
     */
    boolean isFirstCreate = false;
    
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key hides the page's progress bar. Returning false leaves the key event
                // to the dialog's own handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDismiss();
                }
            return false;
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_webview);
        url = this.getIntent().getStringExtra("url");
        initView();
        setWebView();
        
        // The cookie and token must be set before loadUrl so that the first request carries them.
        StringUtils.setWebCookie(this,url,CowboySetting.WEB_DOMAIN);
        StringUtils.setWebToken(this,url);
        
        webView.loadUrl(url);
        isFirstCreate = true;
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        if (!isFirstCreate) {
            webView.reload();
        }
        isFirstCreate = false;
        
        CowboyAgent.pageOn("COMMENT_DETAIL", "0", url, "1");
    }

	private void initView() {
        webView = (WebView) findViewById(R.id.payment_webview);
        
        backIv = (ImageView) findViewById(R.id.ic_back);
        backIv.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.titleName);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(0xffe94b4b, android.graphics.PorterDuff.Mode.SRC_IN);
        
        layoutError = (LinearLayout)findViewById(R.id.layout_error);
        layoutError.setOnClickListener(this);
    }
    
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    private void setWebView() {
        WebSettings ws = webView.getSettings();
        // 设置Web视图
        ws.setSaveFormData(false);
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollbarFadingEnabled(true);

        // 滚动条在WebView内侧显示 styleInsider
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.setHorizontalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);

        // 设置userAgent
        String userAgentString = ws.getUserAgentString() + " cowboy-app-android Version/" + CowboySetting.CLIENT_VERSION;
        ws.setUserAgentString(userAgentString);
        
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes long presses, so the WebView's default long-press
                // behaviour does not run.
                return true;
            }
        });

        // 添加js调用与被调用的方法
        webView.setWebViewClient(new PaymentWebViewClient(this));
        // The bridge object is exposed to page scripts under the name "classNameWebViewInJs".
        webView.addJavascriptInterface(new PaymentJsBridge(this), "classNameWebViewInJs");
        titleName.setText(getString(R.string.recharge));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only falls through to normal handling
        // when there is no earlier page.
        boolean ret = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // Closes the wait dialog if it is still showing, then leaves the screen.
        if(this.waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.ic_back:
            finish();
            break;
        case R.id.layout_error:
            // Tapping the error layout retries the original URL and hides the error view.
            webView.loadUrl(url);
            layoutError.setVisibility(View.INVISIBLE);
            break;
        case R.id.dialog_cancel:
            rechargeDialog.dismiss();
            break;
        case R.id.dialog_ok:
            Intent intent = new Intent();
            intent.setClass( this, PersonalRechargeActivity.class);
            startActivity(intent);
            rechargeDialog.dismiss();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy. The cast assumes that parent is
        // a FrameLayout.
        if (webView != null) {
            FrameLayout parent = (FrameLayout) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            StringUtils.clearWebCache(this);
        }
        super.onDestroy();
    }
    
    protected void progressDismiss(){
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    
    public void finishWebView() {
        finish();
    }

    /**
     * Offers to continue or cancel an order. Each button calls a page function with orderId placed
     * unquoted into the script, so "42" becomes javascript:continuePay(42);. The calls are posted
     * to the WebView's queue. Dismissing the dialog without choosing reloads the page.
     */
    final void chooseOrdersDialog(String title,final String orderId) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.tip_titile).setMessage(title).setPositiveButton(R.string.confirm_purchase, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                webView.post(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:continuePay("+orderId+");");
                    }
                });
            }
        }).setNegativeButton(R.string.cancel_order, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                webView.post(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:orderCancel("+orderId+");");
                    }
                });
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                webView.reload();
            }
        }).create().show();
    }
    
    /**
     * Stores the dialog so hiddenWaitDialog and onCancel can dismiss it later. Each call replaces
     * the previous reference.
     */
    final void showWaitDialog(String tip) {
        waitDialog = ProgressDialog.show(this, null, tip);
        waitDialog.setOnKeyListener(onKeyListener);
    }
    
    final void hiddenWaitDialog() {
        if(waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
    
    /**
     * Both buttons are routed to onClick. OK opens PersonalRechargeActivity, and either button
     * dismisses the dialog.
     */
    final void rechargeDialog() {
        rechargeDialog = new Dialog(this, R.style.RechargeDialog);
        rechargeDialog.setContentView(R.layout.recharge_dialog);
        Button cancelBtn = (Button) rechargeDialog .findViewById(R.id.dialog_cancel);
        Button okBtn = (Button) rechargeDialog .findViewById(R.id.dialog_ok);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        rechargeDialog.show();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-statistics record opened in onResume, using the same key and URL.
        CowboyAgent.pageOff("COMMENT_DETAIL", "0", url, "1");
    }

    @Override
    protected void doMessage(Message msg) {
        if(msg.what == CowboyHandlerKey.CLICK_EVENT) {
            Bundle bundle = msg.getData();
            StatService.onEvent(this, bundle.getString("id"), bundle.getString("code"));
            MobclickAgent.onEvent(this, bundle.getString("id"));
        }
    }
    
    final void setClickEvent(String id, String code) {
        // Does nothing unless both id and code are non-empty. Otherwise it posts a CLICK_EVENT
        // message whose bundle keys match what doMessage reads.
        if(!StringUtils.isEmpty(id) && !StringUtils.isEmpty(code)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("code", code);
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.CLICK_EVENT;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
