/*
 * Shows a bottom popup that previews a bitmap and lets the user share it through ShareUtils or
 * save it to external storage. setWindowData must run first: it builds the PopupWindow, enables
 * each share button according to whether its client is available, and starts a BitmapAsyncTask.
 * That task's result message, handled by the handler, fills bitmapQuality and thumbData.
 * showWindow dims the host activity window and shows the popup at the bottom. dismissWindow or the
 * dismiss listener restores full alpha and drops the popup reference, so setWindowData has to run
 * again before the next showWindow.
 */
package cn.ralrator.live.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.BitmapAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.util.BitmapUtils;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.ShareUtils;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

public class CustomShareWindow implements View.OnClickListener{
	private Activity context;
	//分享工具类
	private ShareUtils shareUtils;
	private PopupWindow mPopwindow;
	private Bitmap bitmap;
	//加载屏幕截图
	private LoadingView mlvScreenShot;
	/**
	 * Compressed image bytes delivered by the background task's message; shareWX receives whatever
	 * values are held when a button is tapped.
	 */
	private byte[] bitmapQuality;
	private byte[] thumbData;

	public CustomShareWindow(Activity activity) {
		this.context = activity;
		shareUtils = ShareUtils.getInstance(context);
	}

	public void setWindowData(Bitmap bitmap){
		this.bitmap=bitmap;
		Rect rect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		View view = LayoutInflater.from(context).inflate(R.layout.item_stock_screenshot_share, null, false);
		// Full width and content height; being focusable and outside-touchable lets an outside tap
		// or back close it, which fires the dismiss listener below.
		mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopwindow.setOutsideTouchable(true);
		mPopwindow.setFocusable(true);
		mPopwindow.setAnimationStyle(R.style.pop_select_anim);
		// Runs on every dismissal, including the one started by dismissWindow, so alpha is reset
		// and the popup must be rebuilt before it can be shown again.
		mPopwindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1f);
            mPopwindow = null;
        });
		mlvScreenShot=(LoadingView) view.findViewById(R.id.lvScreenShot);
		view.findViewById(R.id.btn_img_share_cancel).setOnClickListener(this);
		//微信是否可用
		TextView weixinView = (TextView) view.findViewById(R.id.btn_share_wechat);
		//QQ是否可用
		boolean isWeixin = Utils.isWeixinAvilible(context);
		boolean isQQ= Utils.isQQClientAvailable(context);
		// Disabled buttons still get this listener, but a disabled view does not deliver clicks.
		weixinView.setEnabled(isWeixin);
		weixinView.setClickable(isWeixin);
		weixinView.setOnClickListener(this);
		//微信朋友圈是否可用
		TextView wxCircleView = (TextView) view.findViewById(R.id.btn_share_wxcircle);
		wxCircleView.setEnabled(isWeixin);
		wxCircleView.setClickable(isWeixin);
		wxCircleView.setOnClickListener(this);
		TextView qqView = (TextView) view.findViewById(R.id.btn_share_qq);
		qqView.setEnabled(isQQ);
		qqView.setClickable(isQQ);
		qqView.setOnClickListener(this);
		view.findViewById(R.id.btn_share_download).setOnClickListener(this);
		//显示分享图片
		ImageView iv_share=(ImageView) view.findViewById(R.id.iv_share);
		iv_share.setImageBitmap(bitmap);
		// Compression starts only after mlvScreenShot is looked up, because the handler hides that
		// view when the result arrives.
		dealBitmap(bitmap);
	}
	
	/**
	 * 关闭浮层
	 */
	public void dismissWindow() {
		if(mPopwindow!=null&&mPopwindow.isShowing()) {
			setBackgroundAlpha(1f);
			mPopwindow.dismiss();
			mPopwindow = null;
		}
	}
	
	/**
	 * 展示浮层
	 */
	public void showWindow(View v) {
		// Only a popup that exists and is hidden is shown, so repeated calls neither dim twice nor
		// show it twice.
		if (mPopwindow != null && !mPopwindow.isShowing()) {
			setBackgroundAlpha(0.5f);
			mPopwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 是否正在显示
	 * @return
	 */
	public boolean isShowing() {
		return mPopwindow != null && mPopwindow.isShowing();
	}
	
	/**
	 * 设置背景透明度
	 * @param bgAlpha
	 */
	private void setBackgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window: 0.5 while the popup is up and 1 when it
		// closes. FLAG_DIM_BEHIND is added on both paths and is not cleared in this class.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void onClick(View v) {
		// Evaluated once per click. The cancel button ignores it and closes at once, while share
		// and save actions run only when ClickUtils accepts the click.
		boolean isOk = ClickUtils.isClickOk();
		switch (v.getId()) {
		case R.id.btn_img_share_cancel:
			dismissWindow();
			break;
		case R.id.btn_share_wechat:
			if (isOk) {
				// 1 is passed for btn_share_wechat and 2 for btn_share_wxcircle; both send the
				// compressed bytes, not the bitmap.
				shareUtils.shareWX(1,bitmapQuality,thumbData);
				dismissWindow();
			}
			break;
		case R.id.btn_share_wxcircle:
			if (isOk) {
				shareUtils.shareWX(2,bitmapQuality,thumbData);
				dismissWindow();
			}
			break;
		case R.id.btn_share_qq:
			if (isOk) {
				// QQ sharing uses the original bitmap rather than the compressed arrays.
				shareUtils.shareQQ(context,bitmap);
				dismissWindow();
			}
			break;
		case R.id.btn_share_download:
			if (isOk) {
				Toast.makeText(context,"保存中...",Toast.LENGTH_SHORT).show();
				// Saving runs synchronously on the click thread; on failure the popup stays open
				// so the user can try again.
				boolean b=BitmapUtils.saveBitmapToExternalStorage(context,bitmap);
				if(b) {
					Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
					dismissWindow();
				}else {
					Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	//主线程Handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle mBundle = msg.getData();
			switch (msg.what) {
				//更新UI信息
				case CowboyHandlerKey.SHARE_BITMAP_HANDLER_KEY:
					// Only SHARE_BITMAP_HANDLER_KEY is handled: the loading indicator is hidden
					// and both arrays are read from the bundle under the keys bitmapQuality and
					// thumbData; other message codes are ignored.
					mlvScreenShot.setVisibility(View.INVISIBLE);
					bitmapQuality=mBundle.getByteArray("bitmapQuality");
					thumbData=mBundle.getByteArray("thumbData");
					break;
			}
		}
	};

	/**
	 * 图片压缩处理
	 * @param bitmap
	 */
	private void dealBitmap(Bitmap bitmap){
		// A new task is created for each call because an AsyncTask instance can be executed only
		// once; it reports back through this class's handler.
		BitmapAsyncTask bitmapAsyncTask=new BitmapAsyncTask();
		bitmapAsyncTask.setBitmap(bitmap);
		bitmapAsyncTask.setHandler(handler);
		bitmapAsyncTask.execute();
	}
}
