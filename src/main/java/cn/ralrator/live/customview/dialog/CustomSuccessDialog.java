/*
 * Shows an agreement dialog that cannot be cancelled, with a checkbox and two protocol links built
 * from a product code. initDialog builds the dialog once and later calls return early, so the
 * product code, order id and isClose from the first call stay in effect. Confirm passes the stored
 * order id to the listener only when the checkbox is checked. Close dismisses the dialog and, if
 * asked, finishes the activity.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.ralrator.live.R;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.ClickUtils;

/**
 * 协议确认弹出框
 */
public class CustomSuccessDialog implements View.OnClickListener {

    private Activity activity;
    private AlertDialog popupWindow;
    private CheckBox checkboxPay;
    private TextView btn_confirm;
    private ImageView btn_close;
    private OnBookingListener listener;
    private BBCodeRule bbCodeRule;
    /**
     * When true, the close button also finishes the host activity.
     */
    private boolean isClose;
    private String orderId = "";

    public CustomSuccessDialog(Activity activity) {
        this.activity = activity;
        bbCodeRule = new BBCodeRule(activity);
    }

    public void initDialog(String productCode, String orderId, boolean isClose) {
        // Guards against rebuilding; the existing dialog and its fields are kept as they are.
        if (popupWindow != null) {
            return;
        }
        this.isClose = isClose;
        this.orderId = orderId;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_success_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);


        checkboxPay = view.findViewById(R.id.checkboxPay);
        TextView txt_tip_service = view.findViewById(R.id.txt_tip_service);

        String serviceProtocolUrl = "https://m.service.example/user/setting/protocol/service/view?dataId=" + productCode + "&productType=IDX";
        String riskProtocolUrl = "https://m.service.example/user/setting/protocol/risk/view?dataId=" + productCode + "&productType=IDX";
        // The text mixes plain text with segments delimited by "<!" and "!>" whose fields are
        // split by "|". BBCodeMatcher then applies them to the view. Each protocol segment carries
        // its label string and its URL.
        txt_tip_service.setText("同意<!12|" + activity.getString(R.string.serviceProtocol) + "|" + serviceProtocolUrl + "!>" + "<!31|和|#666666!>" + "<!12|" + activity.getString(R.string.riskProtocol) + "|" + riskProtocolUrl + "!>");
        bbCodeRule.BBCodeMatcher(txt_tip_service);

        builder.setView(view);
        popupWindow = builder.create();
        popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With both flags off, only the close button or a closeDialog call can dismiss the dialog.
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setCancelable(false);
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
        int id = view.getId();
        if (id == R.id.btn_close) {
            if(ClickUtils.isClickOk()){
                closeDialog();
                if (isClose) {
                    activity.finish();
                }
            }
        } else if (id == R.id.btn_confirm) {
            // Checked before the click throttle, so every tap while unchecked shows the hint.
            if (!checkboxPay.isChecked()) {
                Toast.makeText(activity, R.string.please_read_agree_simple, Toast.LENGTH_SHORT).show();

                return;
            }
            if (ClickUtils.isClickOk()) {
                // The dialog stays open here; closing it after success is left to the listener.
                listener.onBookingSuccess(orderId);
            }
        }
    }

    public interface OnBookingListener {
        void onBookingSuccess(String orderId);
    }

    public void setOnBookingListener(OnBookingListener listener) {
        this.listener = listener;
    }
}
