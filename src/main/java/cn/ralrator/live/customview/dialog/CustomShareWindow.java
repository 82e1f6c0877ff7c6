/*
 * Shows a bottom popup that previews a screenshot bitmap and offers four actions: sharing to
 * WeChat chat, sharing to WeChat Moments, sharing to QQ, or saving the image to external storage.
 * setWindowData must run before showWindow. It builds the popup, wires every button to onClick,
 * and starts a BitmapAsyncTask whose result comes back through handler as the two byte arrays the
 * WeChat shares use. While the popup shows, the host activity window is dimmed to half alpha.
 * Every dismissal restores full alpha and drops the popup reference, so a new setWindowData call
 * is needed before the next show.
 */
package cn.ralrator.live.customview.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 截图分享弹框
 */
public class CustomShareWindow implements View.OnClickListener {

    private PopupWindow mPopwindow;
    private Activity context;
    private ShareUtils shareUtils;
    /**
     * WeChat payloads filled in by handler. They stay null until the async task posts its message,
     * then are passed as they are to shareWX.
     */
    private byte[] bitmapQuality;
    private byte[] thumbData;
    /**
     * Kept for the QQ share and the save action, which use the original bitmap rather than the
     * processed bytes.
     */
    private Bitmap bitmap;
    /**
     * Loading indicator covering the preview until the processed bytes arrive.
     */
    private LoadingView mlvScreenShot;

    public CustomShareWindow(Activity context) {
        this.context = context;
        this.shareUtils = ShareUtils.getInstance(context);
    }

    public void setWindowData(Bitmap bitmap){
        this.bitmap = bitmap;
        Rect visibleFrame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        View vPopWindow = LayoutInflater.from(context).inflate(R.layout.item_stock_screenshot_share, null, false);
        // Full width and content height; showWindow anchors it to the bottom of the screen.
        mPopwindow = new PopupWindow(vPopWindow, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setFocusable(true);
        mPopwindow.setAnimationStyle(R.style.pop_select_anim);
        // Also fires for outside taps and back presses, because the popup is focusable and
        // outside-touchable, so those dismissals also restore the activity's alpha.
        mPopwindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1.f);
            mPopwindow = null;
        });

        this.mlvScreenShot = vPopWindow.findViewById(R.id.lvScreenShot);
        ImageView ivCancel = vPopWindow.findViewById(R.id.btn_img_share_cancel);
        ivCancel.setOnClickListener(this);

        // 微信
        TextView btnWeixin = vPopWindow.findViewById(R.id.btn_share_wechat);
        // Both checks run once per setWindowData call, so installing a client while the popup is
        // open does not enable its buttons.
        boolean isWXInstall = Utils.isWeixinAvilible(context);
        boolean isQQInstall = Utils.isQQClientAvailable(context);
        btnWeixin.setEnabled(isWXInstall);
        btnWeixin.setClickable(isWXInstall);
        btnWeixin.setOnClickListener(this);
        // 朋友圈
        TextView btnWXCircle = vPopWindow.findViewById(R.id.btn_share_wxcircle);
        btnWXCircle.setEnabled(isWXInstall);
        btnWXCircle.setClickable(isWXInstall);
        btnWXCircle.setOnClickListener(this);
        // qq
        TextView btnQQ = vPopWindow.findViewById(R.id.btn_share_qq);
        btnQQ.setEnabled(isQQInstall);
        btnQQ.setClickable(isQQInstall);
        btnQQ.setOnClickListener(this);
        // 下载
        TextView btnImgDownload = vPopWindow.findViewById(R.id.btn_share_download);
        btnImgDownload.setOnClickListener(this);
        ImageView ivShare = vPopWindow.findViewById(R.id.iv_share);
        ivShare.setImageBitmap(bitmap);
        // Processing starts after the listeners are set, so the buttons are already clickable
        // before the bytes exist.
        dealBitmap(bitmap);
    }


    public void dismissWindow() {
        if (null != mPopwindow && mPopwindow.isShowing()) {
            setBackgroundAlpha(1.f);
            mPopwindow.dismiss();
            mPopwindow = null;
        }
    }

    public void showWindow(View view) {
        // Does nothing if setWindowData was never called or the popup was dismissed, because both
        // leave mPopwindow null.
        if (null != mPopwindow && !mPopwindow.isShowing()) {
            setBackgroundAlpha(0.5f);
            mPopwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return null != mPopwindow && mPopwindow.isShowing();
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
        // The alpha applies to the whole activity window: 0.5 while the popup shows and 1 after it
        // closes.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void onClick(View view) {
        // Read once for every click. Its result gates the share and save actions but not the
        // cancel button.
        boolean isClickOK = ClickUtils.isClickOk();
        switch (view.getId()) {
            case R.id.btn_img_share_cancel:
                dismissWindow();
                break;
            case R.id.btn_share_wechat:
                if (isClickOK) {
                    // The first argument is 1 for the chat button and 2 for the Moments button;
                    // both send the processed bytes rather than the bitmap.
                    shareUtils.shareWX(1, bitmapQuality, thumbData);
                    dismissWindow();
                }
                break;
            case R.id.btn_share_wxcircle:
                if (isClickOK) {
                    shareUtils.shareWX(2, bitmapQuality, thumbData);
                    dismissWindow();
                }
                break;
            case R.id.btn_share_qq:
                if (isClickOK) {
                    shareUtils.shareQQ(context, bitmap);
                    dismissWindow();
                }
                break;
            case R.id.btn_share_download:
                if (isClickOK) {
                    Toast.makeText(context, "保存中...", Toast.LENGTH_SHORT).show();
                    // Saving runs on the click thread. On failure the popup stays open so the user
                    // can try again.
                    boolean isSaveBitmapSuccess = BitmapUtils.saveBitmapToExternalStorage(context, bitmap);
                    if (isSaveBitmapSuccess) {
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        dismissWindow();
                    } else {
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object, and its messages run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Only this key is handled and other messages are ignored. The bundle keys read
                // below must match the ones the async task writes.
                case CowboyHandlerKey.SHARE_BITMAP_HANDLER_KEY:
                    mlvScreenShot.setVisibility(View.INVISIBLE);
                    // 微信
                    bitmapQuality = bundle.getByteArray("bitmapQuality");
                    // 微信缩略图
                    thumbData = bundle.getByteArray("thumbData");
                    break;
            }
        }

    };

    private void dealBitmap(Bitmap bitmap) {
        BitmapAsyncTask bitmapDealAsyncTask = new BitmapAsyncTask();
        bitmapDealAsyncTask.setBitmap(bitmap);
        bitmapDealAsyncTask.setHandler(handler);
        bitmapDealAsyncTask.execute();
    }

}
