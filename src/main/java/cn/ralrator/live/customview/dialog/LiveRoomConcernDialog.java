/*
 * Shows a centred popup with a head image, a notice and a confirm button whose label and layout
 * depend on a type code, dimming the host activity window while it is up. setWindowData must run
 * before showWindow, since it creates the window; it also dims the activity straight away. Confirm
 * reports the type to the listener and closes, while the close area only closes. Each way of
 * closing reaches the dismiss listener, which restores full opacity.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.ralrator.live.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class LiveRoomConcernDialog {
	private Activity context;
	private OnConfirmListener listener;
	private PopupWindow mPopwindow;

	private RequestManager requestManager;

	public LiveRoomConcernDialog(Activity context, OnConfirmListener listener) {
		this.context = context;
		this.listener = listener;
		// Glide requests made through this manager follow the activity's lifecycle.
		this.requestManager = Glide.with(context);
	}

	/**
	 * Type 1 shows the notice as the title with the head image in the master slot; any other value
	 * shows it in the customer text view with the head image in the customer slot and hides the
	 * title while keeping its space.
	 */
	public void setWindowData(String notice, String toastInfo, String headUrl, final int type) {
		Rect rect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		LayoutInflater inflater = LayoutInflater.from(context);
		View pop = inflater.inflate(R.layout.live_room_concern_dialog, null, false);
		
		mPopwindow = new PopupWindow(pop, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Outside touch, focus and a background drawable let a tap outside or the back key close
		// the popup, which then fires the dismiss listener set below.
		mPopwindow.setOutsideTouchable(true);
		mPopwindow.setFocusable(true);
		mPopwindow.setBackgroundDrawable(new BitmapDrawable());
		setBackgroundAlpha(0.5f);
		mPopwindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

		TextView tvTitle = (TextView) pop.findViewById(R.id.tvTitle);
		TextView tvConttent = (TextView) pop.findViewById(R.id.tvContent);
		tvConttent.setText(toastInfo);
		Button tvOK = (Button) pop.findViewById(R.id.btnConfirm);
		tvOK.setOnClickListener((v -> {
			listener.probationConfirm(type);
			dismissWindow();
		}));
		ConstraintLayout clClose = (ConstraintLayout) pop.findViewById(R.id.closeBtn);
		ImageView masterHeadView = (ImageView) pop.findViewById(R.id.masterHeadView);
		ImageView costomerHeadView = (ImageView) pop.findViewById(R.id.costomerHeadView);
		TextView costomerView = (TextView) pop.findViewById(R.id.costomerView);
		
		if (type == 1) {
			tvOK.setText(R.string.concern_study);
			// Placeholder and error both use the avatar drawable, so a failing load still shows
			// the default head image.
			requestManager.load(headUrl).apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontTransform()).into(masterHeadView);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(notice);
			costomerView.setVisibility(View.GONE);
			masterHeadView.setVisibility(View.VISIBLE);
			costomerHeadView.setVisibility(View.GONE);
		} else {
			tvOK.setText(R.string.concern_no_missing);
			costomerView.setText(notice);
			tvTitle.setVisibility(View.INVISIBLE);
			requestManager.load(headUrl).apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontTransform()).into(costomerHeadView);
			costomerHeadView.setVisibility(View.VISIBLE);
			masterHeadView.setVisibility(View.GONE);
		}
		clClose.setOnClickListener(v -> {
			dismissWindow();
		});
	}
	
	/**
	 * Restores opacity before dismissing and drops the window, so a later showWindow does nothing
	 * until setWindowData runs again.
	 */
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
		// Alpha exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, sets it along with
		// the new alpha, and the changes take effect only once written back with setAttributes.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}
	
	public interface OnConfirmListener {
		void probationConfirm(int type);
	}
}
