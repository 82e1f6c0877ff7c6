/*
 * Routes links clicked in the discovery WebView: a link to another site, judged by
 * StringUtils.isOtherSite against the current page URL, goes to an external viewer, and every
 * other link loads in place. It closes the activity's wait dialog when each page finishes.
 */
package cn.ralrator.live.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralrator.live.util.StringUtils;

/**
 * 发现页的 WebViewClient：本站页面在本 WebView 内打开，别的站点交给浏览器；加载完成后关闭等待框。
 */
class FoundWebViewClient extends WebViewClient {

	private FoundActivity activity;

	FoundWebViewClient(FoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (StringUtils.isOtherSite(view.getUrl(), url)) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// With no app to handle the link, the click is logged and does nothing.
				e.printStackTrace();
			}
			// Returning true stops the WebView from also loading the external link itself.
			return true;
		}
		// Loaded explicitly, and true is returned so the same URL is not loaded twice.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hiddenWaitDialog();
	}
}
