/*
 * Shows and edits the signed-in user's profile: avatar, nickname, password state, phone, real-name
 * status, basic info and risk evaluation, plus a clickable list of risk entries. Cached JSON fills
 * the screen during setup, and each onResume starts PersonRiskAsyncTask, whose reply comes back
 * through doMessage, refreshes the views and sets authResponse, which the row click handlers
 * depend on. Changing the avatar opens a popup: from Android N on the TakePhoto library captures,
 * crops and compresses and then calls takeSuccess; on older releases the system camera or picker
 * and crop intents are chained through onActivityResult. Both paths end in setHeaderImg, which
 * uploads a Base64 JPEG, and the upload reply updates the stored avatar URL.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.PersonRiskAdapter;
import cn.ralrator.live.asyncTask.HeadImgUploadAsyncTask;
import cn.ralrator.live.asyncTask.PersonRiskAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.customview.dialog.BindPhoneHintDialog;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.RiskModel;
import cn.ralrator.live.protocol.to.AuthResponse;
import cn.ralrator.live.protocol.to.HeadImgUploadResponse;
import cn.ralrator.live.protocol.to.wapper.PersonRiskResponseWrapper;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.MobileUtils;

import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人资料
 */
public class MyPersonalDataActivity extends BasicActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, AdapterView.OnItemClickListener {

    /**
     * popwindow
     */
    private PopupWindow popupWindow;
    /**
     * 头像
     */
    private CircleImageView ivHead;
    /**
     * 用户昵称
     */
    private TextView tvNickName;
    /**
     * 密码设置状态
     */
    private TextView tvPsd;
    /**
     * 电话号码
     */
    private TextView tvPhoneNum;
    /**
     * 实名认证状态
     */
    private TextView tvRealName;
    /**
     * 基本资料
     */
    private TextView tvBasic;
    /**
     * 风险评测
     */
    private TextView tvEvaluate;

    /**
     * 从相机获取
     */
    private final int RESULT_CAMERA = 1;
    /**
     * 从相册获取
     */
    private final int RESULT_PHOTO = 2;
    /**
     * 头像裁剪
     */
    private final int REQUEST_PHOTO_CROP = 3;
    /**
     * 相册裁剪
     */
    private final int REQUEST_CAMERA_CROP = 4;
    /**
     * 相机Uri
     */
    private Uri cameraUri;
    /**
     * 相机保存之后的Uri
     */
    private Uri cameraCropUri;
    /**
     * 相册裁剪Uri
     */
    private Uri photoCropUri;

