/*
 * Exposes PaymentWebViewActivity to the page's JavaScript. Each bridged call either posts to the
 * activity through runOnUiThread or, for setClickEvent, calls it directly on the thread JavaScript
 * called from. Every method forwards its arguments unchanged.
 */
package cn.ralrator.live.activity;

import android.webkit.JavascriptInterface;

/**
 * 注册为 "classNameWebViewInJs" 的 JS 接口：H5 页面通过它调用 PaymentWebViewActivity 的等待框、
 * 续付/取消订单、充值弹框和点击统计。JS 调用在后台线程，界面操作切回主线程。
 */
class PaymentJsBridge {

	/**
	 * The activity that receives every call. The bridge holds it for as long as the bridge object
	 * is referenced.
	 */
	private PaymentWebViewActivity activity;

	PaymentJsBridge(PaymentWebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void showWaitDialog(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showWaitDialog(msg);
			}
		});
	}

	@JavascriptInterface
	public void hiddenWaitDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.hiddenWaitDialog();
			}
		});
	}

	/** 订单未完成时询问继续支付还是取消订单 */
	@JavascriptInterface
	public void chooseOrdersDialog(final String msg, final String orderId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.chooseOrdersDialog(msg, orderId);
			}
		});
	}

	/** 余额不足时弹出充值框 */
	@JavascriptInterface
	public void rechargeDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.rechargeDialog();
			}
		});
	}

	@JavascriptInterface
	public void setClickEvent(String id, String code) {
		// Unlike the other methods, this call is not posted to the UI thread. The activity's
		// setClickEvent runs on the JavaScript bridge thread.
		activity.setClickEvent(id, code);
	}

	/** 页面要求关闭充值页 */
	@JavascriptInterface
	public void finishWebView() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finishWebView();
			}
		});
	}
}
