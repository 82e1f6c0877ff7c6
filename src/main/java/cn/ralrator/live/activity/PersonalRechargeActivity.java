/*
 * Lets the user pick a coin amount and a payment channel, then starts a recharge. The amount comes
 * from one of five preset radio buttons or a free-text field and is kept in goldNum. The pay
 * button checks that amount and then starts an Alipay or WeChat order task, or opens a web page
 * for the third channel. Replies from those tasks and from the union-pay setting request arrive in
 * doMessage. doMessage passes Alipay order info to the Alipay SDK on a worker thread, whose result
 * comes back through mHandler, and passes WeChat data to the WeChat API. The pay button is
 * disabled while an order request is pending and turned back on when the reply arrives or the
 * screen resumes.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AliPayAyncTask;
import cn.ralrator.live.asyncTask.AliPayResultAsyncTask;
import cn.ralrator.live.asyncTask.WeChatPayAyncTask;
import cn.ralrator.live.pay.UnionPaySettingResponse;
import cn.ralrator.live.protocol.to.PayAliResponse;
import cn.ralrator.live.protocol.to.WeChatPayResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.PayResult;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 充值
 */
public class PersonalRechargeActivity extends BasicActivity implements View.OnClickListener, DialogInterface.OnCancelListener {

    public static final String TAG = "PersonalRechargeActivity";
    private RadioButton oneRadioButton;
    private RadioButton twoRadioButton;
    private RadioButton threeRadioButton;
    private RadioButton fourRadioButton;
    private RadioButton fiveRadioButton;
    private LinearLayout gold_input_layout;
    private EditText goldCount;
    private TextView goldUnitView;
    private TextView otherNumView;
    /**
     * Amount in coins as text. It starts at the largest preset and is cleared when the custom
     * field opens. It then follows typed text and is overwritten from the checked preset by
     * getGoldNum before each payment.
     */
    private String goldNum = "6000";
    private Button goRecharge;
    /**
     * The what code for messages that carry the Alipay SDK result string from the pay thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RadioButton alipayRadioButton;
    private Context mContext;
    private RadioButton cftRadioButton;
    /**
     * Base address for the third channel. The pay button appends the amount and a mode parameter
     * to it. doMessage replaces it when the union-pay setting reply carries a non-empty url.
     */
    private String unionPayUrl = "https://pay.example/https://pay.examplemobile/easepay.action";
    /**
     * WeChat API client created and registered in onCreate. It is used to check that the app is
     * installed and to send the pay request.
     */
    private IWXAPI api;
    private RadioButton syxRadioButton;
    private RelativeLayout layoutUnionpay;
    private ImageView unionImageView;
    private TextView unionPayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_recharge);

        mContext = this;

        // Created and registered under the app id before initView runs, so the pay button can use
        // it from the first click.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        initToolbar();
        initView();

        // Asks the server whether and how to show the third channel. The reply arrives in
        // doMessage under HANDLER_UNIONPAY_SETTING and may hide that row or replace its icon,
        // title and url.
        AsyncUtils.INSTANCE.getUnionPaySetting(handler);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.recharge);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initView() {

        RelativeLayout alipayRelative = findViewById(R.id.layout_alipay);
        alipayRelative.setOnClickListener(this);
        RelativeLayout wechatRelative = findViewById(R.id.layout_wechat);
        wechatRelative.setOnClickListener(this);
        layoutUnionpay = findViewById(R.id.layout_unionpay);
        layoutUnionpay.setOnClickListener(this);
        unionImageView = findViewById(R.id.unionImageView);
        unionPayView = findViewById(R.id.unionPayView);

        otherNumView = findViewById(R.id.gold_num_view);
        gold_input_layout = findViewById(R.id.gold_num_view_layout);
        goldCount = findViewById(R.id.gold_input_editview);
        oneRadioButton = findViewById(R.id.one_radio_btn);
        twoRadioButton = findViewById(R.id.two_radio_btn);
        threeRadioButton = findViewById(R.id.three_radio_btn);
        fourRadioButton = findViewById(R.id.four_radio_btn);
        fiveRadioButton = findViewById(R.id.five_radio_btn);
        // The five presets are not grouped, so this listener keeps only the just-checked one on.
        // It unchecks the others, hides the keyboard and the custom field, and shows the
        // placeholder text again. Unchecking the others calls this listener with isChecked false,
        // which does nothing.
        CompoundButton.OnCheckedChangeListener listener = (r, isChecked) -> {
            if (isChecked) {
                goldCount.clearFocus();
                showHideSoftInput(false);
                gold_input_layout.setBackgroundResource(R.drawable.normal_bg);
                oneRadioButton.setChecked(oneRadioButton == r);
                twoRadioButton.setChecked(twoRadioButton == r);
                threeRadioButton.setChecked(threeRadioButton == r);
                fourRadioButton.setChecked(fourRadioButton == r);
                fiveRadioButton.setChecked(fiveRadioButton == r);
                goldCount.setVisibility(View.GONE);
                goldUnitView.setVisibility(View.GONE);
                otherNumView.setVisibility(View.VISIBLE);
            }
        };

        oneRadioButton.setOnCheckedChangeListener(listener);
        twoRadioButton.setOnCheckedChangeListener(listener);
        threeRadioButton.setOnCheckedChangeListener(listener);
        fourRadioButton.setOnCheckedChangeListener(listener);
        fiveRadioButton.setOnCheckedChangeListener(listener);

        gold_input_layout = findViewById(R.id.gold_num_view_layout);
        gold_input_layout.setOnClickListener(this);
        goldCount = findViewById(R.id.gold_input_editview);
        goldUnitView = findViewById(R.id.gold_unit_view);
        goldCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Copies typed text into goldNum only when the field is non-empty, so deleting
                // every character leaves the last non-empty value. For example, typing "12" and
                // then deleting both digits leaves goldNum at "1".
                if (s.length() > 0) {
                    goldNum = goldCount.getText().toString();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable textEdit) {
            }
        });

        TextView contactCustomerView = findViewById(R.id.contact_customer_view);
        contactCustomerView.setOnClickListener(this);

        alipayRadioButton = findViewById(R.id.pay_alipay_radio_btn);
        cftRadioButton = findViewById(R.id.pay_cft_radio_btn);
        syxRadioButton = findViewById(R.id.pay_syx_radio_btn);
        // Gives the three payment channels the same one-at-a-time behaviour as the presets.
        CompoundButton.OnCheckedChangeListener payTypeListener = (r, isChecked) -> {
            if (isChecked) {
                alipayRadioButton.setChecked(alipayRadioButton == r);
                cftRadioButton.setChecked(cftRadioButton == r);
                syxRadioButton.setChecked(syxRadioButton == r);
            }
        };

        alipayRadioButton.setOnCheckedChangeListener(payTypeListener);
        cftRadioButton.setOnCheckedChangeListener(payTypeListener);
        syxRadioButton.setOnCheckedChangeListener(payTypeListener);

        goRecharge = findViewById(R.id.go_recharge);
        goRecharge.setOnClickListener(this);

        // Ripple drawables need API 21 or later, so older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT > 20) {
            goRecharge.setBackgroundResource(R.drawable.ripple_btn_radius);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;

            case R.id.contact_customer_view:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri dialUri = Uri.parse("tel:000-00000000");
                dialIntent.setData(dialUri);
                startActivity(dialIntent);
                break;
            // Tapping a channel row checks its radio button, which unchecks the others through
            // payTypeListener, and makes the pay button clickable again.
            case R.id.layout_alipay:
                goRecharge.setClickable(true);
                alipayRadioButton.setChecked(true);
                break;
            case R.id.layout_unionpay:
                goRecharge.setClickable(true);
                syxRadioButton.setChecked(true);
                break;
            case R.id.layout_wechat:
                goRecharge.setClickable(true);
                cftRadioButton.setChecked(true);
                break;

            case R.id.go_recharge:

                // With no login id the user is sent to LoginActivity and no payment starts.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                // Refreshes goldNum from the checked preset. With no preset checked, the typed
                // text is kept but trimmed.
                getGoldNum();
                // 如果用户不填写或者小于1
                if (TextUtils.isEmpty(goldNum.trim())) {
                    Toast.makeText(this, "请填写充值金币数", Toast.LENGTH_LONG).show();
                    return;
                }

                // The amount is parsed as an int and must be at least 1, so "0" is refused here.
                if (Integer.parseInt(goldNum) < 1) {
                    Toast.makeText(this, "请填写正确金币数", Toast.LENGTH_LONG).show();
                    return;
                }

                // Records a statistics event that tells a preset pick apart from a typed amount.
                if (oneRadioButton.isChecked() || twoRadioButton.isChecked()
                        || threeRadioButton.isChecked() || fourRadioButton.isChecked()
                        || fiveRadioButton.isChecked()) {
                    MobclickAgent.onEvent(this, ClickEnum.recharge_ration.getId());
                } else {
                    MobclickAgent.onEvent(this, ClickEnum.recharge_input.getId());
                }

                if (alipayRadioButton.isChecked()) {

                    // Disabled so a second tap cannot start another order while the task runs.
                    // doMessage or onResume turns it back on.
                    goRecharge.setClickable(false);
                    requestPayService();

                } else if (cftRadioButton.isChecked()) {
                    // WeChat needs its app installed and allows at most 3000 coins. For example, a
                    // typed 5000 shows the warning and no request is made.
                    if (!api.isWXAppInstalled()) {
                        showToast(R.string.wechat_uninstall);
                        return;
                    } else if (Integer.parseInt(goldNum) > 3000) {
                        showToast(R.string.wechat_recharge_warning);
                        return;
                    } else {
                        goRecharge.setClickable(false);
                        requestWeChatPayService();
                    }
                } else if (syxRadioButton.isChecked()) {
                    // The third channel opens WebViewActivity with the amount in the query, for
                    // example submitNum=500 for the first preset. This path makes no order request
                    // here and does not disable the button.
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("url", unionPayUrl + "?submitNum=" + goldNum.trim() + "&v_pmode=126");
                    intent.putExtra("title", "充值");
                    startActivity(intent);
                }
                break;

            // Opening the custom field unchecks every preset and clears goldNum, so paying without
            // typing reaches the empty-amount toast.
            case R.id.gold_num_view_layout:
                goldCount.setVisibility(View.VISIBLE);
                goldUnitView.setVisibility(View.VISIBLE);
                otherNumView.setVisibility(View.GONE);
                gold_input_layout.setBackgroundResource(R.drawable.checked_bg);
                showHideSoftInput(true);
                oneRadioButton.setChecked(false);
                twoRadioButton.setChecked(false);
                threeRadioButton.setChecked(false);
                fourRadioButton.setChecked(false);
                fiveRadioButton.setChecked(false);
                goldNum = "";
                break;

            default:
                break;
        }
    }

    /**
     * When showing, makes goldCount focusable and focused before forcing the keyboard onto it.
     * When hiding, closes the keyboard through goldCount's window token.
     */
    private void showHideSoftInput(boolean show) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            goldCount.requestFocus();
            goldCount.setFocusable(true);
            goldCount.setFocusableInTouchMode(true);
            inputManager.showSoftInput(goldCount, InputMethodManager.SHOW_FORCED);
        } else {
            inputManager.hideSoftInputFromWindow(goldCount.getWindowToken(), 0);
        }
    }

    /**
     * Starts the Alipay order request for the trimmed amount. The reply goes to the inherited
     * handler and is read in doMessage under ALYPAY_HANDLER_KEY.
     */
    private void requestPayService() {
        AliPayAyncTask aliPayAyncTask = new AliPayAyncTask();
        aliPayAyncTask.setAmount(goldNum.trim());
        aliPayAyncTask.setHandler(handler);
        aliPayAyncTask.execute();
    }

    /**
     * Starts the WeChat order request for the trimmed amount. The reply is read in doMessage under
     * WEBCHAT_HANDLER_KEY.
     */
    private void requestWeChatPayService() {
        WeChatPayAyncTask cftPayAyncTask = new WeChatPayAyncTask();
        cftPayAyncTask.setAmount(goldNum.trim());
        cftPayAyncTask.setHandler(handler);
        cftPayAyncTask.execute();
    }

    @Override
    protected void doMessage(Message message) {

        Bundle data = message.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");

        // A missing status counts as a connection failure for every message kind and is checked
        // before the what code, so none of the branches below run.
        if (status == null) {
            Toast.makeText(PersonalRechargeActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        if (message.what == CowboyHandlerKey.ALYPAY_HANDLER_KEY) {
            // Turns the button back on whatever the outcome, because the request that disabled it
            // has finished.
            goRecharge.setClickable(true);
            PayAliResponse payAliResponse = data.getParcelable("aliPayResponese");
            if (payAliResponse == null) {
                return;
            } else {
                // Only status "1200" gives a usable order. Its pay info is URL-decoded as UTF-8
                // before it reaches the Alipay SDK. Any other status shows the server's
                // statusInfo.
                if ("1200".equals(status)) {
                    try {
                        pay(URLDecoder.decode(payAliResponse.getPayInfo(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                }
            }

        } else if (message.what == CowboyHandlerKey.WEBCHAT_HANDLER_KEY) {
            goRecharge.setClickable(true);
            WeChatPayResponse weChatPayResponse = data.getParcelable("webChatPayResponese");
            if (weChatPayResponse != null) {
                if ("1200".equals(status)) {
                    try {
                        // Copies every field of the server's order into the WeChat request. The
                        // outcome does not come back here; this screen learns of it only through
                        // CowboySetting.isFinishRecharge in onResume.
                        PayReq req = new PayReq();
                        req.appId = weChatPayResponse.getAppId();
                        req.partnerId = weChatPayResponse.getPartnerId();
                        req.prepayId = weChatPayResponse.getPrepayId();
                        req.nonceStr = weChatPayResponse.getNonceStr();
                        req.timeStamp = weChatPayResponse.getTimeStamp();
                        req.packageValue = weChatPayResponse.getPackageValue();
                        req.sign = weChatPayResponse.getSign();
                        req.extData = weChatPayResponse.getExtData();
                        api.sendReq(req);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == CowboyHandlerKey.HANDLER_UNIONPAY_SETTING) {
            // This reply counts as good with status "10000" rather than "1200". An isShow of 0
            // hides the third channel. Any other value shows it and replaces the icon, title and
            // url only where the server sent non-empty values, using the bundled drawable as
            // placeholder and error image.
            UnionPaySettingResponse unionPaySettingResponse = (UnionPaySettingResponse) data.getParcelable("response");
            if (unionPaySettingResponse == null) return;
            if ("10000".equals(status)) {
                if (unionPaySettingResponse.isShow() == 0)
                    layoutUnionpay.setVisibility(View.GONE);
                else {
                    layoutUnionpay.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(unionPaySettingResponse.getIconUrl()))
                        getRequestManager().load(unionPaySettingResponse.getIconUrl()).apply(
                                new RequestOptions().placeholder(R.drawable.unionpay).error(R.drawable.unionpay)).into(unionImageView);
                    if (!TextUtils.isEmpty(unionPaySettingResponse.getTitle()))
                        unionPayView.setText(unionPaySettingResponse.getTitle());
                    if (!TextUtils.isEmpty(unionPaySettingResponse.getUrl()))
                        unionPayUrl = unionPaySettingResponse.getUrl();
                }
            } else {
                Toast.makeText(mContext, statusInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the blocking PayTask.pay call on a new thread and posts the result string to mHandler,
     * so the toasts and the screen close run on the main thread.
     */
    public void pay(final String orderInfo) {

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PersonalRechargeActivity.this);
            String result = alipay.pay(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Reports the outcome to the server before its status is checked, so failed
                    // and pending results are reported too.
                    requestPayResult(payResult);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PersonalRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        PersonalRechargeActivity.this.onBackPressed();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PersonalRechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PersonalRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Maps the checked preset to its amount, first to fifth: 500, 1000, 2000, 3000, 6000. With
     * none checked, the typed value is only trimmed.
     */
    private void getGoldNum() {
        if (oneRadioButton.isChecked()) {
            goldNum = "500";
        } else if (twoRadioButton.isChecked()) {
            goldNum = "1000";
        } else if (threeRadioButton.isChecked()) {
            goldNum = "2000";
        } else if (fourRadioButton.isChecked()) {
            goldNum = "3000";
        } else if (fiveRadioButton.isChecked()) {
            goldNum = "6000";
        } else {
            goldNum = goldNum.trim();
        }
    }

    /**
     * Sends the memo, status and result of the Alipay outcome to the server. The task is given no
     * handler, so nothing here waits for its reply.
     */
    private void requestPayResult(PayResult payResult) {
        AliPayResultAsyncTask aliPayResultAsyncTask = new AliPayResultAsyncTask();
        aliPayResultAsyncTask.setMemo(payResult.getMemo());
        aliPayResultAsyncTask.setResultStatus(payResult.getResultStatus());
        aliPayResultAsyncTask.setResult(payResult.getResult());
        aliPayResultAsyncTask.execute();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure the pay button is never left disabled when this screen comes back to the
        // front.
        goRecharge.setClickable(true);

        //微信回调充值结束，关闭该页面
        if (CowboySetting.isFinishRecharge) {
            showToast(R.string.wechat_pay_succeed);
            finish();
            // Cleared after use so the next recharge screen does not close as soon as it resumes.
            CowboySetting.isFinishRecharge = false;
        }
        // Page statistics come in pairs: pageOn here and pageOff in onPause, with the same
        // arguments.
        CowboyAgent.pageOn("RECHARGE", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        showHideSoftInput(false);
        CowboyAgent.pageOff("RECHARGE", "0", "", "1");
    }

}
