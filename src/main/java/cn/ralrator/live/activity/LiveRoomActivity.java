/*
 * Shows one live room: it takes the room from intent extras, builds the title bar and four tab
 * buttons, and pages between four fragments in a ViewPager. Room info is fetched on every resume,
 * and like results come back through the shared Handler into doMessage, which updates the title,
 * marks, favourite flag, open state and like counter. Tab clicks go through placeView and swipes
 * through onPageSelected; both restyle the tabs, and onPageSelected also loads the page's data and
 * moves the static currIndex. currIndex also drives the pageOn/pageOff analytics. While the first
 * page is showing, a Timer periodically refreshes the living fragment. The onCreate order matters:
 * initParams must run before initTitleView (room name) and before placeView (currIndex), and
 * initFragements must run before placeView, which needs viewPager.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.AskingStockFragment;
import cn.ralrator.live.activity.fragment.BlogFragment;
import cn.ralrator.live.activity.fragment.LiveRoomDataBankFragment;
import cn.ralrator.live.activity.fragment.LivingFragment;
import cn.ralrator.live.protocol.to.LikeResponse;
import cn.ralrator.live.protocol.to.LiveRecommendItemTo;
import cn.ralrator.live.protocol.to.LiveRoomInfoResponse;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.asyncTask.AskingStockAsycTask;
import cn.ralrator.live.asyncTask.LiveRoomBlogAsyncTask;
import cn.ralrator.live.asyncTask.LiveRoomDataBankAsyncTask;
import cn.ralrator.live.asyncTask.LikeAsyncTask;
import cn.ralrator.live.asyncTask.LiveRoomInfoAsyncTask;
import cn.ralrator.live.asyncTask.LivingAsyncTask;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播室活动类
 */
public class LiveRoomActivity extends AppCompatActivity implements View.OnClickListener {
	
	public static final String TAG = "LiveRoomActivity";
	/**
	 * Page currently selected in the pager; set to page 0 in initFragements and updated in
	 * onPageSelected. The request methods test its type to decide whether their result goes to
	 * that fragment's handler.
	 */
	Fragment fragment;

/************************************ widgets define ************************************/
	//顶部标题栏相关组件
	private ImageView backIv;// 返回按钮图片
	/**
	 * Passed to the image loader together with masterIcon when the room head image is displayed.
	 */
	private LinearLayout headerLayout;//直播室管理员图标长条
	private ImageView masterIcon;//直播室管理员图标
	private TextView roomTitle;//直播室标题
	private LinearLayout titleNameLayout;
	private ImageView menuBt;// 菜单按钮
	/**
	 * Room tags shown beside the title. They stay hidden until setLiveRoomMark gets a non-empty
	 * part for them, and their colours are picked at random in initMrakBackground.
	 */
	private TextView liveRoomMark1;
	private TextView liveRoomMark2;
	/**
	 * Like counter text, written by setLiveSupport from supportCount.
	 */
	private TextView supportNumTv;
	private ImageView supportImg;
	
	//直播室简介栏组件
	RelativeLayout liveRoomBrieftitleBar;// 直播室简介栏布局
	private TextView liveRoomBriefTv;// 显示直播室简介的文本框
	/**
	 * Arrow on the brief bar: open_content while the brief is hidden, close_content while it is
	 * shown.
	 */
	private ImageView briefSwitchImg;

	/**
	 * Tapping this layer hides the brief bar through onClick.
	 */
	private RelativeLayout shadowLayout;
	private RelativeLayout briefLayout;
	/**
	 * Tap target for liking the room. setLiveSupport makes it INVISIBLE while the room is closed.
	 */
	private RelativeLayout zanLayout;
	
	//tab按钮相关组件
	Button livingBt;// 直播按钮
	Button askingStockBt;// 问股按钮
	Button blogBt;// 博客按钮
	Button databankBt;// 管理员资料库按钮
	View livingLine;// 直播按钮下划线
	View askingStockLine;// 问股按钮下划线
	View blogLine;// 博客按钮下划线
	View databankLine;// 资料库按钮下划线
	private ImageLoader imageLoader;
	/**
	 * Tab indicator that onPageSelected animates, but only when this is non-null.
	 */
	ImageView image;

	Resources resources;// 系统资源类
	private ViewPager viewPager;// 页卡内容

	/**
	 * Order matters: list position equals pager page, tab index and currIndex value (0 living, 1
	 * asking, 2 blog, 3 data bank).
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();// Fragment列表
	LivingFragment livingFra; // 直播
	private AskingStockFragment askStockFra;  // 问股
	private BlogFragment blogFra;// 博客
	private LiveRoomDataBankFragment dataBankFra;// 管理员资料库
	

	String roomId;
	String roomName;
	/**
	 * 当前直播室是否已被关注
	 */
	public boolean isMyFav = false;
	
