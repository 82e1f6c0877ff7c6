/*
 * Builds a popup promoting an upgrade, with three highlighted feature lines, an upgrade button
 * that calls the listener and a close button that finishes the activity. The constructor works out
 * the popup height and then builds the window at once, so showWindow or showDropDown can be called
 * right after construction. In full-screen mode the height stays 0, which makes the popup match
 * the parent height.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.util.ScreenShareUtil;
import cn.ralrator.live.util.Utils;

public class IndexUpgradeWindow {
	
	private Activity context;
	private int height;
	private PopupWindow mPopwindow;
	private OnRequestListener listener;
	private boolean isFullScrenn;
	
	public IndexUpgradeWindow(Activity context, boolean isFullScrenn, OnRequestListener listener) {
		
		this.context = context;
		this.isFullScrenn = isFullScrenn;
		this.listener = listener;
		
		// Outside full-screen mode the height is the screen height minus Utils.dip2px(48), minus
		// the status bar too unless the screen has a notch. Example: a 2000 px screen with a 72 px
		// status bar and no notch gets 2000 - Utils.dip2px(48) - 72.
		if (!isFullScrenn) {
			//屏幕高度
			int screenHeight = ScreenShareUtil.getScreenH(context);
			//手机状态栏的高度
			int statusBar = ScreenShareUtil.getStatusHeight(context);
			//判断手机是否是刘海屏
			boolean hasNotchInScreen = ScreenShareUtil.hasNotchInScreen(context);
			if (hasNotchInScreen) {
				height = screenHeight - (Utils.dip2px(48));
			} else {
				height = screenHeight  - (Utils.dip2px(48)) - statusBar;
			}
		}
		
		setWindowData();
	}

	public void setWindowData() {
		Rect rect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		LayoutInflater inflater = LayoutInflater.from(context);
		View pop = inflater.inflate(R.layout.pop_index_upgrade, null, false);
		mPopwindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, (height==0)?ViewGroup.LayoutParams.MATCH_PARENT:height);
		mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		TextView tvRasingPointUpdate = (TextView) pop.findViewById(R.id.tvRasingPointUpdate);
		TextView tvSellingPointUpdate = (TextView) pop.findViewById(R.id.tvSellingPointUpdate);
		TextView tvPositionLineUpdate = (TextView) pop.findViewById(R.id.tvPositionLineUpdate);
		
		String risingText = tvRasingPointUpdate.getText().toString().trim();
		String sellingText = tvSellingPointUpdate.getText().toString().trim();
		String positionText = tvPositionLineUpdate.getText().toString().trim();
		
		// Each line is recoloured from a fixed offset (5, or 6 for the position line) to the end
		// of its trimmed layout text, so changing those strings shifts what gets highlighted.
		tvRasingPointUpdate.setText(Utils.setTextColorByIndex(risingText, 5, risingText.length(), R.color.colore43a3b));
		tvSellingPointUpdate.setText(Utils.setTextColorByIndex(sellingText, 5, sellingText.length(), R.color.colore43a3b));
		tvPositionLineUpdate.setText(Utils.setTextColorByIndex(positionText, 6, positionText.length(), R.color.colore43a3b));
		
		//立即升级
		TextView tvBtnIndexUpdate = (TextView) pop.findViewById(R.id.btnIndexUpdate);
		// The upgrade tap only notifies; the popup stays open until dismissWindow is called.
		tvBtnIndexUpdate.setOnClickListener(v -> {
			listener.onRequest();
		});
		//点击关闭
		ImageView ivBtnIndexClose = (ImageView) pop.findViewById(R.id.btnIndexClose);
		// Close acts only in full-screen mode, the only mode where it is visible, and finishes the
		// host activity instead of dismissing the popup.
		ivBtnIndexClose.setOnClickListener(v -> {
			if (isFullScrenn) {
				context.finish();
			}
		});
		ivBtnIndexClose.setVisibility(isFullScrenn ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Clears the reference only when it was showing; afterwards both show methods do nothing,
	 * since setWindowData is the only place that builds a new window.
	 */
	public void dismissWindow() {
		if (mPopwindow != null) {
			if (mPopwindow.isShowing()) {
				mPopwindow.dismiss();
				mPopwindow = null;
			}
		}
	}
	
	//在窗口居中显示
	public void showWindow(View clickedView) {
		if (mPopwindow != null) {
			if (!mPopwindow.isShowing()) {
				mPopwindow.showAtLocation(clickedView, Gravity.CENTER, 0, 0);
			}
		}
	}
	
	//在控件下方显示
	public void showDropDown(View clickedView) {
		if (mPopwindow != null) {
			if (!mPopwindow.isShowing()) {
				mPopwindow.showAsDropDown(clickedView);
			}
		}
	}
	
	public interface OnRequestListener {
		void onRequest();
	}
}
