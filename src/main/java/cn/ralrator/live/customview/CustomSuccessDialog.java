/*
 * Builds a non-cancelable confirmation dialog whose confirm button requires a ticked agreement
 * checkbox before it reports the order id to an OnBookingListener. initDialog must run before
 * showDialog and builds the dialog only once per instance; later calls return early and keep the
 * first order id and close flag. The agreement text is assembled in the markup that BBCodeRule
 * parses, with both protocol links built from dataId.
 */
package cn.ralrator.live.customview;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.R;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.ClickUtils;

/**
 * 预定提示框
 */
public class CustomSuccessDialog implements View.OnClickListener{

	private Activity activity;
	private AlertDialog popupWindow;
	private ImageView btn_close;
	private TextView btn_confirm;
	private boolean isClose;
	private OnBookingListener listener;
	private String orderId="";
	// 协议
	private CheckBox checkboxPay;
	//协议解析
	private BBCodeRule bbCodeRule;

	public CustomSuccessDialog(Activity activity) {
		this.activity = activity;
		//初始化代码解析对象
		bbCodeRule=new BBCodeRule(this.activity);
	}

	public void initDialog(String dataId,String orderId,boolean isClose) {
		if(popupWindow!=null){
			return ;
		}
		this.isClose = isClose;
		this.orderId=orderId;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_success_dialog, null);
		AlertDialog.Builder builder =new AlertDialog.Builder(activity);
		btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		btn_close = (ImageView) view.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(this);

		// 协议
		checkboxPay = (CheckBox) view.findViewById(R.id.checkCheckPay);
		TextView tvProtocol = (TextView) view.findViewById(R.id.tv_registUserProtocol);
		// 设置数据协议
		String serviceUrl = "https://m.app.example/user/setting/protocol/service/view" + "?dataId=" + dataId + "&productType=IDX";
		String riskyUrl = "https://m.app.example/user/setting/protocol/risk/view" + "?dataId=" + dataId + "&productType=IDX";
		// Each <!...!> segment is handed to BBCodeRule: the two protocol segments carry a label
		// followed by a page address, and the middle segment carries the joining text followed by
		// a color.
		String registerProtocol = "同意<!12|" + activity.getString(R.string.serviceProtocol) + "|" + serviceUrl + "!><!31|和|#666666!><!12|" + activity.getString(R.string.riskProtocol) + "|" + riskyUrl + "!>";
		tvProtocol.setText(registerProtocol);
		// Runs after setText so the matcher receives the view with the marked-up text already in
		// place.
		bbCodeRule.BBCodeMatcher(tvProtocol);

		builder.setView(view);
		popupWindow = builder.create();
		popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Neither back nor an outside tap closes it, so btn_close or an external closeDialog call
		// are the only ways out; confirm leaves it open.
		popupWindow.setCanceledOnTouchOutside(false);
		popupWindow.setCancelable(false);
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
			case R.id.btn_confirm:
				// The checkbox is tested before the click throttle, so an unticked tap only shows
				// the hint and does not use up a throttled click.
				if(!checkboxPay.isChecked()){
					Toast.makeText(activity, R.string.please_read_agree_simple, Toast.LENGTH_SHORT).show();
					return;
				}
				if(ClickUtils.isClickOk()) {
					listener.onBookingSuccess(orderId);
				}
				break;
			case R.id.btn_close:
				if(ClickUtils.isClickOk()) {
					closeDialog();
					// When isClose is set, closing also finishes the host activity.
					if(isClose){
						activity.finish();
					}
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
		void onBookingSuccess(String orderId);
	}
}
