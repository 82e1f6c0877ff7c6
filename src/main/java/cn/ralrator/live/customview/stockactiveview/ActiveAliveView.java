/*
 * Draws a line chart in one of two modes chosen by baseLineNum, which comes from a styled
 * attribute. With 5, it plots the percentages passed to setData on a fixed grid from -10% to 10%.
 * With 6, it plots the turnOver and grossMargin series passed to setBaseData, on a grid whose top,
 * bottom and step setBaseData works out from the data. Each setter stores its list and scale and
 * then posts a redraw. onDraw combines that scale with the size saved in onSizeChanged to get
 * column width and pixels per unit, then draws the grid with percent labels, the bottom labels,
 * and the points and lines, in that order. onDraw picks the list by mode, so the setter called
 * must match the mode.
 */
package cn.ralrator.live.customview.stockactiveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.model.DataListModel;
import cn.ralrator.live.model.ValueModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * fileName：ActiveAliveView
 * description：历史涨跌幅 || 基本走势
 */
public class ActiveAliveView extends View {
    private Context context;

    /**
     * 基点线条个数
     */
    private int baseLineNum = 5;

    /**
     * Stroke paint shared by grid lines, points and connecting lines; each draw step sets its own
     * colour and width first, because the step before it leaves them changed.
     */
    private Paint mPaintLine;

    /**
     * Text paint for all labels; drawBottomText changes its colour per mode and does not restore
     * it, so grid labels drawn first in the next frame keep that colour.
     */
    private Paint mPaintText;

    /**
     * 线宽
     */
    private static final int DEFAULT_LINE_WIDTH = 1;

    /**
     * 文字大小
     */
    private static final int DEFAULT_TEXT_SIZE = Utils.dip2px(10);

    /**
     * 左侧预留宽度
     */
    private static final int DEFAULT_LEFT_DISTANCE = Utils.dip2px(30);

    /**
     * 文字与基线的距离
     */
    private static final int DEFAULT_DIVIDER_WIDTH = Utils.dip2px(5);

    /**
     * 最大值
     */
    private float maxData = 0;

    /**
     * 最小值
     */
    private float minData = 0;

    /**
     * 每个点的平均宽度
     */
    private int baseWidth;

    /**
     * 最大高度（用于画基准线 -- - - - ）
     */
    private int baseHeight;

    /**
     * 每个点的平均高度
     */
    private float rate;

    /**
     * 每个点的平均高度（基本走势）
     */
    private double rateRate;

    private int mWidth;
    private int mHeight;
    /**
     * Value step between neighbouring grid lines in mode 5; with the fixed range -10..10 and five
     * lines it is 20 / 4 = 5.
     */
    private float avgData;
    /**
     * Mode-5 series; each entry's value is parsed as a float on every draw, and its trade date
     * gives the bottom label.
     */
    private ArrayList<ValueModel> pxChgPctList;
    /**
     * Bottom grid value in mode 6, always five steps of everyRateColumn below maxDisplayRate, as
     * both branches of setBaseData set it.
     */
    private int minDisplayRate;
    private int maxDisplayRate;
    /**
     * Step between mode-6 grid lines, already multiplied by the power of ten found in setBaseData.
     */
    private int everyRateColumn;
    /**
     * Mode-6 data; each entry gives a year and a report label plus optional turnOver and
     * grossMargin strings, and empty ones are skipped when drawing.
     */
    private ArrayList<DataListModel> dataList;
    private boolean isVisible;

    public ActiveAliveView(Context context) {
        this(context, null);
    }

