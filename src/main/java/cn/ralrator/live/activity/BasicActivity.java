/*
 * Gives every screen of the app a shared base: it locks portrait orientation, caches the display
 * size and density in CowboySetting, reports page enter and quit to the analytics agents on resume
 * and pause, and ties a lazily created Glide RequestManager to the activity lifecycle. A static
 * MyHandler with a weak reference passes each message first to the subclass hook doMessage. Once a
 * payment dialog has stored an order id, it also passes each message to the order flow. In that
 * flow, a confirmed success dialog queries the order result, a saved real name queries it again,
 * and a good order reply calls the upDateIndex hook. The rest are thin helpers for toasts, alert
 * dialogs, navigation intents, image loading, the soft keyboard and permission callbacks.
 */
package cn.ralrator.live.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.PayOrderResultAsyncTask;
import cn.ralrator.live.asyncTask.SaveNameAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.constant.PageStatisticsHashMap;
import cn.ralrator.live.customview.dialog.CustomInPutDialog;
import cn.ralrator.live.customview.dialog.CustomSuccessDialog;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.LiveNoticeModel;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must let onCreate run through super, because the handler and the cached display
 * values used across this class are set up there.
 */
abstract public class BasicActivity extends AppCompatActivity implements PermissionUtils.PermissionCallbacks{
    /**
     * Passed to PermissionUtils.onPermissionsPermanentlyDenied, so a subclass that looks for the
     * reply to that prompt has to match the value 96.
     */
    private final int PERMANENTLY_DENIED_REQUEST_CODE = 96;
    /**
     * Created in onCreate and handed to the async tasks in getOrderResult and saveName, so their
     * replies come back through MyHandler.handleMessage; it stays null until onCreate has run.
     */
    public MyHandler handler;
    /**
     * Cached by getEmptyView, so every call returns the same inflated view.
     */
    private View emptyView;
    /**
     * Null until getRequestManager is first called, which is why onResume, onPause and onDestroy
     * each check for null before using it.
     */
    private RequestManager requestManager;
    /**
     * JSON form of the launching intent's extras, sent with every pageEnter and pageQuit; it stays
     * null when the intent carries no extras.
     */
    private String mParam;
    private String mPageDesc;
    private CustomSuccessDialog customSuccessDialog;//成功支付提示框
    private CustomInPutDialog customInPutDialog;//录入真实姓名提示框
    /**
     * Set by showSuccessDialog and showInputDialog and not cleared anywhere in this class, so once
     * set, every later handler message is also routed through dealWithData.
     */
    private String freeOrderId;//订单号

    /**
     * Static and holding only a weak reference, so messages still queued do not keep a finished
     * activity in memory.
     */
    public static class MyHandler extends Handler {
        WeakReference<AppCompatActivity> weakReference;

        /**
         * Private, so only BasicActivity builds it, always passing itself; that is what makes the
         * cast in handleMessage hold.
         */
        private MyHandler(AppCompatActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reference is typed as AppCompatActivity, but the only constructor call passes a
            // BasicActivity, so the cast succeeds while the referent is alive.
            BasicActivity activity = (BasicActivity) weakReference.get();
            // Drops the message when the activity has been collected, is finishing, or is
            // destroyed; isDestroyed exists only from API 17, so older devices rely on isFinishing
            // alone.
            if (null == activity || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                return;
            }
            // The subclass sees every message first, including payment replies, before
            // dealWithData handles those replies.
            activity.doMessage(msg);
            if (!TextUtils.isEmpty(activity.freeOrderId)) {
                activity.dealWithData(msg);
            }
        }
    }

    /**
     * Hook for subclasses; the default ignores the message. It runs on the thread whose looper the
     * handler was created on, which is the thread running onCreate.
     */
    protected void doMessage(Message msg) {

    }

