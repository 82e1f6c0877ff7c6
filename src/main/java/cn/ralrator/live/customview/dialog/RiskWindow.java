/*
 * Shows a full-window risk notice popup with a title, optional body text, a give-up button and a
 * customer service phone line. Callers build it with an Activity, may call setBasicData and
 * setListener, then call initPopupWindow to build the views and showAtLocation to display it. The
 * instance is the click listener for the outer area, the button and the phone line, and onClick
 * picks the action by view id. Every dismissal, whatever its cause, reaches the optional listener
 * through the PopupWindow's dismiss callback.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.util.BBCodeRule;

public class RiskWindow implements View.OnClickListener{
    private PopupWindow popupWindow;
    private Activity context;
    private String buttonDesc;
    private String title;
    private String phone;
    private OnDismissListener listener;
    private BBCodeRule bbCodeRule;


    public RiskWindow(Activity context) {
        this.context = context;
        bbCodeRule = new BBCodeRule(context);
    }

    /**
     * initPopupWindow is the only reader of these values, so call this before it. A null or empty
     * value falls back to the default note string or the default give-up string.
     */
    public void setBasicData(String title,String buttonDesc){
        this.title = title;
        this.buttonDesc = buttonDesc;
    }

    /**
     * Builds the PopupWindow but does not show it. When str is empty, the content view keeps the
     * layout's own text; otherwise str is set and then run through BBCodeMatcher. phoneNumber is
     * kept for a later tap on the service line.
     */
    public void initPopupWindow(String str,String phoneNumber) {
        phone = phoneNumber;
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_promote_realname, null, false);
        LinearLayout outView = layout.findViewById(R.id.layoutOutRiskWindow);
        outView.setOnClickListener(this);

        TextView riskInfoTv = layout.findViewById(R.id.tv_promote);
        riskInfoTv.setText(TextUtils.isEmpty(title) ? context.getString(R.string.risk_info_note) : title);

        TextView giveUpBtn = layout.findViewById(R.id.btnCancel);
        giveUpBtn.setText(TextUtils.isEmpty(buttonDesc) ? context.getString(R.string.giveUpBook) : buttonDesc);
        giveUpBtn.setOnClickListener(this);

        context.getResources().getString(R.string.risk_info_cell);
        TextView riskInfoCell = layout.findViewById(R.id.tv_promote_cell);
        // The number sits inside a markup tag, and BBCodeMatcher is called on this view only after
        // the text has been set.
        riskInfoCell.setText("如有问题,请联系客服:<!31|"+ phone +"|#1A5C8F!>");
        bbCodeRule.BBCodeMatcher(riskInfoCell);
        riskInfoCell.setOnClickListener(this);
        // MATCH_PARENT on both sides makes the popup fill the window, so a tap on
        // layoutOutRiskWindow, outside the card, closes it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        popupWindow.setAnimationStyle(R.style.AnimWindowChangeFade);
        TextView textView = layout.findViewById(R.id.tv_promote_content);
        if(!TextUtils.isEmpty(str)){
            textView.setText(str);
            bbCodeRule.BBCodeMatcher(textView);
        }
        // The lambda reads listener at dismiss time, so setListener works whether it is called
        // before or after this method.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null){
                listener.onDismiss();
            }
        });
    }

    /**
     * initPopupWindow must run first; popupWindow stays null until then.
     */
    public void showAtLocation(View contentView){
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCancel || id == R.id.layoutOutRiskWindow){
            dismissPopupWindow();
        }else if (id == R.id.tv_promote_cell){
            // callTel may already have dismissed the popup after starting the call, and
            // dismissPopupWindow checks isShowing first. When dialing was skipped, this call still
            // closes the popup.
            callTel(phone);
            dismissPopupWindow();
        }
    }

    /**
     * 拨打电话（直接拨打电话）
     *
     */
    public void callTel(String phoneNum) {
        // An empty number does nothing. Without CALL_PHONE permission the method returns without
        // dialing and without dismissing.
        if (!TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
            popupWindow.dismiss();
        }
    }

    private void dismissPopupWindow(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
