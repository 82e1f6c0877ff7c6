/*
 * Draws a combined bar-and-line chart: one bar per entry for its new-stock value against a left
 * numeric axis, and two marker polylines for flow rate and unflowed debt rate against a shared
 * right percentage axis. setColumnEntity parses the string values, finds each axis's range, rounds
 * it to a top value and a step covering five intervals, and works out pixels per unit before
 * requesting a redraw. onDraw then measures label widths, derives the per-column width, clamps the
 * touch position to a column index, and draws grid lines, bars, markers and axis labels, in that
 * order. The scale fields written by setColumnEntity are the state every draw step reads.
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

/**
 * Nothing is drawn until setColumnEntity receives a non-empty list, because onDraw returns early
 * on an empty one.
 */
public class DebtView extends View{
    private static final int TEXT_COLOR = 0xFF222222;
    private static final int COLUMN_CLICKED = 0xFF0D73EC;
    private static final int COLUMN_NORMAL = 0xFF87BCFA;
    private static final int COLUMN_NEWSTOCK_NORMAL = 0XFFFF3637;
    private static final int COLUMN_RATE_LINE = 0xFF0B84FF;
    private static final int COLUMN_DEBTRATE_LINE = 0XFF26BE6A;
    private static final int COLUMN_RATEASSET_LINE = 0XFFFF9600;
    private static final int LINE_COLOR = 0xFFDADADA;

    /**
     * Replaced by the list size in setColumnEntity. drawColumn reads entries 0 to columnCount-1,
     * so a value set through setColumnCount must not exceed the list's size.
     */
    private int columnCount = 5;
    private int columnType = 1;
    private int columnIndex;
    /**
     * onDraw first stores the whole plot width here, and getCheckColumn then divides it by
     * columnCount, so later steps see the width of one column.
     */
    private int columnWidth;
    private int leftTextWidth;
    private int rightTextWidth;
    /**
     * Never assigned here outside getCheckColumn, so it stays 0 unless changed, and column 0 is
     * then chosen. The value -1 selects the rightmost edge.
     */
    private float touchX;
    private final int DEFAULT_MARGIN_DISTANCE = Utils.dip2px(6);
    private final int DEFAULT_AXIS_TITLE_SIZE = Utils.dip2px(10);
    /**
     * Spacing between the five horizontal grid lines, which sit at 1 to 5 times this value; the
     * line at 5 times is the baseline for the bars.
     */
    private final int DEFAULT_LANDSCAPE_ICON_DISTANCE = Utils.dip2px(30);
    private String unit;
    private List<DataListModel> mColumnEntity = new ArrayList<>();
    private double maxData;//第一部分maxData
    private double minData;//第一部分minData
    private double maxRate;//第二部分maxRate
    private double minRate;//第二部分minRate

    private int maxDisplayData; //第一部分y轴交点展示的最大值
    private int minDisplayData;//第一部分y轴交点展示的最小值
    private int everyDataColumn;//第一部分线段之间的增量

    private int maxDisplayRate;
    private int minDisplayRate;
    private int everyRateColumn;

    private double dataRate;//第一部分单位数值对应的像素
    /**
     * Raw data value that maps to y = 0: maxDisplayData scaled back up by the power of ten removed
     * for display.
     */
    private double maxCount;
    private double rateRate;//第二部分单位数值对应的像素


    public DebtView(Context context) {
        super(context);
    }

    public DebtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DebtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public String getUnit() {
        return unit + "股";
    }