	/**
	 * "0" means not yet liked. setLiveSupport treats any other value as liked, and zanLive skips
	 * the request only for "1". It is set from room info and set to "1" after a successful like.
	 */
	public String isSupport = "0";
	
	/**
	 * Kept as the server's string and shown as is. Replaced on each room info reply and each
	 * successful like.
	 */
	public String supportCount = "0";
	
	/**
	 * Room open state from the latest room info. It decides whether the like bar and chat button
	 * are shown, and it is passed to the living and asking fragments and to the menu dialog.
	 */
	boolean isOpen = false;

	private ProgressDialog progressDialog;

	/**
	 * Present only when the caller put a "roomModel" extra; otherwise roomId comes from the plain
	 * "roomId" extra.
	 */
	private LiveRecommendItemTo roomModel;// 被选择的直播室item model对象
	
	/**
	 * One-based tab number from the "roomTab" extra (default "1"); initParams turns it into the
	 * zero-based currIndex.
	 */
	public String liveRoomTabId;// 用于选择直播室tab id
	
	/**
	 * Static, so it is shared by every instance of this activity and survives it. onPageSelected
	 * reads it as the previous page before overwriting it with the new position.
	 */
	public static int currIndex = 0;// 导航栏当前显示内容的标识
	
	/**
	 * Static share data, overwritten from each room info reply, so it holds whatever room loaded
	 * last.
	 */
	public static String shareUrl;
	public static String shareMasterHeader;
	//分享标题内容
	public static String shareTitle;
	//分享网页内容
	public static String shareContent;
	/**
	 * Room value from room info, forwarded unchanged to the menu dialog.
	 */
	String giftAddress;

	/**
	 * Head image URL, taken first from roomModel and then from each room info reply.
	 */
	private String roomIcon;
	
/*********************************************************************************************/
	
/******************************************** Get & Set *******************************************/
	
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
	public LiveRecommendItemTo getRoomModel() {
		return roomModel;
	}

