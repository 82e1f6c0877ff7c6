package cn.ralrator.live.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 发现页的 WebViewClient：页面在本 WebView 内打开，加载完成后关闭等待框。
 */
class FoundWebViewClient extends WebViewClient {

	private FoundActivity activity;

	FoundWebViewClient(FoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hiddenWaitDialog();
	}
}
