/*
 * Draws a bar chart of signed values against a zero line. setData stores the list, finds its
 * minimum and maximum with zero always included, and posts a redraw. onDraw then works out column
 * width and pixels per unit from the size saved in onSizeChanged, and draws the zero line with its
 * label, slanted date labels, and one bar per value. Each bar spans from the value's height to the
 * zero line and is coloured by its sign.
 */
package cn.ralrator.live.customview.stockactiveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.model.ValueModel;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

/**
 * fileName：ActiveTradeView
 * description：交易活跃度
 */
public class ActiveTradeView extends View {
    private Context context;

    private Paint mPaintLine;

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
    private static final int DEFAULT_LEFT_DISTANCE = Utils.dip2px(22);

    /**
     * 文字与基线的距离
     */
    private static final int DEFAULT_DIVIDER_WIDTH = Utils.dip2px(5);

    /**
     * 最大值
     */
    private float maxData;

    /**
     * 最小值
     */
    private float minData;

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

    private int mWidth;
    private int mHeight;
    /**
     * Series to draw; each entry's value is parsed as a float and its trade date gives the label
     * under its column.
     */
    private ArrayList<ValueModel> volumeList;

    public ActiveTradeView(Context context) {
        this(context, null);
    }

    public ActiveTradeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveTradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化变量、画笔
     */
    private void init() {
        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setStrokeWidth(DEFAULT_LINE_WIDTH);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setTextSize(DEFAULT_TEXT_SIZE);
        mPaintText.setColor(ContextCompat.getColor(context, R.color.color1666666));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Reserves two text heights plus a divider at the bottom for the date labels; minData maps
        // to this y.
        baseHeight = mHeight - DEFAULT_DIVIDER_WIDTH - DEFAULT_TEXT_SIZE * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart draws only after setData has run with a non-empty list. An all-zero range
        // gives a rate of 0, so everything sits on the zero line.
        if (volumeList != null && !volumeList.isEmpty()) {
            rate = maxData == minData ? 0 : baseHeight / (maxData - minData);
            // Integer division, so any leftover pixels stay unused at the right edge.
            baseWidth = (mWidth - DEFAULT_LEFT_DISTANCE) / volumeList.size();
            drawBaseline(canvas);
            drawBottomText(canvas);
            drawRect(canvas);
        }
    }

    /**
     * 画基线
     */
    private void drawBaseline(Canvas canvas) {
        mPaintLine.setColor(Color.parseColor("#dadada"));
        float startX = DEFAULT_LEFT_DISTANCE;
        // Zero sits -minData units above the floor: values -5..15 with baseHeight 200 give rate 10
        // and a zero line at 200 - 50 = 150; with no negatives it sits at baseHeight.
        float startY = baseHeight - (0 - minData) * rate;
        float stopX = mWidth;
        float stopY = startY;

        canvas.drawLine(startX, startY, stopX, stopY, mPaintLine);
        // The "0" label starts at the left edge, and its baseline is half a text height below the
        // line.
        canvas.drawText("0", 0, startY + DEFAULT_TEXT_SIZE / 2, mPaintText);
    }

    /**
     * 画底部文字
     */
    private void drawBottomText(Canvas canvas) {
        float startX = DEFAULT_LEFT_DISTANCE + baseWidth / 2;
        // Labels slant from a divider below two text heights above the bottom down to the bottom
        // edge.
        float startY = mHeight - DEFAULT_TEXT_SIZE * 2 + DEFAULT_DIVIDER_WIDTH;
        for (int i = 0; i < volumeList.size(); i++) {
            String text = DateUtil.dfDate(volumeList.get(i).getTradeDate());
            text = text.substring(3);
            float wordWidth = mPaintText.measureText(text);
            Path p = new Path();
            p.moveTo(startX - wordWidth / 2, startY);
            p.lineTo(startX - wordWidth / 2 + wordWidth, mHeight);
            canvas.drawTextOnPath(text, p, 0, 0, mPaintText);
            startX += baseWidth;
        }
    }

    /**
     * 画矩形
     */
    private void drawRect(Canvas canvas) {
        for (int i = 0; i < volumeList.size(); i++) {
            float temp = Float.parseFloat(volumeList.get(i).getValue());
            // In the -5..15 example, 15 maps to 200 - 200 = 0 and -5 to 200, while the zero line
            // is at 150.
            float top = baseHeight - (temp - minData) * rate;
            float bottom = baseHeight - (0 - minData) * rate;

            //正数为红色，负数为绿色，其余为灰色
            if (temp > 0) {
                mPaintLine.setColor(Color.parseColor("#eb5149"));
            } else if (temp < 0) {
                mPaintLine.setColor(Color.parseColor("#26be6a"));
            } else {
                mPaintLine.setColor(Color.parseColor("#999999"));
            }

            // Each bar fills the middle half of its column; with a 40px column it starts 10px in
            // and is 20px wide.
            float left = DEFAULT_LEFT_DISTANCE + baseWidth / 4 + i * baseWidth;
            float right = left + baseWidth / 2;
            RectF rect = new RectF(left, top, right, bottom);    // 创建一个矩形
            canvas.drawRect(rect, mPaintLine);                    // 画出矩形

            // A 2px strip is drawn on the zero line for every value, so a zero value still shows a
            // grey mark.
            canvas.drawRect(left, bottom - 2, right, bottom, mPaintLine);
        }
    }

    /**
     * 设置并绘制图表
     *
     * @param volumeList 数据
     */
    public void setData(ArrayList<ValueModel> volumeList) {
        this.volumeList = volumeList;
        minData = 0;
        maxData = 0;

        // Both bounds start at 0, so the range always includes zero and the zero line stays inside
        // the chart.
        for (int i = 0; i < volumeList.size(); i++) {
            maxData = maxData > Float.parseFloat(volumeList.get(i).getValue()) ? maxData
                    : Float.parseFloat(volumeList.get(i).getValue());
            minData = minData > Float.parseFloat(volumeList.get(i).getValue()) ? Float.parseFloat(volumeList.get(i).getValue()) : minData;
        }

        // If all values are zero, a redraw is requested here for the flat chart.
        if (maxData == minData) {
            postInvalidate();
            return;
        }
        postInvalidate();
    }
}
