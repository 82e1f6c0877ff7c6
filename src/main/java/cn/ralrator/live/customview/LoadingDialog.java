/*
 * Dialog that shows the loading layout with LoadingDialogStyle and centers its window. The window
 * is checked for null before its gravity is set.
 */
package cn.ralrator.live.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cn.ralrator.live.R;

/**
 * 请求进行中时显示的转圈对话框（透明背景，居中）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }
}
