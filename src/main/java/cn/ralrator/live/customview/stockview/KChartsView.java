/*
 * Draws a two-part candlestick chart from a list of KLineEntity records: an upper region with
 * price candles, three moving-average lines, price labels and month dividers, and a lower region
 * with volume bars. Callers pass data to setDateList or setAddDateList, which build the average
 * lines and call setCurrentData to find the price and volume extremes of the visible window.
 * onDraw then derives the layout from the view size and paints borders, grid, candles, labels,
 * crosshair details and the load-more tag, in that order. onTouchEvent scrolls by changing
 * mDataStartIndext, zooms by changing mShowDataNum, shows a crosshair after a one-second hold and
 * asks the hosting StockQuotaActivity for more records after an over-scroll. Index 0 is drawn at
 * the right end of the chart, and higher indexes run to the left.
 */
package cn.ralrator.live.customview.stockview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.activity.StockQuotaActivity;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * K线自定义图表
 */
public class KChartsView extends View {

    // 默认窗口最小显示数据数量
    private static final int MIN_CANDLE_NUM = 20;
    // 默认窗口最大显示数据数量
    private static final int MAX_CANDLE_NUM = 250;
    // 默认窗口显示数据数量
    private static final int DEFAULT_CANDLE_NUM = 80;

    // 默认上坐标轴刻度线数量
    private final int DEFAULT_UPER_LATITUDE_NUM = 3;
    // 默认距离顶部高度
    private final int DEFAULT_TOP_DISTANCE = Utils.dip2px(16);
    // 默认距离底部高度
    private final int DEFAULT_BOTTOM_DISTANCE = Utils.dip2px(4);
    // 默认距离左边距
    private final int DEFAULT_LEFT_DISTANCE = Utils.dip2px(40);
    // 竖屏情况下距离左边距
    private final int DEFAULT_LANDSCAPE_LEFT_DISTANCE = Utils.dip2px(8);
    // 默认距离右边距
    private final int DEFAULT_RIGHT_DISTANCE = Utils.dip2px(8);
    // 图表上半部分内外边框的间距
    private float UPER_SPACING = Utils.dip2px(4);
    // 默认坐标轴标注文本字体大小
    private static final int DEFAULT_AXIS_TITLE_SIZE = Utils.dip2px(10);
    // 上下两部分图表之间的间隔高度
    private static final int DEFAULT_AXIS_UPER_LOWER_SIZE = Utils.dip2px(16);
    // 默认加载更多文字大小
    private final int DEFAULT_ADD_MORE_TEXT_SIZE = Utils.dip2px(18);
    // 默认加载更多的图形长度
    private final int DEFAULT_ADD_MORE_LENGTH = DEFAULT_ADD_MORE_TEXT_SIZE * 6;

    // 图表下半部分顶边与窗口顶边的距离
    public static float LOWER_CHART_TOP;
    // 图表上半部分底边与窗口顶边的距离
    public static float UPER_CHART_BOTTOM;

    // 无触摸状态
    private static final int NONE = 0;
    // 普通滑动状态
    private static final int MOVE = 2;
    // 确认是否是滑动的最小距离
    private static final int MIN_MOVE_DISTANCE = 15;
    // 按下状态
    private static final int DOWN = 1;
    // 缩放状态
    private static final int ZOOM = 3;
    // 触摸模式
    // 1：点击模式； 2：滑动模式； 3：缩放模式;
    private static int TOUCH_MODE;
    // 按下的手指数量
    private int mode;

    // K线开始位置的数据
    private int mDataStartIndext;
    // K线显示数量
    private int mShowDataNum;
    // 开始滑动起始X坐标
    private float mInitStartX;
    // 滑动中角标图出现时的位置
    private float mStartX;
    /**
     * Set on touch and during moves, then overwritten in drawCandleDetails with the y of the
     * selected candle's close.
     */
    private float mStartY;
    /**
     * Finger y during a long-press drag; drawCandleDetails clamps it to the vertical range of the
     * price chart.
     */
    private float mLastMotionY;
    // 加载更多时累计的滑动距离
    private float moveDistance;

    // 上部分图表的总高度
    private float mUperChartHeight;
    // 上部分图表中刻度线之间的距离
    private float upperLatitudeSpacing;
    // 单个K线的宽度
    private float mCandleWidth;
    // 图片数据区域的最小值
    private double mMinPrice;
    // 图片数据区域的最大值
    private double mMaxPrice;

    // 新旧两个触点之间的距离
    private float newDistance;
    /**
     * Finger spacing at the last applied zoom step. It is reset only when a step is applied, so
     * small pinches add up until the change exceeds one candle width.
     */
    private float oldDistance;
    /**
     * Set through setActvity. It receives the load-more requests on ACTION_UP, so it must be set
     * before a drag can reach the load-more cap.
     */
    private StockQuotaActivity stockQuotaActivity;

    /**
     * Records in index order. setDateList stores the caller's list itself and setAddDateList
     * appends to it, so the caller's list changes as well.
     */
    private List<KLineEntity> mKLineData;
    // 均线数据
    private List<MALineEntity> MALineData;
    // 加载更多显示标签
    private boolean showAddMore;
    // 是否显示角标
    private boolean showDetails;
    // 是否横屏显示
    public boolean isLandscape;
    // 记录加载更多图形的个数
    private int moreKandleIndex;
    // 加载更多请求使用的日期
    private String date;
    // 数据条数
    private int dataSize;
    /**
     * Pixels per price unit in the upper chart. drawUpperRegion computes it and drawCandleDetails
     * reuses it for the crosshair's price line, so it holds the value from the last draw.
     */
    double rate;
    // 更多数据异步加载的显示标志
    private boolean showLoading;
    /**
     * True when the last list given to setDateList or setAddDateList held at least 250 records.
     * Only then does over-scrolling grow the load-more tag. An empty result from setAddDateList
     * clears it.
     */
    private boolean isLoadMore;
    /**
     * Horizontal step between the three average-line titles at the top of the chart.
     */
    float MATitleWidth = Utils.dip2px(100);
    // 是否处于长按状态
    private boolean mIsLongPressed = false;
    /**
     * Cast to StockQuotaActivity by drawCandleDetails and by ACTION_UP, so it must be set through
     * setmContext to that activity before touch handling is on.
     */
    private Context mContext;

    /**
     * Created without a Looper argument, so it posts to the thread that built the view. It runs
     * mLongPressed after the delay posted in ACTION_DOWN.
     */
    final Handler handler = new Handler();
    /**
     * Runs one second after a single finger goes down, unless a move of MIN_MOVE_DISTANCE or more,
     * a second finger, ACTION_UP or ACTION_CANCEL removes it first. Once it runs, later moves drag
     * the crosshair instead of scrolling.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mIsLongPressed = true;
            showDetails = true;
            postInvalidate();
        }
    };
    // 成交量最大值
    private double lowMaxDp;
    /**
     * Y of the volume chart's bottom edge. Every volume bar grows upward from here.
     */
    private float lowerBottom;
    /**
     * Pixels per volume unit: bar height = turnVolume × lowerRate, so the window's largest volume
     * fills the lower chart. Example: a 100-pixel chart and a largest volume of 5000 give 0.02, so
     * a volume of 2500 draws 50 pixels tall.
     */
    private double lowerRate;

    /**
     * Every constructor runs init, so the window size, start index and empty list are ready before
     * any data arrives.
     */
    public KChartsView(Context context) {
        super(context);
        init();
    }

