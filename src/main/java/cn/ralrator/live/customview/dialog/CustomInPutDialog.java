/*
 * Shows an input dialog that the user cannot cancel, which collects a name before a booking and
 * shows protocol links. When the price is zero it also shows an agreement checkbox. initDialog
 * must run before showDialog, closeDialog or onClick do anything useful, since it inflates the
 * view, finds the widgets and builds the AlertDialog. Confirm checks the agreement when the price
 * is zero, checks the trimmed name and passes it to the OnBookingListener. The dialog stays open
 * after confirm, so closing it is left to the caller. Close dismisses the dialog and, when isClose
 * was set, also finishes the activity.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.ralrator.live.R;
import cn.ralrator.live.util.BBCodeRule;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.Utils;

public class CustomInPutDialog implements View.OnClickListener {

    private ImageView btn_close;
    private TextView btn_confirm;
    private EditText et_pay_name;
    private CheckBox checkboxPay;
    private OnBookingListener listener;

    /**
     * When true, the close button also finishes the host activity.
     */
    private boolean isClose;

    private AlertDialog popupWindow;
    private Activity activity;
    private int price;
    private BBCodeRule bbCodeRule;

    public CustomInPutDialog(Activity activity) {
        super();
        this.activity = activity;
        this.bbCodeRule = new BBCodeRule(activity);
    }

    public void initDialog(String productId, int price, String interval, String intervalUnit, boolean isClose) {
        this.price = price;
        this.isClose = isClose;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_input_name, null);
        AlertDialog.Builder alteBuilder = new AlertDialog.Builder(activity);
        et_pay_name = (EditText) view.findViewById(R.id.et_pay_name);
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        checkboxPay = view.findViewById(R.id.checkboxPay);
        LinearLayout llInputNotePay = view.findViewById(R.id.llInputNotePay);
        // The agreement row appears only when the price is 0; any other price hides it and skips
        // the checkbox check on confirm.
        llInputNotePay.setVisibility(price == 0 ? View.VISIBLE : View.GONE);
        TextView tvInputNote = view.findViewById(R.id.tvInputNote);
        tvInputNote.setText(price == 0 ? activity.getString(R.string.inputNote) : activity.getString(R.string.inputNoteNon));
        TextView btnProtocol = view.findViewById(R.id.btnProtocol);
        // Both protocol links carry the product id, and the service link also carries interval and
        // intervalUnit as query values.
        String serviceUrl = "https://m.app.example/user/setting/protocol/service/view?dataId=" + productId + "&productType=IDX&interval=" + interval + "&intervalUnit=" + intervalUnit;
        String riskUrl = "https://m.app.example/user/setting/protocol/risk/view?dataId=" + productId + "&productType=IDX";
        // Built in the markup format that BBCodeRule handles; BBCodeMatcher is applied after
        // setText, to the view that holds this text.
        String message = "同意<!12|" + activity.getString(R.string.serviceProtocol) + "|" + serviceUrl + "!><!31|和|#666666!>" +
                "<!12|" + activity.getString(R.string.riskProtocol) + "|" + riskUrl + "!>";
        btnProtocol.setText(message);
        bbCodeRule.BBCodeMatcher(btnProtocol);

        alteBuilder.setView(view);
        popupWindow = alteBuilder.create();
        // A transparent window background means only the layout's own drawing shows.
        popupWindow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Neither an outside touch nor the back key closes the dialog; only the close button or
        // closeDialog does.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:// 确定
                // ClickUtils.isClickOk gates rapid repeat taps, and a rejected tap does nothing.
                if (ClickUtils.isClickOk()) {
                    if (price == 0 && !checkboxPay.isChecked()) {
                        Toast.makeText(activity, R.string.please_read_agree_simple, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String name = et_pay_name.getText().toString().trim();
                    // A valid name is only passed to the listener; this code does not dismiss the
                    // dialog.
                    if (isValid(name)) {
                        listener.onBookingSuccess(name);
                    }
                }
                break;
            case R.id.btn_close://取消支付
                if (ClickUtils.isClickOk()) {
                    closeDialog();
                    if (isClose) {
                        activity.finish();
                    }
                }
                break;
        }
    }

    /**
     * Accepts 2 to 6 characters, each of which must pass Utils.isChinese; a 3-character name
     * containing one Latin letter fails at that letter. An empty name gets its own message, while
     * length errors and character errors share one message.
     */
    private boolean isValid(String name) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, R.string.inputNotice, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (name.length() < 2 || name.length() > 6) {
            Toast.makeText(activity, R.string.inputLengthNotice, Toast.LENGTH_SHORT).show();
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (Utils.isChinese(name.charAt(i))) {
                continue;
            } else {
                Toast.makeText(activity, R.string.inputLengthNotice, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void setOnBookingListener(OnBookingListener listener) {
        this.listener = listener;
    }

    public interface OnBookingListener {
        void onBookingSuccess(String name);
    }

}
