/*
 * Runs a login screen with two modes, switched by cbLoginWay: checked means account-and-password
 * login, unchecked means phone number plus SMS code. Text watchers call confirmTvEnterEnable,
 * which enables the enter and get-code buttons and remembers the typed account for the current
 * mode. Background tasks post their results through handler to doMessage, which passes them to the
 * matching deal-with method and hides the loading view. Some status codes open a captcha screen,
 * and the image code it returns through onActivityResult retries the same request. On success the
 * account and mode go to shared preferences, and finishActivity picks the next screen.
 */
package cn.ralrator.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.LoginAsyncTask;
import cn.ralrator.live.asyncTask.LoginVerificationCodeAsyncTask;
import cn.ralrator.live.activity.fragment.LoginFragment;
import cn.ralrator.live.activity.fragment.RegisterFragment;
import cn.ralrator.live.activity.fragment.ResetPasswordFragment;
import cn.ralrator.live.asyncTask.QuickLoginAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.mine.login.InviteCodeVisibilityResponse;
import cn.ralrator.live.mine.login.InviteVisibilityAsync;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.protocol.to.LoginResponse;
import cn.ralrator.live.protocol.to.LoginVerificationCodeResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.JumpEnum;

import com.google.android.material.textfield.TextInputLayout;

/**
 * 登录页面
 */

