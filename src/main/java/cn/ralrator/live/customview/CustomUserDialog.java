/*
 * Shows a non-cancelable prompt whose message text comes from initDialog. Its yes button reports
 * to an OnBookingListener and its no button closes the prompt. initDialog must run before
 * showDialog. Each call builds a fresh dialog and replaces the previous reference, and the
 * listener field is read only when yes is tapped.
 */
package cn.ralrator.live.customview;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.util.ClickUtils;

/**
 * 预定提示框
 */
public class CustomUserDialog implements View.OnClickListener{
	private Activity activity;
	private AlertDialog popupWindow;
	private boolean isClose;
	private OnBookingListener listener;
	private TextView btnUserNo,btnUserYes;

	public CustomUserDialog(Activity activity) {
		this.activity=activity;
	}

	public void initDialog(String titleId,boolean isClose) {
		this.isClose = isClose;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_user_validate, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		((TextView)view.findViewById(R.id.userContent)).setText(titleId);
		btnUserNo = (TextView) view.findViewById(R.id.btnUserNo);
		btnUserNo.setOnClickListener(this);
		btnUserYes = (TextView) view.findViewById(R.id.btnUserYes);
		btnUserYes.setOnClickListener(this);
		builder.setView(view);
		popupWindow = builder.create();
		popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Back and outside taps are ignored, so the two buttons and closeDialog are the only ways
		// to close it.
		popupWindow.setCanceledOnTouchOutside(false);
		popupWindow.setCancelable(false);
		// With isClose set, every dismissal, including an external closeDialog call, finishes the
		// activity through this listener.
		if(isClose){
			popupWindow.setOnDismissListener(di ->
					activity.finish());
		}
	}

	/**
	 * 展示浮层
	 */
	public void showDialog() {
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.show();
		}
	}

	/**
	 * 关闭浮层
	 */
	public void closeDialog() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnUserNo:
				if(ClickUtils.isClickOk()) {
					// closeDialog fires the dismiss listener set in initDialog whenever isClose
					// was true.
					closeDialog();
					if(isClose){
						activity.finish();
					}
				}
				break;
			case R.id.btnUserYes:
				if(ClickUtils.isClickOk()) {
					listener.onBookingSuccess();
				}
				break;
			default:
				break;
		}
	}

	public void setOnBookingListener(OnBookingListener l) {
		this.listener = l;
	}

	public interface OnBookingListener {
		void onBookingSuccess();
	}


}
