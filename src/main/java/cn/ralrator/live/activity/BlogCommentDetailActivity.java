/*
 * Shows one blog comment with its replies, lets the signed-in user like it and post a reply with
 * text, face icons and an optional picture, and hands the updated comment back to the caller. The
 * comment arrives either as a parcel in the intent, which is drawn at once, or as an id alone, in
 * which case it is drawn when the first detail response comes back. Network calls go through
 * AsyncUtils with the activity handler, and doMessage routes each reply by its what code to the
 * like, submit or detail handler. Those handlers share the model, the reply list and the
 * dataChange flag, and onBackPressed reads them to decide whether to set a result. Pictures come
 * from the gallery, the system camera or TakePhoto; each is kept as a half-size bitmap in
 * bitmapUpload and sent Base64-encoded with the next reply.
 */
package cn.ralrator.live.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.BlogCommentReplayAdapter;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.customview.ScrollListViewCustomView;
import cn.ralrator.live.customview.permissions.AfterPermissionGranted;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.holder.FaceViewHolder;
import cn.ralrator.live.model.BlogCommentModel;
import cn.ralrator.live.protocol.to.BlogCommentAddSupportResponse;
import cn.ralrator.live.protocol.to.BlogCommentDetailResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.QuickLoginRefer;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.EmojiFilter;
import cn.ralrator.live.util.ImageUtils;
import cn.ralrator.live.util.PermissionUtils;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, face pager listener, and TakePhoto permission and result
 * listener, so every callback lands in this one class and shares its fields.
 */
