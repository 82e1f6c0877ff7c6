/*
 * Presents a full-screen betting dialog where the user types a point amount, sees the projected
 * income at the current rate, and confirms it against a minimum and the available balance. Callers
 * set the title, balance, rate, header state and earn-points text through setters. Those values
 * are stored in fields and copied into the views in onResume, while onCreateView only inflates the
 * layout, fills placeholders and wires listeners. setPopScore and setCurrentRate parse their
 * strings at once, so the balance check and the income preview use the numeric copies.
 * Confirmation goes to OnConfirmBtnClickListener with the typed text, and the dialog does not
 * dismiss itself on confirm.
 */
package cn.ralrator.live.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.R;

import java.math.BigDecimal;

/**
 * 数据竞猜
 *
 */
public class GuessDialog extends DialogFragment implements View.OnClickListener {

    private ImageView ivPopHead;
    private EditText etInputScore;
    private TextView tvPopTitle;
    private TextView tvPopRate;// 当前赔率
    private TextView tvPopInCome;// 收益
    private TextView tvPopScore;// 数据积分余额
    private TextView tvEarnPoints;
    private Button btnPos;//positive 肯定
    private OnConfirmBtnClickListener onConfirmBtnClickListener;
    private OnEarnPointsBtnClickListener onEarnPointsBtnClickListener;
    /**
     * Used by the income preview; it stays 1.00 until setCurrentRate runs, so before then the
     * preview equals the typed amount.
     */
    private float currentRate = 1.00f;//当前赔率
    /**
     * Upper bound used in completeScoreInput; with the default of 0, any amount of at least 10 is
     * rejected as exceeding the balance.
     */
    private long scoreSurplus = 0;//数据积分，用于校验是否超出余额

    private boolean popHeaderEnable;
    private String title;
    private String titleEarnPoints;
    /**
     * The raw strings are kept for display: score also limits the input length, and rate is shown
     * only when it is non-empty.
     */
    private String score;
    private String rate;

    public void setOnConfirmBtnClickListener(OnConfirmBtnClickListener onConfirmBtnClickListener) {
        this.onConfirmBtnClickListener = onConfirmBtnClickListener;
    }

