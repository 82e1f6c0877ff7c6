/*
 * Runs one live room's expert-opinion feed together with a comment bar for posting new opinions,
 * each with optional text and one picture. The list is filled by pull-to-refresh, load-more and a
 * polling timer; each request is an async task given the fragment handler, and the replies arrive
 * in doMessage, which sends them to the matching dealWith method. The comment bar switches between
 * a collapsed hint row and an edit row, and swaps an emoji pager and a photo/camera panel in one
 * ViewSwitcher, tracking which is open through view tags. Picked or captured images are kept as a
 * local path in imgUrl and as a Uri in cameraUri until posting succeeds or the image is deleted.
 * Gift-pack popups record each claimed action per user in shared preferences so the same pack is
 * not offered twice.
 */
package cn.ralrator.live.activity.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.ImageOptionActivity;
import cn.ralrator.live.activity.MobileLiveActivity;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.adapter.MasterLiveAdapter;
import cn.ralrator.live.asyncTask.LivingMasterAsyncTask;
import cn.ralrator.live.asyncTask.MasterSendViewAsyncTask;
import cn.ralrator.live.asyncTask.OpenGiftPackAsyncTask;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.customview.dialog.RiskDialog;
import cn.ralrator.live.customview.permissions.AfterPermissionGranted;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.holder.FaceViewHolder;
import cn.ralrator.live.model.LiveGiftPack;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.protocol.to.GiftPackResponse;
import cn.ralrator.live.protocol.to.LiveRoomResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.EmojiFilter;
import cn.ralrator.live.util.ImageUtils;
import cn.ralrator.live.util.PermissionUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.grantland.widget.AutofitTextView;

import org.jetbrains.annotations.Nullable;

/**
 * 大咖直播 fragment
 */
public class MasterLivingFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        RiskDialog.OnConfirmListener {
    /**
     * Argument keys for the Bundle built in newInstance and read back in onCreate.
     */
    private static final String ARG_SEQUENCEID = "sequenceId";
    private static final String ARG_ROOMID = "roomId";

    /**
     * Sent with each new opinion in asyncSendView; roomId is used instead for loading the list and
     * for polling.
     */
    private String sequenceId;
    private String roomId;

    // 图片相关 start
    private final int CODE_RESULT_CAMERA = 1;
    private final int CODE_RESULT_PHOTO = 2;
    private final int REQUEST_CODE_CAMERA_PERMISSION = 3;// 相机权限
    /** 调用照相机返回图片文件 */
    private Uri cameraUri;
    /** 动态切换图标TAG */
    private final String TAG_FACE = "face";
    /**
     * Tag values: ivFace carries face or text, and vsFacePhoto carries img or imgNo to record
     * whether the picture panel is open.
     */
    private final String TAG_TEXT = "text";
    private final String TAG_IMG = "img";
    private final String TAG_IMG_NO = "imgNo";
    /**
     * Local path of the picture that will be posted; an empty or null value means no picture is
     * attached, and clickIvUpload and clickSubmitBtn branch on that.
     */
    private String imgUrl;
    // 图片相关 end

    private SmartRefreshLayout smartRefreshLayout;
    private MasterLiveAdapter adapterLiving;
    private LoadingView loadingView;
    private FrameLayout flNo;

    // 直播大咖相关 start
    private RelativeLayout layoutCommentHint;
    private TextView tvCommentHint;
    private TextView tvSend;
    private RelativeLayout rlRoot;
    private EditText etComment;
    private ImageView ivFace;
    private ImageView ivPic;
    private ViewSwitcher vsFacePhoto;
    private LinearLayout dotLayout;
    private RelativeLayout layoutCommentEdit;
    // 直播大咖相关 end

    /** 红包操作工具类 */
    private CowboySharedPreferences preferences;
    /** 红包弹出框 */
    private PopupWindow popGiftPack;
    /** 中奖弹出框 */
    private PopupWindow popGiftPackOpen;
    /** 红包的 数量 */
    private AutofitTextView atvLives;
    /** 红包弹框的 好友赠言 */
    private AutofitTextView atvRemarks;
    /** 中奖弹框的 中奖信息 */
    private AutofitTextView atvGift;
    /** 中奖弹框的 中奖提示语(恭喜你获得) */
    private AutofitTextView atvCongratulations;
    /** 中奖弹框的 好友赠言 */
    private AutofitTextView atvGiftRemarks;

