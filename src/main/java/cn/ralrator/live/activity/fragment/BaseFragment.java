/*
 * Abstract base for fragments that adds lifecycle logging, visibility-driven lazy loading, a
 * Handler whose messages reach doMessage only while the host is alive, and helpers for toasts,
 * dialogs, Glide images, the soft keyboard, permissions and opening activities. Visibility can
 * come from setUserVisibleHint or from onHiddenChanged, and both feed onVisible and onInvisible.
 * Together with isViewPrepare and isFirstLoad, lazyOnceLoad runs once, the first time the fragment
 * is both visible and has a view. loadOnVisible runs on later visible transitions, and
 * loadOnResume runs only on a resume that follows a pause. mContext and mActivity are captured in
 * onCreate, so the helpers that use them need the fragment to be created first.
 */
package cn.ralrator.live.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.VideoDetailActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseFragment extends Fragment implements PermissionUtils.PermissionCallbacks {

	protected Context mContext;
	protected Activity mActivity;
	protected View mRoot;
	private RequestManager requestManager;
	private View emptyView;

	/**
	 * Set by onVisible and cleared by onInvisible; it can be true before any view exists.
	 */
	protected boolean isFragmentVisible;
	/**
	 * True only between onViewCreated and onDestroyView.
	 */
	private boolean isViewPrepare;
	/**
	 * Tells a resume after a pause apart from the first resume.
	 */
	private boolean isOnPause = false;
	/**
	 * Cleared before lazyOnceLoad runs and never reset, even by onDestroyView, so a recreated view
	 * gets loadOnVisible instead of a second lazyOnceLoad.
	 */
	protected boolean isFirstLoad = true;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the fragment; every
	 * message goes through getResponse's liveness checks.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getResponse(msg);
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		mActivity = getActivity();
		Logi(getClass().getSimpleName() + "_onCreate");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logi(getClass().getSimpleName() + "_onViewCreated");
		mRoot = view;
		isViewPrepare = true;
		// initEvent runs before the lazy-load check, so a subclass's listeners are in place when
		// lazyOnceLoad runs.
		initEvent();
		// Covers a visible hint that arrived before the view existed: onVisible only set the flag
		// then, so the first load happens here.
		if (isFragmentVisible && isFirstLoad) {
			isFirstLoad = false;
			lazyOnceLoad();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logi(getClass().getSimpleName() + "_setUserVisibleHint");
		// getUserVisibleHint returns the value just passed to super.
		if (getUserVisibleHint()) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logi(getClass().getSimpleName() + "_onHiddenChanged");
		if (!hidden) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logi(getClass().getSimpleName() + "_onDestroyView");
		isViewPrepare = false;
	}

	/**
	 * The view is inflated once with no parent and reused, and each call removes it from its
	 * current parent because adding a view that already has a parent throws IllegalStateException.
	 */
	protected View getEmptyView() {
		if (emptyView == null) {
			emptyView = getLayoutInflater().inflate(R.layout.layout_no_data,null);
			TextView tip= emptyView.findViewById(R.id.tip);
			tip.setText(R.string.noData);
		}
		ViewGroup parent = (ViewGroup) emptyView.getParent();
        if (parent != null) {
            parent.removeView(emptyView);
        }
		return emptyView;
	}

	//改变空布局的图标和文字
	protected void setEmptyViewIconText(int resId,int textId) {
       // Both lookups go through getEmptyView, which also detaches the view from its parent, so
       // call this before adding the view to a container.
       ImageView iconIv = getEmptyView().findViewById(R.id.iconIv);
       iconIv.setImageResource(resId);
       TextView tip = getEmptyView().findViewById(R.id.tip);
       tip.setText(textId);
    }


	protected RequestManager getRequestManager() {
		if (requestManager == null) {
			// Created lazily and scoped to this fragment, so it must not be called before the fragment is attached.
			requestManager = Glide.with(this);
		}
		return requestManager;
	}

	/**
	 * 页面变为可见时调用
	 *  视图已创建时，首次可见调用 lazyOnceLoad()，之后调用 loadOnVisible()
	 */
	protected void onVisible() {
		Logi(getClass().getSimpleName() + "_onVisible");
		isFragmentVisible = true;
		// Example with a ViewPager page: a true hint before the view exists only sets the flag,
		// onViewCreated then runs lazyOnceLoad, and swiping away and back later calls
		// loadOnVisible.
		if (isViewPrepare) {
			if (isFirstLoad) {
				isFirstLoad = false;
				lazyOnceLoad();
			} else {
				loadOnVisible();
			}
		}
	}

	/**
	 * 处理在不可见时需要处理的
	 */
	protected void onInvisible() {
		Logi(getClass().getSimpleName() + "_onInvisible");
		isFragmentVisible = false;
	}

	/**
	 * 第一次用户可见的时候   调用
	 */
	protected void lazyOnceLoad() {
		Logi(getClass().getSimpleName() + "_lazyOnceLoad");
	}

	/**
	 * 在Fragment可见的时候  每次都调用，例如可见-不可见-可见的时候也调用
	 */
	protected void loadOnVisible() {
		Logi(getClass().getSimpleName() + "_loadOnVisible");
	}

	/**
	 * 页面从后台到可见的时候调用
	 */
	protected void loadOnResume() {
		Logi(getClass().getSimpleName() + "_loadOnResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks that a pause happened so the next onResume calls loadOnResume.
		isOnPause = true;
		Logi(getClass().getSimpleName() + "_onPause");
		// Umeng page end and start are paired by class name with onResume.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first onResume after creation sees false here and skips loadOnResume.
		if (isOnPause) {
			isOnPause = false;
			loadOnResume();
		}
		Logi(getClass().getSimpleName() + "_onResume");
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Logi(getClass().getSimpleName() + "_onDestroy");
		if (requestManager != null) {
			// Pauses Glide loads for this fragment only if getRequestManager ever created the
			// manager.
			requestManager.pauseRequests();
		}
	}
	/*******************************************Toast************************************************/

	public void showToast(String string) {
		// mContext is set in onCreate, so toasts need the fragment to be created.
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resourceId) {
		Toast.makeText(mContext, mActivity.getResources().getString(resourceId), Toast.LENGTH_SHORT).show();
	}

	/*******************************************Handler************************************************/
	/**
	 * 处理 由 Handler 产生的消息，页面仍有效时才调用
	 * 子类可重写此方法
	 *
	 * @param msg msg
	 */
	protected void doMessage(Message msg) {

	}

	private void getResponse(Message message) {
		// Drops the message once the host is gone or leaving, so doMessage never touches a dead
		// activity; Activity.isDestroyed exists only from API 17, hence the version check.
		if (mActivity == null || mContext == null) return;
		if (isDetached() || isRemoving() || mActivity.isFinishing()) return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (mActivity.isDestroyed()) return;
		}
		doMessage(message);
	}

	/*******************************************控件************************************************/
	protected void initEvent() {

	}
	/*******************************************String************************************************/

	public String getStr(int strId) {
		return getResources().getString(strId);
	}

	/**
	 * Example: a resource "%1$d items" with argument 3 gives "3 items".
	 */
	protected String getStrFormat(int resId, Object... formatArgs) {
		return String.format(getStr(resId), formatArgs);
	}

	protected int getColorByRes(int colorId) {
		return ContextCompat.getColor(mContext, colorId);
	}

	protected Drawable getDrawableById(int id) {
		return ContextCompat.getDrawable(mContext, id);
	}

	/*******************************************弹出框************************************************/

	/**
	 * 单个按钮
	 */
	protected void alert(String str, String strForBtn) {
		// A single positive button whose action only dismisses the dialog.
		new AlertDialog.Builder(mContext).setMessage(str).setPositiveButton(strForBtn, (dialog, which) -> {
            dialog.dismiss();
        }).create().show();
	}

	/**
	 * 单个按钮
	 */
	protected void alert(int resId) {
		// Resolves to alert(String), which uses the confirm string as the button label.
		alert(getStr(resId));
	}

	/**
	 * 单个按钮
	 */
	protected void alert(String str) {
		alert(str, getStr(R.string.confirm));
	}

	/**
	 * 两个按钮
	 *
	 * @param strId           内容
	 * @param confirmListener 确定按钮事件
	 */
	private void alert(int strId, DialogInterface.OnClickListener confirmListener) {
		alert(getStr(strId), confirmListener);
	}

	/**
	 * 两个按钮
	 *
	 * @param str             内容
	 * @param confirmListener 确定按钮事件
	 */
	protected void alert(String str, DialogInterface.OnClickListener confirmListener) {
		// The button label defaults to the confirm string resource.
		alert(str, getStr(R.string.confirm), confirmListener);
	}

	/**
	 * 两个按钮
	 *
	 * @param resId    显示消息
	 * @param cancel   取消
	 * @param confirm  确定
	 */
	protected void alert(int resId, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener confirm) {
		// The caller supplies both listeners, so neither button dismisses explicitly here.
		new AlertDialog.Builder(mContext).setMessage(resId)
				.setNegativeButton(R.string.cancel, cancel)
				.setPositiveButton(R.string.confirm, confirm).create().show();
	}

	/**
	 * 两个按钮
	 *
	 * @param str  显示消息
	 * @param confirmTxt  确定按钮文字
	 * @param confirmListener 确定按钮事件
	 */
	protected void alert(String str, String confirmTxt, DialogInterface.OnClickListener confirmListener) {
		new AlertDialog.Builder(mContext).setMessage(str)
				.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
				.setPositiveButton(confirmTxt, confirmListener).create().show();
	}

	/**
	 * 两个按钮
	 *
	 * @param title 标题
	 * @param content 内容
	 * @param confirmTxt 确定按钮文字
	 * @param confirmListener 确定按钮事件
	 */
	protected void alert(String title,String content,String confirmTxt, DialogInterface.OnClickListener confirmListener) {
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(content)
				.setNegativeButton(R.string.cancel, (dia, which) -> {
                    dia.dismiss();
                })
				.setPositiveButton(confirmTxt, confirmListener)
				.create();
		// AlertDialog.getButton returns null until the dialog is shown, so the color is applied
		// after show().
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getColorByRes(R.color.hint_text_color));
	}

	/*******************************************其他************************************************/

	/**
	 * 友盟统计事件
	 */
	protected void UmengStatistics(ClickEnum ce) {
		// A null event is ignored.
		if (ce != null) {
			MobclickAgent.onEvent(mActivity, ce.getId());
		}
	}

	protected void openH5Act(String url) {
		openH5Act(url,false);
	}

	protected void openH5Act(String url,boolean shareAble) {
		// An empty or null url opens nothing.
		if (TextUtils.isEmpty(url)) return;
		Intent intent = new Intent(mActivity,WebViewActivity.class);
		intent.putExtra("shareAble", shareAble);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	protected void glidePic(String url, ImageView imgView) {
		// The discover drawable serves as both the placeholder and the error image.
		glidePic(url,R.drawable.discover,imgView);
	}

	protected  void glidePicSource(String urlPath,ImageView imgView) {
		// submit() loads the bitmap without a view target, and post puts each image update on
		// imgView's UI thread; returning false lets Glide finish the request as usual.
		getRequestManager().asBitmap().load(urlPath).listener(new RequestListener<Bitmap>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean firstResource) {
				// On failure the view gets the small default holder image.
				imgView.post(() -> imgView.setImageResource(R.drawable.iv_holder_small_default));
				return false;
			}

			@Override
			public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean firstResource) {
				imgView.post(() -> imgView.setImageBitmap(resource));
				return false;
			}
		}).submit();
	}

	protected Bitmap getBitmapFromUrl(String path) {
		// The path is decoded as a local file; it returns null for an empty path or when decoding
		// fails.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 2 halves each side, e.g. 1000x800 becomes 500x400, a quarter of the
		// pixels.
		opt.inSampleSize = 2;
		return BitmapFactory.decodeFile(path,opt);
	}

	protected void glidePic(String url,int resId, ImageView imgView) {
		// The same resource is the placeholder and the error image.
		RequestOptions mRequestOptions = new RequestOptions()
				.placeholder(resId)
				.error(resId);
		getRequestManager().load(url).apply(mRequestOptions).into(imgView);
	}

	/**
	 * 隐藏软键盘
	 *
	 * @param v 当前获取焦点的控件 防止所属Window为空
	 */
	protected void closeSoftInput(View v) {
		// The window token comes from v, so v must be attached to a window.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏软键盘
		}
	}

	/**
	 * 弹出软键盘
	 *
	 * @param v 当前获取焦点的控件 防止所属Window为空
	 */
	protected void openSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_FORCED asks for the keyboard even without an explicit user request.
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED); //强制弹出
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes this fragment as the PermissionCallbacks receiver; subclasses override the empty
		// granted and denied hooks below.
		PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionDenied(int requestCode, List<String> perms) {

	}

	protected void openVideoDetailAct(String videoId) {
		// An empty id opens nothing.
		if (TextUtils.isEmpty(videoId)) return;
		Intent intent = new Intent(mContext, VideoDetailActivity.class);
		intent.putExtra("videoId", videoId);
		startActivity(intent);
	}

	//打开股票信息页面
	protected void openStockInfoAct(String stockCode, String stockName) {
		// Only the code is required; the name may be empty.
		if (TextUtils.isEmpty(stockCode)) return;
		Intent intent = new Intent(mContext, StockInfoActivity.class);
		intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
		intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
		startActivity(intent);
	}

	protected int getPx(int dp) {
		return Utils.dip2px(dp);
	}

	public void Logi(String msg) {
		Log.i("====", msg);
	}

	protected void openAct(Class<?> actClass) {
		// Starts from the activity, not the fragment, so mActivity must be set.
		mActivity.startActivity(new Intent(mActivity,actClass));
	}

	protected void openAct(Intent intent) {
		mActivity.startActivity(intent);
	}

	protected void openAct(Class<?> actClass,String key,String value) {
		Intent intent = new Intent(mActivity,actClass);
		intent.putExtra(key, value);
		mActivity.startActivity(intent);
	}

	protected void openLoginAct() {
		openAct(LoginActivity.class);
	}

	/**
	 * 带引流来源打开快速登录页面
	 * @param cte  引流来源枚举
	 */
	protected void openLoginActWithRefer(QuickLoginRefer cte) {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		// cte must not be null; its description travels under KEY_QUICK_LOGIN_REFER.
		intent.putExtra(CowboyTransDocument.KEY_QUICK_LOGIN_REFER, cte.getDesc());
		openAct(intent);
	}
}
