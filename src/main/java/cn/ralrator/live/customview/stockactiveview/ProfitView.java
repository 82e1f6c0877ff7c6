/*
 * Draws a two-axis bar-and-line chart: for each DataListModel entry it draws a net-income bar and
 * a cash-flow bar against a left scale, and a rate-of-asset point against a right percentage
 * scale, with the points joined into a polyline. setColumnEntity must run before drawing. It scans
 * the list for extremes, picks a rounded top label and step for each axis, and stores the
 * pixel-per-unit factors that onDraw reads. onDraw measures the axis label widths and splits the
 * remaining width into equal columns. It then draws grid lines, bars and points, then axis labels,
 * so labels paint over bars; both scales span five equal steps over 150dp.
 */
package cn.ralrator.live.customview.stockactiveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.ralrator.live.model.DataListModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProfitView extends View
{
	// 排版和颜色
	private static final int TEXT_COLOR = 0xFF222222;
	private static final int LINE_COLOR = 0xFFDADADA;

	/**
	 * Each bar kind has two colors: the NORMAL one is used for values at or above zero and the NEG
	 * one for values below zero.
	 */
	private static final int COLUMN_INCOME_NORMAL = 0xFFFF9394;
	private static final int COLUMN_INCOME_NEG = 0xFF4AEE93;
	private static final int COLUMN_CASH_NORMAL = 0xFFFF3637;
	private static final int COLUMN_CASH_NEG = 0xFF26BE6A;
	private static final int COLUMN_RATEASSET_LINE = 0xFFFF9600;

	/**
	 * 控件上下左右距离边界距离
	 */
	private final int DEFAULT_MARGIN_DISTANCE = Utils.dip2px(6f);
	/**
	 * 上方坐标文字距离上边div的距离
	 */
	private final int DEFAULT_AXIS_TITLE_SIZE = Utils.dip2px(10f);
	/**
	 * 每条线距离icon
	 */
	private final int DEFAULT_LANDSCAPE_ICON_DISTANCE = Utils.dip2px(30f);

	/**
	 * Top and bottom labels of the left axis, in display units, which are raw values divided by 10
	 * to the power n chosen in setColumnEntity.
	 */
	private int maxDisplayData;
	private int minDisplayData;
	/**
	 * Step between adjacent left-axis labels, in the same display units as maxDisplayData.
	 */
	private int everyDataColumn;
	private int everyRateColumn;
	/**
	 * Raw extremes over both net income and cash flow, so the two bar kinds share one scale.
	 */
	private double maxData;
	private double minData;

	/**
	 * Top and bottom labels of the right percentage axis; minDisplayRate is always maxDisplayRate
	 * minus five rate steps.
	 */
	private int maxDisplayRate;
	private int minDisplayRate;

	private double maxRate;
	private double minRate;

	private String unit;
	/**
	 * Pixels per raw data unit, used with maxCount to turn a value into a y coordinate.
	 */
	private double dataRate;
	/**
	 * Pixels per rate unit, used with maxDisplayRate to place rate points.
	 */
	private double rateRate;
	/**
	 * Raw data value that maps to y = 0, the top of the scale.
	 */
	private double maxCount;
	/**
	 * Number of columns drawn; setColumnEntity overwrites it with the list size, and drawColumn
	 * indexes the list up to it, so it must not exceed the list size.
	 */
	private int columnCount = 5;

	/**
	 * Holds the whole plot width after onDraw sets it, then the width of one column once
	 * getCheckColumn divides it.
	 */
	private int columnWidth;
	private int leftTextWidth;
	private int rightTextWidth;

	private int columnType = 1;

	private List<DataListModel> mColumnEntity = new ArrayList<>();
	/**
	 * Horizontal position used to pick columnIndex; -1 is treated like a position past the right
	 * edge.
	 */
	private float touchX;
	private int columnIndex;

	public ProfitView(Context context)
	{
		super(context);
	}

	public ProfitView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ProfitView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
	}

	public void setColumnType(int columnType)
	{
		this.columnType = columnType;
	}

	public String getUnit(){
		return unit+"元";
	}
	/**
	 * Stores the list and derives both axis scales from it; on a null or empty list it returns
	 * before touching the scales, so the previous scale values stay.
	 */
	public void setColumnEntity(List<DataListModel> columnEntity)
	{
		mColumnEntity = columnEntity;
		if (mColumnEntity == null || mColumnEntity.size() < 1)
		{
			return;
		}
		// Any count set earlier through setColumnCount is replaced here by the list size.
		columnCount = columnEntity.size();
		String income=columnEntity.get(0).getNetIncome();
		String rateAssets=columnEntity.get(0).getRatePropertyAsset();
		// Extremes are seeded from the first entry; blank fields are skipped, so a blank first
		// entry seeds the extremes with zero. Non-numeric text throws
		// NumberFormatException.
		if(!TextUtils.isEmpty(income)){
			maxData = Double.parseDouble(columnEntity.get(0).getNetIncome());
			minData = Double.parseDouble(columnEntity.get(0).getNetIncome());
		}else{
			maxData = 0;
			minData = 0;
		}
		if(!TextUtils.isEmpty(rateAssets)){
			maxRate = Double.parseDouble(columnEntity.get(0).getRatePropertyAsset());
			minRate = Double.parseDouble(columnEntity.get(0).getRatePropertyAsset());
		}else{
			maxRate = 0;
			minRate = 0;
		}
			// Net income and cash flow both feed maxData/minData; rate of asset feeds
			// maxRate/minRate. Blank fields are skipped.
			for (int i = 0; i < columnCount; i++)
			{
				String incomeDes = columnEntity.get(i).getNetIncome();
				String cashDes = columnEntity.get(i).getCashFlow();
				String rateAsset = columnEntity.get(i).getRatePropertyAsset();
				if(!TextUtils.isEmpty(incomeDes)){
					maxData = maxData > Double.parseDouble(incomeDes) ? maxData : Double.parseDouble(incomeDes);
					minData = minData > Double.parseDouble(incomeDes) ? Double.parseDouble(incomeDes) : minData;
				}
				if(!TextUtils.isEmpty(cashDes)){
					maxData = maxData > Double.parseDouble(cashDes) ? maxData : Double.parseDouble(cashDes);
					minData = minData > Double.parseDouble(cashDes) ? Double.parseDouble(cashDes) : minData;
				}
				if(!TextUtils.isEmpty(rateAsset)) {
					maxRate = maxRate > Double.parseDouble(rateAsset) ? maxRate : Double.parseDouble(rateAsset);
					minRate = minRate > Double.parseDouble(rateAsset) ? Double.parseDouble(rateAsset) : minRate;
				}
			}



			// The unit is chosen from whichever extreme has the larger magnitude, so a mostly
			// negative series still gets a fitting unit.
			if (maxData > Math.abs(minData)) {
				unit = CowboyMathUtil.getUint(maxData);
			} else {
				unit = CowboyMathUtil.getUint(Math.abs(minData));
			}


		// When values go below zero the span covers both sides of zero, so the exponent reflects
		// the full range.
		double temp = minData < 0 ? maxData - minData : maxData;
			int index = CowboyMathUtil.power(temp);
			int max = CowboyMathUtil.upInt(maxData / Math.pow(10, index));

			// The minimum is taken one below its scaled value and clamped to at most zero, so the
			// axis always includes zero.
			int min = CowboyMathUtil.upInt(minData / Math.pow(10, index)) - 1;
			min = min > 0 ? 0 : min;
			int center = max - min;
			// Integer division gives one step per five units plus one; anything above 2 becomes 5,
			// so the step is 1, 2 or 5. Example: center 7 gives 7/5+1 = 2.
			everyDataColumn = (int) (center / 5) + 1;
			if(everyDataColumn>2){
				everyDataColumn=5;
			}
			// A span of two units or less is flagged so the scale can be halved later for finer
			// labels.
			boolean isHalve = (center <= 2) ? true : false;
			int topLinePoint;
			// min is at most zero here, so this branch is the case min == 0 and the top is simply
			// five steps.
			if (min >= 0) {
				topLinePoint = 5 * everyDataColumn;
			} else {
				// 负值时把最小刻度对齐到每格间距
				if (everyDataColumn == 5) {
					// Java division truncates toward zero, so min -3 gives 5*(0-1) = -5 and min -7
					// gives 5*(-1-1) = -10, a multiple of 5 below min. Worked example for the
					// other branch: max 4, min -3 gives center 7, step 2, min -4, topLinePoint 6.
					min = 5 * (min / 5 - 1);
				} else if (Math.abs(min) % 2 == 1) {
					min -= 1;
				}
				topLinePoint = min + 5 * everyDataColumn;
			}
			// The scaled values are brought back by the exponent left after dividing by 10^8, 10^4
			// or 1, matching n below. Continuing the example with index 2: maxDisplayData 600,
			// step 200.
			if (index >= 8) {
				maxDisplayData = topLinePoint * (int) Math.pow(10, index - 8);
				everyDataColumn = (int) Math.pow(10, index - 8) * everyDataColumn;
			} else if (index < 8 && index >= 4) {
				maxDisplayData = topLinePoint * (int) Math.pow(10, index - 4);
				everyDataColumn = (int) Math.pow(10, index - 4) * everyDataColumn;
			} else if (index < 4) {
				maxDisplayData = topLinePoint * (int) Math.pow(10, index);
				everyDataColumn = (int) Math.pow(10, index) * everyDataColumn;
			}
			// Halving applies only when the flagged span is small, the exponent is not a multiple
			// of 4 and the step is at least 10, so the halved step stays whole.
			if (isHalve && (index % 4 != 0 && everyDataColumn>=10)) {
				maxDisplayData = maxDisplayData / 2;
				everyDataColumn = everyDataColumn / 2;
			}
			if (index > 11) {
				maxDisplayData = 2 * maxDisplayData;
				everyDataColumn = 2 * everyDataColumn;
			}
			// Continuing the example: 600 - 5*200 = -400, so the left axis reads 600 down to -400
			// in steps of 200.
			minDisplayData = maxDisplayData - 5 * everyDataColumn;

			// 显示单位对应的10的幂次：亿为8，万为4，其余为0
			int n = 8;
			if (index >= 4 && index < 8) {
				n = 4;
			} else if (index < 8) {
				n = 0;
			}
			// Converts the display top back to raw units: in the example n is 0, so maxCount is
			// 600.
			maxCount = maxDisplayData * Math.pow(10, n);
			// 150dp covers five steps; in the example that is 150dp over 1000 units, so the zero
			// line lands at 600*0.15dp = 90dp, the third grid line.
			dataRate = Utils.dip2px(150f) / (5 * everyDataColumn * Math.pow(10, n));

			//以下为右侧纵坐标计算
		if(maxRate>=0){
			double raterTemp = maxRate - minRate;
			int indexRate = CowboyMathUtil.power(raterTemp);
			int maxRateLocal = CowboyMathUtil.upInt(maxRate / Math.pow(10, indexRate));
			int minRateLocal = CowboyMathUtil.upInt(minRate / Math.pow(10, indexRate)) - 1;
			// Uses the raw minRate, so any non-negative minimum pins the right axis to start at
			// zero.
			minRateLocal = minRate >= 0 ? 0 : minRateLocal;
			int centerRate = maxRateLocal - minRateLocal;
			everyRateColumn = (int) (centerRate / 5) + 1;
			if(everyRateColumn>2){
				everyRateColumn=5;
			}
			// Halving is skipped when max and min collapse to the same scaled value.
			boolean isHalveRate = (maxRateLocal !=minRateLocal && centerRate <= 2) ? true : false;
			int topLinePointRate;
			if (minRateLocal >= 0) {
				topLinePointRate = 5 * everyRateColumn;
			} else {
				// 负值时把最小刻度对齐到每格间距
				if (everyRateColumn == 5) {
					minRateLocal = 5 * (minRateLocal / 5 - 1);
				} else if (Math.abs(minRateLocal) % 2 == 1) {
					minRateLocal -= 1;
				}
				topLinePointRate = minRateLocal + 5 * everyRateColumn;
			}
			maxDisplayRate = topLinePointRate * (int) Math.pow(10, indexRate);
			everyRateColumn = (int) Math.pow(10, indexRate) * everyRateColumn;
			if (isHalveRate && indexRate > 0 && everyRateColumn>= 10) {
				maxDisplayRate = maxDisplayRate / 2;
				everyRateColumn = everyRateColumn / 2;
			}

			minDisplayRate = maxDisplayRate - 5 * everyRateColumn;
		}else{
			maxDisplayRate = 0;
			int indexRate = CowboyMathUtil.power(Math.abs(minRate));
			int minRateLocal=CowboyMathUtil.upInt(minRate / Math.pow(10, indexRate))-1;
			if(Math.abs(minRateLocal)<5){
				everyRateColumn=1;
			}else{
				everyRateColumn=2;
			}

			boolean isHalveRate = (Math.abs(minRateLocal)<=2) ? true : false;
			maxDisplayRate = 0;
			everyRateColumn = everyRateColumn * (int) Math.pow(10, indexRate);
			if (isHalveRate && indexRate > 0 && everyRateColumn> 10) {
				maxDisplayRate = 0;
				everyRateColumn = everyRateColumn / 2;
			}
			minDisplayRate = -5 * everyRateColumn;
		}
			// Same 150dp height as the data axis, so both scales share the five grid lines.
			rateRate = (double) Utils.dip2px(150f) / (5 * everyRateColumn);
		// postInvalidate schedules a redraw and may be called from a non-UI thread.
		postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Nothing is drawn until setColumnEntity has supplied entries.
		if (Utils.isListEmpty(mColumnEntity))
		{
			return;
		}
		int distanceWidth = getWidth();
		// Label widths must be known before the plot width can be set, since the plot sits between
		// the two label gutters.
		initTextWidth(); // 计算左右两侧坐标文字的最大宽度
		columnWidth = distanceWidth - 2 * DEFAULT_MARGIN_DISTANCE - leftTextWidth - rightTextWidth; // 标记总宽度
		// getCheckColumn divides columnWidth into the per-column width, so it must run before
		// drawColumn; columnWidth is reset just above on every draw, so the division does not
		// compound.
		getCheckColumn(distanceWidth);
		drawLines(canvas, distanceWidth);
		drawColumn(canvas, columnWidth);
		drawText(canvas, distanceWidth);
	}

	private void initTextWidth()
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(Utils.dip2px(10f));// 设置文字大小
		// 左边坐标文字长度
		leftTextWidth = textMeasure(String.valueOf(maxDisplayData), paint);
		// Only the top and bottom labels are measured, and the wider one sets the gutter; the
		// paint uses the same 10dp text size as drawText so widths match.
		leftTextWidth = leftTextWidth > textMeasure(String.valueOf(minDisplayData), paint) ? leftTextWidth : textMeasure(String.valueOf(minDisplayData), paint);
		// 右边坐标文字长度
		rightTextWidth = textMeasure(String.valueOf(maxDisplayRate) + "%", paint);
		rightTextWidth = rightTextWidth > textMeasure(String.valueOf(minDisplayRate) + "%", paint) ? rightTextWidth : textMeasure(String.valueOf(minDisplayRate) + "%", paint);
	}

	private void getCheckColumn(int distanceWidth)
	{
		// Positions inside the left gutter snap to the plot's left edge; positions past the right
		// edge, or -1, snap to its right edge.
		if ((touchX > 0) && (touchX < (leftTextWidth + DEFAULT_MARGIN_DISTANCE)))
		{
			touchX = leftTextWidth + DEFAULT_MARGIN_DISTANCE;
		}
		else if ((touchX > (distanceWidth - rightTextWidth - DEFAULT_MARGIN_DISTANCE)) || (touchX == -1))
		{
			touchX = distanceWidth - rightTextWidth - DEFAULT_MARGIN_DISTANCE;
		}
		columnWidth = columnWidth / columnCount;
		// 触摸位置所在的列
		columnIndex = (((int) touchX - leftTextWidth - DEFAULT_MARGIN_DISTANCE) / columnWidth);
		if (columnIndex > (columnCount - 1))
		{
			columnIndex = columnCount - 1;
		}
		else if (columnIndex < 0)
		{
			columnIndex = 0;
		}
	}

	private void drawLines(Canvas canvas, int distanceWidth)
	{
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(1);
		// Five horizontal grid lines, from the left plot edge to the right plot edge, at the y
		// positions that the left and right labels mark.
		canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 1, distanceWidth - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 1, linePaint);
		canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE * 2, distanceWidth -  DEFAULT_MARGIN_DISTANCE- rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 2, linePaint);
		canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE * 3, distanceWidth -  DEFAULT_MARGIN_DISTANCE- rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 3, linePaint);
		canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE * 4, distanceWidth -  DEFAULT_MARGIN_DISTANCE- rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 4, linePaint);
		canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE * 5, distanceWidth -  DEFAULT_MARGIN_DISTANCE- rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5, linePaint);
	}

	private void drawColumn(Canvas canvas, int columnWidth)
	{
		if (mColumnEntity == null)
		{
			return;
		}
		if (columnCount <= 0)
		{
			return;
		}
		Paint columnPaint = new Paint();
		columnPaint.setAntiAlias(true);
		int columnSize = 4;
		Paint rateAssetLinePaint = new Paint();
		rateAssetLinePaint.setStrokeWidth(3);
		rateAssetLinePaint.setAntiAlias(true);
		Paint treandRatePaint = new Paint();
		treandRatePaint.setStrokeWidth(3);
		treandRatePaint.setAntiAlias(true);
		List<Integer> ratePointsX=new ArrayList<Integer>();
		List<Integer> ratePointsY=new ArrayList<Integer>();

		for (int n = 0; n < columnCount; n++)
		{
			columnPaint.setColor(TEXT_COLOR);
			columnPaint.setTextSize(Utils.dip2px(10f));
			String yearText = "" + mColumnEntity.get(n).getYear();
			// Year and report labels are centered under each column, below the bottom grid line.
			canvas.drawText(yearText, DEFAULT_MARGIN_DISTANCE + leftTextWidth + columnWidth / 2 + columnWidth * n - columnPaint.measureText(yearText) / 2, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5 + DEFAULT_AXIS_TITLE_SIZE, columnPaint);
			String reportText = "" + mColumnEntity.get(n).getReport();
			canvas.drawText(reportText, DEFAULT_MARGIN_DISTANCE + leftTextWidth + columnWidth / 2 + columnWidth * n - columnPaint.measureText(reportText) / 2, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5 + DEFAULT_AXIS_TITLE_SIZE * 2 + Utils.dip2px(2f), columnPaint);

			// Bars occupy the middle half of the column, from a quarter to three quarters of its
			// width; income takes the left half of that span and cash the right half.
			int left = DEFAULT_MARGIN_DISTANCE + leftTextWidth + columnWidth / columnSize + columnWidth * n;
			int right = DEFAULT_MARGIN_DISTANCE + leftTextWidth + columnWidth * 3 / columnSize + columnWidth * n;
			int columnW = right - left;

			// 利润
			String net = mColumnEntity.get(n).getNetIncome();
			// 现金
			String cash = mColumnEntity.get(n).getCashFlow();

			// 利润绘制
			if(!TextUtils.isEmpty(net)) {
				int m = DEFAULT_LANDSCAPE_ICON_DISTANCE;
				// y is measured down from the scale top: value maxCount maps to 0 and value 0 maps
				// to maxCount*dataRate, the zero line shared by every bar.
				int top = (int) ((maxCount - Double.parseDouble(net)) * dataRate);
				int bottom = (int) ((maxCount - 0) * dataRate);
				if (Double.parseDouble(net) < 0) {
					columnPaint.setColor(COLUMN_INCOME_NEG);
				} else {
					columnPaint.setColor(COLUMN_INCOME_NORMAL);
				}
				canvas.drawRect(left, top, right - columnW / 2, bottom, columnPaint);
				// A line along the zero line marks the bar's base with the same paint.
				canvas.drawLine(left, bottom, right - columnW / 2, bottom, columnPaint);
			}
			// 现金绘制
			if(!TextUtils.isEmpty(cash)){
				int m = DEFAULT_LANDSCAPE_ICON_DISTANCE;
				int top = (int) ((maxCount - Double.parseDouble(cash)) * dataRate);
				int bottom = (int) ((maxCount - 0) * dataRate);
				if (Double.parseDouble(cash) < 0) {
					columnPaint.setColor(COLUMN_CASH_NEG);
				} else {
					columnPaint.setColor(COLUMN_CASH_NORMAL);
				}
				canvas.drawRect(left + columnW / 2, top, right, bottom, columnPaint);
				canvas.drawLine(left + columnW / 2, bottom, right, bottom, columnPaint);
			}

			//资产收益率绘制
			rateAssetLinePaint.setStyle(Paint.Style.STROKE);
			// Rate points sit at the column center.
			int x = DEFAULT_MARGIN_DISTANCE + leftTextWidth + columnWidth / 2 + columnWidth * n;
			String rateAssets=mColumnEntity.get(n).getRatePropertyAsset();
			//资产收益率
			if(!TextUtils.isEmpty(rateAssets)){
				int y = (int) ((maxDisplayRate - Double.parseDouble(rateAssets)) * rateRate);
				rateAssetLinePaint.setColor(COLUMN_RATEASSET_LINE);
				rateAssetLinePaint.setStyle(Paint.Style.FILL);
				// An orange disc of radius 10 with a white disc of radius 6 on top forms a ring
				// marker.
				canvas.drawCircle(x, y, 10, rateAssetLinePaint);
				rateAssetLinePaint.setColor(Color.WHITE);
				canvas.drawCircle(x, y, 6, rateAssetLinePaint);
				ratePointsX.add(x);
				ratePointsY.add(y);
			}

		}

		//画资产收益率的折线
		for (int i = 0; i < ratePointsX.size(); i++) {
			if(i!=ratePointsX.size()-1){
				rateAssetLinePaint.setColor(COLUMN_RATEASSET_LINE);
				canvas.drawLine(ratePointsX.get(i),ratePointsY.get(i),ratePointsX.get(i+1),ratePointsY.get(i+1),rateAssetLinePaint);
			}
			rateAssetLinePaint.setColor(Color.WHITE);
			canvas.drawCircle(ratePointsX.get(i), ratePointsY.get(i), 6, rateAssetLinePaint);
		}
	}

	private void drawText(Canvas canvas, int distanceWidth)
	{

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(TEXT_COLOR);
		paint.setTextSize(Utils.dip2px(10f)); // 设置文字大小

		// 右边坐标文字的计算
		canvas.drawText(maxDisplayRate + "%", distanceWidth - rightTextWidth, DEFAULT_AXIS_TITLE_SIZE, paint);
		canvas.drawText(maxDisplayRate - everyRateColumn + "%", distanceWidth - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE*1+ DEFAULT_AXIS_TITLE_SIZE / 2, paint);
		canvas.drawText(maxDisplayRate - everyRateColumn * 2 + "%", distanceWidth - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE*2+ DEFAULT_AXIS_TITLE_SIZE / 2, paint);
		canvas.drawText(maxDisplayRate - everyRateColumn * 3 + "%", distanceWidth - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE*3+ DEFAULT_AXIS_TITLE_SIZE / 2, paint);
		canvas.drawText(maxDisplayRate - everyRateColumn * 4 + "%", distanceWidth - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE*4+ DEFAULT_AXIS_TITLE_SIZE / 2, paint);
		canvas.drawText(maxDisplayRate - everyRateColumn * 5 + "%", distanceWidth - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE*5+ DEFAULT_AXIS_TITLE_SIZE / 2, paint);

		// 左边坐标文字的计算
		Rect bounds = drawRect(-DEFAULT_MARGIN_DISTANCE, 4, leftTextWidth- DEFAULT_MARGIN_DISTANCE, 4 + DEFAULT_AXIS_TITLE_SIZE / 2, canvas);
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

		// Standard vertical centering: the baseline is placed so the midpoint of the font's top
		// and bottom metrics falls at the rect's midpoint.
		int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText("" + maxDisplayData, targetX(maxDisplayData + "", paint), baseline, paint);

		bounds = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE*1, canvas);
		baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText("" + (maxDisplayData - everyDataColumn), targetX((maxDisplayData - everyDataColumn) + "", paint), baseline, paint);

		bounds = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 2, leftTextWidth - DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE*2, canvas);
		baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText("" + (maxDisplayData - everyDataColumn * 2), targetX((maxDisplayData - everyDataColumn * 2) + "", paint), baseline, paint);

		bounds = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 3, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE*3, canvas);
		baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText("" + (maxDisplayData - everyDataColumn * 3), targetX((maxDisplayData - everyDataColumn * 3) + "", paint), baseline, paint);

		bounds = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 4, leftTextWidth - DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE*4, canvas);
		baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText("" + (maxDisplayData - everyDataColumn * 4), targetX((maxDisplayData - everyDataColumn * 4) + "", paint), baseline, paint);

		bounds = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5, leftTextWidth - DEFAULT_MARGIN_DISTANCE , DEFAULT_LANDSCAPE_ICON_DISTANCE*5, canvas);
		baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		canvas.drawText("" + (maxDisplayData - everyDataColumn * 5), targetX((maxDisplayData - everyDataColumn * 5) + "", paint), baseline, paint);

	}

	/**
	 * Right-aligns a left-axis label so it ends at leftTextWidth, leaving DEFAULT_MARGIN_DISTANCE
	 * before the plot starts.
	 */
	public int targetX(String text, Paint paint)
	{
		if (text != null)
		{
			paint.measureText(text);
			return (int) (leftTextWidth - paint.measureText(text));
		}
		return 0;
	}

	/**
	 * 计算文本长度
	 */
	private int textMeasure(String str, Paint paint)
	{
		if (TextUtils.isEmpty(str))
		{
			return 0;
		}
		// The float width is truncated to whole pixels.
		float width = paint.measureText(str);
		return (int) width;
	}

	private Rect drawRect(int x1, int y1, int x2, int y2, Canvas canvas)
	{
		Paint paint1 = new Paint();
		Rect rect = new Rect(x1, y1, x2, y2);
		paint1.setColor(Color.TRANSPARENT);
		canvas.drawRect(rect, paint1);
		return rect;
	}
}
