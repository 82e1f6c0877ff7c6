/*
 * Shows a centred popup with a title, a body passed through BBCodeRule with a blue link colour,
 * and cancel and confirm buttons, while dimming the host activity window. The popup takes no focus
 * and ignores outside touches, so it closes only through its buttons or dismissWindow.
 * setWindowData must run before showWindow, and isShowing lets callers avoid showing it twice.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.util.BBCodeRule;

public class PrivacyPolicyDialog {
	private Activity context;
	private OnConfirmListener listener;
	private PopupWindow mPopwindow;
	private BBCodeRule bbCodeRule;


	public PrivacyPolicyDialog(Activity context, OnConfirmListener listener) {
		this.context = context;
		this.listener = listener;
		this.bbCodeRule = new BBCodeRule(context);
	}

	public void setWindowData(String toastTitle, String toastInfo) {
		Rect rect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		LayoutInflater inflater = LayoutInflater.from(context);
		View pop = inflater.inflate(R.layout.privacy_policy_dialog, null, false);
		
		mPopwindow = new PopupWindow(pop, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Neither outside touches nor focus are taken, so taps outside and key events do not
		// dismiss it; each button notifies the listener first and then dismisses.
		mPopwindow.setOutsideTouchable(false);
		mPopwindow.setFocusable(false);
		mPopwindow.setBackgroundDrawable(new BitmapDrawable());
		setBackgroundAlpha(0.5f);
		mPopwindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

		TextView tvTitle = (TextView) pop.findViewById(R.id.tvTitle);
		tvTitle.setText(toastTitle);
		TextView tvConttent = (TextView) pop.findViewById(R.id.tvContent);
		tvConttent.setText(toastInfo);
		// Runs on the content view only after its text is set, and the link colour #3478f6 is
		// passed to the rule afterwards.
		bbCodeRule.BBCodeMatcher( tvConttent);
		bbCodeRule.setLinkColor(Color.parseColor("#3478f6"));
		Button btnCancel = (Button) pop.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(v -> {
			listener.probationCancel();
			dismissWindow();
		});
		Button btnConfirm = (Button) pop.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener((v -> {
			listener.probationConfirm();
			dismissWindow();
		}));
	}

	/**
	 * Returns false both before setWindowData and after dismissWindow, since the window reference
	 * is null then.
	 */
	public boolean isShowing(){
		if (mPopwindow != null) {
			return mPopwindow.isShowing();
		}
		return false;

	}

	public void dismissWindow() {
		if (mPopwindow != null) {
			if (mPopwindow.isShowing()) {
				setBackgroundAlpha(1f);
				mPopwindow.dismiss();
				mPopwindow = null;
			}
		}
	}
	
	public void showWindow(View clickedView) {
		if (mPopwindow != null) {
			if (!mPopwindow.isShowing()) {
				setBackgroundAlpha(0.5f);
				mPopwindow.showAtLocation(clickedView, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	/**
	 * 改变背景透明度
	 */
	private void setBackgroundAlpha(float bgAlpha) {
		// Writes the alpha and adds FLAG_DIM_BEHIND on every call whatever the value, including
		// the 1 passed on dismissal.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public interface OnConfirmListener {
		void probationConfirm();
		void probationCancel();
	}
}
