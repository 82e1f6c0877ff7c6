/*
 * Draws a bar chart of HistogramEntity values across the view's width, one equal slot per entity,
 * with each bar placed against a shared zero line and a title under its slot. setHistogramEntities
 * scans the values for their extremes and widens the range to include zero. It then derives rate,
 * the pixels per unit that map the whole range onto a 100dp band starting 44dp from the top.
 * onDraw splits the width by the entity count and draws the zero line, then the columns, labelling
 * each with its value and coloring it by sign.
 */
package cn.ralrator.live.customview.stockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistogramView extends View {
    /**
     * Space above the 100dp chart band; every y in the chart adds it.
     */
    private final int DEFAULT_HISTOGRAM_TOP_DISTANCE = Utils.dip2px(44);

    private int columnCount = 5;// 柱子的个数
    private int columnWidth;// 柱子的宽度
    private double maxData;// 金额最大值
    private double dataCount;// 金额范围
    private double rate;// 柱形和金额的比率
    private double  minData;
    private String unit;

    private List<HistogramEntity> histogramEntities = new ArrayList<HistogramEntity>();

    /**
     * Packed ARGB ints for the zero line, the text, and positive and negative bars.
     */
    private static final int LINE_COLOR = -2434342;
    private static final int TEXT_COLOR = -14540254;
    private static final int COLUMN_RED = -764073;
    private static final int COLUMN_GREEN = -10960023;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }




    /**
     * Appends the yuan sign to the unit chosen in setHistogramEntities.
     */
    public String getUnit() {
        return unit + "元";
    }

    /**
     * Null or empty input is ignored and keeps the previous data.
     */
    public void setHistogramEntities(List<HistogramEntity> histogramEntities) {
        if (histogramEntities == null || histogramEntities.isEmpty()){
            return;
        }

        this.histogramEntities = histogramEntities;
        columnCount = histogramEntities.size();

        // 初始化maxData
        maxData = histogramEntities.get(0).getValue();
        minData = histogramEntities.get(0).getValue();
        for (int i = 0; i < columnCount; i++) {
            maxData = maxData > histogramEntities.get(i).getValue() ? maxData : histogramEntities.get(i).getValue();
            minData = minData > histogramEntities.get(i).getValue() ? histogramEntities.get(i).getValue() : minData;
        }

        // The unit follows whichever extreme has the larger magnitude, so mixed-sign data are
        // scaled by the bigger side.
        if (maxData > Math.abs(minData)){
            unit = CowboyMathUtil.getUint(maxData);
        } else {
            unit = CowboyMathUtil.getUint(Math.abs(minData));
        }

        // Clamping makes the range always span zero: values 30 and −10 keep min −10 and max 30, a
        // range of 40, while values 10 to 30 become 0 to 30.
        if (minData >= 0){
            minData = 0;
        }
        if (maxData <= 0){
            maxData = 0;
        }

        dataCount = maxData - minData;

        // The full range fills 100dp. In the 30/−10 example, 40 units map to 100dp, so the zero
        // line sits 25dp above the band's bottom.
        rate = Utils.dip2px(100) / dataCount;

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        // Until data arrives, columnCount stays 5, so the width is divided into five slots.
        columnWidth = width / columnCount;

        // 绘制线
        drawLines(canvas, width);
        // 绘制柱子
        drawColumn(canvas, columnWidth);
    }

    // 绘制线
    private void drawLines(Canvas canvas, int width) {

        Paint paint = new Paint();
        // 线的颜色
        paint.setColor(LINE_COLOR);
        // 线的宽度
        paint.setStrokeWidth(1);
        // 绘制0线
        canvas.drawLine(0, Utils.dip2px(100)-(int) ((0 - minData ) * rate) + DEFAULT_HISTOGRAM_TOP_DISTANCE,
                width, Utils.dip2px(100)-(int) ((0 - minData ) * rate ) + DEFAULT_HISTOGRAM_TOP_DISTANCE, paint);
    }

    // 绘制柱子
    private void drawColumn(Canvas canvas, int width) {
        if (histogramEntities != null && histogramEntities.size() > 0) {

            if (columnCount <= 0) {
                // 如果没有数据，就直接返回
                return;
            }

            Paint paint = new Paint();
            Paint paint1 = new Paint();
            paint1.setStrokeWidth(3);

            for (int i = 0; i < columnCount; i++) {
                // 首先绘制底下的文字
                paint.setColor(TEXT_COLOR);
                paint.setTextSize(Utils.dip2px(12));
                paint.setAntiAlias(true);
                String title = histogramEntities.get(i).getTitle();
                // 文字的宽度
                float textA = paint.measureText(title);
                // The title is centred in slot i, with its baseline 16dp below the band's bottom.
                canvas.drawText(title, width / 2 + i * width - textA / 2, Utils.dip2px(116)+DEFAULT_HISTOGRAM_TOP_DISTANCE,
                        paint);

                // 绘制顶部的文字
                double value = histogramEntities.get(i).getValue();

                // The bar covers the middle half of the slot. top is the value's y and bottom is
                // the zero line's y, both computed with the same formula that drawLines uses.
                int left = i * width + width / 4;
                int top = Utils.dip2px(100)-(int) ((value - minData ) * rate) + DEFAULT_HISTOGRAM_TOP_DISTANCE;
                int right = i * width + width * 3 / 4;
                int bottom = Utils.dip2px(100)-(int) ((0 - minData ) * rate) + DEFAULT_HISTOGRAM_TOP_DISTANCE;
                if (value > 0) {
                    // 画笔的颜色
                    paint.setColor(COLUMN_RED);

                } else if (value == 0) {
                    paint.setColor(TEXT_COLOR);

                } else {
                    paint.setColor(COLUMN_GREEN);

                }
                String topTitle = CowboyMathUtil.numToDisplay(value,2);
                float topTextA = paint.measureText(topTitle);

                // 值不大于0时文字画在0线上方
                if (top >= bottom){
                    canvas.drawText(topTitle,i * width + width / 2 - topTextA / 2,
                            bottom - Utils.dip2px(4), paint);
                } else {
                    canvas.drawText(topTitle,i * width + width / 2 - topTextA / 2,
                            top - Utils.dip2px(4), paint);
                }


                // The line along the zero edge is drawn in the bar's own color.
                canvas.drawRect(left, top, right , bottom, paint);
                canvas.drawLine(left, bottom, right , bottom, paint);
            }
        }
    }

    public void init() {

    }


}
