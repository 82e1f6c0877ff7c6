/*
 * Hosts a DSBridge web view that loads the URL from the launching intent and exposes a JsApi
 * object whose methods let the page open native payment, share, login, redirect and preview
 * screens. Login cookies are synced before loads and reloads, and the page is reloaded after
 * payment, token login or a change of VALID_ID seen in onResume. A native bottom comment bar stays
 * hidden until the page calls openBlogCommentDialog; it then lets the user type text, pick emoji
 * pages and attach one photo that is posted as Base64. Several JS calls hand their work to the
 * base-class handler, which delivers it to doMessage. pageUrlList tracks navigation so the back
 * key can step back through pages before the screen closes.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.asyncTask.LoginWithTokenAsyncTask;
import cn.ralrator.live.asyncTask.LowRiskAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.customview.dialog.CustomDialog;
import cn.ralrator.live.customview.dialog.IndexUpgradeWindow;
import cn.ralrator.live.customview.dialog.RiskWindow;
import cn.ralrator.live.customview.permissions.AfterPermissionGranted;
import cn.ralrator.live.holder.FaceViewHolder;
import cn.ralrator.live.model.AppTypeModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.model.WebViewParamModel;
import cn.ralrator.live.pay.PaySimpleActivity;
import cn.ralrator.live.protocol.to.BlogCommentSubmitResponse;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.quotes.indexPromote.IndexUpgradeAsync;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.EmojiFilter;
import cn.ralrator.live.util.ImageUtils;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.StringUtils;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * Acts as click listener for every tappable view and dialog button, page listener for the emoji
 * pager dots, cancel listener that finishes the screen, and TakePhoto result and permission
 * callback for camera capture on Android N and later.
 */
