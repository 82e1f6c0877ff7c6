/*
 * Lets the user edit their nickname and submit it to the server. The field starts with the saved
 * nickname and the keyboard open. A text watcher shows a clear icon and enables the submit button
 * only when the name passes the length and character checks. On submit, names made only of digits
 * are rejected, and the rest are sent by ModifyNickNameAsyncTask. Its result comes back to
 * doMessage, which on success stores the new name in CowboySetting and shared preferences and
 * finishes with RESULT_OK. onResume and onPause report page-on and page-off statistics.
 */
package cn.ralrator.live.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.ModifyNickNameAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.protocol.to.PersonalNickNameResponse;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalNickNameActivity extends BasicActivity {
    private EditText et;
    private Context context;
    private TextView tv;
    private TextView tvHintError;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_nick_name);
        initView();
    }

    private void initView() {
        context = getApplicationContext();
        loadingView = (LoadingView) findViewById(R.id.lv_person_nick_name);
        initToolbar();
        initNickName();
        initViewEvent();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getText(R.string.personal_nick_name_modify));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initNickName() {
        tv = (TextView) findViewById(R.id.tv_submit);
        tvHintError = (TextView) findViewById(R.id.tv_hint_error);
        et = (EditText) findViewById(R.id.et_nick_name);

        String nickName = CowboySharedPreferences.getInstance(getApplicationContext())
                .getString("nick_name");
        if (!TextUtils.isEmpty(nickName)) {
            et.setText(nickName);
            Spannable spanText = et.getText();
            // This selection is applied to the EditText's own text, placing the cursor at the end.
            Selection.setSelection(spanText, nickName.length());
            et.requestFocus();
            // The keyboard is forced open only when a saved nickname was found; otherwise the
            // field is left as the layout defines it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void initViewEvent() {
        tv.setOnClickListener(v -> {
            String newNickName = et.getText()
                    .toString();
            uploadNickName(newNickName);
        });

        // This must come after setOnClickListener, because setting a click listener makes the view
        // clickable. The button starts disabled until the text watcher accepts the input.
        tv.setClickable(false);

        et.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of the compound drawables is the right-hand drawable, which is the clear
                // icon set by the text watcher.
                Drawable drawable = et.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null) return false;
                //如果没有点在右边图片上，不再处理
                if (event.getX() < et.getWidth() - et.getPaddingRight() - drawable.getBounds()
                        .width()) return false;
                // Clearing the text fires onTextChanged with empty text, which removes the icon
                // and disables submit. The listener returns false, so the EditText still handles
                // the touch itself.
                et.setText(null);
            }
            return false;
        });

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon and re-checks validity. When the text
                // becomes empty, the drawable is removed and submit is turned off.
                if (s.length() > 0) {
                    Drawable drawableRight = context.getResources()
                            .getDrawable(R.drawable.clear_input);
                    et.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

                    // The check runs on every change, so the error hint and the button state
                    // always match the current text.
                    setSubmitClickable(tv, isNickNameOk(s));
                } else {
                    et.setCompoundDrawables(null, null, null, null);
                    setSubmitClickable(tv, false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private boolean isNickNameOk(CharSequence charSequence) {
        boolean result = false;
        //1.替换汉字为**，一个汉字按两个字符计算长度
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(charSequence);

        String string = m.replaceAll("**");
        //2.定义长度为4-16
        //3.支持汉字、字母、数字、“_”的组合
        String regex = "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$";
        Pattern p2 = Pattern.compile(regex);
        // Allowed characters are checked on the original text, because the asterisks in the
        // replaced string would fail this pattern.
        Matcher m2 = p2.matcher(charSequence);

        int length = string.length();
        // The hint appears only when the name is too long; a name that is too short just leaves
        // submit disabled.
        if (length > 16) {
            tvHintError.setVisibility(View.VISIBLE);
        } else {
            tvHintError.setVisibility(View.INVISIBLE);
        }

        // Valid means a weighted length of 4 to 16 and only allowed characters. For example, "abc"
        // (length 3) fails, and nine characters from that range (length 18) fail and show the
        // hint.
        if (length >= 4 && length <= 16 && m2.matches()) {
            result = true;
        }
        return result;
    }

    @Override
    protected void doMessage(Message msg) {
        // Every reply hides the loading view first, whatever the outcome.
        loadingView.setVisibility(View.GONE);
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // A missing status is treated as a connection failure and shown with a generic message
        // instead of statusInfo.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (msg.what == CowboyHandlerKey.PERSONAL_NICK_NAME) {
            PersonalNickNameResponse response = data.getParcelable("personalNickName");
            // "1200" is the success code here. If the reply succeeds but carries no nickname,
            // nothing is saved and the screen stays open.
            if (response != null && response.getResponseStatus()
                    .getStatus()
                    .equals("1200")) {
                String nickName = response.getNickName();
                if (nickName != null) {
                    // Updating both the in-memory setting and the preferences keeps the current
                    // session and the next launch showing the new name.
                    CowboySetting.NICK_NAME = nickName;
                    CowboySharedPreferences.getInstance(this)
                            .putString("nick_name", nickName);
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT)
                    .show();
        }
    }


    private void setSubmitClickable(TextView tv, boolean isClickable) {
        // Besides clickability, the background and text colour change so the button looks enabled
        // or disabled.
        if (isClickable) {
            tv.setClickable(true);
            tv.setBackgroundResource(R.drawable.register_bg_click);
            tv.setTextColor(getResources().getColor(R.color.title_bar_background));
        } else {
            tv.setClickable(false);
            tv.setBackgroundResource(R.drawable.register_bg1);
            tv.setTextColor(getResources().getColor(R.color.blog_author_text_color));
        }
    }

    /**
     * 保存新昵称
     */
    private void uploadNickName(String newNickName) {
        //“不支持纯数字”提示
        if (isInteger(newNickName)) {
            // Names made only of digits, with an optional leading + or - (for example "123" or
            // "-7"), are stopped here before any request is made.
            Toast.makeText(context,
                    getResources().getString(R.string.nick_name_not_number),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        //点击提交后隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden so it does not cover the loading view while the request runs.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        ModifyNickNameAsyncTask modifyNickNameAsyncTask =
                new ModifyNickNameAsyncTask();
        modifyNickNameAsyncTask.setHandler(handler);
        modifyNickNameAsyncTask.setNickName(newNickName);
        // The handler must be set before execute so that the result reaches doMessage.
        modifyNickNameAsyncTask.execute();
    }

    /**
     * 判断字符串是否为纯数字
     */
    public static boolean isInteger(String str) {
        // The digit part uses *, so a lone sign with no digits also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str)
                .matches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面统计
        CowboyAgent.pageOn("MODIFY_NICKNAME","0","","1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面统计
        CowboyAgent.pageOff("MODIFY_NICKNAME", "0", "", "1");
    }
}
