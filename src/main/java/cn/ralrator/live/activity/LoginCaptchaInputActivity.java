/*
 * Shows a captcha image for login or registration and hands the typed code back to the activity
 * that started this one. onCreate reads a username or phone from the launch intent and appends it,
 * URL-encoded, to one of two endpoint prefixes to build imageUrl. setImage loads that URL through
 * Glide with caching off, so tapping the image fetches a fresh captcha. The confirm button is
 * enabled only while the input has text. Confirming returns the code and the phone with RESULT_OK;
 * cancelling just finishes.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class LoginCaptchaInputActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Endpoint prefixes that end in a query parameter, so the encoded username or phone is
     * appended as its value.
     */
    private static String URL_CODE_LOGIN = "https://www.live-app.example/getLoginNewCaptcha.php?username=";
    private static String URL_CODE_REGISTER = "https://www.live-app.example/getRegisterNewCaptcha.php?phone=";


    private ImageView captchaImg;
    private TextView loginBtn;
    private EditText captchaInput;

    /**
     * Static, so one value is shared by every instance of this activity; onCreate overwrites it on
     * each launch before setImage reads it.
     */
    private static String imageUrl = "";
    private String urlUserName;
    private String urlPhone;
    private String phone;

    private RequestOptions options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_captcha_input_activity);

        captchaImg = (ImageView) findViewById(R.id.login_captcha_img);
        loginBtn = (TextView) findViewById(R.id.captcha_layout_login);
        TextView cancelBtn = (TextView) findViewById(R.id.captcha_layout_cancel);
        captchaInput = (EditText) findViewById(R.id.captcha_input_ed);

        Intent intent = getIntent();
        String userName = intent.getStringExtra(CowboyTransDocument.KEY_LOGIN_CAPTCHA_USERNAME);
        if (!TextUtils.isEmpty(userName)) {
            // Uri.encode escapes characters such as spaces or '&' so the username stays a single
            // query value.
            this.urlUserName = URL_CODE_LOGIN +  Uri.encode(userName);
        }
        phone = intent.getStringExtra(CowboyTransDocument.KEY_LOGIN_CAPTCHA_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            this.urlPhone = URL_CODE_REGISTER + Uri.encode(phone);

        }

        // When both extras are present the login URL wins; when neither is present imageUrl ends
        // up null.
        imageUrl = TextUtils.isEmpty(urlUserName) ? urlPhone : urlUserName;
        // Memory and disk caching are both off, so every load goes back to the server rather than
        // showing an earlier captcha.
        options = new RequestOptions()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        setImage();

        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clickability and colour follow the input length on every edit, so clearing the
                // field disables the button again.
                if (s.length() > 0) {
                    loginBtn.setClickable(true);
                    loginBtn.setTextColor(getResources().getColor(R.color.title_bar_background));
                } else {
                    loginBtn.setClickable(false);
                    loginBtn.setTextColor(getResources().getColor(R.color.hint_text_color));
                }
            }
        });

        loginBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        captchaImg.setOnClickListener(this);

    }

    private void setImage() {
        // A new time-based signature gives each load a distinct cache key, so Glide treats every
        // reload as a new request even for the same URL.
        options.signature(new ObjectKey(System.currentTimeMillis()));
        Glide.with(this).load(imageUrl).apply(options).into(captchaImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_captcha_img:
                setImage();
                break;
            case R.id.captcha_layout_cancel:
                finish();
                break;
            case R.id.captcha_layout_login:
                // Empty input shows a hint toast. Input of only spaces passes the first check but
                // fails the trimmed check, so nothing happens. Otherwise the untrimmed text is
                // returned: " ab" comes back as " ab".
                String captchaImgStr = captchaInput.getText().toString();
                if (!TextUtils.isEmpty(captchaImgStr)) {
                    if (!TextUtils.isEmpty(captchaImgStr.trim())) {
                        Intent intent = new Intent();
                        intent.putExtra(CowboyTransDocument.KEY_IMG_CODE_RETURN, captchaInput.getText().toString());
                        // The phone goes back exactly as it was received and is null when the
                        // caller did not send it.
                        intent.putExtra(CowboyTransDocument.KEY_LOGIN_CAPTCHA_PHONE, phone);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }  else {
                    showToast(R.string.img_verification_code_hint);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void doMessage(Message msg) {

    }
}
