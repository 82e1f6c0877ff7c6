/*
 * Draws a combined chart: one bar per entry for getByData against a left axis, and a ring-marked
 * polyline for getByRate against a right percent axis. setColumnEntity must run first; it scans
 * the list and stores the scale fields for both axes (top, step, pixels per unit). onDraw then
 * measures the label gutters, turns the stored touch x into a selected column, and draws
 * gridlines, bars, line, axis labels and a detail box for that column. onTouchEvent only records
 * the x of down and move events and asks for a redraw, so the selection is resolved on the next
 * draw. columnWidth is shared state: onDraw sets it to the plot width, and getCheckColumn divides
 * it into a per-column width that later steps use.
 */
package cn.ralrator.live.customview.stockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrator.live.model.ColumnEntity;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout is fixed in dp (five 30dp bands with the bottom gridline at 150dp), while
 * horizontal layout follows getWidth() and the measured label widths.
 */
public class ColumnView extends View {

    /**
     * 默认为5个刻度
     */
    private int columnCount = 5;
    // 1——data 2——person
    private int columnType = 1;

    // 数据的最大值
    private double maxData;
    // 数据的最小值
    private double minData;
    // 数据右轴的最大值
    private double maxRate;
    // 数据右轴的最小值
    private double minRate;
    // 数据的最大显示值
    private int maxDisplayData;
    // 数据的最小显示值
    private int minDisplayData;
    // 数据的最大count值
    private double maxCount;
    // 右轴的最大显示值
    private int maxDisplayRate;
    // 右轴的最小显示值
    private int minDisplayRate;
    // 左轴每列刻度
    private int everyDataColumn;
    // 右轴每列刻度
    private int everyRateColumn;
    // 单位
    private String unit;
    // 数据比例
    private double dataRate;
    // 右轴的设备比例
    private double rateRate;
    // 保存点击坐标
    private float touchX;
    // 控件宽度
    private int columnWidth;
    // 选择的柱
    private int columnIndex;
    // 详情矩形长度
    private int detailRectWidth;
    // 左侧刻度宽度
    private int leftTextWidth;
    // 右侧刻度宽度
    private int rightTextWidth;

    /**
     * Padding at each outer edge and between each label gutter and the plot; plot left is
     * leftTextWidth plus this, plot right is width minus rightTextWidth minus this.
     */
    private final int DEFAULT_MARGIN_DISTANCE = Utils.dip2px(6);
    /**
     * Used as a text line height to offset axis labels and the two rows of x-axis labels.
     */
    private final int DEFAULT_AXIS_TITLE_SIZE = Utils.dip2px(10);
    /**
     * Gridline n is drawn at n times this from the top, so the bottom gridline at five times this
     * equals the dip2px(150) height used for dataRate and rateRate.
     */
    private final int DEFAULT_LANDSCAPE_ICON_DISTANCE = Utils.dip2px(30);

    /**
     * Packed colour ints passed straight to Paint.setColor; the PERSON values are used when
     * columnType is 2, the others for any other type.
     */
    private static final int COLUMN_NORMAL = -7881478;
    private static final int COLUMN_CLICKED = -15895572;
    private static final int COLUMN_PERSON_NORMAL = -346195;
    private static final int COLUMN_PERSON_CLICKED = -1482163;
    private static final int LINE_COLOR = -2434342;
    private static final int TEXT_COLOR = -14540254;
    private static final int DETAIL_BACKGROUND = 0x88000000;
    private static final int COLUMN_PERSON_LINE = -14657304;

    // 图标数据List
    private List<ColumnEntity> mColumnEntity = new ArrayList<>();

    /**
     * All three constructors call init so touchX starts at the -1 sentinel.
     */
    public ColumnView(Context context) {
        super(context);
        init();
    }

