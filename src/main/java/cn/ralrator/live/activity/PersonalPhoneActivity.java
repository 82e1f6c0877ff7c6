/*
 * Lets the user change the bound phone number by entering the old phone, the password, a new phone
 * and a verification code. The get-code button sends the new phone through
 * ChangeBindPhoneNumberAsyncTask, and the complete button sends all four fields through
 * ModifyPhoneAsyncTask. Both tasks report back through the shared handler, and doMessage routes
 * each reply by msg.what. The isTicking flag and timeCount tie the 60-second resend countdown to
 * the new-phone watcher, so typing cannot re-enable the get-code button early.
 */
package cn.ralrator.live.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.ChangeBindPhoneNumberAsyncTask;
import cn.ralrator.live.asyncTask.ModifyPhoneAsyncTask;
import cn.ralrator.live.customview.dialog.BindPhoneHintDialog;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.util.JumpEnum;

public class PersonalPhoneActivity extends BasicActivity implements
		View.OnClickListener {

	private EditText etPhoneOld;
	private EditText etPassword;
	private EditText etPhoneNew;
	private EditText etVerification;
	private TextView tvGetVerification;
	private TextView tvComplete;
	private LoadingView loadingView;

	/**
	 * True from the start of a countdown until onFinish; while it is set, the new-phone watcher
	 * keeps the get-code button disabled even for an 11-character number.
	 */
	private boolean isTicking = false;
	private TimeCount timeCount;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCompleteChange:
			clickChangeBindPhoneBtn();
			break;
		case R.id.tvGetVerificationChangePhone:
			clickGetPhoneVerificationBtn();
			break;
		}
	}

	/**
	 * Called with replies posted to the handler by the two async tasks; the bundle carries
	 * "status" and "statusInfo" strings.
	 */
	@Override
	protected void doMessage(Message msg) {
		Bundle bundle = msg.getData();
		if (msg.what == CowboyHandlerKey.CHANGE_BIND_PHONE_VERIFICATION) {
			dealWithGetPhoneVerification(bundle);
		} else if (msg.what == CowboyHandlerKey.PERSONAL_PHONE) {
			// The spinner is hidden and the complete button re-enabled before the reply is
			// checked, so the user can submit again whenever the screen stays open.
			loadingView.setVisibility(View.INVISIBLE);
			tvComplete.setEnabled(true);
			dealWithChangePhoneResponse(bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_phone_change);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// gone; the field is null until a code has been requested.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		initToolbar();
		initPhoneOld();
		initPassword();
		initPhoneNew();
		initVerification();
		tvGetVerification = (TextView) findViewById(R.id.tvGetVerificationChangePhone);
		tvGetVerification.setOnClickListener(this);
		tvComplete = (TextView) findViewById(R.id.tvCompleteChange);
		tvComplete.setOnClickListener(this);
		loadingView = (LoadingView) findViewById(R.id.lvChangePhone);
	}

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
		toolbar.setTitle(R.string.personal_phone_change);
		toolbar.setNavigationIcon(R.drawable.back_dark_selector);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initPhoneOld() {
		etPhoneOld = (EditText) findViewById(R.id.etPhoneOldChange);
		etPhoneOld.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable et) {
				setClearAllBtn(etPhoneOld);
				confirmTvCompleteEnable();
			}
		});
		// Index 2 of getCompoundDrawables is the right-hand drawable, the clear icon set by
		// setClearAllBtn. A touch counts as a tap on it when it lands past width minus right
		// padding minus icon width. For example, with width 600, padding 20 and icon 40, any x
		// above 540 clears the text. Returning false lets the EditText still handle the touch for
		// focus and cursor.
		etPhoneOld.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable drawable = etPhoneOld.getCompoundDrawables()[2];
				if (drawable != null) {
					boolean tap = event.getX() > (etPhoneOld.getWidth()
							- etPhoneOld.getPaddingRight() - drawable.getIntrinsicWidth());
					if (tap) {
						etPhoneOld.setText(null);
						etPhoneOld.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
				}
				return false;
			}
		});
	}

	private void initPassword() {
		etPassword = (EditText) findViewById(R.id.etPasswordChange);
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable et) {
				confirmTvCompleteEnable();
			}
		});
	}

	private void initPhoneNew() {
		etPhoneNew = (EditText) findViewById(R.id.etPhoneNewChange);
		etPhoneNew.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable et) {
				// The button is enabled only for exactly 11 trimmed characters while no countdown
				// runs. Any other length, or an active countdown, shows the disabled style.
				if ((et.toString().trim().length() == 11) && !isTicking) {
					tvGetVerification.setEnabled(true);
					tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
					tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
				} else {
					tvGetVerification.setEnabled(false);
					tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
					tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
				}
				setClearAllBtn(etPhoneNew);
				confirmTvCompleteEnable();
			}
		});
		// Same right-icon hit test as the old-phone field: a touch past width minus right padding
		// minus icon width clears the text and removes the icon.
		etPhoneNew.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable drawable = etPhoneNew.getCompoundDrawables()[2];
				if (drawable != null) {
					boolean tap = event.getX() > (etPhoneNew.getWidth()
							- etPhoneNew.getPaddingRight() - drawable.getIntrinsicWidth());
					if (tap) {
						etPhoneNew.setText(null);
						etPhoneNew.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
				}
				return false;
			}
		});
	}

	private void initVerification() {
		etVerification = (EditText) findViewById(R.id.etVerificationChange);
		etVerification.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable et) {
				confirmTvCompleteEnable();
			}
		});
	}

	/**
	 * Called from every field's watcher. The complete button is enabled only when all four fields
	 * still contain text after trimming, so a field holding only spaces counts as empty.
	 */
	private void confirmTvCompleteEnable() {
		String oldPhone = etPhoneOld.getText().toString();
		String password = etPassword.getText().toString();
		String newPhone = etPhoneNew.getText().toString();
		String verification = etVerification.getText().toString();
		if (TextUtils.isEmpty(oldPhone) || TextUtils.isEmpty(oldPhone.trim())
				|| TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(password.trim())
				|| TextUtils.isEmpty(newPhone)
				|| TextUtils.isEmpty(newPhone.trim())
				|| TextUtils.isEmpty(verification)
				|| TextUtils.isEmpty(verification.trim())) {
			tvComplete.setEnabled(false);
		} else {
			tvComplete.setEnabled(true);
		}
	}

	/**
	 * The icon is set only when text exists and no right drawable is present, which avoids
	 * replacing it on every keystroke; it is removed once the field is empty.
	 */
	private void setClearAllBtn(EditText etInput) {
		if (!TextUtils.isEmpty(etInput.getText())
				&& etInput.getCompoundDrawables()[2] == null) {
			etInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getDrawableById(R.drawable.input_clear), null);
		} else if (TextUtils.isEmpty(etInput.getText())) {
			etInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		}
	}

	private void clickGetPhoneVerificationBtn() {
		String newPhone = etPhoneNew.getText().toString();
		// Only the trimmed length is checked, while the untrimmed text is what gets passed to the
		// task.
		if (TextUtils.isEmpty(newPhone)) {
			showToast(R.string.please_input_phone);
		} else if (newPhone.trim().length() != 11) {
			showToast(R.string.please_input_right_phone);
		} else {
			new ChangeBindPhoneNumberAsyncTask(handler, newPhone).execute();
		}
	}

	private void dealWithGetPhoneVerification(Bundle bundle) {
		String code = bundle.getString("status");
		String statusInfo = bundle.getString("statusInfo");
		// Status "10028" opens a dialog that shows the server message and offers a
		// contact-customer-service button. Status "1200" starts the countdown; any other status
		// only shows the message.
		if ("10028".equals(code)) {
			new BindPhoneHintDialog.Builder(this).setMessage(statusInfo)
					.setTopButtonText(getStr(R.string.contact_customer_service))
					.setOnContactCustomerServiceButtonClickListener(new BindPhoneHintDialog.Builder.OnContactCustomerServiceButtonClickListener() {
						@Override
						public void onContactCustomerService() {
							JumpEnum.INSTANCE.goCompanyContactAct();
						}
					}).create().show();
		} else if ("1200".equals(code)) {
			// The button is disabled here and stays disabled, because onTick never re-enables it;
			// only onFinish does.
			tvGetVerification.setEnabled(false);
			timeCount = new TimeCount(60000, 1000);// 60秒,1秒
			timeCount.start();
			isTicking = true;
			// Clearing the code field fires its watcher, which disables the complete button until
			// a new code is typed.
			etVerification.setText(null);
			showToast(statusInfo);
		} else {
			showToast(statusInfo);
		}
	}

	/**
	 * Countdown shown on the get-code button; it is cancelled when the activity is destroyed.
	 */
	private class TimeCount extends CountDownTimer {

		private TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Restores the enabled style and relabels the button as resend; clearing isTicking lets
		 * the new-phone watcher control the button again.
		 */
		@Override
		public void onFinish() {
			isTicking = false;
			tvGetVerification.setText(R.string.re_send);
			tvGetVerification.setEnabled(true);
			tvGetVerification.setBackgroundResource(R.drawable.register_bg_click);
			tvGetVerification.setTextColor(getColorByRes(R.color.title_bar_background));
		}

		/**
		 * Integer division truncates the remaining time, so 59,980 ms shows as "59秒" and the last
		 * tick before onFinish shows a small whole number of seconds.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tvGetVerification.setText(millisUntilFinished / 1000 + "秒");
			tvGetVerification.setBackgroundResource(R.drawable.register_bg1);
			tvGetVerification.setTextColor(getColorByRes(R.color.blog_author_text_color));
		}
	}

	/**
	 * Sends the raw field text as entered. The complete button is disabled until doMessage
	 * receives the PERSONAL_PHONE reply, which blocks duplicate submissions.
	 */
	private void clickChangeBindPhoneBtn() {
		loadingView.setVisibility(View.VISIBLE);
		ModifyPhoneAsyncTask modifyPhoneAsyncTask = new ModifyPhoneAsyncTask(
				handler, etPhoneOld.getText().toString(), etPassword.getText()
						.toString(), etPhoneNew.getText().toString(),
				etVerification.getText().toString());
		modifyPhoneAsyncTask.execute();
		tvComplete.setEnabled(false);
	}

	private void dealWithChangePhoneResponse(Bundle bundle) {
		String code = bundle.getString("status");
		String statusInfo = bundle.getString("statusInfo");
		showToast(statusInfo);
		// The screen closes only on status "1200"; for every other status the user stays on the
		// form with the message shown.
		if ("1200".equals(code)) {
			finish();
		}
	}

}
