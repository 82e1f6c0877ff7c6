/*
 * Lets the user write text feedback, optionally attach one picture taken with the camera or picked
 * from the gallery, and submit both through FeedBackAsyncTask. A picture flows from
 * onActivityResult into setPicIntoImageView, which downsamples and rotates it into bitmapPic.
 * submitFeedBackInfo then encodes that bitmap to Base64 and starts the task with the activity's
 * handler. doMessage receives the result, hides the loading view and, on success, clears the form
 * and finishes after one second. The loading view's visibility serves as the in-flight flag that
 * blocks repeated submits.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.FeedBackAsyncTask;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.EmojiFilter;
import cn.ralrator.live.util.ImageUtils;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BasicActivity implements View.OnClickListener, TextWatcher {

    public static final String TAG = "FeedBackActivity";
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private final int CODE_RESULT_CAMERA = 1;
    private final int CODE_RESULT_PHOTO = 2;
    /**
     * In this class the limit only decides, in afterTextChanged, when the counter turns red.
     */
    private final int INPUT_NUMBER_MAX = 200; // 输入框字数限制
    /**
     * Size target passed to ImageUtils.bitmapToBase64 when the attached picture is encoded.
     */
    private final int MAX_PIC_KB = 150; // 图片大小设置
    private TextView tvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initView();
    }

    private EditText etInput;
    private ImageView ivUpload;
    private ImageButton ibDelPic;
    private TextView tvInputNum;
    /**
     * Picture to upload; while it is null, submitFeedBackInfo sends the string 0 in its place.
     */
    private Bitmap bitmapPic;
    /**
     * Fixed file location that the camera writes into; initCameraUri sets it once.
     */
    private Uri cameraUri; // 拍摄的图片地址
    private LoadingView loadingView;
    private CowboySharedPreferences preferences;
    private void initView() {
        preferences = CowboySharedPreferences.getInstance(this);
        initToolbar();
        tvHistory = findViewById(R.id.tv_fb_history);
        tvHistory.setOnClickListener(this);
        etInput = (EditText) findViewById(R.id.et_fb_input);
        etInput.addTextChangedListener(this);
        ivUpload = (ImageView) findViewById(R.id.iv_fb_upload_pic);
        ivUpload.setOnClickListener(this);
        ibDelPic = (ImageButton) findViewById(R.id.ib_fb_del_pic);
        ibDelPic.setOnClickListener(this);

        tvInputNum = (TextView) findViewById(R.id.tv_fb_input_num);
        // Shows a count of 0 before any text change has fired.
        tvInputNum.setText(String.format(getResources().getString(R.string.fb_input_num), 0));

        loadingView = (LoadingView) findViewById(R.id.lv_feedback);

        // The camera URI must exist before launchCamera puts it into the capture intent.
        initCameraUri();
    }

    private void initToolbar(){
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.setting_feedback);
        setSupportActionBar(mToolbar);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mToolbar.setNavigationIcon(R.drawable.back_dark_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);

        return true;
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.submit_bt_menu) {
                // A visible loading view means a submission is still running, so the tap is
                // ignored until doMessage hides the view again.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    return false;
                }
                submitFeedBackInfo(etInput.getText().toString());
            }
            return true;
        }
    };
    @Override
    public void onBackPressed() {
        // Back closes the picture-chooser popup first and leaves the screen only when no popup is
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopupWindow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // A missing status is treated as a connection failure; for the feedback key all three
        // branches hide the loading view, which makes submitting possible again.
        if (TextUtils.isEmpty(status)) {
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            if (msg.what == CowboyHandlerKey.FEED_BACK_HANDLER_KEY) {
                loadingView.setVisibility(View.INVISIBLE);
            }
        } else if("1200".equals(status)){
            if (msg.what == CowboyHandlerKey.FEED_BACK_HANDLER_KEY) {
                loadingView.setVisibility(View.INVISIBLE);
                Response response = bundle.getParcelable("response");
                dealWithResponse(response, statusInfo);
            }
        } else{
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            if (msg.what == CowboyHandlerKey.FEED_BACK_HANDLER_KEY) {
                loadingView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CowboyAgent.pageOn("FEEDBACK", "0", "", "1");
        // The history entry gets an update icon when VALID_ID is non-empty, the same rule that
        // shows the red dot on the customer service tab.
        if (!TextUtils.isEmpty(preferences.getString(CowboySetting.VALID_ID))) {
            tvHistory.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.fb_update), null, null, null);
        } else {
            tvHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("FEEDBACK", "0", "", "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_fb_del_pic: // 删除按钮
                // Removing the picture re-enables the upload image, which setPicIntoImageView
                // disabled so that a second pick cannot replace the first.
                bitmapPic = null;
                ivUpload.setImageResource(R.drawable.fb_upload_pic);
                ivUpload.setEnabled(true);
                ibDelPic.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_fb_upload_pic: // 上传图片按钮
                // Permissions are only checked here because the hosting tab requests them, so a
                // missing grant just produces a toast.
                if (PermissionUtils.hasPermissions(FeedBackActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // 显示popupWindow
                    showPopupWindow(view);
                } else {
                    showToast("权限未申请");
                }
                break;
            case R.id.tv_fb_history:
                startActivity(new Intent(this, FeedBackHistoryActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the current picture untouched.
        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode){
            case CODE_RESULT_CAMERA:
                // The camera result carries no URI of its own because the photo was written to
                // cameraUri through EXTRA_OUTPUT.
                setPicIntoImageView(cameraUri);
                break;
            case CODE_RESULT_PHOTO:
                setPicIntoImageView(data.getData());
                break;
        }
    }

    /**
     * 提交反馈信息
     * @param qaInfo 反馈信息
     */
    private void submitFeedBackInfo(String qaInfo){
        // Empty text shakes the input and stops, text containing emoji is rejected with a toast,
        // and only text that passes both checks is sent.
        if(TextUtils.isEmpty(qaInfo)){
            doShockAnimation(etInput);
            Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.fb_input_null), Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (EmojiFilter.hasEmoji(qaInfo)) {
                Toast.makeText(FeedBackActivity.this, getResources().getString(R.string.emoji_not_support), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String picBase64 = "0";
        if(bitmapPic != null){
            picBase64 = ImageUtils.bitmapToBase64(bitmapPic, MAX_PIC_KB);
        }

        // 统计--提交
        MobclickAgent.onEvent(this, ClickEnum.my_setting_feedback_submit.getId());

        // The task receives the activity's handler; doMessage acts on results whose what equals
        // FEED_BACK_HANDLER_KEY.
        FeedBackAsyncTask task = new FeedBackAsyncTask(handler, qaInfo, picBase64);
        task.execute();

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etInput.getWindowToken(), 0); // 隐藏键盘

        // Set after the task starts; this visibility is what onMenuItemClick checks to block a
        // second submit.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理response反馈
     * @param response 返回信息
     */
    private void dealWithResponse(Response response, String statusInfo) {
        // With a null response only the status text is shown and the form is kept, so the user can
        // send again.
        if (response == null) {
            Toast.makeText(FeedBackActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the text and preview are cleared and the server's status text is shown before
        // the delayed finish.
        etInput.setText(null);
        ivUpload.setImageResource(R.drawable.fb_upload_pic);
        ibDelPic.setVisibility(View.GONE);
        Toast.makeText(FeedBackActivity.this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();

        // 延迟1s 返回上一级界面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000L);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At 200 or more characters, the part of the formatted counter before its first slash
        // turns to the stock_up colour; below 200 the counter text stays plain.
        int cutLength = editable.length();
        // 设置显示的字符串
        String number = String.format(getResources().getString(R.string.fb_input_num), cutLength);
        SpannableString string = new SpannableString(number);
        if(cutLength >= INPUT_NUMBER_MAX){
            int index = number.indexOf("/");
            // 如果字数超出限制，颜色变红
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.stock_up));
            string.setSpan(colorSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvInputNum.setText(string);
    }

    /**
     * popupWindow
     */
    private PopupWindow popupWindow;
    /**
     * popup - 拍照
     */
    public void goToTakePhoto(View view) {
        launchCamera();
        dismissPopupWindow();
    }
    /**
     * popup - 图库
     */
    public void goToPicture(View view) {
        launchPhotoAlbum();
        dismissPopupWindow();
    }
    /**
     * popup - 关闭
     */
    public void popWinDismiss(View view) {
        dismissPopupWindow();
    }

    private void showPopupWindow(View view) {
        // Built on first use and then kept, so later taps only show it again; it fills the whole
        // window and closes on outside touches.
        if (null == popupWindow) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            View mContentView = LayoutInflater.from(this).inflate(R.layout.popup_change_header, null, false);
            popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.AnimWindowChangeFade);
        }
        // 显示在布局中  为了中间不透明可填充
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 隐藏popup
     */
    private void dismissPopupWindow() {
        // Does nothing when the popup was never built or is already hidden, so callers need no
        // check of their own.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 启动系统相机
     */
    private void launchCamera() {
        // 获取相机返回图片地址
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", false); // 不直接返回数据
        // Because the output location is given, the photo goes to cameraUri instead of coming back
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // 选择拍摄的路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CODE_RESULT_CAMERA);
        CowboyAgent.pageOn("SYSTEM_CAMERA", "0", "", "1");
    }


    /**
     * 启动系统图库
     */
    private void launchPhotoAlbum() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, CODE_RESULT_PHOTO);
        CowboyAgent.pageOn("SYSTEM_PHOTO", "0", "", "1");
    }

    /**
     * * 设置相机图片路径
     */
    private void initCameraUri() {
        if (cameraUri == null) {
            // Every capture writes to the same file under the external storage root, overwriting
            // the previous one.
            String sd = Environment.getExternalStorageDirectory().getPath();
            cameraUri = Uri.fromFile(new File(sd + "/cowboy/camera_feed_back.jpg"));
        }
    }

    /**
     * 将图片设置进ImageVIew
     * @param imgPath 图片地址
     */
    private void setPicIntoImageView(Uri imgPath) {
        if(imgPath == null){ // 未拍摄成功
            return;
        }

        // Turns the URI into a file path because BitmapFactory.decodeFile needs a path.
        String picHeadPath = ImageUtils.parsePicturePath(this, imgPath);

        // 获取相片长宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without loading pixels, so that a sample
        // factor can be chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picHeadPath, options);
        int widthOriginal = options.outWidth;
        int heightOriginal = options.outHeight;
        // Example: a 3000x4000 photo, where dip2px gives 444 and 744, has ratios 6 and 5, so 6 is
        // used; the decoder rounds it down to a power of two, here 4. A picture smaller than the
        // box gives 0, which the decoder treats as 1.
        int widthRatio = widthOriginal / Utils.dip2px(148);
        int heightRatio = heightOriginal / Utils.dip2px(248);
        int ratio = widthRatio >= heightRatio ? widthRatio : heightRatio;
        options.inSampleSize = ratio;
        options.inJustDecodeBounds = false;


        // 读取图片
        Bitmap photoBitmap = BitmapFactory.decodeFile(picHeadPath, options);

        // 获取图片的方向
        int orientation = ImageUtils.readPictureDegree(picHeadPath);
        // The degree read from the file is applied to the decoded bitmap before it is shown or
        // uploaded.
        bitmapPic = ImageUtils.rotateImageView(orientation, photoBitmap);
        // Only a decoded bitmap disables the picker and shows the delete button; the image view
        // stays disabled until that button is pressed.
        if(bitmapPic != null){
            ivUpload.setImageBitmap(bitmapPic);
            ivUpload.setEnabled(false);
            ibDelPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入为空，抖动
     */
    private void doShockAnimation(View view){
        // Moves the view 20 px right, then swings between -16 and 16 px before returning to 0, all
        // within 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 20, -16f, 16, -16f, 0f);
        animator.setDuration(200L);
        animator.start();
    }

}
