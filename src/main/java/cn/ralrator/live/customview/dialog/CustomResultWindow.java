/*
 * Shows a risk assessment result in a centered popup: an image and label picked from a level code,
 * the risk text, and an agreement line with a checkbox. Confirm reports item 0 to the
 * OnClickItemListener only when the box is ticked; otherwise a toast asks the user to accept the
 * notice. Cancel closes the popup. While the popup is shown the activity window is dimmed to 0.5,
 * and any dismissal restores it and calls OnDismissWindow. setWindowData must run before
 * showWindow. The popup is kept after a dismiss, so it can be shown again.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.R;
import cn.ralrator.live.listener.OnClickItemListener;
import cn.ralrator.live.model.RisksModel;
import cn.ralrator.live.protocol.to.RiskResponse;
import cn.ralrator.live.util.BBCodeRule;

public class CustomResultWindow {
    private Activity context;
    private PopupWindow mPopWindow;
    private int width = 0;
    private OnDismissWindow onDismissWindow;
    private OnClickItemListener onClickItemListener;
    private TextView tv_risk_result;
    private ImageView iv_risk_result;
    private TextView aggreement_tv;
    private String assessmentResultUrl;
    private BBCodeRule bbCodeRule;
    private CheckBox mCheckBox;
    private TextView tv_live_notice;

    public CustomResultWindow(Activity context, OnClickItemListener onClickItemListener, OnDismissWindow
            onDismissWindow) {
        this.context = context;
        this.onClickItemListener = onClickItemListener;
        this.onDismissWindow = onDismissWindow;
        // The popup width is the display width divided by 1.2 and truncated, for example 1080px
        // becomes 900px.
        width = context.getWindowManager().getDefaultDisplay().getWidth();
        width = (int) (width / 1.2);
        bbCodeRule = new BBCodeRule(context);
    }


    public void setWindowData(RiskResponse riskResponse) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_risk_test_result, null);
        tv_live_notice = view.findViewById(R.id.tv_live_notice);
        TextView btn_confirm = view.findViewById(R.id.btn_result_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not close the popup; closing is left to the caller or the cancel
                // button.
                if (mCheckBox.isChecked()) {
                    onClickItemListener.onClickItem(0);
                } else {
                    Toast.makeText(context, "阅读和接受《投资者风险承受能力评估结果告知书》", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView btn_concel = view.findViewById(R.id.btn_result_cancel);
        btn_concel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDismiss comes from the popup's dismiss listener.
                dismissWindow();
            }
        });
        aggreement_tv = view.findViewById(R.id.aggreement_tv);
        // LinkMovementMethod lets link spans in the agreement text respond to taps.
        aggreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout cowboy_agreement = view.findViewById(R.id.cowboy_agreement);
        mCheckBox = view.findViewById(R.id.agree_login_agreement_check);
        // Tapping anywhere on the agreement row toggles the checkbox, not just the box itself.
        cowboy_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
            }
        });
        iv_risk_result = view.findViewById(R.id.iv_risk_result);
        tv_risk_result = view.findViewById(R.id.tv_risk_result);
        mPopWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        // Outside touches do not close the popup. Because the popup is focusable, it can still be
        // closed by cancel or the back key.
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissWindow.onDismiss();
                setBackgroundAlpha(1f);
            }
        });
        // setUIData writes into the view fields looked up above, so it has to come after them.
        setUIData(riskResponse);
    }

    /**
     * dismiss() already triggers the listener, which restores alpha and calls onDismiss. The extra
     * alpha reset here repeats it.
     */
    public void dismissWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            setBackgroundAlpha(1f);
        }
    }

    public void showWindow(View parentView) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            setBackgroundAlpha(0.5f);
            mPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * UI 赋值
     */
    private void setUIData(RiskResponse riskResponse) {
        RisksModel risksModel = riskResponse.getAssessmentResult();
        // With no assessment result, the layout keeps its default image, labels and text.
        if (risksModel != null) {
            String level = risksModel.getLevel();
            String riskText = risksModel.getRiskText();
            assessmentResultUrl = risksModel.getAssessmentResultUrl();
            // Builds the tagged text from the notice title and the result URL; BBCodeMatcher then
            // processes the view's text.
            String text = "我已阅读和接受<!12|《投资者风险承受能力评估结果告知书》|" + assessmentResultUrl + "!>";
            aggreement_tv.setText(text);
            bbCodeRule.BBCodeMatcher(aggreement_tv);
            // A null or empty risk text becomes an empty string instead of keeping the layout's
            // text.
            tv_live_notice.setText(TextUtils.isEmpty(riskText)?"":riskText);
            if (!TextUtils.isEmpty(level)) {
                // Both "-10" and "1" map to the first category. Any other unlisted level leaves
                // the image and label unchanged.
                if ("-10".equals(level) || "1".equals(level)) {//保守型
                    iv_risk_result.setImageResource(R.drawable.fxpg_one);
                    tv_risk_result.setText("保守型");
                } else if ("2".equals(level)) {//谨慎型
                    iv_risk_result.setImageResource(R.drawable.fxpg_two);
                    tv_risk_result.setText("谨慎型");
                } else if ("3".equals(level)) {//稳健型
                    iv_risk_result.setImageResource(R.drawable.fxpg_three);
                    tv_risk_result.setText("稳健型");
                } else if ("4".equals(level)) {//积极型
                    iv_risk_result.setImageResource(R.drawable.fxpg_four);
                    tv_risk_result.setText("积极型");
                } else if ("5".equals(level)) {//激进型
                    iv_risk_result.setImageResource(R.drawable.fxpg_five);
                    tv_risk_result.setText("激进型");
                }
            }
        }
    }


    public interface OnDismissWindow {
        void onDismiss();
    }
}
