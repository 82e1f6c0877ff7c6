/*
 * Lets the user set or change a password with an SMS verification code, showing a masked form of
 * the phone passed in the intent. The code button starts a request that takes no arguments, and
 * the complete button sends the trimmed code and new password; doMessage routes both replies by
 * their what key. A code reply with status 1200 starts a 60-second TimeCount that relabels the
 * code button. A password reply with status 1200 and a response stores the returned validId as the
 * new cookie and closes the screen. Watchers on both inputs keep the complete button enabled only
 * while both hold text and the password has at least six characters.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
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
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.ModifyPasswordAsyncTask;
import cn.ralrator.live.asyncTask.ModifyPwdForVerificationAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.protocol.to.PersonalPasswordResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;

import com.umeng.analytics.MobclickAgent;

public class PersonalPasswordActivity extends BasicActivity implements View.OnClickListener {

    private EditText etVerification, etNewPassword;
    private TextView tvPhone, tvGetVerification, tvComplete;
    private LoadingView loadingView;

    /**
     * Read from the intent; chooses the toolbar title between changing a password and setting one,
     * and defaults to false, which gives the set-password title.
     */
    private boolean mHasPsd;
    /**
     * Only shown, masked through MobileUtils.hidePhoneInfo; neither request in this class sends
     * it.
     */
    private String mPhone;
    private TimeCount timeCount;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerificationChangePsd:
                asyncVerification();
                break;
            case R.id.tvCompleteChangePsd:
                clickCompleteBtn();
                break;
            case R.id.tvWarningContactChange:
                JumpEnum.INSTANCE.goCompanyContactAct();
                // Also records the contact-service click for statistics.
                UmengStatistics(ClickEnum.change_psd_connect_service);
                break;
        }
    }

    private void clickCompleteBtn() {
        // The button is disabled before the request starts so a second tap cannot send it again;
        // doMessage enables it once the password reply arrives.
        tvComplete.setEnabled(false);
        asyncChangePassword();
        loadingView.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(PersonalPasswordActivity.this, ClickEnum.login_to_reset_psw.getId());
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == CowboyHandlerKey.VERIFICATION_MODIFY_PWD) {
            dealWithAsyncVerificationResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.PERSONAL_PASSWORD) {
            // On every password reply the loading view is hidden and the button is enabled before
            // the status is checked, without rerunning the length rule.
            loadingView.setVisibility(View.INVISIBLE);
            tvComplete.setEnabled(true);
            dealWithChangePasswordResponse(bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_password);
        getIntentData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("MODIFY_PASSWORD", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("MODIFY_PASSWORD", "0", "", "1");
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        mHasPsd = intent.getBooleanExtra(CowboyTransDocument.KEY_HAS_PASSWORD,false);
        mPhone = intent.getStringExtra(CowboyTransDocument.KEY_PHONE_CHANGE_PSD);
    }

    private void initView(){
        initToolbar();
        tvPhone = (TextView) findViewById(R.id.tvPhoneChangePsd);
        tvPhone.setText(MobileUtils.hidePhoneInfo(mPhone));
        initVerification();
        initNewPassword();
        tvGetVerification = (TextView) findViewById(R.id.tvGetVerificationChangePsd);
        tvGetVerification.setOnClickListener(this);
        tvComplete = (TextView) findViewById(R.id.tvCompleteChangePsd);
        tvComplete.setOnClickListener(this);
        findViewById(R.id.tvWarningContactChange).setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.lvChangePassword);
    }

    private void initToolbar(){
        Toolbar mToolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        mToolbar.setTitle(mHasPsd?R.string.personal_change_pwd:R.string.set_password);
        mToolbar.setNavigationIcon(R.drawable.back_dark_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalPasswordActivity.this.onBackPressed();
            }
        });
    }

    private void initVerification(){
        etVerification = (EditText) findViewById(R.id.etVerificationChange);
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmTvCompleteEnable();
            }
        });
    }

    private void initNewPassword(){
        etNewPassword = (EditText) findViewById(R.id.etNewPasswordChange);
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmTvCompleteEnable();
            }
        });
    }

    private void confirmTvCompleteEnable(){
        String verification = etVerification.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        // Example: the password "abcde" (5 characters after trimming) leaves the button disabled,
        // and "abcdef" enables it once a code is present.
        tvComplete.setEnabled(!(TextUtils.isEmpty(verification) || TextUtils.isEmpty(newPassword) || newPassword.length() <= 5));
    }

    private void asyncChangePassword(){
        // The values are trimmed in the same way as in confirmTvCompleteEnable, so what is sent
        // matches what was checked.
        new ModifyPasswordAsyncTask(handler,etVerification.getText().toString().trim(),etNewPassword.getText().toString().trim()).execute();
    }

    private void dealWithChangePasswordResponse(Bundle bundle){
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // The toast appears for every reply, including success.
        showToast(statusInfo);
        if("1200".equals(status)){
            PersonalPasswordResponse response = bundle.getParcelable("response");
            // With status 1200 but no parcelable response, only the toast appears and the screen
            // stays open.
            if(response != null){
                setNewCookie(response.getValidId());
                finish();
            }
        }
    }

    private void asyncVerification(){
        new ModifyPwdForVerificationAsyncTask(handler).execute();
    }

    private void dealWithAsyncVerificationResponse(Bundle bundle){
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // The status text is shown either way; only status 1200 starts the countdown.
        showToast(statusInfo);
        if("1200".equals(status)){
            openCountDown();
        }
    }

    private void openCountDown(){
        // Runs 60000 ms with a tick every 1000 ms.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        // Clearing the old code runs the watcher, which disables the complete button until a new
        // code is typed.
        etVerification.setText(null);
        // Nothing else in this class enables the code button again; that happens only in
        // TimeCount.onFinish.
        tvGetVerification.setEnabled(false);
    }

    private void setNewCookie(String validId){
        // A null or empty validId leaves the current cookie unchanged in memory and in
        // preferences.
        if (TextUtils.isEmpty(validId)) return;
        // The value is written both to the static CowboySetting.VALID_ID and to preferences under
        // cowboy_cookie.
        CowboySetting.VALID_ID = validId;
        CowboySharedPreferences.getPreferences().putString("cowboy_cookie", validId);
    }

    private class TimeCount extends CountDownTimer {

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder; for example, 30500 ms shows as "30秒".
            String temp = (millisUntilFinished / 1000) + "秒";
            tvGetVerification.setText(temp);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
            tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
        }

        @Override
        public void onFinish() {
            // When time runs out the button shows the re-send label and can be tapped again.
            tvGetVerification.setText(R.string.re_send);
            tvGetVerification.setEnabled(true);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
            tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
        }
    }
}
