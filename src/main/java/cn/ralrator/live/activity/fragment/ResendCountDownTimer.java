/*
 * Drives RegisterFragment's resend button during a countdown. onTick disables it and shows the
 * remaining whole seconds. onFinish resets the label and re-enables the button only if the phone
 * field holds exactly 11 characters. Both methods write the fragment's fields directly and skip
 * view work once the fragment is detached.
 */
package cn.ralrator.live.activity.fragment;

import android.os.CountDownTimer;

import cn.ralrator.live.R;

/**
 * 验证码倒计时：计时期间按钮不可点并显示剩余秒数，结束后恢复为“重新发送”，
 * 手机号为 11 位时按钮可点。
 */
class ResendCountDownTimer extends CountDownTimer {

	private RegisterFragment fragment;

	ResendCountDownTimer(RegisterFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A tick after the fragment is detached changes nothing, not even isTimeOn.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.isTimeOn = true;
		fragment.reSendBt.setClickable(false);
		fragment.reSendBt.setBackgroundResource(R.drawable.register_bg1);
		fragment.reSendBt.setTextColor(fragment.mContext.getResources().getColor(R.color.blog_author_text_color));
		// Integer division truncates, so 59,500 ms left shows "59s".
		fragment.reSendBt.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		// The flag is cleared before the attachment check, so it resets even when the fragment is
		// gone.
		fragment.isTimeOn = false;
		if (!fragment.isAdded()) {
			return;
		}
		fragment.reSendBt.setText(R.string.re_send);
		// With any other length the button stays disabled, and only its label changes back.
		if (fragment.phoneEditView.getText().toString().length() == 11) {
			fragment.reSendBt.setClickable(true);
			fragment.reSendBt.setBackgroundResource(R.drawable.register_bg_click);
			fragment.reSendBt.setTextColor(fragment.mContext.getResources().getColor(R.color.title_bar_background));
		}
	}
}
