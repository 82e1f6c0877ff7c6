/*
 * Shows the comment feed for one stock, whose code and name come from the launching Intent, and
 * lets the user follow or unfollow that stock and pay to view an answer. Pull-down calls onRefresh
 * and reaching the end calls onLoad; both go through requestService, which bounds the query by the
 * time of the newest or oldest loaded comment. onResume requests again with no bounds. doMessage
 * branches on msg.what: it replaces, prepends to or appends to stockComments, switches the follow
 * and unfollow icons, or continues the ask-stock order and low-risk steps. stockComments is the
 * one list the adapter shows, so each branch edits it in place and then notifies the adapter.
 */
package cn.ralrator.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.StockSingleAdapter;
import cn.ralrator.live.askStock.AskStockOrderResponse;
import cn.ralrator.live.asyncTask.LowRiskAsyncTask;
import cn.ralrator.live.asyncTask.StockConcernedAddAsyncTask;
import cn.ralrator.live.asyncTask.StockConcernedCancelAsyncTask;
import cn.ralrator.live.asyncTask.StockSingleAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.PullRefreshLayout;
import cn.ralrator.live.customview.dialog.CustomDialog;
import cn.ralrator.live.customview.dialog.RiskWindow;
import cn.ralrator.live.customview.pullfresh.PullToRefreshBase;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;
import cn.ralrator.live.model.StockComment;
import cn.ralrator.live.protocol.to.LowRiskResponse;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.StockCommentsResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.AsyncUtils;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StockSingleDetailActivity extends BasicActivity implements
		View.OnClickListener, PullRefreshLayout.OnLoadListener {
	/**
	 * Stored by showCollectionDialog when the ask-right request is sent, and read when the
	 * MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY reply succeeds, to open that answer.
	 */
	private String askStockId;
	/**
	 * Request code for both the PayActivity and the PayInfoActivity launches in
	 * dealWithAskStockOrder.
	 */
	private final int REQUEST_CODE_PAY = 4;

	/**
	 * The adapter is given this same instance. doMessage clears it, inserts into it at the front
	 * or appends to it, and displayNoneView judges emptiness from it.
	 */
	private List<StockComment> stockComments = new ArrayList<StockComment>();

	private String stockCode;
	private String stockName;

	private PullToRefreshListView mPullListView;
	private StockSingleAdapter listAdapter;
	private ListView listview;
	private ImageView optionalStockAddImg;
	private ImageView optionalStockCancelImg;
	private RelativeLayout noCommentsTips;

	/**
	 * Formats the pull-to-refresh last-updated label as month-day and 24-hour time.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	/**
	 * Simple class name, passed to PayInfoActivity as the TAG_CLASSNAME extra.
	 */
	private final String TAG = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stock_single_layout);
		noCommentsTips = (RelativeLayout) findViewById(R.id.no_comments_show);

		Intent intent = this.getIntent();
		stockCode = intent
				.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
		stockName = intent
				.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
		initTitleBar();

		mPullListView = (PullToRefreshListView) findViewById(R.id.stock_single_swipe_view);
		mPullListView.setPullLoadEnabled(false);// 上拉
		mPullListView.setScrollLoadEnabled(true);// 下拉满后自动加载更多

		listview = mPullListView.getRefreshableView();
		listview.setAdapter(listAdapter);

		// 刷新数据的时候
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						StockSingleDetailActivity.this.onRefresh();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						StockSingleDetailActivity.this.onLoad();
					}
				});

		setLastUpdateTime();
		mPullListView.doPullRefreshing(true, 500);
		listAdapter = new StockSingleAdapter(this);
		listview.setAdapter(listAdapter);
		// The adapter holds the same stockComments that doMessage later edits in place.
		listAdapter.setStcokComents(stockComments);

		listAdapter.setStockSingleDetailActivity(this);

	}

	private void initTitleBar() {
		// 标题
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(stockName);

		// 返回
		ImageView ic_back = (ImageView) findViewById(R.id.ic_back);
		ic_back.setOnClickListener(this);

		// 可选添加至自选股
		optionalStockAddImg = (ImageView) findViewById(R.id.optional_stock_add_img);
		optionalStockAddImg.setOnClickListener(this);
		// Both icons start hidden; a feed, follow or unfollow reply later reveals one of them.
		optionalStockAddImg.setVisibility(View.GONE);
		// 可选取消自选股
		optionalStockCancelImg = (ImageView) findViewById(R.id.optional_stock_cancel_img);
		optionalStockCancelImg.setOnClickListener(this);
		optionalStockCancelImg.setVisibility(View.GONE);

	}

	@Override
	protected void doMessage(Message msg) {
		Bundle b = msg.getData();
		String status = b.getString("status");
		String statusInfo = b.getString("statusInfo");
		// A null status means the request failed outright. Both the pull-down and the pull-up
		// indicators are ended here.
		if (status == null) {
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			Toast.makeText(StockSingleDetailActivity.this,
					R.string.tip_connect_io_exception, Toast.LENGTH_SHORT)
					.show();

			return;
		}
		// Unfollow reply: the bundle status "1200" is success and brings back the add icon, while
		// any other status only shows statusInfo as a toast.
		if (msg.what == CowboyHandlerKey.STOCK_CONCERNED_DELETE_HANDLER_KEY) {
			Response response = b
					.getParcelable("response");
			if (response != null) {
				if ("1200".equals(status)) {
					Toast.makeText(StockSingleDetailActivity.this,
							response.getResponseStatus().getStatusInfo(),
							Toast.LENGTH_SHORT).show();

					if (response.getResponseStatus().getStatus().equals("1200")) {
						optionalStockAddImg.setVisibility(View.VISIBLE);
						optionalStockCancelImg.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(StockSingleDetailActivity.this, statusInfo,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (msg.what == CowboyHandlerKey.STOCK_CONCERNED_ADD_HANDLER_KEY) {
			Response response = b
					.getParcelable("response");
			if (response != null) {
				// Unlike the unfollow branch, this follow branch decides by the status inside the
				// parsed response, not by the bundle's status string.
				if (response.getResponseStatus().getStatus().equals("1200")) {
					Toast.makeText(StockSingleDetailActivity.this,
							response.getResponseStatus().getStatusInfo(),
							Toast.LENGTH_SHORT).show();
					optionalStockAddImg.setVisibility(View.GONE);
					optionalStockCancelImg.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(StockSingleDetailActivity.this, statusInfo,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Full reload: the list is replaced and scrolled to the top, the icons are set from
			// isConcerned, and the empty-state view is toggled.
			if (msg.what == CowboyHandlerKey.STOCK_SINGLE_DETAIL_HANDLER_KEY) {
				StockCommentsResponse commentResponse = b
						.getParcelable("response");
				// hasMore stays true unless a successful reply carries an empty comment list, so a
				// failed status leaves loading more enabled.
				boolean hasMore = true;
				if ("1200".equals(status)) {

					stockComments.clear();

					// The ask-order flag is read only when a reply is present.
					if (commentResponse != null) {
						listAdapter
								.setExistAskOrder(commentResponse.getExistAskOrder());
					}
					if (commentResponse != null
							&& commentResponse.getPersonalStockList() != null) {
						hasMore = commentResponse.getPersonalStockList().size() > 0;
						stockComments.addAll(commentResponse
								.getPersonalStockList());
					}

					listAdapter.setStcokComents(stockComments);

					listAdapter.notifyDataSetChanged();
					listview.setSelection(0);

					// A null reply is treated as not followed and shows the add icon.
					if (commentResponse != null
							&& commentResponse.isConcerned()) {
						optionalStockAddImg.setVisibility(View.GONE);
						optionalStockCancelImg.setVisibility(View.VISIBLE);
					} else {
						optionalStockAddImg.setVisibility(View.VISIBLE);
						optionalStockCancelImg.setVisibility(View.GONE);
					}

					displayNoneView();
				} else {
					Toast.makeText(StockSingleDetailActivity.this, statusInfo,
							Toast.LENGTH_SHORT).show();
				}
				// Both indicators are ended whichever gesture started the request, and the label
				// takes the current time even when the status failed.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMore);
				setLastUpdateTime();

			} else if (msg.what == CowboyHandlerKey.STOCK_SINGLE_NEW_HANDLER_KEY) {
				// Newer comments are inserted at the front, ahead of the existing ones. Only the
				// pull-down indicator is ended here, and the label is updated only when a reply is
				// present.
				mPullListView.onPullDownRefreshComplete();
				StockCommentsResponse commentResponse = b
						.getParcelable("response");
				if (commentResponse != null) {
					if ("1200".equals(status)) {
						listAdapter
								.setExistAskOrder(commentResponse.getExistAskOrder());
						if (commentResponse.getPersonalStockList() != null) {
							stockComments
									.addAll(0, commentResponse.getPersonalStockList());
						}
						listAdapter.setStcokComents(stockComments);
						listview.setAdapter(listAdapter);
						listview.setSelection(0);
						listAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(StockSingleDetailActivity.this,
								statusInfo, Toast.LENGTH_SHORT).show();
					}
					setLastUpdateTime();
				}
			} else if (msg.what == CowboyHandlerKey.STOCK_SINGLE_OLD_HANDLER_KEY) {
				// Older comments are appended at the end without moving the scroll position, and
				// the last-updated label is left as it was.
				StockCommentsResponse commentResponse = b
						.getParcelable("response");
				boolean hasMore = true;
				if ("1200".equals(status)) {

					if (commentResponse != null) {
						listAdapter
								.setExistAskOrder(commentResponse.getExistAskOrder());
					}
					if (commentResponse != null
							&& commentResponse.getPersonalStockList() != null) {
						hasMore = commentResponse.getPersonalStockList().size() > 0;
						stockComments.addAll(commentResponse
								.getPersonalStockList());
					}

					listAdapter.setStcokComents(stockComments);

					listAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(StockSingleDetailActivity.this, statusInfo,
							Toast.LENGTH_SHORT).show();
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMore);

			} else if (msg.what == CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY) {
				if ("1200".equals(status)) {
					// Success opens AskStockSingleResultActivity for the answer stored in
					// askStockId, with askStockFrom "1" and askStockLiveRoom false.
					Intent intent = new Intent(StockSingleDetailActivity.this,
							AskStockSingleResultActivity.class);
					intent.putExtra("askStockAnswerId",
							this.askStockId);
					intent.putExtra("askStockFrom",
							"1");
					intent.putExtra(
							"askStockLiveRoom",
							false);
					StockSingleDetailActivity.this.startActivity(intent);
				} else {
					Toast.makeText(StockSingleDetailActivity.this, statusInfo,
							Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY) {
				dealWithAskStockOrder(b);
			} else if (msg.what == CowboyHandlerKey.LOW_RISK_HANDLER_KEY) {
				// The risk popup appears only when both riskInfo and tel are non-empty, and it is
				// anchored on the list view; a successful reply lacking either one shows nothing.
				if ("10000".equals(status)) {
					LowRiskResponse response = b
							.getParcelable("response");
					if (null != response) {
						String riskInfo = response.getRiskInfo();
						String tel = response.getTel();
						if (!TextUtils.isEmpty(riskInfo)
								&& !TextUtils.isEmpty(tel)) {
							RiskWindow riskWindow = new RiskWindow(
									StockSingleDetailActivity.this);
							riskWindow.initPopupWindow(riskInfo, tel);
							riskWindow.showAtLocation(mPullListView);
						}
					}
				} else {
					showToast(statusInfo);
				}
			}
		}
	}

	/**
	 * Called only after a full reload; it shows either the no-comments tip or the list, never
	 * both.
	 */
	private void displayNoneView() {
		if (stockComments != null && !stockComments.isEmpty()) {
			noCommentsTips.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			noCommentsTips.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
	}

	/**
	 * Both bounds are passed exactly as given. onRefresh supplies only maxDateTime, onLoad only
	 * minDateTime, and both are null on resume or when the list is empty.
	 */
	protected void requestService(String maxDateTime, String minDateTime) {
		StockSingleAsyncTask task = new StockSingleAsyncTask(handler);
		task.setStockCode(stockCode);
		task.setMaxDateTime(maxDateTime);
		task.setMinDateTime(minDateTime);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		// This Intent is used only by the follow branch, to open LoginActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ic_back:
			this.onBackPressed();
			break;
		case R.id.optional_stock_add_img:
			// An empty VALID_ID is handled as not signed in, so the login screen opens instead of
			// the follow request.
			if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
				MobclickAgent.onEvent(this, ClickEnum.person_stock_dynamic_add.getId());
				StockConcernedAddAsyncTask task = new StockConcernedAddAsyncTask(
						handler);
				task.setStockCode(this.stockCode);
				task.setStockName(this.stockName);
				task.execute();
			} else {
				intent.setClass(StockSingleDetailActivity.this,
						LoginActivity.class);
				StockSingleDetailActivity.this.startActivity(intent);
			}
			break;
		case R.id.optional_stock_cancel_img:
			// Unfollowing waits for the dialog's right button; the analytics event and the cancel
			// request run only after that confirmation.
			new CustomDialog.Builder(this)
					.setMessage(R.string.delete_stock)
					.setRightButtonOnClickListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int position) {
							dialog.dismiss();
							MobclickAgent.onEvent(StockSingleDetailActivity.this, ClickEnum.person_stock_dynamic_delete.getId());
							StockConcernedCancelAsyncTask task = new StockConcernedCancelAsyncTask(
									handler);
							task.setStockCode(StockSingleDetailActivity.this.stockCode);
							task.execute();
						}
					}).create().show();

			break;
		default:
			break;
		}
	}

	@Override
	public void onLoad() {
		// With comments loaded, the last item's datatime becomes minDateTime; for example, with 20
		// comments it is item 19. With none, both bounds are null.
		if (listAdapter.getCount() > 0) {
			int count = listAdapter.getCount();
			requestService(null, listAdapter.getItem(count - 1).getDatatime());
		} else {
			requestService(null, null);
		}
	}

	public void onRefresh() {
		// With comments loaded, the first item's datatime becomes maxDateTime; with none, both
		// bounds are null.
		if (listAdapter.getCount() > 0) {
			requestService(listAdapter.getItem(0).getDatatime(), null);
		} else {
			requestService(null, null);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. When CowboySetting.isActive is false, MainActivity is
		// started with FLAG_ACTIVITY_CLEAR_TOP before this screen finishes.
		super.onBackPressed();
		if (CowboySetting.isActive) {
			StockSingleDetailActivity.this.finish();
		} else {// 程序从后台进入，重新进入主页面
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			StockSingleDetailActivity.this.finish();
		}
	}

	private void setLastUpdateTime() {
		final String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	/**
	 * A zero time yields an empty label, but setLastUpdateTime always passes the current clock.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume sends a request with no bounds, including the first resume right after
		// onCreate. The page-on analytics call is paired with page-off in onPause.
		requestService(null, null);
		CowboyAgent.pageOn("STOCK_COMMENT", stockCode, "", "1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		CowboyAgent.pageOff("STOCK_COMMENT", stockCode, "", "1");
	}

	public void setAskStockId(String askStockId) {
		this.askStockId = askStockId;
	}

	/**
	 * On the right button, a user without VALID_ID is sent to login and the dialog stays open.
	 * Otherwise the ask-right request is sent for answerUserName, askStockId is stored for the
	 * reply branch, and the dialog closes.
	 */
	public void showCollectionDialog(final String answerUserName, final String askStockId) {
		new CustomDialog.Builder(this).setTitle(R.string.tip_titile).setMessage(R.string.ask_stock_warning)
				.setLeftButton(R.string.cancel, (dialog, position) -> dialog.dismiss())
				.setRightButton(R.string.get, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
							intent.setClass(StockSingleDetailActivity.this, LoginActivity.class);
							StockSingleDetailActivity.this.startActivity(intent);
						} else {
							AsyncUtils.INSTANCE.asyncAskStockRight(handler, answerUserName);
							StockSingleDetailActivity.this.setAskStockId(askStockId);
							dialog.dismiss();
						}
					}
				}).create().show();
	}

	/**
	 * Success needs both a reply and status "10000". With userInfoStatus "1", level "-10" requests
	 * the low-risk notice for product type ASK, and any other level opens PayActivity with the
	 * order id. With "0", PayInfoActivity opens with the order id, the product type and this
	 * class's name. Any other userInfoStatus does nothing.
	 */
	private void dealWithAskStockOrder(Bundle b) {
		String status = b.getString("status");
		String statusInfo = b.getString("statusInfo");
		AskStockOrderResponse response = b
				.getParcelable("response");
		if (response != null
				&& "10000".equals(status)) {
			String orderId = response.getOrderId();
			String productType = "ASK";
			String userInfoStatus = response.getUserInfoStatus();
			String level = response.getUserLevel();
			response.getAgeStatus();
			if ("1".equals(userInfoStatus)) {
				if ("-10".equals(level)) {
					getDataFromService(productType);
				} else {
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra(CowboyTransDocument.TAG_ORDER_ID,
							orderId);
					startActivityForResult(intent, REQUEST_CODE_PAY);
				}
			} else if ("0".equals(userInfoStatus)) {
				Intent intent = new Intent(this, PayInfoActivity.class);
				intent.putExtra("productType",
						productType);
				intent.putExtra(CowboyTransDocument.TAG_ORDER_ID,
						orderId);
				intent.putExtra(CowboyTransDocument.TAG_CLASSNAME, TAG);
				intent.putExtra("url",
						"");
				startActivityForResult(intent, REQUEST_CODE_PAY);
			}
		} else {
			showToast(statusInfo);
		}
	}

	/**
	 * Requests the low-risk notice for the given product type; its reply is handled in the
	 * LOW_RISK_HANDLER_KEY branch of doMessage, which may show a RiskWindow.
	 */
	private void getDataFromService(String productType) {
		LowRiskAsyncTask lowRiskAsyncTask = new LowRiskAsyncTask();
		lowRiskAsyncTask.setHandler(handler);
		lowRiskAsyncTask.setProductType(productType);
		lowRiskAsyncTask.execute();
	}
}
