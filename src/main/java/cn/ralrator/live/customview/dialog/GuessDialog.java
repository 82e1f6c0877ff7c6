/*
 * A full-screen dialog fragment in which the user stakes part of a remaining score. The caller
 * first passes the title, remaining score, rate and link text through setters that only store the
 * values. onResume writes those values into the views, so they must be set before the fragment
 * resumes. As the user types, the expected income is recalculated from the input and the current
 * rate. Confirm checks the input against a minimum of 10 and against the remaining score before
 * handing the string to the confirm listener, while cancel, close and background taps dismiss the
 * dialog and clear the input.
 */
package cn.ralrator.live.customview.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralrator.live.R;

import java.math.BigDecimal;

public class GuessDialog extends DialogFragment implements View.OnClickListener {

    private OnConfirmBtnClickListener onConfirmBtnClickListener;
    private OnEarnPointsBtnClickListener onEarnPointsBtnClickListener;

    /**
     * header img enable
     */
    private boolean popHeaderEnable;
    private String title;
    /**
     * Remaining score as text; it is shown in the dialog and caps the input length.
     */
    private String score;
    /**
     * Rate as text, used only for display; currentRate drives the calculation.
     */
    private String rate;

    private ImageView ivPopHead;
    private EditText etInputScore;
    private Button btnPos;
    private TextView tvPopTitle;
    private TextView tvPopRate;
    private TextView tvPopInCome;
    private TextView tvPopScore;
    private TextView tvEarnPoints;

    private String titleEarnPoints;

    /**
     * default 1
     */
    private float currentRate = 1f;
    /**
     * Numeric remaining score used by the balance check. It stays 0 until setPopScore runs, so
     * until then every input that passes the minimum check fails this one.
     */
    private long scoreSurplus = 0;

    public void setOnConfirmBtnClickListener(OnConfirmBtnClickListener onConfirmBtnClickListener) {
        this.onConfirmBtnClickListener = onConfirmBtnClickListener;
    }

    public void setOnEarnPointsBtnClickListener(OnEarnPointsBtnClickListener onEarnPointsBtnClickListener) {
        this.onEarnPointsBtnClickListener = onEarnPointsBtnClickListener;
    }

    public GuessDialog() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View guessDialog = inflater.inflate(R.layout.guess_popup_window, container, false);

        guessDialog.findViewById(R.id.frame_layout_guess).setOnClickListener(this);
        ivPopHead = guessDialog.findViewById(R.id.iv_guess_pop_head);
        etInputScore = guessDialog.findViewById(R.id.et_guess_score);
        tvPopTitle = guessDialog.findViewById(R.id.tv_title_guess_pop);