	public void setRoomModel(LiveRecommendItemTo roomModel) {
		this.roomModel = roomModel;
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage, and with it doMessage,
	 * runs on that thread's looper. That is where the views are changed.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doMessage(msg);
		}
	};

	public Handler getHandler() {
		return handler;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public boolean isMyFav() {
		return isMyFav;
	}

	public void setMyFav(boolean isMyFav) {
		this.isMyFav = isMyFav;
	}

	public ImageView getChatFloatButton() {
		return chatFloatButton;
	}
	
	/**
	 * chatFloatButton is assigned in initTitleView's sibling initTabButton, so calling this before
	 * onCreate has run would hit a null field.
	 */
	public void setChatFloatVisible(Boolean isOpen) {
		if (isOpen) {
			chatFloatButton.setVisibility(View.VISIBLE);
		}else {
			chatFloatButton.setVisibility(View.GONE);
		}
	}

	
/***************************************************************************************************/	
	
	int offset;// 动画图片偏移量
	int bmpW;// 动画图片宽度

	// 聊天悬浮按钮
	private ImageView chatFloatButton;
	/**
	 * Paired by index with picture: colors[k] is the text colour used on background picture[k].
	 * Both arrays need eight entries, because initMrakBackground draws indexes from 0 to 7.
	 */
	private int[] colors = {R.color.color01, R.color.color02,R.color.color03, R.color.color04,R.color.color05, R.color.color06,R.color.color07, R.color.color08};
	private int[] picture = {R.drawable.color01, R.drawable.color02, R.drawable.color03, R.drawable.color04, R.drawable.color05, R.drawable.color06, R.drawable.color07, R.drawable.color08};

	/**
	 * Null until the first schedule. A cancelled Timer cannot take new tasks, so
	 * createTimerLivingScheduleCreate builds a fresh one every time.
	 */
	private Timer livingTimer = null; // Timer 定时器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_room);
		initParams();
		initTitleView();
		initTabButton();
		initFragements();
		// The dialog is only created and set up here; it is handed out through getProgressDialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.tip_loading_data));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		// isOpen is still false here, so this first call hides the like bar until room info says
		// the room is open.
		setLiveSupport();
		initMrakBackground();
		
		//判断接收直播室tab id，选择性跳转fragment
		if (currIndex == 0) {
			// currIndex came from roomTab minus one: roomTab "3" gives 2 and opens the blog tab. A
			// value outside 0..3 selects no tab, and the pager stays on page 0 with no tab styled.
			placeView(R.id.living_tab);// 直播动态Tab选项卡
		} else if (currIndex == 1) {
			placeView(R.id.ask_stock_tab);// 问股Tab选项卡
		} else if(currIndex == 2){
			placeView(R.id.blog_tab);// 博客Tab选项卡
		} else if(currIndex == 3){
			placeView(R.id.databank_tab);// 管理员资料库Tab选项卡
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	final void hideLiveRoomBrief() {
		// Does nothing unless the brief is visible; otherwise it hides the bar and puts the arrow
		// back to open_content.
		if (liveRoomBrieftitleBar.getVisibility() == View.VISIBLE) {
			liveRoomBrieftitleBar.setVisibility(View.GONE);
			briefSwitchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.open_content));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//如果是第一个页面则创建直播动态定时任务
		if (viewPager.getCurrentItem() == 0) {
			createTimerLivingScheduleCreate();
		}
		//获取直播室信息
		liveRoomInfoService();
		
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		// Pairs with the pageOff in onPause so each stay on the current tab is logged as an on/off
		// pair.
		pageOn();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the refresh polling while the activity is not visible.
		cancelTimerLivingScheduleCreate();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		pageOff();
	}
	
	@Override
	public void onBackPressed() {
		// The first back press only closes the brief bar. After that, if CowboySetting.isActive is
		// true it just finishes with a slide; otherwise it opens MainActivity before finishing.
		if (liveRoomBrieftitleBar.getVisibility() == View.VISIBLE) {
			hideLiveRoomBrief();
		} else if (true == CowboySetting.isActive) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else {
			startActivity(new Intent(LiveRoomActivity.this, MainActivity.class));
			finish();
		}

	}

	private void initParams() {
		imageLoader = new ImageLoader(this);
		currIndex = 0;
		Intent intent = getIntent();
		// getExtras() must not be null here; an intent with no extras throws. The cast is null
		// when "roomModel" is absent.
		roomModel = (LiveRecommendItemTo) intent.getExtras().getParcelable("roomModel");
		liveRoomTabId = intent.getExtras().getString("roomTab", "1");
		if (intent.getBooleanExtra("notificationClick", false)) {
			// Reports the push notification as opened, using the "messageId" extra, only when the
			// launch came from a notification click.
			JPushInterface.reportNotificationOpened(this, intent.getStringExtra("messageId"));
		}
		// parseInt throws on a non-numeric roomTab; the default "1" gives currIndex 0.
		currIndex = Integer.parseInt(liveRoomTabId) - 1;
		if (roomModel == null) {
			// Without a model, roomName and roomIcon stay null until the room info reply fills
			// them in, so the title starts empty.
			roomId = intent.getExtras().getString("roomId");
		} else {
			roomId = roomModel.getRoomId();
			roomIcon = roomModel.getHeadImg();
			roomName = roomModel.getName();
			shareMasterHeader = roomModel.getHeadImg();
		}
		resources = getResources();
	}

	private void initTitleView() {
		backIv = (ImageView) findViewById(R.id.ic_back);
		backIv.setOnClickListener(this);
	
		masterIcon = (ImageView) findViewById(R.id.master_head_view);
		headerLayout = (LinearLayout) findViewById(R.id.master_head_layout);
		liveRoomMark1 = (TextView)findViewById(R.id.first_mark);
		liveRoomMark2 = (TextView)findViewById(R.id.second_mark);
		liveRoomMark1.setVisibility(View.GONE);
		liveRoomMark2.setVisibility(View.GONE);
		supportNumTv = (TextView)findViewById(R.id.zan_num);
		supportImg = (ImageView) findViewById(R.id.zan_img);
		
		roomTitle = (TextView) findViewById(R.id.room_title);
		// roomName may still be null here; setLiveRoomName shows it as an empty string.
		setLiveRoomName(roomName);
		
		titleNameLayout = (LinearLayout)findViewById(R.id.title_name_layout);
		titleNameLayout.setOnClickListener(this);

		menuBt = (ImageView) findViewById(R.id.menu_view);

		liveRoomBrieftitleBar = (RelativeLayout) findViewById(R.id.live_room_brief_title_bar);// 直播室简介栏布局
		liveRoomBriefTv = (TextView) findViewById(R.id.live_room_breif);// 直播室简介

		shadowLayout = (RelativeLayout) findViewById(R.id.shadow_layout);
		shadowLayout.setOnClickListener(this);
		briefSwitchImg = (ImageView) findViewById(R.id.brief_switch_img);
		briefLayout = (RelativeLayout) findViewById(R.id.brief_layout);
		zanLayout = (RelativeLayout) findViewById(R.id.zan_layout);
		zanLayout.setOnClickListener(this);
		briefLayout.setOnClickListener(this);
		// The menu dialog gets the values of the last room info reply. Before that reply arrives
		// it sees the defaults: not favourite, closed, no gift address.
		menuBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_menu.getId(), ClickEnum.live_menu.getCode());
				MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_menu.getId());

				Intent intent = new Intent(LiveRoomActivity.this,
						MainTopRightDialog.class);
				intent.putExtra("roomId", roomId);
				intent.putExtra("roomName", roomName);
				intent.putExtra("share_img_url", shareMasterHeader);
				intent.putExtra("isMyFav", isMyFav);
				intent.putExtra("isRoomOpen", isOpen);
				intent.putExtra("giftAddress", giftAddress);
				startActivity(intent);
				if (liveRoomBrieftitleBar.getVisibility() == View.VISIBLE) {
					hideLiveRoomBrief();
				}
			}
		});
	}

	private void initTabButton() {

		livingBt = (Button) findViewById(R.id.living_tab);
		askingStockBt = (Button) findViewById(R.id.ask_stock_tab);
		blogBt = (Button) findViewById(R.id.blog_tab);
		databankBt = (Button) findViewById(R.id.databank_tab);
		chatFloatButton = (ImageView) findViewById(R.id.chat_button);
		livingLine = (View) findViewById(R.id.living_tab_line);
		askingStockLine = (View) findViewById(R.id.ask_stock_tab_line);
		blogLine = (View) findViewById(R.id.blog_tab_line);
		databankLine = (View) findViewById(R.id.databank_tab_line);

		chatFloatButton.setOnClickListener(this);
		livingBt.setOnClickListener(this);
		askingStockBt.setOnClickListener(this);
		blogBt.setOnClickListener(this);
		databankBt.setOnClickListener(this);
	}

	private void setChatFloatButtonPosotion() {
		// Sets the pivot used when the button is scaled or rotated; doMessage calls this before
		// handling every reply.
		chatFloatButton.setPivotX(100);
		chatFloatButton.setPivotY(100);
	}

	/**
	 * Handle the received message of the request tasks.
	 * 
	 * @param msg
	 */
	protected void doMessage(Message msg) {
		Bundle bd = msg.getData();
		// A missing status means the task gave no usable reply. The user gets a connection toast
		// whatever msg.what is, and nothing else is updated.
		String status = bd.getString("status");
		setChatFloatButtonPosotion();
		if (status == null) {
			Toast.makeText(this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4135) {
			// Replies with what 4135 carry a like result under "likeRoom". Success needs both
			// status "1200" and a non-null result; any other case only shows the server's status
			// text, if there is one.
			LikeResponse likeRoom = (LikeResponse) bd.getParcelable("likeRoom");
			if (likeRoom !=null && "1200".equals(status)) {
				isSupport = "1";
				supportCount = likeRoom.getSupportCount();
				setLiveSupport();
				Toast.makeText(this, "赞+1", Toast.LENGTH_SHORT).show();
			} else {
				if (likeRoom != null && likeRoom.getResponseStatus() != null) {
					Toast.makeText(this, likeRoom.getResponseStatus()
							.getStatusInfo(), Toast.LENGTH_SHORT).show();
				}
			}

		}else if (msg.what == CowboyHandlerKey.LIVE_ROOM_INFO_HANDLER_KEY){
			// Room info reply. On "1200" with a body, every field the screen shows is refreshed,
			// and the open state is pushed to the living and asking fragments. Those fragments
			// were created in onCreate, before the first resume can start this request.
			LiveRoomInfoResponse response = (LiveRoomInfoResponse)bd.getParcelable("response");
			if("1200".equals(status)){
				if(response != null){
					setLiveRoomMark(response.getLiveTag());
					// The room is a favourite unless roomCollection is exactly "0".
					setMyFav(true);
					if(response.getRoomCollection().equals("0")){
						setMyFav(false);
					}
                    liveRoomBriefTv.setText(response.getLiveIntroduceBref());
					isOpen = response.isRoomOpen();
					giftAddress = response.getGiftAddress();
					isSupport = response.getRoomSupport().getIsSupport();
					supportCount = response.getRoomSupport().getSupportCount();

					setLiveSupport();
					// Shows the chat button only for an open room.
					setChatFloatVisible(isOpen);//opne close
					shareUrl = response.getLiveRoomUrl();
					shareTitle = response.getMaster();
					shareContent = response.getPersonnalIntroduction();
					setLiveRoomName(response.getMaster());
					shareMasterHeader = response.getHeadImg();
					
					roomIcon = response.getHeadImg();
					roomName  = response.getMaster();
					imageLoader.displayImage(response.getHeadImg(),masterIcon, R.drawable.my_point9, headerLayout);
					livingFra.setRoomOpenInfo(isOpen);
					askStockFra.setRoomOpenInfo(isOpen);
				}
			}else{
				if (response != null && response.getResponseStatus() != null) {
					Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
	
	
	/**
	 * Keeps the title to one screen line. If the name, measured at 18 dp, is narrower than the
	 * display width minus 184 dp, it is shown whole. Otherwise every "直播室" is removed. For
	 * example, with 528 px available and a 600 px name containing that word, the shortened text is
	 * shown; a long name without the word is shown as is.
	 */
	private void setLiveRoomName(String originName) {
		//直播室标题栏“直播室”三个字在名字过长的时候去掉
		String roomName;
		// A null name is treated as empty, so the title is cleared rather than failing.
		if (originName == null) {
			roomName = "";
		} else {
			roomName = originName.trim();
		}
		Paint testPaint = new Paint(); 
		int dpText = 18;
		float fontSize = StringUtils.dipToPx(dpText); 
		testPaint.setTextSize(fontSize); 
		testPaint.measureText(roomName );
		if ((CowboySetting.DISPLAY_WIDTH - StringUtils.dipToPx(184)) > testPaint.measureText(roomName)) {
			roomTitle.setText(roomName);
		}else if(roomName.contains("直播室")){
			String shortTitle = roomName.replace("直播室", "");
			roomTitle.setText(shortTitle);
		}else{
			roomTitle.setText(roomName);
		}
	}

	/**
	 * Styles the chosen tab and its underline and moves the pager. When the target differs from
	 * the current item, the pager also fires onPageSelected, which loads that page's data. An id
	 * outside the four tabs does nothing.
	 */
	public void placeView(int viewId) {

		switch (viewId) {
		case R.id.living_tab:
			viewPager.setCurrentItem(0);
			askingStockBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			askingStockLine.setVisibility(View.INVISIBLE);
			blogBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			blogLine.setVisibility(View.INVISIBLE);
			databankBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			databankLine.setVisibility(View.INVISIBLE);
			livingBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_checked_color));
			livingLine.setVisibility(View.VISIBLE);
			break;
		case R.id.ask_stock_tab:
			viewPager.setCurrentItem(1);
			livingBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			livingLine.setVisibility(View.INVISIBLE);
			blogBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			blogLine.setVisibility(View.INVISIBLE);
			databankBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			databankLine.setVisibility(View.INVISIBLE);
			askingStockBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_checked_color));
			askingStockLine.setVisibility(View.VISIBLE);
			break;
		case R.id.blog_tab:
			viewPager.setCurrentItem(2);
			livingBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			livingLine.setVisibility(View.INVISIBLE);
			askingStockBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			askingStockLine.setVisibility(View.INVISIBLE);
			databankBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			databankLine.setVisibility(View.INVISIBLE);
			blogBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_checked_color));
			blogLine.setVisibility(View.VISIBLE);
			break;
		case R.id.databank_tab:
			viewPager.setCurrentItem(3);
			livingBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			livingLine.setVisibility(View.INVISIBLE);
			askingStockBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			askingStockLine.setVisibility(View.INVISIBLE);
			blogBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_normal_color));
			blogLine.setVisibility(View.INVISIBLE);
			databankBt.setTextColor(this.resources.getColor(R.color.bottom_bar_title_checked_color));
			databankLine.setVisibility(View.VISIBLE);
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_back:
			// Back from the title bar also resets the static tab index, so the next opening starts
			// unaffected by this one.
			currIndex = 0;
			onBackPressed();
			break;
		case R.id.living_tab:
			StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_refresh.getId(), ClickEnum.live_room_refresh.getCode());
			MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_refresh.getId());
			
			// currIndex is set before placeView, so onPageSelected sees the new index as the
			// previous one. None of its un-styling branches match and no animation is built;
			// placeView has already restyled all four tabs.
			currIndex = 0;
			placeView(R.id.living_tab);
			break;
		case R.id.ask_stock_tab:
			StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_ask_refresh.getId(), ClickEnum.live_room_ask_refresh.getCode());
			MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_ask_refresh.getId());

			currIndex = 1;
			placeView(R.id.ask_stock_tab);
			break;
		case R.id.blog_tab:
			StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_blog_refresh.getId(), ClickEnum.live_room_blog_refresh.getCode());
			MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_blog_refresh.getId());

			currIndex = 2;
			placeView(R.id.blog_tab);
			break;
		case R.id.databank_tab:
			StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_treasure_refresh.getId(), ClickEnum.live_room_treasure_refresh.getCode());
			MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_treasure_refresh.getId());

			currIndex = 3;
			placeView(R.id.databank_tab);
			break;
		case R.id.chat_button:
			
			StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_chat.getId(), ClickEnum.live_chat.getCode());
			MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_chat.getId());
			Intent intent = new Intent();
			intent.setClass(this, LiveRoomChatActivity.class);
			// The chat screen gets only the room id.
			intent.putExtra("roomId", roomId);

			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in,
					R.anim.my_alpha_out_action);
			break;
		case R.id.shadow_layout:
			hideLiveRoomBrief();
			break;
		case R.id.zan_layout:
			StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_menu_support.getId(), ClickEnum.live_room_menu_support.getCode());
			MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_menu_support.getId());
			zanLive();
			break;
		case R.id.title_name_layout:
			// The title toggles the brief bar. Only opening it is logged as an event.
			if (liveRoomBrieftitleBar.getVisibility() == View.VISIBLE) {
				hideLiveRoomBrief();
			}else if(liveRoomBrieftitleBar.getVisibility() == View.GONE){
				StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_brief.getId(), ClickEnum.live_room_brief.getCode());
				MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_brief.getId());
				liveRoomBrieftitleBar.setVisibility(View.VISIBLE);
				briefSwitchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_content));
			}
			break;
		default:
			break;

		}
	}

	private void zanLive() {
		StatService.onEvent(LiveRoomActivity.this, ClickEnum.live_room_menu_support.getId(), ClickEnum.live_room_menu_support.getCode());
		MobclickAgent.onEvent(LiveRoomActivity.this, ClickEnum.live_room_menu_support.getId());
		Intent intent = new Intent();
		// An empty VALID_ID sends the user to login instead of liking.
		if(StringUtils.isEmpty(CowboySetting.VALID_ID)){
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}else {
			// A room already liked only gets a reminder toast. Otherwise a like request is sent,
			// and its reply comes back to doMessage through the activity handler.
			if ("1".equals(isSupport)) {
				Toast.makeText(this, "记得明天还要来哦", Toast.LENGTH_SHORT).show();
			}else{
				requestLikeService(roomId);
			}
		}
	}

	// 初始化Fragments数据
	private void initFragements() {
		
		livingFra = new LivingFragment();
		askStockFra = new AskingStockFragment();
		blogFra = new BlogFragment();
		dataBankFra = new LiveRoomDataBankFragment();

		fragments.add(livingFra);
		fragments.add(askStockFra);
		fragments.add(blogFra);
		fragments.add(dataBankFra);

		LiveRoomPagerAdapter pagerAdapter = new LiveRoomPagerAdapter(this,
				getSupportFragmentManager(), fragments);

		// 将菜单容器activity与ViewPage适配
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 3 keeps all four pages alive at once, so their fragments are not destroyed
		// when the user swipes away.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Page 0 must be the current fragment before requestService runs, because that method only
		// executes when the current page is a LivingFragment.
		fragment = fragments.get(0);
		requestService(roomId, null, null);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 单个页卡的偏移距离
		private int one = offset * 2 + bmpW;

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		// 监听Page变化事件
		@Override
		public void onPageSelected(int position) {
			TranslateAnimation animation = null;
			// Updated first so the request methods below route their results to the newly selected
			// page's handler.
			fragment = fragments.get(position);

			switch (position) {
			case 0:
				// Each page loads its own data on selection. Only the living page runs the polling
				// timer; every other page cancels it.
				requestService(roomId, null, null);
				createTimerLivingScheduleCreate();
				if (currIndex == 1) {
					// currIndex still holds the previous page here. The move goes from
					// currIndex*one to position*one: from tab 1 to tab 0 with one = 120 it runs
					// from 120 to 0.
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					askingStockBt
							.setTextColor(resources
									.getColor(R.color.bottom_bar_title_normal_color));
					askingStockLine.setVisibility(View.INVISIBLE);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					blogBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					blogLine.setVisibility(View.INVISIBLE);
				}else if(currIndex == 3){
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					databankBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					databankLine.setVisibility(View.INVISIBLE);
				}

				livingBt.setTextColor(resources
						.getColor(R.color.bottom_bar_title_checked_color));
				livingLine.setVisibility(View.VISIBLE);

				break;
			case 1:
				askingStockRequestService(roomId, null, null);
				cancelTimerLivingScheduleCreate();
				if (currIndex == 0) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					livingBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					livingLine.setVisibility(View.INVISIBLE);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					blogBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					blogLine.setVisibility(View.INVISIBLE);
				}else if(currIndex == 3){
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					databankBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					databankLine.setVisibility(View.INVISIBLE);
				}
				askingStockBt
						.setTextColor(resources
								.getColor(R.color.bottom_bar_title_checked_color));
				askingStockLine.setVisibility(View.VISIBLE);
				break;
			case 2:
				blogRequestService(roomId, null, null);
				cancelTimerLivingScheduleCreate();
				if (currIndex == 0) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					livingBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					livingLine.setVisibility(View.INVISIBLE);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					askingStockBt
							.setTextColor(resources
									.getColor(R.color.bottom_bar_title_normal_color));
					askingStockLine.setVisibility(View.INVISIBLE);
				}else if(currIndex == 3){
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					databankBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					databankLine.setVisibility(View.INVISIBLE);
				}
				blogBt.setTextColor(resources
						.getColor(R.color.bottom_bar_title_checked_color));
				blogLine.setVisibility(View.VISIBLE);
				break;
			case 3:
				liveRoomDataBankRequestService(roomId);
				cancelTimerLivingScheduleCreate();
				if (currIndex == 0) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					livingBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					livingLine.setVisibility(View.INVISIBLE);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					askingStockBt
							.setTextColor(resources
									.getColor(R.color.bottom_bar_title_normal_color));
					askingStockLine.setVisibility(View.INVISIBLE);
				}else if(currIndex == 2){
					animation = new TranslateAnimation(currIndex * one,
							one * position, 0, 0);
					blogBt.setTextColor(resources
							.getColor(R.color.bottom_bar_title_normal_color));
					blogLine.setVisibility(View.INVISIBLE);
				}
				databankBt.setTextColor(resources
						.getColor(R.color.bottom_bar_title_checked_color));
				databankLine.setVisibility(View.VISIBLE);
				break;
			}
			// pageOff logs the tab being left while currIndex still points to it; then the index
			// moves and pageOn logs the new tab.
			pageOff();
			currIndex = position;
			pageOn();
			// The translation is kept after it ends (fill after) and lasts 200 ms; it is skipped
			// when no indicator view is set.
			if (animation != null && null != image) {
				animation.setFillAfter(true);
				animation.setDuration(200);
				image.startAnimation(animation);
			}
		}
	}

	// 获取直播动态请求服务
	public void requestService(String roomId, String lastOffset, String lastAwardContent) {

		// The activity handler is only a placeholder. It is replaced by the living fragment's
		// handler, and the task runs only if that fragment is current; otherwise nothing is sent.
		LivingAsyncTask livingTask = new LivingAsyncTask();
		livingTask.setHandler(handler);
		livingTask.setRoomId(roomId);
		livingTask.setLatestId(lastOffset);
		livingTask.setOldestId(lastAwardContent);

		if (fragment instanceof LivingFragment) {
			livingTask.setHandler(((LivingFragment) fragment).getHandler());
			livingTask.execute();
		}
	}
	// 获取问股请求服务
	public void askingStockRequestService(String roomId, String lastOffset,String lastAwardContent) {

		AskingStockAsycTask askingStockTask = new AskingStockAsycTask();
		askingStockTask.setHandler(handler);
		askingStockTask.setRoomId(roomId);
		askingStockTask.setLatestId(lastOffset);
		askingStockTask.setOldestId(lastAwardContent);

		// Unlike the living request, this task runs even when another page is current. Its result
		// then reaches the activity handler, where doMessage reacts only to a missing status or to
		// one of its own keys.
		if (fragment instanceof AskingStockFragment) {
			askingStockTask.setHandler(((AskingStockFragment) fragment).getHandler());
		}
		askingStockTask.execute();
	}
	
	// 获取博客请求服务
	public void blogRequestService(String roomId, String lastOffset,String lastAwardContent) {

		LiveRoomBlogAsyncTask blogTask = new LiveRoomBlogAsyncTask();
		blogTask.setHandler(handler);
		blogTask.setRoomId(roomId);
		blogTask.setLatestId(lastOffset);
		blogTask.setOldestId(lastAwardContent);

		// Same routing as the asking request: the blog fragment's handler if it is current,
		// otherwise the activity handler, and the task always runs.
		if (fragment instanceof BlogFragment) {
			blogTask.setHandler(((BlogFragment) fragment).getHandler());
		}
		blogTask.execute();
	}
	
	public void liveRoomInfoService() {
		// The reply is posted to the activity handler and handled in doMessage's room info branch.
		LiveRoomInfoAsyncTask requestTask = new LiveRoomInfoAsyncTask(handler, roomId);
		requestTask.execute();
	}
	
	// 管理员资料库请求服务
	public void liveRoomDataBankRequestService(String roomId) {

		LiveRoomDataBankAsyncTask dataBankTask = new LiveRoomDataBankAsyncTask();
		dataBankTask.setHandler(handler);
		dataBankTask.setRoomId(roomId);

		// Runs only when the data bank page is current, with its result sent to that fragment's
		// handler.
		if (fragment instanceof LiveRoomDataBankFragment) {
			dataBankTask.setHandler(((LiveRoomDataBankFragment) fragment).getHandler());
			dataBankTask.execute();
		}

	}

	public void requestLikeService(String roomId) {
		LikeAsyncTask requestTask = new LikeAsyncTask();
		// Always uses the activity handler, so the result lands in doMessage's like branch.
		requestTask.setRoomId(roomId);
		requestTask.setHandler(handler);
		requestTask.execute();
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	public void setChatVisable(){
		ImageView chatFloatButton = this.chatFloatButton;
	}
	
	/**
	 * Splits the tag string on a literal "|", escaped because split takes a regex. "A|B" shows
	 * both tags and "A" only the first; "A|" also gives one part, since split drops trailing empty
	 * strings. Three or more parts, such as "A|B|C", and an empty or null string leave both tags
	 * hidden.
	 */
	public void setLiveRoomMark(String roomMark){
		String mark1 = "";
		String mark2 = "";
		if(!StringUtils.isEmpty(roomMark)){
			String[] mark12 = roomMark.split("\\|");
			if(mark12 != null){
				if(mark12.length == 1){
					mark1 = mark12[0];
				}else if(mark12.length == 2){
					mark1 = mark12[0];
					mark2 = mark12[1];
				}
			}
		}
		
		if(StringUtils.isEmpty(mark1)){
			liveRoomMark1.setVisibility(View.GONE);
		}else {
			liveRoomMark1.setVisibility(View.VISIBLE);
			liveRoomMark1.setText(mark1);
		}
		
		
		if(StringUtils.isEmpty(mark2)){
			liveRoomMark2.setVisibility(View.GONE);
		}else {
			liveRoomMark2.setVisibility(View.VISIBLE);
			liveRoomMark2.setText(mark2);
		}
	}
	
	public void setLiveSupport(){
		// INVISIBLE rather than GONE, so the bar keeps its space in the layout while the room is
		// closed.
		if(!isOpen){//当直播间关闭时，不显示赞
			zanLayout.setVisibility(View.INVISIBLE);
		}else {
			zanLayout.setVisibility(View.VISIBLE);
			if("0".equals(isSupport)){
				supportImg.setImageResource(R.drawable.setup_praise);
				supportNumTv.setText(supportCount);
			}else {
				supportImg.setImageResource(R.drawable.setup_haspraise);
				// A liked room shows "0" instead of an empty counter; the not-liked branch shows
				// the count as received.
				supportNumTv.setText((StringUtils.isEmpty(supportCount)?"0":supportCount));
			}
		}
	}
	
	private void initMrakBackground(){
		Random random = new Random();
		int n = 8;
		// The two indexes are drawn separately from 0 to 7, so both tags may get the same colour
		// pair.
		int i = random.nextInt(n);
		int j = random.nextInt(n);
		liveRoomMark1.setBackgroundResource(picture[i]);
		liveRoomMark1.setTextColor(getResources().getColor(colors[i]));
		
		liveRoomMark2.setBackgroundResource(picture[j]);
		liveRoomMark2.setTextColor(getResources().getColor(colors[j]));
	}

	
	final void createTimerLivingScheduleCreate() {
		// Without a room id there is nothing to poll, and no timer is started.
		if (StringUtils.isEmpty(roomId)) {
			return;
		}
		// Cancels the previous timer so repeated starts, from onResume and from onPageSelected,
		// never leave two schedules running.
		if (livingTimer != null) {
			livingTimer.cancel();
		}
		// Polls when automatic living updates are enabled or the network is available.
		if (CowboySetting.isDataTrafficUpdateAutoLiving || MobileUtils.isNetworkAvailable(this)) {
			livingTimer = new Timer();
			// 直播动态定时任务
			TimerTask livingTimerTask = new TimerTask() {
				@Override
				public void run() {					
					// Runs on the Timer's own background thread, not the main thread.
					// refreshOpinion is therefore called off the UI thread.
					if (livingFra != null) {
						livingFra.refreshOpinion();
					}
				}
			};
			// First run after POLLING_DELAY_TIME, then every three POLLING_PERIOD_TIME intervals.
			livingTimer.schedule(livingTimerTask,
					CowboySetting.POLLING_DELAY_TIME,
					CowboySetting.POLLING_PERIOD_TIME * 3);
		}
	}

	final void cancelTimerLivingScheduleCreate() {
		// The field keeps the cancelled Timer. A second cancel has no effect, and the next start
		// replaces the Timer anyway.
		if (livingTimer != null) {
			livingTimer.cancel();
		}
	}

	/*************************************
	 * log
	 ***************/
	final void pageOn() {
		// Each tab index maps to its own page key; a currIndex outside 0..3 logs nothing. The same
		// mapping is used in pageOff, so on and off events pair up.
		if (currIndex == 0) {
			CowboyAgent.pageOn("LIVE_ROOM", roomId, "", "1");
		} else if (currIndex == 1) {
			CowboyAgent.pageOn("LIVE_ROOM_ASK", roomId, "", "1");
		} else if (currIndex == 2) {
			CowboyAgent.pageOn("LIVE_ROOM_COMMENT", roomId, "", "1");
		}else if (currIndex == 3) {
			CowboyAgent.pageOn("LIVE_ROOM_TREASURE", roomId, "", "1");
		}
	}

	final void pageOff() {
		// Must see the same currIndex as the matching pageOn, which is why onPageSelected calls it
		// before changing the index.
		if (currIndex == 0) {
			CowboyAgent.pageOff("LIVE_ROOM", roomId, "", "1");
		} else if (currIndex == 1) {
			CowboyAgent.pageOff("LIVE_ROOM_ASK", roomId, "", "1");
		} else if (currIndex == 2) {
			CowboyAgent.pageOff("LIVE_ROOM_COMMENT", roomId, "", "1");
		}else if (currIndex == 3) {
			CowboyAgent.pageOff("LIVE_ROOM_TREASURE", roomId, "", "1");
		}
	}
}
