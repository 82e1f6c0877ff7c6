/*
 * Keeps the payment page's navigation inside its own WebView and hides the activity's progress
 * indicator when each page finishes loading.
 */
package cn.ralrator.live.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 充值页的 WebViewClient：页面在本 WebView 内打开，加载完成后隐藏进度条。
 */
class PaymentWebViewClient extends WebViewClient {

	private PaymentWebViewActivity activity;

	PaymentWebViewClient(PaymentWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link is loaded into this same WebView, and returning true stops the system from
		// handling the URL.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs after each finished page, including later navigations, not just the first load.
		activity.progressDismiss();
	}
}