    /**
     * Polling timer for new opinions; it is non-null only while a schedule is active, and
     * cancelTimerLiving resets it to null.
     */
    private Timer timerLive;

    /**
     * Passes both ids through setArguments so they are restored by onCreate when the system
     * recreates the fragment.
     */
    public static MasterLivingFragment newInstance(String sequenceId, String roomId) {
        MasterLivingFragment fragment = new MasterLivingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEQUENCEID, sequenceId);
        args.putString(ARG_ROOMID, roomId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids stay null when the fragment was built without arguments; createTimerLiving then
        // skips polling because roomId is empty.
        if (getArguments() != null) {
            sequenceId = getArguments().getString(ARG_SEQUENCEID);
            roomId = getArguments().getString(ARG_ROOMID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //加载UI
        View view = inflater.inflate(R.layout.fragment_master_living, container, false);
        // 初始化控件
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 实现手机返回按钮监听
        MobileLiveActivity activity = (MobileLiveActivity) context;
        activity.setOnLiveBackPressListener(new MobileLiveActivity.OnLiveBackPressListener() {
            @Override
            public void onBackPress() {
                // The activity's back press is routed here so an open panel or the edit row is
                // closed before the activity finishes.
                setListenerForBackPress();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Polling runs only while this page is shown to the user, so hidden pages in a pager do
        // not keep sending requests.
        if (isVisibleToUser) {
            createTimerLiving();
        } else {
            cancelTimerLiving();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops polling before the views go away, so no timer tick refreshes a list whose views
        // were destroyed.
        cancelTimerLiving();
        super.onDestroyView();
    }

    @Override
    public void probationConfirm(@Nullable Boolean isLoginManual) {

    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // rlRoot is the anchor used by the gift-pack popups in showAtLocation.
        rlRoot = view.findViewById(R.id.cl_main_master_live);
        ((TextView) view.findViewById(R.id.tv_no_data)).setText(R.string.noData);
        loadingView = view.findViewById(R.id.lv_master_live);
        flNo = view.findViewById(R.id.fl_no_data);

        // 下拉刷新视图
        initSmartRefreshLayout(view);
        // 主控制区条
        initOptionBar(view);
        // 列表视图
        initRecyclerView(view);
        // 获取最新数据
        smartRefreshLayout.autoRefresh();
        // The timer also starts here because the visibility callback may come before the views
        // exist; it starts only while the page is visible to the user.
        if (getUserVisibleHint()) {
            createTimerLiving();
        }
    }

    /**
     * 创建下拉刷新视图
     */
    private void initSmartRefreshLayout(View view) {
        smartRefreshLayout = view.findViewById(R.id.srl_master_live);
        // 刷新设置
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // 加载更多
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新数据
                refreshData();
            }
        });
    }

    /**
     * 创建直播列表视图
     */
    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_master_live);
        // The adapter is given the fragment handler and the room id; replies posted to that
        // handler are dispatched in doMessage.
        recyclerView.setHasFixedSize(true);
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapterLiving = new MasterLiveAdapter(mContext, handler);
        adapterLiving.setRoomId(roomId);
        recyclerView.setAdapter(adapterLiving);
    }

    /**
     * 控制条相关模块
     */
    private void initOptionBar(View view) {
        // 显示评论栏
        ((LinearLayout) view.findViewById(R.id.layout_comment_bar)).setVisibility(View.VISIBLE);
        // 隐藏看空看多点个数模块
        ((LinearLayout) view.findViewById(R.id.layout_number)).setVisibility(View.GONE);
        // 输入信息控制块
        layoutCommentHint = view.findViewById(R.id.layout_comment_hint);
        layoutCommentHint.setOnClickListener(this);

        tvCommentHint = (TextView) view.findViewById(R.id.tv_comment_hint);
        tvCommentHint.setText(R.string.release_view);

        layoutCommentEdit = view.findViewById(R.id.layout_comment_edit);

        // 发送按钮
        tvSend = (TextView) view.findViewById(R.id.tv_comment_send);
        tvSend.setOnClickListener(this);

        // 标签：imgNo 收起  img 已展开上传图片布局
        vsFacePhoto = (ViewSwitcher) view.findViewById(R.id.vs_input_more);
        // The panel starts with the imgNo tag, so the first tap on the picture icon opens it.
        vsFacePhoto.setTag(TAG_IMG_NO);

        // 切换键盘表情状态：face表情  text键盘
        ivFace = (ImageView) view.findViewById(R.id.iv_face);
        // The icon starts as a smiley; clickIvFace reads this tag to decide whether to open the
        // emoji page or go back to the keyboard.
        ivFace.setTag(TAG_FACE);
        ivFace.setOnClickListener(this);

        // 上传图片
        ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        ivPic.setVisibility(View.VISIBLE);
        ivPic.setOnClickListener(this);

        // 点击编辑框
        etComment = (EditText) view.findViewById(R.id.et_comment);
        etComment.setOnClickListener(this);
        // Gaining focus swaps the hint row for the edit row and opens the keyboard; losing focus
        // collapses the bar and shows any typed text as a draft.
        etComment.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                layoutCommentEdit.setVisibility(View.VISIBLE);
                layoutCommentHint.setVisibility(View.GONE);
                openSoftInput(etComment);
            } else {
                changeInputBarToHold();
            }
        });

        // 初始化表情
        initFaceView(view);
        // 点击相册、拍照
        view.findViewById(R.id.tv_photo_chat_fb).setOnClickListener(this);
        view.findViewById(R.id.tv_camera_chat_fb).setOnClickListener(this);
    }

    /**
     * 初始化表情方法
     */
    private void initFaceView(View view) {
        //表情布局
        CustomViewPager faceViewPager = view.findViewById(R.id.cvp_face_chat_fb);
        // Page changes drive the dot indicator through onPageSelected.
        faceViewPager.addOnPageChangeListener(this);
        //表情数据填充器
        dotLayout = view.findViewById(R.id.ll_dot_face_chat_fb);
        FaceViewPagerAdapter faceAdapter = new FaceViewPagerAdapter(new FaceViewHolder(mContext).getFaceViewList(), mContext);
        faceAdapter.setEditText(etComment);
        //为faceViewPager设置数据填充器
        faceViewPager.setAdapter(faceAdapter);
        //让表情数据顶部的第一个为选择
        changeFacePointIndex(0);
    }

    @Override
    protected void doMessage(Message message) {
        Bundle bundle = message.getData();
        // Both opinion-list keys are treated as refresh replies; finishing the refresh animation
        // first means it stops even when the reply is an error.
        if (message.what == CowboyHandlerKey.LIVE_ROOM_LATEST_OPINION_ACTIVITY_HANDLER_KEY
                || message.what == CowboyHandlerKey.LIVE_ROOM_OPINION_ACTIVITY_HANDLER_KEY) {
            // 观点刷新数据
            smartRefreshLayout.finishRefresh();
            dealWithRefreshResponse(bundle);
        } else if (message.what == CowboyHandlerKey.LIVE_ROOM_OLDEST_OPINION_ACTIVITY_HANDLER_KEY) {
            // 观点加载更多数据
            smartRefreshLayout.finishLoadmore();
            dealWithLoadMoreResponse(bundle);
        } else if (message.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY) {
            // 关注
            dealWithConcernLiveResponse(bundle);
        } else if (message.what == CowboyHandlerKey.MASTER_NEW_LIVE) {
            // 发布观点
            loadingView.setVisibility(View.INVISIBLE);
            // The send button was disabled in clickSubmitBtn; it is re-enabled here for every
            // reply, successful or not.
            tvSend.setEnabled(true);
            dealWithSendViewResponse(bundle);
        } else if (message.what == CowboyHandlerKey.GIFT_PACK_OPEN) {
            // 拆红包
            dealWithGiftPackOpen(bundle);
        } else if (message.what == CowboyHandlerKey.GRAB_GOLD_EGG) {
            // 抢红包的应答：可以再抢下一个
            adapterLiving.setRedPackageEnable(true);
        }
    }

    /**
     * 选中表情
     */
    private void changeFacePointIndex(int position) {
        // Enables only the dot at position; with three dots and position 1, dots 0 and 2 are
        // disabled and dot 1 is enabled.
        int count = dotLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            //设置表情布局中每一项数据是否选中
            dotLayout.getChildAt(i).setEnabled(position == i);
        }
    }

    /**
     * 输入表情布局变化
     */
    private void changeInputBarToHold() {
        // Collapses the bar to its hint row: keyboard closed, smiley icon, picture panel hidden
        // and its tag reset.
        closeSoftInput(etComment);
        // 表情按钮恢复笑脸
        setIvFaceFace();
        // 隐藏上传图片布局
        setVsFacePhotoGone();
        // 隐藏输入布局
        layoutCommentEdit.setVisibility(View.GONE);
        // 显示评论布局
        layoutCommentHint.setVisibility(View.VISIBLE);

        // Typed text stays as a draft; for text hi the hint shows [草稿]  hi, and the span 0 to 4
        // covers exactly the four characters of [草稿] in red.
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            SpannableString ss = new SpannableString("[草稿]  " + etComment.getText().toString());
            ForegroundColorSpan red = new ForegroundColorSpan(getColorByRes(R.color.button_text_color));
            // 给"[草稿]"着色
            ss.setSpan(red, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentHint.setText(ss);
        } else {
            tvCommentHint.setText(R.string.release_view);
        }

    }

    /**
     * 拍照、相册、图像操作界面返回后的处理方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CODE_RESULT_CAMERA:
                // Reads the photo from cameraUri, which launchCamera set to the output location
                // before starting the camera.
                imgUrl = ImageUtils.parsePicturePath(mContext, cameraUri);
                setIvUploadImageView();
                break;
            case CODE_RESULT_PHOTO:
                if (data != null) {
                    // The gallery Uri is kept in cameraUri so openImageOptionAct later shows this
                    // same picture.
                    cameraUri = data.getData();
                    imgUrl = ImageUtils.parsePicturePath(mContext, data.getData());
                    setIvUploadImageView();
                }
                break;
            case CowboyHandlerKey.IMAGE_DETAIL_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // ImageOptionActivity signals removal through the delete extra; the path is then
                // cleared and the icon reset to the upload placeholder.
                boolean isDelete = data.getBooleanExtra("delete", false);
                if (isDelete && !TextUtils.isEmpty(imgUrl)) {
                    imgUrl = "";
                    ivPic.setImageResource(R.drawable.comment_upload_pic);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_comment:
                // 点击评论，输入表情和上传图片都变成原样
                clickEtComment();
                break;
            case R.id.layout_comment_hint:
                // 展开键盘
                clickLayoutCommentHint();
                break;
            case R.id.iv_face:
                // 打开表情布局
                clickIvFace();
                break;
            case R.id.iv_pic:
                // 打开上传图片布局
                clickIvUpload();
                break;
            case R.id.tv_photo_chat_fb:
                // 打开系统相册界面
                if (PermissionUtils.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    launchPhotoAlbum();
                    setVsFacePhotoGone();
                    UmengStatistics(ClickEnum.mine_live_view_photo);
                } else {
                    PermissionUtils.requestPermissions(this, getStr(R.string.permission_read_storage), 1, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case R.id.tv_camera_chat_fb:
                // 打开系统照相机界面
                clickTakePhoto();
                UmengStatistics(ClickEnum.mine_live_view_camera);
                break;
            case R.id.tv_comment_send:
                // 发布观点
                clickSubmitBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        //表情布局定位
        changeFacePointIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 展开键盘
     */
    private void clickLayoutCommentHint() {
        // Requesting focus fires the focus listener, which already opens the keyboard; when focus
        // is already held, the keyboard is opened directly.
        if (!etComment.hasFocus()) {
            etComment.requestFocus();
        } else {
            openSoftInput(etComment);
        }
    }

    private void clickIvFace() {
        // 展开表情布局
        if (ivFace.getTag().equals(TAG_FACE)) {
            closeSoftInput(etComment);
            // 显示表情布局
            vsFacePhoto.setVisibility(View.VISIBLE);
            vsFacePhoto.setDisplayedChild(0);
            setIvFaceKeyboard();
        } else {// 关闭表情布局
            setVsFacePhotoGone();
            setIvFaceFace();
            openSoftInput(etComment);
        }
    }

    /**
     * 展开上传图片布局
     */
    private void clickIvUpload() {

        // Without an attached picture the icon toggles the photo/camera panel (child 1) using the
        // switcher tag; with a picture it opens the image screen instead.
        if(TextUtils.isEmpty(imgUrl)){
            // 关闭状态下  展开上传图片布局
            closeSoftInput(etComment);
            setIvFaceFace();
            if (vsFacePhoto.getTag().equals(TAG_IMG_NO)) {
                vsFacePhoto.setDisplayedChild(1);
                vsFacePhoto.setVisibility(View.VISIBLE);
                vsFacePhoto.setTag(TAG_IMG);
            } else {// 关闭上传图片布局
                setVsFacePhotoGone();
            }
        } else {
            // 已有图片，打开图像操作界面
            vsFacePhoto.setTag(TAG_IMG_NO);
            openImageOptionAct();
        }
    }

    /**
     * 点击评论编辑框
     */
    private void clickEtComment() {
        // Tapping the field returns to plain typing: smiley icon restored and both panels closed.
        setIvFaceFace();
        setVsFacePhotoGone();
    }

    /**
     * 表情-笑脸
     */
    private void setIvFaceFace() {
        ivFace.setTag(TAG_FACE);
        ivFace.setImageResource(R.drawable.btn_face_selector);
    }

    /**
     * 表情-键盘
     */
    private void setIvFaceKeyboard() {
        ivFace.setTag(TAG_TEXT);
        ivFace.setImageResource(R.drawable.btn_keyboard_selector);
    }

    /**
     * 上传图片空状态
     */
    private void setVsFacePhotoGone() {
        vsFacePhoto.setVisibility(View.GONE);
        // Keeping the tag in step with visibility lets clickIvUpload open the panel on the next
        // tap.
        vsFacePhoto.setTag(TAG_IMG_NO);
    }

    /**
     * 添加图片
     */
    private void setIvUploadImageView() {
        // Nothing is loaded when no path was found, so the upload placeholder stays.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        glidePic(imgUrl, R.drawable.comment_upload_pic, ivPic);
    }

    /**
     * 点击打开相机
     */
    private void clickTakePhoto() {
        // Both camera and storage read are needed; the request uses
        // REQUEST_CODE_CAMERA_PERMISSION, matching the annotation on openCamera.
        if (PermissionUtils.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openCamera();
        } else {
            PermissionUtils.requestPermissions(this, getStr(R.string.permission_camera), REQUEST_CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 调用照相机
     */
    private void launchCamera() {
        // 指定调用相机拍照后的照片存储的路径
        cameraUri = ImageUtils.createImgUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", false);
        // EXTRA_OUTPUT makes the camera app write the full image to cameraUri; the other extras
        // are options that camera apps may read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 关闭人脸检测
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CODE_RESULT_CAMERA);
    }

    /**
     * 调用系统相册
     */
    @AfterPermissionGranted(1)
    private void launchPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        startActivityForResult(intent, CODE_RESULT_PHOTO);
    }

    /**
     * 打开图像操作界面
     */
    private void openImageOptionAct() {
        Intent intent = new Intent(mActivity, ImageOptionActivity.class);
        // Passes the current picture's Uri; the result returns under IMAGE_DETAIL_REQUEST_CODE and
        // may ask for the picture to be removed.
        intent.setData(cameraUri);
        startActivityForResult(intent, CowboyHandlerKey.IMAGE_DETAIL_REQUEST_CODE);
    }

    private void setListenerForBackPress() {
        // Back closes one layer at a time: first an open emoji or picture panel, then a non-empty
        // edit row (kept as a draft), and only then the activity.
        if (vsFacePhoto.getVisibility() == View.VISIBLE) {
            // 关闭图片
            setIvFaceFace();
            setVsFacePhotoGone();
        } else if (!TextUtils.isEmpty(etComment.getText()) && layoutCommentEdit.getVisibility() == View.VISIBLE) {
            changeInputBarToHold();
        } else {
            mActivity.finish();
        }
    }

    /**
     * 观点刷新后的处理
     */
    private void dealWithRefreshResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // 1200 is the success status for list replies; any other status, or a missing response,
        // shows the server message.
        if ("1200".equals(status)) {
            LiveRoomResponse response = bundle.getParcelable("response");
            if (response != null) {
                // 是否已关注
                boolean isConcern = "1".equals(response.getRoomCollection());
                adapterLiving.setConcerned(isConcern);
                ArrayList<LiveRoomListItem> itemArrayList = response.getLiveRoomList();
                // An empty reply leaves existing rows untouched; the no-data view is shown only
                // when the adapter also holds no rows.
                if (itemArrayList != null && !itemArrayList.isEmpty()) {
                    setNoDataViewVisible(false);
                    adapterLiving.setModels(itemArrayList);
                } else if (adapterLiving.getModels().size() == 0) {
                    //没数据了，且本身没有数据显示无数据控件
                    setNoDataViewVisible(true);
                }
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 加载下一页数据
     *
     * @param bundle
     */
    private void dealWithLoadMoreResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("1200".equals(status)) {
            LiveRoomResponse response = bundle.getParcelable("response");
            if (response != null) {
                // Load-more replies are appended to the rows already shown.
                adapterLiving.appendModels(response.getLiveRoomList());
            } else {
                showToast(statusInfo);
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 关注直播
     */
    private void dealWithConcernLiveResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        if ("1200".equals(status)) {
            // A successful follow marks the room followed in the adapter without reloading the
            // list.
            adapterLiving.setConcerned(true);
            showToast(R.string.live_love_success);
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 发布观点
     */
    private void dealWithSendViewResponse(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        // Opinion posting uses 10000 as its success status, unlike 1200 for the list replies.
        if ("10000".equals(status)) {
            // 成功后刷新数据和清空数据
            refreshData();
            imgUrl = "";
            ivPic.setImageResource(R.drawable.comment_upload_pic);
            etComment.setText(null);
            closeSoftInput(etComment);
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 最新观点
     */
    private void requestLivingData(String roomId, String maxId, String minId) {
        // The task is given the fragment handler; its reply is dispatched in doMessage as a
        // refresh or a load-more.
        LivingMasterAsyncTask task = new LivingMasterAsyncTask(handler, roomId, maxId, minId);
        task.execute();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // With rows present, the first row's id is sent as maxId; with an empty list both ids are
        // null, which asks for a fresh first page.
        if (adapterLiving.getModels().size() > 0) {
            requestLivingData(roomId, adapterLiving.getFirstModel().getId(), null);
        } else {
            requestLivingData(roomId, null, null);
        }

    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        if (adapterLiving.getModels().size() > 0) {
            // Paging needs the oldest shown id as minId. On an empty list nothing is requested,
            // and the load-more spinner is closed at once.
            requestLivingData(roomId, null, adapterLiving.getLastModel().getId());
        } else {
            smartRefreshLayout.finishLoadmore();
        }
    }

    private void createTimerLiving() {
        // Without a room id there is nothing to poll, so no timer is created.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Cancelling first means repeated visibility callbacks never leave two timers running.
        cancelTimerLiving();
        timerLive = new Timer();
        // 最新观点定时器
        TimerTask taskZan = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so the refresh is handed to the main
                // thread; the request it starts reports back through the handler.
                mActivity.runOnUiThread(() -> refreshData());
            }
        };
        // First refresh after 5000 ms, then repeated every three times
        // CowboySetting.POLLING_PERIOD_TIME milliseconds.
        timerLive.schedule(taskZan, 5000, CowboySetting.POLLING_PERIOD_TIME * 3);
    }

    private void cancelTimerLiving() {
        if (timerLive != null) {
            timerLive.cancel();
            // Clearing the field makes later cancel calls no-ops and lets createTimerLiving start
            // a new Timer, since a cancelled Timer cannot be scheduled again.
            timerLive = null;
        }
    }

    /**
     * 执行发布观点网络请求
     */
    private void asyncSendView(String opinion, String pic) {
        // sequenceId identifies where the opinion is posted; either opinion or pic may be null, as
        // chosen in clickSubmitBtn.
        MasterSendViewAsyncTask task = new MasterSendViewAsyncTask(handler, sequenceId,  opinion, pic);
        task.execute();
    }

    /**
     * 点击提交发布观点
     */
    private void clickSubmitBtn() {
        // Text is trimmed, so input made only of spaces counts as empty.
        String edit = etComment.getText().toString().trim();
        // 满足空内容判断条件
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(edit)) {
            showToast(R.string.content_empty);
            return;
        } else if (TextUtils.isEmpty(imgUrl)) {
            if (EmojiFilter.hasEmoji(edit)) {
                showToast(R.string.emoji_not_support);
                return;
            }
            // The loading view and disabled button stay until the MASTER_NEW_LIVE reply restores
            // them in doMessage.
            loadingView.setVisibility(View.VISIBLE);
            tvSend.setEnabled(false);
            asyncSendView(edit, null);
        } else if (TextUtils.isEmpty(edit)) {
            loadingView.setVisibility(View.VISIBLE);
            tvSend.setEnabled(false);
            // The picture is sent as Base64 text of the bitmap loaded from the local path.
            Bitmap bitmap = getBitmapFromUrl(imgUrl);
            asyncSendView(null, ImageUtils.bitmapToBase64(bitmap));
        } else {
            if (EmojiFilter.hasEmoji(edit)) {
                showToast(R.string.emoji_not_support);
                return;
            }
            loadingView.setVisibility(View.VISIBLE);
            tvSend.setEnabled(false);
            Bitmap bitmap = getBitmapFromUrl(imgUrl);
            asyncSendView(edit, ImageUtils.bitmapToBase64(bitmap));
        }
    }

    /**
     * 设置无数据视图的显示和隐藏状态
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setNoDataViewVisible(boolean showNoData) {
        // INVISIBLE rather than GONE keeps the no-data view's space in the layout.
        flNo.setVisibility((showNoData ? View.VISIBLE : View.INVISIBLE));
    }

    @AfterPermissionGranted(REQUEST_CODE_CAMERA_PERMISSION)
    private void openCamera() {
        launchCamera();
        // The picture panel is closed once the camera starts, so it is hidden when the user comes
        // back.
        setVsFacePhotoGone();
    }

    /**
     * 处理礼包信息类
     */
    private void dealWithGiftPack(LiveGiftPack giftPack) {
        if (giftPack == null) {
            return;
        }

        String actionId = giftPack.getActionId();
        String title = giftPack.getHeadTitle();
        String remarks = giftPack.getPrizeTitle();

        // Empty or 0 action ids and actions already marked claimed for this user are skipped.
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        if (preferences == null) {
            preferences = CowboySharedPreferences.getPreferences();
        }
        // 获取该活动红包是否已领取
        boolean isClick = preferences.getBoolean(actionId + CowboySetting.USER_NAME, false);
        if ("0".equals(actionId) || isClick) {// 已领取或活动ID为0，红包不显示
            return;
        }
        // A pack is not shown again while its popup is already on screen.
        if (popGiftPack == null || !popGiftPack.isShowing()) {
            showGiftPack(actionId, title, remarks);
        }
    }

    /**
     * 生成红包框
     */
    private void createGiftPackDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_pack, null);
        View view = contentView.findViewById(R.id.iv_gift_pack_bg);
        view.setOnClickListener(v -> {
            // Opening needs a login; the action id comes from the atvLives tag written by
            // showGiftPack.
            if (CowboySetting.IS_LOGIN) {
                asyncGiftPackOpen((String) atvLives.getTag());
            } else {
                // 跳到登录界面
                openLoginAct();
            }
        });
        // The popup is sized to the full display from CowboySetting.
        popGiftPack = new PopupWindow(contentView, CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_HEIGHT);
    }

    /**
     * 显示红包框
     */
    private void showGiftPack(String actionId, String count, String remarks) {
        // The popup is built once and reused on later shows.
        if (popGiftPack == null) {
            createGiftPackDialog();
        }

        if (atvLives != null) {
            // The tag holds the action id for the open click and for dismissGiftPack.
            atvLives.setTag(actionId);
            atvLives.setText(count);
        }
        if (atvRemarks != null) {
            atvRemarks.setText(remarks);
        }

        if (popGiftPack != null) {
            popGiftPack.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 消失红包框
     */
    private void dismissGiftPack() {
        if (atvLives != null) {
            // Marks this action as claimed for the current user before closing, so
            // dealWithGiftPack will not offer it again.
            String actionId = (String) atvLives.getTag();
            if (preferences == null) {
                preferences = CowboySharedPreferences.getPreferences();
            }
            // 标记该活动红包已领取
            preferences.putBoolean(actionId + CowboySetting.USER_NAME, true);
        }

        if (popGiftPack != null) {
            popGiftPack.dismiss();
        }
    }

    /**
     * 异步请求拆红包 获取中奖信息
     */
    private void asyncGiftPackOpen(String actionId) {
        // No request is made without an action id.
        if (TextUtils.isEmpty(actionId)) {
            return;
        }

        OpenGiftPackAsyncTask task = new OpenGiftPackAsyncTask(handler, actionId);
        task.execute();
    }

    /**
     * 拆礼包处理
     */
    private void dealWithGiftPackOpen(Bundle bundle) {
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // On success the pack is closed and marked claimed first; a missing response then only
        // shows the server message.
        if ("10000".equals(status)) {// 成功
            dismissGiftPack();
            GiftPackResponse response = bundle.getParcelable("response");
            if (response == null) {
                showToast(statusInfo);
                return;
            }
        } else {
            showToast(statusInfo);
        }
    }

    /**
     * 生成中奖框
     */
    private void createGiftPackOpenDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_pack_open, null);
        View view = contentView.findViewById(R.id.close_bt);
        // The close button only dismisses the prize popup; nothing is stored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGiftPackOpenDialog();
            }
        });

        popGiftPackOpen = new PopupWindow(contentView, CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_HEIGHT);
    }

    /**
     * 显示中奖框
     */
    private void showGiftPackOpenDialog(String type, String content, String remarks) {
        if (popGiftPackOpen == null) {
            createGiftPackOpenDialog();
        }
        // 给中奖框的控件赋值
        if (atvGift != null && !TextUtils.isEmpty(content)) {
            // Default sizes 16 and 20 are set on every call, so the larger sizes from a type 0
            // prize do not carry over to the next one.
            atvCongratulations.setTextSize(16);
            atvGift.setTextSize(20);
            // An empty type shows the plain text; type 0 shows the whole text bold and larger
            // without remarks; any other type shows remarks and emphasises the leading part.
            if (TextUtils.isEmpty(type)) {
                atvGift.setText(content);
                atvGiftRemarks.setVisibility(View.INVISIBLE);
            } else if ("0".equals(type)) {
                SpannableString spanContent = new SpannableString(content);
                atvGiftRemarks.setVisibility(View.INVISIBLE);
                atvCongratulations.setTextSize(18);
                atvGift.setTextSize(24);
                spanContent.setSpan(new StyleSpan(Typeface.BOLD), 0, spanContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                atvGift.setText(spanContent);
            } else {
                atvGiftRemarks.setVisibility(View.VISIBLE);
                atvGiftRemarks.setText(remarks);
                SpannableString spanContent = new SpannableString(content);
                if (content.contains("元手机")) {
                    // For 100元手机, indexOf of 元 is 3, plus one gives 4, so 100元 is enlarged and
                    // bold.
                    int length = content.indexOf("元") + 1;
                    spanContent = setGiftResultSpan(spanContent, length);
                } else if (content.contains("优惠券") || content.contains("免费票")) {
                    if (content.contains("免费票")) {
                        // For 2张免费票 the index is 2, so only 2张 before the ticket word is
                        // emphasised; the same rule applies to 优惠券.
                        int length = content.indexOf("免费票");
                        spanContent = setGiftResultSpan(spanContent, length);
                    } else if (content.contains("优惠券")) {
                        int length = content.indexOf("优惠券");
                        spanContent = setGiftResultSpan(spanContent, length);
                    }
                }
                atvGift.setText(spanContent);
            }
        }

        // The popup is shown even when content is empty, and then keeps whatever text it had
        // before.
        popGiftPackOpen.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * 红包结果文字变大加粗
     */
    private SpannableString setGiftResultSpan(SpannableString spanContent, int length) {
        if (spanContent == null) {
            return null;
        }
        // Both spans cover characters 0 up to length, not including length, making that prefix 1.5
        // times larger and bold.
        spanContent.setSpan(new RelativeSizeSpan(1.50f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体的 大小(倍数)
        spanContent.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanContent;
    }

    /**
     * 消失中奖框
     */
    private void dismissGiftPackOpenDialog() {
        if (popGiftPackOpen != null) {
            popGiftPackOpen.dismiss();
        }
    }
}