public class LoginActivity extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LoadingView loadingView;

    private TextView tvTitle; // 标题
    private TextView tvSubtitle; // 副标题
    private TextInputLayout inviteLayout;
    private EditText inviteEdit;
    private TextInputLayout tilPhone;
    private EditText etPhone; // 手机号
    private EditText etVerification; // 验证码
    private TextView tvGetVerification; // 获取验证码
    private EditText etPassword; // 密码
    private TextView tvWarningProtocol; // 警告与协议
    private TextView tvForgetPsd; // 忘记密码
    private TextView tvEnter; // 进入
    private CheckBox cbLoginWay; // 切换登录方式
    private ViewSwitcher vsVerificationPassword; // 验证码、密码切换框
    /**
     * True while the 60-second resend countdown runs, so confirmTvEnterEnable does not re-enable
     * the get-code button during that time.
     */
    private boolean isTicking = false;
    private TimeCount timeCount;
    /**
     * Read from the launching intent and passed to both the password and quick login tasks.
     */
    private String mReferUrl;
    private RedirectInfo redirectInfo;
    /**
     * Used together with redirectInfo and the login flag in finishActivity to choose the screen
     * that follows this one.
     */
    public boolean backToMainActivity = false; // 登录后是否回到MainActivity
    /**
     * Request codes for the captcha screen; onActivityResult uses them to tell which request to
     * retry with the returned image code.
     */
    public static final int REQUEST_CODE_PASSWORD_LOGIN = 5;
    public static final int REQUEST_CODE_QUICK_LOGIN = 6;
    /**
     * Read once when the activity is constructed; saveUserLoginWay writes these same keys after a
     * successful login, so the next launch starts in the mode and with the account that last
     * worked.
     */
    private boolean mIsLoginPwdLastTime = CowboySharedPreferences.getPreferences().getBoolean("loginByPsd");// 记录上一次登录成功的用户使用的是密码登录还是快速登录
    private String mLoginUserLastTime = CowboySharedPreferences.getPreferences().getString("loginUser");
    /**
     * These two hold the account text typed in each mode, so switching modes can restore what was
     * typed before; confirmTvEnterEnable keeps them current.
     */
    private String mUserPhoneLogin; // 快速登录的用户名
    private String mUserPwdLogin;// 密码登录的用户名
    private CheckBox loginAgreeCb;// 快速登录同意登录协议
    /**
     * Captured in clickTvEnter when the login starts, so the saved account is the one actually
     * submitted, even if the field is edited while the request runs.
     */
    private String mLoginUser; // 记录登录时输入的用户名，登录成功后，将此用户名保存

    /**
     * Set from the server response; 1 shows the invite-code field, but only in quick-login mode.
     * Any other value keeps the field hidden.
     */
    private int isShowInviteCode = 0; // 默认不显示
    @Override
    public void onClick(View view) {
        // The protocol-text case is not reached through this listener, because initView later
        // gives that view its own click handler.
        switch (view.getId()) {
            case R.id.tvGetVerification: // 获取验证码
                clickGetVerificationBtn();
                break;
            case R.id.tvEnter: // 进入
                clickTvEnter();
                break;
            case R.id.tvForgetPassword: // 忘记密码
                openAct(ForgetPasswordActivity.class);
                UmengStatistics(ClickEnum.login_forgot_password_button);
                break;
            case R.id.tvWarningProtocol: // 协议
                openH5Act("https://corp.app.example/security/registeredAgreement_app.html");
                break;
            case R.id.ivCloseLogin:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.cbLoginWay){
            changeUIByLoginWay();
            UmengStatistics(isChecked ? ClickEnum.login_quick_to_psd : ClickEnum.login_psd_to_quick);
        }
    }

    /**
     * 处理异步任务返回结果
     */
    @Override
    protected void doMessage(Message msg) {
        // Every async result carries its payload in the message bundle, under the keys status,
        // statusInfo and response.
        Bundle bundle = msg.getData();

        if (msg.what == CowboyHandlerKey.QUICK_LOGIN) {// 快速登录
            dealWithQuickLoginResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.QUICK_LOGIN_VERIFICATION_CODE) {// 获取验证码
            dealWithGetPhoneVerificationResponse(bundle);
        } else if (msg.what == CowboyHandlerKey.LOGIN_ACTIVITY_HANDLER_KEY) {// 密码登录
            dealWithPasswordLoginResponse(bundle);
        } else if(msg.what==CowboyHandlerKey.INVITE_VISIBILITY_HANDLER_KEY){
            InviteCodeVisibilityResponse visibilityResponse = bundle.getParcelable("response");
            if (visibilityResponse == null) {
                return;
            }
            isShowInviteCode = visibilityResponse.isShowInviteCode();
            //根据登录方式显示邀请码布局
            if(!cbLoginWay.isChecked()){
                inviteLayout.setVisibility(isShowInviteCode == 1 ? View.VISIBLE:View.INVISIBLE);
            }
        }
        // Runs after every handled branch, so each finished request hides the spinner that
        // clickTvEnter showed.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An already logged-in user skips the form entirely; the layout is never inflated, so none
        // of the view fields are set on this path.
        if (CowboySetting.IS_LOGIN) {
            goToMainAct();
            finish();
        } else {
            setContentView(R.layout.login_activity);
            getIntentData();
            initView();
            // Started after initView so that the response, when handled in doMessage, finds
            // inviteLayout and cbLoginWay already bound.
            new InviteVisibilityAsync(handler).execute();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity instead of the default, so the redirect or main-screen
        // routing also applies when the user leaves without logging in.
        finishActivity();
    }

    /**
     * 获取Intent传过来的参数
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mReferUrl = intent.getStringExtra(CowboyTransDocument.KEY_QUICK_LOGIN_REFER);
        // Without extras, backToMainActivity stays false and redirectInfo stays null, and
        // finishActivity then falls through to its last branch.
        if (intent.getExtras() != null) {
            backToMainActivity = intent.getExtras().getBoolean("backToMainActivityAfterLogin", false);
            this.redirectInfo = intent.getExtras().getParcelable("redirectInfo");
        }
    }

    /**
     * View初始化
     */
    private void initView() {
        loadingView = (LoadingView) findViewById(R.id.lvLogin);
        findViewById(R.id.ivCloseLogin).setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitleLogin);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitleLogin);

        // 邀请码布局
        inviteLayout = findViewById(R.id.inviteLayout);
        inviteEdit = findViewById(R.id.inviteEdit);
        // 进入
        tvEnter = (TextView) findViewById(R.id.tvEnter);
        tvEnter.setOnClickListener(this);
        // 切换登录方式
        cbLoginWay = (CheckBox) findViewById(R.id.cbLoginWay);
        // The listener is attached before the saved login state is restored at the end of this
        // method, so restoring password mode fires onCheckedChanged and builds the password-mode
        // UI.
        cbLoginWay.setOnCheckedChangeListener(this);
        // 是否同意登录
        loginAgreeCb = (CheckBox) findViewById(R.id.loginAgreeCb);
        // 手机号输入框
        tilPhone = (TextInputLayout) findViewById(R.id.tilPhone);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有内容时显示清除图标，无内容时去掉
                if (!TextUtils.isEmpty(s) && etPhone.getCompoundDrawables()[2] == null) {

                    // The clear icon goes in the right-hand drawable slot, index 2, which the
                    // touch listener below checks for.
                    etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableById(R.drawable.input_clear), null);
                } else if (TextUtils.isEmpty(s)) {
                    etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Called on every edit so the button states and the remembered per-mode account
                // always match the current text.
                confirmTvEnterEnable();
            }
        });

        etPhone.setOnTouchListener((v, event) -> {
            Drawable drawableRight = etPhone.getCompoundDrawables()[2];
            if (drawableRight != null && event.getAction() == MotionEvent.ACTION_UP) {
                // A touch counts as a tap on the icon only when it ends inside the rightmost
                // icon-width strip, inside the padding. For example, width 600, right padding 20
                // and icon width 40 give a hit for x above 540.
                if (event.getX() > etPhone.getWidth() - etPhone.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    etPhone.setText("");
                    etPhone.clearFocus();
                    etPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // Returns false so the EditText still handles the touch normally (cursor and focus),
            // including a tap on the icon.
            return false;
        });

        vsVerificationPassword = (ViewSwitcher) findViewById(R.id.vsPasswordVerification);

        tvGetVerification = (TextView) findViewById(R.id.tvGetVerification);
        tvGetVerification.setOnClickListener(this);
        // Starts disabled; confirmTvEnterEnable enables it once the phone field holds 11
        // characters.
        tvGetVerification.setEnabled(false);
        etVerification = (EditText) findViewById(R.id.etVerification);
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmTvEnterEnable();
            }
        });

        // The keyboard Done action submits only when the enter button is already enabled, so the
        // same input rules apply as for a tap.
        etVerification.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (tvEnter.isEnabled()) {
                    closeSoftInput(etVerification);
                    clickTvEnter();
                    return true;
                }
            }
            return false;
        });

        etPassword = (EditText) findViewById(R.id.etPassword);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmTvEnterEnable();
            }
        });

        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (tvEnter.isEnabled()) {
                    closeSoftInput(etPassword);
                    clickTvEnter();
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        });
        tvForgetPsd = (TextView) findViewById(R.id.tvForgetPassword);
        tvForgetPsd.setOnClickListener(this);
        // 警告与协议
        tvWarningProtocol = (TextView) findViewById(R.id.tvWarningProtocol);
        // Builds the agreement line from string resources plus link markup; BBCodeRule below turns
        // the marked segments into styled, clickable links.
        String bbcode = getStr(R.string.enter_is_agree) + "<!12|" + getStr(R.string.cowboy_login_agreement) + "|https://corp.app.example/security/registeredAgreement_app.html!>、<!12|《" + getStr(R.string.privacyPolicy) + "》|https://m.app.example/user/setting/secrecy/protocol/view!>";

        // Tapping the plain text of this view toggles the agreement checkbox through the click
        // listener set just after it.
        tvWarningProtocol.setText(bbcode);
        // 点击协议文字切换同意状态
        tvWarningProtocol.setOnClickListener(v -> loginAgreeCb.setChecked(!loginAgreeCb.isChecked()));

        BBCodeRule bbCodeRule = new BBCodeRule(this);
        bbCodeRule.setLinkColor(Color.parseColor("#406095"));
        bbCodeRule.setShowWebViewTitle(true);
        // Applies the link color and title setting to the text view's content; it runs after
        // setText so that it works on the final text.
        bbCodeRule.BBCodeMatcher(tvWarningProtocol);
        // 展示上一次登录的记录
        if (!TextUtils.isEmpty(mLoginUserLastTime)) {
                // The saved account goes into the field of the mode it was used with, so switching
                // modes later restores it there.
                if(mIsLoginPwdLastTime){
                    mUserPwdLogin = mLoginUserLastTime;
                }else {
                    mUserPhoneLogin = mLoginUserLastTime;
                }
                // Checking the box fires onCheckedChanged and so changeUIByLoginWay. If the last
                // login was a quick one the box is already unchecked, and no callback runs.
                cbLoginWay.setChecked(mIsLoginPwdLastTime);
                // Setting the text also fires the phone watcher, which stores the account again
                // for the current mode and refreshes the button states.
                etPhone.setText(mLoginUserLastTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled captcha screen leaves the login untouched; the user has to submit again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PASSWORD_LOGIN) {
            String imgCode = data.getStringExtra(CowboyTransDocument.KEY_IMG_CODE_RETURN);
            // Retries the password login with the same field values plus the image code the user
            // entered.
            asyncPasswordLogin(imgCode);
        } else if (requestCode == REQUEST_CODE_QUICK_LOGIN) {
            String imgCode = data.getStringExtra(CowboyTransDocument.KEY_IMG_CODE_RETURN);
            asyncPhoneVerification(imgCode);
        }
    }

    public void finishActivity() {
        if (backToMainActivity) {
            // A logged-in user with a redirect target is sent there; without one, the main screen
            // opens only when backToMainActivity is set or the app is not active.
            if (CowboySetting.IS_LOGIN && redirectInfo != null) {
                JumpEnum.INSTANCE.skipActivity(redirectInfo, this, false);
            } else {
                if (redirectInfo != null) {
                    finish();
                } else {
                    goToMainAct();
                }
            }
        } else {
            if (!CowboySetting.isActive) {
                goToMainAct();
            }
        }
        finish();
    }

    /**
     * 跳到主界面
     */
    private void goToMainAct() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the main screen becomes
        // its only activity and back cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 根据选择的登录方式改变UI界面
     */
    private void changeUIByLoginWay() {
        boolean isPasswordLogin = cbLoginWay.isChecked();
        tvTitle.setText(getString(isPasswordLogin ? R.string.password_login : R.string.quick_login));
        tvSubtitle.setText(getString(isPasswordLogin ? R.string.password_login_subtitle : R.string.phone_will_registered_after_verification));
        tilPhone.setHint(getString(isPasswordLogin ? R.string.phone_username_mail : R.string.user_name_hint));
        if (isPasswordLogin) {
            // The switcher has the code panel first and the password panel second, so the checked
            // state maps to next and the unchecked state to previous.
            vsVerificationPassword.showNext();
        } else {
            vsVerificationPassword.showPrevious();
        }
        cbLoginWay.setText(getString(isPasswordLogin ? R.string.quick_login : R.string.password_login));
        tvForgetPsd.setVisibility(isPasswordLogin ? View.VISIBLE : View.INVISIBLE);
        // Re-applies the server's invite-code setting on every switch, because the field is only
        // shown in quick-login mode.
        inviteLayout.setVisibility(isShowInviteCode == 1 && !isPasswordLogin ? View.VISIBLE : View.INVISIBLE);
        tvEnter.setText(getString(isPasswordLogin ? R.string.login_btn : R.string.enter));
        tvWarningProtocol.setVisibility(isPasswordLogin ? View.INVISIBLE : View.VISIBLE);
        loginAgreeCb.setVisibility(isPasswordLogin ? View.INVISIBLE : View.VISIBLE);
        // Password mode accepts a user name or email as text; quick mode uses the phone keypad.
        etPhone.setInputType(isPasswordLogin ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
        if(isPasswordLogin) {
                // Restoring the text fires the phone watcher, which writes the value back into the
                // field for the new mode.
                etPhone.setText(mUserPwdLogin);
        } else if(!TextUtils.isEmpty(mUserPwdLogin) && mUserPwdLogin.length() == 11
                && TextUtils.isDigitsOnly(mUserPwdLogin) && TextUtils.isEmpty(mUserPhoneLogin)) {
                // Carries a phone-like password account into quick mode when no quick account was
                // typed yet. For example, "12345678901" (11 digits) is copied over, while "user01"
                // is not.
                etPhone.setText(mUserPwdLogin);
        } else {
                etPhone.setText(mUserPhoneLogin);
            }
        confirmTvEnterEnable();
    }

    /**
     * 确定tvEnter是否可点击
     */
    private void confirmTvEnterEnable() {
        // In password mode this account is stored in mUserPwdLogin, otherwise in mUserPhoneLogin,
        // so each mode keeps its own last input.
        String phone = etPhone.getText().toString().trim();
        boolean isPasswordLogin = cbLoginWay.isChecked();
        if (isPasswordLogin) {
            mUserPwdLogin = phone;
            // 密码登录
            String password = etPassword.getText().toString().trim();
            // Needs an account and a trimmed password of at least 6 characters. For example,
            // "abc12" keeps the button disabled and "abc123" enables it.
            tvEnter.setEnabled(!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || password.length() <= 5));
        } else {
            mUserPhoneLogin = phone;
            // 快速登录
            // 重新获取按钮的状态
            if (phone.length() == 11 && !isTicking) {
                // The button is live only for exactly 11 trimmed characters and outside a
                // countdown; digits themselves are not checked here.
                tvGetVerification.setEnabled(true);
                tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
                tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
            } else {
                tvGetVerification.setEnabled(false);
                tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
                tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
            }
            // 进入按钮
            String verification = etVerification.getText().toString().trim();
            // Quick login only needs both fields filled; the agreement checkbox is checked later,
            // in clickTvEnter.
            tvEnter.setEnabled(!(TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(verification)));
        }
    }

    /**
     * 快速登录获取验证码失败。 跳转到验证码输入
     */
    public void startActivityForQuickLoginImgCode(String phone) {
        Intent intent = new Intent(this, LoginCaptchaInputActivity.class);
        intent.putExtra(CowboyTransDocument.KEY_LOGIN_CAPTCHA_PHONE, phone);
        // The result comes back in onActivityResult under REQUEST_CODE_QUICK_LOGIN and resends the
        // SMS request with the image code.
        startActivityForResult(intent, REQUEST_CODE_QUICK_LOGIN);
    }

    /**
     * 密码登录失败。跳转到验证码输入
     */
    public void startActForPasswordLoginImgCode(String userName) {
        Intent intent = new Intent(this, LoginCaptchaInputActivity.class);
        intent.putExtra(CowboyTransDocument.KEY_LOGIN_CAPTCHA_USERNAME, userName);
        // The result comes back under REQUEST_CODE_PASSWORD_LOGIN and repeats the password login
        // with the image code.
        startActivityForResult(intent, REQUEST_CODE_PASSWORD_LOGIN);
    }

    /**
     * 密码登录异步任务
     * @param imageCode 验证码
     */
    private void asyncPasswordLogin (String imageCode) {
        LoginAsyncTask task = new LoginAsyncTask();
        task.setHandler(handler);
        task.setUserName(etPhone.getText().toString().trim());
        task.setPassword(etPassword.getText().toString().trim());
        // A null image code is sent on the first try from clickTvEnter; the captcha path supplies
        // a real one.
        task.setVerification(imageCode);
        task.setReferUrl(mReferUrl);
        task.execute();
    }

    /**
     * 处理关于密码登录结果
     *
     * @param bundle 结果包
     */
    private void dealWithPasswordLoginResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Status "1200" is success here: save the account and mode, show the server message, then
        // leave. "10026" asks for an image code instead of showing a message.
        if ("1200".equals(status)) {
            saveUserLoginWay();
            showToast(statusInfo);
            finishActivity();
        } else if ("10026".equals(status)) {
            startActForPasswordLoginImgCode(etPhone.getText().toString().trim());
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 校验手机号发送验证码异步任务
     * @param imgCode 验证码
     */
    private void asyncPhoneVerification(String imgCode) {
        LoginVerificationCodeAsyncTask task = new LoginVerificationCodeAsyncTask(handler, etPhone.getText().toString().trim(), imgCode);
        task.execute();
    }

    /**
     * 快速登录异步任务
     */
    private void asyncQuickLogin() {
        // The invite code is always sent, even while its field is hidden; it is then whatever text
        // the field holds.
        QuickLoginAsyncTask task = new QuickLoginAsyncTask(handler, etPhone.getText().toString().trim(), etVerification.getText().toString().trim(), mReferUrl,inviteEdit.getText().toString().trim());
        task.execute();
    }

    /**
     * 处理关于快速登录结果
     *
     * @param bundle 结果包
     */
    private void dealWithQuickLoginResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Only status "10000" finishes the screen, but the account is saved only when a
        // LoginResponse is present. The server message is shown in every case.
        if ("10000".equals(status)) {
            LoginResponse loginResponse = bundle.getParcelable("response");
            if (loginResponse != null) {
                saveUserLoginWay();
            }
            finishActivity();
        }
        showToast(statusInfo);
    }

    /**
     * 处理关于获取短信验证码结果
     *
     * @param bundle 结果包
     */
    private void dealWithGetPhoneVerificationResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Status "10030" opens the captcha screen only when the response says an image code is
        // needed; otherwise nothing is shown. "10000" means the code was sent and starts the
        // countdown.
        if("10030".equals(status)){
            LoginVerificationCodeResponse response =  bundle.getParcelable("response");
            if(response != null){
                if(response.isNeedImgCode()){
                    startActivityForQuickLoginImgCode(etPhone.getText().toString().trim());
                }
            }
        } else if ("10000".equals(status)) {
            showToast(statusInfo);
            openCountDown();
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 从新获取按钮倒计时
     */
    private void openCountDown() {
        // Clears any old code, so the enter button is disabled again until the new code is typed.
        etVerification.setText(null);
        tvGetVerification.setEnabled(false);
        // Runs 60 seconds with a tick every second, and onTick writes the remaining seconds into
        // the button.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        timeCount.start();
        // Setting the flag blocks confirmTvEnterEnable from re-enabling the button while the timer
        // runs; TimeCount.onFinish clears it.
        isTicking = true;
    }

    /**
     * 获取验证码
     */
    private void clickGetVerificationBtn() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.please_input_phone);
        } else if (phone.trim().length() != 11) {
            showToast(R.string.please_input_right_phone);
        } else {
            // The first request goes out without an image code; the captcha path supplies one only
            // when the server asks for it.
            asyncPhoneVerification(null);
        }
    }

    /**
     * 进入
     */
    private void clickTvEnter() {
        // Shown before the request; doMessage hides it when the result arrives, or the branch
        // below hides it at once when the agreement is not checked.
        loadingView.setVisibility(View.VISIBLE);
        // Saved here so that saveUserLoginWay stores the account that was actually submitted.
        mLoginUser = etPhone.getText().toString().trim();
        if (cbLoginWay.isChecked()) {
            asyncPasswordLogin(null);
        } else {
            // Quick login, which may register a new phone, needs the agreement checkbox; password
            // login does not check it.
            if(loginAgreeCb != null && loginAgreeCb.isChecked()) {
                asyncQuickLogin();
            } else {
                loadingView.setVisibility(View.GONE);
                showToast(R.string.login_no_check_toast);
            }
        }
        closeSoftInput(etPhone);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * 倒计时
     *
     */
    private class TimeCount extends CountDownTimer {

        /**
         * Private constructor: only openCountDown creates it.
         */
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Clearing the flag lets confirmTvEnterEnable manage the button again. The button is
            // enabled here without checking the phone length.
            isTicking = false;
            tvGetVerification.setText(R.string.re_send);
            tvGetVerification.setEnabled(true);
            tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
            tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction, so 59800 ms left shows "59秒".
            String resendStr = millisUntilFinished / 1000 + "秒";
            tvGetVerification.setText(resendStr);
            // The disabled look is re-applied on every tick, so phone edits during the countdown
            // cannot leave the button looking active.
            tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
            tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
        }

    }

    /**
     * 将上次登录的用户名保存
     */
    private void saveUserLoginWay() {
        CowboySharedPreferences sharedPreferences = CowboySharedPreferences.getPreferences();
        sharedPreferences.putString("loginUser", mLoginUser);
        // Records the mode that was actually used, which the field initializers read back on the
        // next launch to pick the mode and its field.
        sharedPreferences.putBoolean("loginByPsd", cbLoginWay.isChecked());
    }

    /**
     * 登录、注册、重置密码分页（activity.fragment 下）交给本页的用户名、密码和结果 handler
     */
    private String fragmentUserName;
    private String fragmentPassword;
    private Handler fragmentHandler;

    public void setUserName(String userName) {
        this.fragmentUserName = userName;
    }

    public void setPassword(String password) {
        this.fragmentPassword = password;
    }

    public void setHandler(Handler handler) {
        this.fragmentHandler = handler;
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod() {
        View view = getCurrentFocus();
        if (view != null) {
            closeSoftInput(view);
        }
    }

    /**
     * 用分页设置的用户名和密码登录，结果发到分页的 handler
     * @param imageCode 验证码
     */
    public void loginRequestService(String imageCode) {
        LoginAsyncTask task = new LoginAsyncTask();
        task.setHandler(fragmentHandler);
        task.setUserName(fragmentUserName);
        task.setPassword(fragmentPassword);
        task.setVerification(imageCode);
        task.setReferUrl(mReferUrl);
        task.execute();
    }

    /**
     * 切换分页：0 登录，1 注册，2 重置密码
     */
    public void placeView(int index) {
        androidx.fragment.app.Fragment fragment;
        if (index == 1) {
            fragment = new RegisterFragment();
        } else if (index == 2) {
            fragment = new ResetPasswordFragment();
        } else {
            fragment = new LoginFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