        tvPopRate = guessDialog.findViewById(R.id.tv_rate_current);
        // Placeholders until onResume fills in the real values.
        tvPopRate.setText(String.format(getResources().getString(R.string.guess_ratio), "-"));
        tvPopInCome = guessDialog.findViewById(R.id.tv_income);
        tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), "-"));
        tvPopScore = guessDialog.findViewById(R.id.tv_guess_score);
        tvPopScore.setText(String.format(getResources().getString(R.string.guess_score_surplus), "-"));

        tvEarnPoints = guessDialog.findViewById(R.id.tv_guess_earn_points);
        // setFlags replaces all paint flags, which clears anti-aliasing; the next line turns it
        // back on.
        tvEarnPoints.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvEarnPoints.getPaint().setAntiAlias(true);
        tvEarnPoints.setOnClickListener(this);

        //update income from input score and current rate
        etInputScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: an input of "15" at a rate of 1.5 gives 22.5, rounded up to 23. The
                // rate is converted through its decimal string, so a rate such as 1.1 keeps an
                // exact product whole.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // Throws NumberFormatException if the text is not a decimal number.
                    BigDecimal bg = new BigDecimal(charSequence.toString());
                    BigDecimal currentRat = new BigDecimal(String.valueOf(currentRate));
                    BigDecimal result = bg.multiply(currentRat).setScale(0, BigDecimal.ROUND_UP);
                    tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), result.toString()));
                } else {
                    tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), "0"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etInputScore.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The enter key code is checked. This consumes only the
                // key-down event, after hiding the keyboard.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        ImageButton ib_guess_pop_close = guessDialog.findViewById(R.id.ib_guess_pop_close);
        ib_guess_pop_close.setOnClickListener(this);

        Button btn_guess_pop_negative = guessDialog.findViewById(R.id.btn_guess_pop_negative);
        btn_guess_pop_negative.setOnClickListener(this);
        btnPos = guessDialog.findViewById(R.id.btn_guess_pop_positive);
        btnPos.setOnClickListener(this);

        return guessDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_guess_pop_negative://cancel
            // The parent layout fills the transparent full-screen window, so a tap on it acts as a
            // tap outside the card.
            case R.id.frame_layout_guess://parent layout
            case R.id.ib_guess_pop_close: {
                dismiss();
                // The views outlive the dismissal, so clearing the field here leaves it empty and
                // the income at "0" for the next showing.
                cleanEtScoreInput();
            }
            break;
            case R.id.btn_guess_pop_positive: {//confirm
                completeScoreInput(view);
            }
            break;
            case R.id.tv_guess_earn_points:
                if (onEarnPointsBtnClickListener != null) {
                    onEarnPointsBtnClickListener.OnEarnPointsBtnClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * click enable
     */
    public void setPopHeaderEnable(boolean enable) {
        popHeaderEnable = enable;
    }

    public void setPopTitle(String title) {
        this.title = title;
    }

    public void setPopScore(String score) {
        this.score = score;
        // Long.valueOf throws NumberFormatException unless score is a decimal integer string.
        scoreSurplus = Long.valueOf(score);
    }

    public void setCurrentRate(String rate) {
        this.rate = rate;
        // Float.valueOf throws NumberFormatException for a non-numeric rate.
        currentRate = Float.valueOf(rate);
    }

    public void setConfirmBtnEnable(boolean enable) {
        // btnPos is null before onCreateView, so a call made before the view exists has no effect.
        if (btnPos != null) {
            btnPos.setEnabled(enable);
        }
    }

    public void cleanEtScoreInput() {
        if (etInputScore != null) {
            etInputScore.setText(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the window full-screen and transparent, so the layout supplies its own backdrop
        // and centering.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

        }

        //set values
        ivPopHead.setEnabled(popHeaderEnable);
        tvPopTitle.setText(String.format(getResources().getString(R.string.guess_date_pop), title));
        tvPopScore.setText(String.format(getResources().getString(R.string.guess_score_surplus), score));

        //limit input length
        if (!TextUtils.isEmpty(score)) {
            // Caps input at the digit count of the remaining score. With "500", at most three
            // characters are allowed, so 999 can still be typed and is then rejected by the
            // balance check.
            etInputScore.setMaxEms(score.length());
            InputFilter[] filters = {new InputFilter.LengthFilter(score.length())};
            etInputScore.setFilters(filters);
        }

        // Reset on each resume, because the text watcher only updates this on later edits.
        tvPopInCome.setText(String.format(getResources().getString(R.string.guess_income), "0"));
        if (!TextUtils.isEmpty(rate)) {
            tvPopRate.setText(String.format(getResources().getString(R.string.guess_ratio), rate));
        }

        tvEarnPoints.setText(titleEarnPoints);
    }


    private void completeScoreInput(View iv) {
        String inputString = etInputScore.getText().toString();
        // Example: an empty field or "9" shows the minimum-score toast and shakes the field, while
        // "10" passes.
        if (TextUtils.isEmpty(inputString)
                || (!TextUtils.isEmpty(inputString) && Long.valueOf(inputString) < 10)) {
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.guess_score_min), Toast.LENGTH_SHORT)
                    .show();
            //shake animation
            ObjectAnimator animator = ObjectAnimator.ofFloat(etInputScore, "translationX"
                    , 20f, -20f, 20f, -20f, 0f);
            animator.setDuration(200);
            animator.start();
            return;
        }

        // Example: with a remaining score of 500, an input of 600 is rejected here and 500 is
        // accepted.
        if (Long.valueOf(inputString) > scoreSurplus) {
            Toast.makeText(getActivity(), getContext().getString(R.string.guess_score_not_enough), Toast.LENGTH_SHORT)
            .show();

            //shake animation
            ObjectAnimator animator = ObjectAnimator.ofFloat(etInputScore, "translationX"
                    , 20f, -20f, 20f, -20f, 0f);
            animator.setDuration(200);
            animator.start();

            return;
        }


        // Without a confirm listener a valid input does nothing, and the dialog is not dismissed
        // here in either case.
        if (onConfirmBtnClickListener != null) {
            // The input is stored as the button's tag and also passed directly, so the listener
            // can read it either way.
            iv.setTag(etInputScore.getText().toString());
            onConfirmBtnClickListener.OnConfirmBtnClick(iv, (String) iv.getTag());
        }
    }

    public interface OnConfirmBtnClickListener {
        void OnConfirmBtnClick(View view, String inputScore);
    }

    public interface OnEarnPointsBtnClickListener {
        void OnEarnPointsBtnClick(View view);
    }

    public void setTitleEarnPoints(String titleEarnPoints) {
        this.titleEarnPoints = titleEarnPoints;
    }

}
