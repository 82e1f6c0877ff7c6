/*
 * Shows one feedback thread as a chat list and lets the user reply with text, emoji or a photo. On
 * creation it reads the feedback id and whether to show the input bar from the intent, starts a
 * background fetch of the thread, and removes the id from a stored '|'-separated list. Fetch and
 * send tasks report back as handler messages to doMessage, which treats status "1200" as success;
 * a successful send triggers another fetch from the newest known conversation id, whose results
 * are appended. The bottom panel, the face button's tag and the soft keyboard are kept in step by
 * onClick, faceImageViewClick, the input's focus listener and onBackPressed. Photos from the
 * camera or gallery are downsampled, rotated and Base64-encoded before sending.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.adapter.FeedBackChatAdapter;
import cn.ralrator.live.asyncTask.FeedBackAddConversationAsyncTask;
import cn.ralrator.live.asyncTask.FeedBackGetConversationAsyncTask;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.customview.permissions.AfterPermissionGranted;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.holder.FaceViewHolder;
import cn.ralrator.live.model.ConversationModel;
import cn.ralrator.live.protocol.to.GetConversationResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.EmojiFilter;
import cn.ralrator.live.util.ImageUtils;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class FeedBackChatActivity extends BasicActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,TextWatcher {

    private RecyclerView recyclerView;
    private FeedBackChatAdapter adapterChat;
    private static final String TAG_FACE_FACE = "face";
    private static final String TAG_FACE_TEXT = "text";
    /**
     * Request code for the camera capture result; it is also the permission request code used
     * before opening the gallery, matching the value 1 on launchPhotoAlbum's
     * AfterPermissionGranted annotation.
     */
    private final int CODE_RESULT_CAMERA = 1;
    /**
     * Request code for the gallery pick result; it is also the permission request code used before
     * opening the camera, matching the value 2 on launchCamera's AfterPermissionGranted
     * annotation.
     */
    private final int CODE_RESULT_PHOTO = 2;
    /**
     * Size limit handed to ImageUtils.bitmapToBase64 when a photo is encoded for sending.
     */
    private final int MAX_PIC_KB = 150;
    private ViewSwitcher vsBottom;
    private EditText etInput;
    /**
     * Its tag holds TAG_FACE_FACE while the button offers the emoji panel and TAG_FACE_TEXT while
     * it offers the keyboard; the drawable is switched together with the tag.
     */
    private ImageView ivFace;
    private LinearLayout linearLayoutIndex;
    /**
     * Besides showing progress, its visibility acts as the in-flight flag: onClick refuses a new
     * text send while it is visible.
     */
    private LoadingView loadingView;
    private ViewSwitcher vsSubmit;
    private boolean isShowInputBar = false;
    private Uri cameraUri;
    /**
     * Id of the newest conversation entry shown; null until the first non-empty fetch, and that
     * null decides between replacing and appending the list.
     */
    private String conversationId;
    private String feedbackId;

    public static final String FEED_BACK_ID = "feedbackId";
    public static final String SHOW_INPUT_BAR = "showInputBar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_chat);
        Intent intent = getIntent();
        feedbackId = intent.getStringExtra(FEED_BACK_ID);
        // The flag is accepted either as a boolean extra or as the string "1"; the string is only
        // checked when the boolean read gave false, so either form turns the bar on.
        isShowInputBar = intent.getBooleanExtra(SHOW_INPUT_BAR, false);
        if (!isShowInputBar) {
            isShowInputBar = "1".equals(intent.getStringExtra(SHOW_INPUT_BAR));
        }
        // The first fetch passes a null conversation id, so its response replaces the adapter
        // contents.
        getConversation(feedbackId,null);
        cancelUpdateRed(feedbackId);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageOff in onPause under the same page name and feedback id, so each visible
        // period is tracked.
        CowboyAgent.pageOn("FEEDBACK_DETAILS",feedbackId,"","1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("FEEDBACK_DETAILS",feedbackId,"","1");
    }

    private void initView() {
        loadingView = (LoadingView)findViewById(R.id.lv_fb_chat);
        LinearLayout llInutBar = (LinearLayout)findViewById(R.id.ll_fb_input_bar);
        if(isShowInputBar){
            llInutBar.setVisibility(View.VISIBLE);
        }else{
            llInutBar.setVisibility(View.GONE);
        }
        initToolbar();
        initRecyclerView();
        vsBottom = (ViewSwitcher)findViewById(R.id.vs_input_more);
        ivFace = (ImageView) findViewById(R.id.iv_face_fb);
        ivFace.setTag(TAG_FACE_FACE);
        ivFace.setOnClickListener(this);
        TextView tvPhoto = (TextView) findViewById(R.id.tv_photo_chat_fb);
        tvPhoto.setOnClickListener(this);
        TextView tvCamera = (TextView) findViewById(R.id.tv_camera_chat_fb);
        tvCamera.setOnClickListener(this);

        etInput = (EditText)findViewById(R.id.et_input_fb);
        etInput.setOnClickListener(this);
        etInput.addTextChangedListener(this);
        // On any focus change, gained or lost, the bottom panel closes and the face button returns
        // to its emoji state.
        etInput.setOnFocusChangeListener((view, hasFocus) -> {
            vsBottom.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.btn_face_selector);
            ivFace.setTag(TAG_FACE_FACE);
        });

        vsSubmit = (ViewSwitcher)findViewById(R.id.vs_submit);
        // Child 1 is the state afterTextChanged uses for an empty input, and the field starts
        // empty.
        vsSubmit.setDisplayedChild(1);

        Button submitButton = (Button)findViewById(R.id.btn_submit_fb_chat);
        submitButton.setOnClickListener(this);

        ImageView ivPhotoIcon = (ImageView)findViewById(R.id.iv_photo_fb_chat);
        ivPhotoIcon.setOnClickListener(this);

        initViewSwitcher();
        initCameraUri();
    }

    private void initToolbar() {
        // The toolbar id is taken from the com.jph.takephoto R class, not from this app's R.
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.fb_detail);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView)findViewById(R.id.rv_fb_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapterChat = new FeedBackChatAdapter(this);
        recyclerView.setAdapter(adapterChat);
    }

    private void initViewSwitcher() {
        CustomViewPager customViewPager = (CustomViewPager) findViewById(R.id.cvp_face_chat_fb);
        customViewPager.addOnPageChangeListener(this);
        // Five emoji pages, each given its own face set; changeFaceIndex indexes the indicator
        // dots by page position, so the dot row needs at least five children.
        ArrayList<FaceViewHolder> faceViewHolders = new ArrayList<>();
        FaceViewHolder faceViewHolder1 = new FaceViewHolder(this);
        faceViewHolder1.setPage1FaceTag();
        FaceViewHolder faceViewHolder2 = new FaceViewHolder(this);
        faceViewHolder2.setPage2FaceTag();
        FaceViewHolder faceViewHolder3 = new FaceViewHolder(this);
        faceViewHolder3.setPage3FaceTag();
        FaceViewHolder faceViewHolder4 = new FaceViewHolder(this);
        faceViewHolder4.setPage4FaceTag();
        FaceViewHolder faceViewHolder5 = new FaceViewHolder(this);
        faceViewHolder5.setPage5FaceTag();
        faceViewHolders.add(faceViewHolder1);
        faceViewHolders.add(faceViewHolder2);
        faceViewHolders.add(faceViewHolder3);
        faceViewHolders.add(faceViewHolder4);
        faceViewHolders.add(faceViewHolder5);
        FaceViewPagerAdapter pagerAdapter = new FaceViewPagerAdapter(faceViewHolders,this);
        // The pager adapter is handed the input field that face picks relate to.
        pagerAdapter.setEditText(etInput);
        customViewPager.setAdapter(pagerAdapter);
        linearLayoutIndex = (LinearLayout)findViewById(R.id.ll_index_chat_fb);
        changeFaceIndex(0);
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle b = msg.getData();
        String status = b.getString("status");
        String statusInfo = b.getString("statusInfo");
        // An empty status means no usable server reply, so it is reported as a connection failure.
        if (TextUtils.isEmpty(status)) {
            loadingView.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        } else if ("1200".equals(status)) {
            if (msg.what == CowboyHandlerKey.FEED_BACK_GET_CONVERSATION) {
                loadingView.setVisibility(View.INVISIBLE);
                GetConversationResponse response = b.getParcelable("feed_back_get_conversation");
                dealWithGetConversationResponse(response, statusInfo);
            } else if (msg.what == CowboyHandlerKey.FEED_BACK_ADD_CONVERSATION) {
                // After a successful send the loading view stays visible; the follow-up fetch from
                // conversationId hides it when its reply arrives and appends the new entries.
                etInput.setText(null);
                getConversation(feedbackId,conversationId);
            }
        }else {
            // Any other status shows the server's statusInfo text.
            loadingView.setVisibility(View.INVISIBLE);
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
        }

    }

    private void dealWithGetConversationResponse(GetConversationResponse response, String statusInfo){
        if (response == null) {
            Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<ConversationModel> conversationModels = response.getConversationList();
        // An empty list leaves the adapter and conversationId unchanged, so the next fetch asks
        // from the same point.
        if(conversationModels == null || conversationModels.isEmpty()){
            return;
        }
        // Example: a first fetch ending with id "c7" replaces the list and sets conversationId to
        // "c7"; a later fetch passes "c7", its entries are appended and conversationId moves to
        // their last id.
        if(conversationId == null){
            adapterChat.setModels(conversationModels);
        }else{
            adapterChat.appendModels(conversationModels);
        }
        recyclerView.scrollToPosition(adapterChat.getModels().size()-1);
        conversationId = conversationModels.get(conversationModels.size()-1).getConversationId();
    }

    /**
     * Runs the fetch in the background; doMessage expects its reply under
     * FEED_BACK_GET_CONVERSATION with the response parcelable "feed_back_get_conversation".
     */
    private void getConversation(String feedbackId, String toConversationId){
        FeedBackGetConversationAsyncTask getConversationAsyncTask = new FeedBackGetConversationAsyncTask(
                        handler, feedbackId, toConversationId);
        getConversationAsyncTask.execute();
    }

    /**
     * Callers send either words or picStr and pass null for the other.
     */
    private void addConversation(String words, String picStr){
        FeedBackAddConversationAsyncTask addConversationAsyncTask = new FeedBackAddConversationAsyncTask(
                handler, words, picStr, feedbackId);
        addConversationAsyncTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_fb_chat:
                // Checks run in order: empty text, then emoji, then a send already in flight; only
                // when all pass is the loading view shown and the text sent.
                if (TextUtils.isEmpty(etInput.getText().toString()) ){
                    Toast.makeText(this, getResources().getString(R.string.fb_input_null), Toast.LENGTH_SHORT).show();
                    return;
                }
                if ( EmojiFilter.hasEmoji(etInput.getText())) {
                    Toast.makeText(this, getResources().getString(R.string.emoji_not_support), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(loadingView.getVisibility() == View.VISIBLE){
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                addConversation(etInput.getText().toString(), null);
                break;
            case R.id.et_input_fb:
                ivFace.setImageResource(R.drawable.btn_face_selector);
                vsBottom.setVisibility(View.GONE);
                openSoftInput(etInput);
                break;

            case R.id.iv_face_fb:
                // The list jumps to its last item before a panel opens so the newest message stays
                // in view.
                if(adapterChat.getItemCount() > 0){
                    recyclerView.getLayoutManager().scrollToPosition(adapterChat.getItemCount() - 1);
                }
                faceImageViewClick();
                break;

            case R.id.iv_photo_fb_chat:
                if(adapterChat.getItemCount() > 0){
                    recyclerView.getLayoutManager().scrollToPosition(adapterChat.getItemCount() - 1);
                }
                closeSoftInput(etInput);
                // The panel can be visible with the face tag only while it shows child 1, because
                // opening the emoji page sets TAG_FACE_TEXT; so a second tap on the photo icon
                // closes it and any other state opens child 1.
                if(vsBottom.getVisibility() == View.VISIBLE && ivFace.getTag()==TAG_FACE_FACE){
                    vsBottom.setVisibility(View.GONE);
                }else{
                    vsBottom.setVisibility(View.VISIBLE);
                    vsBottom.setDisplayedChild(1);
                }
                ivFace.setTag(TAG_FACE_FACE);
                ivFace.setImageResource(R.drawable.btn_face_selector);
                break;

            case R.id.tv_camera_chat_fb:
                // The camera needs both camera and storage read permission; otherwise they are
                // requested with code 2, the value on launchCamera's annotation.
                if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    launchCamera();
                } else {
                    PermissionUtils.requestPermissions(this, getStr(R.string.permission_camera), CODE_RESULT_PHOTO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;

            case R.id.tv_photo_chat_fb:
                // Without storage read permission it is requested with code 1, the value on
                // launchPhotoAlbum's annotation.
                if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    launchPhotoAlbum();
                } else {
                    PermissionUtils.requestPermissions(this, getStr(R.string.permission_read_storage), CODE_RESULT_CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeFaceIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Child 0 of the submit switcher is shown when there is text, child 1 when the input is
        // empty.
        if(TextUtils.isEmpty(s.toString())){
            vsSubmit.setDisplayedChild(1);
        }else{
            vsSubmit.setDisplayedChild(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode) {
            case CODE_RESULT_PHOTO:
                // The gallery returns the picked image's URI in the intent; the camera writes to
                // cameraUri through EXTRA_OUTPUT, so that URI is used for it.
                submitPhoto(data.getData());
                break;
            case CODE_RESULT_CAMERA:
                submitPhoto(cameraUri);
                break;
        }
    }

    private void initCameraUri(){
        // Built once; every capture writes to the same file in the cowboy folder of external
        // storage, replacing the previous photo.
        if (cameraUri == null) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir.getPath();
            cameraUri = Uri.fromFile(new File(path + "/cowboy/camera_feed_back.jpg"));
        }
    }

    @AfterPermissionGranted(2)
    private void launchCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", false);
        // Asks the camera app to save the full image to cameraUri rather than return it in the
        // result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CODE_RESULT_CAMERA);
        CowboyAgent.pageOn("SYSTEM_CAMERA","0","","1");
    }

    @AfterPermissionGranted(1)
    private void launchPhotoAlbum(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        startActivityForResult(intent, CODE_RESULT_PHOTO);
        CowboyAgent.pageOn("SYSTEM_PHOTO","0","","1");
    }

    private void submitPhoto(Uri uri) {
        if (uri == null) {
            return;
        }
        String picPath = ImageUtils.parsePicturePath(this,uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        // The sample factor is the larger of the width and height ratios against a 148 by 248 dp
        // box, by integer division. Example: a 1080 by 1920 image with dip2px giving 444 and 744
        // yields 2 and 2, so it decodes at 540 by 960; an image smaller than the box gives 0,
        // which BitmapFactory treats as no subsampling.
        int wSample = w / Utils.dip2px(148);
        int hSample = h / Utils.dip2px(248);
        int sample = wSample < hSample ? hSample : wSample;
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;

        //调整旋转角
        int readPictureDegree = ImageUtils.readPictureDegree(picPath);
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, opts);
        bitmap = ImageUtils.rotateImageView(readPictureDegree,bitmap);

        // If decoding gives no bitmap, nothing is sent and the panel and loading view stay as they
        // were.
        if (bitmap != null) {
            String base64Pic = ImageUtils.bitmapToBase64(bitmap, MAX_PIC_KB);
            addConversation(null,base64Pic);
            vsBottom.setVisibility(View.GONE);
            // The loading view stays visible until the send and the follow-up fetch report back.
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void changeFaceIndex(int position) {
        // Disables every indicator dot, then enables only the one at position; position must be
        // below the child count, or getChildAt returns null.
        int count = linearLayoutIndex.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = linearLayoutIndex.getChildAt(i);
            view.setEnabled(false);
        }
        linearLayoutIndex.getChildAt(position).setEnabled(true);
    }

    private void faceImageViewClick() {
        // If the input did not have focus, requesting it fires the focus listener first, which
        // resets the tag to TAG_FACE_FACE, so such a tap always opens the emoji panel.
        etInput.requestFocus();
        // In the face state the keyboard hides, the emoji page (child 0) opens and the button
        // shows a keyboard icon; in the text state the steps are reversed.
        if (TAG_FACE_FACE.equals(ivFace.getTag())) {
            closeSoftInput(etInput);
            vsBottom.setVisibility(View.VISIBLE);
            vsBottom.setDisplayedChild(0);
            ivFace.setImageResource(R.drawable.btn_keyboard_selector);
            ivFace.setTag(TAG_FACE_TEXT);
        } else if (TAG_FACE_TEXT.equals(ivFace.getTag())) {
            vsBottom.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.btn_face_selector);
            ivFace.setTag(TAG_FACE_FACE);
            openSoftInput(etInput);
        }
    }

    private void cancelUpdateRed(String feedbackId){
        if(TextUtils.isEmpty(feedbackId)){
            return;
        }
        CowboySharedPreferences pref = CowboySharedPreferences.getInstance(this);
        String validIds = pref.getString(CowboySetting.VALID_ID);
        // The stored value is a '|'-separated list of ids; contains is a plain substring test used
        // as a quick exit.
        if(TextUtils.isEmpty(validIds) || !validIds.contains(feedbackId )){
            return;
        }
        // Prepending '|' lets the first id match the same pattern as the rest, the lookahead
        // requires a following '|', and substring(1) drops the added separator. Example: "a|b|c"
        // with id "b" becomes "|a|b|c", then "|a|c", stored as "a|c". Pattern.quote keeps regex
        // characters in the id literal.
        validIds = ("|" + validIds).replaceAll("\\|" + java.util.regex.Pattern.quote(feedbackId) + "(?=\\|)","").substring(1);
        pref.putString(CowboySetting.VALID_ID,validIds);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom panel and resets the face button; only with the panel
        // hidden does it leave the activity.
        if(vsBottom.getVisibility() == View.VISIBLE ){
            vsBottom.setVisibility(View.GONE);
            ivFace.setTag(TAG_FACE_FACE);
            ivFace.setImageResource(R.drawable.btn_face_selector);
        }else{
            super.onBackPressed();
        }
    }
}
