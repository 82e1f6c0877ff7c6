/*
 * Wraps an AlertDialog that shows a message with two buttons, cancel and submit, tied to one order
 * id. initDialog must run before showDialog, and setOnBookingListener must run before a button is
 * tapped. The dialog ignores back presses and outside touches, so it stays open until closeDialog
 * is called. A tap passes the stored order id to the listener only when ClickUtils.isClickOk()
 * allows it, and the dialog does not close itself on a tap.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.ralrator.live.R;
import cn.ralrator.live.util.ClickUtils;

public class CustomOrderDialog implements View.OnClickListener{
    private AlertDialog popupWindow;
    private TextView btnOrderNo,btnOrderYes;
    private OnBookingListener listener;
    /**
     * Starts empty and is replaced on each initDialog call; both callbacks report this value.
     */
    private String orderId = "";
    private Activity activity;
    public CustomOrderDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new dialog and replaces the previous one. A dialog already showing is not
     * dismissed by this call.
     */
    public void initDialog(String content,String orderId) {
        this.orderId = orderId;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_order_validate, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView tvContent = view.findViewById(R.id.orderContent);
        tvContent.setText(content);

        btnOrderNo = view.findViewById(R.id.btnOrderNo);
        btnOrderNo.setOnClickListener(this);

        btnOrderYes = view.findViewById(R.id.btnOrderYes);
        btnOrderYes.setOnClickListener(this);

        builder.setView(view);
        popupWindow = builder.create();
        // A transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setCancelable(false);
    }

    /**
     * 开启弹窗
     */
    public void showDialog() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.show();
        }
    }

    public void closeDialog(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            /* 取消 */
            case R.id.btnOrderNo:
                // Repeated taps that ClickUtils.isClickOk() rejects are dropped without any
                // callback.
                if(ClickUtils.isClickOk()){
                    listener.onBookingCancel(orderId);
                }
                break;
            /* 提交 */
            case R.id.btnOrderYes:
                if(ClickUtils.isClickOk()){
                    listener.onBookingSuccess(orderId);
                }
                break;
        }
    }

    public interface OnBookingListener{
        void onBookingCancel(String orderId);
        void onBookingSuccess(String orderId);
    }

    public void setOnBookingListener(OnBookingListener listener){
        this.listener = listener;
    }
}
