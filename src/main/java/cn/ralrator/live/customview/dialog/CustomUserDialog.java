/*
 * Shows a yes/no dialog that cannot be cancelled, with text supplied by the caller. Yes only
 * notifies the listener. No dismisses the dialog and, when isClose is set, finishes the activity.
 * Unlike the success dialog, each initDialog call builds a new dialog and replaces the previous
 * reference.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.ralrator.live.R;
import cn.ralrator.live.util.ClickUtils;

/**
 * 用户确认弹出框
 */
public class CustomUserDialog implements View.OnClickListener {

    private Activity activity;
    private AlertDialog popupWindow;
    private TextView btnUserYes;
    private TextView btnUserNo;
    private OnBookingListener listener;
    /**
     * Read both by the No button and by the dismiss listener set in initDialog.
     */
    private boolean isClose;

    public CustomUserDialog(Activity activity) {
        this.activity = activity;
    }

    public void initDialog(String content, boolean isClose) {
        this.isClose = isClose;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_user_validate, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView userContent = view.findViewById(R.id.userContent);
        userContent.setText(content);
        btnUserNo = view.findViewById(R.id.btnUserNo);
        btnUserNo.setOnClickListener(this);
        btnUserYes = view.findViewById(R.id.btnUserYes);
        btnUserYes.setOnClickListener(this);

        builder.setView(view);
        popupWindow = builder.create();
        popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setCancelable(false);
        // With isClose set, any dismissal finishes the activity, including a closeDialog call the
        // owner makes after Yes.
        if (isClose) {
            popupWindow.setOnDismissListener(dialog -> activity.finish());
        }
    }

    public void showDialog() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.show();
        }
    }

    public void closeDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUserNo:
                if (ClickUtils.isClickOk()) {
                    closeDialog();
                    if (isClose) {
                        activity.finish();
                    }
                }
                break;
            case R.id.btnUserYes:
                if (ClickUtils.isClickOk()) {
                    // The dialog stays open; the listener decides whether to close it.
                    listener.onBookingSuccess();
                }
                break;
            default:
                break;
        }
    }

    public interface OnBookingListener {
        void onBookingSuccess();
    }

    public void setOnBookingListener(OnBookingListener listener) {
        this.listener = listener;
    }
}