    /**
     * 当创建新的Activity时
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces portrait for every subclass, so the width and height cached by readDisplayInfo
        // always come from the portrait layout.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Display values are read before anything else in the subclass can use
        // CowboySetting.DISPLAY_WIDTH or DISPLAY_HEIGHT.
        CowboySharedPreferences preferences = CowboySharedPreferences.getInstance(this);
        // 显示界面参数配置
        this.readDisplayInfo(preferences);

        // onDestroy calls this handler without a null check, so a subclass that skips
        // super.onCreate would fail there.
        handler = new MyHandler(this);

        //友盟统计参数初始化
        PageStatisticsHashMap psh = new PageStatisticsHashMap();
        mPageDesc = psh.getDescByClassName(this.getClass().getSimpleName());
        // Every extra is copied into a map and turned into JSON; for example, extras holding
        // roomId "12" give mParam {"roomId":"12"}. A null or empty bundle leaves mParam null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Map<String, Object> paramMap = new HashMap<>();
            for (String key : extras.keySet()) {
                paramMap.put(key, extras.get(key));
            }

            if (!paramMap.isEmpty()) {
                mParam = new Gson().toJson(paramMap);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only image loads that onPause paused; before the first image load there is no
        // manager to resume.
        if (null != requestManager && requestManager.isPaused()) {
            requestManager.resumeRequests();
        }

        //友盟统计
        MobclickAgent.onResume(this);
        // Page name is the subclass's simple class name, so each subclass is reported on its own;
        // onPause sends the matching pageQuit.
        CowboyAgent.pageEnter(this.getClass().getSimpleName(), mParam);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses Glide loads while the screen is not in front, so hidden screens do not keep
        // fetching images.
        if (null != requestManager && !requestManager.isPaused()) {
            requestManager.pauseRequests();
        }

        //友盟统计
        MobclickAgent.onPause(this);
        CowboyAgent.pageQuit(this.getClass().getSimpleName(), mParam);
    }

    @Override
    protected void onDestroy() {
        // Passing null clears every pending message and callback, so task replies that arrive
        // after destruction are never handled.
        handler.removeCallbacksAndMessages(null);
        if (null != requestManager) {
            // Stops and clears the Glide requests made through this manager, as the
            // getRequestManager comment requires.
            requestManager.onDestroy();
        }
        super.onDestroy();
    }

    protected View getEmptyView() {
        if (null == emptyView) {
            // Inflated with a null parent, so the root's XML layout params are not applied; since
            // the same view is reused, it can sit in only one parent at a time.
            View v = getLayoutInflater().inflate(R.layout.layout_no_data, null);
            TextView tvNoData = v.findViewById(R.id.noDataPromptMessage);
            tvNoData.setText(R.string.noData);
            emptyView = v;
        }
        return emptyView;
    }

    /**
     * 获取RequestManager实例。<br>
     * 可以对RequestManager进行暂停和恢复操作<br>
     * 在{@link Activity#onDestroy()}中调用{@link RequestManager#onDestroy()}方法<br>
     * 不然会有内存泄漏
     */
    protected RequestManager getRequestManager() {
        if (null == requestManager) {
            // Glide.with on the activity binds the manager to this activity's lifecycle.
            requestManager = Glide.with(this);
        }
        return requestManager;
    }

