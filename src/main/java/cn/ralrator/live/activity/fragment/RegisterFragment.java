/*
 * Runs the registration screen inside LoginActivity, where the user enters a phone number, an SMS
 * verification code and a password. Text watchers enable the resend and register buttons only when
 * the field lengths match their rules. Tapping resend starts a 60-second countdown and a
 * verification-code task. Tapping register, or pressing Enter in the password field, runs
 * commitRegister, which checks the fields and the agreement box, starts a register task and shows
 * a loading dialog. Both tasks report back through the shared handler, and doMessage then
 * dismisses the dialog, shows the server message and, on success, opens MainActivity in a fresh
 * task.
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.RegisterAsyncTask;
import cn.ralrator.live.asyncTask.GetVerificationCodeAsyncTask;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.customview.LoadingDialog;
import cn.ralrator.live.statistics.ClickEnum;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.protocol.to.RegisterResponse;
import cn.ralrator.live.util.StringUtils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 注／册
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {

	EditText phoneEditView, passwordEditView, verificationEditView;
	TextView registerBt,reSendBt,gotoLogin;
	Context mContext;
	private View registerView;
	ImageView iconSee;
	/**
	 * Read by the phone watcher: while true, an 11-character phone number does not re-enable the
	 * resend button.
	 */
	boolean isTimeOn=false;
	private LinearLayout mCheckLayout;
	private TextView agreementView;
	/**
	 * Cast from the host in onCreate, so hosting this fragment in any other activity throws
	 * ClassCastException.
	 */
	private LoginActivity loginActivity;
	private CheckBox mCheckBox;

	// 进度
	private LoadingDialog progressDialog;
	/**
	 * Holds the countdown started by the most recent resend tap; each tap replaces the reference.
	 */
	private ResendCountDownTimer time;
	/**
	 * False means the password is masked; the eye icon flips it.
	 */
	private boolean isShowPwd=false;

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields point at the same host activity and are set before onCreateView uses them.
		mContext = getActivity();
		loginActivity = (LoginActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		registerView = layoutInflater.inflate(
				R.layout.register_fragment_layout, container, false);

		// Touches outside cannot cancel the dialog, so it stays up until doMessage dismisses it
		// when a task reply arrives.
		progressDialog = new LoadingDialog(mContext);
		progressDialog.setCanceledOnTouchOutside(false);

		phoneEditView = (EditText)registerView.findViewById(R.id.register_mobile);
		verificationEditView = (EditText)registerView.findViewById(R.id.register_verification_et);
		passwordEditView = (EditText)registerView.findViewById(R.id.register_pwd_ed);

		reSendBt=(TextView)registerView.findViewById(R.id.re_send_btn);
		reSendBt.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so disabling must come after it; resend stays
		// off until the phone watcher sees 11 characters.
		reSendBt.setClickable(false);

		gotoLogin=(TextView)registerView.findViewById(R.id.goto_login_btn);
		gotoLogin.setOnClickListener(this);

		iconSee=(ImageView)registerView.findViewById(R.id.psw_view_btn);
		iconSee.setOnClickListener(this);

		mCheckLayout=(LinearLayout)registerView.findViewById(R.id.cowboy_agreement);
		mCheckLayout.setOnClickListener(this);

		mCheckBox=(CheckBox)registerView.findViewById(R.id.agree_login_agreement_check);
		mCheckBox.setOnClickListener(this);

		registerBt = (TextView)registerView.findViewById(R.id.register_btn);
		registerBt.setOnClickListener(this);
		// Disabled after the listener for the same reason; only the watchers or a resend-free path
		// can enable it.
		registerBt.setClickable(false);

		agreementView=(TextView)registerView.findViewById(R.id.aggreement_tv);
		agreementView.setOnClickListener(this);

		// Needs exactly 11 characters. With code "123456" and password "abcdef" already filled,
		// typing the 11th digit enables both buttons. Any other length disables both, regardless
		// of the other fields.
		phoneEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()==11) {
					if(!isTimeOn){
						reSendBt.setClickable(true);
						reSendBt.setBackgroundResource(R.drawable.register_bg_click);
						reSendBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
					}
					if(verificationEditView.getText().toString().length()==6
							&&passwordEditView.getText().toString().length()>=6){
						registerBt.setClickable(true);
						registerBt.setBackgroundResource(R.drawable.register_bg_click);
						registerBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
					}

				}else{
					reSendBt.setClickable(false);
					reSendBt.setBackgroundResource(R.drawable.register_bg1);
					reSendBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
					registerBt.setClickable(false);
					registerBt.setBackgroundResource(R.drawable.register_bg1);
					registerBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Needs exactly 6 characters, a phone longer than 6 and a password of at least 6. Because
		// each watcher tests different phone lengths, the register button's state depends on which
		// field was edited last.
		verificationEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()==6&&phoneEditView.getText().toString().length()>6
						&&passwordEditView.getText().toString().length()>=6) {
					registerBt.setClickable(true);
					registerBt.setBackgroundResource(R.drawable.register_bg_click);
					registerBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
				}else{
					registerBt.setClickable(false);
					registerBt.setBackgroundResource(R.drawable.register_bg1);
					registerBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Needs at least 6 characters, a non-empty phone and a 6-character code.
		passwordEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>=6&&phoneEditView.getText().toString().length()>0
						&&verificationEditView.getText().toString().length()==6) {
					registerBt.setClickable(true);
					registerBt.setBackgroundResource(R.drawable.register_bg_click);
					registerBt.setTextColor(mContext.getResources().getColor(R.color.title_bar_background));
				}else{
					registerBt.setClickable(false);
					registerBt.setBackgroundResource(R.drawable.register_bg1);
					registerBt.setTextColor(mContext.getResources().getColor(R.color.blog_author_text_color));
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The show-password icon is visible only while the password field has focus.
		passwordEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					iconSee.setVisibility(View.VISIBLE);
				} else {
					iconSee.setVisibility(View.GONE);
				}			}
		});
		// Enter on key-down submits only if the register button is currently enabled. Returning
		// true consumes Enter in both cases, while other keys fall through with false.
		passwordEditView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
						if(registerBt.isClickable()){
							commitRegister();
						}
						return true;
				}
				return false;
			}
		});

		return registerView;
	}

	@Override
	public void onClick(View v) {
		// Each tracked branch sends the same event to both analytics services before acting.
		switch (v.getId()) {
			case R.id.register_btn:
				// 注册
				StatService.onEvent(mContext, ClickEnum.register_btn.getId(), ClickEnum.register_btn.getCode());
				MobclickAgent.onEvent(mContext, ClickEnum.register_btn.getId());
				commitRegister();
				break;
			case R.id.re_send_btn:
				// 验证码
				StatService.onEvent(mContext, ClickEnum.login_register_btn.getId(), ClickEnum.login_register_btn.getCode());
				MobclickAgent.onEvent(mContext, ClickEnum.login_register_btn.getId());
				String phoneNumber=phoneEditView.getText().toString();
				// The button is clickable only at 11 characters, but this guard still stops an
				// empty request.
				if(StringUtils.isEmpty(phoneNumber)){
					Toast.makeText(mContext, "手机号不能为空", 0).show();
					return;
				}

				// 60000 ms total with 1000 ms ticks gives 60 ticks. The timer starts before the
				// request is sent, so it runs even if sending fails.
				time=new ResendCountDownTimer(RegisterFragment.this,60000, 1000);
				time.start();

				//发送验证码
				GetVerificationCodeAsyncTask mSendCodeTask=new GetVerificationCodeAsyncTask(handler, phoneNumber);
				mSendCodeTask.execute();

				break;
			case R.id.psw_view_btn:
				//显示or不显示密码
				StatService.onEvent(mContext, ClickEnum.register_show_pwd_btn.getId(), ClickEnum.register_show_pwd_btn.getCode());
				MobclickAgent.onEvent(mContext, ClickEnum.register_show_pwd_btn.getId());
				isShowPwd=isShowPwd ? false:true;
				if(isShowPwd==true){
					// HideReturnsTransformationMethod shows the password as plain text, while
					// PasswordTransformationMethod masks it.
					passwordEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					iconSee.setImageResource(R.drawable.registered_eye);
				}else{
					passwordEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
					iconSee.setImageResource(R.drawable.registered_point1);
				}
				// Swapping the transformation method can move the cursor, so it is put back at the
				// end of the text.
				cursorAfterText(passwordEditView);
				break;
			case R.id.cowboy_agreement:
				// 切换协议勾选
				if (mCheckBox.isChecked()) {
					mCheckBox.setChecked(false);
				} else {
					mCheckBox.setChecked(true);
				}
				break;
			case R.id.aggreement_tv:
				Intent agreementIntent = new Intent();
				agreementIntent.setClass(mContext, WebViewActivity.class);
				// Both extras are passed as strings, including "false".
				agreementIntent.putExtra("share_able", "false");
				agreementIntent.putExtra("url", "https://agreement.example/security/registeredAgreement_app.html");
				mContext.startActivity(agreementIntent);
				break;
			case R.id.goto_login_btn:
				StatService.onEvent(mContext, ClickEnum.register_to_login.getId(), ClickEnum.register_to_login.getCode());
				MobclickAgent.onEvent(mContext, ClickEnum.register_to_login.getId());
				// 去登录
				loginActivity.placeView(0);
				break;
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, which
	 * is the main thread. This lets doMessage touch views safely.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doMessage(msg);
		}
	};

	/**
	 * Every message dismisses the dialog first. A missing "status" means the request failed, so a
	 * connection-error toast is shown and the message type is ignored.
	 */
	protected void doMessage(Message msg) {
		Bundle bundle = msg.getData();
		String status = bundle.getString("status");
		String statusInfo = bundle.getString("statusInfo");

		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (status == null) {
			Toast.makeText(mContext, R.string.tip_connect_io_exception, 0).show();
			return;
		}
		// 发送验证码返回
		if (msg.what == CowboyHandlerKey.REGISTER_GET_MOBILE_VERIFY_CODE) {
			ResponseStatus mResponseStatus = bundle.getParcelable("response");
			if (mResponseStatus != null) {
				Toast.makeText(mContext, statusInfo, 0).show();
			}
		}
		// 注册返回
		else if (msg.what == CowboyHandlerKey.REGISTER_FINISH) {
			RegisterResponse mRegisteResponse = (RegisterResponse) bundle.getParcelable("response");
			if (mRegisteResponse != null) {
				// The status string "1200" takes the success branch: a toast, then MainActivity.
				// Any other status shows the server's statusInfo.
				if (mRegisteResponse.getResponseStatus().getStatus().equals("1200")) {
					Toast.makeText(mContext, "注册成功！", 0).show();
					//跳转到首页
					Intent intent=new Intent();
					intent.setClass(mContext, MainActivity.class);
					// NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back
					// does not return to the login screen. Finishing loginActivity also closes the
					// host activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					loginActivity.finish();
				} else if (mRegisteResponse.getResponseStatus() != null) {
					Toast.makeText(mContext, mRegisteResponse.getResponseStatus().getStatusInfo(),0).show();
				}
			}
		}
	}

	/**
	 * 请求注册
	 * 
	 */
	final void commitRegister() {
		// Checks run in order: phone, code, password, then agreement box. The first failure shows
		// a long toast and sends nothing. The values are trimmed only when passed to the task.
		if (StringUtils.isEmpty(phoneEditView.getText().toString())) {
			Toast.makeText(mContext, "用户名不能为空", 1).show();
		} else if (StringUtils.isEmpty(verificationEditView.getText().toString())) {
			Toast.makeText(mContext, "验证码不能为空", 1).show();
		}else if (StringUtils.isEmpty(passwordEditView.getText().toString())) {
			Toast.makeText(mContext, "密码不能为空", 1).show();
		}else if(!mCheckBox.isChecked()){
			Toast.makeText(mContext,"请先阅读样例平台注册登录协议！", 1).show();
		}else {

			// The task gets the shared handler, so its reply reaches doMessage.
			RegisterAsyncTask registerTask = new RegisterAsyncTask(mContext);
			registerTask.setHandler(handler);
			registerTask.setMobileNo(phoneEditView.getText().toString().trim());
			registerTask.setPassword(passwordEditView.getText().toString().trim());
			registerTask.setVerificationCode(verificationEditView.getText().toString().trim());
			registerTask.execute();
			// The dialog is shown after execute and stays until any handler message dismisses it.
			progressDialog.show();

		}
	}

	/**
	 * Moves the cursor to the end. It only acts when the text is Spannable, which an EditText's
	 * Editable is.
	 */
	private void cursorAfterText(EditText editText) {
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
}
