/*
 * Shows a cancelable upgrade prompt that is built in the constructor, so showDialog works right
 * after construction. The yes button hands control to the OnUpgradeListener without closing the
 * dialog. The no button closes it and records a refusal event through MobclickAgent. Both buttons
 * pass through the ClickUtils throttle.
 */
package cn.ralrator.live.customview;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.ClickUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 升级提示框
 */
public class CustomUpgradeDialog implements View.OnClickListener{

	private Activity activity;
	private AlertDialog popupWindow;
	private OnUpgradeListener listener;
	private TextView btnUserNo,btnUserYes;
	
	public CustomUpgradeDialog(Activity activity,OnUpgradeListener listener) {
		this.activity = activity;
		this.listener = listener;
		initDialog();
	}
	
	private void initDialog() {
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_upgrade_lock, null);
		AlertDialog.Builder builder =new AlertDialog.Builder(activity);
		btnUserNo = (TextView) view.findViewById(R.id.btnUserNo);
		btnUserNo.setOnClickListener(this);
		btnUserYes = (TextView) view.findViewById(R.id.btnUserYes);
		btnUserYes.setOnClickListener(this);
		builder.setView(view);
		popupWindow = builder.create();
		popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Back and outside taps also close it, but those paths record no refusal event, and the
		// dismiss listener does nothing.
		popupWindow.setCanceledOnTouchOutside(true);
		popupWindow.setCancelable(true);
		popupWindow.setOnDismissListener(di -> {

        });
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
				closeDialog();
				//统计拒绝升级事件
				MobclickAgent.onEvent(activity, ClickEnum.indexPromotePopUpdateFail.getId());
			}
			break;
		case R.id.btnUserYes:
			if(ClickUtils.isClickOk()) {
				// The dialog stays open here; the listener can close it through closeDialog.
				listener.onUpgrade();
			}
			break;
		default:
			break;
		}
	}
	
	public interface OnUpgradeListener {
		void onUpgrade();
	}

	
}
