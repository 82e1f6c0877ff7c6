/*
 * Runs the username/password login form inside LoginActivity and starts a login by handing the
 * trimmed credentials and this fragment's handler to that activity. A login can start from the
 * login button or from Enter in the password field. Both paths log the click to two analytics
 * services, hide the keyboard and show a loading dialog. doMessage handles the Messages that reach
 * the handler and branches on the bundle's status code: success marks the app logged in and closes
 * the activity, one code opens a captcha screen, and others show the returned info. The remaining
 * controls toggle password visibility or hand navigation to the activity.
 */
package cn.ralrator.live.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.LoginCaptchaInputActivity;
import cn.ralrator.live.customview.LoadingDialog;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.protocol.to.LoginResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录视图板块
 * 
 */
public class LoginFragment extends Fragment implements OnClickListener {
    public static final String TAG = "LoginFragment";
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException there.
     */
    LoginActivity loginActivity;

    Context mContext;

    private View loginView;

    EditText userNameEt;
    EditText passwordEt;
    ImageView iconSee;
    /**
     * Created in onCreateView, shown when a request starts, and dismissed at the top of doMessage.
     */
    LoadingDialog progressDialog;
    TextView loginBtn;
    private TextView gotoRegistBt;
    /**
     * Flipped on each tap of the eye icon; false means the field uses the masking transformation.
     */
    private boolean isShowPwd = false;// 显示或隐藏密码
    private TextView forgetTextView;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * doMessage runs on that thread and can touch views directly.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext and loginActivity hold the same object; both must be set before onCreateView,
        // which uses mContext for the dialog and colors.
        mContext = getActivity();
        loginActivity = (LoginActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loginView = inflater.inflate(R.layout.login_fragment_layout, container, false);

        userNameEt = (EditText) loginView.findViewById(R.id.username_et);
        passwordEt = (EditText) loginView.findViewById(R.id.psw_et);
        passwordEt.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is acted on, and it is consumed even when a field is
                // empty. Unlike the button path, an empty field gives no toast here, and the
                // six-character minimum is not checked.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // 首先对用户名和密码进行空校验 然后进行登录请求
                    if (!StringUtils.isEmpty(userNameEt.getText().toString())
                            && !StringUtils.isEmpty(passwordEt.getText().toString())) {
                        // 点击统计
                        StatService.onEvent(mContext, ClickEnum.login_login_button.getId(),
                                ClickEnum.login_login_button.getCode());
                        MobclickAgent.onEvent(mContext,
                                ClickEnum.login_login_button.getId());
                        // 隐藏输入法
                        loginActivity.hideInputMethod();
                        loginActivity.setUserName(userNameEt.getText().toString()
                                .trim());
                        loginActivity.setPassword(passwordEt.getText().toString()
                                .trim());
                        // The handler is handed over before the request starts so the result comes
                        // back to this fragment's doMessage.
                        loginActivity.setHandler(handler);
                        // 请求网络进行登录
                        loginActivity.loginRequestService("");

                        // The dialog is shown after the request call, but a result posted to the
                        // handler is only handled after this listener returns, so by then the
                        // dialog is already showing.
                        progressDialog.show();
                    }

                    return true;
                }
                return false;
            }
        });
        loginBtn = (TextView) loginView.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so this must come after it; the two text
        // watchers below re-enable the button.
        loginBtn.setClickable(false);
        iconSee = (ImageView) loginView.findViewById(R.id.psw_see);
        iconSee.setOnClickListener(this);
        forgetTextView = (TextView)loginView.findViewById(R.id.forget_bt);
        forgetTextView.setOnClickListener(this);
        progressDialog = new LoadingDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        this.gotoRegistBt = (TextView)this.loginView.findViewById(R.id.goto_register_btn);
        this.gotoRegistBt.setOnClickListener(this);
        // The rule is a username of at least one character and a password of at least six. For
        // example, "a" with "12345" keeps the button disabled, and a sixth password character
        // enables it. s already holds the new text during onTextChanged, so it stands in for this
        // field and the other field is read from its EditText.
        userNameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && passwordEt.getText().toString().length() >= 6) {
                    loginBtn.setClickable(true);
                    loginBtn.setBackgroundResource(R.drawable.register_bg_click);
                    loginBtn.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
                } else {
                    loginBtn.setClickable(false);
                    loginBtn.setBackgroundResource(R.drawable.register_bg1);
                    loginBtn.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the username watcher, with the roles swapped: s is the password and the
        // username is read from its field.
        passwordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userNameEt.getText().toString().length() > 0 && s.length() >= 6) {
                    loginBtn.setClickable(true);
                    loginBtn.setBackgroundResource(R.drawable.register_bg_click);
                    loginBtn.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
                } else {
                    loginBtn.setClickable(false);
                    loginBtn.setBackgroundResource(R.drawable.register_bg1);
                    loginBtn.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The eye icon is visible only while the password field has focus.
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iconSee.setVisibility(View.VISIBLE);
                } else {
                    iconSee.setVisibility(View.GONE);
                }
            }
        });
        return loginView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 网络请求结果结果数据处理
     */
    protected void doMessage(Message msg) {
        // Dismissed before any branching, so every outcome closes the dialog, including a
        // connection failure.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Bundle bundle = msg.getData();
        String statuscode = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if(statuscode == null) {// 区分非业务异常
            Toast.makeText(mContext, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            // For a failure without a status, the bundle's loginResponse is never read.
            return;
        }
        // Only CowboyHandlerKey.LOGIN_ACTIVITY_HANDLER_KEY with a non-null "loginResponse" parcel gets a reaction; any
        // other message just closes the dialog.
        if(msg.what == CowboyHandlerKey.LOGIN_ACTIVITY_HANDLER_KEY) {
            LoginResponse loginResponse = bundle.getParcelable("loginResponse");
            if(loginResponse != null) {
                // On success, the toast text comes from the parsed response rather than from the
                // bundle's statusInfo.
                if("1200".equals(statuscode)) {
                    CowboySetting.IS_LOGIN = true;
                    Toast.makeText(mContext, loginResponse.getResponseStatus().getStatusInfo(), Toast.LENGTH_LONG).show();
                    // Written only while the flag is false, so this change is one-way: once set to
                    // true, the flag is never reset here.
                    if(!CowboySharedPreferences.getInstance(mContext.getApplicationContext()).getBoolean(
                            "guide_preferences", Boolean.FALSE)) {
                        CowboySharedPreferences.getInstance(mContext.getApplicationContext()).putBoolean(
                                "guide_preferences", Boolean.TRUE);
                    }
                    // The activity is closed after the flag and preference are updated, so both
                    // are already in place when it finishes.
                    loginActivity.finishActivity();
                }else if ("10026".equals(statuscode)) {
                    Intent intent = new Intent();
                    // The captcha screen gets the untrimmed field text, unlike the trimmed values
                    // given to loginRequestService.
                    intent.putExtra("userName", userNameEt.getText().toString());
                    intent.putExtra("password", passwordEt.getText().toString());
                    intent.setClass(mContext, LoginCaptchaInputActivity.class);
                    startActivityForResult(intent, 1);

                } else {
                    // The bundle's statusInfo is shown only when the parsed response carries a
                    // status object; otherwise the failure passes silently.
                    if (loginResponse.getResponseStatus() != null) {
                        Toast.makeText(mContext, statusInfo, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_see:
                StatService.onEvent(mContext, ClickEnum.login_password_show_button.getId(),
                        ClickEnum.login_password_show_button.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.login_password_show_button.getId());
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    // HideReturnsTransformationMethod shows the password as plain text;
                    // PasswordTransformationMethod below masks it again.
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iconSee.setImageResource(R.drawable.registered_eye);
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iconSee.setImageResource(R.drawable.registered_point1);
                }
                // Changing the transformation method resets the caret, so it is moved back to the
                // end of the text.
                cursorAfterText(passwordEt);
                break;
            case R.id.forget_bt:
                StatService.onEvent(mContext, ClickEnum.login_forgot_password_button.getId(),
                        ClickEnum.login_forgot_password_button.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.login_forgot_password_button.getId());
                // Navigation is left to the activity; this fragment only passes the view index.
                loginActivity.placeView(2);
                break;
            // The button can only be clicked once the watchers' rule holds, yet the empty checks
            // still give a toast for each missing field.
            case R.id.login_btn:// 登录
                StatService.onEvent(mContext, ClickEnum.login_login_button.getId(),
                        ClickEnum.login_login_button.getCode());
                MobclickAgent.onEvent(mContext, ClickEnum.login_login_button.getId());
                // 首先对用户名和密码进行空校验 然后进行登录请求
                if (StringUtils.isEmpty(userNameEt.getText().toString())) {
                    Toast.makeText(mContext, "用户名不能为空", Toast.LENGTH_LONG).show();
                } else if (StringUtils.isEmpty(passwordEt.getText().toString())) {
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (!StringUtils.isEmpty(userNameEt.getText().toString())
                        && !StringUtils.isEmpty(passwordEt.getText().toString())) {
                    // 隐藏输入法
                    loginActivity.hideInputMethod();
                    loginActivity.setUserName(userNameEt.getText().toString().trim());
                    loginActivity.setPassword(passwordEt.getText().toString().trim());
                    loginActivity.setHandler(handler);
                    // 请求网络进行登录
                    loginActivity.loginRequestService("");

                    progressDialog.show();
                }
                break;
            case R.id.goto_register_btn:
        		StatService.onEvent(mContext, ClickEnum.login_to_register.getId(),
        			ClickEnum.login_to_register.getCode());
        		MobclickAgent.onEvent(mContext, ClickEnum.login_to_register.getId());
        		loginActivity.placeView(1);
        		break;
        }

    }

    /**
     * 移动光标到最后一位的方法
     * 
     * */

    private void cursorAfterText(EditText mEditText2) {
        // An EditText's text is normally Editable, which is Spannable. The check guards the cast,
        // and the selection is collapsed to a caret at index length, after the last character.
        CharSequence text = mEditText2.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, spanText.length());
        }

    }

}
