/*
 * Shows one opinion item fetched by id. onCreate reads roomId, the opinion id and userName from
 * the extras, builds the views and shows a progress dialog. Each onResume starts an
 * IndexDataItemAsyncTask of type "4". doMessage dismisses the dialog and, on status "1200", shows
 * the master's avatar and name, the time, the opinion text rendered as HTML with inline faces from
 * faceGetter, and an optional picture. The picture's url is kept for the tap that opens
 * DragImageActivity.
 */
package cn.ralrator.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.IndexDataItemAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.dialog.CustomProgressDialog;
import cn.ralrator.live.protocol.to.IndexDataItemResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.Utils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class OpinionActivity extends BasicActivity implements View.OnClickListener, DialogInterface.OnCancelListener{
	public static final String TAG = "OpinionActivity";
	private ImageView backIv;
	private TextView titleView;
	private TextView opinionTime;
	private RelativeLayout masterIconLayout;
	private ImageView opinionMasterIcon;
	private TextView opinionMaster;
	private TextView opinionText;
	private ImageView opinionThumb;
	private LinearLayout type1PicLayout;
	private String opinionImagUrl;
	private Button enterLiveRoom;
	private String roomId;
	private String businessId;
	private String userName;
	private ImageLoader imageLoader;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_layout);
		imageLoader = new ImageLoader(this);
		Intent intent = getIntent();
		// getExtras() must not be null. The business id is read under the opinion id key rather
		// than "businessId".
		roomId = intent.getExtras().getString("roomId");
		businessId = intent.getExtras().getString(CowboyTransDocument.TRANS_ELEMENT_OPINION_ID);
		userName = intent.getExtras().getString("userName");
		initView();
		progressDialog = new CustomProgressDialog(this);
		// Outside taps cannot close the dialog, but the back key can, and that reaches onCancel
		// below.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(this);
		progressDialog.show();
	}

	private void initView(){
		enterLiveRoom = (Button)findViewById(R.id.opinion_enter_live_room);
		enterLiveRoom.setOnClickListener(this);
		// Ripple drawables need API 21 or later; older devices keep the layout's background.
		if (Build.VERSION.SDK_INT > 20){
			enterLiveRoom.setBackgroundResource(R.drawable.ripple_btn_radius);
		}
		// The layout has its own back icon instead of a Toolbar, and tapping it acts like the back
		// key.
		backIv = (ImageView)findViewById(R.id.ic_back);
		backIv.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(R.string.opinion_info);
		masterIconLayout = (RelativeLayout)findViewById(R.id.master_icon_layout);
		opinionMasterIcon = (ImageView)findViewById(R.id.opinion_master_icon);
		opinionMaster = (TextView)findViewById(R.id.opinion_master);
		opinionTime = (TextView)findViewById(R.id.opinion_time);
		opinionText = (TextView)findViewById(R.id.opinion_text);
		opinionThumb = (ImageView)findViewById(R.id.opinion_thumb);
		type1PicLayout = (LinearLayout)findViewById(R.id.opinion_type1_pic_layout);
		// The picture container, not the ImageView itself, is the tap target for the full-size
		// view.
		type1PicLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()){
			case R.id.ic_back:
				onBackPressed();
				break;
			case R.id.opinion_enter_live_room:
				intent.setClass(this, LiveRoomActivity.class);
				intent.putExtra("roomId", roomId);
				startActivity(intent);

				StatService.onEvent(this, ClickEnum.opinion_detail_enter_live_room.getId(), ClickEnum.opinion_detail_enter_live_room.getCode());
				MobclickAgent.onEvent(this, ClickEnum.opinion_detail_enter_live_room.getId());
				break;
			case R.id.opinion_type1_pic_layout:
				intent.setClass(this, DragImageActivity.class);
				// opinionImagUrl is set only after a reply with a non-blank thumb, so before that
				// the viewer gets a null url.
				intent.putExtra("imageUrl", opinionImagUrl);
				startActivity(intent);
				overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
				break;
		}
	}

	protected void requestService() {
		IndexDataItemAsyncTask task = new IndexDataItemAsyncTask();
		task.setType("4");//观点id
		task.setRoomId(roomId);//房间id
		task.setBusinessId(businessId);//业务id
		task.setUserName(userName);
		task.setHandler(handler);
        task.execute();
	}

	@Override
	protected void doMessage(Message msg) {
		Bundle bundle = msg.getData();
		String status = bundle.getString("status");
		// Dismissed on every reply, whatever its status.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(status == null) {
			Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
		}else if (msg.what == CowboyHandlerKey.INDEX_ITEM_INFO_ACTIVITY_HANDLER_KEY) {
			IndexDataItemResponse indexDataItemResponse = bundle.getParcelable("indexItem");
			if(indexDataItemResponse != null) {
				if ("1200".equals(status)) {
					// Under the Wi-Fi-only setting without Wi-Fi, the placeholder becomes the
					// background and no avatar is downloaded.
					if (CowboySetting.ONLY_WIFI_IMAGE_ENABLE){
						if (MobileUtils.isWiFiActive(this)){
							imageLoader.DisplayRoundImage(indexDataItemResponse.getData().getHeadImg(), opinionMasterIcon, R.drawable.my_point9, masterIconLayout);
						}else {
							opinionMasterIcon.setBackgroundResource(R.drawable.my_point9);
						}
					}else {
						imageLoader.DisplayRoundImage(indexDataItemResponse.getData().getHeadImg(), opinionMasterIcon, R.drawable.my_point9, masterIconLayout);
					}
					opinionMaster.setText(indexDataItemResponse.getData().getMaster());
					// Html.fromHtml ignores plain line breaks, so both real newlines and the
					// two-character text backslash-n become <br>, e.g. "a\nb" becomes "a<br>b".
					String opinionContent = indexDataItemResponse.getData().getText().replace("\n", "<br>").replace("\\n", "<br>");
					// img tags are resolved through faceGetter; with a null tag handler, unknown
					// tags get the default handling.
					CharSequence charSequence = Html.fromHtml(opinionContent, faceGetter, null);
					opinionText.setText(charSequence);
					opinionTime.setText(DateUtil.getMdhmDate(indexDataItemResponse.getData().getTime()));
					//thumb为空则为无图，若不为空则下载图片并显示
					if (Utils.isStringBlank(indexDataItemResponse.getData().getThumb())) {
						opinionThumb.setVisibility(View.GONE);
					} else {
						if (CowboySetting.ONLY_WIFI_IMAGE_ENABLE){
							if (MobileUtils.isWiFiActive(this)){
								// Whether a picture shows depends on thumb, but the image loaded
								// here comes from imgUrl.
								imageLoader.DisplayImage(indexDataItemResponse.getData().getImgUrl(), opinionThumb, R.drawable.bitmap);
							}else {
								opinionThumb.setBackgroundResource(R.drawable.bitmap);
							}
						}else {
							imageLoader.DisplayImage(indexDataItemResponse.getData().getImgUrl(), opinionThumb, R.drawable.bitmap);
						}
						// Kept even when the download was skipped, so a tap can still open the
						// full picture.
						opinionImagUrl = indexDataItemResponse.getData().getImgUrl();
					}
				} else {
					if (indexDataItemResponse.getResponseStatus() != null){
						Toast.makeText(this,indexDataItemResponse.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	/**
	 * Resolves each <img src> name in the opinion text to a drawable of this package and shrinks
	 * it by 1.5, e.g. 48x48 becomes 32x32. An unknown name gives id 0 and no drawable is returned.
	 */
	private Html.ImageGetter faceGetter = new Html.ImageGetter() {
		
		@Override
		public Drawable getDrawable(String source) {
			int id = getResources().getIdentifier(source, "drawable", getPackageName());
			if (id == 0) {
				return null;
			}
			Drawable drawable = getResources().getDrawable(id);
			int width = drawable.getIntrinsicWidth();
			int height =  drawable.getIntrinsicHeight();
			// Html draws a returned Drawable within its bounds, so without setBounds it would have
			// no size. The int cast truncates, e.g. width 50 gives 33.
			drawable.setBounds(0, 0, (int)(width/1.5 ), (int)(height/1.5));
			return drawable;
		}
	};
	
	@Override
	protected void onResume(){
		super.onResume();
		// Each resume re-requests the opinion, refreshing it after returning from the live room or
		// the picture view.
		requestService();
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