public class WebViewActivity extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener,ViewPager.OnPageChangeListener,
		TakePhoto.TakeResultListener, InvokeListener {
	/**
	 * Start URL from the intent; the error layout's retry reloads this URL rather than the page
	 * that failed.
	 */
	private String url;
	private String title;
	private DWebView webView;
	private LinearLayout layoutError;
	private ProgressBar progressBarTop;
	/**
	 * Sent to PayInfoActivity as the caller's class name.
	 */
	private final String TAG = getClass().getSimpleName();
	/**
	 * Snapshot of CowboySetting.VALID_ID taken at creation; onResume compares against it to detect
	 * a new login and refreshes it when it reloads.
	 */
	private String cookie;
	/**
	 * Request code for the page's file chooser; onActivityResult hands matching results to
	 * whichever of the two upload callbacks is pending.
	 */
	private static final int FILECHOOSER_RESULTCODE = 2888; // 表单的结果回调
	/**
	 * Pending callback from the older openFileChooser path; it is answered once and then set to
	 * null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser; onActivityResultAboveL answers it with the picked
	 * URIs, or reSet answers it with null, then it is cleared.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	private final int CODE_RESULT_CAMERA = 1;
	private final int CODE_RESULT_PHOTO = 2;
	/**
	 * Request code shared by every payment screen; an OK result re-syncs cookies and reloads the
	 * page.
	 */
	private final int REQUEST_CODE_PAY = 4;
	private ImageView shareBt;
	/**
	 * Seeded with the start URL in onCreate, extended by shouldOverrideUrlLoading and popped by
	 * the back key; while it holds more than one entry, back navigates inside the web view instead
	 * of closing.
	 */
	private ArrayList<String> pageUrlList = new ArrayList<String>();
	/**
	 * Rebuilt each time the page asks for the recharge dialog; its buttons report to onClick,
	 * which dismisses it.
	 */
	private Dialog rechargeDialog = null;
	private static final String SHARE_BTN_VISIBILITY = "visibility"; // 分享按钮是否可见
	private String shareTitle; // 分享title
	private String shareContent; // 分享内容
	private String shareMasterHeader; // 分享图片URL
	private int shareType = SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG;
	/**
	 * Starts as the start URL, then is overwritten by the page's share meta after loading or by
	 * shareSet.
	 */
	private String mShareUrl; // 分享URL
	private TextView tvCommentHint; // 底部input点
	private RelativeLayout layoutComment;
	private TextView tvNumber;
	private LinearLayout layoutCommentBar; // 评论按钮栏
	/**
	 * Blog id received from the page with the comment count; while it is empty, statistics report
	 * "0" and the comment list cannot be opened.
	 */
	private String pinglunId; // 评论id
	private String mTreasureId;
	private ImageView ivMenuLeft; // 宝箱设置按钮
	/**
	 * Tag kept on ivFace: TAG_FACE means the face icon shows and the emoji panel is closed,
	 * TAG_TEXT means the emoji panel is open and the icon shows a keyboard.
	 */
	private final String TAG_FACE = "face";
	private final String TAG_TEXT = "text";
	private RelativeLayout layoutCommentEdit; // 底部input输入框
	private EditText etComment; // 评论文本框
	private ViewSwitcher vsFacePhoto; // 表情包图片切换
	private ImageView ivFace; // 表情包
	private ImageView ivUploadPic; // 上传图片
	/**
	 * Non-null while a picture is attached; sending encodes it as Base64, and
	 * resetUploadPicImageView recycles it and sets it back to null.
	 */
	private Bitmap bitmapUpload; // 上传图片的Bitmap
	private CustomViewPager customViewPager;
	private LinearLayout dotLayout;
	/**
	 * Built in initView; its callback starts IndexUpgradeAsync, whose result doMessage handles
	 * under HANDLER_STOCK_INDEX_UPGRADE.
	 */
	private IndexUpgradeWindow indexUpgradeWindow = null;  //大盘升级
	/**
	 * Set to true by the page's needReload call; onResume reloads whenever it is true.
	 */
	private boolean needRelaod = false ;

	/**
	 * Title bar used as the anchor when the index-upgrade window drops down.
	 */
	private LinearLayout rlTitlebar;

	@Override
	public void onClick(View paramView) {
		// Single dispatcher for every view and dialog button that registered this activity as its
		// click listener.
		switch (paramView.getId()) {
		case R.id.dialog_cancel:
			rechargeDialog.dismiss();
			break;
		case R.id.dialog_ok: {
			Intent rechargeIntent = new Intent();
			rechargeIntent.setClass(this, PersonalRechargeActivity.class);
			startActivity(rechargeIntent);
			rechargeDialog.dismiss();
			break;
		}
		case R.id.ic_back:
			etComment.clearFocus();
			// When CowboySetting.isActive is false, MainActivity is started in a cleared new task
			// before this screen finishes.
			if(!CowboySetting.isActive){
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.tvContentWebTitleBar: 
			long clickTime = System.currentTimeMillis();
			// The title's view tag holds the time of the previous tap; taps at 1000 ms and then
			// 1150 ms are 150 ms apart, under 200, so cookies are re-synced and the page reloads,
			// and the tag then becomes 1150.
			if(paramView.getTag() != null){
				long last = (Long) paramView.getTag();
				if(clickTime - last < 200){ // 双击title bar，页面刷新
					Utils.synCookies(this, CowboySetting.VALID_ID);
					Utils.synCookiesForStatistics(this);
					webView.reload();
				}
			}
			paramView.setTag(clickTime);
			break;
		case R.id.share_bt:
			clickShareBtn(); // 分享
			break;
		case R.id.layout_error: // 点击刷新
			// Retry reloads the original start URL after re-syncing cookies and hides the error
			// layout.
			Utils.synCookies(this, CowboySetting.VALID_ID);
			webView.loadUrl(url);
			layoutError.setVisibility(View.GONE);
			break;
		case R.id.layout_comment_hint: // 点击短评栏，弹出输入框
			etComment.requestFocus();
			MobclickAgent.onEvent(this, ClickEnum.blog_comment_input.getId());
			break;
		case R.id.layout_number: //  点击众人短评
			// Without a blog id from the page there is no list to open, so the tap is ignored.
			if (TextUtils.isEmpty(pinglunId)) {
				return;
			}
			MobclickAgent.onEvent(this, ClickEnum.blog_comment_list_see.getId());
			JumpEnum.INSTANCE.goBlogCommentListAct(pinglunId);
			break;
		case R.id.ivMenuLeft: // 宝箱设置按钮
			JumpEnum.INSTANCE.goTreasureUpdateWarningAct(mTreasureId);
			break;
		case R.id.iv_pic: // 上传图片
			ivUploadPicClick();
			break;
		case R.id.iv_face: // 表情包
			ivFaceClick();
			break;
		case R.id.tv_comment_send: // 评论发送
			// The send only proceeds when ClickUtils.isClickOk(2000) allows it, which keeps
			// repeated taps from posting the same comment twice.
			if(ClickUtils.isClickOk(2000)){
				tvSendClick(); // 点击发送按钮
			}
			break;
		case R.id.et_comment: // 点击文本输入框
			ivFace.setTag(TAG_FACE);
			ivFace.setImageResource(R.drawable.btn_face_selector);
			vsFacePhoto.setVisibility(View.GONE);
			break;
		case R.id.tv_photo_chat_fb: // 点击图片上传
			// The album needs READ_EXTERNAL_STORAGE; without it the permission is requested with
			// code 1, the same code that marks launchPhotoAlbum with @AfterPermissionGranted.
			if (PermissionUtils.hasPermissions(WebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				launchPhotoAlbum();
				vsFacePhoto.setVisibility(View.GONE);
			}else{
				PermissionUtils.requestPermissions(this, getStr(R.string.permission_read_storage), 1, Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			break;
		case R.id.tv_camera_chat_fb: // 点击相机上传
			// initCameraUri picks a new target file first; on N and later TakePhoto captures into
			// it and reports back through takeSuccess, while older versions use launchCamera and
			// return through CODE_RESULT_CAMERA.
			initCameraUri();
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){ // 7.0调用系统相机拍照不再允许使用Uri方式
				takePhoto.onPickFromCapture(cameraUri);
			}else{
				launchCamera();
			}
			vsFacePhoto.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Downloads are not stored by the web view; the URL is handed to whatever app handles
	 * ACTION_VIEW for it.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TakePhoto restores its saved state before the activity's own creation runs.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		cookie = CowboySetting.VALID_ID;
		// Intent data must be read before the URL seeds pageUrlList and before initView uses the
		// title.
		getIntentData();
		// Seeding with the start URL gives a size of 1 on the first page, so the back key closes
		// the screen there instead of navigating back.
		pageUrlList.add(url);
		initView();
		setWebView();
		// Cookies are synced before the first load so the initial request carries the current
		// login.
		Utils.synCookies(this, CowboySetting.VALID_ID);
		Utils.synCookiesForStatistics(this);
		webView.loadUrl(url);
	}
	/**
	 * 取出intent传过来的值
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		this.url = intent.getStringExtra("url");
		this.mShareUrl = url;
		this.title = intent.getStringExtra("title");
		// Callers that don't pass "share_type" get the blog share type.
		this.shareType = intent.getIntExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Lets TakePhoto keep its state across recreation, for example while the camera app is in
		// front.
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	/**
	 * 初始化activity的view
	 */
	private void initView() {
		rlTitlebar = (LinearLayout) findViewById(R.id.title);
		progressBarTop = (ProgressBar) findViewById(R.id.progressBar);
		webView = (DWebView) findViewById(R.id.webview);
		// The web view's cache is cleared each time the screen is built.
		webView.clearCache(true);
		// 返回键
		ImageView ivBack = (ImageView) findViewById(R.id.ic_back);
		ivBack.setOnClickListener(this);
		// 宝箱设置按钮和分享按钮
		ivMenuLeft = (ImageView) findViewById(R.id.ivMenuLeft);
		ivMenuLeft.setOnClickListener(this);
		shareBt = (ImageView) findViewById(R.id.share_bt);
		shareBt.setOnClickListener(this);
		layoutError = (LinearLayout) findViewById(R.id.layout_error);
		layoutError.setOnClickListener(this);
		initCommentBar();

		TextView tvContentTitle = (TextView) findViewById(R.id.tvContentWebTitleBar);
		if (!TextUtils.isEmpty(title)) {
			tvContentTitle.setText(title);
		}
		tvContentTitle.setOnClickListener(this);
		// Tapping upgrade in the window runs IndexUpgradeAsync with this activity's handler.
		indexUpgradeWindow = new IndexUpgradeWindow(this,false, () -> new IndexUpgradeAsync(handler).execute());
	}
	/**
	 * 设置webView
	 */
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	private void setWebView() {
		WebSettings settings = webView.getSettings();
		settings.setTextZoom(100);// 设置webview中文字的大小
		// Appends the network state, client version and channel to the default user agent so
		// loaded pages can read them from it.
		settings.setUserAgentString(settings.getUserAgentString() + " NetType/"
				+ MobileUtils.getNetworkState(this) + " cowboy-app-android Version/" + CowboySetting.CLIENT_VERSION
				+ " channel/" + CowboySetting.CHANNEL);
		settings.setSaveFormData(false);
		// 可以与页面的javascript交互
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置滚动条样式
		webView.setScrollbarFadingEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置这个属性可以把html页面的宽度逐步缩放，放到WebView里显示
		webView.getSettings().setUseWideViewPort(true);
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		// 缩放至屏幕的大小
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置应用缓存的最大尺寸
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		// 设置appCache缓存文件路径
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		// 启用或禁用HTML5/W3C AppCache API。
		webView.getSettings().setAppCacheEnabled(true);
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// 让你来获取网页标题，进度条等 负责像javascript的弹框等事件
		webView.setWebChromeClient(new MyWebViewChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
		// Returning true consumes every long press, so the web view shows no long-press menu.
		webView.setOnLongClickListener(v -> true);
		// Registered with a null namespace, so the page calls JsApi methods by their bare names.
		webView.addJavascriptObject(new JsApi(), null);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the pageOff call in onPause; "0" stands in when no blog id has arrived yet.
		CowboyAgent.pageOn("COMMENT_DETAIL", TextUtils.isEmpty(pinglunId)?"0":pinglunId, url, "1");
		// Reloads when the page asked for it, or when a non-empty VALID_ID differs from the
		// snapshot; becoming logged out, with an empty VALID_ID, does not reload.
		if (needRelaod||(!TextUtils.isEmpty(CowboySetting.VALID_ID) && !CowboySetting.VALID_ID.equals(cookie))) {
			// 需要刷新或登陆状态变化时重新加载
			cookie = CowboySetting.VALID_ID;
			Utils.synCookies(this, cookie);
			webView.reload();//刷新界面重新加载
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TakePhoto sees every result first, including its own capture requests.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);// 调用框架裁剪事件通知框架
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result answers pending file callbacks with null so the page's chooser does
		// not stay waiting; a cancelled payment therefore leaves the page without a reload.
		if(resultCode != RESULT_OK) {
			reSet();
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_PAY:
				Utils.synCookies(this, CowboySetting.VALID_ID);
				Utils.synCookiesForStatistics(this);
				webView.reload();
				break;
			case CODE_RESULT_CAMERA:
				// cameraUri already points at the file the camera wrote.
				setPicIntoImageView(cameraUri);
				readPicToBitmap(cameraUri);
				break;
			case CODE_RESULT_PHOTO:
				// The album's content URI replaces cameraUri so the preview screen opened later
				// shows this same picture.
				cameraUri = data.getData();
				setPicIntoImageView(cameraUri);
				readPicToBitmap(cameraUri);
				break;
			case FILECHOOSER_RESULTCODE:
				// A chooser result with no pending callback is ignored.
				if (null == mUploadMessage && null == uploadMessageAboveL) {
					return;
				}

				Uri result = data == null ? null : data.getData();

				// When both callbacks are set, the Lollipop-style one is answered and the legacy
				// one is left as it is.
				if (uploadMessageAboveL != null) {
					onActivityResultAboveL(requestCode, resultCode, data);
				} else if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
				break;
			case CowboyHandlerKey.IMAGE_DETAIL_REQUEST_CODE:
				// 删除图片
				boolean isDelete = data.getBooleanExtra("delete",false);
				if(isDelete){
					resetUploadPicImageView();
				}
				break;
		}
	}
	/**
	 * Answers whichever file callbacks are pending with null and clears them.
	 */
	private void reSet() {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;

		}
		if (uploadMessageAboveL != null) {
			uploadMessageAboveL.onReceiveValue(null);
			uploadMessageAboveL = null;
		}
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		// Only file-chooser results with a pending array callback are handled here.
		if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (data != null) {

				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				// Multi-select results arrive as ClipData, one URI per item.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				// A data string replaces any ClipData array: with three clip items and a data
				// string present, the page receives only one URI.
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		// The callback is always answered, with null when the result wasn't OK or carried no data,
		// and then cleared.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int size = pageUrlList.size();
			if (keyCode == KeyEvent.KEYCODE_BACK && size > 1) { // 返回上一个网页
				webView.goBack();
				pageUrlList.remove(size - 1);
				// The comment bar belongs to the page that opened it, so it is hidden when
				// navigating back.
				if (layoutCommentBar.getVisibility() == View.VISIBLE) {
					layoutCommentBar.setVisibility(View.GONE);
				}
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (CowboySetting.isActive) {
					if (etComment.isFocused()) {
						// First back press closes the emoji pager and resets it to page 0; a later
						// press only clears focus, which restores the hint bar.
						if (ivFace.getTag().equals(TAG_TEXT)) { // 收起表情包
							ivFace.setTag(TAG_FACE);
							ivFace.setImageResource(R.drawable.btn_face_selector);
							customViewPager.setVisibility(View.GONE);
							customViewPager.setCurrentItem(0);
							dotLayout.setVisibility(View.GONE);
						} else {
							etComment.clearFocus();
						}
						return true;
					}
					finish();
				} else {
					// When the app isn't marked active, MainActivity is started in a cleared task
					// so leaving this screen lands on the main screen.
					Intent intent = new Intent(this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page statistic started in onResume with the same blog id or "0".
		if (!TextUtils.isEmpty(pinglunId)) {
			CowboyAgent.pageOff("COMMENT_DETAIL", pinglunId, url, "1");
		} else {
			CowboyAgent.pageOff("COMMENT_DETAIL", "0", url, "1");
		}
	}
	/**
	 * Handles file choosers, console logging and load progress for the page.
	 */
	class MyWebViewChromeClient extends WebChromeClient {
		/**
		 * Older web views call this overload; it offers an image picker with a camera capture
		 * added as an extra choice.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			mUploadMessage = uploadMsg;
			try {
				// The camera target is a timestamped JPEG in a folder under the public Pictures
				// directory, created when missing.
				File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");
				if (!imageStorageDir.exists()) {
					imageStorageDir.mkdirs();
				}
				File file = new File(imageStorageDir + File.separator + "IMG_"
						+ String.valueOf(System.currentTimeMillis())
						+ ".jpg");
				Uri capturedImageUri = Uri.fromFile(file);
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);

				Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
				fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
				fileIntent.setType("image/*");

				Intent chooserIntent = Intent.createChooser(fileIntent, "Image Chooser");
				// 将拍照插入选择列表
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{i});

				startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// Both shorter overloads forward here; acceptType and capture are not used, since
			// images are always requested.
			openFileChooser(uploadMsg, "");
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		/**
		 * 输出新的信息显示控制台
		 *
		 * @param consoleMessage
		 */
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Returning true marks the message as handled after it goes to logcat.
			onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
			return true;
		}
		/**
		 * 显示控制台新的信息
		 *
		 * @param message
		 * @param lineNumber
		 * @param sourceID
		 */
		public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			Log.d("androidruntime", "Show console messages, Used for debugging: " + message);
		}
		@Override
		@SuppressLint("NewApi")
		public boolean onShowFileChooser(
				WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			// A pending legacy callback is answered with null before the newer callback takes
			// over.
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
			}

			uploadMessageAboveL = filePathCallback;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			// Returning true tells the web view this code will answer filePathCallback, which
			// happens in onActivityResult.
			startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
			return true;
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides and the page's getShareInfoByMeta handler is asked for share
			// data.
			if (newProgress == 100) {
				progressBarTop.setVisibility(View.GONE);
				webView.callHandler("getShareInfoByMeta", new OnReturnValue<JSONObject>() {
					@Override
					public void onValue(JSONObject retValue) {
						try {
							// Keys are read in order and a missing one throws; if "shareImg" is
							// absent, the title and description change while the image and share
							// URL keep their earlier values.
							shareTitle = retValue.getString("shareTitle");
							shareContent = retValue.getString("shareDescription");
							shareMasterHeader = retValue.getString("shareImg");
							mShareUrl = retValue.getString("shareUrl");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				progressBarTop.setVisibility(View.VISIBLE);
				progressBarTop.setProgress(newProgress);
			}
		}
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			final String wxPay = "weixin://";
			if (url.startsWith(wxPay) || StringUtils.isOtherSite(view.getUrl(), url)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(android.net.Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}else if(url.startsWith("https://wx.tenpay.com")){ // 调起微信支付
				// The payment page is loaded with an explicit Referer header.
				Map<String,String> extraHeaders=new HashMap<>();
				extraHeaders.put("Referer","https://site.example");
				view.loadUrl(url,extraHeaders);
			} else {
				if (TextUtils.isEmpty(url)) {
					return false;
				}
				// For .html pages the name between the last "/" and the last "." is compared: for
				// a/b/detail.html it is "/detail", and a last entry containing "/detail" is
				// replaced rather than pushed, so reloading the same page does not grow the list.
				if (url.endsWith(".html")) {
					String subStr_1 = "";
					int index0 = url.lastIndexOf("/");
					int index1 = url.lastIndexOf(".");

					if (index1 > index0) {
						subStr_1 = url.substring(index0, index1);
					} else {
						subStr_1 = url.substring(index0);
					}
					int size = pageUrlList.size();
					if (size > 0) {
						String lastUrl = pageUrlList.get(size - 1);
						if (lastUrl.contains(subStr_1)) {
							pageUrlList.set(size - 1, url);
						} else {
							pageUrlList.add(url);
						}
					} else {
						pageUrlList.add(url);
					}
				} else {
					if (url.startsWith("http")) {
						String newUrl ="";
						if(url.startsWith("http://")){
							newUrl = url.substring(4);
						}else{
							newUrl = url.substring(5);
						}
						int size = pageUrlList.size();
						if (size == 0) {
							pageUrlList.add(newUrl);
						} else {
							String lastNumber = pageUrlList.get(size - 1);
							// A URL already contained in the last entry adds nothing.
							if (lastNumber.contains(newUrl)) {
							} else {
								pageUrlList.add(newUrl);
							}
						}
					} else {
						// Any other scheme empties the navigation list and is left to the web view
						// by returning false.
						pageUrlList.clear();
						return false;
					}
				}
				// Returning true after this loadUrl keeps the load inside this view under this
				// code's control.
				view.loadUrl(url);
			}
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			progressBarTop.setVisibility(View.GONE);
			// Shows the tap-to-retry layout, whose click reloads the start URL.
			layoutError.setVisibility(View.VISIBLE);
		}
		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			// 证书校验失败时取消加载
			sslErrorHandler.cancel();
		}
	}
	/**
	 * Methods the page calls through DSBridge, each with the page's argument; where view work is
	 * needed, several post it to handler or webView instead of touching views directly.
	 */
	class JsApi {
		@JavascriptInterface
		public void closeCurrentAndOpenWebView(Object param) {
			WebViewParamModel mWebViewParamModel = getParam(param);
			if (null == mWebViewParamModel) {
				return;
			}
			String url = mWebViewParamModel.getWebUrl();
			String title = mWebViewParamModel.getWebTitle();
			Intent intent = new Intent();
			intent.setClass(WebViewActivity.this, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			startActivity(intent);
			// The new screen is started before this one finishes; the argument passed to
			// finishCurrentActivity is ignored.
			finishCurrentActivity(url);
		}
		/**
		 * 展示支付订单对话框
		 * @param param
		 */
		@JavascriptInterface
		public void openChestPay(Object param) {
			WebViewParamModel mWebViewParamModel = getParam(param);
			if (null == mWebViewParamModel) {
				return;
			}
			String orderId = mWebViewParamModel.getOrderId(); // 订单号
			String userInfoStatus = mWebViewParamModel.getUserInfoStatus();  // 用户信息true/false
			String level = mWebViewParamModel.getLevel();  // -10全款购买
			String productType=mWebViewParamModel.getProductType();

			// "true" means the user's details are on file: level "-10" first fetches risk info via
			// LowRiskAsyncTask, other levels open PayActivity; "false" opens PayInfoActivity; any
			// other status does nothing.
			if("true".equals(userInfoStatus)){  //已有用户信息，直接调起支付页面

				//首先判断是否全款购买 level=-10 增值服务
				if ("-10".equals(level)){
					getDataFromService(productType);
				}else{
					Intent intentPay = new Intent(WebViewActivity.this, PayActivity.class);
					intentPay.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
					startActivityForResult(intentPay, REQUEST_CODE_PAY);
				}

			}else if("false".equals(userInfoStatus)){  //没有用户信息，调起填写用户信息页
				Intent intentInfo = new Intent(WebViewActivity.this, PayInfoActivity.class);
				intentInfo.putExtra("productType", productType);
				intentInfo.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId);
				intentInfo.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG);
				intentInfo.putExtra("url", "");
				startActivityForResult(intentInfo,REQUEST_CODE_PAY);
			}
		}
		@JavascriptInterface
		public void popPurcheseView(Object param) {
			Intent intent = new Intent();
			intent.setClass(WebViewActivity.this, PersonalRechargeActivity.class);
			// NO_HISTORY keeps the recharge screen out of the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		@JavascriptInterface
		public void shareSet(Object param) {
			WebViewParamModel mWebViewParamModel = getParam(param);
			if (null == mWebViewParamModel) {
				return;
			}
			// These values override the meta-derived share data; whichever of this call and the
			// load-complete callback runs later wins.
			shareTitle = mWebViewParamModel.getTitle(); // 分享title
			shareContent = mWebViewParamModel.getDescription(); // 分享内容
			shareMasterHeader = mWebViewParamModel.getHeadImg(); // 分享图片URL
			mShareUrl = mWebViewParamModel.getShareUrl(); // 分享URL
		}
		@JavascriptInterface
		public void clickEvent(Object param) {
			WebViewParamModel mWebViewParamModel = getParam(param);
			if (null == mWebViewParamModel) {
				return;
			}
			String eventId = mWebViewParamModel.getEventId(); //事件ID
			String eventCode = mWebViewParamModel.getEventMessage(); //事件参数信息
			// doMessage sends only the event id to MobclickAgent; the code is checked for
			// emptiness but not sent.
			setClickEvent(eventId, eventCode);
		}
		@JavascriptInterface
		public void localBrowserOpen(Object param) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// The raw argument string is used as the URI for an external viewer.
			Uri content_url = Uri.parse(param.toString());
			intent.setData(content_url);
			startActivity(intent);
		}
		@JavascriptInterface
		public void showNativePhone(Object param) {
			JumpEnum.INSTANCE.goCompanyContactAct();
		}
		/**
		 * BLOG短评
		 * @param param
		 */
		@JavascriptInterface
		public void openBlogCommentDialog(Object param) {
			WebViewParamModel mWebViewParamModel = getParam(param);
			if (null == mWebViewParamModel) {
				return;
			}
			String blogId = mWebViewParamModel.getBlogId();
			String commentNum = mWebViewParamModel.getCommentNum();
			// Shows the comment bar for this blog via the handler; nothing happens if either value
			// is empty.
			updateCommentsNum(blogId, commentNum);
		}
		@JavascriptInterface
		public void showRechargeDialog(Object param) {
			handler.post(() -> rechargeDialog());
		}
		@JavascriptInterface
		public void shareVisibility(Object param) {
			// "0" hides the share button; any other value shows it.
			setShareBtnVisibility(param.toString());
		}
		@JavascriptInterface
		public void showMessageDialog(Object param) {
			showToast(param.toString());
		}
		@JavascriptInterface
		public void showMessageDialogAndRefresh(Object param) {
			showToast(param.toString());
			Utils.synCookies(WebViewActivity.this, CowboySetting.VALID_ID);
			Utils.synCookiesForStatistics(WebViewActivity.this);
			// The reload is posted to the web view, after cookies are synced on the calling
			// thread.
			webView.post(() -> webView.reload());
		}
		@JavascriptInterface
		public void showProgressDialog(Object param) { // 显示进度对话框
			// Only shows the text as a toast; no progress dialog is created.
			showToast(param.toString());
		}
		@JavascriptInterface
		public void finishCurrentActivity(Object param) {
			// The three close calls all finish just this screen.
			finishWebView();
		}
		@JavascriptInterface
		public void closeCurrentWebView(Object param) {
			finishWebView();
		}
		@JavascriptInterface
		public void closeAllWebView(Object param) {
			finishWebView();
		}
		@JavascriptInterface
		public void showChooseOrders(Object param) {
			WebViewParamModel mWebViewParamModel = getParam(param);
			if (null == mWebViewParamModel) {
				return;
			}
			String message = mWebViewParamModel.getMessage(); // 提示信息
			String orderId = mWebViewParamModel.getOrderId(); // 订单ID
			// Both values are captured before posting so the dialog is built through the handler.
			handler.post(() -> chooseOrdersDialog(message, orderId));
		}
		@JavascriptInterface
		public void showMsgAndfinishCurrentActivity(Object param) {
			showToast(param.toString());
			finishWebView();
		}
		@JavascriptInterface
		public void clearBrowseRecordAndLoadUrl(Object param) {
			webView.post(() -> {
				// History is cleared before the new URL loads; pageUrlList is left as it is.
				webView.clearHistory();
				webView.loadUrl(param.toString());
			});
		}
		@JavascriptInterface
		public void clearBrowseRecord(Object param) {
			webView.post(() -> webView.clearHistory());
		}
		@JavascriptInterface
		public void replaceWebView(Object param) {
			WebViewParamModel webViewParamModel = getParam(param);
			if (null == webViewParamModel) {
				return;
			}
			String webUrl = webViewParamModel.getWebUrl();
			Intent intent = new Intent();
			intent.setClass(WebViewActivity.this, DataBankWebViewActivity.class);
			// The URL moves to DataBankWebViewActivity under "databankUrl", and this screen
			// finishes.
			intent.putExtra("databankUrl", webUrl);
			startActivity(intent);
			finish();
		}
		@JavascriptInterface
		public void onWebViewRefresh(Object param) {
			// 由web端调用以通知客户端刷新H5页面
			Utils.synCookies(WebViewActivity.this, CowboySetting.VALID_ID);
			Utils.synCookiesForStatistics(WebViewActivity.this);
			webView.post(() -> webView.reload());
		}
		@JavascriptInterface
		public void shareOpen(Object param) {
			handler.sendEmptyMessage(CowboyHandlerKey.H5_JS_JUMP_SHARE_ACT);
		}
		@JavascriptInterface
		public void openPay(Object param) {
			Intent intent = new Intent(WebViewActivity.this, PaySimpleActivity.class);
			// The raw argument is the order id, and an OK result reloads the page.
			intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, param.toString());
			startActivityForResult(intent, REQUEST_CODE_PAY);
		}
		@JavascriptInterface
		public void showChestSetBtn(Object param){
			// The id is stored before the handler reveals ivMenuLeft, whose click opens the
			// treasure warning screen with it.
			if(!TextUtils.isEmpty(param.toString())){
				mTreasureId = param.toString();
				handler.sendEmptyMessage(CowboyHandlerKey.TREASURE_SHOW_SETTING_ICON);
			}
		}
		/**
		 * 重新指数升级
		 */
		@JavascriptInterface
		public void indexUpgrade(Object param){
			// 切到主线程显示
			handler.post(() -> indexUpgradeWindow.showDropDown(rlTitlebar));
		}
		@JavascriptInterface
		public void exitApp(Object param){
			// RESULT_OK lets the caller know the page asked to exit.
			setResult(RESULT_OK);
			finish();
		}
		@JavascriptInterface
		public void enlargePicture(Object param){
			//查看大图
			ImagePreviewActivity.Companion.start(WebViewActivity.this,param.toString(),null);
		}
		/**
		 * token登录
		 * @param param
		 * @param handler
		 */
		@JavascriptInterface
		public void autoLogin(Object param, final CompletionHandler<String> handler) {
			new LoginWithTokenAsyncTask(WebViewActivity.this.handler,param.toString()).execute();
			// The page is told "1" as soon as the login task starts, not when it finishes; the
			// outcome arrives later as LOGIN_BY_H5_INTERFACE, which toasts, re-syncs cookies and
			// reloads.
			handler.complete("1");
		}
		@JavascriptInterface
		public void autoLogin(Object param) {
			new LoginWithTokenAsyncTask(WebViewActivity.this.handler,param.toString()).execute();
		}
		@JavascriptInterface
		public void needReload(Object param) {
			// 标记页面恢复时刷新
			needRelaod=true;
		}

		/**
		 * 打开新的页面
		 * 1、不需要登录的：直接跳转
		 * 2、需要登录的：
		 * 1)已登录直接跳转
		 * 2)未登录跳转APP登录页面
		 * @param param String的Json
		 */
		@JavascriptInterface
		public void openRedirectPage(Object param) {
			String value = param.toString();
			if (TextUtils.isEmpty(value)) {
				return;
			}
			AppTypeModel appTypeModel = null;
			try {
				// The argument is URL-decoded as UTF-8 before Gson reads it; a decoding failure
				// leaves the model null and the call returns.
				appTypeModel = new Gson().fromJson(URLDecoder.decode(value,"UTF-8"), AppTypeModel.class);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (appTypeModel == null) {
				return;
			}
			RedirectInfo mRedirectInfo = appTypeModel.getRedirectInfo();
			// Pages needing login while VALID_ID is empty go to LoginActivity with the redirect
			// info, to continue after login; otherwise JumpEnum opens the target directly.
			if ("1".equals(appTypeModel.getNeedLogin()) && TextUtils.isEmpty(CowboySetting.VALID_ID)) {
				Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
				intent.putExtra("backToMainActivityAfterLogin", true);
				intent.putExtra("redirectInfo", mRedirectInfo);
				startActivity(intent);
			} else {
				JumpEnum.INSTANCE.skipActivity(mRedirectInfo, WebViewActivity.this, false);
			}
		}
	}
	public void finishWebView() {
		finish();
	}
	/**
	 * 选择订单对话框
	 * @param message
	 * @param orderId
	 */
	private void chooseOrdersDialog(final String message, final String orderId) {
		// Both buttons call page functions with the order id quoted by JSONObject.quote, so an id
		// like 12"3 is sent as "12\"3", a valid JS string.
		new CustomDialog.Builder(this).setTitle(R.string.tip_titile).setMessage(message)
				.setRightButton(R.string.confirm_purchase, (dialog, which) -> {
					dialog.dismiss();
					//确定重新支付
					webView.post(() -> webView.loadUrl("javascript:continuePay(" + JSONObject.quote(orderId) + ");"));
				}).setLeftButton(R.string.cancel_order, (dialog, which) -> {
					dialog.dismiss();
					//取消订单
					webView.post(() -> webView.loadUrl("javascript:orderCancel(" + JSONObject.quote(orderId) + ");"));
				}).setOnCancleListener(dialog -> {
					// Dismissing the dialog without a choice re-syncs cookies and reloads the
					// page.
					dialog.dismiss();
					Utils.synCookies(WebViewActivity.this, CowboySetting.VALID_ID);
					Utils.synCookiesForStatistics(WebViewActivity.this);
					webView.reload();
				})
				.create().show();
	}
	/**
	 * 余额不足弹框
	 */
	private void rechargeDialog() {
		// The layout's cancel and OK buttons route to onClick, which dismisses the dialog or opens
		// recharge.
		rechargeDialog = new Dialog(this, R.style.RechargeDialog);
		rechargeDialog.setContentView(R.layout.recharge_dialog);
		Button cancelButton = (Button) rechargeDialog.findViewById(R.id.dialog_cancel);
		Button okButton = (Button) rechargeDialog.findViewById(R.id.dialog_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		rechargeDialog.show();
	}
	/**
	 * 初始化评论栏view
	 */
	private void initCommentBar() {
		layoutCommentBar = (LinearLayout) findViewById(R.id.layout_comment_bar);
		// Stays hidden until the page sends a blog id and count through openBlogCommentDialog.
		layoutCommentBar.setVisibility(View.GONE); // 默认隐藏
		// 底部评论栏
		{
			layoutComment = (RelativeLayout) findViewById(R.id.layout_comment);
			// 众人短评栏
			LinearLayout layoutNumber = (LinearLayout) findViewById(R.id.layout_number);
			layoutNumber.setOnClickListener(this);
			tvNumber = (TextView) findViewById(R.id.tv_comment_num);
			tvNumber.setVisibility(View.INVISIBLE);
			// 评论提示语
			RelativeLayout layoutCommentHint = (RelativeLayout) findViewById(R.id.layout_comment_hint); // 短评输入框layout
			layoutCommentHint.setOnClickListener(this);
			tvCommentHint = (TextView) findViewById(R.id.tv_comment_hint); // 短评输入框文本
		}
		layoutCommentEdit = (RelativeLayout) findViewById(R.id.layout_comment_edit);
		// 插入图片/插入表情包
		{
			// 表情包
			vsFacePhoto = (ViewSwitcher) findViewById(R.id.vs_input_more);
			// 上传图片
			TextView tvPhotoChatFB = (TextView) findViewById(R.id.tv_photo_chat_fb);
			tvPhotoChatFB.setOnClickListener(this);
			// 拍摄照片
			TextView tvCameraChatFB = (TextView) findViewById(R.id.tv_camera_chat_fb);
			tvCameraChatFB.setOnClickListener(this);
			ivFace = (ImageView) findViewById(R.id.iv_face);
			ivFace.setTag(TAG_FACE);
			ivFace.setOnClickListener(this);
			ivUploadPic = (ImageView) findViewById(R.id.iv_pic);
			ivUploadPic.setOnClickListener(this);
		}
		// 文本输入框
		etComment = (EditText) findViewById(R.id.et_comment);
		etComment.setOnClickListener(this);
		// Focus swaps the hint bar for the edit layout and opens the keyboard; losing focus
		// restores the hint bar through changeInputBarToHold.
		etComment.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {// 获取焦点，编辑框布局显示
				layoutCommentEdit.setVisibility(View.VISIBLE);
				layoutComment.setVisibility(View.GONE);
				openSoftInput(etComment); // 弹出键盘
			} else { // 失去焦点，提示评论栏显示
				changeInputBarToHold();
			}
		});
		// 发表评论
		TextView tvCommentSend = (TextView) findViewById(R.id.tv_comment_send);
		tvCommentSend.setOnClickListener(this);
		// Must run after etComment is assigned, because the emoji adapter inserts into it.
		initFaceView();
	}
	/**
	 * 表情包初始化
	 */
	private void initFaceView() {
		customViewPager = (CustomViewPager) findViewById(R.id.cvp_face_chat_fb);
		customViewPager.addOnPageChangeListener(this);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout); // 点

		// Five emoji pages, each set up by its own page method; the dot for page i is dotLayout's
		// child i.
		List<FaceViewHolder> list = new ArrayList<>();
		FaceViewHolder faceViewHolder1 = new FaceViewHolder(this);
		faceViewHolder1.setPage1FaceTag();
		FaceViewHolder faceViewHolder2 = new FaceViewHolder(this);
		faceViewHolder2.setPage2FaceTag();
		FaceViewHolder faceViewHolder3 = new FaceViewHolder(this);
		faceViewHolder3.setPage3FaceTag();
		FaceViewHolder faceViewHolder4 = new FaceViewHolder(this);
		faceViewHolder4.setPage4FaceTag();
		FaceViewHolder faceViewHolder5 = new FaceViewHolder(this);
		faceViewHolder5.setPage5FaceTag();
		list.add(faceViewHolder1);
		list.add(faceViewHolder2);
		list.add(faceViewHolder3);
		list.add(faceViewHolder4);
		list.add(faceViewHolder5);
		FaceViewPagerAdapter chatFaceViewPagerAdapter = new FaceViewPagerAdapter(list, this);
		chatFaceViewPagerAdapter.setEditText(etComment);
		customViewPager.setAdapter(chatFaceViewPagerAdapter);
		changeFacePointIndex(0);
	}
	/**
	 * 表情包改变分页点
	 * @param index
	 */
	private void changeFacePointIndex(int index) {
		// Disables every dot and then enables the selected one: selecting page 2 leaves only child
		// 2 enabled.
		int pointCounts = dotLayout.getChildCount();
		for (int i = 0; i < pointCounts; i++) {
			dotLayout.getChildAt(i).setEnabled(false);
		}
		dotLayout.getChildAt(index).setEnabled(true);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int postion) {
		changeFacePointIndex(postion);
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}
	/**
	 * 取出H5传过来的接口方法中的JSON参数
	 * @param object
	 * @return WebViewParamModel
	 */
	private WebViewParamModel getParam(Object object) {
		// Returns null for an empty argument so callers can stop early; otherwise Gson maps the
		// JSON onto WebViewParamModel.
		String paramStr = object.toString();
		if (TextUtils.isEmpty(paramStr)) {
			return null;
		}
		return new Gson().fromJson(paramStr, WebViewParamModel.class);
	}

	/**
	 * 更新评论数目
	 * @param blogId
	 * @param commentsNum
	 */
	private void updateCommentsNum(String blogId, String commentsNum) {
		// Both values are needed; the handler then shows the bar and stores the blog id.
		if (TextUtils.isEmpty(blogId) || TextUtils.isEmpty(commentsNum)) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = CowboyHandlerKey.BLOG_COMMENTS_NUMBER_UPDATE;
		Bundle data = new Bundle();
		data.putString("blogId", blogId);
		data.putString("commentsNum", commentsNum);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	/**
	 * 设置友盟统计事件
	 * @param eventId
	 * @param eventCode
	 */
	private void setClickEvent(String eventId, String eventCode) {
		// Both values must be present, although only the id is used when the event is sent.
		if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventCode)) {
			return;
		}
		Bundle data = new Bundle();
		data.putString("id", eventId);
		data.putString("code", eventCode);
		Message msg = handler.obtainMessage();
		msg.what = CowboyHandlerKey.CLICK_EVENT;
		msg.setData(data);
		handler.sendMessage(msg);
	}
	@Override
	protected void doMessage(Message msg) {
		Bundle data = msg.getData();

		if (msg.what == CowboyHandlerKey.CLICK_EVENT) {
			MobclickAgent.onEvent(WebViewActivity.this, data.getString("id"));
		} else if (msg.what == CowboyHandlerKey.WEBVIEW_SHARE_BTN_VISIBILITY) {
			String visibility = data.getString(SHARE_BTN_VISIBILITY);
			// "0" hides the button but keeps its space, as INVISIBLE; any other value, or none,
			// shows it.
			if (!TextUtils.isEmpty(visibility) && "0".equals(visibility)) { // 不可见
				shareBt.setVisibility(View.INVISIBLE);
			} else { // 可见
				shareBt.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == CowboyHandlerKey.BLOG_COMMENTS_NUMBER_UPDATE) { // 动态显示评论栏
			layoutCommentBar.setVisibility(View.VISIBLE);
			pinglunId = data.getString("blogId");
			String commentsNums = data.getString("commentsNum");
			// A count of "0" hides the number, though its text is still set.
			if ("0".equals(commentsNums)) {
				tvNumber.setVisibility(View.INVISIBLE);
			} else {
				tvNumber.setVisibility(View.VISIBLE);
			}
			tvNumber.setText(commentsNums);
		} else if (msg.what == CowboyHandlerKey.LOW_RISK_HANDLER_KEY) { // 增值服务-风险警示
			String status = data.getString("status");
			String statusInfo = data.getString("statusInfo");
			// A null status means the request failed, so a connection error toast is shown.
			if (status == null){
				showToast(R.string.tip_connect_io_exception);
				return;
			}
			LowRiskResponse response = data.getParcelable("response");

			if(response == null){
				return;
			}

			// Only status "10000" counts as success, and the risk window is shown only when both
			// the risk text and the phone number are present.
			if(!"10000".equals(status)){
				showToast(statusInfo);
			}else {
				//增加认购风险提示
				String riskInfo = response.getRiskInfo();
				String mobile = response.getTel();
				if(!TextUtils.isEmpty(riskInfo)&&!TextUtils.isEmpty(mobile)){
					RiskWindow mRiskWindow = new RiskWindow(this);
					mRiskWindow.initPopupWindow(riskInfo, mobile);
					mRiskWindow.showAtLocation(webView);
				}
			}

		} else if (msg.what == CowboyHandlerKey.BLOG_COMMENT_SUBMIT_HANDLER_KEY) { // 评论提交
			String status = data.getString("status");
			String statusInfo = data.getString("statusInfo");
			// "1200" is the success status for a comment post.
			if ("1200".equals(status)) {
				dealWithSubmitCommentResponse(data.getParcelable("response"), statusInfo);
			} else {
				showToast(statusInfo);
			}
		} else if (msg.what == CowboyHandlerKey.LOGIN_BY_H5_INTERFACE) { // token登陆
			showToast(data.getString("statusInfo"));
			Utils.synCookies(WebViewActivity.this, CowboySetting.VALID_ID);
			Utils.synCookiesForStatistics(WebViewActivity.this);
			webView.reload();
		} else if (msg.what == CowboyHandlerKey.H5_JS_JUMP_SHARE_ACT) { // 打开分享

			clickShareBtn(); // 分享

		} else if (msg.what == CowboyHandlerKey.TREASURE_SHOW_SETTING_ICON) { // 宝箱设置显示
			ivMenuLeft.setVisibility(View.VISIBLE);

		}else if(msg.what== CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE){ //股票指数升级关闭pop

			String status = data.getString("status");
			String statusInfo = data.getString("statusInfo");

			// The upgrade window closes only on status "10000"; otherwise the server message is
			// shown.
			if("10000".equals(status)){
				indexUpgradeWindow.dismissWindow();
			}else{
				showToast(statusInfo);
			}
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}
	@Override
	protected void onDestroy() {
		// The view is detached from its parent and emptied before destroy(), and all of this
		// happens before super.onDestroy().
		if (webView != null) {
			// 如果先调用destroy()方法,则会命中if (isDestroyed()) return;这一行代码,需要先onDetachedFromWindow(),再destory()
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}

			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * 修改输入栏为待评论状态
	 */
	private void changeInputBarToHold() {
		// 清除颜色编辑图标样式
		ivFace.setTag(TAG_FACE);
		ivFace.setImageResource(R.drawable.btn_face_selector);
		vsFacePhoto.setVisibility(View.GONE); // 隐藏图片和表情layout
		// 修改输入栏为待评论状态
		layoutCommentEdit.setVisibility(View.GONE);
		layoutComment.setVisibility(View.VISIBLE);
		closeSoftInput(etComment); // 隐藏键盘
		// Unsent text becomes a draft hint: "[草稿]" is 4 characters, so the span over 0 to 4 colors
		// just the bracketed tag and leaves the two spaces and the text uncolored.
		if (!TextUtils.isEmpty(etComment.getText().toString())) {
			SpannableString spanString = new SpannableString("[草稿]  " + etComment.getText().toString());
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e94b4b"));
			spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvCommentHint.setText(spanString);
		} else {
			tvCommentHint.setText(getString(R.string.blog_comment_hint));
		}
	}

	/**
	 * 动态的显示分享按钮
	 * @param visibility
	 */
	private void setShareBtnVisibility(String visibility) {
		// Wrapped in a message so doMessage changes the button, not the calling thread.
		Bundle data = new Bundle();
		data.putString(SHARE_BTN_VISIBILITY, visibility);
		Message msg = handler.obtainMessage();
		msg.what = CowboyHandlerKey.WEBVIEW_SHARE_BTN_VISIBILITY;
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/**
	 * Shared by capture, album results, the preview screen and takeSuccess, so it always names the
	 * currently attached picture.
	 */
	private Uri cameraUri;

	/**
	 * 初始化Uri
	 */
	private void initCameraUri() {
		// Builds a path of the form <external storage>/cowboy/<current millis>.jpg and creates the
		// cowboy folder when it is missing.
		StringBuilder builder = new StringBuilder();
		builder.append(Environment.getExternalStorageDirectory().getPath());
		builder.append("/");
		builder.append("cowboy");
		builder.append("/");
		builder.append(System.currentTimeMillis());
		builder.append(".jpg");
		File file = new File(builder.toString());
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		cameraUri  = Uri.fromFile(file);
	}

	/**
	 * 启动拍照
	 */
	private void launchCamera() {
		Intent intentColor = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentColor.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intentColor.putExtra("return-data", false);
		// With EXTRA_OUTPUT the camera writes the photo to cameraUri, so the result intent's data
		// is not needed.
		intentColor.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		intentColor.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intentColor.putExtra("noFaceDetection", true);
		startActivityForResult(intentColor, CODE_RESULT_CAMERA);
		CowboyAgent.pageOn("SYSTEM_CAMERA", "0", "", "1");
	}

	/**
	 * 启动相册
	 */
	@AfterPermissionGranted(1)
	private void launchPhotoAlbum() {
		Intent intentPhoto = new Intent(Intent.ACTION_GET_CONTENT);
		intentPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intentPhoto.setType("image/*");
		startActivityForResult(intentPhoto, CODE_RESULT_PHOTO);
		CowboyAgent.pageOn("SYSTEM_PHOTO", "0", "", "1");
	}

	/**
	 * 读取图片，得到bitmap
	 * @param uri
	 */
	private void readPicToBitmap(Uri uri){
		// A null URI, such as an empty album result, leaves any earlier picture as it is.
		if(uri == null){
			return;
		}
		String path = ImageUtils.parsePicturePath(this,uri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves each side: a 4000x3000 photo decodes to 2000x1500, a quarter of
		// the pixels.
		options.inSampleSize = 2;
		bitmapUpload = BitmapFactory.decodeFile(path, options);
		// The bitmap is then rotated by the angle ImageUtils.readPictureDegree reports for the
		// file.
		bitmapUpload = ImageUtils.rotateImageView(ImageUtils.readPictureDegree(path), bitmapUpload);
	}
	/**
	 * 上传图片点击
	 */
	private void ivUploadPicClick() {
		// With no picture attached the photo and camera panel (child 1) opens; with one attached,
		// the preview opens and may return "delete".
		if (bitmapUpload == null) {
			closeSoftInput(etComment); // 隐藏键盘
			// 清除颜色编辑图标样式
			ivFace.setTag(TAG_FACE);
			ivFace.setImageResource(R.drawable.btn_face_selector);
			vsFacePhoto.setDisplayedChild(1); // 显示图片布局
			vsFacePhoto.setVisibility(View.VISIBLE); // 显示vs布局
		}else{
			Intent intent = new Intent(this,ImageOptionActivity.class);
			intent.setData(cameraUri);
			startActivityForResult(intent,CowboyHandlerKey.IMAGE_DETAIL_REQUEST_CODE);
		}
	}
	/**
	 * 表情包点击
	 */
	private void ivFaceClick() {
		// Toggles between the emoji panel, child 0 with the keyboard hidden, and the keyboard,
		// keeping the tag and the icon in step.
		if (ivFace.getTag().equals(TAG_FACE)) { // 表情包
			closeSoftInput(etComment); // 隐藏键盘
			vsFacePhoto.setVisibility(View.VISIBLE);
			vsFacePhoto.setDisplayedChild(0); // 显示表情布局
			ivFace.setImageResource(R.drawable.btn_keyboard_selector);
			ivFace.setTag(TAG_TEXT);
		} else { // 键盘
			vsFacePhoto.setVisibility(View.GONE); // 不显示内容
			ivFace.setImageResource(R.drawable.btn_face_selector);
			ivFace.setTag(TAG_FACE);
			openSoftInput(etComment); // 弹出键盘
		}
	}
	/**
	 * 发表评论
	 */
	private void tvSendClick() {
		// Requires login, then text or a picture, and rejects text containing emoji; the post's
		// result comes back as BLOG_COMMENT_SUBMIT_HANDLER_KEY.
		if (!CowboySetting.IS_LOGIN) {
			openLoginActWithRefer(QuickLoginRefer.BLOG_COMMENT_SEND);
		} else {
			String content = etComment.getText().toString();
			if (TextUtils.isEmpty(content)&&bitmapUpload==null) {
				showToast(R.string.content_empty);
			} else if (EmojiFilter.hasEmoji(content)) {
				showToast(R.string.emoji_not_support);
			} else {
				String imageBase64 = ImageUtils.bitmapToBase64(bitmapUpload,200);
				AsyncUtils.INSTANCE.asyncBlogCommentSubmit(handler, pinglunId, content, null, imageBase64, null);
				MobclickAgent.onEvent(WebViewActivity.this, ClickEnum.blog_comment_send.getId());
			}
		}
	}
	/**
	 * 上传图片的加载配置
	 */
	private  RequestOptions options = new RequestOptions().placeholder(R.drawable.comment_upload_pic).error(R.drawable.comment_upload_pic);
	private void setPicIntoImageView(Uri uri){
		String path = ImageUtils.parsePicturePath(this,uri);
		// thumbnail(0.01f) first shows a version at 1% of full size while the full image loads.
		Glide.with(this).load(path).thumbnail(0.01f).apply(options).into(ivUploadPic);
	}
	/**
	 * 重置图片
	 */
	private void resetUploadPicImageView() {
		if (bitmapUpload == null) {
			return;
		}
		ivUploadPic.setImageResource(R.drawable.comment_upload_pic);
		// Recycled and set to null, so later checks treat the comment as having no picture.
		bitmapUpload.recycle();
		bitmapUpload = null;
	}

	private TakePhoto takePhoto;

	/**
	 * Created lazily through TakePhotoInvocationHandler, so its calls go through invoke() for
	 * permission checks first.
	 */
	public TakePhoto  getTakePhoto (){
		if (takePhoto==null)
			takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		return takePhoto;
	}

	private  InvokeParam invokeParam;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The saved invokeParam lets PermissionManager carry on with the TakePhoto call that
		// waited for this answer.
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}
	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		// WAIT means a permission request is pending, so the call is saved for
		// onRequestPermissionsResult.
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}
	@Override
	public void takeSuccess(TResult result) {
		// The result object is not read; the photo is taken from cameraUri, set before capture.
		setPicIntoImageView(cameraUri);
		readPicToBitmap(cameraUri);
	}
	@Override
	public void takeCancel() {

	}
	@Override
	public void takeFail(TResult result, String msg) {

	}
	/**
	 * 处理评论提交
	 * @param response
	 * @param statusInfo
	 */
	private void dealWithSubmitCommentResponse(BlogCommentSubmitResponse response,String statusInfo){
		// A success status with no response body only shows the message.
		if(response == null){
			showToast(statusInfo);
			return;
		}
		// 清除输入框
		resetUploadPicImageView(); // 重置图片
		// The text is cleared before focus is dropped, so changeInputBarToHold shows the default
		// hint instead of a draft.
		etComment.setText("");
		etComment.clearFocus(); // 缩小输入框并隐藏键盘
		// 刷新评论数目

		String commentNum = response.getCommentNum();

		// An empty count hides the number; otherwise the count from the server is shown.
		tvNumber.setVisibility(TextUtils.isEmpty(commentNum)? View.INVISIBLE : View.VISIBLE);
		tvNumber.setText(commentNum);

	}

	/**
	 * 分享数据
	 */
	private void clickShareBtn() {
		// With no share title from the page, the web view's current title is used.
		if(TextUtils.isEmpty(shareTitle)){
			shareTitle = webView.getTitle();
		}
		Intent intent = new Intent(WebViewActivity.this, MyShareActivity.class);
		intent.putExtra("shareUrl", mShareUrl);
		intent.putExtra("shareTitle", shareTitle);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("share_img_url", shareMasterHeader);
		intent.putExtra("share_type", shareType);
		openAct(intent);
		UmengStatistics(ClickEnum.share);
	}

	/**
	 * 调用LowRiskAsyncTask向服务器获取数据
	 */

	private void getDataFromService(String productType) {

		// The task reports to the handler under LOW_RISK_HANDLER_KEY, where the risk window is
		// shown.
		LowRiskAsyncTask mLowRiskAsyncTask = new LowRiskAsyncTask();
		mLowRiskAsyncTask.setHandler(handler);
		mLowRiskAsyncTask.setProductType(productType);
		mLowRiskAsyncTask.execute();

	}


	private void goToProductDetailAct(String activityId) {

		// Opens ScoreProductActivity only for a non-empty activity id.
		if(!TextUtils.isEmpty(activityId)){
			Intent mIntent = new Intent(WebViewActivity.this,ScoreProductActivity.class);
			mIntent.putExtra(CowboyTransDocument.TAG_ACTIVITY_ID, activityId);
			startActivity(mIntent);
		}


	}
}
