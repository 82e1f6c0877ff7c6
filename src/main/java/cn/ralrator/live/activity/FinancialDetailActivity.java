/*
 * Shows one stock's financial statements as a horizontally scrolling table. The table has a label
 * column (ll_financial_item) and one data column per reporting period, added to container.
 * onCreate reads the stock and the starting statement type from the intent, builds the tabs and
 * sends the first request; each tab click sends another request through getDataFromService.
 * Replies reach doMessage, which hands a successful FinanceResponse to setInfoData; that method
 * clears the old columns and, depending on SelectType, calls one of four builders that turn each
 * period model into a list of FinanceModel cells. SelectType, qtr and the lineCount fields are
 * read when a reply is drawn, not when the request is sent.
 */
package cn.ralrator.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.FinancialDetailAsynctask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.CustomDataLinearLayout;
import cn.ralrator.live.customview.CustomLinearLayout;
import cn.ralrator.live.customview.MyScrollView;
import cn.ralrator.live.model.FinanceAssetsModel;
import cn.ralrator.live.model.FinanceCashModel;
import cn.ralrator.live.model.FinanceIndexModel;
import cn.ralrator.live.model.FinanceModel;
import cn.ralrator.live.model.FinanceProfitModel;
import cn.ralrator.live.protocol.to.FinanceResponse;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.CowboyHandlerKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own OnClickListener, so the four statement tabs and five period buttons all
 * go through one onClick switch; the back arrow has its own anonymous listener.
 */