    public KChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * Changing the flag does not redraw the view; the new margins apply at the next onDraw.
     */
    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }


    /**
     * Resets the window to 80 slots starting at index 0 and installs an empty list. dataSize stays
     * 0 and MALineData stays null until data is set, so onDraw paints only the empty frame.
     */
    public void init() {//初始化
        mShowDataNum = DEFAULT_CANDLE_NUM;
        mDataStartIndext = 0;
        showDetails = false;
        mMinPrice = -1;
        mMaxPrice = -1;
        lowerRate = 0;
        lowerBottom = 0;
        mKLineData = new ArrayList<KLineEntity>();
    }

    /**
     * Recomputes the whole layout on each draw, so size changes and isLandscape changes need no
     * extra call. It also writes mUperChartHeight, upperLatitudeSpacing, the static chart edges,
     * lowerBottom and lowerRate, which the draw helpers read.
     */
    @Override
    protected void onDraw(Canvas canvas) {//画图
        super.onDraw(canvas);
        //初始化边框参数、坐标轴参数
        int canvasWidth, canvasHeight;
        // With isLandscape set, the wide DEFAULT_LEFT_DISTANCE margin holds the price labels.
        // Otherwise only the narrow DEFAULT_LANDSCAPE_LEFT_DISTANCE margin is kept, and drawTitles
        // writes inside the chart.
        if (isLandscape) {
            canvasWidth = getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE;
            canvasHeight = getHeight() - DEFAULT_TOP_DISTANCE - DEFAULT_BOTTOM_DISTANCE;
        } else {
            canvasWidth = getWidth() - DEFAULT_LANDSCAPE_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE;
            canvasHeight = getHeight() - DEFAULT_TOP_DISTANCE - DEFAULT_BOTTOM_DISTANCE;
        }
        // The quarter is taken with integer division before it becomes a float. Example:
        // canvasHeight 416 and a 16-pixel gap give (416 - 16) / 4 = 100 for volume, 300 for price
        // and 75 between price grid lines; a height of 419 also gives 100.
        float LowerChartHeight = (canvasHeight - DEFAULT_AXIS_UPER_LOWER_SIZE) / 4;
        //获取上部分图表高度
        mUperChartHeight = canvasHeight - LowerChartHeight - DEFAULT_AXIS_UPER_LOWER_SIZE;
        //获取上部分图表内部刻度线间距
        upperLatitudeSpacing = mUperChartHeight / 4;
        //获取增加下半部分图表高度后整体图表位置调整参数
        LOWER_CHART_TOP = DEFAULT_TOP_DISTANCE + canvasHeight - LowerChartHeight;
        // The two edges are static fields read by every draw helper and shared by all instances,
        // so they must be set before any drawing below.
        UPER_CHART_BOTTOM = DEFAULT_TOP_DISTANCE + mUperChartHeight;
        //获取下半部分图表的bottom
        lowerBottom = getHeight() - DEFAULT_BOTTOM_DISTANCE;
        // Updated only when the window has a positive largest volume; otherwise lowerRate keeps
        // its previous value.
        if (lowMaxDp > 0) lowerRate = (float)(LowerChartHeight / lowMaxDp);
        //画上下边框及刻度线
        drawBorders(canvas, canvasHeight, canvasWidth);
        // Grid lines go in before the candles, so candles and volume bars paint over them.
        drawLatitudes(canvas, canvasWidth, upperLatitudeSpacing);
        // 初始化K线画笔并画线
        if (mKLineData != null && dataSize > 0) {
            // Must run before drawCandleDetails and drawAddMore, because it sets mCandleWidth,
            // rate and dataSize, which they read. It also runs before drawTitles, so the white
            // label blocks cover any candle ends that reach into the margin.
            drawUpperRegion(canvas);
            //初始化坐标轴标注文本
            drawTitles(canvas);
            //初始化手指按压出现的k线详细信息
            drawCandleDetails(canvas);
            //初始化加载更多标识
            drawAddMore(canvas);
        }
    }

    /**
     * Frames the price chart with a double top edge and a double bottom edge, UPER_SPACING apart,
     * and frames the volume chart with single edges. The side edges break across the gap between
     * the two charts. The two branches differ only in the left margin.
     */
    private void drawBorders(Canvas canvas, int canvasHeight, int canvasWidth) {
        Paint mPaint = new Paint();
        mPaint.setColor(0xFFDADADA);
        mPaint.setStrokeWidth(2);
        if (isLandscape) {
            //上半部分图表边框，分别画上，中，下三边
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, canvasWidth + DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, mPaint);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE, canvasWidth + DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE, mPaint);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, canvasWidth + DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM, canvasWidth + DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM, mPaint);
            //下半部分图表边框，上边和下边
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_TOP, canvasWidth + DEFAULT_LEFT_DISTANCE, LOWER_CHART_TOP, mPaint);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, canvasHeight + DEFAULT_TOP_DISTANCE, canvasWidth + DEFAULT_LEFT_DISTANCE, canvasHeight + DEFAULT_TOP_DISTANCE, mPaint);
            //左侧边，上部和下部落差，相差一个DEFAULT_AXIS_UPER_LOWER_SIZE的高度，右侧边同理
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_TOP, DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + canvasHeight, mPaint);
            canvas.drawLine(canvasWidth + DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, canvasWidth + DEFAULT_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(canvasWidth + DEFAULT_LEFT_DISTANCE, LOWER_CHART_TOP, canvasWidth + DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + canvasHeight, mPaint);
        } else {
            //上半部分图表边框，分别画上，中，下三边
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, mPaint);
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE, mPaint);
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM, mPaint);
            //下半部分图表边框，上边和下边
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, LOWER_CHART_TOP, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, LOWER_CHART_TOP, mPaint);
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, canvasHeight + DEFAULT_TOP_DISTANCE, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, canvasHeight + DEFAULT_TOP_DISTANCE, mPaint);
            //左侧边，上部和下部落差，相差一个DEFAULT_AXIS_UPER_LOWER_SIZE的高度，右侧边同理
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, LOWER_CHART_TOP, DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + canvasHeight, mPaint);
            canvas.drawLine(canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE - UPER_SPACING, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, LOWER_CHART_TOP, canvasWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + canvasHeight, mPaint);
        }
    }

    private void drawLatitudes(Canvas canvas, int upperWidth, float upperLatitudeSpacing) {
        Paint mPaint = new Paint();
        for (int i = 1; i <= DEFAULT_UPER_LATITUDE_NUM; i++) {//纬线数量为3；上中下
            mPaint.setStrokeWidth(1);
            mPaint.setColor(0xFFDADADA);
            if (isLandscape) {
                canvas.drawLine(DEFAULT_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + 2 + i * upperLatitudeSpacing, DEFAULT_LEFT_DISTANCE + upperWidth - 1, DEFAULT_TOP_DISTANCE + 2 + i * upperLatitudeSpacing, mPaint);
            } else {
                canvas.drawLine(DEFAULT_LANDSCAPE_LEFT_DISTANCE, DEFAULT_TOP_DISTANCE + 2 + i * upperLatitudeSpacing, DEFAULT_LANDSCAPE_LEFT_DISTANCE + upperWidth - 1, DEFAULT_TOP_DISTANCE + 2 + i * upperLatitudeSpacing, mPaint);
            }
        }
    }

    /**
     * 加载更多图形
     */
    private void drawAddMore(Canvas canvas) {

        // Shown only while an over-scroll has set showAddMore. The tag is a white bar from the
        // left margin whose length follows moreKandleIndex, with its label right-aligned at the
        // bar's end.
        if (showAddMore) {
            Paint mPaint = new Paint();
            mPaint.setColor(0xFF7B7B7B);
            mPaint.setTextSize(DEFAULT_ADD_MORE_TEXT_SIZE);
            Rect r = null;
            // Right edge = margin + (moreKandleIndex - 1) × candle width - 2. Example: a 120-pixel
            // margin, 5 candles and a 10-pixel width give 158. The vertical band is set from half
            // the price chart's height, measured from the top of the view.
            r = drawRect(DEFAULT_LEFT_DISTANCE, (int) (mUperChartHeight / 2) - DEFAULT_AXIS_TITLE_SIZE, (int) (DEFAULT_LEFT_DISTANCE - 2 + (moreKandleIndex - 1) * mCandleWidth), (int) (mUperChartHeight / 2 + DEFAULT_ADD_MORE_TEXT_SIZE - DEFAULT_AXIS_TITLE_SIZE), canvas);
            // Both labels start at the same x, because each is offset by the width of the idle
            // label.
            if (showLoading) {
                canvas.drawText("加载中...", r.right - mPaint.measureText("加载数据"), r.bottom - 3, mPaint); //第二个参数根据自己的字体长度来设置
            } else {
                canvas.drawText("加载数据", r.right - mPaint.measureText("加载数据"), r.bottom - 3, mPaint); //第二个参数根据自己的字体长度来设置
            }

            // A second white block covers the left margin at the same height, and a grey line then
            // redraws the chart's left border across it.
            drawRect(0, (int) (mUperChartHeight / 2) - DEFAULT_AXIS_TITLE_SIZE, DEFAULT_LEFT_DISTANCE, (int) (mUperChartHeight / 2 + DEFAULT_ADD_MORE_TEXT_SIZE - DEFAULT_AXIS_TITLE_SIZE + 3), canvas);
            mPaint.setColor(0xFFDADADA);
            mPaint.setStrokeWidth(2);
            //画左边分割线
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, (int) (mUperChartHeight / 2) - DEFAULT_AXIS_TITLE_SIZE, DEFAULT_LEFT_DISTANCE, (int) (mUperChartHeight / 2 + DEFAULT_ADD_MORE_TEXT_SIZE - DEFAULT_AXIS_TITLE_SIZE + 3), mPaint);
        }
    }

    /**
     * With showDetails set, snaps the finger x to the centre of the candle under it and draws a
     * crosshair through both charts at that candle's close. It writes the candle's volume, reports
     * its prices to the activity and shows its three averages. Otherwise it writes each average
     * line's value at mDataStartIndext, the rightmost visible candle.
     */
    private void drawCandleDetails(Canvas canvas) {//细节

        if (showDetails) {//十字形状，可以查看细节
            int tempIndex = 0;
            //绘制角标图
            float tempWidth = getWidth();
            // Keeps the line between one candle width past the left margin and the right margin.
            if (mStartX <= DEFAULT_LEFT_DISTANCE + mCandleWidth) {
                mStartX = DEFAULT_LEFT_DISTANCE + mCandleWidth;
            } else if (mStartX >= tempWidth - DEFAULT_RIGHT_DISTANCE) {
                mStartX = tempWidth - DEFAULT_RIGHT_DISTANCE;
            }

            // Clamps the finger y to the vertical range of the price chart.
            if (mLastMotionY < DEFAULT_TOP_DISTANCE) {
                mLastMotionY = DEFAULT_TOP_DISTANCE;
            } else if (mLastMotionY > UPER_CHART_BOTTOM) {
                mLastMotionY = UPER_CHART_BOTTOM;
            }

            //与data列表比较确定角标图位置
            if (mShowDataNum > dataSize) {
                // With fewer records than slots, candles are left-aligned: candle k spans margin +
                // (dataSize - k - 1) × w to margin + (dataSize - k) × w. The index is the count of
                // whole widths between the finger and the data's right end. Example: margin 120,
                // 10 records, w 20, x 255 gives (320 - 255) / 20 = 3, and the line moves to 122 +
                // 140 - 10 = 252.
                if ((mStartX) >= DEFAULT_LEFT_DISTANCE + dataSize * mCandleWidth) {
                    mStartX = DEFAULT_LEFT_DISTANCE + dataSize * mCandleWidth;
                }
                tempIndex = (int) ((DEFAULT_LEFT_DISTANCE + dataSize * mCandleWidth - mStartX) / mCandleWidth);
                mStartX = DEFAULT_LEFT_DISTANCE + 2 + ((dataSize - tempIndex) * mCandleWidth) - mCandleWidth / 2;
            } else {
                // Otherwise candles are right-aligned, so the index counts whole widths leftward
                // from the right reference and adds the window start. Example: reference 1000, w
                // 10, x 975, start 40 gives 2 + 40 = 42, and the line stays at 1000 - 20 - 5 =
                // 975.
                tempIndex = (int) ((tempWidth - 4 - DEFAULT_RIGHT_DISTANCE - mStartX) / mCandleWidth) + mDataStartIndext;
                mStartX = tempWidth - 4 - DEFAULT_RIGHT_DISTANCE - ((tempIndex - mDataStartIndext) * mCandleWidth) - mCandleWidth / 2;
            }

            Paint mPaint = new Paint();
            mPaint.setColor(0xFF000000);
            mPaint.setStrokeWidth(3);
            mPaint.setAlpha(150);
            canvas.drawLine(mStartX, DEFAULT_TOP_DISTANCE - UPER_SPACING, mStartX, UPER_CHART_BOTTOM + UPER_SPACING, mPaint);
            canvas.drawLine(mStartX, LOWER_CHART_TOP, mStartX, lowerBottom, mPaint);
            if (tempIndex < 0) tempIndex = 0;
            // Uses the same price-to-y mapping as the candle bodies, so the horizontal line runs
            // through the selected close.
            mStartY = (float)((mMaxPrice - mKLineData.get(tempIndex).getClose()) * rate + DEFAULT_TOP_DISTANCE + 2);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, mStartY, getWidth() - DEFAULT_RIGHT_DISTANCE, mStartY, mPaint);
            String currentVolume = CowboyMathUtil.num2StockQuoDisplayStr(mKLineData.get(tempIndex).getTurnVolume(), 2) + "手";
            mPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            float titleWidth = mPaint.measureText(currentVolume); // 计算文字的长度
            float x = DEFAULT_LEFT_DISTANCE + 8;

            // When the crosshair is in the left half, the volume label moves to the right edge, so
            // the line does not cross it.
            if (mStartX < getWidth() / 2.0F) {
                x = getWidth() - DEFAULT_RIGHT_DISTANCE - 8 - titleWidth;
            }
            Rect r = drawRect((int) x, (int) LOWER_CHART_TOP + 8, (int) (x + titleWidth), (int) (LOWER_CHART_TOP + 8 + DEFAULT_AXIS_TITLE_SIZE), canvas);
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            // Centres the text vertically in the white block. Example: a block from 108 to 138
            // with font top -28 and bottom 7 gives (246 - 7 + 28) / 2 = 133.
            canvas.drawText(currentVolume, x, ((r.bottom + r.top - fm.bottom - fm.top) / 2), mPaint); //第二个参数根据自己的字体长度来设置

            double openPrice = mKLineData.get(tempIndex).getOpen();
            double highPrice = mKLineData.get(tempIndex).getHigh();
            double lowPrice = mKLineData.get(tempIndex).getLow();
            double endPrice = mKLineData.get(tempIndex).getClose();
            double upPrice = mKLineData.get(tempIndex).getPreClose();
            // Change relative to the previous close; it stays 0 when that close is not positive.
            // Example: a close of 10.5 after 10 gives 0.05.
            float tempRange = 0;
            if (upPrice > 0) {
                tempRange = (float)((endPrice - upPrice) / upPrice);
            }
            String tempDate = mKLineData.get(tempIndex).getDate();

            // Reports the selected candle only while CowboySetting.isShowDetail is on, by casting
            // mContext to the activity.
            if(CowboySetting.isShowDetail){
                ((StockQuotaActivity)mContext).showKLineStockInfo(openPrice, highPrice, lowPrice, endPrice, tempRange, upPrice,
                        tempDate);
            }

            //MA5
            mPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
            // These titles read the record's own five-, ten- and thirty-day fields directly,
            // without the carry-over that initMA applies to MALineData.
            mPaint.setColor(0xFFF425F9);
            canvas.drawCircle(DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE, (DEFAULT_TOP_DISTANCE - UPER_SPACING) / 2, 6, mPaint);
            String abs = "MA5=" + CowboyMathUtil.num2formate2(mKLineData.get(tempIndex).getFiveAvgPrice(), 2);
            canvas.drawText(abs, DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE + 20, DEFAULT_AXIS_TITLE_SIZE, mPaint);

            //MA10
            mPaint.setColor(0xFFF7750B);
            canvas.drawCircle(DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE + MATitleWidth, (DEFAULT_TOP_DISTANCE - UPER_SPACING) / 2, 6, mPaint);
            String abs1 = "MA10=" + CowboyMathUtil.num2formate2(mKLineData.get(tempIndex).getTenAvgPrice(), 2);
            canvas.drawText(abs1, DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE + 20 + MATitleWidth, DEFAULT_AXIS_TITLE_SIZE, mPaint);
            //MA30
            mPaint.setColor(0xFF409CFF);
            canvas.drawCircle(DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE + MATitleWidth * 2, (DEFAULT_TOP_DISTANCE - UPER_SPACING) / 2, 6, mPaint);
            String abs3 = "MA30=" + CowboyMathUtil.num2formate2(mKLineData.get(tempIndex).getThirtyAvgPrice(), 2);
            canvas.drawText(abs3, DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE + 20 + MATitleWidth * 2, DEFAULT_AXIS_TITLE_SIZE, mPaint);

        } else {//显示5日、10日、30日均线标题
            // MALineData holds MA5, MA10 and MA30 in that order, so title i sits i × MATitleWidth
            // to the right, in the line's own colour.
            for (int i = 0; i < MALineData.size(); i++) {
                MALineEntity lineEntity = MALineData.get(i);
                Paint paint = new Paint();
                paint.setColor(lineEntity.getLineColor());
                paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                canvas.drawCircle(DEFAULT_LEFT_DISTANCE + DEFAULT_AXIS_TITLE_SIZE + (MATitleWidth * i), (DEFAULT_TOP_DISTANCE - UPER_SPACING) / 2, 10, paint);
                // Reads each line at mDataStartIndext, so that index must lie within every line's
                // data.
                String tempstr = lineEntity.getTitle() + "=" + CowboyMathUtil.num2formate2(lineEntity.getLineData().get(mDataStartIndext), 2);
                canvas.drawText(tempstr, DEFAULT_LEFT_DISTANCE + (MATitleWidth * i) + DEFAULT_AXIS_TITLE_SIZE + 20, DEFAULT_AXIS_TITLE_SIZE, paint);
            }
        }
    }


    /**
     * With isLandscape set, the left margin gets five price labels, from mMinPrice at the bottom
     * to mMaxPrice at the top in quarter steps, plus the lower chart's largest volume and its
     * unit. Each label sits on a white block that hides anything drawn beneath it. Otherwise only
     * the minimum and maximum are written inside the chart, near its left edge.
     */
    private void drawTitles(Canvas canvas) { //初始化坐标标注
        //画标注上半部分和下半部分图表坐标值
        float baseHeightConfig = UPER_CHART_BOTTOM - 2;
        Paint paint = new Paint();
        paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        paint.setColor(0xFF7B7B7B);
        if (isLandscape) {
            //画标注上半部分图表坐标值,K线最小值
            Rect r = drawRect(2, (int) (baseHeightConfig - DEFAULT_AXIS_TITLE_SIZE / 2), (int) (DEFAULT_LEFT_DISTANCE - 2), (int) (baseHeightConfig + DEFAULT_AXIS_TITLE_SIZE / 2), canvas);

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int baseline = (r.bottom + r.top - fm.bottom - fm.top) / 2;
            String s = CowboyMathUtil.num2formate(mMinPrice, 2);
            canvas.drawText(s, targetX(s, paint), baseline, paint);
            //画标注上半部分图表坐标值,K线四分之一值
            Rect r1 = drawRect(2, (int) (baseHeightConfig - upperLatitudeSpacing - DEFAULT_AXIS_TITLE_SIZE / 2), (int) (DEFAULT_LEFT_DISTANCE - 2), (int) (baseHeightConfig - upperLatitudeSpacing + DEFAULT_AXIS_TITLE_SIZE / 2), canvas);
            baseline = (r1.bottom + r1.top - fm.bottom - fm.top) / 2;
            s = CowboyMathUtil.num2formate(mMinPrice + (mMaxPrice - mMinPrice) / 4, 2);
            canvas.drawText(s, targetX(s, paint), baseline, paint);
            //画标注上半部分图表坐标值,K线中间值
            Rect r2 = drawRect(2, (int) (DEFAULT_TOP_DISTANCE + mUperChartHeight / 2 - DEFAULT_AXIS_TITLE_SIZE / 2), (int) (DEFAULT_LEFT_DISTANCE - 2), (int) (DEFAULT_TOP_DISTANCE + mUperChartHeight / 2 + DEFAULT_AXIS_TITLE_SIZE / 2), canvas);
            baseline = (r2.bottom + r2.top - fm.bottom - fm.top) / 2;
            s = CowboyMathUtil.num2formate(mMinPrice + (mMaxPrice - mMinPrice) / 2, 2);
            canvas.drawText(s, targetX(s, paint), baseline, paint);
            //画标注上半部分图表坐标值,K线四分之三值
            Rect r3 = drawRect(2, (int) (baseHeightConfig - 3 * upperLatitudeSpacing - DEFAULT_AXIS_TITLE_SIZE / 2), (int) (DEFAULT_LEFT_DISTANCE - 2), (int) (baseHeightConfig - 3 * upperLatitudeSpacing + DEFAULT_AXIS_TITLE_SIZE / 2), canvas);
            baseline = (r3.bottom + r3.top - fm.bottom - fm.top) / 2;
            s = CowboyMathUtil.num2formate(mMinPrice + (mMaxPrice - mMinPrice) / 4 * 3, 2);
            canvas.drawText(s, targetX(s, paint), baseline, paint);
            //画标注上半部分图表坐标值,K线最大值
            Rect r4 = drawRect(2, DEFAULT_TOP_DISTANCE - DEFAULT_AXIS_TITLE_SIZE / 2, DEFAULT_LEFT_DISTANCE - 2, DEFAULT_TOP_DISTANCE + DEFAULT_AXIS_TITLE_SIZE / 2, canvas);
            baseline = (r4.bottom + r4.top - fm.bottom - fm.top) / 2;
            s = CowboyMathUtil.num2formate(mMaxPrice, 2);
            canvas.drawText(s, targetX(s, paint), baseline, paint);
            //画标注下半部分图表成交量单位
            Rect r5 = drawRect(2, getHeight() - DEFAULT_BOTTOM_DISTANCE - DEFAULT_AXIS_TITLE_SIZE, DEFAULT_LEFT_DISTANCE - 2, getHeight() - DEFAULT_BOTTOM_DISTANCE, canvas);
            baseline = (r5.bottom + r5.top - fm.bottom - fm.top) / 2;
            String addstr = "手";
            // Picks the volume unit from the largest visible volume. Example: 25,000,000 goes
            // through num2Wan with 万手, 300,000,000 through num2Yi with 亿手, and 8000 is rounded to
            // whole numbers with plain 手.
            if (lowMaxDp >= 10000) {//大于1w
                if (lowMaxDp >= 100000000) {//大于1亿
                    s = CowboyMathUtil.num2Yi(String.valueOf(lowMaxDp), 2);
                    addstr = "亿手";
                } else {
                    s = CowboyMathUtil.num2Wan(String.valueOf(lowMaxDp), 2);
                    addstr = "万手";
                }
            } else {
                s = CowboyMathUtil.getStrByPrecisionUp(String.valueOf(lowMaxDp), 0);
            }
            // The unit sits at the bottom of the volume chart's margin, and the value, drawn next,
            // sits at its top edge.
            canvas.drawText(addstr, targetX(addstr, paint), baseline, paint);
            //画标注下半部分图表成交量最大值
            Rect r6 = drawRect(2, (int) (LOWER_CHART_TOP - DEFAULT_AXIS_TITLE_SIZE / 2), DEFAULT_LEFT_DISTANCE - 2, (int) (LOWER_CHART_TOP + DEFAULT_AXIS_TITLE_SIZE / 2), canvas);
            baseline = (r6.bottom + r6.top - fm.bottom - fm.top) / 2;
            canvas.drawText(s, targetX(s, paint), baseline, paint);
        } else {
            //画标注上半部分图表坐标值,K线最小值
            canvas.drawText(CowboyMathUtil.num2formate(mMinPrice, 2), DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2, baseHeightConfig, paint);
            //画标注上半部分图表坐标值,K线最大值
            canvas.drawText(CowboyMathUtil.num2formate(mMaxPrice, 2), DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2, DEFAULT_TOP_DISTANCE + DEFAULT_AXIS_TITLE_SIZE, paint);
        }
    }


    /**
     * Right-aligns text so it ends 2 pixels left of the wide margin's border; it returns 0 for
     * null. Example: a 120-pixel margin and a 50-pixel label give 68.
     */
    private int targetX(String target, Paint paint) {
        int result = 0;
        if (target != null) {
            paint.measureText(target);
            result = (int) (DEFAULT_LEFT_DISTANCE - paint.measureText(target) - 2);
        }
        return result;
    }

    /**
     * Keeps at most six characters and inserts '-' after the fourth, so "abcdefgh" becomes
     * "abcd-ef". StringBuilder.insert throws StringIndexOutOfBoundsException for input shorter
     * than four characters.
     */
    private String formatDate(String date) {
        String temp = date;
        if (date.length() > 6) temp = date.substring(0, 6);
        StringBuilder sb = new StringBuilder(temp);
        sb.insert(4, '-');
        return sb.toString();
    }

    /**
     * Fills a white rectangle to blank the area behind a label. It returns the rectangle so
     * callers can place and centre text against it.
     */
    private Rect drawRect(int x1, int y1, int x2, int y2, Canvas canvas) {
        Paint mPaint = new Paint();
        Rect rect = new Rect(x1, y1, x2, y2);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, mPaint);
        return rect;
    }

    /**
     * Sizes candles to fill the width, draws month dividers, then each slot's candle and volume
     * bar, then the three average lines. Every price goes through y = (mMaxPrice - p) × rate +
     * offset. It relies on setCurrentData having set mMinPrice, mMaxPrice and the window.
     */
    private void drawUpperRegion(Canvas canvas) {//上半部分画绿色红色的柱形、下半部分画成交量

        Paint redPaint = new Paint();
        redPaint.setColor(0xFFE94B4B);
        Paint greenPaint = new Paint();
        greenPaint.setColor(0xFF57BC3A);
        Paint paint = new Paint();
        paint.setColor(0xFF7B7B7B);
        // One sixth of the chart width is the minimum spacing between month dividers.
        float minLatitudeWidth = 0;
        if (isLandscape) {
            minLatitudeWidth = (getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE) / 6;//纵向竖线平分
        } else {
            minLatitudeWidth = (getWidth() - DEFAULT_LANDSCAPE_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE) / 6;//纵向竖线平分
        }

        int drawWidth = 0;
        if (isLandscape) {
            drawWidth = getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE;//画图区域的宽度
        } else {
            drawWidth = getWidth() - DEFAULT_LANDSCAPE_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE;//画图区域的宽度
        }
        double setCandleWidth = drawWidth - 4;
        // Dividing the double by 10 and multiplying back leaves it unchanged, so the width is
        // (drawWidth - 4) / mShowDataNum. Example: an 804-pixel area and 80 slots give 10 pixels
        // per candle.
        mCandleWidth = (float)(((setCandleWidth / 10) * 10) / mShowDataNum);

        double hr = mUperChartHeight - 4;
        // Pixels per price unit for the upper chart. A price p is drawn at y = (mMaxPrice - p) *
        // rate + top + 2, so mMaxPrice maps to the top and mMinPrice to the bottom. If max equals
        // min, rate is 0 and every price is drawn at the top.
        rate = mMaxPrice > mMinPrice ? hr / (mMaxPrice - mMinPrice) : 0;

        // Highest visible index, capped at the last record. Example: start 40 and 80 slots give 99
        // with 100 records and 119 with 200 records.
        int size = mDataStartIndext + mShowDataNum > mKLineData.size() ? mKLineData.size() - 1 : mDataStartIndext + mShowDataNum - 1;
        dataSize = mKLineData.size();
        if (size > dataSize) size = dataSize;
        // Characters 4 and 5 of the date are the key the divider logic treats as the month. Dates
        // must therefore have at least six characters.
        String month = mKLineData.get(size).getDate().substring(4, 6);
        float temp = 0;
        float x = 0;
        //按月份画日期分割线
        int length = mShowDataNum - 1;
        // Walks slots from the leftmost (highest index) to the rightmost. A divider goes at each
        // candle whose key differs from the candle to its left. Slots past the data reuse the last
        // record, so they add no key change.
        for (int i = length; i >= 0; i--) {
            KLineEntity ent = mDataStartIndext + i >= dataSize ? mKLineData.get(dataSize - 1) : mKLineData.get(mDataStartIndext + i);
            if (!ent.getDate().substring(4, 6).equals(month)) {
                month = ent.getDate().substring(4, 6);
                // Same x placement as the candles below: left-aligned when there are fewer records
                // than slots, right-aligned otherwise.
                if (mShowDataNum > dataSize) {
                    if (isLandscape) {
                        x = mCandleWidth * (dataSize - i - 1) + DEFAULT_LEFT_DISTANCE + 2;
                    } else {
                        x = mCandleWidth * (dataSize - i - 1) + DEFAULT_LANDSCAPE_LEFT_DISTANCE + 2;
                    }
                } else {
                    x = getWidth() + 1 - mCandleWidth * (i + 1) - DEFAULT_RIGHT_DISTANCE;
                }

                // temp holds the x of the last drawn divider and starts at 0. So the first divider
                // needs x of at least one sixth of the width, and closer key changes get no line
                // or label. Example: a 600-pixel area requires 100 pixels between dividers.
                if (x - temp >= minLatitudeWidth) {//控制大小
                    temp = x;
                    paint.setColor(0xFFDADADA);
                    canvas.drawLine(x - 2 + mCandleWidth / 2, DEFAULT_TOP_DISTANCE - UPER_SPACING, x - 2 + mCandleWidth / 2, UPER_CHART_BOTTOM + UPER_SPACING, paint);
                    canvas.drawLine(x - 2 + mCandleWidth / 2, LOWER_CHART_TOP, x - 2 + mCandleWidth / 2, getHeight() - DEFAULT_BOTTOM_DISTANCE, paint);
                    String tmpDate = ent.getDate();
                    paint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
                    paint.setColor(0xFF7B7B7B);
                    // The label goes just below the price chart's lower border, in the gap above
                    // the volume chart.
                    canvas.drawText(formatDate(String.valueOf(tmpDate)), x + mCandleWidth / 2 - paint.measureText(tmpDate) / 2, UPER_CHART_BOTTOM - 2 + DEFAULT_AXIS_TITLE_SIZE + UPER_SPACING, paint);
                }
            }
        }

        // Draws one candle and one volume bar per slot, from the rightmost slot leftward, and
        // stops at the end of the data.
        for (int i = 0; i < mShowDataNum; i++) {//每一个K线的绘制,画柱状图
            float high, low, open, close, level, tempX1, tempX2, tempX3, volume;
            if ((mDataStartIndext + i) >= mKLineData.size()) {
                break;
            }
            KLineEntity entity = mKLineData.get(mDataStartIndext + i);
            // level is the previous close mapped to y; it decides the colour of flat candles.
            open = (float)((mMaxPrice - entity.getOpen()) * rate + DEFAULT_TOP_DISTANCE + 2);
            close = (float)((mMaxPrice - entity.getClose()) * rate + DEFAULT_TOP_DISTANCE + 2);
            high = (float)((mMaxPrice - entity.getHigh()) * rate + DEFAULT_TOP_DISTANCE + 2);
            low = (float)((mMaxPrice - entity.getLow()) * rate + DEFAULT_TOP_DISTANCE + 2);
            level = (float)((mMaxPrice - entity.getPreClose()) * rate + DEFAULT_TOP_DISTANCE + 2);
            // The body is inset by w/8 on each side and the wick runs down the slot's centre.
            // Example: w 16 gives a body from 2 to 14 and a wick at 8, measured from the slot's
            // left edge.
            if (mShowDataNum > dataSize) {
                if (isLandscape) {
                    tempX1 = mCandleWidth * (dataSize - i - 1) + mCandleWidth / 8 + DEFAULT_LEFT_DISTANCE;
                    tempX2 = mCandleWidth * (dataSize - i) - mCandleWidth / 8 + DEFAULT_LEFT_DISTANCE;
                    tempX3 = mCandleWidth * (dataSize - i - 1) + mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE;
                } else {
                    tempX1 = mCandleWidth * (dataSize - i - 1) + mCandleWidth / 8 + DEFAULT_LANDSCAPE_LEFT_DISTANCE;
                    tempX2 = mCandleWidth * (dataSize - i) - mCandleWidth / 8 + DEFAULT_LANDSCAPE_LEFT_DISTANCE;
                    tempX3 = mCandleWidth * (dataSize - i - 1) + mCandleWidth / 2 + DEFAULT_LANDSCAPE_LEFT_DISTANCE;
                }

            } else {
                if (isLandscape) {
                    // Slot i spans drawWidth - 2 - (i + 1) × w to drawWidth - 2 - i × w past the
                    // margin, so i = 0 is the rightmost candle.
                    tempX1 = drawWidth - 2 - mCandleWidth * (i + 1) + mCandleWidth / 8 + DEFAULT_LEFT_DISTANCE;
                    tempX2 = drawWidth - 3 - mCandleWidth * i - mCandleWidth / 8 + DEFAULT_LEFT_DISTANCE;
                    tempX3 = drawWidth - 2 - mCandleWidth * i - mCandleWidth / 2 + DEFAULT_LEFT_DISTANCE;
                } else {
                    tempX1 = drawWidth - 2 - mCandleWidth * (i + 1) + mCandleWidth / 8 + DEFAULT_LANDSCAPE_LEFT_DISTANCE;
                    tempX2 = drawWidth - 3 - mCandleWidth * i - mCandleWidth / 8 + DEFAULT_LANDSCAPE_LEFT_DISTANCE;
                    tempX3 = drawWidth - 2 - mCandleWidth * i - mCandleWidth / 2 + DEFAULT_LANDSCAPE_LEFT_DISTANCE;
                }

            }

            // Y grows downward, so open > close in pixels means the close price is above the open.
            // That candle is red, with its body from close to open. For a flat candle, a pixel
            // close below level means the price fell under the previous close, so it is green;
            // otherwise it is red.
            if (open > close) {// red
                canvas.drawRect(tempX1, close, tempX2, open, redPaint);
                canvas.drawLine(tempX3, high, tempX3, low, redPaint);
                canvas.drawLine(tempX1, close, tempX2, close, redPaint);
            } else if (open == close) {//开盘价等于收盘价
                if (close > level) {//收盘价低于上一交易日收盘价
                    canvas.drawLine(tempX1, open, tempX2, open, greenPaint);
                    canvas.drawLine(tempX3, high, tempX3, low, greenPaint);
                } else {//red
                    canvas.drawLine(tempX1, open, tempX2, open, redPaint);
                    canvas.drawLine(tempX3, high, tempX3, low, redPaint);
                }
            } else {//收盘价小于开盘价 green
                canvas.drawRect(tempX1, open, tempX2, close, greenPaint);
                canvas.drawLine(tempX3, high, tempX3, low, greenPaint);
                canvas.drawLine(tempX1, open, tempX2, open, greenPaint);
            }

            // Bar top is lowerBottom minus the scaled volume, and bars take the same colour rule
            // as their candle.
            volume = (float)(lowerBottom - entity.getTurnVolume() * lowerRate);
            if (open > close) {// 绘制成交量-----涨
                canvas.drawRect(tempX1, volume, tempX2, lowerBottom, redPaint);
            } else if (open == close) {//绘制成交量--开盘价等于收盘价
                if (close > level) {//收盘价低于上一交易日收盘价
                    canvas.drawRect(tempX1, volume, tempX2, lowerBottom, greenPaint);
                } else {//红色
                    canvas.drawRect(tempX1, volume, tempX2, lowerBottom, redPaint);
                }
            } else { //收盘价小于开盘价--跌
                canvas.drawRect(tempX1, volume, tempX2, lowerBottom, greenPaint);
            }
        }
        // For each average line, j walks slots from right to left and joins the previous point to
        // the current one. j = 0 is skipped because there is no previous point, and so is any slot
        // whose average is not positive. lastY is kept without the top offset, which is added when
        // drawing. Values from initMA are 0 only in a tail at the highest indexes.
        if (isLandscape) {
            for (int i = 0; i < MALineData.size(); i++) {
                float lastX = 0, lastY = 0, tempLineX, tempLineY;
                MALineEntity entity = MALineData.get(i);
                paint.setColor(entity.getLineColor());
                paint.setStrokeWidth(2);
                for (int j = 0; j < mShowDataNum; j++) {
                    if (mDataStartIndext + j >= entity.getLineData().size()) {
                        break;
                    }
                    if (mShowDataNum > dataSize) {
                        if (j != 0 && entity.getLineData().get(mDataStartIndext + j) > 0) {
                            // The end x, lastX - w, equals this slot's tempLineX, because each
                            // slot moves one width left.
                            canvas.drawLine((float)lastX, lastY + DEFAULT_TOP_DISTANCE, (float)(lastX - mCandleWidth), (float)((mMaxPrice - entity.getLineData().get(mDataStartIndext + j)) * rate + DEFAULT_TOP_DISTANCE), paint);
                        }
                        tempLineX = DEFAULT_LEFT_DISTANCE + (dataSize - j) * mCandleWidth - mCandleWidth / 2;
                    } else {
                        if (j != 0 && entity.getLineData().get(mDataStartIndext + j) > 0) {

                            canvas.drawLine((float)lastX, lastY + DEFAULT_TOP_DISTANCE, (float)(drawWidth + DEFAULT_LEFT_DISTANCE - j * mCandleWidth - mCandleWidth / 2), (float)((mMaxPrice - entity.getLineData().get(mDataStartIndext + j)) * rate + DEFAULT_TOP_DISTANCE),
                                    paint);
                        }
                        tempLineX = drawWidth + DEFAULT_LEFT_DISTANCE - j * mCandleWidth - mCandleWidth / 2;
                    }
                    lastX = (float)tempLineX;
                    tempLineY = (float)((mMaxPrice - entity.getLineData().get(mDataStartIndext + j)) * rate);
                    lastY = (float)tempLineY;
                }
            }
        } else {
            //绘制均线
            for (int i = 0; i < MALineData.size(); i++) {
                float lastX = 0, lastY = 0, tempLineX, tempLineY;
                MALineEntity entity = MALineData.get(i);
                paint.setColor(entity.getLineColor());
                paint.setStrokeWidth(2);
                for (int j = 0; j < mShowDataNum; j++) {
                    if (mDataStartIndext + j >= entity.getLineData().size()) {
                        break;
                    }
                    if (mShowDataNum > dataSize) {
                        if (j != 0 && entity.getLineData().get(mDataStartIndext + j) > 0) {
                            canvas.drawLine(lastX, (float)(lastY + DEFAULT_TOP_DISTANCE), lastX - mCandleWidth,
                                    (float)((mMaxPrice - entity.getLineData().get(mDataStartIndext + j)) * rate + DEFAULT_TOP_DISTANCE), paint);
                        }
                        tempLineX = DEFAULT_LANDSCAPE_LEFT_DISTANCE + (dataSize - j) * mCandleWidth - mCandleWidth / 2;
                    } else {
                        if (j != 0 && entity.getLineData().get(mDataStartIndext + j) > 0) {

                            canvas.drawLine((float)lastX, (float)(lastY + DEFAULT_TOP_DISTANCE), (float)(drawWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE - j * mCandleWidth - mCandleWidth / 2),
                                    (float)((mMaxPrice - entity.getLineData().get(mDataStartIndext + j)) * rate + DEFAULT_TOP_DISTANCE), paint);
                        }
                        tempLineX = drawWidth + DEFAULT_LANDSCAPE_LEFT_DISTANCE - j * mCandleWidth - mCandleWidth / 2;
                    }
                    lastX = (float)tempLineX;
                    lastY = (float)((mMaxPrice - entity.getLineData().get(mDataStartIndext + j)) * rate);
                }
            }
        }
    }


    /**
     * Returns false while CowboySetting.isShowDetail is off, so scrolling, zooming and the
     * crosshair are all disabled. Otherwise every event is consumed. mode counts fingers down and
     * TOUCH_MODE holds the gesture state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {//触发控制角标位置、个数

        if (!CowboySetting.isShowDetail) return false;
        // ACTION_MASK removes the pointer index bits, so second-finger down and up events match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DOWN;
                TOUCH_MODE = DOWN;
                mStartX = event.getX();
                mStartY = event.getY();
                mInitStartX = event.getRawX();
                moreKandleIndex = 0;
                moveDistance = 0;
                showLoading = false;
                // Starts the long-press timer. Any later path that makes the gesture a scroll,
                // zoom, release or cancel removes it.
                handler.postDelayed(mLongPressed, 1000);//延迟1秒
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode += 1;
                TOUCH_MODE = ZOOM;
                // spacing reads pointers 0 and 1, which exist once a second finger is down.
                oldDistance = spacing(event);
                handler.removeCallbacks(mLongPressed);//移除callback队列中的特定一个
                break;
            case MotionEvent.ACTION_MOVE:
                // After a long press, moves only reposition the crosshair, and drawCandleDetails
                // snaps it to a candle.
                if (mIsLongPressed) {
                    mStartX = event.getX();
                    mStartY = event.getY();
                    mLastMotionY = event.getY();
                    showDetails = true;
                    postInvalidate();//可在非UI线程里调用
                } else {
                    if (mKLineData == null || dataSize <= 0) {
                        break;
                    }
                    showDetails = false;
                    if (TOUCH_MODE == MOVE) {//移动
                        // Measured in screen coordinates from the anchor mInitStartX. The anchor
                        // resets after each step, so a remainder under one candle width is
                        // dropped. Example: w 10 and a 25-pixel drag to the right move the window
                        // by 2 candles.
                        float dragVal = event.getRawX() - mInitStartX;
                        mStartX = event.getRawX();
                        mStartY = event.getRawY();
                        // Dragging left lowers the start index toward 0, bringing lower indexes in
                        // from the right. The index never goes below 0.
                        if (dragVal < 0) {
                            if (Math.abs(dragVal) > mCandleWidth) {
                                int tempIndex = (int)(Math.abs(dragVal) / mCandleWidth);//距离/K线宽度
                                mInitStartX = event.getRawX();
                                mDataStartIndext -= tempIndex;
                                if (mDataStartIndext < 0) mDataStartIndext = 0;
                                if ((mDataStartIndext + mShowDataNum) % MAX_CANDLE_NUM == 0) {
                                    mInitStartX = event.getRawX();
                                }
                                // While in the over-scroll zone, moving back shrinks the tag; it
                                // is hidden once the accumulated distance is under one candle
                                // width.
                                if (isLoadMore) {
                                    if (mDataStartIndext > dataSize - mShowDataNum && dataSize > MAX_CANDLE_NUM - 1) {
                                        moveDistance -= Math.abs(dragVal);
                                        moreKandleIndex -= tempIndex;
                                        if (moveDistance < mCandleWidth) {
                                            showAddMore = false;
                                        }
                                    }
                                }
                            }
                        } else if (dragVal > 0) {
                            // Dragging right raises the start index, bringing higher indexes in
                            // from the left. setCurrentData later caps it at dataSize -
                            // mShowDataNum + moreKandleIndex.
                            if (Math.abs(dragVal) > mCandleWidth) {
                                int tempIndex = (int)(Math.abs(dragVal) / mCandleWidth);
                                mDataStartIndext += tempIndex;
                                mInitStartX = event.getRawX();//每次选好了再记录
                                if (isLoadMore) {
                                    // The over-scroll zone starts once the window passes the last
                                    // full window and at least 250 records are loaded.
                                    // moreKandleIndex is capped at DEFAULT_ADD_MORE_LENGTH / w,
                                    // which is the value ACTION_UP checks. Example: a length of
                                    // 300 and w 12 give a cap of 25.
                                    if (mDataStartIndext > dataSize - mShowDataNum && dataSize > MAX_CANDLE_NUM - 1) {
                                        moveDistance += Math.abs(dragVal);
                                        moreKandleIndex += tempIndex;
                                        showAddMore = true;
                                        if (moreKandleIndex * mCandleWidth >= DEFAULT_ADD_MORE_LENGTH) {
                                            moreKandleIndex = (int)(DEFAULT_ADD_MORE_LENGTH / mCandleWidth);
                                        }
                                    }
                                }
                            }
                        }
                        // The window changed, so the extremes are recomputed before the redraw.
                        setCurrentData();
                        postInvalidate();
                    } else if (TOUCH_MODE == ZOOM) {//缩放
                        // The pinch acts only while at least two fingers are counted.
                        if (mode >= MOVE) {
                            newDistance = spacing(event);
                            // Spreading the fingers calls zoomOut, which gives fewer and wider
                            // candles; pinching in calls zoomIn, which gives more candles.
                            if (newDistance > oldDistance) {
                                zoomOut(newDistance, oldDistance);
                            }
                            if (newDistance < oldDistance) {
                                zoomIn(oldDistance, newDistance);
                            }
                        }
                        setCurrentData();
                        postInvalidate();
                    } else if (TOUCH_MODE == DOWN) {//确认是否有手指移动
                        // A horizontal travel of 15 pixels or more from the down point makes the
                        // gesture a scroll and cancels the long press; less keeps it waiting.
                        float x = Math.abs(event.getRawX() - mInitStartX);
                        if (x < MIN_MOVE_DISTANCE) {
                            TOUCH_MODE = DOWN;
                        } else {
                            TOUCH_MODE = MOVE;
                            handler.removeCallbacks(mLongPressed);
                        }
                    }
                }
                break;
            // Clears every gesture state so the next ACTION_DOWN starts fresh.
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                TOUCH_MODE = NONE;
                handler.removeCallbacks(mLongPressed);
                mIsLongPressed = false;
                showDetails = false;
                break;
            case MotionEvent.ACTION_UP:
                TOUCH_MODE = NONE;
                mode = 0;
                handler.removeCallbacks(mLongPressed);
                showDetails = false;
                mIsLongPressed = false;
                // Hides the activity's detail panel through mContext whenever touches are handled.
                if (CowboySetting.isShowDetail)
                    ((StockQuotaActivity)mContext).hideStockInfo();
                //加载更多--》加载更多数据
                if (moreKandleIndex == (int)(DEFAULT_ADD_MORE_LENGTH / mCandleWidth)) {
                    //日线
                    if (CowboySetting.currentStockIndex == 2) {
                        // Reached only when the drag hit the cap that ACTION_MOVE clamps
                        // moreKandleIndex to. CowboySetting.currentStockIndex 2, 3 or 4 picks the
                        // request, and any other value sends none but still sets showLoading.
                        stockQuotaActivity.requestStockKLine(date);
                    }
                    //周线
                    else if (CowboySetting.currentStockIndex == 3) {
                        stockQuotaActivity.requestStockWeekLine(date);
                    }
                    //月线
                    else if (CowboySetting.currentStockIndex == 4) {
                        stockQuotaActivity.requestStockMonthLine(date);
                    }
                    // The tag stays at full length with its loading label until setAddDateList
                    // clears it or a new ACTION_DOWN resets showLoading.
                    showLoading = true;
                } else {
                    // Releasing short of the cap drops the over-scroll and pulls the window back
                    // so it ends at the last record.
                    moreKandleIndex = 0;
                    if (mDataStartIndext + mShowDataNum > dataSize) {
                        // Example: 300 records, 80 slots and start 235 give 220.
                        mDataStartIndext = Math.max(0, dataSize - mShowDataNum);
                    }
                    setCurrentData();
                    postInvalidate();
                }
                break;
            // Sets the state to NONE, so the remaining finger neither scrolls nor zooms until the
            // next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode -= 1;
                TOUCH_MODE = NONE;
                break;
        }
        return true;
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between the first two pointers. Example: offsets of 30 and 40
        // give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Each whole candle width the fingers close adds two slots and moves the start back one, so
     * the window widens on both sides. Example: w 10 and a 35-pixel close give 3, so 6 more slots
     * and the start 3 lower. Past 250 the count is clamped, the start stays and oldDistance is
     * kept.
     */
    private void zoomIn(float oldDist, float newDist) {//放大和缩小；k线数量、显示宽度、角标长度--》显示数据
        if ((oldDist - newDist) > mCandleWidth) {
            int temp = (int)((oldDist - newDist) / mCandleWidth);
            mShowDataNum += temp * 2;
            if (mShowDataNum > MAX_CANDLE_NUM) {
                mShowDataNum = MAX_CANDLE_NUM;
                return;
            } else {
                mDataStartIndext -= temp;
                if (mDataStartIndext <= 0) {
                    mDataStartIndext = 0;
                }
                // Sets the baseline to the current spacing, so the next step is measured from
                // here.
                oldDistance = newDistance;
            }
        }
    }

    /**
     * The reverse of zoomIn: each whole width of spreading removes two slots, down to 20. The
     * start moves forward one per step only while fewer slots than records remain.
     */
    private void zoomOut(float newDist, float oldDist) {
        if ((newDist - oldDist) > mCandleWidth) {
            int temp = (int)((newDist - oldDist) / mCandleWidth);
            mShowDataNum -= temp * 2;
            if (mShowDataNum < MIN_CANDLE_NUM) {
                mShowDataNum = MIN_CANDLE_NUM;
                return;
            } else {
                if (mShowDataNum < dataSize) {
                    mDataStartIndext += temp;
                }
                oldDistance = newDistance;
            }
        }
    }

    /**
     * 用于重新获取显示数据，重新获取对应的最值
     */
    private void setCurrentData() {//显示数据；刷新之后进入分析数据
        // Clamps the window, then finds the lowest low, highest high and largest volume over it.
        // onDraw turns these into the price and volume scales. With no records it returns and
        // keeps the old values.
        dataSize = mKLineData.size();
        if (dataSize <= 0)//没有数据，直接返回
            return;

        // Caps the accumulated over-scroll distance at the tag's full length.
        if (moveDistance > DEFAULT_ADD_MORE_LENGTH) {//限制加载更多的滑动距离
            moveDistance = DEFAULT_ADD_MORE_LENGTH;
        }
        // With more slots than records, the window starts at 0 and the over-scroll tag is hidden.
        if (mShowDataNum > dataSize) {//没有更多柱形
            mDataStartIndext = 0;
            showAddMore = false;
        } else {//有更多柱形
            // Example: 300 records, 80 slots and an over-scroll of 5 limit the start to 225.
            if (mDataStartIndext + mShowDataNum > dataSize + moreKandleIndex) { //当前显示的数据起始下标+当前显示的柱形条数>当前数据的个数+加载更多的个数的柱形
                mDataStartIndext = dataSize - mShowDataNum + moreKandleIndex; //当前展示的数据起始下标修改为：当前数据的个数-当前显示的数据条数+加载更多的数据
            }
        }
        // Seeds the extremes from the first visible record, so the loop compares against real
        // values.
        mMinPrice = mKLineData.get(mDataStartIndext).getLow();//数据的最值
        mMaxPrice = mKLineData.get(mDataStartIndext).getHigh();
        lowMaxDp = mKLineData.get(mDataStartIndext).getTurnVolume();
        //遍历搜索获取区间图形最值---》从当前显示数据开始，直到结束或当前显示的条数
        for (int i = mDataStartIndext; i < dataSize && i < (mShowDataNum + mDataStartIndext); i++) {
            KLineEntity entity = mKLineData.get(i);
            mMinPrice = mMinPrice < entity.getLow() ? mMinPrice : entity.getLow();
            mMaxPrice = mMaxPrice > entity.getHigh() ? mMaxPrice : entity.getHigh();
            lowMaxDp = lowMaxDp > entity.getTurnVolume() ? lowMaxDp : entity.getTurnVolume();


        }
        //如果有MA图、按MA图获取对应的最值
        for (MALineEntity entity : MALineData) {//每一个均线内部，获取从当前显示数据开始，直到结束或当前显示的条数的最值
            // Averages inside the window widen the price range so the lines stay inside the chart.
            // Example: lows down to 9.8, highs up to 10.9 and an MA30 value of 11.2 give a range
            // of 9.8 to 11.2.
            for (int j = mDataStartIndext; j < entity.getLineData().size() && j < (mShowDataNum + mDataStartIndext); j++) {
                mMinPrice = mMinPrice < (float)entity.getLineData().get(j) ? mMinPrice : (float)entity.getLineData().get(j);
                mMaxPrice = mMaxPrice > (float)entity.getLineData().get(j) ? mMaxPrice : (float)entity.getLineData().get(j);
            }
        }
    }

    /**
     * 获取均线数据
     */
    private List<Float> initMA(List<KLineEntity> value, int day) {
        // Returns null for a day count under 2 or for a null or empty list.
        if (day < 2) {
            return null;
        }
        if (value == null || value.size() <= 0) {
            return null;
        }
        List<Float> ll = new ArrayList<Float>();
        float tempFloat = 0;
        // Walks from the highest index down. A slot whose own average is not positive takes the
        // last positive value found, and slots before the first positive value get 0. Only 5, 10
        // and 30 read a field; other day counts give all zeros.
        for (int i = value.size() - 1; i >= 0; i--) {
            if (day == 5) {
                if (value.get(i).getFiveAvgPrice() > 0) {
                    tempFloat = (float)(value.get(i).getFiveAvgPrice());
                }
            } else if (day == 10) {
                if (value.get(i).getTenAvgPrice() > 0) {
                    tempFloat = (float)(value.get(i).getTenAvgPrice());
                }
            } else if (day == 30) {
                if (value.get(i).getThirtyAvgPrice() > 0) {
                    tempFloat = (float)(value.get(i).getThirtyAvgPrice());
                }
            }
            ll.add(tempFloat);
        }
        // Reverses the list so position i lines up with record i. Example: fields [0, 3, 0, 0]
        // give [3, 3, 0, 0].
        List<Float> ll2 = new ArrayList<Float>();
        for (int i = ll.size() - 1; i >= 0; i--) {
            ll2.add(ll.get(i));
        }
        return ll2;
    }

    //加载均线
    private void initMALineData() {
        // The order MA5, MA10, MA30 sets each title's slot in drawCandleDetails. The colours match
        // the ones used for the crosshair titles.
        MALineEntity ma5 = new MALineEntity();
        ma5.setTitle("MA5");
        ma5.setLineColor(0xFFF425F9);
        MALineEntity ma10 = new MALineEntity();
        ma10.setTitle("MA10");
        ma10.setLineColor(0xFFF7750B);
        MALineEntity ma30 = new MALineEntity();
        ma30.setTitle("MA30");
        ma30.setLineColor(0xFF409CFF);
        ma5.setLineData(initMA(mKLineData, 5));
        ma10.setLineData(initMA(mKLineData, 10));
        ma30.setLineData(initMA(mKLineData, 30));
        MALineData = new ArrayList<MALineEntity>();
        MALineData.add(ma5);
        MALineData.add(ma10);
        MALineData.add(ma30);
    }

    //刷新时加载/初始化数据
    public void setDateList(List<KLineEntity> data) {

        // Null or empty input is ignored and keeps the old data. The window position is kept, with
        // setCurrentData clamping it. The 250 threshold equals MAX_CANDLE_NUM.
        if (data != null && data.size() > 0) {
            isLoadMore = data.size() >= 250 ? true : false;
            mKLineData = data;
            initMALineData();
            setCurrentData();//存储最值
            postInvalidate();
        }
    }

    //加载更多
    public void setAddDateList(List<KLineEntity> data) {

        // Moves the start so the window ends at the old last record, appends the new records at
        // higher indexes (the left side) and clears the over-scroll. setCurrentData runs while the
        // old average lines are still in place; they are rebuilt right after.
        if (data != null && data.size() > 0) {
            isLoadMore = data.size() >= 250 ? true : false;
            moreKandleIndex = 0;
            mDataStartIndext = dataSize - mShowDataNum;
            mKLineData.addAll(data);
            showAddMore = false;
            setCurrentData();
            initMALineData();
            postInvalidate();
        } else {
            // An empty result turns off load-more, so further over-scrolls no longer grow the tag.
            moreKandleIndex = 0;
            mDataStartIndext = dataSize - mShowDataNum;
            showAddMore = false;
            isLoadMore = false;
        }
    }

    /**
     * Casts to StockQuotaActivity, so any other activity raises ClassCastException.
     */
    public void setActvity(Activity stockQuotaAcvitivity) {
        this.stockQuotaActivity = (StockQuotaActivity)stockQuotaAcvitivity;
    }

    /**
     * Stored and passed to the request methods when a load-more drag is released.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Must be the StockQuotaActivity hosting the view, because touch and detail handling cast it.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

}
