/*
 * Fixes every dialog built through it to the device-default light alert theme, so callers pass
 * only a Context.
 */
package cn.ralrator.live.customview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用里统一使用的提示框 Builder（系统 AlertDialog，浅色对话框主题）。
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }
}
