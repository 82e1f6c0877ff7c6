/*
 * Lets the user bind a phone number by first requesting a verification code and then submitting
 * the phone and code together. Taps reach onClick, which starts one of two async tasks given the
 * activity's handler, and doMessage sends each reply by its what key to a response method. Text
 * watchers on both fields call confirmBindBtnEnable, which uses the current text and the isTicking
 * flag to decide which buttons are enabled; the flag stays set during the 60-second TimeCount.
 * After a bind reply with status 1200 and a response, the submitted phone is saved in preferences,
 * and the screen either closes or shows a success dialog, depending on an intent flag.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.BindPhoneNumberAsyncTask;
import cn.ralrator.live.asyncTask.IndentifyPhoneAndCodeAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.BindPhoneHintDialog;
import cn.ralrator.live.customview.dialog.CustomDialog;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.protocol.to.IndentifyPhoneAndCodeResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.JumpEnum;

public class BindPhoneNumberActivity extends BasicActivity implements View.OnClickListener {

    private EditText etPhone, etVerification;
    private TextView tvGetVerification, tvComplete;
    private LoadingView loadingView;

    /**
     * Read once from the intent in getIntentData. When true, a successful bind shows a dialog
     * before closing instead of finishing at once.
     */
    private boolean isAlertDialog = false;
    /**
     * True from countDown until TimeCount.onFinish. While it is true, confirmBindBtnEnable keeps
     * the code button disabled even for an 11-character phone, so typing during the countdown
     * cannot turn the button back on.
     */
    private boolean isTicking = false;
    /**
     * Holds at most one running timer: countDown cancels the old one before replacing it, and
     * onDestroy cancels it so no ticks update views after the activity is gone.
     */
    private TimeCount timeCount;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerificationBindPhone:
                clickGetVerificationBtn();
                break;
            case R.id.tvBindPhone:
                clickBindPhoneBtn();
                break;
            case R.id.tvWarningContactBind:
                JumpEnum.INSTANCE.goCompanyContactAct();
                break;
        }
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.BIND_PHONE_NUMBER_CODE) {
            dealWithGetVerificationResponse(bundle);
        }else if (msg.what == CowboyHandlerKey.BIND_PHONE_NUMBER_SUCCESS){
            dealWithBindPhoneResponse(bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_number_activity);
        // Must run before any reply is handled, because dealWithBindPhoneResponse reads
        // isAlertDialog.
        getIntentData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("BIND_PHONE", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("BIND_PHONE", "0", "", "1");
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void getIntentData(){
        isAlertDialog = getIntent().getBooleanExtra(CowboyTransDocument.KEY_BIND_IS_ALERT,false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        initToolbar();
        loadingView = (LoadingView) findViewById(R.id.lvBindPhone);
        etPhone = (EditText) findViewById(R.id.etPhoneBindPhone);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // Index 2 of the compound drawables is the right-hand one. The icon is set
                    // only when it is missing, so it is not reassigned on every keystroke.
                    if (BindPhoneNumberActivity.this.etPhone.getCompoundDrawables()[2] == null) {
                        BindPhoneNumberActivity.this.etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableById(R.drawable.input_clear), null);
                    }
                } else {
                    // Removing the icon when the field is empty means the touch listener finds no
                    // drawable and ignores taps on that area.
                    BindPhoneNumberActivity.this.etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                confirmBindBtnEnable();
            }
        });
        // Tapping the clear icon on the right empties the phone field
        etPhone.setOnTouchListener((v, event) -> {Drawable drawable = etPhone.getCompoundDrawables()[2];
            // The hit area is a strip as wide as the icon, just inside the right padding. For
            // example, with width 600, right padding 20 and icon width 40, any touch with x above
            // 540 clears the field.
            if (drawable != null && event.getX() > etPhone.getWidth()
                    - etPhone.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                etPhone.setText(null);
                etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Returning false leaves the touch to the EditText as well, so focus and cursor
            // placement still work.
            return false;
        });
        etVerification = (EditText) findViewById(R.id.etVerificationBind);
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmBindBtnEnable();
            }
        });
        tvGetVerification = (TextView) findViewById(R.id.tvGetVerificationBindPhone);
        tvGetVerification.setOnClickListener(this);
        // Starts disabled; it is enabled only once confirmBindBtnEnable sees an 11-character
        // trimmed phone.
        tvGetVerification.setEnabled(false);
        tvComplete = (TextView) findViewById(R.id.tvBindPhone);
        tvComplete.setOnClickListener(this);
        findViewById(R.id.tvWarningContactBind).setOnClickListener(this);
    }

    private void initToolbar(){
        Toolbar mToolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.bind_phone));
        mToolbar.setNavigationIcon(R.drawable.back_dark_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneNumberActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Both button states are worked out again from the current text on every call. Example: phone
     * "13800000000" (11 characters), empty code and no countdown gives an enabled code button and
     * a disabled bind button.
     */
    private void confirmBindBtnEnable() {
        String phone = etPhone.getText().toString().trim();
        String verification = etVerification.getText().toString().trim();
        if (phone.length() == 11 && !isTicking) {
            tvGetVerification.setEnabled(true);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
            tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
        } else {
            tvGetVerification.setEnabled(false);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
            tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
        }
        // The bind button needs an 11-character trimmed phone and a non-empty trimmed code; it
        // does not depend on isTicking.
        tvComplete.setEnabled(!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(verification)));
    }

    private void clickGetVerificationBtn() {
        // This length check trims, and the trimmed text is what is sent, so surrounding spaces
        // do not reach the request.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.please_input_phone);
        } else if (phone.trim().length() != 11) {
            showToast(R.string.please_input_right_phone);
        } else {
            new BindPhoneNumberAsyncTask(handler,phone.trim()).execute();
        }
    }

    private void countDown() {
        // isTicking is set before the code field is cleared. Clearing fires afterTextChanged, and
        // confirmBindBtnEnable then keeps the button disabled; in the opposite order an 11-digit
        // phone would switch it back on.
        tvGetVerification.setEnabled(false);
        isTicking = true;
        etVerification.setText(null);
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Runs for 60000 ms with a tick every 1000 ms.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();

    }
    private void dealWithGetVerificationResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Status 10028 opens a hint dialog with a contact-customer-service button, status 1200
        // starts the countdown and shows a toast, and any other status only shows the toast,
        // leaving the code button usable.
        if ("10028".equals(status)) {
            new BindPhoneHintDialog.Builder(this)
                    .setMessage(statusInfo)
                    .setTopButtonText(getStr(R.string.contact_customer_service))
                    .setOnContactCustomerServiceButtonClickListener(new BindPhoneHintDialog.Builder.OnContactCustomerServiceButtonClickListener() {
                        @Override
                        public void onContactCustomerService() {
                            JumpEnum.INSTANCE.goCompanyContactAct();
                        }
                    })
                    .create()
                    .show();
        } else if ("1200".equals(status)) {
            countDown();
            showToast(statusInfo);
        } else {
            showToast(statusInfo);
        }
    }

    private void clickBindPhoneBtn() {
        // The loading view and disabled button are restored when the bind reply arrives.
        loadingView.setVisibility(View.VISIBLE);
        tvComplete.setEnabled(false);
        String phone = etPhone.getText().toString().trim();
        // The tag keeps the exact number that was submitted, so the reply stores that number even
        // if the field is edited while the request runs.
        etPhone.setTag(phone);
        String code = etVerification.getText().toString().trim();
        new IndentifyPhoneAndCodeAsyncTask(handler,phone,code).execute();
    }

    private void dealWithBindPhoneResponse(Bundle bundle) {
        // Every bind reply, successful or not, hides the loading view and recomputes the button
        // states from the current text before the status is checked.
        loadingView.setVisibility(View.GONE);
        confirmBindBtnEnable();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("1200".equals(status)) {
            IndentifyPhoneAndCodeResponse response = bundle.getParcelable("response");
            if (response != null) {
                // The submitted phone is stored under the key phone_bind only when the status is
                // 1200 and a response object is present.
                CowboySharedPreferences.getPreferences().putString("phone_bind", (String) etPhone.getTag());
                if(isAlertDialog){
                    initSucceedAlertDialog(response.getMobileno());
                }else{
                    finish();
                }
            }else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * Both buttons dismiss the dialog and finish the activity, so they differ only in their
     * labels.
     */
    private void initSucceedAlertDialog(String mobileNo){
        new CustomDialog.Builder(this).setTitle(R.string.bind_phone_succeed_title)
                .setMessage(getResources().getString(R.string.bind_phone_succeed_message)+mobileNo)
                .setLeftButtonOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setRightButton(R.string.bind_phone_succeed_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        })
                .create().show();
    }

    /**
     * Shows the seconds left on the code button and clears isTicking when the time runs out.
     */
    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder; for example, 59400 ms shows as "59秒".
            String temp = (millisUntilFinished / 1000) + "秒";
            tvGetVerification.setText(temp);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
            tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
        }

        @Override
        public void onFinish() {
            // Clearing isTicking lets later text changes control the button again. The button is
            // enabled here whatever the phone field holds, until the next edit runs
            // confirmBindBtnEnable.
            isTicking = false;
            tvGetVerification.setText(R.string.re_send);
            tvGetVerification.setEnabled(true);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
            tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
        }
    }
}