    public void setOnEarnPointsBtnClickListener(OnEarnPointsBtnClickListener onEarnPointsBtnClickListener) {
        this.onEarnPointsBtnClickListener = onEarnPointsBtnClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requesting a window feature has to happen before the dialog content is set, so it runs
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        View view = inflater.inflate(R.layout.guess_popup_window, container, false);
        view.findViewById(R.id.frame_layout_guess).setOnClickListener(this);//点击外部区域关闭
        ivPopHead = (ImageView) view.findViewById(R.id.iv_guess_pop_head);
        etInputScore = (EditText) view.findViewById(R.id.et_guess_score);
        tvPopTitle = (TextView) view.findViewById(R.id.tv_title_guess_pop);
        tvPopRate = (TextView) view.findViewById(R.id.tv_rate_current);
        // Dash placeholders remain until onResume writes the real values.
        tvPopRate.setText(String.format(getResources().getString(R.string.guess_ratio), "-"));
        tvPopInCome = (TextView) view.findViewById(R.id.tv_income);
        tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), "-"));
        tvPopScore = (TextView) view.findViewById(R.id.tv_guess_score);
        tvPopScore.setText(String.format(getResources().getString(R.string.guess_score_surplus), "-"));
        tvEarnPoints = (TextView) view.findViewById(R.id.tv_guess_earn_points);
        tvEarnPoints.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvEarnPoints.getPaint().setAntiAlias(true);//抗锯齿
        tvEarnPoints.setOnClickListener(this);
        etInputScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the income to 0 rather than back to the dash placeholder.
                if (!TextUtils.isEmpty(s.toString())) {
                    // The income preview is rounded up to whole points. For example, 15 × 1.25 =
                    // 18.75 shows as 19. The rate is converted through its decimal string form,
                    // so an exact product is not rounded up.
                    String incomeValue = new BigDecimal(s.toString()).multiply(new BigDecimal(String.valueOf(currentRate)))
                            .setScale(0, BigDecimal.ROUND_UP).toString();
                    tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), incomeValue));
                } else {
                    tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), "0"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInputScore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Handles the enter key, and only consumes the event when that key goes down.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//键盘完成事件
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Only the keyboard is hidden; pressing enter does not confirm the amount,
                    // which still needs the positive button.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.ib_guess_pop_close).setOnClickListener(this);
        view.findViewById(R.id.btn_guess_pop_negative).setOnClickListener(this);
        btnPos = (Button) view.findViewById(R.id.btn_guess_pop_positive);
        btnPos.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //取消事件
            case R.id.btn_guess_pop_negative:
            // Cancel, the close icon and the outer frame all dismiss the dialog and clear the
            // input, so a reopened dialog starts empty.
            case R.id.ib_guess_pop_close:
            case R.id.frame_layout_guess:
                dismiss();
                cleanEtScoreInput();
                break;
            //确定事件
            case R.id.btn_guess_pop_positive:
                completeScoreInput(view);
                break;
            //获取数据积分
            case R.id.tv_guess_earn_points:
                if (onEarnPointsBtnClickListener != null) {
                    onEarnPointsBtnClickListener.OnEarnPointsBtnClick(view);
                }
                break;
        }
    }

    //popHeaderEnable 用于控制头部图片是否可用
    public void setPopHeaderEnable(boolean popHeaderEnable) {
        this.popHeaderEnable = popHeaderEnable;
    }

    //设置竞猜标题
    public void setPopTitle(String title) {
        this.title = title;
    }

    //设置数据积分
    public void setPopScore(String scoreSurplus) {
        this.score = scoreSurplus;
        // Precondition: the string must be a whole number, or Long.valueOf throws
        // NumberFormatException.
        this.scoreSurplus = Long.valueOf(scoreSurplus);
    }

    //设置当前赔率
    public void setCurrentRate(String currentRate) {
        this.rate = currentRate;
        // Precondition: the string must parse as a float; the parsed value is what the income
        // preview multiplies by.
        this.currentRate = Float.valueOf(currentRate);
    }

    public void setConfirmBtnEnable(boolean enable) {
        // btnPos exists only after onCreateView, so calls made earlier are ignored and not
        // remembered.
        if (btnPos != null) {
            btnPos.setEnabled(enable);
        }
    }


    /**
     * 清空分数输入框
     */
    public void cleanEtScoreInput() {
        // Guarded the same way, because the field is null until the view has been created.
        if (etInputScore != null) {
            etInputScore.setText(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置宽高为全屏, 居中显示。
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉对话框背景
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ivPopHead.setEnabled(popHeaderEnable);
        // Setter values reach the views only here, so a setter called while the dialog is visible
        // takes effect at the next resume.
        tvPopTitle.setText(String.format(getResources().getString(R.string.guess_date_pop), title));
        tvPopScore.setText(String.format(getResources().getString(R.string.guess_score_surplus), score));
        if (!TextUtils.isEmpty(score)) {
            // The balance's digit count caps the input length. For example, with a balance of
            // "350" only three characters fit, so 1000 cannot be typed, while 351 to 999 still
            // reach the balance check.
            etInputScore.setMaxEms(score.length());
            etInputScore.setFilters(new InputFilter[]{new InputFilter.LengthFilter(score.length())});
        }
        // The income is reset to 0 on each resume, even if text is still in the field.
        tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), "0"));
        if (!TextUtils.isEmpty(rate))
            tvPopRate.setText(String.format(getResources().getString(R.string.guess_ratio), rate));
        tvEarnPoints.setText(titleEarnPoints);
    }

    /**
     * 确认分数输入
     *
     * @param view
     */
    private void completeScoreInput(View view) {
        // This local score is the typed text and shadows the balance string field of the same
        // name.
        String score = etInputScore.getText().toString();
        //如果输入值为空或小于10，则进行alert提示并震动，如果大于最大值，进行alert提示，如果符合条件，则触发自定义确定事件
        if (!TextUtils.isEmpty(score) && !(Long.valueOf(score) < 10)) {
            // Worked case with a balance of 350: input 9 fails the minimum, 400 gets the
            // not-enough toast and the shake, and 120 is passed on as "120".
            if (Long.valueOf(score) > scoreSurplus) {
                Toast.makeText(getActivity(), getContext().getString(R.string.guess_score_not_enough), Toast.LENGTH_SHORT).show();
                //底部震动效果
                ObjectAnimator oa = ObjectAnimator.ofFloat(etInputScore, "translationX", 20, -20, 20, -20, 0);
                // The offsets 20, -20, 20, -20, 0 over 200 ms shake the field and leave it back at
                // its original position.
                oa.setDuration(200);
                oa.start();
            } else {
                if (onConfirmBtnClickListener != null) {
                    // The text is stored as the view's tag and the same string is passed as the
                    // value, so listeners can read it either way; the dialog stays open
                    // afterwards.
                    view.setTag(etInputScore.getText().toString());
                    //确认分数输入后的自定义事件，由外部触发
                    onConfirmBtnClickListener.OnConfirmBtnClick(view, (String) view.getTag());
                }
            }
        } else {
            // Also reached for empty input, so an empty field gets the minimum hint.
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.guess_score_min), Toast.LENGTH_SHORT).show();
            //底部震动效果
            ObjectAnimator oa = ObjectAnimator.ofFloat(etInputScore, "translationX", 20, -20, 20, -20, 0);
            oa.setDuration(200);
            oa.start();
        }
    }

    //自定义“确定”点击事件接口，接受View及分数输入数值，触发外部功能
    public interface OnConfirmBtnClickListener {
        void OnConfirmBtnClick(View view, String value);
    }

    //设置“获取数据积分”按钮文字
    public void setTitleEarnPoints(String title) {
        // Shown in tvEarnPoints on the next resume; if it is never set, null is passed and the
        // text is empty.
        this.titleEarnPoints = title;
    }

    //自定义“获取数据积分”点击事件接口
    public interface OnEarnPointsBtnClickListener {
        void OnEarnPointsBtnClick(View view);
    }
}
