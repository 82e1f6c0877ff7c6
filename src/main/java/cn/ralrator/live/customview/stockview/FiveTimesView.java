/*
 * Draws a five-day intraday stock chart in five equal day columns: an upper price area with a
 * price line, a translucent fill under it and an average-price line, and a lower area of volume
 * bars. setFiveTimesList parses each day's '|'-separated rows, fits them onto the fixed 5-minute
 * grid in fiveVals (copying the previous real row into empty slots), and lets checkMaxDisplay
 * derive a price range centred on preClose and the peak volume. onDraw recomputes the layout from
 * the view size, then drawTitles, drawLines and drawDetails read those shared fields. Touch events
 * set touchX and showDetails and request redraws; drawDetailsLines then draws a crosshair and
 * reports the chosen point to the hosting StockQuotaActivity. setServerTime and setmContext should
 * be called before loading data and before any touch.
 */
package cn.ralrator.live.customview.stockview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.activity.StockQuotaActivity;
import cn.ralrator.live.model.FiveDataModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 五日分时图, 数据为 FiveDataModel 的List
 */
@SuppressLint("DrawAllocation")
public class FiveTimesView extends View {
	// 每日最多的数据点数
	private int DATA_MAX_COUNT = 50;
	/**
	 * Set only through setmContext; the constructors leave it null, and it is cast to
	 * StockQuotaActivity whenever details are shown or hidden.
	 */
	private Context mContext;

	/**
	 * As an ARGB colour int, -1 is 0xFFFFFFFF, opaque white, applied on every onDraw.
	 */
	private final int DEFAULT_BACKGROUD = -1;
	/**
	 * 数字标签字体大小
	 */
	private final int DEFAULT_AXIS_TITLE_SIZE = Utils.dip2px(10);
	/**
	 * 上下图区域边界的底下高度
	 */
	private final int DEFAULT_AXIS_UPER_LOWER_SIZE = Utils.dip2px(16);
	// 上帅图边框顶端据画布顶端的距离
	private final int DEFAULT_TOP_DISTANCE = Utils.dip2px(16);
	// 下图边框底端距画布底端的距离
	private final int DEFAULT_BOTTOM_DISTANCE = Utils.dip2px(4);

	// 主图边框距左边界的距离
	private final int DEFAULT_LEFT_DISTANCE = Utils.dip2px(40);
	// 主图边框距右边界的距离
	private final int DEFAULT_RIGHT_DISTANCE = Utils.dip2px(40);
	// 竖屏的画布左右边距
	private final int DEFAULT_LANDSCAPE_LEFT_DISTANCE = Utils.dip2px(8);
	// 竖屏的画布左右边距
	private final int DEFAULT_LANDSCAPE_RIGHT_DISTANCE = Utils.dip2px(8);

	// 上图框边线据上下边界的距离
	private final float UPER_SPACING = Utils.dip2px(4);
	// 上图区域的纬度数
	private final int DEFAULT_UPER_LATITUDE_NUM = 3;
	// 上图区域的经度数
	private final int DEFAULT_UPER_LONGITUDES_NUM = 4;

	/**
	 * Used only as a non-null, non-empty marker that onDraw checks before drawing data; the points
	 * themselves are read from the per-day lists below.
	 */
	private ArrayList<FiveDataModel> fiveTimesList = null;
	/**
	 * Day lists after grid filling: firstTimesList holds entry 0 of the loaded list and is drawn
	 * in the leftmost column, fifthTimesList in the rightmost. Each is cleared before loading and
	 * receives one entry per fiveVals slot, so at most 50, fewer when the last day is cut at
	 * serverTime.
	 */
	private List<TimesEntity> firstTimesList = new ArrayList<TimesEntity>();
	private List<TimesEntity> secondTimesList = new ArrayList<TimesEntity>();
	private List<TimesEntity> thirdTimesList = new ArrayList<TimesEntity>();
	private List<TimesEntity> fourthTimesList = new ArrayList<TimesEntity>();
	private List<TimesEntity> fifthTimesList = new ArrayList<TimesEntity>();

	/**
	 * Date label per column; formatString puts '-' after the second character, e.g. "ABCD" gives
	 * "AB-CD". Slots past the loaded day count keep an earlier value or stay null, which
	 * formatString turns into "".
	 */
	private String[] datesArray = new String[5];

	// 上图区域的高度(总高度)
	public float mUperChartHeight;
	// 下图区域的高度(总高度)
	private float mLowerChartHeight;
	// 经度
	private float longitudeSpacing;
	// 上图区域纬度
	private float upperLatitudeSpacing;
	// 上图区域下边界
	private static float UPER_CHART_BOTTOM;
	// 下图区域上边界
	private static float LOWER_CHART_TOP;
	/**
	 * Number of loaded days; drawDetails ignores touches in columns at or beyond this count, and
	 * getTimesInfo cuts only the day at index fiveTimesListSize - 1 at serverTime.
	 */
	private int fiveTimesListSize;
	// 是否需要显示详情
	private boolean showDetails = false;
	/**
	 * Detail texts built in drawDetailsLines for the crosshair point and handed to the activity.
	 */
	String currentPrice, turnVolume, avgPrice, stockInfoTime;

	float nowTimesPrice;
	/**
	 * Pixels per unit of volume, mLowerChartHeight / lowMaxDp, so the largest bar fills the lower
	 * area.
	 */
	private float lowerRate;
	/**
	 * Pixels per unit of price: uperHeight / (2 * uperHalfHigh). With uperHeight 269 and
	 * uperHalfHigh 0.5 it is 269, so preClose - 0.5 lands on uperBottom and preClose + 0.5 lands
	 * 269 px above it.
	 */
	private float uperRate;
	/**
	 * Lowest price label, preClose - uperHalfHigh, set by checkMaxDisplay.
	 */
	private float uperMinDp;
	/**
	 * Largest absolute distance of any drawn price from preClose; the price axis spans preClose
	 * plus and minus this value.
	 */
	private float uperHalfHigh;
	private float uperHeight;
	/**
	 * Highest price label, preClose + uperHalfHigh.
	 */
	private float highMaxDp;
	/**
	 * Largest volume among the drawn points; also printed as the volume axis maximum.
	 */
	private float lowMaxDp;
	/**
	 * Reference price every price is measured from; setFiveTimesList derives it from the first row
	 * of day 0 as field 1 minus field 2, overwriting any value from setPreClose.
	 */
	private float preClose;
	/**
	 * Baseline y for the price mapping: y = uperBottom - (price + uperHalfHigh - preClose) *
	 * uperRate.
	 */
	private float uperBottom;
	private float lowerBottom;
	/**
	 * Price of the previously drawn point, used to colour the next volume bar.
	 */
	private float prePrice;
	/**
	 * Horizontal distance between neighbouring points inside one day column.
	 */
	private float dataSpacing;
	float nowPrice;
	float fluctuate;
	float fluctuateRate;