    /**
     * Stores the list first, so a null or empty list clears the chart, while columnCount and all
     * scale fields keep their previous values.
     */
    public void setColumnEntity(List<DataListModel> columnEntity) {
        this.mColumnEntity = columnEntity;
        if (columnEntity == null || columnEntity.size() < 1) {
            return;
        }

        columnCount = columnEntity.size();

        // Ranges are seeded from the first entry holding a value before scanning. Entries with
        // empty strings are skipped rather than read as zero.
        String maxcompanyTeam = mColumnEntity.get(0).getNewStock();
        String maxcompanyTeam1 = mColumnEntity.get(0).getFlowRate();
        // Reset so that if no entry has a value, both ranges stay at 0 rather than keeping an
        // older list's range.
        maxData = minData = maxRate = minRate = 0;
        // Tracks whether the range has been seeded. If entry 0 is empty, the first non-empty entry
        // in the loop seeds max and min so a missing value is never compared as 0.
        boolean hasData = !TextUtils.isEmpty(maxcompanyTeam);
        boolean hasRate = !TextUtils.isEmpty(maxcompanyTeam1);
        if (!TextUtils.isEmpty(maxcompanyTeam)) {
            maxData = Double.parseDouble(mColumnEntity.get(0).getNewStock());
            minData = Double.parseDouble(mColumnEntity.get(0).getNewStock());
            //获取最大、最小值
        }
        if (!TextUtils.isEmpty(maxcompanyTeam1)) {
            maxRate = Double.parseDouble(mColumnEntity.get(0).getFlowRate());
            minRate = Double.parseDouble(mColumnEntity.get(0).getFlowRate());
        }
        // Each non-empty string goes through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException and stops the update partway through.
        for (int i = 0; i < columnCount; i++) {
            String companyTeam = mColumnEntity.get(i).getNewStock();
            String companyTeam1 = mColumnEntity.get(i).getFlowRate();
            String companyTeam2 = mColumnEntity.get(i).getUnflowDebtRate();

            if (!TextUtils.isEmpty(companyTeam)) {
                if (!hasData) {
                    maxData = minData = Double.parseDouble(companyTeam);
                    hasData = true;
                }
                maxData = maxData > Double.parseDouble(companyTeam) ? maxData : Double.parseDouble(companyTeam);
                minData = minData > Double.parseDouble(companyTeam) ? Double.parseDouble(companyTeam) : minData;
            }
            if (!TextUtils.isEmpty(companyTeam1)) {
                if (!hasRate) {
                    maxRate = minRate = Double.parseDouble(companyTeam1);
                    hasRate = true;
                }

                maxRate = maxRate > Double.parseDouble(companyTeam1) ? maxRate : Double.parseDouble(companyTeam1);
                minRate = minRate > Double.parseDouble(companyTeam1) ? Double.parseDouble(companyTeam1) : minRate;

            }
            // Debt rate widens the same maxRate/minRate range as flow rate, so both polylines
            // share one right axis.
            if (!TextUtils.isEmpty(companyTeam2)) {
                if (!hasRate) {
                    maxRate = minRate = Double.parseDouble(companyTeam2);
                    hasRate = true;
                }

                maxRate = maxRate > Double.parseDouble(companyTeam2) ? maxRate : Double.parseDouble(companyTeam2);
                minRate = minRate > Double.parseDouble(companyTeam2) ? Double.parseDouble(companyTeam2) : minRate;

            }

        }



        // The unit label is picked from the larger magnitude of the two extremes, so a large
        // negative minimum can set it.
        double maxData1 = maxData > Math.abs(minData) ? maxData : Math.abs(minData);
        unit = CowboyMathUtil.getUint(maxData1);
        double scalemaxData = maxData;
        // With a negative minimum, the magnitude uses the full span, e.g. max 300 and min -200
        // give 500.
        if (minData < 0) {
            scalemaxData = maxData - minData;
        }
        int maxPower = CowboyMathUtil.power(scalemaxData);
        int maxPointData = CowboyMathUtil.upInt(maxData / Math.pow(10, maxPower));
        int minPointData = CowboyMathUtil.upInt(minData / Math.pow(10, maxPower)) - 1;
        // A positive lower point is pulled down to 0, so the left axis always includes zero when
        // the data is all positive.
        if (minPointData > 0) {
            minPointData = 0;
        }
        //获取需要展示的最大值和最小值
        int scalePointData = maxPointData - minPointData;
        boolean isEqual = scalePointData <= 2;
        // The step aims at five intervals over the span. A span of 7 gives 7/5+1 = 2; a span of 12
        // gives 3, which the next line raises to 5, giving a top of 25.
        everyDataColumn = scalePointData / 5 + 1;
        everyDataColumn = everyDataColumn > 2 ? 5 : everyDataColumn;
        //展示最大value的值
        if (minPointData >= 0) {
            maxDisplayData = everyDataColumn * 5;
        } else {
            // The bottom is moved to a multiple of the step. With a step of 5 and a low point of
            // -3, -3/5 truncates to 0, then 0-1 = -1 and *5 = -5, so the top is -5+25 = 20. With a
            // step of 2, an odd low point of -3 becomes -4 and the top is -4+10 = 6.
            if (everyDataColumn == 5) {
                minPointData = minPointData / 5 - 1;
                minPointData *= 5;
            } else {
                if (Math.abs(minPointData) % 2 == 1) {
                    --minPointData;
                }
            }
            maxDisplayData = minPointData + (everyDataColumn * 5);
        }
        // Scales the top and step back toward real magnitude, minus a power of ten kept for
        // display: 8 when maxPower is at least 8, 4 from 4 to 7, otherwise 0. With maxPower 9, a
        // top of 10 becomes 100, and maxCount later multiplies by 10^8.
        int tempMaxDisplayData = 8;
        if (maxPower >= 8) {
            maxDisplayData *= (int) Math.pow(10, maxPower - tempMaxDisplayData);
            everyDataColumn *= (int) Math.pow(10, maxPower - tempMaxDisplayData);
        } else {
            if (maxPower >= 4 && maxPower < 8) {
                tempMaxDisplayData = 4;
                maxDisplayData *= (int) Math.pow(10, maxPower - tempMaxDisplayData);
                everyDataColumn *= (int) Math.pow(10, maxPower - tempMaxDisplayData);
            } else {
                if (maxPower < 4) {
                    tempMaxDisplayData = 0;
                    maxDisplayData *= (int) Math.pow(10, maxPower - tempMaxDisplayData);
                    everyDataColumn *= (int) Math.pow(10, maxPower - tempMaxDisplayData);
                }
            }
        }
        // A narrow span with a power not divisible by 4 halves both values. With maxPower 6, a
        // span of 2 and a step of 1, the step becomes 100 and then 50, and the top goes from 500
        // to 250.
        if (isEqual && maxPower % 4 != 0) {
            if (everyDataColumn >= 10) {
                maxDisplayData = maxDisplayData / 2;
                everyDataColumn = everyDataColumn / 2;
            }
        }
        if (maxPower > 11) {//如果展示的间隔特别大的情况下
            maxDisplayData *= 2;
            everyDataColumn *= 2;
        }
        // The bottom label is always five steps below the top, matching the five grid intervals.
        minDisplayData = maxDisplayData - (everyDataColumn * 5);
        int dataScale = 150;
        maxCount = maxDisplayData * Math.pow(10, tempMaxDisplayData);
        // Pixels per raw unit: the height from the Utils.dip2px(150) call is divided by five steps
        // expressed in raw units, so a bar value equal to maxCount sits at y = 0 and one five
        // steps lower sits at that height.
        dataRate = Utils.dip2px(dataScale) / ((everyDataColumn * 5) * (Math.pow(10, tempMaxDisplayData)));

        // The non-negative branch follows the same rounding as the data axis, but without the
        // display power split. The other branch handles a range that is entirely negative.
        if (maxRate >= 0) {



            int maxRatePower = CowboyMathUtil.power(maxRate - minRate);
            int maxPointRate = CowboyMathUtil.upInt(maxRate / Math.pow(10, maxRatePower));
            int minPointRate = CowboyMathUtil.upInt(minRate / Math.pow(10, maxRatePower)) - 1;
            // Non-negative rates anchor the bottom of the right axis at 0 before the step is
            // chosen.
            if (minRate >= 0) {
                minPointRate = 0;
            }
            int scalePointRate = maxPointRate - minPointRate;
            // Halving only applies when the rounded points differ, so equal points never shrink
            // the step.
            boolean isEqualRate = (maxPointRate != minPointRate) && scalePointRate <=2;
            everyRateColumn = everyRateColumn = scalePointRate / 5 + 1;
            everyRateColumn = everyRateColumn > 2 ? 5 : everyRateColumn;

            if (minPointRate >= 0) {
                maxDisplayRate = everyRateColumn * 5;
            } else {
                if (everyRateColumn == 5) {
                    minPointRate = minPointRate / 5 - 1;
                    minPointRate *= 5;
                } else {
                    if (Math.abs(minPointRate) % 2 == 1) {
                        --minPointRate;
                    }
                }
                maxDisplayRate = minPointRate + (everyRateColumn * 5);
            }
            // The step and top are multiplied by 10^power here, so percentage labels show real
            // values; there is no separate display power as on the left axis.
            maxDisplayRate *= (int) Math.pow(10, maxRatePower);
            everyRateColumn *= (int) Math.pow(10, maxRatePower);
            if (isEqualRate && maxRatePower > 0) {
                if (everyRateColumn >= 10) {
                    maxDisplayRate = maxDisplayRate / 2;
                    everyRateColumn = everyRateColumn / 2;
                }
            }
            minDisplayRate = maxDisplayRate - (everyRateColumn * 5);
        } else {
            // With all rates negative the top is fixed at 0, and the step is 1 or 2 times 10^power
            // depending on whether the low point reaches 5.
            maxDisplayRate = 0;
            int maxRatePower = CowboyMathUtil.power(Math.abs(minRate));
            int minPointRate = CowboyMathUtil.upInt(minRate / Math.pow(10, maxRatePower)) - 1;
            boolean isLessPointRate = Math.abs(minPointRate) <= 2;
            int entirePoint = Math.abs(minPointRate);
            everyRateColumn = entirePoint < 5 ? 1 : 2;
            maxDisplayRate *= (int) Math.pow(10, maxRatePower);
            everyRateColumn *= (int) Math.pow(10, maxRatePower);
            if (isLessPointRate && maxRatePower > 0) {
                // This branch uses strictly greater than 10, unlike the >= 10 test in the
                // non-negative branch, so a step of exactly 10 is kept.
                if (everyRateColumn > 10) {
                    maxDisplayRate = maxDisplayRate / 2;
                    everyRateColumn = everyRateColumn / 2;
                }
            }
            minDisplayRate = maxDisplayRate - (everyRateColumn * 5);
        }
        int dataRateScale = 150;
        // Pixels per percentage unit over five steps; a marker's y is (maxDisplayRate - value) *
        // rateRate.
        rateRate = (double) Utils.dip2px(dataRateScale) / (everyRateColumn * 5);

        // postInvalidate schedules onDraw, so the ranges computed above are complete before any
        // drawing reads them.
        postInvalidate();
    }