public class FinancialDetailActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Statement tabs in the order index, profit, balance sheet, cash; position p here matches
	 * SelectType p + 1 and the "index" intent extra p.
	 */
	private TextView[] allTypes;
	/**
	 * Period buttons; position k pairs with qtrs[k], so button 0 stands for the latest reports and
	 * sends a null qtr.
	 */
	private TextView[] allReports;
	private MyScrollView horizontalScrollView;
	private LinearLayout container;
	/**
	 * Sent with every request; stockCodeShow starts as the same value and is used only in the
	 * toolbar title.
	 */
	private String stockCode = "";
	private String stockCodeShow = "";
	private String stockName;
	private CustomLinearLayout ll_financial_item;
	/**
	 * Statement type 1 to 4 (index, profit, balance sheet, cash). It is sent as finType and read
	 * again by setInfoData when a reply arrives, so a reply is always laid out for the tab
	 * selected at that moment.
	 */
	private int SelectType = 0;
	/**
	 * Period filter sent with each request and shown in the empty-data message; null or empty
	 * means the latest reports.
	 */
	private String qtr = "";
	/**
	 * Element 0 is null, so choosing "latest" sends no period; elements 1 to 4 are the annual,
	 * interim, first-quarter and third-quarter report names, in the same order as the period
	 * buttons 1 to 4.
	 */
	private String[] qtrs = {null, "年报", "中报", "一季报", "三季报"};
	private ScrollView verticalScroll;
	/**
	 * Set in initView to a quarter of the display width and used as each data column's width;
	 * tv_width is half the display width and sizes the empty-data message. Both stay 0 if no
	 * WindowManager is returned.
	 */
	private int width = 0;
	private int tv_width=0;
	/**
	 * Row label lists for the four statement types, loaded from string-array resources in initView
	 * and handed to ll_financial_item for whichever type is active.
	 */
	private List<String> financeIndex,financeProfits,financeAssets,financeCash;

	/**
	 * Line counts received through doMessage. They are applied only to the cash-flow cells at rows
	 * 15, 16, 19, 21, 41 and 44 in resetCashData, and each is 0 until its message arrives.
	 */
	private int lineCount15,lineCount16,lineCount19,lineCount21,lineCount41,lineCount44;

	/**
	 * Starting tab position from the intent extra "index", defaulting to 0; only onCreate and
	 * initView read it.
	 */
	private int index;

	/**
	 * Order matters here: initView must run before getDataFromService, so that container,
	 * ll_financial_item and the column widths exist when the reply is drawn. The first request
	 * uses index + 1, the same value stored in SelectType, and qtr from qtrs[0], which is null, so
	 * the first load asks for the latest reports. An index outside 0 to 3 selects no tab, builds
	 * no label column and gives a SelectType that setInfoData does not draw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_detail);
		Intent intent = getIntent();
		stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
		stockCodeShow = stockCode;
		stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
		index = intent.getIntExtra("index", 0);
		// Tab positions count from 0 and statement types from 1, so the extra is shifted by one:
		// index 2 gives SelectType 3, the balance sheet.
		SelectType = index + 1;
		initToolbar();
		initView();
		// Setting qtr to null here, after initView, also makes setEmptyView show the plain no-data
		// text if the first reply has no rows.
		qtr = qtrs[0];
		getDataFromService(index+1, qtr);
	}

	/**
	 * The title is the name, the code in parentheses and a fixed suffix; a name NAME and code CODE
	 * give NAME(CODE) followed by the suffix. A missing name extra is concatenated as the text
	 * "null".
	 */
	private void initToolbar() {
		TextView tv_stockName = (TextView) findViewById(R.id.tv_stockName);
		tv_stockName.setText(stockName+"("+stockCodeShow+")-财报详情");

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Wires every tab to onClick, highlights the starting tab, loads the four label lists, links
	 * the two scroll views and computes the column widths. setCheck(0, index) runs before the
	 * label lists load, but it touches only the tab arrays, which are filled just above it.
	 */
	private void initView() {
		TextView tv_financial_index = (TextView) findViewById(R.id.tv_financial_report_index);
		tv_financial_index.setOnClickListener(this);
		TextView tv_financial_profit = (TextView) findViewById(R.id.tv_financial_report_profit);
		tv_financial_profit.setOnClickListener(this);
		TextView tv_financial_negative = (TextView) findViewById(R.id.tv_financial_report_negative);
		tv_financial_negative.setOnClickListener(this);
		TextView tv_financial_cash = (TextView) findViewById(R.id.tv_financial_report_cash);
		tv_financial_cash.setOnClickListener(this);

		// This order must match the setCheck positions and the SelectType numbering used in
		// onClick; reordering the array moves the highlight away from the type that is actually
		// requested.
		this.allTypes = new TextView[]{tv_financial_index, tv_financial_profit, tv_financial_negative, tv_financial_cash};

		TextView tv_lasted = (TextView) findViewById(R.id.tv_financial_repot_lasted);
		tv_lasted.setOnClickListener(this);
		TextView tv_year = (TextView) findViewById(R.id.tv_financial_report_year);
		tv_year.setOnClickListener(this);
		TextView tv_middle = (TextView) findViewById(R.id.tv_financial_report_middle);
		tv_middle.setOnClickListener(this);
		TextView tv_first = (TextView) findViewById(R.id.tv_financial_report_first);
		tv_first.setOnClickListener(this);
		TextView tv_third = (TextView) findViewById(R.id.tv_financial_report_third);
		tv_third.setOnClickListener(this);

		// This order must match qtrs, so that button k and qtrs[k] name the same period.
		this.allReports = new TextView[]{tv_lasted, tv_year, tv_middle, tv_first, tv_third};

		setCheck(0, index);

		// Arrays.asList wraps each resource array as a fixed-size list; here the lists are only
		// passed on to ll_financial_item.
		financeIndex = Arrays.asList(getResources().getStringArray(R.array.financeIndex));
		financeProfits = Arrays.asList(getResources().getStringArray(R.array.financeProfit));
		financeAssets = Arrays.asList(getResources().getStringArray(R.array.financeAssets));
		financeCash = Arrays.asList(getResources().getStringArray(R.array.financeCash));


		this.horizontalScrollView = (MyScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView.setHorizontalScrollBarEnabled(true);
		// container holds the per-period data columns that setInfoData clears and the builders
		// refill; the labels live separately in ll_financial_item.
		container = (LinearLayout) findViewById(R.id.container);
		verticalScroll = (ScrollView) findViewById(R.id.vertical_scroll);
		// Links the vertical ScrollView to the horizontal MyScrollView. Once a gesture has moved
		// more than 60 px sideways from where it went down, the horizontal view is disabled and
		// the vertical view asks its parents not to intercept; lifting or cancelling the touch
		// undoes both. Returning false lets the ScrollView go on handling every event itself.
		verticalScroll.setOnTouchListener(new View.OnTouchListener() {
			// X coordinate of the most recent ACTION_DOWN; the 60 px test measures from it.
			private float fl = 0f;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					// ACTION_DOWN has no break, so it runs on into the ACTION_MOVE check; there
					// the distance is 0, so the down event itself never disables anything.
					case MotionEvent.ACTION_DOWN:
						fl = event.getX();
					case MotionEvent.ACTION_MOVE:
						// Example: down at x = 100 and a move to x = 170 give a distance of 70,
						// above 60, so the horizontal view is disabled; a move to x = 150 gives 50
						// and changes nothing.
						if (Math.abs(event.getX() - fl) > 60) {
							horizontalScrollView.setEnabled(false);
							verticalScroll.requestDisallowInterceptTouchEvent(true);
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						verticalScroll.requestDisallowInterceptTouchEvent(false);
						horizontalScrollView.setEnabled(true);
						break;
				}
				return false;
			}
		});
		// Builds the label column for the starting type from the matching label list, passing the
		// handler along; an index with no case leaves the column unbuilt.
		ll_financial_item = (CustomLinearLayout) findViewById(R.id.ll_financial_item);
		switch (index) {
			case 1:
				ll_financial_item.onCreateView(index, this.handler, financeProfits);
				break;
			case 2:
				ll_financial_item.onCreateView(index, this.handler, financeAssets);
				break;
			case 3:
				ll_financial_item.onCreateView(index, this.handler, financeCash);
				break;
			case 0:
				ll_financial_item.onCreateView(index, this.handler, financeIndex);
				break;
		}

		// Example: a 1080 px wide display gives tv_width 540 and a column width of 270, so four
		// period columns fill one screen and any more must be scrolled to.
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			width = wm.getDefaultDisplay().getWidth();
			tv_width=width/2;
			width = width / 4;
		}
	}

	/**
	 * Closes the activity after the default back handling; the toolbar back arrow also ends up
	 * here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishActivity();
	}

	private void finishActivity() {
		finish();
	}

	/**
	 * Statement tabs set SelectType, reset the period buttons to "latest" through setCheck(0, …),
	 * clear qtr to null and rebuild the label column for the new type. Period buttons change only
	 * qtr and their own highlight and keep the current statement type. Every path, including an id
	 * not listed here, ends in a new request with the current SelectType and qtr.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_financial_report_index:
				// SelectType is one higher than the tab position given to setCheck and
				// onCreateView, the same shift onCreate uses.
				SelectType = 1;
				setCheck(0, 0);
				qtr = qtrs[0];
				ll_financial_item.onCreateView(0, this.handler, financeIndex);
				break;
			case R.id.tv_financial_report_profit:
				SelectType = 2;
				setCheck(0, 1);
				qtr = qtrs[0];
				ll_financial_item.onCreateView(1, this.handler, financeProfits);
				break;
			case R.id.tv_financial_report_negative:
				SelectType = 3;
				setCheck(0, 2);
				qtr = qtrs[0];
				ll_financial_item.onCreateView(2, this.handler, financeAssets);
				break;
			case R.id.tv_financial_report_cash:
				SelectType = 4;
				setCheck(0, 3);
				qtr = qtrs[0];
				ll_financial_item.onCreateView(3, this.handler, financeCash);
				break;
			// Period buttons leave SelectType alone, so choosing the interim button while the
			// profit tab is shown requests type 2 with the interim qtr.
			case R.id.tv_financial_repot_lasted:
				qtr = qtrs[0];
				setCheck(1, 0);
				break;
			case R.id.tv_financial_report_year:
				qtr = qtrs[1];
				setCheck(1, 1);
				break;
			case R.id.tv_financial_report_middle:
				qtr = qtrs[2];
				setCheck(1, 2);
				break;
			case R.id.tv_financial_report_first:
				qtr = qtrs[3];
				setCheck(1, 3);
				break;
			case R.id.tv_financial_report_third:
				qtr = qtrs[4];
				setCheck(1, 4);
				break;
		}
		// A request is sent on every click, even for the tab or period already shown, and nothing
		// here cancels a request still under way; whichever reply arrives last is the one left on
		// screen.
		getDataFromService(SelectType, qtr);
	}

	/**
	 * arr 0 works on the statement tabs and arr 1 on the period buttons; any other value does
	 * nothing. With arr 0 the chosen tab gets selected state and the period row is reset so its
	 * first button has the blue background, matching onClick putting qtr back to latest. A
	 * position outside the array selects nothing rather than throwing, because the array is
	 * indexed at position only when it equals a valid i.
	 */
	private void setCheck(int arr, int position) {
		int i = 0;
		if (arr == 0) {
			for (; i < allTypes.length; i++) {
				if (position == i) {
					allTypes[position].setSelected(true);
				} else {
					allTypes[i].setSelected(false);
				}
			}
			for (i = 0; i < allReports.length; i++) {
				if (i==0) {
					allReports[i].setBackgroundResource(R.drawable.shape_blue);
				} else {
					allReports[i].setBackgroundResource(R.drawable.shape_white);
				}
			}
		} else if (arr == 1) {
			for (; i < allReports.length; i++) {
				if (position == i) {
					allReports[position].setBackgroundResource(R.drawable.shape_blue);
				} else {
					allReports[i].setBackgroundResource(R.drawable.shape_white);
				}
			}
		}
	}

	/**
	 * A new task object is created for each request. The type is sent as text, so flag 4 becomes
	 * "4", and qtr may be null for the latest reports. The task is given the activity's handler;
	 * the reply carrying status and response is read in doMessage.
	 */
	private void getDataFromService(int flag, String qtr) {
		FinancialDetailAsynctask task = new FinancialDetailAsynctask();
		task.setStockCode(stockCode);
		task.setFinType(flag + "");
		task.setQtr(qtr);
		task.setHandler(handler);
		task.execute();
	}

	/**
	 * Handles two kinds of message: the financial-detail reply and the SEND_VALUE line counts. For
	 * the reply, a missing status is treated as a connection failure and shown as a toast.
	 * Otherwise the response is drawn only when status equals "10000", and any other status shows
	 * statusInfo as a toast.
	 */
	@Override
	protected void doMessage(Message msg) {
		Bundle bundle;
		switch (msg.what) {
			case CowboyHandlerKey.F10_FINANCIAL_DETAIL_HANDLER_KEY:
				bundle = msg.getData();
				String status = bundle.getString("status");
				String statusInfo = bundle.getString("statusInfo");
				if (status == null) {
					showToast(R.string.tip_connect_io_exception);
					return;
				}
				if (msg.what == CowboyHandlerKey.F10_FINANCIAL_DETAIL_HANDLER_KEY) {
					// getParcelable gives null when the bundle has no "response" entry; in that
					// case nothing is drawn or shown, even on a failure status, and the old
					// columns stay on screen.
					FinanceResponse response = bundle.getParcelable("response");
					if (response != null) {
						if ("10000".equals(status)) {
							setInfoData(response);

						} else {
							showToast(statusInfo);
						}
					}
				}
				break;
			// Each line-count message must carry an Integer in obj, since the cast unboxes it and
			// a null obj would throw. The stored counts take effect only the next time
			// resetCashData builds columns.
			case CowboyHandlerKey.SEND_VALUE15_HANDLER_KEY:
				this.lineCount15 = (Integer) msg.obj;
				break;
			case CowboyHandlerKey.SEND_VALUE16_HANDLER_KEY:
				this.lineCount16 = (Integer) msg.obj;
				break;
			case CowboyHandlerKey.SEND_VALUE19_HANDLER_KEY:
				this.lineCount19 = (Integer) msg.obj;
				break;
			case CowboyHandlerKey.SEND_VALUE21_HANDLER_KEY:
				this.lineCount21 = (Integer) msg.obj;
				break;
			case CowboyHandlerKey.SEND_VALUE41_HANDLER_KEY:
				this.lineCount41 = (Integer) msg.obj;
				break;
			case CowboyHandlerKey.SEND_VALUE44_HANDLER_KEY:
				this.lineCount44 = (Integer) msg.obj;
				break;
		}
	}


	/**
	 * Scrolls the table back to its first column and removes every old column before drawing, so
	 * each reply replaces the previous one rather than adding to it. The list read from the
	 * response depends on SelectType when the reply arrives: 1 reads getData, 2 getProfits, 3
	 * getAssets and 4 getCash. A null or empty list shows the empty-period message; a SelectType
	 * outside 1 to 4 leaves the container empty.
	 */
	private void setInfoData(FinanceResponse response) {
		this.horizontalScrollView.smoothScrollTo(0, 0);

		if (container != null) {
			container.removeAllViews();
		}

		if (SelectType == 1) {
			List<FinanceIndexModel> list = response.getData();
			if (list == null || list.size() == 0) {
				this.setEmptyView();
			} else {
				resetIndexData(list);
			}

		} else if (SelectType == 2) {
			ArrayList<FinanceProfitModel> list = response.getProfits();
			if (list == null || list.size() == 0) {
				this.setEmptyView();
			} else {
				resetProfitsData(list);
			}

		} else if (SelectType == 3) {
			ArrayList<FinanceAssetsModel> list = response.getAssets();
			if (list == null || list.size() == 0) {
				this.setEmptyView();
			} else {
				resetAssetsData(list);
			}

		} else if (SelectType == 4) {
			ArrayList<FinanceCashModel> list = response.getCash();
			if (list == null || list.size() == 0) {
				this.setEmptyView();
			} else {
				resetCashData(list);
			}
		}
	}

	/**
	 * Adds a single message view in place of the data columns: half the screen wide, 15 sp text,
	 * 20 dp top padding, centred horizontally. With qtr null or empty (the latest view) it shows
	 * the plain no-data string; otherwise qtr is put into the no_disclosure format, so choosing
	 * the annual button fills that period's name into the message.
	 */
	private void setEmptyView() {
		TextView tv = new TextView(this);
		tv.setLayoutParams(new ViewGroup.LayoutParams(tv_width,ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setTextSize(15.0f);
		tv.setPadding(0, Utils.dip2px(20.0f), 0, 0);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText(TextUtils.isEmpty(qtr) ? getResources().getString(R.string.noData) : String.format(getResources().getString(R.string.no_disclosure), qtr));
		container.addView(tv);
	}


	/**
	 * 此方法完成财务指标
	 */
	private void resetIndexData(List<FinanceIndexModel> list) {
		// Builds one vertical column of 21 cells per period, in list order, so the first list
		// element becomes the leftmost column. Row 0 is the period header and rows 1, 5, 11, 16
		// and 18 are type 1 cells with empty text. Rows 2 to 10 are formatted with numDisplay,
		// rows 12 to 14, 17, 19 and 20 with getStrUp and a % suffix, and row 15 with getStrUp and
		// a 次 suffix. Row positions set the order of values down the column, so keep them in step
		// with the financeIndex labels when adding items.
		int dataSize = list.size();
		for (int i = 0; i < dataSize; i++) {
			FinanceIndexModel temp = list.get(i);
			List<FinanceModel> data = new ArrayList<>();
			// The final else serves row 20 only because the loop stops at 21; raising the bound
			// without adding a branch would repeat the row-20 value in every new row.
			for (int j = 0; j < 21; j++) {
				FinanceModel model = new FinanceModel();
				if (j == 0) {
					model.setType(0);
					// Year and qtr are joined with no separator, so the header reads the year
					// followed directly by the period name.
					model.setText(temp.getYear() + temp.getQtr());
					data.add(model);
				} else if (j == 1) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 2) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIncJ(), 2));
					data.add(model);
				} else if (j == 3) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIncI(), 2));
					data.add(model);
				} else if (j == 4) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIncB(), 2));
					data.add(model);
				} else if (j == 5) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 6) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEpsP(), 2));
					data.add(model);
				} else if (j == 7) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBps(), 2));
					data.add(model);
				} else if (j == 8) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPsCR(), 2));
					data.add(model);
				} else if (j == 9) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPsUP(), 2));
					data.add(model);
				} else if (j == 10) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPsNetVal(), 2));
					data.add(model);
				} else if (j == 11) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 12) {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getRoea(), 2) + "%");
					data.add(model);
				} else if (j == 13) {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getRoed(), 2) + "%");
					data.add(model);
				} else if (j == 14) {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getSelRint(), 2) + "%");
					data.add(model);
				} else if (j == 15) {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getOpeStci(), 2) + "次");
					data.add(model);
				} else if (j == 16) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 17) {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getCapLab(), 2) + "%");
					data.add(model);
				} else if (j == 18) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 19) {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getRisMnp(), 2) + "%");
					data.add(model);
				} else {
					model.setType(0);
					model.setText(CowboyMathUtil.getStrUp(temp.getRisTr(), 2) + "%");
					data.add(model);
				}
			}
			// Each column is width wide (a quarter of the display) and fills the height; it is
			// added after the columns already in container, so the columns run left to right in
			// list order.
			CustomDataLinearLayout item = new CustomDataLinearLayout(this);
			item.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			item.setOrientation(LinearLayout.VERTICAL);
			item.onCreateView(data);
			container.addView(item);
		}
	}

	/**
	 * 此方法完成利润表
	 */
	private void resetProfitsData(List<FinanceProfitModel> list) {
		// Builds 28 cells per period: the header at row 0, a single empty type 1 cell at row 21,
		// and values in all other rows, each formatted with numDisplay and 2 as the second
		// argument. Rows 1, 3, 13, 16, 18, 24 and 25 are also marked with setProfit(true); the
		// other rows keep whatever default FinanceModel has for that flag.
		int dataSize = list.size();
		for (int i = 0; i < dataSize; i++) {
			FinanceProfitModel temp = list.get(i);
			List<FinanceModel> data = new ArrayList<>();
			// Row 27 falls to the final else, which depends on the loop bound of 28.
			for (int j = 0; j < 28; j++) {
				FinanceModel model = new FinanceModel();
				if (j == 0) {
					model.setType(0);
					model.setText(temp.getYear() + temp.getQtr());
					data.add(model);
				} else if (j == 1) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalOperatingIncome(), 2));
					data.add(model);
				} else if (j == 2) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperatingIncome(), 2));
					data.add(model);
				} else if (j == 3) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalOperatingCosts(), 2));
					data.add(model);
				} else if (j == 4) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLessOperatingCosts(), 2));
					data.add(model);
				} else if (j == 5) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTaxAndSurcharges(), 2));
					data.add(model);
				} else if (j == 6) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getSalesExpense(), 2));
					data.add(model);
				} else if (j == 7) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getManagementCosts(), 2));
					data.add(model);
				} else if (j == 8) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFinancialExpenses(), 2));
					data.add(model);
				} else if (j == 9) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLossOfAssets(), 2));
					data.add(model);
				} else if (j == 10) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPlusChangeValue(), 2));
					data.add(model);
				} else if (j == 11) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInvestmentIncome(), 2));
					data.add(model);
				} else if (j == 12) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getGainsAndLosses(), 2));
					data.add(model);
				} else if (j == 13) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperatingProfit(), 2));
					data.add(model);
				} else if (j == 14) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNonOperatingIncome(), 2));
					data.add(model);
				} else if (j == 15) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperatingExpenses(), 2));
					data.add(model);
				} else if (j == 16) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalProfit(), 2));
					data.add(model);
				} else if (j == 17) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIncomeTax(), 2));
					data.add(model);
				} else if (j == 18) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getNetProfit(), 2));
					data.add(model);
				} else if (j == 19) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getProfitParentOwner(), 2));
					data.add(model);
				} else if (j == 20) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMinorityGainsLosses(), 2));
					data.add(model);
				} else if (j == 21) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 22) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPerShareEarning(), 2));
					data.add(model);
				} else if (j == 23) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPerShareDilutedEarning(), 2));
					data.add(model);
				} else if (j == 24) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getOtherComprehensiveIncome(), 2));
					data.add(model);
				} else if (j == 25) {
					model.setType(0);
					model.setProfit(true);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalComprehensiveIncome(), 2));
					data.add(model);
				} else if (j == 26) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getParentTotalIncome(), 2));
					data.add(model);
				} else {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMinShareholdersTotal(), 2));
					data.add(model);
				}
			}
			// Columns use the same width and orientation as the index table, so every statement
			// type scrolls in steps of the same column size.
			CustomDataLinearLayout item = new CustomDataLinearLayout(this);
			item.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			item.setOrientation(LinearLayout.VERTICAL);
			item.onCreateView(data);
			container.addView(item);
		}
	}

	/**
	 * 此方法完成资产负债表
	 */
	private void resetAssetsData(List<FinanceAssetsModel> list) {
		// Builds 59 cells per period: the header at row 0, empty type 1 cells at rows 1, 13, 28,
		// 41 and 50 that split the column into five runs of values, and every value formatted with
		// numDisplay. Keep row positions in step with the financeAssets label list when adding
		// items; the final else covers row 58 only because the loop stops at 59.
		int dataSize = list.size();
		for (int i = 0; i < dataSize; i++) {
			FinanceAssetsModel temp = list.get(i);
			List<FinanceModel> data = new ArrayList<>();
			for (int j = 0; j < 59; j++) {
				FinanceModel model = new FinanceModel();
				if (j == 0) {
					model.setType(0);
					model.setText(temp.getYear() + temp.getQtr());
					data.add(model);
				} else if (j == 1) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 2) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMoneyFunds(), 2));
					data.add(model);
				} else if (j == 3) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTransactionalAssets(), 2));
					data.add(model);
				} else if (j == 4) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBillReceivable(), 2));
					data.add(model);
				} else if (j == 5) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNetReceivables(), 2));
					data.add(model);
				} else if (j == 6) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPrepayments(), 2));
					data.add(model);
				} else if (j == 7) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInterestReceivable(), 2));
					data.add(model);
				} else if (j == 8) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getDividendReceivable(), 2));
					data.add(model);
				} else if (j == 9) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOtherAccounts(), 2));
					data.add(model);
				} else if (j == 10) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNetInventory(), 2));
					data.add(model);
				} else if (j == 11) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNonCurrentAssets(), 2));
					data.add(model);
				} else if (j == 12) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalCurrentAssets(), 2));
					data.add(model);
				} else if (j == 13) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 14) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFinancialAssets(), 2));
					data.add(model);
				} else if (j == 15) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMaturityInvestments(), 2));
					data.add(model);
				} else if (j == 16) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLongTermReceivables(), 2));
					data.add(model);
				} else if (j == 17) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEquityInvestment(), 2));
					data.add(model);
				} else if (j == 18) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getRealEstate(), 2));
					data.add(model);
				} else if (j == 19) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNetfixedAssets(), 2));
					data.add(model);
				} else if (j == 20) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getConstructinProgress(), 2));
					data.add(model);
				} else if (j == 21) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIntangibleAssets(), 2));
					data.add(model);
				} else if (j == 22) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getDevelopmentExpenditure(), 2));
					data.add(model);
				} else if (j == 23) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getGoodWill(), 2));
					data.add(model);
				} else if (j == 24) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPrepaidExpenses(), 2));
					data.add(model);
				} else if (j == 25) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getDeferredTaxAssets(), 2));
					data.add(model);
				} else if (j == 26) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNonAssetsSum(), 2));
					data.add(model);
				} else if (j == 27) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalAssets(), 2));
					data.add(model);
				} else if (j == 28) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 29) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getShortTermLoan(), 2));
					data.add(model);
				} else if (j == 30) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTradingLiabilities(), 2));
					data.add(model);
				} else if (j == 31) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBillsPayable(), 2));
					data.add(model);
				} else if (j == 32) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getAccountsReceivable(), 2));
					data.add(model);
				} else if (j == 33) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getAdvanceReceipts(), 2));
					data.add(model);
				} else if (j == 34) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPayableToEmployees(), 2));
					data.add(model);
				} else if (j == 35) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTaxesPayable(), 2));
					data.add(model);
				} else if (j == 36) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInterestPayable(), 2));
					data.add(model);
				} else if (j == 37) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getDividendPayable(), 2));
					data.add(model);
				} else if (j == 38) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOtherPayables(), 2));
					data.add(model);
				} else if (j == 39) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNotCurrentLiabilities(), 2));
					data.add(model);
				} else if (j == 40) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getCurrentLiabilitySum(), 2));
					data.add(model);
				} else if (j == 41) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 42) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLongTermLoan(), 2));
					data.add(model);
				} else if (j == 43) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBondsPayable(), 2));
					data.add(model);
				} else if (j == 44) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLongTermPayables(), 2));
					data.add(model);
				} else if (j == 45) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getSpecialPayables(), 2));
					data.add(model);
				} else if (j == 46) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getExpectedLiabilities(), 2));
					data.add(model);
				} else if (j == 47) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIncomeTaxLiabilities(), 2));
					data.add(model);
				} else if (j == 48) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNonCurrentLiabilitySum(), 2));
					data.add(model);
				} else if (j == 49) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTotalLiabilities(), 2));
					data.add(model);
				} else if (j == 50) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 51) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getShareCapital(), 2));
					data.add(model);
				} else if (j == 52) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getCapitalReserveFund(), 2));
					data.add(model);
				} else if (j == 53) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getSurplusReserve(), 2));
					data.add(model);
				} else if (j == 54) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getUndistributedProfit(), 2));
					data.add(model);
				} else if (j == 55) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEquityOfParentCompany(), 2));
					data.add(model);
				} else if (j == 56) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMinorityInterests(), 2));
					data.add(model);
				} else if (j == 57) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOwnersEquity(), 2));
					data.add(model);
				} else {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLiabilitiesOwnersEquity(), 2));
					data.add(model);
				}
			}
			// One balance-sheet column per list element, appended after the ones before it.
			CustomDataLinearLayout item = new CustomDataLinearLayout(this);
			item.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			item.setOrientation(LinearLayout.VERTICAL);
			item.onCreateView(data);
			container.addView(item);
		}
	}

	/**
	 * 此方法完成现金流量表
	 */
	private void resetCashData(List<FinanceCashModel> list) {
		// Builds 60 cells per period: the header at row 0, empty type 1 cells at rows 1, 12, 25
		// and 38, numDisplay values elsewhere, with row 59 handled by the final else. Rows 15, 16,
		// 19, 21, 41 and 44 also take the line count last received for that row through doMessage;
		// a count that arrives after this runs shows only when the columns are rebuilt, and before
		// any message the count is 0.
		int dataSize = list.size();
		for (int i = 0; i < dataSize; i++) {
			FinanceCashModel temp = list.get(i);
			List<FinanceModel> data = new ArrayList<>();
			for (int j = 0; j < 60; j++) {
				FinanceModel model = new FinanceModel();
				if (j == 0) {
					model.setType(0);
					model.setText(temp.getYear() + temp.getQtr());
					data.add(model);
				} else if (j == 1) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 2) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getSalesProvideCash(), 2));
					data.add(model);
				} else if (j == 3) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTaxRefund(), 2));
					data.add(model);
				} else if (j == 4) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getRelateOperateCash(), 2));
					data.add(model);
				} else if (j == 5) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperateInflowCash(), 2));
					data.add(model);
				} else if (j == 6) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getGoodsLaborCash(), 2));
					data.add(model);
				} else if (j == 7) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEmployeesCash(), 2));
					data.add(model);
				} else if (j == 8) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPayTaxes(), 2));
					data.add(model);
				} else if (j == 9) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperateActiveCash(), 2));
					data.add(model);
				} else if (j == 10) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperateOutflow(), 2));
					data.add(model);
				} else if (j == 11) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOperateNetCash(), 2));
					data.add(model);
				} else if (j == 12) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 13) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBackInvestCash(), 2));
					data.add(model);
				} else if (j == 14) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getReceiveInvestCash(), 2));
					data.add(model);
				} else if (j == 15) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFilNetCash(), 2));
					// The same stored count goes into this row of every period column built in
					// this pass, because the field is read inside the loop over periods.
					model.setLineCount(lineCount15);
					data.add(model);
				} else if (j == 16) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getSubsidiaryNetCash(), 2));
					model.setLineCount(lineCount16);
					data.add(model);
				} else if (j == 17) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOtherActiveCash(), 2));
					data.add(model);
				} else if (j == 18) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInvestInflowCash(), 2));
					data.add(model);
				} else if (j == 19) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFilPayCash(), 2));
					model.setLineCount(lineCount19);
					data.add(model);
				} else if (j == 20) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInvestPayCash(), 2));
					data.add(model);
				} else if (j == 21) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getSubsidiaryPayNetCash(), 2));
					model.setLineCount(lineCount21);
					data.add(model);
				} else if (j == 22) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getOtherInvestPayCash(), 2));
					data.add(model);
				} else if (j == 23) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInvestActiveInflowCash(), 2));
					data.add(model);
				} else if (j == 24) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInvestActiveNetCash(), 2));
					data.add(model);
				} else if (j == 25) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 26) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLoanCash(), 2));
					data.add(model);
				} else if (j == 27) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFinanceCash(), 2));
					data.add(model);
				} else if (j == 28) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFinanceInflowCash(), 2));
					data.add(model);
				} else if (j == 29) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPayDeptCash(), 2));
					data.add(model);
				} else if (j == 30) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPayDPICash(), 2));
					data.add(model);
				} else if (j == 31) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPayOtherCash(), 2));
					data.add(model);
				} else if (j == 32) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getPayOtherFinCash(), 2));
					data.add(model);
				} else if (j == 33) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFinanceNetCash(), 2));
					data.add(model);
				} else if (j == 34) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getRateEffectCash(), 2));
					data.add(model);
				} else if (j == 35) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEquivalentNetCash(), 2));
					data.add(model);
				} else if (j == 36) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBeginBalance(), 2));
					data.add(model);
				} else if (j == 37) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEndBalance(), 2));
					data.add(model);
				} else if (j == 38) {
					model.setType(1);
					model.setText("");
					data.add(model);
				} else if (j == 39) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getNetProfit(), 2));
					data.add(model);
				} else if (j == 40) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getImpairmentAssets(), 2));
					data.add(model);
				} else if (j == 41) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFixDepreciation(), 2));
					model.setLineCount(lineCount41);
					data.add(model);
				} else if (j == 42) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIntangibleAmortisation(), 2));
					data.add(model);
				} else if (j == 43) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getLongAmortisation(), 2));
					data.add(model);
				} else if (j == 44) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFidLessIncome(), 2));
					model.setLineCount(lineCount44);
					data.add(model);
				} else if (j == 45) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFixLosses(), 2));
					data.add(model);
				} else if (j == 46) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFairValueLosses(), 2));
					data.add(model);
				} else if (j == 47) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getFinancialExpenses(), 2));
					data.add(model);
				} else if (j == 48) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInvestmentLoss(), 2));
					data.add(model);
				} else if (j == 49) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTaxDecrease(), 2));
					data.add(model);
				} else if (j == 50) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getTaxIncrease(), 2));
					data.add(model);
				} else if (j == 51) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getInventorDecrease(), 2));
					data.add(model);
				} else if (j == 52) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getReceiveDecrease(), 2));
					data.add(model);
				} else if (j == 53) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getReceiveIncrease(), 2));
					data.add(model);
				} else if (j == 54) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getIndOperateNetCash(), 2));
					data.add(model);
				} else if (j == 55) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEndMoneyBalance(), 2));
					data.add(model);
				} else if (j == 56) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getBeginMoneyBalance(), 2));
					data.add(model);
				} else if (j == 57) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMonyeEndBalance(), 2));
					data.add(model);
				} else if (j == 58) {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getMonyeBeginBalance(), 2));
					data.add(model);
				} else {
					model.setType(0);
					model.setText(CowboyMathUtil.numDisplay(temp.getEquivalentNetCash2(), 2));
					data.add(model);
				}
			}
			// Cash-flow columns are laid out like the other statements: a quarter of the display
			// wide, vertical, appended in list order.
			CustomDataLinearLayout item = new CustomDataLinearLayout(this);
			item.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			item.setOrientation(LinearLayout.VERTICAL);
			item.onCreateView(data);
			container.addView(item);
		}
	}
}
