/*
 * Drives a password-reset form hosted by LoginActivity. The user types a phone number, requests a
 * verification code, then enters the code and a new password and submits. Three text watchers
 * enable or grey out the resend and reset buttons based on field lengths, and the reset button's
 * clickable flag also decides whether Enter on the password field submits. Both requests run as
 * async tasks that post back to one shared handler, which dismisses the loading dialog and routes
 * the reply by message code. A reset answered with status "1200" restarts LoginActivity and calls
 * finishActivity on the host.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.ResetPasswordAsyncTask;
import cn.ralrator.live.asyncTask.GetVerificationCodeAsyncTask;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.customview.LoadingDialog;
import cn.ralrator.live.statistics.ClickEnum;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.to.ResetPasswordResponse;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Registered as the click listener for all four buttons; onClick tells them apart by view id.
 */
public class ResetPasswordFragment extends Fragment implements View.OnClickListener {

    Context mContext;
    EditText phoneEditView;
    EditText verificationEditView;
    EditText passwordEditView;

    ImageView iconSee;

    private TextView gotoLogin;
    TextView resetPswBt;
    TextView reSendBt;

    private TextInputLayout pswHintView;
    private TextInputLayout phoneHintView;
    private TextInputLayout verificationHintView;
    private View resetView;
    /**
     * Set in onCreate by casting the host activity, so this fragment must be attached to a
     * LoginActivity or that cast throws ClassCastException.
     */
    private LoginActivity loginActivity;
    private LoadingDialog progressDialog;
    /**
     * Starts false to match the masked password field; each eye-icon click flips it and picks the
     * transformation and icon from the new value.
     */
    private boolean isShowPwd = false;
    /**
     * Package-private and only read in this class; while it is true, the phone watcher leaves the
     * resend button as it is even when the number reaches eleven characters.
     */
    boolean isTimeOn = false;