public class BlogCommentDetailActivity extends BasicActivity implements View.OnClickListener
        , ViewPager.OnPageChangeListener, InvokeListener, TakePhoto.TakeResultListener{

    /**
     * INTENT_MODEL carries the parcelled comment in, and carries it back out as the result.
     * PIC_WIDTH and PIC_HEIGHT give the image size, read as floats. PING_LUN_ID is the id used
     * when no model is passed.
     */
    public static final String INTENT_MODEL = "BlogCommentModel";
    public static final String PIC_WIDTH = "picWidth";
    public static final String PIC_HEIGHT = "picHeight";
    public static final String PING_LUN_ID = "pinglunId";


    /**
     * Becomes true when a like succeeds, a reply is posted or the reply count changes on refetch.
     * Only then does back press return the model with RESULT_OK.
     */
    private boolean dataChange = Boolean.FALSE;

    /**
     * Overlay that plays the like animation; it stays invisible outside doLikeAnim.
     */
    private TextView tvLikeAnim;

    private CircleImageView civHeader;
    private TextView tvSupportNum;
    private TextView tvCommentNum;
    private TextView tvNick;
    private TextView tvContent;
    private LoadingView loadingView;
    private ConstraintLayout constraintLayout;
    private ImageView ivContent;
    /**
     * Height of the content image view as set in the layout, read once in initView. initData uses
     * it as the side of the square box the picture is fitted into.
     */
    private int PicWidthHeight;

    private ScrollListViewCustomView lvReplays;
    private BlogCommentModel model;
    /**
     * Replaced by the model's own reply list each time data is drawn, so it does not stay the list
     * first given to the adapter.
     */
    private ArrayList<BlogCommentModel> replays = new ArrayList<BlogCommentModel>();

    private BlogCommentReplayAdapter adapterReplayList;

    /**
     * Comment id from the intent. Each detail response overwrites it, so later submits carry the
     * server's value.
     */
    private String pinglunId;
    /**
     * Login id seen at onCreate. onResume refetches when the current id is non-empty and differs
     * from it.
     */
    private String loginInfo;


    /** 提交 留言背景 **/
    private RelativeLayout layoutCommentHint;
    private RelativeLayout layoutCommentEdit;
    private InputMethodManager imm;
    private EditText etComment;
    private ViewSwitcher vsFacePhoto;
    private ImageView ivFace;
    private ImageView ivPhoto;
    private TextView tvCommentHint;
    private LinearLayout dotLayout;

    /**
     * Holds the constraint layout's XML constraints, cloned in initView, so initData can change
     * visibility and image size and apply them in one step.
     */
    private ConstraintSet csApply = new ConstraintSet();

    /**
     * Passed with bitmapUpload to ImageUtils.bitmapToBase64 when a reply is submitted.
     */
    private final int MAX_PIC_KB = 200;


    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the views of the comment bar and of the face and photo panel
        // are all registered with this listener.
        switch (v.getId()){
            case R.id.et_comment:
                // Tapping the field returns the face toggle to its face state and hides the face
                // or photo panel, so typing goes through the soft keyboard.
                ivFace.setTag("face");
                ivFace.setImageResource(R.drawable.btn_face_selector);
                vsFacePhoto.setVisibility(View.GONE);
                break;
            case R.id.layout_comment_hint:
            case R.id.tv_num_comment:
                // The first tap gives the field focus, and the focus listener then opens the edit
                // bar and keyboard. If the field already has focus, only the keyboard is shown
                // again.
                if(!etComment.hasFocus()){
                    etComment.requestFocus();
                } else {
                    imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.tv_like_comment:
                supportButtonClick();
                break;
            case R.id.tv_comment_send:
                // The reply is sent only when ClickUtils.isClickOk(2000) returns true; otherwise
                // the tap is dropped.
                if(ClickUtils.isClickOk(2000))
                    submitReplayContent(etComment.getText().toString());
                else
                    break;
                break;
            case R.id.iv_face:
                faceButtonClick();
                break;
            case R.id.iv_pic:
                ivUploadPicClick();
                break;
            case R.id.iv_content_comment:
                imageViewClick(model.getImgUrl());
                break;
            case R.id.tv_photo_chat_fb:
                // Without read storage permission the album is not opened here. The request uses
                // code 1, the same number given to @AfterPermissionGranted on launchPhotoAlbum.
                if(PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    launchPhotoAlbum();
                    vsFacePhoto.setVisibility(View.GONE);
                } else {
                    PermissionUtils.requestPermissions(this, getStr(R.string.permission_read_storage),
                            1, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case R.id.tv_camera_chat_fb:
                // A fresh file Uri is made before each capture, and both branches write into it.
                // takeSuccess or onActivityResult then reads the result from cameraUri.
                initCameraUri();

                // From Android N on, the capture goes through TakePhoto with the same Uri; older
                // versions start the camera intent directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    takePhoto.onPickFromCapture(cameraUri);
                } else {
                    launchCamera();
                }
                vsFacePhoto.setVisibility(View.GONE);
                break;
            case R.id.sv_comment_detail:
                // Tapping the scroll area drops the field's focus, and the focus listener then
                // collapses the edit bar.
                etComment.clearFocus();
                break;
        }
    }



    /**
     * What codes for this screen's requests. They need only differ from each other and from the
     * submit key checked in doMessage.
     */
    private static final int BLOG_COMMENT_SUPPORT_HANDLER_KEY = 4355;
    private static final int BLOG_COMMENT_DETAIL_HANDLER_KEY = 4441;

    @Override
    protected void doMessage(Message msg) {
        // Every reply, whether it succeeded or not, hides the spinner before it is routed.
        loadingView.setVisibility(View.INVISIBLE);
        Bundle bundle = msg.getData();
        if(msg.what == BLOG_COMMENT_SUPPORT_HANDLER_KEY)
            dealWithAddSupportResponse(bundle);
        else if(msg.what == CowboyHandlerKey.BLOG_COMMENT_SUBMIT_HANDLER_KEY)
            dealWithReplayResponse(bundle);
        else if(msg.what == BLOG_COMMENT_DETAIL_HANDLER_KEY)
            dealWithDetailResponse(bundle);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_comment_detail);
        loginInfo = CowboySetting.VALID_ID;
        // Intent data must be read before initView, which draws the model at once when one was
        // passed.
        getIntentData();
        initView();
        // Fetches the detail with the passed model's id, or with pinglunId when the screen was
        // opened with only an id.
        AsyncUtils.INSTANCE.asyncBlogCommentDetail(handler, model!=null?model.getCommentId():pinglunId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loginInfo is set only in onCreate. Once a different non-empty id is seen, every later
        // resume shows the spinner and fetches again.
        if(!TextUtils.isEmpty(CowboySetting.VALID_ID) && !CowboySetting.VALID_ID.equals(loginInfo)){//登录账号是否变更
            loadingView.setVisibility(View.VISIBLE);
            AsyncUtils.INSTANCE.asyncBlogCommentDetail(handler, model!=null?model.getCommentId():pinglunId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first, including ones that are not RESULT_OK, before the
        // codes below are checked.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The gallery Uri replaces cameraUri, so a later tap on the picture button opens
            // ImageOptionActivity on the picked image.
            case CODE_GALLERY_REQUEST:
                cameraUri= data.getData();
                setPicIntoImageView(cameraUri);
                readPicToBitmap(cameraUri);
                break;
            case CODE_CAMERA_REQUEST:
                setPicIntoImageView(cameraUri);
                readPicToBitmap(cameraUri);
                break;
            // Result from ImageOptionActivity; a true "delete" extra drops the chosen picture.
            case CODE_DELETE_PIC:
                boolean delete = data.getBooleanExtra("delete", false);
                if(delete){
                    resetUploadPicImageView();
                }
                break;
        }

    }



    /**
     * 返回时检查数据是否变化并回传
     */
    @Override
    public void onBackPressed() {
        // With unsent text and the edit bar open, back only collapses the bar into its draft hint
        // and keeps the screen.
        if(!TextUtils.isEmpty(etComment.getText()) && layoutCommentEdit.getVisibility() == View.VISIBLE){
            changeInputBarToHold();
        }else{
            // The result is set before the activity closes, so the caller receives the model.
            // Without a change nothing is set here.
            if(dataChange){//如果当前评论点了赞，或回复数变化，那么回传数据
                Intent i = new Intent();
                i.putExtra(INTENT_MODEL, model);
                setResult(RESULT_OK, i);
                finish();
            }
            super.onBackPressed();
        }
    }



    private void getIntentData() {
        Intent intent = getIntent();
        model = intent.getParcelableExtra(INTENT_MODEL);
        // Only the list path supplies the image size; missing extras read as 0. The id-only path
        // gets the size from the image URL in setPicInfoIntoModel.
        if(null != model){//从blog列表进入，获取图片宽高
            model.setPicWidth(intent.getFloatExtra(PIC_WIDTH, 0));
            model.setPicHeight(intent.getFloatExtra(PIC_HEIGHT, 0));
        }
        pinglunId = intent.getStringExtra(PING_LUN_ID);
    }

    private void initView(){
        initToolbar();
        loadingView = (LoadingView) findViewById(R.id.lv_blog_comments_detail);
        LinearLayout ll_replay_comment = (LinearLayout) findViewById(R.id.ll_replay_comment);
        // The reply block, the type marker and the type label are hidden on this screen.
        ll_replay_comment.setVisibility(View.GONE);
        ((ScrollView)findViewById(R.id.sv_comment_detail)).setOnClickListener(this);
        findViewById(R.id.v_type_comment).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_type_comment)).setVisibility(View.GONE);
        tvLikeAnim = (TextView) findViewById(R.id.tv_like_anim);

        ivContent = (ImageView) findViewById(R.id.iv_content_comment);
        ivContent.setOnClickListener(this);
        // Read before initData changes any constraints, so it holds the XML size.
        PicWidthHeight = ivContent.getLayoutParams().height;
        tvSupportNum = (TextView) findViewById(R.id.tv_like_comment);
        tvSupportNum.setOnClickListener(this);
        tvCommentNum = (TextView) findViewById(R.id.tv_num_comment);
        tvCommentNum.setOnClickListener(this);
        lvReplays = (ScrollListViewCustomView) findViewById(R.id.lv_replays_comment);
        // The adapter is built over the empty list; the data arrives later through setModels.
        adapterReplayList = new BlogCommentReplayAdapter(this, R.layout.item_comment_replay, replays);
        adapterReplayList.setOnItemClickListener(new BlogCommentReplayAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String imgUrl) {
                imageViewClick(imgUrl);
            }
        });
        lvReplays.setAdapter(adapterReplayList);

        civHeader = (CircleImageView) findViewById(R.id.civ_head_comment);
        tvNick = (TextView) findViewById(R.id.tv_nick_comment);
        tvContent = (TextView) findViewById(R.id.tv_content_comment);
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraint_blog_comment);

        // Must run before initData, which writes into csApply and applies it. Cloning afterwards
        // would drop those changes.
        csApply.clone(constraintLayout);
        if(model != null)
            initData(model);
        initLayoutCommentBar();
    }

    private void initData(BlogCommentModel model) {
        // The avatar shows the default image while it loads and when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .dontAnimate();
        Glide.with(BlogCommentDetailActivity.this).load(model.getHeadImg()).apply(requestOptions).into(civHeader);
        tvNick.setText(model.getNickName());
        csApply.setVisibility(R.id.tv_content_comment, TextUtils.isEmpty(model.getContent())?View.GONE:View.VISIBLE);
        tvContent.setText(model.getContent());
        CowboyHttpRule rule = new CowboyHttpRule(this);
        rule.formatTextViewForFace(tvContent);

        csApply.setVisibility(R.id.iv_content_comment, TextUtils.isEmpty(model.getImgUrl())?View.GONE:View.VISIBLE);
        // Fits the picture into a PicWidthHeight square while keeping its aspect ratio. With a box
        // of 300 and a 400 by 200 picture the ratio is 2, so the view becomes 300 wide and 150
        // tall. A 200 by 400 picture gives 0.5, so 150 wide and 300 tall. A ratio of exactly 1,
        // which the 1 by 1 fallback gives, keeps the XML size. 0 by 0 gives NaN, which takes
        // neither branch.
        float picWH = model.getPicWidth() / model.getPicHeight();
        if(picWH > 1){
            int picWidth = PicWidthHeight;
            int picHeight = (int) (picWidth / picWH);
            csApply.constrainWidth(R.id.iv_content_comment, picWidth);
            csApply.constrainHeight(R.id.iv_content_comment, picHeight);
        } else if(picWH < 1){
            int picWidth = (int) (PicWidthHeight * picWH);
            int picHeight = PicWidthHeight;
            csApply.constrainWidth(R.id.iv_content_comment, picWidth);
            csApply.constrainHeight(R.id.iv_content_comment, picHeight);
        }
        csApply.applyTo(constraintLayout);

        if(!TextUtils.isEmpty(model.getImgUrl())){
            String imgUrl = model.getImgUrl();
            // Drops everything from "?width=" on before loading; for example, "a.jpg?width=10"
            // becomes "a.jpg".
            if(imgUrl.contains("?width="))
                imgUrl = imgUrl.substring(0, imgUrl.indexOf("?width="));
            // dontTransform stops Glide from applying its own crop or scale, so the picture fills
            // the size set above.
            RequestOptions requestOptions1 = new RequestOptions()
                    .placeholder(R.drawable.iv_holder_square)
                    .error(R.drawable.iv_holder_square)
                    .dontTransform();
            Glide.with(BlogCommentDetailActivity.this).load(imgUrl).apply(requestOptions1).into(ivContent);
        }

        TextView tvTime = (TextView) findViewById(R.id.tv_time_comment);
        tvTime.setText(model.getTime());

        /** 根据是否点赞，判断tv的背景是否变化 */
        Drawable Img_type ;
        if(model.getIsSupport())
            Img_type = ContextCompat.getDrawable(this, R.drawable.comment_like_selected);
        else
            Img_type = ContextCompat.getDrawable(this, R.drawable.comment_like);
        tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(Img_type, null, null, null);

        // A zero or empty count leaves the text from the layout unchanged; the same holds for the
        // reply count below.
        if(!TextUtils.isEmpty(model.getSupportNum()) && !"0".equals(model.getSupportNum()))
            tvSupportNum.setText(model.getSupportNum());

        if(!TextUtils.isEmpty(model.getReplyNum()) && !"0".equals(model.getReplyNum()))
            tvCommentNum.setText(model.getReplyNum());

        // Replies are shown only when present. A null or empty list leaves the list view as the
        // layout has it.
        replays = model.getReplyComments();
        if(replays != null && !replays.isEmpty()){
            adapterReplayList.setModels(replays);
            lvReplays.setVisibility(View.VISIBLE);
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.blog_comment_detail));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        // The navigation arrow runs onBackPressed, so the draft and result handling apply to it as
        // well.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.requestFocus();
    }

    /**
     * 表情提交栏 -- start
     */
    private void initLayoutCommentBar() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View commentBar = findViewById(R.id.include_comment_bar);
        // The bar starts in its hold state with the hint showing; the number layout is hidden.
        commentBar.setVisibility(View.VISIBLE);
        layoutCommentHint = (RelativeLayout) commentBar.findViewById(R.id.layout_comment_hint);
        layoutCommentHint.setOnClickListener(this);

        tvCommentHint = (TextView) commentBar.findViewById(R.id.tv_comment_hint);
        tvCommentHint.setText(getString(R.string.blog_comment_hint));

        layoutCommentEdit = (RelativeLayout) commentBar.findViewById(R.id.layout_comment_edit);
        TextView tvCommentSend = (TextView) commentBar.findViewById(R.id.tv_comment_send);
        tvCommentSend.setOnClickListener(this);
        vsFacePhoto = (ViewSwitcher) commentBar.findViewById(R.id.vs_input_more);
        LinearLayout layoutNumber = (LinearLayout) commentBar.findViewById(R.id.layout_number);
        layoutNumber.setVisibility(View.GONE);
        ivFace = (ImageView) commentBar.findViewById(R.id.iv_face);
        // The tag starts as "face", the same value as TAG_FACE, which faceButtonClick reads.
        ivFace.setTag("face");
        ivFace.setOnClickListener(this);
        ivPhoto = (ImageView) commentBar.findViewById(R.id.iv_pic);
        ivPhoto.setOnClickListener(this);
        TextView tvPhotoChat = (TextView) findViewById(R.id.tv_photo_chat_fb);
        tvPhotoChat.setOnClickListener(this);
        TextView tvCameraChat = (TextView) findViewById(R.id.tv_camera_chat_fb);
        tvCameraChat.setOnClickListener(this);

        etComment = (EditText) commentBar.findViewById(R.id.et_comment);
        etComment.setOnClickListener(this);
        // Focus drives the bar. Gaining focus shows the edit bar and keyboard, and losing it calls
        // changeInputBarToHold, so clearFocus anywhere collapses the bar.
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutCommentEdit.setVisibility(View.VISIBLE);
                    layoutCommentHint.setVisibility(View.GONE);
                    imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    changeInputBarToHold();
                }
            }
        });
        initFaceView(commentBar);
    }

    private void initFaceView(View commentBar) {
        // Five face pages, each a FaceViewHolder with its own page tags. The adapter is given
        // etComment so it can place picked faces in the text.
        CustomViewPager pager = (CustomViewPager) commentBar.findViewById(R.id.cvp_face_chat_fb);
        pager.addOnPageChangeListener(this);
        dotLayout = (LinearLayout) commentBar.findViewById(R.id.ll_dots);
        List<FaceViewHolder> views = new ArrayList<>();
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
        views.add(faceViewHolder1);
        views.add(faceViewHolder2);
        views.add(faceViewHolder3);
        views.add(faceViewHolder4);
        views.add(faceViewHolder5);
        FaceViewPagerAdapter faceViewPagerAdapter = new FaceViewPagerAdapter(views, this);
        faceViewPagerAdapter.setEditText(etComment);
        pager.setAdapter(faceViewPagerAdapter);
        // Lights the first dot; changeFacePointIndex needs ll_dots to hold a child for each page
        // index.
        changeFacePointIndex(0);
    }


    /**
     * 表情提交栏 -- end
     */



    /**
     * 赞评论
     * @param supportMsg
     */
    private void dealWithAddSupportResponse(Bundle supportMsg){
        String status = supportMsg.getString("status");
        String statusInfo = supportMsg.getString("statusInfo");
        // Only status "1200" with a parcel and a non-empty count updates the screen. Other
        // statuses, or a missing parcel, show statusInfo. A parcel with an empty count changes
        // nothing and shows no toast.
        if("1200".equals(status)){
            BlogCommentAddSupportResponse supportResponse = supportMsg.getParcelable("blog_comment_add_support");

            if(supportResponse != null){
                if(!TextUtils.isEmpty(supportResponse.getSupportNum())){
                    doLikeAnim(tvLikeAnim);//显示动画
                    tvSupportNum.setText(supportResponse.getSupportNum());//修改tv显示数据
                    Drawable Img_type = ContextCompat.getDrawable(BlogCommentDetailActivity.this, R.drawable.comment_like_selected);
                    tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(Img_type, null, null, null);//修改按钮背景

                    // The model is updated too, so later icon refreshes and the returned result
                    // both show the like.
                    model.setSupportNum(supportResponse.getSupportNum());
                    model.changeIsSupport(true);//修改model参数
                    dataChange = Boolean.TRUE;
                }
            } else
            {
                showToast(statusInfo);
            }

        } else {
            showToast(statusInfo);
        }
    }

    /**
     * post 回复
     * @param replyMsg
     */
    private void dealWithReplayResponse(Bundle replyMsg){
        String status = replyMsg.getString("status");
        String statusInfo = replyMsg.getString("statusInfo");
        if("1200".equals(status)){//评论成功后，刷新本页面
            // Refetches the detail so the new reply appears. The response then also checks
            // the reply count.
            AsyncUtils.INSTANCE.asyncBlogCommentDetail(handler, model.getCommentId());
            // The picture is cleared and the text emptied only on success, so a failed send keeps
            // the draft for a retry.
            resetUploadPicImageView();
            // Set here; dealWithDetailResponse keeps it when the refetch returns.
            dataChange = Boolean.TRUE;
            etComment.setText(null);
            // Clearing focus runs changeInputBarToHold. Since the text is empty by then, the plain
            // hint is restored.
            etComment.clearFocus();
        }else{
            showToast(statusInfo);
        }
    }

    private void changeInputBarToHold() {
        ivFace.setTag("face");
        ivFace.setImageResource(R.drawable.btn_face_selector);
        vsFacePhoto.setVisibility(View.GONE);
        layoutCommentEdit.setVisibility(View.GONE);
        layoutCommentHint.setVisibility(View.VISIBLE);
        // The keyboard is hidden with the field's window token, so it closes even after the field
        // has lost focus.
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);

        // A non-empty draft is shown in the hint behind its bracketed prefix, and the colour span
        // covers the prefix's first four characters.
        if(!TextUtils.isEmpty(etComment.getText().toString())){
            SpannableString spHint = new SpannableString("[草稿]  " + etComment.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#e94b4b"));
            spHint.setSpan(redSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentHint.setText(spHint);
        }else{
            tvCommentHint.setText(getString(R.string.blog_comment_hint));
        }
    }


    /**
     * @param target 动画赞的位置
     */
    private void doLikeAnim(final View target) {
        // Over 600 ms on a decelerating curve, the view grows from 1x to 2x, fades in and back
        // out, and rises by 32 dp. The listener keeps it visible only while the set runs.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1, 2);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1, 2);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 0f);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(target, "translationY", 0, -Utils.dip2px(32));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, alphaAnim, transAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                target.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();

    }



    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    /**
     * A page change only moves the dot indicator; the other two pager callbacks are left empty.
     */
    @Override
    public void onPageSelected(int arg0) {
        changeFacePointIndex(arg0);
    }
    /**
     *  表情翻页点 index切换
     * @param index
     */
    private void changeFacePointIndex(int index){
        // Every dot is disabled first, so only the dot at index ends up enabled.
        int childViewCount= dotLayout.getChildCount();
        for(int i=0;i<childViewCount;i++){
            //改变index对应的点亮
            dotLayout.getChildAt(i).setEnabled(false);
        }
        dotLayout.getChildAt(index).setEnabled(true);
    }

    /**
     * 提交评论文字内容、图片内容
     * @param content
     */
    private void submitReplayContent(String content){
        // Signed-out users are sent to login with this screen's refer, and nothing is sent.
        if(!CowboySetting.IS_LOGIN) {
            openLoginActWithRefer(QuickLoginRefer.BLOG_COMMENT_SEND);
            return;
        }
        // A reply needs text or a picture. Text containing emoji is refused before any request is
        // made.
        if(TextUtils.isEmpty(content) && bitmapUpload == null){
            showToast(R.string.content_empty);
        } else if(EmojiFilter.hasEmoji(content)){
            showToast(R.string.emoji_not_support);
        } else{
            if(model == null) return;
            String commentId = null;
            // When any reply exists, the first reply's id is sent as the last argument; with no
            // replies it is null.
            if(model.getReplyComments() != null && !model.getReplyComments().isEmpty()){
                commentId = model.getReplyComments().get(0).getCommentId();
            }
            AsyncUtils.INSTANCE.asyncBlogCommentSubmit(handler, pinglunId, content, model.getCommentId(),
                    ImageUtils.bitmapToBase64(bitmapUpload, MAX_PIC_KB), commentId);
            // The spinner stays shown until doMessage gets the submit reply.
            loadingView.setVisibility(View.VISIBLE);
            /** 统计 */
            MobclickAgent.onEvent(this, ClickEnum.blog_comment_send.getId());
        }

    }

    /**
     * 提交对评论论的赞
     */
    private void supportButtonClick(){
        if(!CowboySetting.IS_LOGIN){
            openLoginActWithRefer(QuickLoginRefer.BLOG_COMMENTS_SUPPORT);
        } else {

            if(model == null) return;
            // A comment already liked is not liked again; the user only gets a thank-you toast.
            if(model.getIsSupport()){
                showToast(R.string.blog_comment_like_thank);
            } else {
                AsyncUtils.INSTANCE.asyncBlogCommentAddSupport(handler, model.getCommentId());
            }
        }

    }

    /**
     * Tag values for ivFace. TAG_FACE means the button shows the face icon and opens the face
     * panel. TAG_TEXT means it shows the keyboard icon and returns to typing.
     */
    private final String TAG_FACE = "face";
    private final String TAG_TEXT = "text";
    private void faceButtonClick(){
        if(ivFace.getTag().equals(TAG_FACE)){//点击表情按钮，显示表情界面
            // Face state: hide the keyboard, show panel child 0 with the faces, and swap to the
            // keyboard icon and tag.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            vsFacePhoto.setVisibility(View.VISIBLE);
            vsFacePhoto.setDisplayedChild(0);
            ivFace.setImageResource(R.drawable.btn_keyboard_selector);
            ivFace.setTag(TAG_TEXT);
        } else {//点击表情按钮，显示文字软键盘
            // Text state: hide the panel, restore the face icon and tag, and show the keyboard.
            vsFacePhoto.setVisibility(View.GONE);
            ivFace.setImageResource(R.drawable.btn_face_selector);
            ivFace.setTag(TAG_FACE);
            imm.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * 图片查看
     * @param imgUrl
     */
    private void imageViewClick(String imgUrl){
        // Opens the preview for the main picture. The reply adapter's item click also passes a
        // reply's image URL here.
        ImagePreviewActivity.Companion.start(this,imgUrl,null);
    }




    /**
     * 评论详情返回
     * @param detailMsg
     */
    private void dealWithDetailResponse(Bundle detailMsg){
        String status = detailMsg.getString("status");
        String statusInfo = detailMsg.getString("statusInfo");
        if("1200".equals(status)){
            // The detail parcel is read under the "response" key.
            BlogCommentDetailResponse detailResponse = detailMsg.getParcelable("response");
            if(detailResponse != null){
                // When opened with only an id, the first response builds the model and draws the
                // whole comment.
                if(model == null){
                    model = setPicInfoIntoModel(detailResponse.getComment());
                    initData(model);
                }
                // The reply count before replacing the model. After the first fill above, this
                // equals the new count, so the reply count adds no change.
                int count = model.getReplyComments()==null?0:model.getReplyComments().size();
                model = setPicInfoIntoModel(detailResponse.getComment());
                // The response's pinglunId replaces the intent value for later submits.
                pinglunId = model.getPinglunId();//从消息进入时，保存pinglunId

                Drawable Img_type ;
                if(model.getIsSupport())
                    Img_type = ContextCompat.getDrawable(this, R.drawable.comment_like_selected);
                else
                    Img_type = ContextCompat.getDrawable(this, R.drawable.comment_like);
                tvSupportNum.setCompoundDrawablesWithIntrinsicBounds(Img_type, null, null, null);

                if(!TextUtils.isEmpty(model.getSupportNum()) && !"0".equals(model.getSupportNum()))
                    tvSupportNum.setText(model.getSupportNum());

                if(!TextUtils.isEmpty(model.getReplyNum()) && !"0".equals(model.getReplyNum()))
                    tvCommentNum.setText(model.getReplyNum());

                replays = model.getReplyComments();
                if(replays != null && !replays.isEmpty()){
                    adapterReplayList.setModels(replays);
                    lvReplays.setVisibility(View.VISIBLE);
                }
                int countNew = model.getReplyComments()==null?0:model.getReplyComments().size();
                // Keeps any earlier change, such as a like given in this session.
                dataChange = dataChange || countNew != count;
            } else {
                showToast(statusInfo);
            }
        }else {
            showToast(statusInfo);
        }
    }

    private BlogCommentModel setPicInfoIntoModel(BlogCommentModel model){
        // The size is parsed only when there is an image URL; otherwise the model keeps the size
        // it already had.
        if(!TextUtils.isEmpty(model.getImgUrl())){
            float [] wh = getImageWidthHeight(model.getImgUrl());
            model.setPicWidth(wh[0]);
            model.setPicHeight(wh[1]);
        }
        return model;
    }
    private float[] getImageWidthHeight(String imageUrl){
        // Defaults of 1 and 1 give a ratio of 1, so initData keeps the layout size when the URL
        // holds no usable size.
        float width = 1;
        float height = 1;
        if(!TextUtils.isEmpty(imageUrl)){
            String picWidth = getString(R.string.pic_width);
            String picDivide = getString(R.string.pic_divide);
            String picHeight = getString(R.string.pic_height);
            // Uses the last occurrence of each marker from the string resources. The width is the
            // text between the end of the width marker and the divider; the height is all text
            // after the end of the height marker.
            int startIndex = imageUrl.lastIndexOf(picWidth) + picWidth.length();
            int middleIndex = imageUrl.lastIndexOf(picDivide);
            int endIndex = imageUrl.lastIndexOf(picHeight) + picHeight.length();
            // The parsed numbers replace the defaults only when the indexes run width, divider,
            // height in that order and both parts pass isDigitsOnly.
            if(startIndex < middleIndex && middleIndex < endIndex){
                String widthS = imageUrl.substring(startIndex, middleIndex);
                String heightS = imageUrl.substring(endIndex);
                if(TextUtils.isDigitsOnly(widthS) && TextUtils.isDigitsOnly(heightS)){
                    width = Float.valueOf(widthS);
                    height = Float.valueOf(heightS);
                }
            }
        }
        return new float[]{width, height};
    }

    /**
     * 上传图片 --   处理
     */
    private static final int CODE_GALLERY_REQUEST = 2;
    /**
     * Request codes for the gallery, the camera intent and ImageOptionActivity, matched in
     * onActivityResult.
     */
    private static final int CODE_CAMERA_REQUEST = 1;
    private static final int CODE_DELETE_PIC = 4438;

    /**
     * File Uri of the latest capture or the picked gallery Uri. It is also handed to
     * ImageOptionActivity when the picture button is tapped.
     */
    private Uri cameraUri;
    /**
     * Half-size, rotated copy of the chosen picture; null means no picture is attached.
     */
    private Bitmap bitmapUpload;

    private void ivUploadPicClick(){
        // With no picture yet, this hides the keyboard, resets the face toggle and shows panel
        // child 1 with the album and camera choices. With a picture, it opens ImageOptionActivity
        // on it, and a delete comes back under CODE_DELETE_PIC.
        if(bitmapUpload == null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ivFace.setTag(TAG_FACE);
            ivFace.setImageResource(R.drawable.btn_face_selector);
            vsFacePhoto.setDisplayedChild(1);
            vsFacePhoto.setVisibility(View.VISIBLE);
        }else{
            Intent intent = new Intent(this, ImageOptionActivity.class);
            intent.setData(cameraUri);
            startActivityForResult(intent, CODE_DELETE_PIC);
        }

    }

    /**
     * Runs from the photo click when permission is already held; the annotation ties it to request
     * code 1.
     */
    @AfterPermissionGranted(1)
    private void launchPhotoAlbum(){
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        // Opens an image content picker; the chosen Uri comes back in onActivityResult under
        // CODE_GALLERY_REQUEST.
        getAlbum.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, CODE_GALLERY_REQUEST);
        //统计
        CowboyAgent.pageOn("SYSTEM_PHOTO", "0", "", "1");
    }
    private void launchCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", false);
        // The camera writes the picture to cameraUri, and onActivityResult reads the file from
        // that Uri, not from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
        //统计
        CowboyAgent.pageOn("SYSTEM_CAMERA", "0", "", "1");
    }

    private void initCameraUri(){
        // The file goes in a "cowboy" folder in external storage and is named by the current time
        // in milliseconds. The folder is created when missing.
        String path = Environment.getExternalStorageDirectory().getPath()+"/cowboy/"+System.currentTimeMillis()+ ".jpg";
        File file = new File(path);
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        cameraUri = Uri.fromFile(file);
    }

    //1.获得TakePhoto实例
    private TakePhoto takePhoto;
    /**
     * Built once and wrapped by TakePhotoInvocationHandler, so its calls pass through invoke below
     * for permission checks.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }
    //2.以下是takephoto的必须接口
    private InvokeParam invokeParam;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go both to the base class and to TakePhoto's PermissionManager, which
        // gets the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission
                (TContextWrap.of(this), invokeParam.getMethod());
        // A call that must wait for permission is kept, so onRequestPermissionsResult can hand it
        // back later.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    //3.takephoto拍照接口回调
    @Override
    public void takeSuccess(TResult result) {
        // A capture done through TakePhoto follows the same steps as the camera result, reading
        // the file at cameraUri.
        setPicIntoImageView(cameraUri);
        readPicToBitmap(cameraUri);
    }
    //takephoto接口
    @Override
    public void takeFail(TResult result, String msg) {
    }
    /**
     * Like takeFail above, a cancel changes nothing, so any earlier picture stays attached.
     */
    @Override
    public void takeCancel() {
        //takephoto接口
    }

    /**
     * 将选中的图片显示到上传按钮上
     * @param imgUri
     */
    private void setPicIntoImageView(Uri imgUri){

        // Shows the picked image on the picture button. The 0.01 thumbnail loads a 1% size preview
        // first, and a failed load shows the upload icon.
        String imagePath = ImageUtils.parsePicturePath(this, imgUri);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.comment_upload_pic)
                .error(R.drawable.comment_upload_pic);
        Glide.with(this).load(imagePath).thumbnail(0.01f).apply(requestOptions).into(ivPhoto);
    }

    /**
     * 读图片矫正角度，压缩两倍，读成bitmap存buff
     * @param imgUri
     */
    private void readPicToBitmap(Uri imgUri){
        if(null == imgUri) return;
        String imagePath = ImageUtils.parsePicturePath(this, imgUri);
        int PictureDegree = ImageUtils.readPictureDegree(imagePath);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inSampleSize 2 halves each side and keeps a quarter of the pixels, so a 4000 by 3000
        // photo decodes to 2000 by 1500. It is then rotated by the degree ImageUtils read from the
        // file.
        bitmapOptions.inSampleSize = 2;
        Bitmap b = BitmapFactory.decodeFile(imagePath, bitmapOptions);
        bitmapUpload = ImageUtils.rotateImageView(PictureDegree, b);

    }

    private void resetUploadPicImageView(){
        // Nothing happens when no picture is attached. Otherwise the icon is restored, the bitmap
        // is recycled and the field is nulled, so submit treats the next reply as text only.
        if(bitmapUpload == null) return;
        ivPhoto.setImageResource(R.drawable.comment_upload_pic);
        bitmapUpload.recycle();
        bitmapUpload = null;
    }




}