	/**
	 * Fifty HHmm slots at 5-minute steps, 25 from 930 to 1130 and 25 from 1300 to 1500, matching
	 * DATA_MAX_COUNT; getTimesInfo builds every day list in this order.
	 */
	private final int fiveVals[] = { 930, 935, 940, 945, 950, 955, 1000, 1005, 1010, 1015, 1020,
			1025, 1030, 1035, 1040, 1045, 1050, 1055, 1100, 1105, 1110, 1115, 1120, 1125, 1130,
			1300, 1305, 1310, 1315, 1320, 1325, 1330, 1335, 1340, 1345, 1350, 1355, 1400, 1405,
			1410, 1415, 1420, 1425, 1430, 1435, 1440, 1445, 1450, 1455, 1500 };// 5日分时时间
	/**
	 * Per-day lookup from the HHmm time as an int to its parsed row; a repeated time keeps only
	 * the last row put.
	 */
	private HashMap<Integer, TimesEntity> firstTimesInfoMap = new HashMap<Integer, TimesEntity>();
	private HashMap<Integer, TimesEntity> secondTimesInfoMap = new HashMap<Integer, TimesEntity>();
	private HashMap<Integer, TimesEntity> thirdTimesInfoMap = new HashMap<Integer, TimesEntity>();
	private HashMap<Integer, TimesEntity> forthTimesInfoMap = new HashMap<Integer, TimesEntity>();
	private HashMap<Integer, TimesEntity> fifthTimesInfoMap = new HashMap<Integer, TimesEntity>();
	/**
	 * Scratch list of one day's parsed rows, cleared at the start of each setTimesList call.
	 */
	private List<TimesEntity> timesList = new ArrayList<TimesEntity>();
	/**
	 * Last real row seen; copied into empty grid slots. It is seeded with the first row of each
	 * day and carries on across slots within that day.
	 */
	private TimesEntity preFenshiData = null;
	/**
	 * The cut-off for the last loaded day: getTimesInfo omits that day's slots later than this
	 * value.
	 */
	private int serverTime; // 当前时间, 格式为HHmm的整数
	/**
	 * 上下图虚线
	 */
	private static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[] { 10, 10,
			10, 10 }, 1);
	/**
	 * Width of one day column, derived in onDraw from the width left after both side margins.
	 */
	private float everyDaySpacing;

	// 响应触摸操作的横坐标和纵坐标
	private float touchX;
	private float touchY;

	int textColor;

	public FiveTimesView(Context context) {
		super(context);
	}

	public FiveTimesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FiveTimesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * True selects 40dp side margins with labels drawn outside the frame on both sides; false
	 * selects 8dp margins with labels drawn inside the frame.
	 */
	public boolean isLandscape;

	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	/**
	 * Every geometry field is recomputed here on each pass, so values such as uperRate,
	 * dataSpacing and everyDaySpacing are only valid after the first draw; the data layers are
	 * skipped until a non-empty list has been stored.
	 */
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);

		setBackgroundColor(DEFAULT_BACKGROUD);
		// 计算外边框上下主次图区域尺寸
		int myHeight = 0;
		int displayWith = 0;
		int mLeftDistance = 0;
		// Worked case, taking one dp as one pixel: height 400 gives myHeight 380, a lower area of
		// (380 - 16) / 4 = 91 in integer division, an upper area of 380 - 91 - 16 = 273,
		// UPER_CHART_BOTTOM 289 and LOWER_CHART_TOP 305.
		myHeight = getHeight() - DEFAULT_TOP_DISTANCE - DEFAULT_BOTTOM_DISTANCE;
		if (isLandscape) {
			displayWith = getWidth() - DEFAULT_LEFT_DISTANCE;
			mLeftDistance = DEFAULT_RIGHT_DISTANCE;
		} else {
			displayWith = getWidth() - DEFAULT_LANDSCAPE_LEFT_DISTANCE;
			mLeftDistance = DEFAULT_LANDSCAPE_RIGHT_DISTANCE;
		}
		// Example in portrait with width 400: displayWith 392, margin 8, myWidth 384 and
		// longitudeSpacing (384 - 2) / 5 = 76 after integer division.
		int myWidth = displayWith - mLeftDistance;
		// 下图区域高度
		mLowerChartHeight = (myHeight - DEFAULT_AXIS_UPER_LOWER_SIZE) / 4;
		// 每个横坐标之间的距离
		longitudeSpacing = ((myWidth - 2) / 5);

		mUperChartHeight = myHeight - mLowerChartHeight - DEFAULT_AXIS_UPER_LOWER_SIZE;
		// 上图区域下边界
		UPER_CHART_BOTTOM = mUperChartHeight + DEFAULT_TOP_DISTANCE;
		// 下图区域上边界
		LOWER_CHART_TOP = myHeight - mLowerChartHeight + DEFAULT_TOP_DISTANCE;
		// 上图区域纬度
		upperLatitudeSpacing = ((mUperChartHeight) / (DEFAULT_UPER_LONGITUDES_NUM));

		// Frame and grid are drawn first so that the data lines and crosshair are painted over
		// them.
		drawBorders(canvas, myHeight, myWidth);

		drawLongitudes(canvas, myHeight, longitudeSpacing);

		drawLatitudes(canvas, myHeight, myWidth, upperLatitudeSpacing);

		if (fiveTimesList != null && fiveTimesList.size() > 0) {

			// The 2-px inset here and the 2 * 2 below keep the price line inside the frame: with
			// an upper area of 273 the usable height is 269.
			uperBottom = UPER_CHART_BOTTOM - 2;// 2为上图内框距离上下图外边框的距离
			uperHeight = mUperChartHeight - 2 * 2;
			// The volume bars rise from the bottom edge of the frame, 4dp above the view bottom.
			lowerBottom = getHeight() - DEFAULT_BOTTOM_DISTANCE;
			if (isLandscape) {
				// All operands are int, so the division truncates: width 800 in landscape gives
				// (800 - 40 - 40 - 2) / 5 = 143, width 400 in portrait gives 382 / 5 = 76.
				everyDaySpacing = (getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE - 2) / 5;
			} else {
				everyDaySpacing = (getWidth() - DEFAULT_LANDSCAPE_LEFT_DISTANCE - DEFAULT_LANDSCAPE_RIGHT_DISTANCE - 2) / 5;
			}
			// Fifty points have 49 gaps; a 76-px column gives (76 - 1) / 49, about 1.53 px per
			// point.
			dataSpacing = (everyDaySpacing - 1) / (DATA_MAX_COUNT - 1);
			// This check avoids a division by zero. When every price equals preClose, uperHalfHigh
			// stays 0 and uperRate keeps the value it had before, which starts at 0.
			if (uperHalfHigh > 0) {
				uperRate = uperHeight / uperHalfHigh / 2;
			}
			if (lowMaxDp > 0) {
				// Example: lower area 91 and lowMaxDp 20000 give about 0.00455 px per unit of
				// volume.
				lowerRate = mLowerChartHeight / lowMaxDp;
			}

			drawTitles(canvas);

			drawLines(canvas);

			// Details are drawn last so that the crosshair lies on top of the lines and labels.
			drawDetails(canvas);
		}
	}

	/**
	 * 绘制上下图区域的外边框
	 * 
	 * @param canvas
	 * @param myHeight
	 *            图表区域的高度
	 * @param widthNum
	 *            图表区域的宽度
	 */
	private void drawBorders(Canvas canvas, int myHeight, int widthNum) {
		// Draws a double top edge UPER_SPACING apart and a double bottom edge for the price area,
		// single top and bottom edges for the volume area, and left and right edges for each area;
		// the two branches differ only in the left x.
		Paint boldPaint = new Paint();
		boldPaint.setColor(0xFFDADADA);
		boldPaint.setStrokeWidth(2);
		// 框图边框
		if (isLandscape) {
			// 上框线
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING,
					DEFAULT_LEFT_DISTANCE + widthNum, DEFAULT_TOP_DISTANCE - UPER_SPACING,
					boldPaint);
			// 上框线
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE, DEFAULT_LEFT_DISTANCE
					+ widthNum, DEFAULT_TOP_DISTANCE, boldPaint);
			// 上图框线下框线
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING,
					DEFAULT_LEFT_DISTANCE + widthNum, UPER_CHART_BOTTOM + UPER_SPACING, boldPaint);
			// 上图框线下框线
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM, DEFAULT_LEFT_DISTANCE
					+ widthNum, UPER_CHART_BOTTOM, boldPaint);
			// 下框线
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_TOP, DEFAULT_LEFT_DISTANCE
					+ widthNum, LOWER_CHART_TOP, boldPaint);
			// 下框线下
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, myHeight + DEFAULT_TOP_DISTANCE,
					DEFAULT_LEFT_DISTANCE + widthNum, myHeight + DEFAULT_TOP_DISTANCE, boldPaint);

			// 左边框 上
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING,
					DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, boldPaint);
			// 左边框 下
			canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_TOP, DEFAULT_LEFT_DISTANCE,
					myHeight + DEFAULT_TOP_DISTANCE, boldPaint);
			// 右边框上
			canvas.drawLine(DEFAULT_LEFT_DISTANCE + widthNum, DEFAULT_TOP_DISTANCE - UPER_SPACING,
					DEFAULT_LEFT_DISTANCE + widthNum, UPER_CHART_BOTTOM + UPER_SPACING, boldPaint);
			// 右边框下
			canvas.drawLine(DEFAULT_LEFT_DISTANCE + widthNum, LOWER_CHART_TOP, DEFAULT_LEFT_DISTANCE
					+ widthNum, myHeight + DEFAULT_TOP_DISTANCE, boldPaint);
		} else {
			// 上框线
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, DEFAULT_TOP_DISTANCE
							- UPER_SPACING, boldPaint);
			// 上框线
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, DEFAULT_TOP_DISTANCE, boldPaint);
			// 上图框线下框线
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, UPER_CHART_BOTTOM + UPER_SPACING,
					boldPaint);
			// 上图框线下框线
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, UPER_CHART_BOTTOM, boldPaint);
			// 下框线
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, LOWER_CHART_TOP,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, LOWER_CHART_TOP, boldPaint);
			// 下框线下
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, myHeight + DEFAULT_TOP_DISTANCE,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, myHeight + DEFAULT_TOP_DISTANCE,
					boldPaint);

			// 左边框 上
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, boldPaint);
			// 左边框 下
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, LOWER_CHART_TOP,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE, myHeight + DEFAULT_TOP_DISTANCE, boldPaint);
			// 右边框上
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, DEFAULT_TOP_DISTANCE
					- UPER_SPACING, DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum,
					UPER_CHART_BOTTOM + UPER_SPACING, boldPaint);
			// 右边框下
			canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, LOWER_CHART_TOP,
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + widthNum, myHeight + DEFAULT_TOP_DISTANCE,
					boldPaint);
		}
	}

	/**
	 * 绘制上下图区域的经线，即纵坐标的线
	 * 
	 * @param canvas
	 * @param height
	 *            图表区域的高度
	 */
	private void drawLongitudes(Canvas canvas, int height, float curLongitudes) {
		Paint longitudesPaint = new Paint();
		longitudesPaint.setColor(0xFFDADADA);

		// Four vertical separators split the width into five day columns. Line k sits at left + k
		// + k * spacing, so with left 8 and spacing 76 they fall at 85, 162, 239 and 316, spanning
		// both chart areas.
		if (isLandscape) {
			// 上图的经线 x纵坐标 y纵坐标
			for (int k = 1; k <= DEFAULT_UPER_LONGITUDES_NUM; k++) {
				// 上图
				canvas.drawLine(DEFAULT_LEFT_DISTANCE + k + curLongitudes * k, DEFAULT_TOP_DISTANCE
						- UPER_SPACING, DEFAULT_LEFT_DISTANCE + k + curLongitudes * k,
						UPER_CHART_BOTTOM + UPER_SPACING, longitudesPaint);// 上图的线
				// 下图
				canvas.drawLine(DEFAULT_LEFT_DISTANCE + k + curLongitudes * k, LOWER_CHART_TOP,
						DEFAULT_LEFT_DISTANCE + k + curLongitudes * k, height + DEFAULT_TOP_DISTANCE,
						longitudesPaint);// 下图的线
			}
		} else {
			// 上图的经线 x纵坐标 y纵坐标
			for (int k = 1; k <= DEFAULT_UPER_LONGITUDES_NUM; k++) {
				// 上图
				canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + k + curLongitudes * k, DEFAULT_TOP_DISTANCE
						- UPER_SPACING, DEFAULT_LANDSCAPE_LEFT_DISTANCE + k + curLongitudes * k,
						UPER_CHART_BOTTOM + UPER_SPACING, longitudesPaint);// 上图的线
				// 下图
				canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + k + curLongitudes * k, LOWER_CHART_TOP,
						DEFAULT_LANDSCAPE_LEFT_DISTANCE + k + curLongitudes * k,
						height + DEFAULT_TOP_DISTANCE, longitudesPaint);// 下图的线
			}
		}
	}

	/**
	 * 绘制上下图区域的纬线，即横坐标的线
	 * 
	 * @param canvas
	 * @param height
	 *            图表区域的高度
	 */
	private void drawLatitudes(Canvas canvas, int height, int width, float curLatitudes) {
		// 上图的纬线 x横坐标 y纵坐标
		for (int l = 1; l <= DEFAULT_UPER_LATITUDE_NUM; l++) {
			// 上图
			if (l == 2) {
				// The middle of the three quarter lines, l == 2, is drawn dashed in red near the
				// level where preClose maps; with an upper area of 273 the lines are at 86.25,
				// 154.5 and 222.75.
				Paint dashPaint = new Paint();
				dashPaint.setColor(0xFFFF2170);
				dashPaint.setPathEffect(DEFAULT_DASH_EFFECT);
				dashPaint.setStrokeWidth(2);
				if (isLandscape) {
					canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + 2 + l
							* curLatitudes, DEFAULT_LEFT_DISTANCE + width - 1, DEFAULT_TOP_DISTANCE
							+ 2 + l * curLatitudes, dashPaint);// 上图的线
				} else {
					canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + 2 + l
							* curLatitudes, DEFAULT_LANDSCAPE_LEFT_DISTANCE + width - 1, DEFAULT_TOP_DISTANCE
							+ 2 + l * curLatitudes, dashPaint);// 上图的线
				}
			} else {
				// The first and third quarter lines are drawn solid at 1 px in the grid grey.
				Paint paint = new Paint();
				paint.setStrokeWidth(1);
				paint.setColor(0xFFDADADA);
				if (isLandscape) {
					canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + 2 + l
							* curLatitudes, DEFAULT_LEFT_DISTANCE + width - 1, DEFAULT_TOP_DISTANCE
							+ 2 + l * curLatitudes, paint);// 上图的线
				} else {
					canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + 2 + l
							* curLatitudes, DEFAULT_LANDSCAPE_LEFT_DISTANCE + width - 1, DEFAULT_TOP_DISTANCE
							+ 2 + l * curLatitudes, paint);// 上图的线
				}
			}
		}
	}

	/**
	 * 绘制数值明细点击时
	 * 
	 * @param canvas
	 */
	private void drawDetails(Canvas canvas) {
		// Only drawn while a touch is active; onTouchEvent turns showDetails on and off.
		if (!showDetails) {
			return;
		}

		int displayWidth = getWidth();
		int leftDistance = isLandscape ? DEFAULT_LEFT_DISTANCE : DEFAULT_LANDSCAPE_LEFT_DISTANCE;
		int rightDistance = isLandscape ? DEFAULT_RIGHT_DISTANCE : DEFAULT_LANDSCAPE_RIGHT_DISTANCE;

		// touchX is clamped to the loaded days: with 3 days, left 8 and columns of 76 it ends up
		// between 8 and 236.
		if (touchX < leftDistance) {
			touchX = leftDistance;
		} else if (touchX > (leftDistance + everyDaySpacing * fiveTimesListSize)) {
			touchX = leftDistance + everyDaySpacing * fiveTimesListSize;
		}

		// Picks the day column that contains touchX. Column 0 includes its left edge, the others
		// include their right edge, and the last one runs to the right margin; a column without
		// loaded data draws nothing.
		if (touchX >= leftDistance && touchX <= (leftDistance + everyDaySpacing)) {
			if (fiveTimesListSize > 0) {
				drawDetailsLines(firstTimesList, canvas, 0);
			}
		} else if (touchX > (leftDistance + everyDaySpacing)
				&& touchX <= (leftDistance + 2 * everyDaySpacing)) {
			if (fiveTimesListSize > 1) {
				drawDetailsLines(secondTimesList, canvas, 1);
			}
		} else if (touchX > (leftDistance + 2 * everyDaySpacing)
				&& touchX <= (leftDistance + 3 * everyDaySpacing)) {
			if (fiveTimesListSize > 2) {
				drawDetailsLines(thirdTimesList, canvas, 2);
			}
		} else if (touchX > (leftDistance + 3 * everyDaySpacing)
				&& touchX <= (leftDistance + 4 * everyDaySpacing)) {
			if (fiveTimesListSize > 3) {
				drawDetailsLines(fourthTimesList, canvas, 3);
			}
		} else if (touchX > (leftDistance + 4 * everyDaySpacing)
				&& touchX <= (displayWidth - rightDistance)) {
			if (fiveTimesListSize > 4) {
				drawDetailsLines(fifthTimesList, canvas, 4);
			}
		}
	}

	private void drawDetailsLines(List<TimesEntity> timesDataList, Canvas canvas, int day) {
		// 显示详情
		int size = timesDataList.size();
		if (size > 0) {
			// Previous close for this day, taken from its first point as price minus change, and
			// passed to the activity.
			float mPreClose = timesDataList.get((0)).getNowPrice()
					- timesDataList.get(0).getFluctuate();
			int firX = day;
			// The point index is the offset into the column divided by dataSpacing, truncated:
			// touchX 100, left 8, day 1, column 76 and dataSpacing 1.53 give (100 - 8 - 76) / 1.53
			// = 10.4, so index 10.
			int leftDistance = isLandscape ? DEFAULT_LEFT_DISTANCE : DEFAULT_LANDSCAPE_LEFT_DISTANCE;
			// 计算数据的位置
			int index = (int) ((touchX - leftDistance - firX * everyDaySpacing) / dataSpacing);
			// A touch past the last point of a short day, such as one cut at serverTime, selects
			// the last point and moves touchX onto it, so the vertical line sits on real data.
			if (index > (size - 1)) {
				if (size == DATA_MAX_COUNT) {
					index = DATA_MAX_COUNT - 1;
				} else {
					index = size - 1;
				}
				touchX = leftDistance + firX * everyDaySpacing + dataSpacing
						* index;
			}
			// Same price mapping as drawDaysLines, so the horizontal crosshair line passes through
			// the drawn price line.
			touchY = uperBottom - (timesDataList.get(index).getNowPrice() + uperHalfHigh - preClose)
					* uperRate;
			float nowPriceY = uperBottom
					- (timesDataList.get(index).getNowPrice() + uperHalfHigh - preClose) * uperRate;
			// 画竖线
			Paint paint = new Paint();
			// Semi-transparent black 3-px crosshair: one vertical line across the price area, one
			// horizontal line at the price, one vertical line across the volume area.
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(3);
			paint.setAlpha(150);
			canvas.drawLine(touchX, DEFAULT_TOP_DISTANCE - UPER_SPACING, touchX, UPER_CHART_BOTTOM
					+ UPER_SPACING, paint);
			// 画横线
			canvas.drawLine(leftDistance, nowPriceY, getWidth()
					- (isLandscape ? DEFAULT_RIGHT_DISTANCE : DEFAULT_LANDSCAPE_RIGHT_DISTANCE),
					nowPriceY, paint);
			// 画竖线
			canvas.drawLine(touchX, LOWER_CHART_TOP, touchX, lowerBottom, paint);
			// If any step throws, the fields set before it keep their new values and later ones
			// keep those from the previous pass.
			try {
				TimesEntity mTimesEntity = timesDataList.get(index);
				nowPrice = mTimesEntity.getNowPrice();
				fluctuateRate = mTimesEntity.getFluctuateRate();
				// The sign of the change picks colour and format: red with a '+' when positive,
				// green when negative, black with "+0.00%" when zero; price 10.5 with rate 1.2
				// gives "10.5(+1.2%)".
				if (fluctuateRate > 0) {
					textColor = 0xFFE94B4B;
					currentPrice = String.valueOf(nowPrice) + "(+"
							+ String.valueOf(fluctuateRate) + "%)";
				} else if (fluctuateRate < 0) {
					textColor = 0xFF57BC3A;
					currentPrice = String.valueOf(nowPrice) + "(" + String.valueOf(fluctuateRate)
							+ "%)";
				} else {
					textColor = Color.BLACK;
					currentPrice = String.valueOf(nowPrice) + "(+0.00%)";
				}
				avgPrice = String.valueOf(mTimesEntity.getAvgPrice());
				turnVolume = CowboyMathUtil.num2StockQuoDisplayStr(mTimesEntity.getVolume(), 2);// volume的单位是手
				// 详情页面的时间格式是0930 -> 09:30
				String time = mTimesEntity.getDate();
				// Grid-filled points store String.valueOf of a fiveVals entry, so "930" becomes
				// "9:30" and "1305" becomes "13:05"; a time shorter than two characters throws and
				// is caught below.
				stockInfoTime = (time.substring(0, time.length() - 2) + ":" + time
						.substring(time.length() - 2, time.length()));
			} catch (Exception e) {
			}

			// This runs on every redraw during a touch, so the activity gets each new point;
			// mContext must then be a StockQuotaActivity.
			if (CowboySetting.isShowDetail) {
				((StockQuotaActivity) mContext).showStockInfo(nowPrice, fluctuateRate, avgPrice,
						turnVolume, stockInfoTime, mPreClose);
			}
		}
	}

	/**
	 * 绘制标签
	 * 
	 * @param canvas
	 */
	private void drawTitles(Canvas canvas) {
		int displayWidth = getWidth();
		String temp = "";
		Paint paint = new Paint();
		paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
		paint.setColor(0xFF7B7B7B);
		Rect ret;
		Paint.FontMetricsInt fmi;
		int fromY;

		// Landscape puts date labels under the price area, a third of the way into each column,
		// percentage labels outside the right edge and price labels outside the left edge on white
		// patches.
		if (isLandscape) {
			// 下方横坐标
			temp = formatString(datesArray[0]);
			canvas.drawText(
					temp,
					DEFAULT_LEFT_DISTANCE + 2 + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE
							+ UPER_SPACING, paint);
			temp = formatString(datesArray[1]);
			canvas.drawText(
					temp,
					DEFAULT_LEFT_DISTANCE + 2 + everyDaySpacing + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE
							+ UPER_SPACING, paint);
			temp = formatString(datesArray[2]);
			canvas.drawText(
					temp,
					DEFAULT_LEFT_DISTANCE + 2 + 2 * everyDaySpacing + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE
							+ UPER_SPACING, paint);
			temp = formatString(datesArray[3]);
			canvas.drawText(
					temp,
					DEFAULT_LEFT_DISTANCE + 2 + 3 * everyDaySpacing + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE
							+ UPER_SPACING, paint);
			temp = formatString(datesArray[4]);
			canvas.drawText(
					temp,
					DEFAULT_LEFT_DISTANCE + 2 + 4 * everyDaySpacing + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE
							+ UPER_SPACING, paint);

			// 右边百分比
			temp = CowboyMathUtil.num2percenage(-uperHalfHigh / preClose);
			// The five percentage levels match the quarter lines: with preClose 10 and
			// uperHalfHigh 0.5 the fractions passed in are -0.05, -0.025, 0, 0.025 and 0.05.
			canvas.drawText(temp, displayWidth - DEFAULT_RIGHT_DISTANCE + 5, uperBottom
							- 0 + DEFAULT_AXIS_TITLE_SIZE / 2, paint);

			temp = CowboyMathUtil.num2percenage(-uperHalfHigh*0.5f / preClose);
			canvas.drawText(temp, displayWidth - DEFAULT_RIGHT_DISTANCE + 5, uperBottom - upperLatitudeSpacing
							- 0 + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
			temp = "0.00%";
			canvas.drawText(temp, displayWidth - DEFAULT_RIGHT_DISTANCE + 5, DEFAULT_TOP_DISTANCE
					+ mUperChartHeight / 2 + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
			temp = CowboyMathUtil.num2percenage(uperHalfHigh*0.5f / preClose);
			canvas.drawText(
					temp,
					displayWidth - DEFAULT_RIGHT_DISTANCE + 5,
					uperBottom - upperLatitudeSpacing * 3 + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
			temp = CowboyMathUtil.num2percenage(uperHalfHigh / preClose);
			canvas.drawText(temp, displayWidth - DEFAULT_RIGHT_DISTANCE + 5, DEFAULT_TOP_DISTANCE
					+ DEFAULT_AXIS_TITLE_SIZE / 2, paint);

			// 左边金额
			ret = drawTect(2, (int) (uperBottom - DEFAULT_AXIS_TITLE_SIZE / 2), DEFAULT_LEFT_DISTANCE - 2,
					(int) (uperBottom + DEFAULT_AXIS_TITLE_SIZE / 2), canvas);
			fmi = paint.getFontMetricsInt();
			// Centres text vertically in the patch: the baseline is the patch midpoint minus the
			// midpoint of the font's top and bottom. A patch from 281 to 291 with font top -11 and
			// bottom 3 gives (291 + 281 - 3 + 11) / 2 = 290.
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			// The left labels from bottom to top are uperMinDp, preClose - half, preClose,
			// preClose + half and highMaxDp, each placed at its grid level.
			temp = CowboyMathUtil.num2formate(uperMinDp, 2);
			// targetX right-aligns the label so it ends 2 px left of the frame.
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			ret = drawTect(2, (int) (uperBottom - upperLatitudeSpacing - DEFAULT_AXIS_TITLE_SIZE / 2),
					DEFAULT_LEFT_DISTANCE - 2, (int) (uperBottom - upperLatitudeSpacing + DEFAULT_AXIS_TITLE_SIZE / 2),
					canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			temp = CowboyMathUtil.num2formate(preClose - uperHalfHigh*0.5f, 2);
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			ret = drawTect(2, (int) (DEFAULT_TOP_DISTANCE + mUperChartHeight / 2 - DEFAULT_AXIS_TITLE_SIZE / 2),
					DEFAULT_LEFT_DISTANCE - 2, (int) (DEFAULT_TOP_DISTANCE + mUperChartHeight / 2
							+ DEFAULT_AXIS_TITLE_SIZE / 2), canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			temp = CowboyMathUtil.num2formate(preClose, 2);
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			ret = drawTect(2, (int) (uperBottom - upperLatitudeSpacing * 3 - DEFAULT_AXIS_TITLE_SIZE / 2),
					DEFAULT_LEFT_DISTANCE - 2, (int) (uperBottom - upperLatitudeSpacing * 3 + DEFAULT_AXIS_TITLE_SIZE
							/ 2), canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			temp = CowboyMathUtil.num2formate(preClose + uperHalfHigh*0.5f, 2);
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			ret = drawTect(2, (int) (DEFAULT_TOP_DISTANCE - DEFAULT_AXIS_TITLE_SIZE / 2),
					DEFAULT_LEFT_DISTANCE - 2, (int) (DEFAULT_TOP_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2),
					canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			temp = CowboyMathUtil.num2formate(highMaxDp, 2);
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			// 成交量数量级
			ret = drawTect(2, (int) (getHeight() - DEFAULT_BOTTOM_DISTANCE - DEFAULT_AXIS_TITLE_SIZE),
					DEFAULT_LEFT_DISTANCE - 2, getHeight() - DEFAULT_BOTTOM_DISTANCE, canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			String unit = "手";
			String unitValue;
			// Chooses the volume scale: at least 100000000 uses num2Yi with "亿手", at least 10000
			// uses num2Wan with "万手", and anything smaller is rounded to a whole number with "手".
			// lowMaxDp 25000 takes the "万手" branch.
			if (lowMaxDp >= 10000) {
				if (lowMaxDp >= 100000000) {
					unitValue = CowboyMathUtil.num2Yi(String.valueOf(lowMaxDp), 2);
					unit = "亿手";
				} else {
					unitValue = CowboyMathUtil.num2Wan(String.valueOf(lowMaxDp), 2);
					unit = "万手";
				}
			} else {
				unitValue = CowboyMathUtil.getStrByPrecisionUp(String.valueOf(lowMaxDp), 0);
				unit = "手";
			}
			// The unit goes at the bottom left of the volume area and the scaled maximum at its
			// top, where the tallest bar reaches.
			canvas.drawText(unit, targetX(unit, paint), fromY, paint);

			ret = drawTect(2, (int) (LOWER_CHART_TOP - DEFAULT_AXIS_TITLE_SIZE / 2),
					DEFAULT_LEFT_DISTANCE - 2, (int) (LOWER_CHART_TOP + DEFAULT_AXIS_TITLE_SIZE / 2),
					canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			canvas.drawText(unitValue, targetX(unitValue, paint), fromY, paint);
		} else {
			// Portrait draws the lowest and highest prices inside the frame at the left, and the
			// two outer percentages right-aligned inside the right margin.
			temp = CowboyMathUtil.num2formate(uperMinDp, 2);
			canvas.drawText(temp, DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2, UPER_CHART_BOTTOM - 2, paint);
			temp = CowboyMathUtil.num2formate(highMaxDp, 2);
			canvas.drawText(temp, DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2, DEFAULT_TOP_DISTANCE
					+ DEFAULT_AXIS_TITLE_SIZE, paint);
			// 竖屏
			ret = drawTect(displayWidth - DEFAULT_LANDSCAPE_RIGHT_DISTANCE - DEFAULT_AXIS_TITLE_SIZE - 2,
					(int) (uperBottom - DEFAULT_AXIS_TITLE_SIZE - 2), displayWidth
							- DEFAULT_LANDSCAPE_RIGHT_DISTANCE - 2, (int) uperBottom, canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			temp = CowboyMathUtil.num2percenage(-uperHalfHigh / preClose);
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			ret = drawTect(displayWidth - DEFAULT_LANDSCAPE_RIGHT_DISTANCE - DEFAULT_AXIS_TITLE_SIZE - 2, DEFAULT_TOP_DISTANCE + 1,
					displayWidth - DEFAULT_LANDSCAPE_RIGHT_DISTANCE - 2, DEFAULT_TOP_DISTANCE + DEFAULT_AXIS_TITLE_SIZE, canvas);
			fmi = paint.getFontMetricsInt();
			fromY = (ret.bottom + ret.top - fmi.bottom - fmi.top) / 2;// 求基线
			temp = CowboyMathUtil.num2percenage(uperHalfHigh / preClose);
			canvas.drawText(temp, targetX(temp, paint), fromY, paint);

			canvas.drawText(formatString(datesArray[0]), DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2 + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE + UPER_SPACING, paint);
			canvas.drawText(formatString(datesArray[1]), DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2 + everyDaySpacing
							+ everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE + UPER_SPACING, paint);
			canvas.drawText(formatString(datesArray[2]), DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2 + 2 * everyDaySpacing
							+ everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE + UPER_SPACING, paint);
			canvas.drawText(formatString(datesArray[3]), DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2 + 3 * everyDaySpacing
							+ everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE + UPER_SPACING, paint);
			canvas.drawText(formatString(datesArray[4]),
					DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2 + 4 * everyDaySpacing + everyDaySpacing / 3f,
					(uperBottom) + DEFAULT_AXIS_TITLE_SIZE + UPER_SPACING, paint);
		}
	}

	/**
	 * In landscape, x makes the text end 2 px left of the left frame edge; in portrait, 2 px
	 * before the right margin. Null gives 0.
	 */
	private int targetX(String temp, Paint paint) {
		if (temp != null) {
			paint.measureText(temp);
			int x;
			if (isLandscape) {
				x = (int) (DEFAULT_LEFT_DISTANCE - paint.measureText(temp) - 2);
				return x;
			} else {
				x = (int) (getWidth() - DEFAULT_LANDSCAPE_RIGHT_DISTANCE - paint.measureText(temp) - 2);
				return x;
			}
		}
		return 0;
	}

	private String formatString(String temp) {
		// Null or empty input gives ""; any other input needs at least two characters for the
		// insert below.
		if (TextUtils.isEmpty(temp)) {
			return "";
		}
		StringBuffer buffer = new StringBuffer(temp);
		buffer.insert(2, '-');
		return buffer.toString();
	}

	/**
	 * Paints an opaque white patch behind a label so that grid lines don't run through its text,
	 * and returns the patch for baseline centring.
	 */
	private Rect drawTect(int left, int top, int right, int bottom, Canvas canvas) {
		Paint paint = new Paint();
		Rect ret = new Rect(left, top, right, bottom);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(ret, paint);
		return ret;
	}

	/**
	 * 绘制上下图的日线
	 * 
	 * @param canvas
	 */
	private void drawLines(Canvas canvas) {
		// prePrice restarts at preClose on each draw. The days are drawn left to right, so the
		// first bar of a day is coloured against the last point of the day before.
		prePrice = preClose;
		drawDaysLines(firstTimesList, canvas, 0);
		drawDaysLines(secondTimesList, canvas, 1);
		drawDaysLines(thirdTimesList, canvas, 2);
		drawDaysLines(fourthTimesList, canvas, 3);
		drawDaysLines(fifthTimesList, canvas, 4);
	}

	/**
	 * Segment i joins point i - 1 to point i, so point 0 only sets start values. The x of a point
	 * is left + everyDaySpacing * firX + firX + 1 + dataSpacing * i: day 2, column 76, dataSpacing
	 * 1.53, i 10 and left 8 give 178.3.
	 */
	private void drawDaysLines(List<TimesEntity> timesDataList, Canvas canvas, int firX) {
		Paint linePaint = new Paint();
		linePaint.setStrokeWidth(1);
		int length = timesDataList.size();
		float mStartX = 0f;
		float mAvgStartX = 0f;
		float mAvgStartY;
		float mAvgStopX;
		// These 80f starts are only placeholders; they are replaced before the first segment is
		// drawn, because i == 0 draws no line.
		float mAvgStopY = 80f;
		float mStopX;
		float mStopY;
		float startPriceY = 80f;
		if (isLandscape) {
			// Points beyond DATA_MAX_COUNT are not drawn, which keeps each day inside its column.
			for (int i = 0; i < length && i < DATA_MAX_COUNT; i++) {
				TimesEntity mTimesEntity = timesDataList.get(i);
				mAvgStartY = mAvgStopY;
				mAvgStopX = dataSpacing * i;

				mAvgStopY = (float) (uperBottom - (mTimesEntity.getAvgPrice() + uperHalfHigh - preClose) * uperRate);

				mStopX = dataSpacing * i;
				mStopY = (uperBottom - (mTimesEntity.getNowPrice() + uperHalfHigh - preClose) * uperRate);

				if (i != 0) {
					// 画价格线

					linePaint.setStrokeWidth(2);
					linePaint.setColor(0xFF52A5D9);
					canvas.drawLine(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStartX,
							startPriceY,
							DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStopX, mStopY,
							linePaint);
					linePaint.setColor(0x2252A5D9);
					// Fills the strip under this segment down to the frame bottom with the line's
					// blue at low alpha, building the shaded area one quadrilateral at a time.
					Path path = new Path();
					path.moveTo(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStartX,
							startPriceY);
					path.lineTo(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStopX,
							mStopY);
					path.lineTo(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStopX,
							UPER_CHART_BOTTOM + UPER_SPACING);
					path.lineTo(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStartX,
							UPER_CHART_BOTTOM + UPER_SPACING);
					path.close();
					canvas.drawPath(path, linePaint);

					// 画均价线
					linePaint.setColor(0xFFF0B605);
					canvas.drawLine(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mAvgStartX,
							mAvgStartY,
							DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mAvgStopX,
							mAvgStopY, linePaint);

				}

				// The start x values are updated after the segments are drawn, so the next
				// iteration starts from this point; mStartX also serves as this point's bar x.
				mAvgStartX = mAvgStopX;

				// 画成交量
				mStartX = dataSpacing * i;
				// Volume is truncated to an int before scaling.
				int value = (int) mTimesEntity.getVolume();
				linePaint.setStrokeWidth(1);
				// Bar colour compares with the previous point's price. prePrice carries across
				// days and starts at preClose on every draw.
				if (mTimesEntity.getNowPrice() >= prePrice) {

					linePaint.setColor(0xFFE94B4B);
				} else {

					linePaint.setColor(0xFF57BC3A);
				}
				prePrice = mTimesEntity.getNowPrice();
				// The bar spans dataSpacing - 1 px and rises lowerRate * value from lowerBottom.
				// With view height 400, lowerRate 91/20000 and value 20000 it reaches 396 - 91 =
				// 305, the top of the volume area.
				canvas.drawRect(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + mStartX,
						lowerBottom - lowerRate * value, DEFAULT_LEFT_DISTANCE + everyDaySpacing
								* firX + mStartX + dataSpacing - 1, lowerBottom, linePaint);
				// Redraws the bar's top edge as a 1-px line, so a bar whose height is under a
				// pixel still shows a mark.
				canvas.drawLine(DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + mStartX,
						lowerBottom - value * lowerRate,
						DEFAULT_LEFT_DISTANCE + everyDaySpacing * firX + mStartX + dataSpacing - 1,
						lowerBottom - value * lowerRate, linePaint);
				// This point's y becomes the start of the next price segment.
				startPriceY = mStopY;
			}
		} else {
			// Portrait uses the same steps as landscape, with the 8dp margin as the left origin.
			for (int i = 0; i < length && i < DATA_MAX_COUNT; i++) {
				TimesEntity mTimesEntity = timesDataList.get(i);
				mAvgStartY = mAvgStopY;
				mAvgStopX = dataSpacing * i;

				mAvgStopY = (float) (uperBottom - (mTimesEntity.getAvgPrice() + uperHalfHigh - preClose) * uperRate);

				mStopX = dataSpacing * i;

				mStopY = (uperBottom - (mTimesEntity.getNowPrice() + uperHalfHigh - preClose) * uperRate);

				if (i != 0) {
					// 画价格线

					linePaint.setStrokeWidth(2);
					linePaint.setColor(0xFF52A5D9);
					canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1
							+ mStartX, startPriceY, DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing
							* firX + firX + 1 + mStopX, mStopY, linePaint);
					linePaint.setColor(0x2252A5D9);
					Path path = new Path();
					path.moveTo(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStartX,
							startPriceY);
					path.lineTo(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStopX,
							mStopY);
					path.lineTo(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStopX,
							UPER_CHART_BOTTOM + UPER_SPACING);
					path.lineTo(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1 + mStartX,
							UPER_CHART_BOTTOM + UPER_SPACING);
					path.close();
					canvas.drawPath(path, linePaint);

					// 画均价线
					linePaint.setColor(0xFFF0B605);
					canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + firX + 1
							+ mAvgStartX, mAvgStartY, DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing
							* firX + firX + 1 + mAvgStopX, mAvgStopY, linePaint);

				}

				mAvgStartX = mAvgStopX;

				// 画成交量
				mStartX = dataSpacing * i;
				int value = (int) mTimesEntity.getVolume();
				linePaint.setStrokeWidth(1);
				if (mTimesEntity.getNowPrice() >= prePrice) {

					linePaint.setColor(0xFFE94B4B);
				} else {

					linePaint.setColor(0xFF57BC3A);
				}
				prePrice = mTimesEntity.getNowPrice();
				canvas.drawRect(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + mStartX,
						lowerBottom - lowerRate * value, DEFAULT_LANDSCAPE_LEFT_DISTANCE
								+ everyDaySpacing * firX + mStartX + dataSpacing - 1, lowerBottom, linePaint);
				canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + mStartX,
						lowerBottom - value * lowerRate,
						DEFAULT_LANDSCAPE_LEFT_DISTANCE + everyDaySpacing * firX + mStartX + dataSpacing
								- 1, lowerBottom - value * lowerRate, linePaint);
				startPriceY = mStopY;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With details disabled, every event returns false so that it goes to other handlers.
		if (CowboySetting.isShowDetail) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// DOWN and MOVE both store the position and enable the crosshair; the redraw then
				// runs drawDetails and the activity callback.
				touchX = event.getRawX();
				touchY = event.getRawY();
				showDetails = true;
				postInvalidate();
				return true;
			// CANCEL and OUTSIDE hide the crosshair and redraw without notifying the
			// activity.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				showDetails = false;
				postInvalidate();
				return true;
			// UP hides the crosshair, redraws and tells the activity to hide its detail panel.
			case MotionEvent.ACTION_UP:
				showDetails = false;
				if (CowboySetting.isShowDetail) {
					((StockQuotaActivity) mContext).hideStockInfo();
				}
				showDetails = false;
				postInvalidate();
				return true;
			case MotionEvent.ACTION_DOWN:
				touchX = event.getRawX();
				touchY = event.getRawY();
				showDetails = true;
				postInvalidate();
				return true;
			}
		} else {
			return false;
		}
		// Actions not listed above are still consumed while details are enabled.
		return true;
	}

	public void setFiveTimesList(ArrayList<FiveDataModel> fiveTimesList) {
		// A null or empty list only triggers a redraw; the previously loaded days stay in place.
		if (fiveTimesList != null && fiveTimesList.size() > 0) {
			this.fiveTimesList = fiveTimesList;
			// datesArray holds five entries, so more than five days would overflow it.
			fiveTimesListSize = fiveTimesList.size();
			for (int i = 0; i < fiveTimesListSize; i++) {
				datesArray[i] = fiveTimesList.get(i).getDate();
				List<String[]> list = new ArrayList<String[]>();
				String[] temp = fiveTimesList.get(i).getInfos();
				// A day without rows ends the load early: later days keep their old lists, and the
				// range reset and redraw below are skipped.
				if (temp == null || temp.length <= 0) {
					return;
				}
				list.clear();
				for (int j = 0; j < temp.length; j++) {
					// Each row is trimmed and split on '|'; setTimesList parses fields 0 to 8, so
					// each row needs at least nine fields with numbers in fields 1 to 8.
					list.add(temp[j].trim().split("\\|"));
				}
				if (i == 0) {
					// Example: a first row with field 1 of 10.5 and field 2 of 0.2 gives a
					// preClose of 10.3.
					preClose = Float.parseFloat(list.get(0)[1])
							- Float.parseFloat(list.get(0)[2]);
					// Lists and maps are cleared here because getTimesInfo only appends.
					firstTimesList.clear();
					firstTimesInfoMap.clear();
					setTimesList(firstTimesList, list, i);
				} else if (i == 1) {
					secondTimesList.clear();
					secondTimesInfoMap.clear();
					setTimesList(secondTimesList, list, i);
				} else if (i == 2) {
					thirdTimesList.clear();
					thirdTimesInfoMap.clear();
					setTimesList(thirdTimesList, list, i);
				} else if (i == 3) {
					fourthTimesList.clear();
					forthTimesInfoMap.clear();
					setTimesList(fourthTimesList, list, i);
				} else if (i == 4) {
					fifthTimesList.clear();
					fifthTimesInfoMap.clear();
					setTimesList(fifthTimesList, list, i);
				}
			}
			lowMaxDp = firstTimesList.get(0).getVolume();
			nowTimesPrice = firstTimesList.get(0).getNowPrice();
			highMaxDp = nowPrice;
			uperMinDp = nowPrice;
			// The range restarts from zero because checkMaxDisplay can only widen it.
			uperHalfHigh = 0;
			checkMaxDisplay(firstTimesList);
			checkMaxDisplay(secondTimesList);
			checkMaxDisplay(thirdTimesList);
			checkMaxDisplay(fourthTimesList);
			checkMaxDisplay(fifthTimesList);
			// Requests a redraw so that onDraw recomputes the rates from the new range.
			postInvalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * Parses one day's rows into timesList, indexes them by time in that day's map, then lets
	 * getTimesInfo build the day list from the fiveVals grid.
	 */
	private void setTimesList(List<TimesEntity> timesDataList, List<String[]> list, int flag) {
		this.timesList.clear();
		for (int i = 0; i < list.size(); i++) {

			// A field that isn't a number throws NumberFormatException, which propagates out of
			// setFiveTimesList.
			this.timesList.add(new TimesEntity(list.get(i)[0], Float.parseFloat(list.get(i)[1]),
					Float.parseFloat(list.get(i)[2]), Float.parseFloat(list.get(i)[3]), Float
							.parseFloat(list.get(i)[4]), Double.parseDouble(list.get(i)[5]), Double
							.parseDouble(list.get(i)[6]), Double.parseDouble(list.get(i)[7]), Double
							.parseDouble(list.get(i)[8])));
		}

		int length = this.timesList.size();
		if (length > 0) {
			// Seeds the fill value with the first row, so a day whose first grid slot has no row
			// copies its first row.
			this.preFenshiData = this.timesList.get(0);
		}

		for (int i = 0; i < length; i++) {
			setTimesInfoMap(this.timesList.get(i), flag);
		}
		getTimesInfo(flag);
	}

	/**
	 * Widens uperHalfHigh to the largest |price - preClose| and lowMaxDp to the largest volume.
	 * Both only grow within one load; setFiveTimesList reseeds them first.
	 */
	private void checkMaxDisplay(List<TimesEntity> timesDataList) {
		int length = timesDataList.size();
		if (length > 0) {
			for (int i = 0; i < length && i < DATA_MAX_COUNT; i++) {
				TimesEntity mTimesEntity = timesDataList.get(i);
				if (mTimesEntity != null) {
					nowTimesPrice = mTimesEntity.getNowPrice();
					float value = mTimesEntity.getVolume();
					// Example: preClose 10 with prices 10.3 and 9.6 gives distances 0.3 and 0.4,
					// so uperHalfHigh becomes 0.4.
					uperHalfHigh = uperHalfHigh > Math.abs(nowTimesPrice - preClose) ? uperHalfHigh
							: Math.abs(nowTimesPrice - preClose);
					lowMaxDp = lowMaxDp > value ? lowMaxDp : value;
				}
			}
			// The range is symmetric about preClose; with the numbers above, highMaxDp is 10.4 and
			// uperMinDp is 9.6.
			highMaxDp = preClose + uperHalfHigh;
			uperMinDp = preClose - uperHalfHigh;
		}

	}

	public float getPreClose() {
		return preClose;
	}

	/**
	 * prePrice is reset too, but drawLines resets it from preClose on every draw and
	 * setFiveTimesList recomputes preClose, so the value set here lasts until the next load.
	 */
	public void setPreClose(float preClose) {
		this.preClose = preClose;
		this.prePrice = preClose;
	}

	private void setTimesInfoMap(TimesEntity timesEntity, int flag) {
		// Parsing the time as an int makes "0930" and "930" the same key, matching the int entries
		// in fiveVals; a non-numeric time throws.
		int key = Integer.parseInt(timesEntity.getDate());
		if (flag == 0) {
			firstTimesInfoMap.put(key, timesEntity);
		} else if (flag == 1) {
			secondTimesInfoMap.put(key, timesEntity);
		} else if (flag == 2) {
			thirdTimesInfoMap.put(key, timesEntity);
		} else if (flag == 3) {
			forthTimesInfoMap.put(key, timesEntity);
		} else if (flag == 4) {
			fifthTimesInfoMap.put(key, timesEntity);
		}
	}

	private void getTimesInfo(int flag) {
		int fiveValsLength = fiveVals.length;
		if (flag == 0) {
			for (int i = 0; i < fiveValsLength; i++) {
				// Only the last loaded day is cut: with serverTime 1012 it stops at the first slot
				// past 1012 and keeps the 9 slots from 930 to 1010. Left at 0, it keeps no slots
				// at all.
				if (fiveTimesListSize == 1) {
					if (fiveVals[i] > serverTime) {
						return;
					}
				}
				TimesEntity timesEntity = firstTimesInfoMap.get(fiveVals[i]);
				if (timesEntity == null) {
					// An empty slot copies the last real row and takes the slot's own time: rows
					// at 930 and 940 only give a 935 entry with the values of 930.
					timesEntity = new TimesEntity(preFenshiData);// 同步为前一条数据,本身时间不同
					timesEntity.setDate(String.valueOf(fiveVals[i]));
				} else {
					// A real row becomes the value copied into the empty slots that follow.
					preFenshiData = timesEntity;
				}
				firstTimesList.add(timesEntity);
			}
		} else if (flag == 1) {
			// Days 1 to 4 repeat the same fill, each with its own map and list.
			for (int i = 0; i < fiveValsLength; i++) {
				if (fiveTimesListSize == 2) {
					if (fiveVals[i] > serverTime) {
						return;
					}
				}
				TimesEntity timesEntity = secondTimesInfoMap.get(fiveVals[i]);
				if (timesEntity == null) {
					timesEntity = new TimesEntity(preFenshiData);// 同步为前一条数据,本身时间不同
					timesEntity.setDate(String.valueOf(fiveVals[i]));
				} else {
					preFenshiData = timesEntity;
				}
				secondTimesList.add(timesEntity);
			}
		} else if (flag == 2) {
			for (int i = 0; i < fiveValsLength; i++) {
				if (fiveTimesListSize == 3) {
					if (fiveVals[i] > serverTime) {
						return;
					}
				}
				TimesEntity timesEntity = thirdTimesInfoMap.get(fiveVals[i]);
				if (timesEntity == null) {
					timesEntity = new TimesEntity(preFenshiData);// 同步为前一条数据,本身时间不同
					timesEntity.setDate(String.valueOf(fiveVals[i]));
				} else {
					preFenshiData = timesEntity;
				}
				thirdTimesList.add(timesEntity);
			}
		} else if (flag == 3) {
			for (int i = 0; i < fiveValsLength; i++) {
				if (fiveTimesListSize == 4) {
					if (fiveVals[i] > serverTime) {
						return;
					}
				}
				TimesEntity timesEntity = forthTimesInfoMap.get(fiveVals[i]);
				if (timesEntity == null) {
					timesEntity = new TimesEntity(preFenshiData);// 同步为前一条数据,本身时间不同
					timesEntity.setDate(String.valueOf(fiveVals[i]));
				} else {
					preFenshiData = timesEntity;
				}
				fourthTimesList.add(timesEntity);
			}
		} else if (flag == 4) {
			for (int i = 0; i < fiveValsLength; i++) {
				if (fiveTimesListSize == 5) {
					if (fiveVals[i] > serverTime) {
						return;
					}
				}
				TimesEntity timesEntity = fifthTimesInfoMap.get(fiveVals[i]);
				if (timesEntity == null) {
					timesEntity = new TimesEntity(preFenshiData);// 同步为前一条数据,本身时间不同
					timesEntity.setDate(String.valueOf(fiveVals[i]));
				} else {
					preFenshiData = timesEntity;
				}
				fifthTimesList.add(timesEntity);
			}
		}
	}

	public Context getmContext() {
		return mContext;
	}

	/**
	 * Must be a StockQuotaActivity when details are enabled, because both detail callbacks cast it
	 * to that type.
	 */
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public int getServerTime() {
		return serverTime;
	}

	/**
	 * HHmm as an int, e.g. 1012; set it before setFiveTimesList, because the cut is applied only
	 * while the lists are built.
	 */
	public void setServerTime(int serverTime) {
		this.serverTime = serverTime;
	}

}