    //画图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Utils.isListEmpty(mColumnEntity)) {
            return;
        }
        int width = getWidth();
        initTextWidth();//init TextWidth

        // Plot width between the left and right labels and their margins; getCheckColumn turns it
        // into the per-column width.
        columnWidth = width - DEFAULT_MARGIN_DISTANCE * 2 - leftTextWidth - rightTextWidth;

        // Must run before drawColumn, because it divides columnWidth by columnCount and drawColumn
        // receives the result as the width of one column.
        getCheckColumn(width);

        drawLines(canvas, width);

        drawColumn(canvas, columnWidth);

        drawText(canvas, width);

    }

    private void initTextWidth() {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Utils.dip2px(10));
        // Label widths come from the top and bottom labels only, taking the wider of each pair.
        // Plot edges shift with these widths.
        String textLeftTopDataStr = maxDisplayData + "";
        leftTextWidth = textMeasure(textLeftTopDataStr, textPaint);
        leftTextWidth = leftTextWidth > textMeasure(minDisplayData + "", textPaint) ? leftTextWidth : textMeasure(minDisplayData + "", textPaint);
        String textRightTopDataStr = maxDisplayRate + "%";
        rightTextWidth = textMeasure(textRightTopDataStr, textPaint);
        rightTextWidth = rightTextWidth > textMeasure(minDisplayRate + "%", textPaint) ? rightTextWidth : textMeasure(minDisplayRate + "%", textPaint);
    }


    private void getCheckColumn(int width) {
        // Clamps the touch to the plot: a value inside the left label area snaps to the plot's
        // left edge, and one past the right edge or equal to -1 snaps to the right edge. A touchX
        // of 0 is left as it is.
        if (touchX > 0 && touchX < (leftTextWidth + DEFAULT_MARGIN_DISTANCE)) {
            touchX = leftTextWidth + DEFAULT_MARGIN_DISTANCE;
        } else if (touchX > width - rightTextWidth - DEFAULT_MARGIN_DISTANCE || touchX == -1) {
            touchX = width - rightTextWidth - DEFAULT_MARGIN_DISTANCE;
        }

        columnWidth /= columnCount;
        // Example: touchX 0, leftTextWidth 30, margin 12 and column width 60 give (0-42)/60, which
        // truncates to 0. Larger touches past the last column are clamped to columnCount-1.
        columnIndex = ((int) touchX - leftTextWidth - DEFAULT_MARGIN_DISTANCE) / columnWidth;
        if (columnIndex > columnCount - 1) {
            columnIndex = columnCount - 1;
        } else if (columnIndex < 0) {
            columnIndex = 0;
        }
    }

    //画线段
    private void drawLines(Canvas canvas, int width) {
        Paint mLongLine = new Paint();
        mLongLine.setAntiAlias(true);
        mLongLine.setColor(LINE_COLOR);
        mLongLine.setStrokeWidth(1);

        // Five lines at 1 to 5 grid spacings, each running from the left label edge to the right
        // label edge.
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE,
                width - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE, mLongLine);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 2,
                width - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 2, mLongLine);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 3,
                width - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 3, mLongLine);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 4,
                width - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 4, mLongLine);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5,
                width - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5, mLongLine);
    }

    private void drawColumn(Canvas canvas, int width) {
        if (mColumnEntity == null) {
            return;
        }
        // A zero count would divide by zero in getCheckColumn, but this check only guards the loop
        // below.
        if (columnCount <= 0) {
            return;
        }

        Paint text = new Paint();
        text.setAntiAlias(true);

        Paint rateCircle = new Paint();
        rateCircle.setStrokeWidth(3);
        rateCircle.setAntiAlias(true);

        Paint lineCircle = new Paint();
        lineCircle.setStrokeWidth(3);
        lineCircle.setAntiAlias(true);
        List<Integer> rateRatePointLineX = new ArrayList<>();
        List<Integer> rateRatePointLineY = new ArrayList<>();

        List<Integer> debtratePointLineX = new ArrayList<>();
        List<Integer> debtratePointLineY = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {


            text.setColor(TEXT_COLOR);
            text.setTextSize(Utils.dip2px(10));
            //年度信息
            String textData = mColumnEntity.get(i).getYear() + "";
            // Year and report labels are centred on the column's middle, below the bottom grid
            // line.
            canvas.drawText(textData, DEFAULT_MARGIN_DISTANCE + leftTextWidth + width / 2 + width * i - text.measureText(textData) / 2, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5 + DEFAULT_AXIS_TITLE_SIZE, text);
            //报告期信息
            String textData1 = mColumnEntity.get(i).getReport() + "";
            canvas.drawText(textData1, DEFAULT_MARGIN_DISTANCE + leftTextWidth + width / 2 + width * i - text.measureText(textData1) / 2, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5 + DEFAULT_AXIS_TITLE_SIZE * 2 + Utils.dip2px(2), text);
            //柱形数据
            int columnLeft = DEFAULT_MARGIN_DISTANCE + leftTextWidth + width / 4 + width * i;
            int columnRight = DEFAULT_MARGIN_DISTANCE + leftTextWidth + width * 3 / 4 + width * i;
            int textDataE = DEFAULT_LANDSCAPE_ICON_DISTANCE * 5;
            int columnTop = 0;
            String company = mColumnEntity.get(i).getNewStock();
            if (!TextUtils.isEmpty(company)) {
                double companynum = Double.parseDouble(company);
                // Top of the bar from the data scale; the bar always extends down to the bottom
                // grid line, whatever the sign of the value.
                int comHeight = (int) ((maxCount - companynum) * (dataRate));
                columnTop = comHeight;
                text.setColor(COLUMN_NEWSTOCK_NORMAL);
                canvas.drawRect(columnLeft, columnTop, columnRight, textDataE, text);
                canvas.drawLine(columnLeft, textDataE, columnRight, textDataE, text);
            }
            // Reset each iteration; it is switched to FILL only when a flow-rate marker is drawn.
            rateCircle.setStyle(Paint.Style.STROKE);

            //流通率标记
            int circleX = DEFAULT_MARGIN_DISTANCE + leftTextWidth + width / 2 + width * i;
            int circleY = 0;
            String testRate = mColumnEntity.get(i).getFlowRate();
            if (!TextUtils.isEmpty(testRate)) {
                // Marker y on the right axis: the distance below maxDisplayRate times pixels per
                // unit.
                int ratZero = (int) ((maxDisplayRate - Double.parseDouble(testRate)) * (rateRate));
                int circleYRate = ratZero;
                circleY = circleYRate;
                rateCircle.setColor(COLUMN_RATE_LINE);
                rateCircle.setStyle(Paint.Style.FILL);
                // A radius-10 colored disc with a radius-6 white disc on top forms a ring marker.
                canvas.drawCircle(circleX, circleY, 10, rateCircle);
                rateCircle.setColor(0xFFFFFFFF);
                canvas.drawCircle(circleX, circleY, 6, rateCircle);
                rateRatePointLineX.add(circleX);
                rateRatePointLineY.add(circleY);
            }

            //未流通股债务率标记
            int dircleyTopcolumnData = 0;
            String userNums = mColumnEntity.get(i).getUnflowDebtRate();
            if (!TextUtils.isEmpty(userNums)) {
                int dircleyTopRate = (int) ((maxDisplayRate - Double.parseDouble(userNums)) * (rateRate));
                dircleyTopcolumnData = dircleyTopRate;
                lineCircle.setColor(COLUMN_DEBTRATE_LINE);
                lineCircle.setStyle(Paint.Style.FILL);
                canvas.drawCircle(circleX, dircleyTopcolumnData, 10, lineCircle);
                lineCircle.setColor(0xFFFFFFFF);
                canvas.drawCircle(circleX, dircleyTopcolumnData, 6, lineCircle);
                //初始化点位
                debtratePointLineX.add(circleX);
                debtratePointLineY.add(dircleyTopcolumnData);
            }



        }
        // Joins each point to the next in list order. Entries with an empty value were never
        // added, so the line bridges over them. The white inner disc is redrawn afterwards so the
        // line does not cross the ring centres.
        for(int i = 0; i < rateRatePointLineX.size(); i++) {
            if(i != rateRatePointLineX.size() - 1){
                rateCircle.setColor(COLUMN_RATE_LINE);
                canvas.drawLine(rateRatePointLineX.get(i), rateRatePointLineY.get(i),
                        rateRatePointLineX.get(i + 1), rateRatePointLineY.get(i + 1), rateCircle);
            }
            rateCircle.setColor(0xFFFFFFFF);
            canvas.drawCircle(rateRatePointLineX.get(i), rateRatePointLineY.get(i), 6, rateCircle);
        }
        for(int i = 0; i < debtratePointLineX.size(); i++) {
            if(i != debtratePointLineX.size() - 1){
                lineCircle.setColor(COLUMN_DEBTRATE_LINE);
                canvas.drawLine(debtratePointLineX.get(i), debtratePointLineY.get(i),
                        debtratePointLineX.get(i + 1), debtratePointLineY.get(i + 1), lineCircle);
            }
            lineCircle.setColor(0xFFFFFFFF);
            canvas.drawCircle(debtratePointLineX.get(i), debtratePointLineY.get(i), 6, lineCircle);
        }
    }

    private void drawText(Canvas canvas, int width) {

        Paint dataText = new Paint();
        dataText.setAntiAlias(true);
        dataText.setColor(TEXT_COLOR);
        dataText.setTextSize(Utils.dip2px(10));
        //百分比的6个数据
        int rightY5 = DEFAULT_AXIS_TITLE_SIZE;
        // Six right-axis labels, from maxDisplayRate down to five steps below, aligned with the
        // grid lines.
        canvas.drawText(maxDisplayRate + "%", width - rightTextWidth, rightY5, dataText);
        int rightY4 = (DEFAULT_AXIS_TITLE_SIZE / 2 + DEFAULT_LANDSCAPE_ICON_DISTANCE);
        canvas.drawText((maxDisplayRate - everyRateColumn) + "%", width - rightTextWidth, rightY4, dataText);
        int rightY3 = (DEFAULT_AXIS_TITLE_SIZE / 2 + DEFAULT_LANDSCAPE_ICON_DISTANCE * 2);
        canvas.drawText((maxDisplayRate - everyRateColumn * 2) + "%", width - rightTextWidth, rightY3, dataText);
        int rightY2 = (DEFAULT_AXIS_TITLE_SIZE / 2 + DEFAULT_LANDSCAPE_ICON_DISTANCE * 3);
        canvas.drawText((maxDisplayRate - everyRateColumn * 3) + "%", width - rightTextWidth, rightY2, dataText);
        int rightY1 = (DEFAULT_AXIS_TITLE_SIZE / 2 + DEFAULT_LANDSCAPE_ICON_DISTANCE * 4);
        canvas.drawText((maxDisplayRate - everyRateColumn * 4) + "%", width - rightTextWidth, rightY1, dataText);
        int rightY0 = (DEFAULT_AXIS_TITLE_SIZE / 2 + DEFAULT_LANDSCAPE_ICON_DISTANCE * 5);
        canvas.drawText((maxDisplayRate - everyRateColumn * 5) + "%", width - rightTextWidth, rightY0, dataText);
        //数字的6个数据
        Rect idxTwelve = drawRect(-DEFAULT_MARGIN_DISTANCE, 4, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_AXIS_TITLE_SIZE / 2 + 4, canvas);
        String dataTopMax = maxDisplayData + "";
        Paint.FontMetricsInt fontMetricsInt = dataText.getFontMetricsInt();
        // The baseline puts the text's vertical centre at the rectangle's centre, using the font
        // metrics' top and bottom.
        int baseline = (idxTwelve.bottom + idxTwelve.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(dataTopMax, targetX(dataTopMax, dataText), baseline, dataText);
        Rect idxTen = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE, canvas);
        int baselineTen = (idxTen.bottom + idxTen.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        String dataRight4 = (maxDisplayData - everyDataColumn) + "";
        canvas.drawText(dataRight4, targetX(dataRight4, dataText), baselineTen, dataText);
        Rect idxEight = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 2, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 2, canvas);
        int baselineEight = (idxEight.bottom + idxEight.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        String dataRight3 = (maxDisplayData - everyDataColumn * 2) + "";
        canvas.drawText(dataRight3, targetX(dataRight3, dataText), baselineEight, dataText);
        Rect idxYive = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 3, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 3, canvas);
        int baselineFive = (idxYive.bottom + idxYive.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        String dataRight2 = (maxDisplayData - everyDataColumn * 3) + "";
        canvas.drawText(dataRight2, targetX(dataRight2, dataText), baselineFive, dataText);
        Rect idxTwo = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 4, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 4, canvas);
        int baselineTwo = (idxTwo.bottom + idxTwo.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        String dataRight1 = (maxDisplayData - everyDataColumn * 4) + "";
        canvas.drawText(dataRight1, targetX(dataRight1, dataText), baselineTwo, dataText);
        Rect idxThree = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE * 5, canvas);
        int baselineThree = (idxThree.bottom + idxThree.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        String dataRight = (maxDisplayData - everyDataColumn * 5) + "";
        canvas.drawText(dataRight, targetX(dataRight, dataText), baselineThree, dataText);
    }

    /* 左边字体对齐 */
    public int targetX(String text, Paint paint) {
        int targetX = 0;
        if (text != null) {
            paint.measureText(text);
            // Right-aligns the text to leftTextWidth. A width of 40 with text 25 wide gives x =
            // 15. Null text gives 0.
            targetX = (int) (leftTextWidth - paint.measureText(text));
        }
        return targetX;
    }

    //文字宽度，传入需要测量宽度的字符串和字符串所用的画笔，返回字符串的像素宽度
    private int textMeasure(String str, Paint paint) {
        // Empty or null strings measure as 0, and fractional widths are truncated.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return (int) paint.measureText(str);
    }

    private Rect drawRect(int left, int top, int right, int bottom, Canvas canvas) {
        Paint paint = new Paint();
        Rect rect1 = new Rect(left, top, right, bottom);
        // A transparent paint leaves the canvas unchanged; the method exists for the returned
        // Rect.
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect1, paint);
        return rect1;
    }
}