    /**
     * Replaced by a new timer on every code request, built with this fragment, a 60000 ms total
     * and a 1000 ms step.
     */
    private VerificationCountDownTimer time;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here rather than in onCreateView so the context is ready before the dialog and
        // watchers use it.
        mContext = this.getActivity();
        loginActivity = (LoginActivity)this.getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        resetView = (View) inflater.inflate(R.layout.reset_password_fragment_layout, container, false);
        // A new dialog is built each time the view is created; disabling cancel-on-outside-touch
        // keeps it up until doMessage dismisses it.
        progressDialog = new LoadingDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        phoneHintView = (TextInputLayout) resetView.findViewById(R.id.reset_pwd_username_hint_view);
        verificationHintView = (TextInputLayout) resetView.findViewById(R.id.reset_verification_hint_view);
        pswHintView = (TextInputLayout) resetView.findViewById(R.id.reset_password_hint_view);
        phoneEditView = (EditText)resetView.findViewById(R.id.reset_mobile_et);
        verificationEditView = (EditText)resetView.findViewById(R.id.reset_captcha_et);
        passwordEditView = (EditText)resetView.findViewById(R.id.reset_pwd_ed);
        gotoLogin = (TextView) resetView.findViewById(R.id.goto_login_btn);
        gotoLogin.setOnClickListener(this);
        iconSee = (ImageView) resetView.findViewById(R.id.psw_view_btn);
        iconSee.setOnClickListener(this);
        reSendBt = (TextView) resetView.findViewById(R.id.get_verification_bt);
        reSendBt.setOnClickListener(this);
        // Resend stays unclickable until the phone watcher sees exactly eleven characters.
        reSendBt.setClickable(false);
        resetPswBt = (TextView) resetView.findViewById(R.id.reset_psw_btn);
        resetPswBt.setOnClickListener(this);
        phoneEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only a length of exactly eleven counts. Typing the 11th digit enables resend,
                // unless a countdown is running, and also enables reset if the code already has 6
                // characters and the password at least 6. Going to 10 or 12 greys out both
                // buttons.
                if (s.length() == 11) {
                    if(isTimeOn == false){
                        reSendBt.setClickable(true);
                        reSendBt.setBackgroundResource(R.drawable.register_bg_click);
                        reSendBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
                    }
                    // Reset is enabled from this watcher only when the other two fields already
                    // qualify, mirroring the checks in the code and password watchers.
                    if(verificationEditView.getText().toString().length() == 6 && passwordEditView.getText().toString().length() >=6){
                        resetPswBt.setClickable(true);
                        resetPswBt.setBackgroundResource(R.drawable.register_bg_click);
                        resetPswBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
                    }
                }else {
                    reSendBt.setClickable(false);
                    reSendBt.setBackgroundResource(R.drawable.register_bg1);
                    reSendBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
                    resetPswBt.setClickable(false);
                    resetPswBt.setBackgroundResource(R.drawable.register_bg1);
                    resetPswBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verificationEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This watcher enables reset for a six-character code, a phone of eleven
                // characters and a password of at least six.
                if (s.length() == 6 && phoneEditView.getText().toString().length() == 11 && passwordEditView.getText().toString().length() >=6) {
                    resetPswBt.setClickable(true);
                    resetPswBt.setBackgroundResource(R.drawable.register_bg_click);
                    resetPswBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
                }else{
                    resetPswBt.setClickable(false);
                    resetPswBt.setBackgroundResource(R.drawable.register_bg1);
                    resetPswBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Here the phone has to be eleven characters, alongside a six-character code and a
                // password of at least six.
                if (s.length() >= 6 && phoneEditView.getText().toString().length() == 11 && verificationEditView.getText().toString().length() == 6) {
                    resetPswBt.setClickable(true);
                    resetPswBt.setBackgroundResource(R.drawable.register_bg_click);
                    resetPswBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
                }else{
                    resetPswBt.setClickable(false);
                    resetPswBt.setBackgroundResource(R.drawable.register_bg1);
                    resetPswBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The show-password icon is visible only while the password field has focus.
        passwordEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    iconSee.setVisibility(View.VISIBLE);
                }else {
                    iconSee.setVisibility(View.GONE);
                }
            }
        });
        passwordEditView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Submits on Enter only when the reset button is currently clickable, so the same
                // length rules gate the keyboard path and the button.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (resetPswBt.isClickable()) {
                        commitResetPassword();
                    }
                    // Consumes the Enter key-down whether or not a submit happened; key-up and all
                    // other keys return false and fall through to default handling.
                    return true;
                }
                return false;
            }
        });
        return resetView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_verification_bt:
                // Each click path logs the same event id to both analytics services before acting.
                StatService.onEvent(mContext, ClickEnum.regist_next_button.getId(), ClickEnum.regist_next_button.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.regist_next_button.getId());
                String phone = phoneEditView.getText().toString();
                // An empty phone shows a short toast and returns before the timer starts or any
                // request is sent.
                if (StringUtils.isEmpty(phone)){
                    Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request is sent, so it runs even if the request
                // later fails.
                time = new VerificationCountDownTimer(ResetPasswordFragment.this,60000,1000);
                time.start();
                // The task receives the shared handler, and doMessage handles replies tagged
                // REGISTER_GET_MOBILE_VERIFY_CODE.
                GetVerificationCodeAsyncTask verificationTask = new GetVerificationCodeAsyncTask(handler, phone);
                verificationTask.execute();
                break;
            case R.id.psw_view_btn:
                StatService.onEvent(mContext, ClickEnum.login_password_show_button.getId(), ClickEnum.login_password_show_button.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.login_password_show_button.getId());
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    // HideReturnsTransformationMethod shows the characters as plain text, while
                    // PasswordTransformationMethod in the else branch masks them again.
                    passwordEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iconSee.setImageResource(R.drawable.registered_eye);
                } else {
                    passwordEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iconSee.setImageResource(R.drawable.registered_point1);
                }
                // Moves the cursor back to the end after the transformation method is swapped.
                cursorAfterText(passwordEditView);
                break;
            case R.id.goto_login_btn:
                StatService.onEvent(mContext, ClickEnum.login_forgot_password_button.getId(), ClickEnum.login_forgot_password_button.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.login_forgot_password_button.getId());
                // Hands control back to the host through placeView with index 0.
                loginActivity.placeView(0);
                break;
            case R.id.reset_psw_btn:
                StatService.onEvent(mContext, ClickEnum.login_to_reset_psw.getId(), ClickEnum.login_to_reset_psw.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.login_to_reset_psw.getId());
                commitResetPassword();
                break;
        }
    }

    /**
     * Checks phone, then code, then password, and shows one long toast for the first empty field.
     * The task starts only when all three are non-empty. The phone is sent untrimmed, while the
     * code and password are trimmed, so a password typed as " abc " is sent as "abc". The same
     * emptiness checks run for both the Enter key and button clicks.
     */
    final void commitResetPassword(){
        if (StringUtils.isEmpty(phoneEditView.getText().toString()))
            Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
        else if (StringUtils.isEmpty(verificationEditView.getText().toString()))
            Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_LONG).show();
        else if (StringUtils.isEmpty(passwordEditView.getText().toString()))
            Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
        else {
            ResetPasswordAsyncTask resetTask = new ResetPasswordAsyncTask(handler,
                    phoneEditView.getText().toString(),
                    verificationEditView.getText().toString().trim(),
                    passwordEditView.getText().toString().trim());
            resetTask.execute();
            // The dialog is shown right after the task is queued; the only dismissal in this class
            // is at the top of doMessage.
            progressDialog.show();
        }
    }

    /**
     * Created with the no-argument Handler constructor while the fragment is constructed, so it
     * binds to that thread's looper and doMessage runs there rather than on the task's background
     * thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMessage(msg);
        }
    };

    protected void doMessage(Message msg){
        // Replies carry their data in the bundle under "status", "statusInfo" and "response".
        Bundle b = msg.getData();
        String status = b.getString("status");
        String statusInfo = b.getString("statusInfo");
        // The dialog is dismissed before any check, so every reply closes it, including the
        // null-status and unknown-code cases.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A missing status is treated as a connection failure: it shows the IO-exception tip and
        // skips routing by message code.
        if (status == null) {
            Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // For a code request, the toast shows the bundle's statusInfo, but only when a
        // ResponseStatus parcelable is present.
        if (msg.what == CowboyHandlerKey.REGISTER_GET_MOBILE_VERIFY_CODE){
            ResponseStatus getVerificationCodeResponse = (ResponseStatus) b.getParcelable("response");
            if (getVerificationCodeResponse != null) {
                Toast.makeText(mContext,statusInfo, Toast.LENGTH_SHORT).show();
            }
        }else if (msg.what == CowboyHandlerKey.RESET_PWD_FINISH) {
            // The reset reply's parcelable is read as a ResetPasswordResponse, and the status
            // compared below comes from its own ResponseStatus rather than the bundle's "status"
            // string.
            ResetPasswordResponse response = (ResetPasswordResponse) b.getParcelable("response");
            if (response != null) {
                // "1200" marks a successful reset; go back to the login screen
                if (response.getResponseStatus().getStatus().equals("1200")){
                    Toast.makeText(mContext, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    i.setClass(mContext, LoginActivity.class);
                    i.putExtra("backToMainActivityAfterLogin", true);
                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing LoginActivity in the task receive
                    // this intent, and the activities above it are cleared.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    loginActivity.finishActivity();
                } else if (response.getResponseStatus() != null) {
                    Toast.makeText(mContext, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sets a zero-length selection at the end of the text; for a five-character password the
     * cursor lands at index 5. Text that is not Spannable is left untouched.
     */
    private void cursorAfterText(EditText editeText) {
        CharSequence text = editeText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }


    }
}