    /**
     * 昵称编辑
     */
    private final int REQUEST_NICK_NAME = 5;
    /**
     * 电话号码修改
     */
    private final int REQUEST_PHONE = 7;
    /**
     * Shown while an avatar upload runs; doMessage hides it after either kind of reply.
     */
    private LoadingView loadingView;
    /**
     * Proxy built by TakePhotoInvocationHandler around TakePhotoImpl, so the library routes its
     * actions through invoke() for a permission check; getTakePhoto creates it on first use.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when invoke() reports WAIT, so onRequestPermissionsResult can hand it back to the
     * library once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Null until the first successful server fetch; showing cached data does not set it, so until
     * then the phone, password and real-name rows open nothing, and the basic-info and risk rows
     * only count the click.
     */
    private AuthResponse authResponse;
    /**
     * Backs the risk ListView; setPersonalDataToView refills it from the response's user list.
     */
    private PersonRiskAdapter adapterRisk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the TakePhoto proxy and gives it the saved state before the rest of setup runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_personal_data_layout);
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The fixed file URIs must exist before any click can launch the camera or crop intents.
        initFileUri();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the TakePhoto library save its pending state, such as an in-progress capture,
        // alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start; paired with pageOff in onPause so each visible period is logged
        // once.
        CowboyAgent.pageOn("PERSON_INFO", "0", "", "1");
        //从服务器请求个人数据
        asyncPersonalData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("PERSON_INFO", "0", "", "1");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The toolbar and popup are built before the rows so the click handlers have what they
        // need.
        initToolbar();
        initPopupWindow();
        RelativeLayout ivHeadLayout = findViewById(R.id.iv_head_layout);
        ivHeadLayout.setOnClickListener(this);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        RelativeLayout nickNameLayout = (RelativeLayout) findViewById(R.id.layout_nick_name);
        nickNameLayout.setOnClickListener(this);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        RelativeLayout psdLayout = (RelativeLayout) findViewById(R.id.layout_password);
        psdLayout.setOnClickListener(this);
        tvPsd = (TextView) findViewById(R.id.tvPsdPersonalData);
        RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.layout_phone_num);
        phoneLayout.setOnClickListener(this);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        RelativeLayout layoutRealName = findViewById(R.id.layout_real_name_a);
        layoutRealName.setOnClickListener(this);
        tvRealName = (TextView) findViewById(R.id.tv_personal_realName);
        RelativeLayout basicLayout = findViewById(R.id.layout_basic_mess);
        basicLayout.setOnClickListener(this);
        tvBasic = (TextView) findViewById(R.id.tv_baisc_message);
        RelativeLayout evaluateLayout = (RelativeLayout) findViewById(R.id.layout_risk_evaluate);
        evaluateLayout.setOnClickListener(this);
        tvEvaluate = (TextView) findViewById(R.id.tv_risk_evaluate);
        loadingView = (LoadingView) findViewById(R.id.lv_person_head_img);
        // The adapter must exist before readCacheAndSet, because setPersonalDataToView writes into
        // it.
        initListView();
        //读取缓存数据
        readCacheAndSet();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        // The id is resolved through the TakePhoto library's R class, so the layout's toolbar must
        // use that id.
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.personal_data));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        // Routes the back arrow through onBackPressed, which closes an open avatar popup before
        // leaving the screen.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initListView() {
        ListView lvRisk = (ListView) findViewById(R.id.lv_risk);
        // Item clicks are handled by onItemClick, which opens the entry's URL.
        lvRisk.setOnItemClickListener(this);
        adapterRisk = new PersonRiskAdapter(this, R.layout.item_person_risk);
        lvRisk.setAdapter(adapterRisk);
    }

    /**
     * 初始化Uri
     */
    private void initFileUri() {
        // All three targets are fixed files in a "cowboy" folder on external storage, so each new
        // capture or crop overwrites the previous one.
        String path = Environment.getExternalStorageDirectory().getPath();
        cameraUri = Uri.fromFile(new File(path + "/cowboy/camera.jpg"));
        cameraCropUri = Uri.fromFile(new File(path + "/cowboy/camera_crop.jpg"));
        photoCropUri = Uri.fromFile(new File(path + "/cowboy/photo_crop.jpg"));
    }

    /**
     * 搜索摄像头拿照片
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", false);
        // The photo is written to cameraUri instead of returned in the intent; RESULT_CAMERA tells
        // onActivityResult to crop that file next.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());//返回格式
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA);
        // Marks the system camera as a page; onActivityResult closes it whatever the result code
        // is.
        CowboyAgent.pageOn("SYSTEM_CAMERA", "0", "", "1");
    }

    /**
     * 去相册选图片
     */
    private void launchPhotoAlbum() {
        // The chosen image comes back as data.getData(), which onActivityResult turns into a file
        // path with parsePicturePath before cropping.
        Intent itPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        itPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        itPhoto.setType("image/*");
        startActivityForResult(itPhoto, RESULT_PHOTO);
        CowboyAgent.pageOn("SYSTEM_PHOTO", "0", "", "1");
    }

    /**
     * 相册裁剪
     *
     * @param uriPhoto 来源Uri
     * @param uriCrop  输出Uri
     * @param result   请求值
     */
    public void cropImg(Uri uriPhoto, Uri uriCrop, int result) {
        // Requests a square crop (aspect 1:1) scaled to 200 by 200 pixels, written as JPEG to
        // uriCrop; the result returns under the given request code, which decides which crop file
        // is read back.
        Intent itCrop = new Intent("com.android.camera.action.CROP");
        itCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        itCrop.setDataAndType(uriPhoto, "image/*");
        itCrop.putExtra("crop", "true");
        itCrop.putExtra("aspectX", 1);
        itCrop.putExtra("aspectY", 1);
        itCrop.putExtra("outputX", 200);
        itCrop.putExtra("outputY", 200);
        // With no returned bitmap, the cropped image is read from uriCrop in setHeaderImg.
        itCrop.putExtra("return-data", false);
        itCrop.putExtra("circleCrop", true);
        itCrop.putExtra("output", uriCrop);
        itCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
        itCrop.putExtra("noFaceDetection", true);//人脸检测
        startActivityForResult(itCrop, result);
        CowboyAgent.pageOn("SYSTEM_PHOTO_CROP", "0", "", "1");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Lets TakePhoto handle results for the requests it started before this activity looks at
        // the code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Analytics pages are closed before the result check so that cancelled camera, picker or
        // crop screens are also closed.
        if (requestCode == RESULT_CAMERA) {
            CowboyAgent.pageOff("SYSTEM_CAMERA", "0", "", "1");
        } else if (requestCode == RESULT_PHOTO) {
            CowboyAgent.pageOff("SYSTEM_PHOTO", "0", "", "1");
        } else if (requestCode == REQUEST_PHOTO_CROP || requestCode == REQUEST_CAMERA_CROP) {
            CowboyAgent.pageOff("SYSTEM_PHOTO_CROP", "0", "", "1");
        }
        // A cancelled or failed step ends the chain here, so no later crop or upload starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri;
        // Manual chain: camera → crop with REQUEST_PHOTO_CROP → upload cameraCropUri; album →
        // resolve path → crop with REQUEST_CAMERA_CROP → upload photoCropUri.
        switch (requestCode) {
            //从相机取拍照
            case RESULT_CAMERA:
                cropImg(cameraUri, cameraCropUri, REQUEST_PHOTO_CROP);
                break;
            //从相册中选择
            case RESULT_PHOTO:
                uri = data.getData();
                // When the picked URI cannot be turned into a path (null or empty), no crop starts
                // and the selection ends silently.
                String path = parsePicturePath(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    Uri originalUri = Uri.fromFile(new File(path));
                    cropImg(originalUri, photoCropUri, REQUEST_CAMERA_CROP);
                }
                break;
            //拍照的裁剪返回
            case REQUEST_PHOTO_CROP:
                setHeaderImg(cameraCropUri);
                break;
            //相册的裁剪返回
            case REQUEST_CAMERA_CROP:
                setHeaderImg(photoCropUri);
                break;
            //修改昵称
            case REQUEST_NICK_NAME:
                // The nickname screen is expected to have updated CowboySetting.NICK_NAME; the
                // label is read from there, not from the result intent.
                tvNickName.setText(CowboySetting.NICK_NAME);
                break;
        }
    }

    /**
     * 设置头像图片
     *
     * @param uri 任意类型图片的Uri
     */
    private void setHeaderImg(Uri uri) {
        // try-with-resources closes the stream; an undecodable file yields a null bitmap and no
        // upload, and I/O errors are only logged.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            if (bm != null) {
                headImgUpload(bm);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public static String parsePicturePath(final Context context, final Uri uri) {
        if (null == context || null == uri) {
            return null;
        }
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String selectionColumn = null;
        Uri contentUri = null;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocumentsUri(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id has the form volume:relative-path; only the primary volume is
                // mapped.
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
            } else if (isDownloadsDocumentsUri(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id must be numeric for Long.valueOf; it is appended as a
                // row id to the public downloads URI.
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocumentsUri(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                // For a media id such as "image:42", type "image" selects the images table and
                // "42" becomes the _id argument of the query below.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Every media table uses the same "_id" column, so the Images constant is used as
                // the selection for video and audio too.
                selectionColumn = MediaStore.Images.Media._ID + "=?";
                return getDataColumn(context, contentUri, selectionColumn, new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For this photos-app authority the last path segment is returned as the path,
                // with no query.
                if (isGooglePhotosContentUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Reads the DATA column from the first matching row; no cursor or no rows gives null. The
     * finally block closes the cursor even when the query or getColumnIndexOrThrow throws, and
     * errors while closing are only logged.
     */
    private static String getDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Each of these checks compares only the URI authority with a fixed provider authority.
     */
    private static boolean isExternalStorageDocumentsUri(final Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocumentsUri(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocumentsUri(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosContentUri(final Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    @Override
    public void onClick(View view) {
        // A single Intent is shared by the branches; only the nickname, real-name and basic-info
        // branches set a target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_head_layout:
                // Shows the full-screen avatar-source popup over the current window.
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                UmengStatistics(ClickEnum.mine_personal_information_avatar);
                break;
            case R.id.layout_nick_name:
                intent.setClass(this, PersonalNickNameActivity.class);
                // Started for result so onActivityResult can refresh the nickname label with
                // REQUEST_NICK_NAME.
                startActivityForResult(intent, REQUEST_NICK_NAME);
                UmengStatistics(ClickEnum.mine_personal_information_nickname);
                break;

            case R.id.layout_phone_num:
                clickBindOrChangePhone();
                UmengStatistics(ClickEnum.mine_personal_information_phone);
                break;
            case R.id.layout_password:
                clickLayoutChangePassword();
                UmengStatistics(ClickEnum.mine_personal_information_password);
                break;
            case R.id.layout_real_name_a:
                // Certificate status "1" (checking) or "2" (done) opens the real-name screen; any
                // other non-empty status passes the whole response to AuthInfoActivity. Without
                // data nothing opens, but the click is still counted.
                if (null != authResponse && !TextUtils.isEmpty(authResponse.getCertificiteStatus())) {
                    if ("1".equals(authResponse.getCertificiteStatus()) || "2".equals(authResponse.getCertificiteStatus())) {
                        openAct(PersonalRealNameActivity.class);
                    } else {
                        intent.setClass(this, AuthInfoActivity.class);
                        intent.putExtra("auth", authResponse);
                        startActivity(intent);
                    }
                }
                UmengStatistics(ClickEnum.mine_personal_information_real);

                break;
            case R.id.layout_basic_mess:
                if (null != authResponse && !TextUtils.isEmpty(authResponse.getInformationStatus())) {
                    // Basic info is only reachable after real-name status "2"; otherwise a toast
                    // is shown and the early return skips the analytics event.
                    if ("2".equals(authResponse.getCertificiteStatus())) {
                        //进行基本资料界面
                        intent.setClass(this, BasicInfoActivity.class);
                        intent.putExtra("phone", authResponse.getPhone());
                        intent.putExtra("status", authResponse.getInformationStatus());
                        startActivity(intent);
                    } else {
                        showToast(R.string.please_real_name_first);
                        return;
                    }
                }
                UmengStatistics(ClickEnum.mine_personal_information_basic);
                break;
            case R.id.layout_risk_evaluate:
                // Risk status "2" opens the result screen and any other status opens the
                // assessment; both need real-name status "2".
                if (null != authResponse && !TextUtils.isEmpty(authResponse.getRiskStatus())) {
                    if ("2".equals(authResponse.getCertificiteStatus())) {
                        if (null != authResponse) {
                            if ("2".equals(authResponse.getRiskStatus())) {
                                intent.setClass(this, RiskAssResultActivity.class);
                                startActivity(intent);
                            } else {
                                intent.setClass(this, RiskAssActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        showToast(R.string.please_real_name_first);
                        return;
                    }
                }
                UmengStatistics(ClickEnum.mine_personal_information_risk);
                break;
        }
    }

    /**
     * Bitmap转换为Base64
     *
     * @param bitmap 要转换的bitmap
     */
    private String bitmapToBase64(Bitmap bitmap) {
        // Encodes as JPEG at quality 100 first. At 512,000 bytes or more, each side is scaled by
        // sqrt(512000 / size), because JPEG size roughly follows pixel area: 2,048,000 bytes gives
        // sqrt(0.25) = 0.5, halving width and height. Smaller images are encoded unchanged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int byteCount = baos.toByteArray().length;
        if (byteCount >= 500 * 1024) {
            float scale = (float) Math.sqrt((float) (500 * 1024) / (float) baos.toByteArray().length);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            //质量压缩
            while (baos.toByteArray().length / 1024 >= 500) {
                System.out.println(baos.toByteArray().length);
                matrix.setScale(0.9f, 0.9f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            }
        }
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT wraps its output with line breaks every 76 characters; the upload task
        // receives that text as is.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        LayoutInflater inflater = LayoutInflater.from(MyPersonalDataActivity.this);
        View v = inflater.inflate(R.layout.popup_change_header, null, false);
        // Covers the whole window and closes on outside touches; it is created once and reused
        // each time the avatar row is clicked.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.AnimWindowChangeFade);
    }

    /**
     * PopWindow消失
     */
    public void popWinDismiss(View view) {
        popupWindow.dismiss();
    }

    /**
     * 去拍照
     */
    public void goToTakePhoto(View view) {
        // The popup is closed before capture starts, so returning from the camera shows the
        // profile screen.
        popupWindow.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configCompress(takePhoto);
            // On success the library calls takeSuccess with the compressed file; cancel and
            // failure callbacks do nothing.
            takePhoto.onPickFromCaptureWithCrop(cameraUri, getCropOptions());
        } else {
            launchCamera();
        }
    }

    /**
     * 压缩图
     */
    private void configCompress(TakePhoto takePhoto) {
        // Limits compressed output to 512,000 bytes and 40,000 pixels, for example 200 by 200.
        takePhoto.onEnableCompress(null, true);
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(500 * 1024)
                .setMaxPixel(200 * 200)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * 获取图片
     */
    public void goToPicture(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configCompress(takePhoto);
            // Picks from documents with the same crop options; the result also arrives in
            // takeSuccess.
            takePhoto.onPickFromDocumentsWithCrop(cameraUri, getCropOptions());
        } else {
            launchPhotoAlbum();
        }
        popupWindow.dismiss();
    }

    /**
     * 头像上传
     */
    private void headImgUpload(final Bitmap bitmap) {
        // An empty encoding stops here, so the loading view is never shown for it.
        final String img = bitmapToBase64(bitmap);
        if (TextUtils.isEmpty(img)) {
            return;
        }
        final HeadImgUploadAsyncTask asyncTask = new HeadImgUploadAsyncTask();
        asyncTask.setHandler(this.handler);
        asyncTask.setImgFile(img);
        // Sends the current avatar URL along with the new image.
        asyncTask.setOldUrl(CowboySetting.AVATAR_URL);
        asyncTask.execute();
        // Hidden again in doMessage once the upload reply arrives.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.what == CowboyHandlerKey.PERSONAL_HEAD_IMG) {
            dealWithHeadImg(data);
        } else if (msg.what == CowboyHandlerKey.PERSON_RISK) {
            dealWithRiskList(data);
        }
        //进度条消失
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open avatar popup and only leaves the screen when none is showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type and lets the library resume or drop the
        // call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(final TResult result) {
        // Uploads the library's compressed file through the same path as the manual crop flow.
        setHeaderImg(Uri.fromFile(new File(result.getImage().getCompressPath())));
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy calls this before library actions; WAIT means a permission request is pending,
        // so the parameters are kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // 200:200 is a 1:1 square crop.
        builder.setAspectX(200).setAspectY(200);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    private TakePhoto getTakePhoto() {
        // Created once and bound through TakePhotoInvocationHandler, so later calls reuse the same
        // proxied instance.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 请求个人数据
     */
    private void asyncPersonalData() {
        // The task reports through the shared handler, arriving in doMessage as PERSON_RISK.
        final PersonRiskAsyncTask personRiskAsyncTask = new PersonRiskAsyncTask(handler);
        personRiskAsyncTask.execute();
    }

    /**
     * 处理头像
     */
    private void dealWithHeadImg(final Bundle data) {
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // "1200" is the success code; for any other status, or a missing response, statusInfo is
        // shown as a toast.
        if ("1200".equals(status)) {
            HeadImgUploadResponse headImgUploadResponse = data.getParcelable("personalHeadImg");
            if (headImgUploadResponse != null) {
                String headImgUrl = headImgUploadResponse.getHeadImg();
                if (!TextUtils.isEmpty(headImgUrl)) {
                    // The new URL is saved to preferences and CowboySetting, so
                    // setPersonalDataToView and the next upload's old URL both use it.
                    CowboySharedPreferences.getPreferences().putString("login_user_head_img", headImgUrl);
                    CowboySetting.AVATAR_URL = headImgUrl;
                    glidePicNoHolder(headImgUrl, ivHead);
                }
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 处理第一次请求风险列表
     */
    private void dealWithRiskList(final Bundle data) {
        //返回处理结果
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        if ("1200".equals(status)) {
            // A successful reply replaces authResponse, which the click handlers read; a "1200"
            // reply without a response sets it to null and shows a toast.
            authResponse = data.getParcelable("person_risk");
            if (authResponse != null) {
                setPersonalDataToView(authResponse);
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes the adapter's current models; a null entry opens nothing.
        RiskModel riskModel = adapterRisk.getModels().get(position);
        if (riskModel != null) {
            openH5Act(riskModel.getRiskUrl());
        }
    }

    /**
     * 读取缓存数据进行展示
     */
    private void readCacheAndSet() {
        //读取缓存,进行页面展示
        PersonRiskResponseWrapper personalData = JsonUtil.readCacheData("personalData", PersonRiskResponseWrapper.class);
        // Cached data only fills the views; authResponse stays unset until the server reply
        // arrives.
        if (personalData != null) {
            AuthResponse response = personalData.getResponse();
            setPersonalDataToView(response);
        }
    }

    /**
     * 赋值界面显示
     */
    private void setPersonalDataToView(final AuthResponse response) {
        if (response != null) {
            // The avatar comes from CowboySetting.AVATAR_URL, not from the response, with the
            // default avatar shown while loading and on error.
            getRequestManager().load(CowboySetting.AVATAR_URL).
                    apply(new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontTransform()).
                    into(ivHead);
            // Gray marks items that are set, red marks missing ones; each row below picks one from
            // its own flag.
            int moduleColor = getColorByRes(R.color.personal_item_gray);
            int unColor = getColorByRes(R.color.personal_item_red);
            if (!TextUtils.isEmpty(CowboySetting.NICK_NAME)) {
                tvNickName.setText(CowboySetting.NICK_NAME);
                tvNickName.setTextColor(moduleColor);
            } else {
                tvNickName.setText(R.string.not_set);
                tvNickName.setTextColor(unColor);
            }

            //设置密码
            final boolean isSetPassword = response.isSetPassword();
            tvPsd.setTextColor(isSetPassword ? moduleColor : unColor);
            tvPsd.setText(isSetPassword ? R.string.has_set : R.string.not_set);

            final boolean havePhone = !TextUtils.isEmpty(response.getPhone());
            tvPhoneNum.setTextColor(havePhone ? moduleColor : unColor);
            // A bound phone is shown masked by MobileUtils; with no phone, a "not bound" text is
            // shown.
            tvPhoneNum.setText(havePhone ? MobileUtils.hidePhoneInfo(response.getPhone()) : getStr(R.string.personal_phone_bind_no));
            //实名状态
            final boolean realName = response.isRealName();
            tvRealName.setTextColor(realName ? moduleColor : unColor);
            // Color follows isRealName while the text follows the certificate status: "2" done,
            // "0" or "-9" not done, "1" checking; any other value shows empty text.
            if (!TextUtils.isEmpty(response.getCertificiteStatus())) {
                String str = "";
                switch (response.getCertificiteStatus()) {
                    case "2":
                        str = getStr(R.string.personal_info_already);
                        break;
                    case "0":
                    case "-9":
                        //未开通或未认证
                        str = getStr(R.string.personal_info_no);
                        break;
                    case "1":
                        str = getStr(R.string.personal_info_checking);
                        break;
                }
                tvRealName.setText(str);
            }

            //基本资料
            final boolean basicData = response.isSetBasicInfo();
            tvBasic.setTextColor(basicData ? moduleColor : unColor);
            tvBasic.setText(basicData ? R.string.personal_info_already : R.string.personal_info_no);
            //风险测试
            final boolean riskState = response.isHasRisk();
            tvEvaluate.setTextColor(riskState ? moduleColor : unColor);
            // Risk status "1" shows expired, "3" or "-9" not done, and "2" done; other values
            // leave the text empty, and the color follows isHasRisk.
            if (!TextUtils.isEmpty(response.getRiskStatus())) {
                String str = "";
                switch (response.getRiskStatus()) {
                    case "1":
                        str = getStr(R.string.personal_info_overdue);
                        break;
                    case "3":
                    case "-9":
                        str = getStr(R.string.personal_info_no);
                        break;
                    case "2":
                        str = getStr(R.string.personal_info_already);
                        break;
                }
                tvEvaluate.setText(str);
            }
            // Refreshes the risk list that onItemClick indexes into.
            adapterRisk.setModels(response.getUserList());
        }
    }

    /**
     * 进入修改密码界面
     */
    private void clickLayoutChangePassword() {
        // Nothing happens until the server data has loaded.
        if (null != authResponse) {
            //判断是否绑定手机
            if (!TextUtils.isEmpty(authResponse.getPhone())) {
                openChangePasswordAct();
            } else {
                //未绑手机，提示先绑定手机
                new BindPhoneHintDialog.Builder(this).setMessage(getStr(R.string.bind_phone_first_before_change_psd)).setTopButtonText(getStr(R.string.go_bind)).setOnContactCustomerServiceButtonClickListener(() -> {
                    // The dialog's button leads to binding a phone, since a password change needs
                    // one.
                    openAct(BindPhoneNumberActivity.class);
                    UmengStatistics(ClickEnum.set_psd_alert_bind_phone);
                }).create().show();
            }
        }
    }

    /**
     * 点击绑定或者更换手机号码
     */
    private void clickBindOrChangePhone() {
        // Changing the phone requires a password; with a password but no phone, the bind screen
        // opens instead of the change screen.
        if (null != authResponse) {
            //判断手机是否设置密码
            if (authResponse.isSetPassword()) {
                //已设置密码，进入修改手机界面（未绑定进入绑定界面）
                Class clazz = TextUtils.isEmpty(authResponse.getPhone()) ? BindPhoneNumberActivity.class : PersonalPhoneActivity.class;
                openAct(clazz);
            } else {
                //未设置密码，提示先设置密码
                new BindPhoneHintDialog.Builder(this).setMessage(getStr(R.string.set_password_before_change_phone)).setTopButtonText(getStr(R.string.go_set)).setOnContactCustomerServiceButtonClickListener(() -> {
                    // The dialog's button opens the password screen so a password can be set
                    // first.
                    openChangePasswordAct();
                    UmengStatistics(ClickEnum.phone_error_set);
                }).create().show();
            }
        }
    }

    /**
     * 打开修改密码界面
     */
    private void openChangePasswordAct() {
        // Requires a non-null authResponse; both callers check this. The password screen gets the
        // current password flag and phone number.
        Intent intent = new Intent(this, PersonalPasswordActivity.class);
        //是否已设置密码
        intent.putExtra(CowboyTransDocument.KEY_HAS_PASSWORD, authResponse.isSetPassword());
        //手机号
        intent.putExtra(CowboyTransDocument.KEY_PHONE_CHANGE_PSD, authResponse.getPhone());
        startActivity(intent);
    }
}