    public ActiveAliveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveAliveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // getIndexCount only covers attributes actually set in XML or a style, so attributes that
        // are not set keep the field defaults of 5 and false; cases 0 and 1 are positions in the
        // aliveview styleable array.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.aliveview, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    baseLineNum = typedArray.getInt(index, 5);
                    break;
                case 1:
                    isVisible = typedArray.getBoolean(index, false);
                    break;
            }
        }
        typedArray.recycle();
        init();
    }

    /**
     * 初始化变量、画笔
     */
    private void init() {
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setStrokeWidth(DEFAULT_LINE_WIDTH);
        mPaintLine.setColor(Color.parseColor("#dadada"));

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setTextSize(DEFAULT_TEXT_SIZE);
        mPaintText.setColor(ContextCompat.getColor(context, R.color.color1222222));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Reserves three text heights plus one divider at the bottom for the labels; with a 20px
        // text size and a 10px divider, a 400px-tall view gets 400 - 60 - 10 = 330.
        baseHeight = mHeight - DEFAULT_TEXT_SIZE * 3 - DEFAULT_DIVIDER_WIDTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mode, not which list is set, decides which list sizes the columns.
        if (pxChgPctList != null || dataList != null) {
            int size = baseLineNum == 6 ? dataList.size() : pxChgPctList.size();
            if (size == 0) {
                return;
            }
            // Integer division: with width 330, a 60px left margin and 9 points, each column is
            // 270 / 9 = 30px, and any remainder stays unused at the right edge.
            baseWidth = (mWidth - DEFAULT_LEFT_DISTANCE) / size;

            avgData = (maxData - minData) / (baseLineNum - 1);
            // Pixels per unit in mode 5; with the fixed range of 20 and baseHeight 330 this gives
            // 16.5.
            rate = baseHeight / (maxData - minData);
            if (null != dataList) {
                // In mode 6 the grid spans five steps, so with a step of 10 the span is 50 units,
                // and a baseHeight of 330 gives 6.6px per unit measured up from minDisplayRate.
                double v1 = everyRateColumn * 5;
                double v2 = baseHeight / v1;
                rateRate = v2;
            }

            drawBaseline(canvas);
            drawBottomText(canvas);
            drawLine(canvas);
        }
    }

    /**
     * 画基线
     */
    private void drawBaseline(Canvas canvas) {
        mPaintLine.setStrokeWidth(DEFAULT_LINE_WIDTH);
        mPaintLine.setColor(Color.parseColor("#dadada"));

        float startX = DEFAULT_LEFT_DISTANCE;
        float startY = 0;
        float stopX;
        float stopY;
        int temp = 0;

        for (int i = 0; i < baseLineNum; i++) {

            // 画横线 （ - - - - - ）
            if (baseLineNum == 5) {
                // Cast to int so labels are whole numbers; with max 10 and step 5 the lines read
                // 10, 5, 0, -5, -10 from top to bottom.
                temp = (int) (maxData - i * avgData);
                // maxData maps to half a text height below the top and minData to half a text
                // height below baseHeight, so the top and bottom labels stay inside the view.
                startY = baseHeight - (temp - minData) * rate + DEFAULT_TEXT_SIZE / 2;
            } else if (baseLineNum == 6) {
                // Six lines run from maxDisplayRate down to minDisplayRate; with top 50 and step
                // 10 they read 50, 40, 30, 20, 10, 0.
                temp = maxDisplayRate - i * everyRateColumn;
                startY = (float) (baseHeight - (temp - minDisplayRate) * rateRate + DEFAULT_TEXT_SIZE / 2);
            }

            stopX = mWidth;
            stopY = startY;

            // In mode 6 the top grid line is painted white instead of the grid grey, while its
            // label is still drawn.
            if (baseLineNum == 6 && i==0){
                mPaintLine.setColor(Color.WHITE);
                canvas.drawLine(startX, startY, stopX, stopY, mPaintLine);
            }else {
                mPaintLine.setColor(Color.parseColor("#dadada"));
                canvas.drawLine(startX, startY, stopX, stopY, mPaintLine);
            }

            String text = temp + "%";
            float wordWidth = mPaintText.measureText(text);
            // Right-aligns each label so it ends one divider width left of the chart area, and
            // lowers its baseline by half a text height to centre it on the line.
            canvas.drawText(text,
                    DEFAULT_LEFT_DISTANCE - DEFAULT_DIVIDER_WIDTH - wordWidth,
                    startY + DEFAULT_TEXT_SIZE / 2, mPaintText);
        }
    }

    /**
     * 画底部文字
     */
    private void drawBottomText(Canvas canvas) {
        float startX;
        // Starts at the centre of the first column, so each label sits under its point.
        startX = DEFAULT_LEFT_DISTANCE + baseWidth / 2;
        if (baseLineNum == 5) {
            mPaintText.setColor(ContextCompat.getColor(context, R.color.color1666666));
            for (int i = 0; i < pxChgPctList.size(); i++) {
                String text = DateUtil.dfDate(pxChgPctList.get(i).getTradeDate());
                // Keeps the formatted date from its fourth character on.
                text = text.substring(3);
                float wordWidth = mPaintText.measureText(text);
                // The label is drawn along a slanted path that drops two text heights across the
                // label's width, ending at the view's bottom edge.
                Path p = new Path();
                p.moveTo(startX - wordWidth / 2, mHeight - DEFAULT_TEXT_SIZE * 2);
                p.lineTo(startX - wordWidth / 2 + wordWidth, mHeight);
                canvas.drawTextOnPath(text, p, 0, 0, mPaintText);
                startX += baseWidth;
            }
        } else if (baseLineNum == 6) {
            mPaintText.setColor(ContextCompat.getColor(context, R.color.color1222222));
            float startY = mHeight;
            for (int i = 0; i < dataList.size(); i++) {
                String text1 = dataList.get(i).getYear();
                String text2 = dataList.get(i).getReport();
                float wordWidth1 = mPaintText.measureText(text1);
                float wordWidth2 = mPaintText.measureText(text2);
                // Two rows per column: the year one text height plus a divider above the bottom,
                // and the report a divider above the bottom.
                canvas.drawText(text1, startX - wordWidth1 / 2, startY - DEFAULT_TEXT_SIZE - DEFAULT_DIVIDER_WIDTH, mPaintText);
                canvas.drawText(text2, startX - wordWidth2 / 2, startY - DEFAULT_DIVIDER_WIDTH, mPaintText);
                startX += baseWidth;
            }
        }
    }

    /**
     * 画点、线
     */
    private void drawLine(Canvas canvas) {
        if (baseLineNum == 5) {
            // 画点
            mPaintLine.setStrokeWidth(3);
            mPaintLine.setStyle(Paint.Style.FILL);
            mPaintLine.setColor(Color.parseColor("#8c81e3"));

            // Points share the column centres used by drawBottomText, so each point lines up with
            // its date.
            float startX = DEFAULT_LEFT_DISTANCE + baseWidth / 2;
            float startY;
            List<Float> px = new ArrayList<Float>();
            List<Float> py = new ArrayList<Float>();
            for (int i = 0; i < pxChgPctList.size(); i++) {
                float temp = Float.parseFloat(pxChgPctList.get(i).getValue());
                startY = baseHeight - (temp - minData) * rate + DEFAULT_TEXT_SIZE / 2;
                // Filled radius-10 dot; the loop below covers its centre with a white radius-6
                // dot, leaving a coloured ring.
                canvas.drawCircle(startX, startY, 10, mPaintLine);
                px.add(startX);
                py.add(startY);
                startX += baseWidth;
            }

            // 画线
            for (int i = 0; i < px.size(); i++) {
                // Each segment is drawn before the white centre of its start point, so the centre
                // stays clear; the last point gets only the centre.
                if (i != px.size() - 1) {
                    mPaintLine.setColor(Color.parseColor("#8c81e3"));
                    canvas.drawLine(px.get(i), py.get(i), px.get(i + 1), py.get(i + 1), mPaintLine);
                }
                mPaintLine.setColor(Color.WHITE);
                canvas.drawCircle(px.get(i), py.get(i), 6, mPaintLine);
            }
        } else if (baseLineNum == 6) {
            mPaintLine.setStrokeWidth(3);

            float startX = DEFAULT_LEFT_DISTANCE + baseWidth / 2;
            List<Float> pxz = new ArrayList<Float>();//周转天数x坐标
            List<Float> pyz = new ArrayList<Float>();//周转天数y坐标
            List<Float> pxm = new ArrayList<Float>();//毛利率x坐标
            List<Float> pym = new ArrayList<Float>();//毛利率y坐标
            // Both series map through rateRate and minDisplayRate, the same scale as the mode-6
            // grid lines.
            for (int i = 0; i < dataList.size(); i++) {
                String turnOver = dataList.get(i).getTurnOver();
                String grossMargin = dataList.get(i).getGrossMargin();

                // 周转天数画点
                mPaintLine.setColor(Color.parseColor("#ff0000"));
                // An empty value adds no point, but x still advances, so the series line joins the
                // nearest points on either side of the gap.
                if (!TextUtils.isEmpty(turnOver)){
                    float trunOverValue = Float.parseFloat(turnOver);
                    // This uses the basic-trend scale rateRate and offsets from the grid floor
                    // minDisplayRate, matching the grid lines.
                    float y1 = (float) (baseHeight - (trunOverValue - minDisplayRate) * rateRate + DEFAULT_TEXT_SIZE / 2);
                    canvas.drawCircle(startX, y1, 10, mPaintLine);
                    pxz.add(startX);
                    pyz.add(y1);

                }

                // 毛利率画点
                mPaintLine.setColor(Color.parseColor("#56cc8b"));
                if (!TextUtils.isEmpty(grossMargin)){
                    float grossMarginValue = Float.parseFloat(grossMargin);
                    float y2 = (float) (baseHeight - (grossMarginValue - minDisplayRate) * rateRate + DEFAULT_TEXT_SIZE / 2);

                    canvas.drawCircle(startX, y2, 10, mPaintLine);
                    pxm.add(startX);
                    pym.add(y2);
                }

                // Advances once per entry whether or not either value was present, keeping columns
                // aligned with the year and report labels.
                startX += baseWidth;
            }

            // 周转天数画线
            for (int i = 0; i < pxz.size(); i++) {
                if (i != pxz.size() - 1) {
                    mPaintLine.setColor(Color.parseColor("#ff0000"));
                    canvas.drawLine(pxz.get(i), pyz.get(i), pxz.get(i + 1), pyz.get(i + 1), mPaintLine);
                }
                mPaintLine.setColor(Color.WHITE);
                canvas.drawCircle(pxz.get(i), pyz.get(i), 6, mPaintLine);
            }

            // 毛利率画线
            for (int i = 0; i < pxm.size(); i++) {
                if (i != pxm.size() - 1) {
                    mPaintLine.setColor(Color.parseColor("#56cc8b"));
                    canvas.drawLine(pxm.get(i), pym.get(i), pxm.get(i + 1), pym.get(i + 1), mPaintLine);
                }
                mPaintLine.setColor(Color.WHITE);
                canvas.drawCircle(pxm.get(i), pym.get(i), 6, mPaintLine);
            }
        }
    }

    /**
     * 设置并绘制历史涨跌幅表格
     *
     * @param pxChgPctList 数据
     */
    public void setData(ArrayList<ValueModel> pxChgPctList) {
        this.pxChgPctList = pxChgPctList;
        // The range is fixed whatever the data holds, so values outside -10..10 plot beyond the
        // outer grid lines.
        maxData = 10;
        minData = -10;

        if (maxData == minData) {
            return;
        }

        // postInvalidate may be called from any thread; the actual drawing happens later in
        // onDraw.
        postInvalidate();
    }

    /**
     * 设置并绘制基本走势图表
     *
     * @param dataList 数据
     */
    public void setBaseData(ArrayList<DataListModel> dataList) {
        this.dataList = dataList;
        // Both bounds start at 0, so the range always takes in zero: values 12 and 35 give min 0
        // and max 35.
        minData = 0;
        maxData = 0;
        for (int i = 0; i < dataList.size(); i++) {
            String turnOver = dataList.get(i).getTurnOver();
            String grossMargin = dataList.get(i).getGrossMargin();
            if (!TextUtils.isEmpty(turnOver)) {
                maxData = maxData > Float.parseFloat(turnOver) ? maxData
                        : Float.parseFloat(turnOver);
                minData = minData > Float.parseFloat(turnOver) ? Float.parseFloat(turnOver) : minData;
            }
            if (!TextUtils.isEmpty(grossMargin)) {
                maxData = maxData > Float.parseFloat(grossMargin) ? maxData
                        : Float.parseFloat(grossMargin);
                minData = minData > Float.parseFloat(grossMargin) ? Float.parseFloat(grossMargin) : minData;
            }
        }

        if (maxData >=0) {

            // 获取最大值与最小值之差的量级
            int num = CowboyMathUtil.power(maxData - minData);

            // 获取最大值范围
            int maxInt = CowboyMathUtil.upInt(maxData / Math.pow(10, num));

            // 获取最小值范围
            int minInt = CowboyMathUtil.upInt(minData / Math.pow(10, num)) - 1;

            if (minData >= 0) {
                // With no negative data the grid floor is pinned at zero.
                minInt = 0;
            }

            // 获取相隔
            int range = maxInt - minInt;//相隔个数
            // Integer division gives a step of 1 unit for ranges 0-4, 2 for 5-9 and 3 or more for
            // larger ranges, which the next check raises to 5.
            everyRateColumn = range / 5 + 1;//每列百分比的数值

            if (everyRateColumn > 2) {
                everyRateColumn = 5;
            }

            // quarter becomes 1 only when the bounds differ and range is at most 2, marking a
            // narrow chart whose step may be halved.
            int quarter;//满足后将每列数值减半
            if (maxInt == minInt) {
                quarter = 0;
            } else {
                if (range <= 2) {
                    quarter = 1;
                } else {
                    quarter = 0;
                }
            }
            if (minInt >= 0) {
                // Zero floor: with maxInt 4, minInt 0 and num 1, the step is 1 unit, so the top is
                // 5 * 10 = 50 and the step becomes 10.
                maxDisplayRate = (everyRateColumn * 5) * (int) Math.pow(10, num);
                everyRateColumn = everyRateColumn * (int) Math.pow(10, num);
            } else {
                if (everyRateColumn == 5) {
                    // Java division truncates toward zero, so with step 5 a floor of -3 becomes (0
                    // - 1) * 5 = -5 and -7 becomes (-1 - 1) * 5 = -10.
                    minInt = (minInt / 5 - 1) * 5;
                } else if (Math.abs(minInt) % 2 == 1) {
                    // With a step of 1 or 2, an odd floor is lowered by one, so -3 becomes -4.
                    minInt = minInt - 1;
                }
                // The top is the floor plus five steps: floor -4, step 2 and num 1 give (-4 + 10)
                // * 10 = 60, with a scaled step of 20.
                maxDisplayRate = (minInt + everyRateColumn * 5) * (int) Math.pow(10, num);
                everyRateColumn = everyRateColumn * (int) Math.pow(10, num);
            }

            // Narrow charts get half the step: top 50 and step 10 become 25 and 5, so the bottom
            // stays at 25 - 25 = 0.
            if ((quarter == 1) && (num > 0)) {
                if (everyRateColumn >= 10) {
                    maxDisplayRate = (maxDisplayRate) / 2;
                    everyRateColumn = everyRateColumn / 2;
                }
            }

            // Five steps below the top gives the six grid lines drawBaseline draws in mode 6.
            minDisplayRate = (maxDisplayRate - everyRateColumn * 5);

        }else{
            maxDisplayRate = 0;
            // 获取最小值绝对值的量级
            int num = CowboyMathUtil.power(Math.abs(minData));

            // 获取最小值范围
            int minInt = CowboyMathUtil.upInt(minData / Math.pow(10, num)) - 1;

            // 获取相隔
            if (Math.abs(minInt)<5){
                everyRateColumn = 1;
            }else {
                everyRateColumn = 2;
            }
            int quarter;//满足后将每列数值减半
            if (Math.abs(minInt) > 2) {
                quarter = 0;
            } else {
                quarter = 1;
            }

            maxDisplayRate = 0;
            everyRateColumn = everyRateColumn * (int) Math.pow(10, num);
            if ((quarter == 1) && (num > 0)) {
                if (everyRateColumn > 10) {
                    maxDisplayRate = 0;
                    everyRateColumn = everyRateColumn / 2;
                }
            }

            minDisplayRate = (maxDisplayRate - everyRateColumn * 5);
        }

        postInvalidate();
    }
}
