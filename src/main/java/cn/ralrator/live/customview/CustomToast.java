/*
 * Shows a short toast in the middle of the screen using a view inflated from a custom layout; each
 * showToast call builds a new Toast.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.ralrator.live.R;

/**
 * 居中显示的“设置成功”提示（图标 + 文字）。
 */
public class CustomToast {

    private final Context mContext;

    public CustomToast(Context context) {
        // The application context is kept when there is one, so this object does not keep an
        // Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void showToast() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