    public ColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * setColumnEntity overwrites this with the list size, and the draw loops read this many
     * entries, so it must not exceed the list size.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * 2 selects the person colours and the 户 suffix; any other value keeps the default colours and
     * 元.
     */
    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }


    /**
     * unit is whatever setColumnEntity last derived from the data range.
     */
    public String getUnit() {
        if (columnType == 2) {
            return unit + "户";
        }
        return unit + "元";
    }

    /**
     * Computes both axis scales from the list; it does not request a redraw itself.
     */
    public void setColumnEntity(List<ColumnEntity> columnEntity) {
        this.mColumnEntity = columnEntity;
        // Clears any earlier touch so the next draw selects the rightmost column.
        touchX = -1;

        // A null or empty list is still stored; onDraw then skips drawing when Utils.isListEmpty
        // reports it empty, and the previous scale fields are left unchanged.
        if (columnEntity == null || (columnEntity.size() < 1)) {
            return;
        }

        columnCount = columnEntity.size();
        // Seeding from element 0 lets the loop compare every element, index 0 included, without a
        // sentinel value.
        maxData = columnEntity.get(0).getByData();
        minData = columnEntity.get(0).getByData();
        maxRate = columnEntity.get(0).getByRate();
        minRate = columnEntity.get(0).getByRate();
        // 找出数据中的最大最小值
        for (int i = 0; i < columnCount; i++) {
            maxData = maxData > columnEntity.get(i).getByData() ? maxData : columnEntity
                    .get(i).getByData();
            minData = minData > columnEntity.get(i).getByData() ? columnEntity.get(i)
                    .getByData() : minData;
            maxRate = maxRate > columnEntity.get(i).getByRate() ? maxRate : columnEntity
                    .get(i).getByRate();
            minRate = minRate > columnEntity.get(i).getByRate() ? columnEntity.get(i)
                    .getByRate() : minRate;
        }
        // 根据数据中最大最小值，得到 数据的单位
        if (maxData > Math.abs(minData)) {
            // The unit follows the larger magnitude, so a series that is mostly negative is
            // labelled by its most negative value.
            unit = CowboyMathUtil.getUint(maxData);
        } else {
            unit = CowboyMathUtil.getUint(Math.abs(minData));
        }
        // 左侧的柱状图
        // 获取maxData 的位数值
        int power = CowboyMathUtil.power(maxData - (minData < 0 ? minData : 0));
        // 判断是否需要除2
        boolean needHalf;
        // 最大的刻度值只到整数
        int max = CowboyMathUtil
                .upInt(maxData / Math.pow(10, power));
        // One is subtracted after rounding so the axis reaches below the smallest value; the clamp
        // below then keeps min at or under 0, so the axis always includes zero.
        int min = CowboyMathUtil
                .upInt(minData / Math.pow(10, power)) - 1;
        if (min > 0) {
            min = 0;
        }

        // 分割需要的范围
        int range = max - min;
        // 最小范围小于两位
        needHalf = (range <= 2);
        // 均分尺度

        everyDataColumn = range / 5 + 1; // 向下取整 +1
        // 平移
        if (min >= 0) {
            // Example: max 7, min 0 gives range 7, step 7/5+1 = 2, and top 10, so the axis runs 0
            // to 10 in five steps of 2.
            maxDisplayData = (5 * everyDataColumn);
        } else {
            // A negative odd min is pushed one further down to an even value. Example: min -3, max
            // 7 gives range 10, step 3, top -4+15 = 11, so the axis runs -4 to 11.
            maxDisplayData = (Math.abs(min) % 2 == 1 ? min - 1 : min)
                    + (5 * everyDataColumn);
        }
        // 获取需要添加的零的个数 以4为间隔，仍要放大10^(power - 4 * k))倍
        if (power >= 8) {
            int k = 2;
            // Labels are scaled by 10^(power-4k), so they are in units of 10^(4k); the same k is
            // recomputed below to convert back to raw units.
            maxDisplayData *= (int) Math.pow(10, power - 4 * k);
            everyDataColumn *= (int) Math.pow(10, power - 4 * k);
        } else if (power >= 4 && power < 8) {
            int k = 1;
            maxDisplayData *= (int) Math.pow(10, power - 4 * k);
            everyDataColumn *= (int) Math.pow(10, power - 4 * k);
        } else if (power < 4) {
            int k = 0;
            maxDisplayData *= (int) Math.pow(10, power - 4 * k);
            everyDataColumn *= (int) Math.pow(10, power - 4 * k);
        }

        // 不整除时 除以2
        if (needHalf && power % 4 != 0) {
            // Example: range 2 at power 5 gives step 1 and top 5, scaled to 10 and 50, then halved
            // to 5 and 25, so labels run 25 down to 0.
            if (everyDataColumn >= 10) {
                maxDisplayData /= 2;
                everyDataColumn /= 2;
            }
        }
        // 过大时 行距*2
        if (power > 11) {
            // Above power 11 both values are doubled, so each band covers twice as much.
            maxDisplayData *= 2;
            everyDataColumn *= 2;
        }

        // The bottom label is always exactly five steps below the top, giving five bands.
        minDisplayData = maxDisplayData - (5 * everyDataColumn);

        // 得到数据的单位
        int k = 0;
        if (power >= 4 && power < 8) {
            k = 1;
        } else {
            k = power >= 8 ? 2 : 0;
        }
        // Top of the left axis in raw data units; example: top 25 with k 1 gives 250000.
        maxCount = maxDisplayData * Math.pow(10, 4 * k);
        // Pixels per raw unit: 150dp spread over five steps. A bar top is (maxCount - value) *
        // dataRate, so maxCount maps to y 0 and minDisplayData to the bottom gridline.
        dataRate = Utils
                .dip2px(150)
                / ((5 * everyDataColumn) * Math.pow(10,
                4 * k));

        // 右轴的刻度
        if (maxRate >= 0) {
            // The minRate field is overwritten here with a value no greater than 0, so it no
            // longer holds the raw minimum afterwards.
            power = CowboyMathUtil.power(maxRate - minRate);
            minRate = minRate >= 0 ? 0 : minRate;
            max = CowboyMathUtil
                    .upInt(maxRate / Math.pow(10, power));
            min = CowboyMathUtil
                    .upInt(minRate / Math.pow(10, power)) - 1;

            // When minRate was clamped to 0 the axis starts at exactly 0 instead of one step
            // below.
            min = (min > 0 || minRate == 0) ? 0 : min;

            range = max - min;
            // The max != min test keeps a zero-width range from being halved.
            needHalf = (max != min) && (range <= 2);
            everyRateColumn = range / 5 + 1;
            if (min >= 0) {
                maxDisplayRate = (5 * everyRateColumn);
            } else {
                maxDisplayRate = ((Math.abs(min) % 2 == 1 ? min - 1 : min)
                        + (5 * everyRateColumn));
            }
            // Unlike the left axis, this is scaled by the full 10^power with no grouping into
            // units. Example: range 2 at power 1 gives step 10 and top 50, halved below to 5 and
            // 25.
            maxDisplayRate *= (int) Math.pow(10, power);
            everyRateColumn *= (int) Math.pow(10, power);
            if (needHalf && power > 0) {
                if (everyRateColumn >= 10) {
                    maxDisplayRate /= 2;
                    everyRateColumn /= 2;
                }
            }
            minDisplayRate = maxDisplayRate - (5 * everyRateColumn);
        } else {
            // All rates are negative: the top is pinned at 0 and five steps of 1 or 2 times
            // 10^power run downward, the wider step when |min| is 5 or more.
            maxDisplayRate = 0;
            power = CowboyMathUtil.power(Math.abs(minRate));
            min = CowboyMathUtil
                    .upInt(minRate / Math.pow(10, power)) - 1;
            everyRateColumn = (Math.abs(min) < 5) ? 1 : 2;
            needHalf = Math.abs(min) <= 2;
            everyRateColumn *= (int) Math.pow(10, power);
            if (needHalf && power > 0) {
                // The test here is strictly above 10, so a step of exactly 10 is not halved in
                // this branch.
                if (everyRateColumn > 10) {
                    everyRateColumn /= 2;
                }
            }
            minDisplayRate = -5 * everyRateColumn;
        }
        // Pixels per percent point over the same 150dp; the double cast keeps the division from
        // truncating.
        rateRate = (double) Utils
                .dip2px(150)
                / ((5 * everyRateColumn));
    }

    /**
     * touchX -1 is the no-touch sentinel that getCheckColumn maps to the rightmost column.
     */
    public void init() {
        touchX = -1;
        detailRectWidth = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order below matters: gutter widths must be known before the plot width, and
        // getCheckColumn turns columnWidth into a per-column width that drawColumn and drawDetails
        // use.
        super.onDraw(canvas);

        if (Utils.isListEmpty(mColumnEntity)) {
            return;
        }
        int mWidth = getWidth();
        initTextWidth();
        // 控件实际大小
        columnWidth = mWidth - 2 * DEFAULT_MARGIN_DISTANCE
                - leftTextWidth - rightTextWidth;
        // Taken before getCheckColumn divides columnWidth, so the detail box is one fifth of the
        // whole plot. Example: width 600, margin 18, gutters 40 and 30 give plot 494 and box 98;
        // with 4 columns each column is then 123.
        detailRectWidth = columnWidth / 5;

        getCheckColumn(mWidth);

        drawLines(canvas, mWidth);
        drawColumn(canvas, columnWidth);
        drawText(canvas, mWidth);
        drawDetails(canvas);
    }

    /**
     * Each gutter is as wide as the wider of its top and bottom label at the same 10dp size
     * drawText uses; the middle labels are not measured.
     */
    private void initTextWidth() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(Utils.dip2px(10));
        leftTextWidth = textMeasure(String.valueOf(maxDisplayData), paint);
        leftTextWidth = leftTextWidth > textMeasure(String.valueOf(minDisplayData), paint) ? leftTextWidth : textMeasure(String.valueOf(minDisplayData), paint);
        rightTextWidth = textMeasure("" + maxDisplayRate + "%", paint);
        rightTextWidth = rightTextWidth > textMeasure("" + minDisplayRate + "%", paint) ? rightTextWidth : textMeasure("" + minDisplayRate + "%", paint);
    }

    /**
     * Clamps touchX into the plot, maps the -1 sentinel to the plot's right edge, then picks the
     * column under it. It must run exactly once per draw, after onDraw resets columnWidth.
     */
    private void getCheckColumn(int rectWidth) {
        // 未点击时(touchX == -1)默认选中最右侧的柱
        if (touchX > 0 && touchX < (leftTextWidth + DEFAULT_MARGIN_DISTANCE)) {
            touchX = leftTextWidth + DEFAULT_MARGIN_DISTANCE;
        } else if ((touchX > rectWidth - rightTextWidth - DEFAULT_MARGIN_DISTANCE) || touchX == -1) {
            touchX = rectWidth - rightTextWidth - DEFAULT_MARGIN_DISTANCE;
        }
        // Example: plot left 46, column width 123, touchX 300 gives (300-46)/123 = 2.
        columnWidth /= columnCount;
        columnIndex = ((int) touchX - leftTextWidth - DEFAULT_MARGIN_DISTANCE) / columnWidth;
        // The right edge can divide to columnCount itself, and a touch at x 0 skips the first
        // clamp, so the index is forced into 0..columnCount-1.
        if (columnIndex > columnCount - 1) {
            columnIndex = columnCount - 1;
        } else if (columnIndex < 0) {
            columnIndex = 0;
        }
    }

    /**
     * Five horizontal gridlines across the plot, one per band, matching the five label steps.
     */
    private void drawLines(Canvas canvas, int mWidth) {
        // 初始化画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(LINE_COLOR);
        paint.setStrokeWidth(1);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE,
                mWidth - DEFAULT_MARGIN_DISTANCE - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE, paint);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, 2 * DEFAULT_LANDSCAPE_ICON_DISTANCE,
                mWidth - DEFAULT_MARGIN_DISTANCE - rightTextWidth, 2 * DEFAULT_LANDSCAPE_ICON_DISTANCE, paint);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, 3 * DEFAULT_LANDSCAPE_ICON_DISTANCE,
                mWidth - DEFAULT_MARGIN_DISTANCE - rightTextWidth, 3 * DEFAULT_LANDSCAPE_ICON_DISTANCE, paint);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, 4 * DEFAULT_LANDSCAPE_ICON_DISTANCE,
                mWidth - DEFAULT_MARGIN_DISTANCE - rightTextWidth, 4 * DEFAULT_LANDSCAPE_ICON_DISTANCE, paint);
        canvas.drawLine(leftTextWidth + DEFAULT_MARGIN_DISTANCE, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE,
                mWidth - DEFAULT_MARGIN_DISTANCE - rightTextWidth, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE, paint);
    }

    /**
     * rectWidth here is the per-column width set by getCheckColumn.
     */
    private void drawColumn(Canvas canvas, int rectWidth) {
        if (mColumnEntity == null) {
            return;
        }
        else if (columnCount <= 0) {
            return;
        }
        //画图表
        int w = rectWidth;
        Paint p = new Paint();
        p.setAntiAlias(true);
        Paint drawPaint = new Paint();
        drawPaint.setStrokeWidth(3);
        drawPaint.setAntiAlias(true);
        for (int i = 0; i < columnCount; i++) {
            p.setColor(TEXT_COLOR);
            p.setTextSize(Utils.dip2px(10));
            // 时间显示在x轴下方
            String year = "" + mColumnEntity.get(i).getYear();
            // Year and quarter are centred under each column in two rows below the bottom
            // gridline.
            canvas.drawText(year, DEFAULT_MARGIN_DISTANCE + leftTextWidth + w / 2 + w * i - p.measureText(year) / 2, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE + DEFAULT_AXIS_TITLE_SIZE, p);
            String qtr = "" + mColumnEntity.get(i).getQtr();
            canvas.drawText(qtr, DEFAULT_MARGIN_DISTANCE + leftTextWidth + w / 2 + w * i - p.measureText(qtr) / 2, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE + 2 * DEFAULT_AXIS_TITLE_SIZE + Utils.dip2px(2), p);

            // 画柱形图，选中的柱使用高亮颜色
            int left = DEFAULT_MARGIN_DISTANCE + leftTextWidth + w / 4 + w * i;
            // Same mapping as dataRate: a value equal to maxCount reaches y 0.
            int top = (int) ((maxCount - mColumnEntity.get(i)
                    .getByData()) * dataRate);
            // Each bar fills the middle half of its column, from a quarter to three quarters of w.
            int right = DEFAULT_MARGIN_DISTANCE + leftTextWidth + w * 3 / 4 + w * i;
            int bottom = 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE;
            if (i == columnIndex) {
                if (columnType == 2) {
                    p.setColor(COLUMN_PERSON_CLICKED);
                } else {
                    p.setColor(COLUMN_CLICKED);
                }

            } else {
                if (columnType == 2) {
                    p.setColor(COLUMN_PERSON_NORMAL);
                } else {
                    p.setColor(COLUMN_NORMAL);
                }
            }
            canvas.drawRect(left, top, right, bottom, p);
            // Bars always end at the bottom gridline, the y of minDisplayData.
            canvas.drawLine(left, bottom, right, bottom, p);

            // 画折线
            drawPaint.setStyle(Paint.Style.STROKE);
            int x = DEFAULT_MARGIN_DISTANCE + leftTextWidth + w / 2 + w * i;
            // Line points use the right axis: a rate equal to maxDisplayRate sits at y 0.
            int y = (int) ((maxDisplayRate - mColumnEntity
                    .get(i).getByRate()) * rateRate);

            if (columnType == 2) {
                drawPaint.setColor(COLUMN_PERSON_LINE);
            } else {
                drawPaint.setColor(Color.RED);
            }
            drawPaint.setStyle(Paint.Style.FILL);
            // A coloured disc of radius 10 with a white disc of radius 6 on top makes a ring;
            // radii are raw pixels, not dp.
            canvas.drawCircle(x, y, 10, drawPaint);
            drawPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, 6, drawPaint);

            // 连线
            if (i != 0) {
                // Each segment runs from the previous centre to this one; it is drawn after this
                // point's ring, so it stops 5 pixels short to stay inside the white centre.
                int _left = DEFAULT_MARGIN_DISTANCE + leftTextWidth + w / 2 + w * (i - 1);
                int _top = (int) ((maxDisplayRate - mColumnEntity
                        .get(i - 1).getByRate()) * rateRate);
                int _right = DEFAULT_MARGIN_DISTANCE + leftTextWidth + w / 2 + w * i - 5;
                int _bottom = (int) ((maxDisplayRate - mColumnEntity
                        .get(i).getByRate()) * rateRate);
                if (columnType == 2) {
                    drawPaint.setColor(COLUMN_PERSON_LINE);
                } else {
                    drawPaint.setColor(Color.RED);
                }
                canvas.drawLine(_left, _top, _right, _bottom, drawPaint);
                drawPaint.setColor(Color.WHITE);
                // Repaints the previous point's white centre, which the new segment started from.
                canvas.drawCircle(_left, _top, 6, drawPaint);
            }
        }
    }

    private void drawText(Canvas canvas, int mWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(TEXT_COLOR);
        paint.setTextSize(Utils.dip2px(10));

        // 右侧坐标值
        canvas.drawText("" + maxDisplayRate + "%", mWidth - rightTextWidth, DEFAULT_AXIS_TITLE_SIZE, paint);
        // Right labels sit left-aligned in the right gutter, stepping down one everyRateColumn per
        // gridline; only the top one is placed at the text size instead of half a line below a
        // gridline.
        canvas.drawText("" + (maxDisplayRate - everyRateColumn) + "%", mWidth - rightTextWidth, DEFAULT_LANDSCAPE_ICON_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
        canvas.drawText("" + (maxDisplayRate - 2 * everyRateColumn) + "%", mWidth - rightTextWidth, 2 * DEFAULT_LANDSCAPE_ICON_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
        canvas.drawText("" + (maxDisplayRate - 3 * everyRateColumn) + "%", mWidth - rightTextWidth, 3 * DEFAULT_LANDSCAPE_ICON_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
        canvas.drawText("" + (maxDisplayRate - 4 * everyRateColumn) + "%", mWidth - rightTextWidth, 4 * DEFAULT_LANDSCAPE_ICON_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2, paint);
        canvas.drawText("" + (maxDisplayRate - 5 * everyRateColumn) + "%", mWidth - rightTextWidth, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2, paint);

        // 左侧坐标值
        String top = "" + maxDisplayData;
        Rect drawRect = drawRect(-DEFAULT_MARGIN_DISTANCE, 4, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_AXIS_TITLE_SIZE / 2 + 4, canvas);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Rect top and bottom minus font top and bottom, halved, centres the text vertically on
        // the rect; for the zero-height rects below that is the gridline's y.
        int baseline = (drawRect.bottom + drawRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // targetX right-aligns each left label so it ends at leftTextWidth.
        canvas.drawText(top, targetX(top, paint), baseline, paint);
        String second = "" + (maxDisplayData - everyDataColumn);
        Rect drawRect2 = drawRect(0, DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE, DEFAULT_LANDSCAPE_ICON_DISTANCE, canvas);
        baseline = (drawRect2.bottom + drawRect2.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(second, targetX(second, paint), baseline, paint);
        String third = "" + (maxDisplayData - 2 * everyDataColumn);
        Rect drawRect3 = drawRect(0, 2 * DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE, 2 * DEFAULT_LANDSCAPE_ICON_DISTANCE, canvas);
        baseline = (drawRect3.bottom + drawRect3.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(third, targetX(third, paint), baseline, paint);
        String forth = "" + (maxDisplayData - 3 * everyDataColumn);
        Rect drawRect4 = drawRect(0, 3 * DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE, 3 * DEFAULT_LANDSCAPE_ICON_DISTANCE, canvas);
        baseline = (drawRect4.bottom + drawRect4.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(forth, targetX(forth, paint), baseline, paint);
        String fifth = "" + (maxDisplayData - 4 * everyDataColumn);
        Rect drawRect5 = drawRect(0, 4 * DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE, 4 * DEFAULT_LANDSCAPE_ICON_DISTANCE, canvas);
        baseline = (drawRect5.bottom + drawRect5.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(fifth, targetX(fifth, paint), baseline, paint);
        String sixth = "" + (maxDisplayData - 5 * everyDataColumn);
        Rect drawRect6 = drawRect(0, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE, leftTextWidth - DEFAULT_MARGIN_DISTANCE, 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE, canvas);
        baseline = (drawRect6.bottom + drawRect6.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(sixth, targetX(sixth, paint), baseline, paint);
    }

    private void drawDetails(Canvas canvas) {
        // 详情背景矩形
        Paint detailPaint = new Paint();
        detailPaint.setAntiAlias(true);
        // The box is centred on the selected column, using the per-column columnWidth.
        int detailRectLeft = leftTextWidth + DEFAULT_MARGIN_DISTANCE + columnWidth / 2 + columnWidth * columnIndex - detailRectWidth / 2;
        int detailRectTop = (int) ((maxCount - mColumnEntity
                .get(columnIndex).getByData()) * dataRate);
        detailRectTop = detailRectTop - DEFAULT_MARGIN_DISTANCE;
        // The box sits one margin above the bar top, but never closer than one margin to the
        // view's top.
        detailRectTop = detailRectTop < DEFAULT_MARGIN_DISTANCE ? DEFAULT_MARGIN_DISTANCE : detailRectTop;
        int detailRectRight = leftTextWidth + DEFAULT_MARGIN_DISTANCE + columnWidth / 2 + columnWidth * columnIndex + detailRectWidth / 2;
        int detailRectBottom = detailRectTop + Utils.dip2px(32);
        // A box that would cross the bottom gridline is moved up so it ends exactly on it, keeping
        // its 32dp height.
        if (detailRectBottom >= 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE) {
            detailRectBottom = 5 * DEFAULT_LANDSCAPE_ICON_DISTANCE;
            detailRectTop = detailRectBottom - Utils.dip2px(32);
        }
        detailPaint.setColor(DETAIL_BACKGROUND);
        canvas.drawRect(detailRectLeft, detailRectTop, detailRectRight,
                detailRectBottom, detailPaint);

        // 在背景矩形上画圈添加对比
        Paint cycleViewPaint = new Paint();
        cycleViewPaint.setAntiAlias(true);
        if (columnType == 2) {
            cycleViewPaint.setColor(COLUMN_PERSON_LINE);
        } else {
            cycleViewPaint.setColor(Color.RED);
        }
        cycleViewPaint.setStrokeWidth(Utils.dip2px(1));
        int cy = (int) ((maxDisplayRate - mColumnEntity
                .get(columnIndex).getByRate()) * rateRate);
        int cx = leftTextWidth + DEFAULT_MARGIN_DISTANCE + columnWidth / 2 + columnWidth * columnIndex;
        // A filled circle at the selected point covers its white centre, so the selected point
        // shows as solid.
        canvas.drawCircle(cx, cy, 10, cycleViewPaint);

        // 详情矩形上画刻度
        detailPaint.setColor(Color.WHITE);
        detailPaint.setTextSize(Utils.dip2px(10));
        if (columnType == 2) {
            // The first row shows the bar value, with the 户 suffix for type 2; the second row
            // shows the rate with %.
            canvas.drawText(CowboyMathUtil.personNumToDisplay(mColumnEntity.get(columnIndex).getByData(), 2) + "户", detailRectLeft + Utils.dip2px(4), detailRectTop + Utils.dip2px(2) + DEFAULT_AXIS_TITLE_SIZE, detailPaint);
        } else {
            canvas.drawText(CowboyMathUtil.numToDisplay(mColumnEntity.get(columnIndex).getByData(), 2), detailRectLeft + Utils.dip2px(4), detailRectTop + Utils.dip2px(2) + DEFAULT_AXIS_TITLE_SIZE, detailPaint);
        }
        canvas.drawText(CowboyMathUtil.num2formate2(mColumnEntity.get(columnIndex).getByRate(), 2) + "%", detailRectLeft + Utils.dip2px(4), detailRectTop + DEFAULT_MARGIN_DISTANCE + 2 * DEFAULT_AXIS_TITLE_SIZE, detailPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Only the x position is kept; the column is chosen from it on the next draw.
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
            default:
                // Other actions are consumed without a redraw; returning true for down keeps the
                // rest of the gesture coming to this view.
                return true;
        }
        // postInvalidate schedules onDraw, where getCheckColumn clamps this x into the plot.
        postInvalidate();
        return true;
    }


    /**
     * 计算文字开始的x坐标
     */
    public int targetX(String text, Paint textPaint) {
        // Returns leftTextWidth minus the text width so the text ends at the gutter's right side;
        // null gives 0.
        if (text != null) {
            textPaint.measureText(text);
            return (int) ((leftTextWidth - textPaint.measureText(text)));
        }
        return 0;
    }

    /**
     * 获取字符串所占的像素点
     *
     * @param text      要测量的字符串
     */
    private int textMeasure(String text, Paint textPaint) {
        // Empty or null text measures 0; the width is truncated to whole pixels.
        if (TextUtils.isEmpty(text))
            return 0;
        return (int) textPaint.measureText(text);
    }


    /**
     * 画矩形框。
     */
    private Rect drawRect(int leftx, int lefty, int rightx, int righty,
                          Canvas canvas) {
        // The rect is drawn with a transparent colour, so nothing shows; it is returned for the
        // label baseline maths in drawText.
        Paint paint = new Paint();
        Rect r = new Rect(leftx, lefty, rightx, righty);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(r, paint);
        return r;
    }
}
