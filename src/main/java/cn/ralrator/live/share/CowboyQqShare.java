/*
 * Builds the parameter bundle for a QQ share from the caller's bundle and launches it. The
 * constructor creates the Tencent instance and fills qqParams, doShareToQQ later posts the share
 * call, and qqShareListener reports the outcome as toasts. The context is cast to MyShareActivity
 * when sharing and toasting, so it must be that activity.
 */
package cn.ralrator.live.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.MyShareActivity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class CowboyQqShare{
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private Tencent mTencent;
	/**
	 * Overwritten in initParams, where Bundle.getInt returns 0 if "share_type" is absent, so this
	 * default never survives construction.
	 */
	private int shareType = SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG;
	private Context context;
	private Bundle qqParams = null;
	public CowboyQqShare(Context context,Bundle bundle){
		mTencent =Tencent.createInstance(QQ_APP_ID, context);
		this.context = context;
		initParams(bundle);
	}

	private void initParams(Bundle bundle){
			this.shareType = bundle.getInt("share_type");

		String shareUrl = bundle.getString("shareUrl");
		String shareTitle =bundle.getString("shareTitle");
		String shareContent =bundle.getString("shareContent");
		String share_img_url = bundle.getString("share_img_url");

		qqParams = new Bundle();
		qqParams.putInt("req_type", 1);// 分享类型
		qqParams.putString("title", shareTitle);// 标题
		qqParams.putString("summary", shareContent);// 摘要
		qqParams.putString("targetUrl", shareUrl);// 内容地址
		// An empty or missing image URL falls back to a fixed logo image.
		if(TextUtils.isEmpty(share_img_url)){
			qqParams.putString("imageUrl", "https://static.example/sr/images/mobile/2016/logo180.jpg");// 网络图片地址
		}else{
			qqParams.putString("imageUrl", share_img_url);// 网络图片地址
		}

		qqParams.putString("appName", context.getResources().getString(R.string.app_name));// 应用名称
		qqParams.putInt("cflag", 0x00);// 分享额外的 flag, 有如下的取值选项:QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE

	}

	public void doShareToQQ() {

		// The Handler binds to the calling thread's Looper, so the share runs on that thread's
		// next loop pass; calling from a thread without a Looper throws.
		Handler mHandler =new Handler();
		Runnable mRunnable = new Runnable()
		{
			@Override
			public void run() {
				if(mTencent != null) {
					mTencent.shareToQQ((MyShareActivity) context, qqParams, qqShareListener);
				}
			}
		};
		mHandler.post(mRunnable);   //异步执行分享
	}
	private IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			// A cancel stays silent only for share type 5; every other type shows a toast.
			if(shareType != 5){
				toastMessage((MyShareActivity)context, "分享取消");
			}
		}
		@Override
		public void onComplete(Object response) {
			// A completed share shows the raw response text.
			toastMessage((MyShareActivity)context, response.toString());
		}
		@Override
		public void onError(UiError e) {
			toastMessage((MyShareActivity)context, e.errorMessage);
		}
	};

	/**
	 * Posting to the UI thread lets listener callbacks show a toast no matter which thread they
	 * arrive on.
	 */
	private void toastMessage(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