    /**
     * 显示Toast<br>
     * 该方法显示Toast做了判断,内容为空时不显示
     *
     * @param message 需要显示的内容
     */
    public void showToast(String message) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(message)) return;
        // Web pages call this from their bridge thread; the toast is shown on the UI thread.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * 显示Toast<br>
     * 该方法显示Toast做了判断,内容为空时不显示
     *
     * @param message 需要显示的内容(资源文件id)
     */
    protected void showToast(int message) {
        // Resolves the resource first, then applies the same empty check before reusing the String
        // overload and its UI-thread posting.
        String str = getStr(message);
        if (TextUtils.isEmpty(str)) return;
        showToast(str);
    }

    /**
     * 打开指定界面
     *
     * @param act 需要打开的界面
     */
    protected void openAct(Class<?> act) {
        startActivity(new Intent(this, act));
    }

    /**
     * 打开指定界面,并传一个参数
     *
     * @param act         需要打开的界面
     * @param key         打开界面的参数key
     * @param transParams 打开界面的参数value
     */
    protected void openAct(Class<?> act, String key, String transParams) {
        Intent intent = new Intent(this, act);
        intent.putExtra(key, transParams);
        startActivity(intent);
    }

    /**
     * 打开指定界面
     */
    protected void openAct(Intent intent) {
        startActivity(intent);
    }

    /**
     * 打开指定界面,并传递过去界面的名字
     *
     * @param titleName 需要传递过去的界面名字
     * @param act       需要打开的界面
     */
    protected void openActWithTitle(String titleName, Class<?> act) {
        // A null or empty title opens the screen with no "titleName" extra at all, rather than
        // with an empty one.
        if (TextUtils.isEmpty(titleName)) {
            openAct(act);
        } else {
            Intent intent = new Intent(this, act);
            intent.putExtra("titleName", titleName);
            openAct(intent);
        }
    }


    /**
     * 获取资源文件内容
     */
    public String getStr(int strId) {
        return getResources().getString(strId);
    }

    protected String getStrFormat(int formatResId, Object... formatArgs) {
        // Formats with the default locale, using the string resource as the pattern.
        return String.format(getStr(formatResId), formatArgs);
    }

    protected int getColorByRes(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    protected ColorStateList getColorStateListByRes(int colorId) {
        return ContextCompat.getColorStateList(this, colorId);
    }

    /**
     * 获取资源文件图片
     */
    public Drawable getDrawableById(int drawableId) {
        return ContextCompat.getDrawable(this, drawableId);
    }


    /*****************************************
     * 稍微封装一下{@link AlertDialog}
     ******************************************/

    /**
     * 显示警告框<br>
     * 只有确定按钮，不带确定按钮的监听
     *
     * @param message   警告框内容
     * @param posStrRes 确定按钮的文字
     */
    protected void alert(String message, String posStrRes) {
        // Shows only a positive button, which just dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(posStrRes, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * 显示警告框<br>
     * 只有确定按钮，不带确定按钮的监听
     *
     * @param messageId 警告框内容
     */
    protected void alert(int messageId) {
        // Resolves the text, then falls through to the overload that labels the button with
        // R.string.confirm.
        alert(getStr(messageId));
    }

    /**
     * 显示警告框<br>
     * 只有确定按钮，不带确定按钮的监听
     *
     * @param message 警告框内容
     */
    protected void alert(String message) {
        alert(message, getStr(R.string.confirm));
    }

    /**
     * 显示警告框<br>
     * 有确定和取消按钮,需要自己在listener中处理取消和确定时候的业务
     *
     * @param messageId 警告框内容
     */
    protected void alert(int messageId, DialogInterface.OnClickListener listener) {
        // The single listener becomes the positive handler; the cancel button added further down
        // the chain only dismisses.
        alert(getStr(messageId), listener);
    }

    /**
     * 显示警告框<br>
     * 有确定和取消按钮,需要自己在listener中处理取消和确定时候的业务
     *
     * @param message 警告框内容
     */
    protected void alert(String message, DialogInterface.OnClickListener listener) {
        alert(message, getStr(R.string.confirm), listener);
    }

    /**
     * 显示警告框<br>
     * 有确定和取消按钮,需要自己在listener中处理取消和确定时候的业务<br>
     * 确定按钮的文字为R.string.confirm
     *
     * @param messageId 警告框内容
     */
    protected void alert(int messageId, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener positiveListener) {
        // Both buttons use fixed resource labels; either listener may be null, in which case that
        // button just closes the dialog.
        new AlertDialog.Builder(this).setMessage(messageId).setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.confirm, positiveListener).create().show();
    }

    /**
     * 显示警告框<br>
     * 有确定和取消按钮，需要自己在listener中处理取消和确定时候的业务<br>
     * 确定按钮的显示可以自定义
     *
     * @param message   警告框内容
     * @param posStrRes 确定按钮的文字
     */
    protected void alert(String message, String posStrRes, final DialogInterface.OnClickListener listener) {
        // The negative button always dismisses, and only the positive button runs the caller's
        // listener.
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(posStrRes, listener).create().show();
    }

    /**
     * 显示警告框<br>
     * 有确定和取消按钮，需要自己在listener中处理取消和确定时候的业务<br>
     * 确定按钮的显示可以自定义
     *
     * @param message   警告框内容
     * @param posStrRes 确定按钮的文字
     */
    protected void alert(String message, String posStrRes, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(posStrRes, positiveListener).create().show();
    }

    public void alert(String title, String message, String posStrRes, final DialogInterface.OnClickListener listener) {
        // Same as the three-text overload plus a title; the cancel button only dismisses.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(posStrRes, listener).create();
        dialog.show();
        // getButton returns the button only after show(), so the cancel text color has to be set
        // after the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColorByRes(R.color.hint_text_color));
    }

    /**
     * 自定义UM统计,只登记计数事件 <br>
     * 在需要显示界面的Activity中重写{@link #onResume()}，调用{@link MobclickAgent#onResume(Context)}方法
     * 重写{@link #onPause()}，调用{@link MobclickAgent#onPause(Context)}方法
     *
     * @param eventId 统计后台注册的事件ID
     */
    protected void UmengStatistics(String eventId) {
        // Null or empty event ids are not sent.
        if (TextUtils.isEmpty(eventId)) return;
        MobclickAgent.onEvent(this, eventId);
    }

    /**
     * 自定义UM统计,只登记计数事件<br>
     * 在需要显示界面的Activity中重写{@link #onResume()}，调用{@link MobclickAgent#onResume(Context)}方法
     * 重写{@link #onPause()}，调用{@link MobclickAgent#onPause(Context)}方法
     *
     * @param clickEnum 点击事件常量
     */
    protected void UmengStatistics(ClickEnum clickEnum) {
        if (clickEnum == null) return;
        // The enum's id is the event id sent; a null enum sends nothing.
        MobclickAgent.onEvent(this, clickEnum.getId());
    }

    /**
     * 跳转到登录界面
     */
    public void openLoginAct() {
        openAct(LoginActivity.class);
    }

    protected void openLoginActWithRefer(QuickLoginRefer refer) {
        Intent intent = new Intent(this, LoginActivity.class);
        // The refer's description goes to LoginActivity under KEY_QUICK_LOGIN_REFER; refer must
        // not be null.
        intent.putExtra(CowboyTransDocument.KEY_QUICK_LOGIN_REFER, refer.getDesc());
        openAct(intent);
    }

    /**
     * 跳转到指定界面，要打开的界面必须登录才能查看
     *
     * @param act 要打开的界面
     */
    protected void openActIfLogin(Class<?> act) {
        // Reads the static login flag at call time and opens LoginActivity, without any refer
        // extra, when the user is not logged in.
        openAct(CowboySetting.IS_LOGIN ? act : LoginActivity.class);
    }

    protected void openActIfLoginWithRefer(Class<?> act, QuickLoginRefer refer) {
        // Same check as openActIfLogin, but the login screen receives the refer description.
        if (CowboySetting.IS_LOGIN) {
            openAct(act);
        } else {
            this.openLoginActWithRefer(refer);
        }
    }

    protected void openH5Act(String url) {
        // Opens the web page without a share button.
        openH5Act(url, false);
    }

    protected void openH5Act(String url, boolean shareAble) {
        // An empty url opens nothing.
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("shareAble" , shareAble);//是否有分享按钮
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 使用Glide加载图片
     *
     * @param PicUrl
     * @param ivIcon
     */
    protected void glidePic(final String PicUrl, final ImageView ivIcon) {
        // Uses R.drawable.discover both while loading and when the load fails.
        glidePic(PicUrl, R.drawable.discover, ivIcon);
    }

    /**
     * 使用Glide加载图片
     *
     * @param PicUrl
     * @param ivIcon
     */
    protected void glidePicNoHolder(final String PicUrl, final ImageView ivIcon) {
        // Unlike glidePic, it sets no placeholder or error image and does not check the activity
        // state.
        getRequestManager().load(PicUrl).into(ivIcon);
    }

    /**
     * 使用Glide加载图片
     *
     * @param picUrl  图片Url链接或者路径
     * @param ivIcon  加载图片的控件
     */
    protected void glidePic(final String picUrl, final int defIcon, final ImageView ivIcon) {
        // Both branches build the same options; the version split exists only because isDestroyed
        // is available from API 17, so a load is skipped once the activity is finishing or
        // destroyed.
        if (Build.VERSION.SDK_INT >= 17) {
            if (!isDestroyed() && !isFinishing()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(defIcon).error(defIcon);
                getRequestManager().load(picUrl).apply(options).into(ivIcon);
            }
        } else {
            if (!isFinishing()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(defIcon).error(defIcon);
                getRequestManager().load(picUrl).apply(options).into(ivIcon);
            }
        }
    }

    protected Bitmap getBitmapFromUrl(String path) {
        if (TextUtils.isEmpty(path)) return null;
        // Treats the argument as a local file path; decodeFile returns null when the file cannot
        // be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 跳转Activity并携带数据返回值
     *
     * @param activityClass Activity类名
     * @param extras        携带的数据
     * @param requestCode   返回值
     */
    public void startActivityForResult(Class<?> activityClass, Bundle extras, int requestCode) {
        Intent i = new Intent();
        i.setClass(this, activityClass);
        // Extras are copied only when given; the result comes back through onActivityResult with
        // requestCode.
        if (extras != null) {
            i.putExtras(extras);
        }
        startActivityForResult(i, requestCode);
    }

    /**
     * 关闭软键盘
     *
     * @param view
     */
    protected void closeSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hides the keyboard for the window the given view belongs to, so the view must be
            // attached to this activity's window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     *
     * @param view
     */
    protected void openSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 打开或者关闭软键盘
     */
    protected void toggleSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Shows the keyboard if hidden and hides it if shown.
            manager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    //<-----------------------权限请求------------------------>
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the callback target, so the results come back through
        // onPermissionGranted and onPermissionDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // A denial is only acted on when at least one permission was permanently denied; ordinary
        // denials are left to subclasses that override this method.
        if (PermissionUtils.somePermissionsPermanentlyDenied(this, perms)) {
            PermissionUtils.onPermissionsPermanentlyDenied(this,
                    getStr(R.string.permissions_must),
                    getStr(R.string.permissions_request),
                    getStr(android.R.string.ok),
                    getStr(android.R.string.cancel),
                    PERMANENTLY_DENIED_REQUEST_CODE);
        }
    }

    public void Logi(String string) {
        // Null or empty text is replaced so Log.i always gets a non-empty message; every line is
        // logged under the tag "====".
        string = TextUtils.isEmpty(string) ? "content is null" : string;
        Log.i("====", string);
    }

    /**
     * 推送通知栏跳转
     *
     * @param liveNoticeModel
     */
    protected void startDesignatedActivity(LiveNoticeModel liveNoticeModel) {
        if (liveNoticeModel == null) return;
        // A null model is ignored; otherwise the redirect info decides which screen JumpEnum
        // opens.
        JumpEnum.INSTANCE.skipActivity(liveNoticeModel.getRedirectInfo() , this , false);
    }

    protected void openVideoDetailAct(String videoId) {
        // An empty id opens nothing; the id travels under the "videoId" key.
        if (TextUtils.isEmpty(videoId)) return;

        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        startActivity(intent);
    }

    public void openStockInfoAct(String stockCode , String stockName) {
        // Only the code is required; stockName is passed on even when it is null or empty.
        if (TextUtils.isEmpty(stockCode)) return;

        Intent intent = new Intent(this, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE , stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME , stockName);
        startActivity(intent);
    }

    public void openLiveAct(String roomId) {
        // An empty room id opens nothing.
        if (TextUtils.isEmpty(roomId)) return;

        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("roomId", roomId);
        startActivity(intent);
    }

    protected int getPx(int dip){
        // Converts through Utils.dip2px, not through this activity's own resources.
        return Utils.dip2px(dip);
    }

    /**
     * 设置标签指示器线条宽度
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at fields declared in the runtime class itself, so a
            // tabs instance whose class does not declare "mTabStrip" leaves the tabs unchanged.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            // The field holds the LinearLayout that contains the tab views; any failure to read it
            // ends the method with no change.
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (llTab == null) {
            return;
        }

        // Converts with the system display metrics and truncates; for example, 10 dip at density
        // 3.0 gives 30 px.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the margins alone set the inset of each tab.
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip equally among the tabs, and the margins
            // then shrink each tab inside its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    /**
     * 视图左右抖动动画
     */
    protected void animShockHorizontal(View view) {
        //动画
        //水平方向左右抖动,幅度是20
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 20, -20, 20, -20, 0);
        // Moves through 20, -20, 20, -20 and ends at 0 within 200 ms, so the view comes back to
        // its place.
        animator.setDuration(200);
        animator.start();// 开始
    }

    protected void keepScreenOn(boolean on) {
        if (on) {
            // The flag only keeps the screen on while this window is visible; passing false
            // removes it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    /**
     * 读取屏幕分辨率
     */
    private void readDisplayInfo(CowboySharedPreferences preferences) {
        // Runs only while a static dimension is still zero, so it does real work once per process;
        // each value found in preferences is reused, and a stored zero counts as missing.
        if (CowboySetting.DISPLAY_WIDTH == 0 || CowboySetting.DISPLAY_HEIGHT == 0) {

            float displayMetricsDensity = preferences.getFloat("displayMetricsDensity");
            if (displayMetricsDensity != 0) {
                CowboySetting.DISPLAY_METRICS_DENSITY = preferences.getFloat("displayMetricsDensity");
            } else {
                // A missing value is read from the live display metrics and saved; for example, no
                // stored width on a 1080-pixel-wide screen sets DISPLAY_WIDTH to 1080 and stores
                // 1080.
                CowboySetting.DISPLAY_METRICS_DENSITY = getResources().getDisplayMetrics().density;// 屏幕密度（0.75 / 1.0 / 1.5）
                preferences.putFloat("displayMetricsDensity", CowboySetting.DISPLAY_METRICS_DENSITY);
            }

            int displayWidthPixels = preferences.getInt("displayWidthPixels");
            if (displayWidthPixels != 0) {
                CowboySetting.DISPLAY_WIDTH = preferences.getInt("displayWidthPixels");
            } else {
                CowboySetting.DISPLAY_WIDTH = getResources().getDisplayMetrics().widthPixels;// 屏幕宽度（像素）
                preferences.putInt("displayWidthPixels", CowboySetting.DISPLAY_WIDTH);
            }

            int displayHeightPixels = preferences.getInt("displayHeightPixels");
            if (displayHeightPixels != 0) {
                CowboySetting.DISPLAY_HEIGHT = preferences.getInt("displayHeightPixels");
            } else {
                CowboySetting.DISPLAY_HEIGHT = getResources().getDisplayMetrics().heightPixels;// 屏幕高度（像素）
                preferences.putInt("displayHeightPixels", CowboySetting.DISPLAY_HEIGHT);
            }
        }
    }
    /**
     * 判断指定的Activity 是否被启动
     */
    public boolean isActivityLaunched(@NonNull Context context, Class<?> targetActivity) {
        Intent intent = new Intent(context, targetActivity);
        // A class with no matching activity in the package cannot resolve, so the method returns
        // false at once.
        ComponentName component = intent.resolveActivity(context.getPackageManager());

        if (component != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                // Checks at most 10 running tasks and only their base activity, so the target
                // counts as launched only when it is at the root of one of those tasks.
                List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(10);
                if (taskInfos != null) {
                    //遍历当前正在运行所有的Activity，获取其baseActivity，与component比较
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                        if (taskInfo.baseActivity.equals(component)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 显示购买结果的弹出框
     */
    protected void showSuccessDialog(String message , String orderId) {
        // The order id is stored even when a dialog is already open; in that case the open dialog
        // keeps its first message and the order id its listener captured.
        freeOrderId = orderId;
        if (customSuccessDialog == null) {
            customSuccessDialog = new CustomSuccessDialog(this);
            // Confirming closes the dialog, then queries the order result with the id captured
            // when the dialog was created.
            customSuccessDialog.setOnBookingListener(v -> {
                dismissSuccessDialog();
                getOrderResult(orderId);
            });
            customSuccessDialog.initDialog(message, orderId, false);
            customSuccessDialog.showDialog();
        }
    }

    /**
     * 关闭购买结果的弹出框
     */
    protected void dismissSuccessDialog() {
        if (customSuccessDialog != null) {
            customSuccessDialog.closeDialog();
            // Setting the field to null lets the next showSuccessDialog call build a new dialog.
            customSuccessDialog = null;
        }
    }

    /**
     * 显示输入真实姓名的弹出框
     */
    protected void showInputDialog(String message , String orderId) {
        // Same rule as the success dialog: the id is always stored, but a dialog is built only
        // when none is open.
        freeOrderId = orderId;
        if (customInPutDialog == null) {
            customInPutDialog = new CustomInPutDialog (this);
            // The entered name goes straight to saveName; the dialog stays open until the save
            // reply arrives in dealWithSaveNameResponse.
            customInPutDialog.setOnBookingListener(realName -> saveName(realName));
            //初始化提示框的信息
            customInPutDialog.initDialog(message, 0, "", "", false);
            //显示提示框
            customInPutDialog.showDialog();
        }
    }

    /**
     * 关闭录入名字的弹出框
     */
    protected void dismissInputDialog() {
        if (customInPutDialog != null) {
            customInPutDialog.closeDialog();
            // Cleared so a later showInputDialog builds a new dialog.
            customInPutDialog = null;
        }
    }

    /**
     * 获取下单的结果
     */
    private void getOrderResult(String orderId) {
        PayOrderResultAsyncTask mPayOrderResultAsyncTask = new PayOrderResultAsyncTask();
        // The reply is posted to handler with SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY; it reaches
        // dealWithData because the order id was set when the dialog opened.
        mPayOrderResultAsyncTask.setHandler(handler);
        mPayOrderResultAsyncTask.setOrderId(orderId);
        mPayOrderResultAsyncTask.setHandlerKey(CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY);
        mPayOrderResultAsyncTask.setUrl("https://m.stocklive.example/indexproduct/native/update/order/status");
        mPayOrderResultAsyncTask.execute();
    }
    /**
     * 保存用户名
     */
    private void saveName(String realName) {
        SaveNameAsyncTask mSaveNameAsyncTask = new SaveNameAsyncTask();
        // Unlike getOrderResult, no handler key is set here; dealWithData only acts on a reply
        // whose what equals SAVE_NAME_URL_HANDLER_KEY.
        mSaveNameAsyncTask.setHandler(handler);
        mSaveNameAsyncTask.setRealName(realName);
        mSaveNameAsyncTask.execute();
    }
    /**
     * 处理返回的数据
     */
    private void dealWithData(Message msg) {
        Bundle bundle = msg.getData();
        // Only the status string "10000" goes further; a missing status or any other value, and
        // any other what, is ignored.
        String code = bundle.getString("status");
        if ("10000".equals(code)) {
            if (CowboyHandlerKey.SIMPLE_ZERO_ORDER_LOOK_HANDLER_KEY == msg.what) {//获取下单的结果
                dealWithOrderResultResponse(bundle);
            } else if (CowboyHandlerKey.SAVE_NAME_URL_HANDLER_KEY == msg.what){//保存名字
                dealWithSaveNameResponse(bundle);
            }
        }
    }
    /**
     * 本地保存用户名的结果
     */
    private void dealWithSaveNameResponse(Bundle bundle) {
        // A non-null response closes the name dialog and then queries the order using the id
        // stored in freeOrderId, so the chain runs: name saved, order queried, upDateIndex.
        Response mResponse = bundle.getParcelable("response");
        if (mResponse != null) {
            //关闭提示框
            dismissInputDialog();
            //继续获取下单结果
            getOrderResult(freeOrderId);
        }
    }
    /**
     * 获取下单的结果
     */
    private void dealWithOrderResultResponse(Bundle bundle) {
        Response mResponse = bundle.getParcelable("response");
        // A non-null response triggers the subclass refresh; a null response is silently ignored.
        if (mResponse != null) {
            upDateIndex();
        }
    }
    /**
     * 成功下单，刷新界面
     */
    protected void upDateIndex() {

    }
}
