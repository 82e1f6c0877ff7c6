/*
 * Draws a daily candlestick chart as an Android View. The upper region holds candles, three
 * moving-average lines, month dividers and labels, min/max price text and optional turn icons. The
 * lower sub-chart's drawing style is picked by the string code in subIndexType. Data enter through
 * setStockQuoDayResponse, which copies the response arrays into lists, accepts indicator arrays
 * only when their length matches the trade-date count, and calls setCurrentData to find the
 * visible window's price range and sub-chart scale factors. onDraw recomputes the layout from the
 * view size on every pass, and later drawing steps read fields that earlier steps set. List index
 * 0 is drawn at the right end and higher indexes move left; setProductModel or setSubIndexType
 * must set subIndexType before data arrive, since setStockQuoDayResponse stores no lists while it
 * is empty.
 */
package cn.ralrator.live.quotes.historyPoint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.stockview.KLineEntity;
import cn.ralrator.live.protocol.to.StockQuoDayResponse;
import cn.ralrator.live.quotes.historyPoint.model.ProductModel;
import cn.ralrator.live.quotes.historyPoint.model.ProductValue;
import cn.ralrator.live.quotes.historyPoint.model.StockIndexAllModel;
import cn.ralrator.live.quotes.historyPoint.model.StockIndexKlineModel;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//K线图
public class KChartsViewHistory extends View {
    /**
     * Map keys for the four edges of each sub-index title pill; drawIndexChartTitle writes one map
     * per pill and the ACTION_UP branch of onTouchEvent reads them back for hit-testing.
     */
    private final String KEY_RECT_LEFT = "LEFT";
    private final String KEY_RECT_TOP = "TOP";
    private final String KEY_RECT_RIGHT = "RIGHT";
    private final String KEY_RECT_BOTTOM = "BOTTOM";

    /**
     * Outer border colour; COLOR_LINE_INNER is the lighter colour used for the top inner edge, the
     * grid lines and the month dividers through mPaintLineInner.
     */
    private final int COLOR_LINE_BORDER = Color.parseColor("#a0a0a0");
    private final int COLOR_LINE_INNER = Color.parseColor("#eeeeee");
    /**
     * Shared by the sub-chart bars, waves and strong/weak lines and by the sub-index detail text;
     * in most sub-chart types red marks a positive value and green zero or a negative one.
     */
    private final int COLOR_MA5_RED = Color.parseColor("#ff413f");
    private final int COLOR_MA5_GREEN = Color.parseColor("#27bd6b");
    /**
     * Stroke colours of the two sub-chart paths built from the MA4 and MA8 series for types 1 to 4
     * and 6 to 9.
     */
    private final int COLOR_LINE_MA4 = Color.parseColor("#f421f9");
    private final int COLOR_LINE_MA8 = Color.parseColor("#2a8ef1");
    /**
     * Outline and text colour of the selected title pill versus the others, chosen by comparing
     * the pill index with mSelectedPositionSubIndex.
     */
    private final int COLOR_SUB_INDEX_TITLE_SELECTED = Color.parseColor("#ef6b37");
    private final int COLOR_SUB_INDEX_TITLE_NORMAL = Color.parseColor("#666666");

    /**  常量区 */
    //坐标轴文字大小
    private final static int DEFAULT_AXIS_TITLE_SIZE = Utils.dip2px(10);
    private final static int DEFAULT_AXIS_UPER_LOWER_SIZE = Utils.dip2px(16);
    //默认显示的蜡烛数
    private static final int DEFAULT_CANDLE_NUM = 60;
    //多空图标的宽、高
    private int picHeight;
    /**
     * Both sizes come from the red bitmap in init; they centre either icon on a candle and size
     * the space kept free above and below the candles.
     */
    private int picWidth;

    /**
     * Trade-date count threshold: a response with fewer dates than this turns isLoadMore off, and
     * it is not turned back on.
     */
    private final int NUM_LOAD_DATA = 250;

    /**  图片的绘图尺寸 */
    private static int IMAGE_DIVIDER;
    /**
     * Gap between a candle's high or low and its turn icon; init adds it to the icon height to get
     * IMAGE_DIVIDER.
     */
    private static final int DEFAULT_DUOKONG_DISTANCE = Utils.dip2px(5);


    /**  画笔区 */
    private Paint mPaintRect; //副图柱体画笔
    private Paint mPaintLine; //画线的画笔
    private Paint mPaintPress; //长按的十字线及标签
    private Paint mPaintLineInner;  //内部分割线
    private Paint mPaintMAThreeLines;  //均线
    private Paint mPaintDate;  //日期
    private Paint mPaintDetailData; //最高、最低价文字
    private Paint mPaintBorder; //矩形边框
    private Paint mPaintRed; //蜡烛画笔(涨)
    private Paint mPaintGreen;  //蜡烛画笔(跌)
    private Paint mPaintSubIndexTitle;  //副图指标
    private Paint mPaintMaSubIndex;  //副图指标明细数据

    /**
     * Source of the sub-index list: its first entry sets the starting type, and every entry
     * becomes a title pill or the single title.
     */
    private ProductModel productModel;
    /**
     * Refilled on every draw that has more than one sub index, one map of edge coordinates per
     * pill, in pill order.
     */
    private List<Map<String, Float>> mSubIndexTitleRectList; //副图指标标题位置列表


    /**  绘图bitmap区 */
    //多/空图 Bitmap
    private Bitmap redBitmap;
    /**
     * Turn-point icons: the red one is drawn under a candle's low, the green one over its high.
     */
    private Bitmap greenBitmap;


    /**
     * Pixels per price unit in the upper chart; drawUpperRegion recomputes it on every draw, and
     * getData and drawMAThreeLines both multiply by it.
     */
    double mRateUpChart;

    //按下的坐标（长按画线时点击处）
    private float mStartX, mStartY;

    /**
     * Latest move y; drawCandleDetails clamps it to the upper chart while a long press is shown.
     */
    private float mLastMotionY;


    //上方图的总宽度
    private int mWidth;
    //上方图的总高度
    private int mHeight;

    /**
     * Height left for prices: the upper chart minus the top margin and one IMAGE_DIVIDER band
     * above and below, so icons fit over the highest high and under the lowest low.
     */
    private float mUperChartHeight;                    //上面K图的预设高度
    private float upperLatitudeSpacing;                //K图纬线间隔
    /**
     * Width of one candle column, set in drawUpperRegion and reused in the same draw by the
     * crosshair, the MA segments and the month dividers and labels.
     */
    private float mCandleWidth;                        //蜡烛宽度

    //最大，最小数值
    private float maxRect = 0, maxLine = 0, minLine = 0;
    //副图高度与数值的换算比
    private float mRateLine = 0, mRateRect = 0;
    /**
     * Decides the baseline of the strong/weak lines of type 11: true keeps them on the bottom
     * edge, false on the centre line; resetChartRate sets it back to true before each window scan.
     */
    private boolean noNegNumStrengthLine = true;                            //没有负的 '强弱线'数值

    /**
     * Amplitude of the square and triangle waves: two thirds of the distance from the centre line
     * to the bottom edge.
     */
    private float mHeightShortWave;  //波形图半条线高度
    private double lowChartMaxDp;  //下面图表最大值
    /**
     * Top margin above the upper chart; drawMAData places the MA labels inside it, around its
     * middle.
     */
    private int DEFAULT_TOP_DISTANCE = Utils.dip2px(12);         //蜡烛上边开始位置，默认: 12
    private final int DEFAULT_BOTTOM_DISTANCE = Utils.dip2px(4);    //底部的bottom         默认: 4
    private final int DEFAULT_LEFT_DISTANCE = Utils.dip2px(8);
    private final int DEFAULT_RIGHT_DISTANCE = Utils.dip2px(8);//右侧预设间距
    /**
     * Four inner grid lines split the upper chart into five equal bands of upperLatitudeSpacing.
     */
    private final int DEFAULT_UPER_LATITUDE_NUM = 4;               //纬线数（除开边线）
    //副图指标标题大小
    private final float DEFAULT_SUB_INDEX_TITLE_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            getResources().getDisplayMetrics());
    //副图指标标题的明细数据大小
    private final float DEFAULT_SUB_INDEX_DETAIL_DATA_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
            getResources().getDisplayMetrics());

    /**  数据区 */
    private List<KLineEntity> mKLineData = new ArrayList<>();                 //数据
    /**
     * Compared with a fixed product code in drawUpperRegion; only that code gets turn icons.
     */
    private String mProductType;                    //商品类型
    private List<String> mTradeDates = new ArrayList<>();      //交易日期
    /**
     * Per-row turn markers parsed as integers: 1 draws the red icon below the low, -1 the green
     * icon above the high, anything else nothing; empty entries are skipped before parsing.
     */
    private List<String> mHistoryPoint = new ArrayList<>();    //多空值
    /**
     * Per-row colour codes used only for index charts: 1, -1 or anything else choose one of three
     * candle colours in setDuoKongPaintColor.
     */
    private List<String> mMultiSpace = new ArrayList<>();    //多空颜色标识
    private List<String> mMA4 = new ArrayList<>();    //MA4值
    private List<String> mMA5 = new ArrayList<>();    //MA5值
    private List<String> mMA8 = new ArrayList<>();    //MA8值
    /**
     * Single-value series for sub-chart types 5, 10, 12 and 14; like the other indicator lists it
     * is indexed in step with mKLineData.
     */
    private List<String> mStrValue = new ArrayList<>();    //副图主数值
    private List<String> mXList = new ArrayList<>();       //强势值
    private List<String> mYList = new ArrayList<>();       //弱势值
    /**
     * Per-row flags for type 12: the string 0 draws a filled green bar, any other value an
     * outlined red one.
     */
    private List<String> mMarkVolume = new ArrayList<>();       //量能(资金)柱红绿柱标志
    /**
     * Row count, refreshed by drawUpperRegion and setCurrentData; drawCandleDetails and
     * drawMAThreeLines read the value left by the latest of those calls.
     */
    private int dataSize; //数据尺寸


    /**  数据显示逻辑相关 */
    private int mDataStartIndex = 0;                //起始渲染数据
    /**
     * Together with mDataStartIndex it selects rows mDataStartIndex up to mDataStartIndex + 59;
     * drawUpperRegion divides the chart width by it to get mCandleWidth, and when it exceeds
     * dataSize the candles are packed from the left.
     */
    private int mShowDataNum = DEFAULT_CANDLE_NUM;  //展示数据的条数

    /** 渲染区 */
    private boolean isZsStock;  //是否是 指数
    /**
     * String code that picks the sub-chart drawing, the range scan, the scale factors, the detail
     * text and which indicator arrays setStockQuoDayResponse loads.
     */
    private String subIndexType;                    //副图类型
    /**
     * With tradeDate, hides the turn icon on the candle whose date equals the current trade date
     * while trading is on.
     */
    private boolean isTradeTime;                          //当前是否交易时间
    private String tradeDate = "";                          //当前交易日
    /**
     * Reset to 0 on ACTION_DOWN and capped at DEFAULT_ADD_MORE_LENGTH by setCurrentData.
     */
    private float moveDistance;                     //当前按下未松开 move的距离累积 单位 px
    /**
     * Extra rows by which setCurrentData lets the window start beyond dataSize - mShowDataNum;
     * ACTION_DOWN resets it to 0, and drawAddMore sizes its bar from it.
     */
    private int moreKandleIndex;                    //当前预多索引历史数据条数
    private float mInitStartX;
    /**
     * drawAddMore draws nothing unless this is true; setCurrentData clears it whenever the data
     * fit in one screen.
     */
    private boolean showAddMore;                    //是否展示“加载更多”UI
    private final int DEFAULT_ADD_MORE_TEXT_SIZE = Utils.dip2px(18);  //“加载更多”文字的默认大小 单位像素px
    private final int DEFAULT_ADD_MORE_LENGTH = DEFAULT_ADD_MORE_TEXT_SIZE * 6;    //默认和最长Move距离 单位像素px
    /**
     * Clip rectangle kept between draws and updated in place by drawBorders.
     */
    private Rect mRectFTop; //裁剪区域
    private boolean showLoading = false; //加载更多--加载中动作展示标志


    /**
     * Starts true and can only become false, when a response carries fewer than NUM_LOAD_DATA
     * dates.
     */
    private boolean isLoadMore = true;  //是否还能加载更多数据
    /**
     * Baseline of the month labels and of the long-press date label, a little below
     * UPER_CHART_BOTTOM.
     */
    private float mYDateKlineBtm;    //日期K线的Btm所在Y坐标
    /**
     * Baseline of the sub-index detail text, computed in measureWidthHeight from the title paint's
     * text bounds and font metrics.
     */
    private float mYSubIndexDetailData;    //副图指标的明细数据Y坐标
    private OnLongPressStockInfoListener mOnLongPressStockInfoListener; //长按时股票信息的回调
    /**
     * Static, so each instance writes it in measureWidthHeight and all instances see the last
     * value written.
     */
    public static float UPER_CHART_BOTTOM;  //上部图(K线图)底部

    /*---------------------onTouch方法事件流处理 相关 ----------------------*/
    private Handler handler = new Handler();
    /**
     * Set by mLongPressed after the delay and cleared by ACTION_UP, ACTION_CANCEL or a mostly
     * vertical drag; drawCandleDetails draws the crosshair only while it is true.
     */
    private boolean mIsLongPressed = false;//长按标识

    private long mTimeActionDown = 0; //按下事件触发的时间戳
    private float mDownX = 0;
    private float mDownY = 0;
    /**
     * Posted 800 ms after ACTION_DOWN; unless a later event removes it first, it turns on the long
     * press and requests a redraw so the crosshair appears at the last touch point.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            mIsLongPressed = true;
            postInvalidate();
        }
    };
    private OnSubIndexTitleClickListener mOnSubIndexTitleClickListener; //副图指标标题项点击事件接口
    /**
     * Index of the highlighted title pill; a tap on a pill sets it, and the detail text for types
     * 5 and 10 reads the sub-index name at this index.
     */
    private int mSelectedPositionSubIndex = 0;
    /**
     * True only after a response whose indicator arrays for the current type match the trade-date
     * count, or whose type has no arrays to check; while false, drawUpperRegion draws no sub-chart
     * shapes.
     */
    private boolean mIsSubIndexDataOk = false;
    /**
     * Coordinates of the previous event seen by dispatchTouchEvent, used to measure movement
     * between consecutive events.
     */
    private float mMotionX = 0;
    private float mMotionY = 0;

    /**
     * Height of the band ending at LOWER_CHART_TOP in which the title pills are vertically
     * centred.
     */
    private int mLowChartTopToDateBtm = Utils.dip2px(60); //底部日期线y坐标距底部图上边线的距离
    /**
     * Height of the title strip between the second divider line and LOWER_CHART_TOP, one fifth of
     * the lower chart height.
     */
    private float mChartBtmTextHeight = 0; //底部图表上面边线关于文字部分的距离
    /**
     * Lower chart edges in view pixels, set in measureWidthHeight; the centre line is the zero
     * level for the bar and wave types.
     */
    public float LOWER_CHART_BTM;//底部图表底部边线
    public float LOWER_CHART_TOP; //底部图表上面边线
    public float LOWER_CHART_CENTER; //底部图表中线
    /**
     * 1 dp converted to pixels in init; width of the MA and sub-chart lines.
     */
    private float mChartLineWidth = 1; //单线宽度
    /**
     * Price range of the visible window, -1 until setCurrentData seeds it from the first visible
     * row; zero prices are ignored when the range is widened.
     */
    private double mMaxPrice; //最大价格
    private double mMinPrice;

    public void setOnLongPressStockInfoListener(OnLongPressStockInfoListener onLongPressStockInfoListener) {
        mOnLongPressStockInfoListener = onLongPressStockInfoListener;
    }

    /**
     * Uses the type of the first sub index as the starting subIndexType; a null or empty list
     * leaves the current type, and mSelectedPositionSubIndex is not reset here.
     */
    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
        if (productModel != null) {
            List<ProductValue> subIndex = productModel.getSubIndex();
            if (subIndex != null && !subIndex.isEmpty()) {
                subIndexType = subIndex.get(0).getType();
            }
        }
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }

    /**
     * Called on every draw that has data: with true and the open, high, close, low, previous close
     * and turnover of the row under the crosshair, or with false and zeros when no long press is
     * active.
     */
    public interface OnLongPressStockInfoListener {
        void onLongPressStockInfo(boolean isLongPress, double openPrice, double highPrice,
                                  double closePrice, double lowPrice, double perClosePrice, double turnVolume);

    }

    /**
     * Receives the position, in productModel's sub index list, of the pill that was tapped.
     */
    public interface OnSubIndexTitleClickListener {
        void onSubIndexTitleClick(int position);
    }

    public void setOnSubIndexTitleClickListener(OnSubIndexTitleClickListener listener) {
        this.mOnSubIndexTitleClickListener = listener;
    }

    /**
     * 构造
     */
    public KChartsViewHistory(Context context) {
        // Each constructor ends in init, which loads the icons and builds the paints before any
        // layout.
        super(context);
        init();
    }

    public KChartsViewHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartsViewHistory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must run before the first layout, because measureWidthHeight and getData read IMAGE_DIVIDER
     * and drawing uses the paints created here; calling it again reloads the bitmaps and replaces
     * every paint.
     */
    public void init() {

        mChartLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()); //图表中单线宽度为 1dp

        // -1 means no range yet; setCurrentData replaces both values before any candle is drawn.
        mMaxPrice = -1;
        mMinPrice = -1;
        redBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.history_point_duo);
        greenBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.history_kong);
        picWidth = redBitmap.getWidth();
        picHeight = redBitmap.getHeight();
        // Space reserved above and below the candle area for the icons; being static, it holds the
        // value computed by the most recently initialised instance.
        IMAGE_DIVIDER = picHeight + DEFAULT_DUOKONG_DISTANCE;
        //矩形画笔
        mPaintRect = new Paint();
        mPaintRect.setAntiAlias(true);
        mPaintRect.setStyle(Paint.Style.FILL);
        mPaintRect.setStrokeWidth(2);
        mPaintRect.setColor(Color.DKGRAY);

        //直线画笔
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(1);

        //长按画笔
        mPaintPress = new Paint();
        mPaintPress.setColor(Color.BLACK);
        mPaintPress.setAntiAlias(true);
        mPaintPress.setStrokeWidth(2);
        mPaintPress.setAlpha(150);
        mPaintPress.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        // MA移动平均线画笔
        mPaintMAThreeLines = new Paint();
        mPaintMAThreeLines.setAntiAlias(true);
        mPaintMAThreeLines.setStyle(Paint.Style.STROKE);
        mPaintMAThreeLines.setStrokeWidth(mChartLineWidth);

        //蜡烛画笔(涨)
        mPaintRed = new Paint();
        mPaintRed.setAntiAlias(true);
        mPaintRed.setStrokeWidth(2);

        //蜡烛画笔(跌)
        mPaintGreen = new Paint();
        mPaintGreen.setAntiAlias(true);
        mPaintGreen.setStrokeWidth(2);

        //日期画笔
        mPaintDate = new Paint();
        mPaintDate.setAntiAlias(true);
        mPaintDate.setColor(0xFF7B7B7B);
        mPaintDate.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        //最高、最低价文字画笔
        mPaintDetailData = new Paint();
        mPaintDetailData.setAntiAlias(true);
        mPaintDetailData.setColor(0xFF7B7B7B);
        mPaintDetailData.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        //主图框架画笔
        mPaintBorder = new Paint();
        mPaintBorder.setAntiAlias(true);

        //内部分割线画笔
        mPaintLineInner = new Paint();
        mPaintLineInner.setAntiAlias(true);
        mPaintLineInner.setStrokeWidth(1);
        mPaintLineInner.setColor(COLOR_LINE_INNER);


        //副图指标标题
        mPaintSubIndexTitle = new Paint();
        mPaintSubIndexTitle.setAntiAlias(true);
        mPaintSubIndexTitle.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaintSubIndexTitle.setTextSize(DEFAULT_SUB_INDEX_TITLE_SIZE);

        //副图指标 明细数据
        mPaintMaSubIndex = new Paint();
        mPaintMaSubIndex.setAntiAlias(true);
        mPaintMaSubIndex.setTextSize(DEFAULT_SUB_INDEX_DETAIL_DATA_SIZE);
    }


    /**
     * Layout is computed here on a size change and again at the start of onDraw, so drawing always
     * uses values for the current size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureWidthHeight();
    }


    /**
     * Borders come first because drawBorders ends by clipping the canvas; the grid is drawn even
     * without data, and the remaining steps need at least one row. The crosshair and the pill
     * titles are drawn last so they lie over the candles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measureWidthHeight();
        drawBorders(canvas, mPaintBorder); //矩形框线
        drawLatitudes(canvas, upperLatitudeSpacing); //纬线 间隔

        if (mKLineData == null || mKLineData.isEmpty()) {
            return;
        }

        drawUpperRegion(canvas); //绘制K图和副图
        drawTitles(canvas, mPaintDetailData); // 最大 最小值文字

        drawCandleDetails(canvas); //长按十字线及明细数据
        drawIndexChartTitle(canvas, mPaintSubIndexTitle); //绘制副图指标标题
    }

    /**
     * 测量上部图和下部图宽高
     */
    private void measureWidthHeight() {
        mWidth = getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE;
        mHeight = getHeight() - DEFAULT_TOP_DISTANCE - (DEFAULT_BOTTOM_DISTANCE);
        // The lower chart takes 5/19 of the height above the bottom margin, divided as an int
        // before becoming a float. Example: height 384 with a 4 px margin gives 380 * 5 / 19 =
        // 100, a 20 px title strip, LOWER_CHART_TOP 280 and a centre line at 330.
        float mChartBottomHeight = (getHeight() - DEFAULT_BOTTOM_DISTANCE) * 5 / 19;
        mChartBtmTextHeight = mChartBottomHeight / 5;
        LOWER_CHART_BTM = getHeight() - DEFAULT_BOTTOM_DISTANCE;
        LOWER_CHART_TOP = LOWER_CHART_BTM - mChartBottomHeight;
        LOWER_CHART_CENTER = LOWER_CHART_TOP + ((LOWER_CHART_BTM - LOWER_CHART_TOP) / 2); //下面图表以中线为基准

        //副图指标明细数据的Y坐标
        Rect rect = new Rect();
        String str = "主力动能";
        mPaintSubIndexTitle.getTextBounds(str, 0, str.length(), rect);
        // Baseline = strip top + 2 dp + half of (text height - font bottom - font top), measured
        // on a sample title string with mPaintSubIndexTitle, whose text size drawIndexChartTitle
        // may have changed during the previous draw.
        mYSubIndexDetailData = ((LOWER_CHART_TOP - mChartBtmTextHeight + Utils.dip2px(2)) * 2 + rect.height()
                - mPaintSubIndexTitle.getFontMetrics().bottom - mPaintSubIndexTitle.getFontMetrics().top) / 2;

        // The upper chart ends at 21/38 of the same height: 380 * 21 / 38 = 210 in the example
        // above, which leaves 210 to 260 for the month labels and title pills.
        UPER_CHART_BOTTOM = (getHeight() - DEFAULT_BOTTOM_DISTANCE) * 21 / 38;
        mUperChartHeight = UPER_CHART_BOTTOM - DEFAULT_TOP_DISTANCE - IMAGE_DIVIDER * 2;
        // Distance from the top margin to the upper chart bottom, split into five; drawLatitudes
        // draws lines at one to four of these steps.
        upperLatitudeSpacing = (UPER_CHART_BOTTOM - DEFAULT_TOP_DISTANCE) / 5;
        mYDateKlineBtm = UPER_CHART_BOTTOM + Utils.dip2px(4) + DEFAULT_AXIS_TITLE_SIZE / 2 + DEFAULT_AXIS_TITLE_SIZE / 3;


        mHeightShortWave = (LOWER_CHART_BTM - LOWER_CHART_CENTER) * 2 / 3;  //波形图半条线高度
    }

    /**
     * 绘制上部图和下部图的边框线
     */
    private void drawBorders(Canvas canvas, Paint paint) {
        // Coordinates follow measureWidthHeight, so it must have run in this draw; the upper
        // chart's side edges stop at UPER_CHART_BOTTOM, and the sub-chart gets its own from the
        // title strip top down.
        float leftStartX = DEFAULT_LEFT_DISTANCE;
        float rightStopX = getWidth() - DEFAULT_RIGHT_DISTANCE;
        float leftStartY = 1;
        float upTopStartY = DEFAULT_TOP_DISTANCE;
        float lowerTopStartY = UPER_CHART_BOTTOM; //底部分割线Y坐标
        float lowerTopStartY2 = LOWER_CHART_TOP - mChartBtmTextHeight;//第二条底部分割线Y坐标
        float lowerBottomStopY = getHeight() - DEFAULT_BOTTOM_DISTANCE; //底部的bottomY坐标


        //上部外边框
        paint.setColor(COLOR_LINE_BORDER);
        canvas.drawLine(leftStartX, leftStartY, rightStopX, leftStartY, paint);

        //上部内边框
        paint.setColor(COLOR_LINE_INNER);
        canvas.drawLine(leftStartX, upTopStartY, rightStopX, upTopStartY, paint);

        paint.setColor(COLOR_LINE_BORDER);
        //上部图底边
        canvas.drawLine(leftStartX, lowerTopStartY, rightStopX, lowerTopStartY, paint);

        //副图上边框
        canvas.drawLine(leftStartX, lowerTopStartY2, rightStopX, lowerTopStartY2, paint);

        //底部下外边框
        canvas.drawLine(leftStartX, lowerBottomStopY, rightStopX, lowerBottomStopY, paint);

        //左侧竖外边框
        canvas.drawLine(leftStartX, leftStartY, leftStartX, UPER_CHART_BOTTOM, paint);
        //右侧竖外边框
        canvas.drawLine(rightStopX, leftStartY, rightStopX, UPER_CHART_BOTTOM, paint);

        //副图的竖边框（要放在裁剪画布前）
        canvas.drawLine(leftStartX, lowerTopStartY2, leftStartX, lowerBottomStopY, paint);
        canvas.drawLine(rightStopX, lowerTopStartY2, rightStopX, lowerBottomStopY, paint);

        // The clip rectangle is created at the first draw and updated to the current bounds on
        // later draws. It is applied after the borders so later drawing stays inside the chart.
        if (mRectFTop == null) {
            mRectFTop = new Rect((int) leftStartX, (int) leftStartY, (int) rightStopX, (int) LOWER_CHART_BTM);
        } else {
            mRectFTop.set((int) leftStartX, (int) leftStartY, (int) rightStopX, (int) LOWER_CHART_BTM);
        }
        // Without a save and restore around it, this clip stays in force until onDraw returns,
        // including for the title pills and labels.
        canvas.clipRect(mRectFTop);
    }

    /**
     * 绘制上部区域中的横向分割线
     */
    private void drawLatitudes(Canvas canvas, float upperLatitudeSpacing) {
        // Lines sit at the top margin plus one to four spacings; the fifth band ends at
        // UPER_CHART_BOTTOM, which drawBorders already drew.
        for (int i = 1; i <= DEFAULT_UPER_LATITUDE_NUM; i++) {
            float pY = DEFAULT_TOP_DISTANCE + (i * upperLatitudeSpacing);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, pY, getWidth() - DEFAULT_RIGHT_DISTANCE, pY, mPaintLineInner);
        }
    }




    /**
     * 展示加载数据
     * <p>
     * 1、showLoading=true时绘 "加载中..."
     * 2、其他情况都绘 "加载数据"
     * </p>
     *
     * @param canvas
     */
    private void drawAddMore(Canvas canvas) {
        // The bar starts at the left margin, runs moreKandleIndex - 1 candle widths and sits
        // around half the price height. Its label is right-aligned to the bar end using the
        // measured width of the idle text in both states. A white box then covers the left margin,
        // and a grey line marks the chart edge; a new Paint is created on each call.
        if (showAddMore) {
            Paint paint = new Paint();
            paint.setColor(0xFF7B7B7B);
            paint.setTextSize(DEFAULT_ADD_MORE_TEXT_SIZE);
            //条Bar
            Rect mRectAddMore = drawRect(DEFAULT_LEFT_DISTANCE, (int) mUperChartHeight / 2 - DEFAULT_AXIS_TITLE_SIZE,
                    (int) (DEFAULT_LEFT_DISTANCE - 2 + (moreKandleIndex - 1) * mCandleWidth), (int) (mUperChartHeight / 2 + DEFAULT_ADD_MORE_TEXT_SIZE - DEFAULT_AXIS_TITLE_SIZE), canvas); //空白矩形
            //条Bar 尾
            if (showLoading) {
                canvas.drawText("加载中...", mRectAddMore.right - paint.measureText("加载数据"), mRectAddMore.bottom - 3, paint);
            } else {
                canvas.drawText("加载数据", mRectAddMore.right - paint.measureText("加载数据"), mRectAddMore.bottom - 3, paint);
            }
            //左侧空白矩形遮盖
            drawRect(0, (int) mUperChartHeight / 2 - DEFAULT_AXIS_TITLE_SIZE, DEFAULT_LEFT_DISTANCE, (int) (mUperChartHeight / 2 + DEFAULT_ADD_MORE_TEXT_SIZE - DEFAULT_AXIS_TITLE_SIZE + 3), canvas); //空白矩形
            //左侧竖线
            paint.setColor(0xFFDADADA);
            paint.setStrokeWidth(2);
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, (int) mUperChartHeight / 2 - DEFAULT_AXIS_TITLE_SIZE,
                    DEFAULT_LEFT_DISTANCE, (int) (mUperChartHeight / 2 + DEFAULT_ADD_MORE_TEXT_SIZE - DEFAULT_AXIS_TITLE_SIZE + 3), paint);
        }
    }


    /**
     * 长按的十字线、日期和收盘价标签
     * 顶部MA数据和副图明细数据
     */
    private void drawCandleDetails(Canvas canvas) {
        // Holds the distance from the inner right edge when the data fill the screen.
        float left = 0;
        if (mIsLongPressed) { //长按显示
            //竖线左右越界修正
            if (mStartX <= DEFAULT_LEFT_DISTANCE + mCandleWidth) {
                mStartX = DEFAULT_LEFT_DISTANCE + mCandleWidth;
            } else if (mStartX >= getWidth() - DEFAULT_RIGHT_DISTANCE) {
                mStartX = getWidth() - DEFAULT_RIGHT_DISTANCE;
            }
            // 上下越界修正
            if (mLastMotionY < DEFAULT_TOP_DISTANCE) {
                mLastMotionY = DEFAULT_TOP_DISTANCE;
            } else if (mLastMotionY > UPER_CHART_BOTTOM) {
                mLastMotionY = UPER_CHART_BOTTOM;
            }
            int index = 0;
            if (mShowDataNum > dataSize) {
                //数据不足一屏
                if (mStartX >= DEFAULT_LEFT_DISTANCE + (mCandleWidth * dataSize)) {
                    // Touches right of the last packed candle snap to that candle.
                    mStartX = DEFAULT_LEFT_DISTANCE + (mCandleWidth * dataSize);
                }

                // Less than one screen of data: the data is packed from the left, with the newest
                // row leftmost in the list order drawn. For example, with dataSize 20, candle
                // width 10 and a touch 55 px into the chart, index = (200 - 55) / 10 = 14.
                index = (int) ((DEFAULT_LEFT_DISTANCE + (mCandleWidth * dataSize) - mStartX) / mCandleWidth);
                // Moves the line to the chosen candle's centre plus 2 px, matching the
                // packed-layout midX in drawUpperRegion.
                mStartX = DEFAULT_LEFT_DISTANCE + 2 + (dataSize - index) * mCandleWidth - mCandleWidth / 2;
            } else {
                //数据超过一屏
                left = getWidth() - 4 - DEFAULT_RIGHT_DISTANCE - mStartX;
                // Columns are counted from 4 px inside the right margin. Example: view width 600,
                // margins 8, candle width 580 / 60 ≈ 9.67 and a touch at x 500 give left 88 and
                // column 9. The row is then mDataStartIndex + 9, and the line moves to 588 - 87 -
                // 4.83 ≈ 496.2.
                index = (int) (left / mCandleWidth) + mDataStartIndex;
                mStartX = getWidth() - 4 - DEFAULT_RIGHT_DISTANCE - (index - mDataStartIndex) * mCandleWidth - (mCandleWidth / 2);
            }

            mPaintPress.setColor(Color.BLACK);
            canvas.drawLine(mStartX, DEFAULT_TOP_DISTANCE, mStartX, LOWER_CHART_BTM, mPaintPress); //竖线

            // A negative index falls back to the first row before the row is read.
            if (index < 0) index = 0; //修正长按可能出现的非法值
            KLineEntity point = mKLineData.get(index);


            // The horizontal line follows the chosen row's close price, not the finger's y.
            mStartY = getData(point.getClose()); //返回data的y坐标
            canvas.drawLine(DEFAULT_LEFT_DISTANCE, mStartY, getWidth() - DEFAULT_RIGHT_DISTANCE, mStartY, mPaintPress); //横线

            drawMAData(canvas, index); //MA数据
            //长按时的日期和价格标签
            drawLongPressModeDatePrice(canvas, point.getDate(), point.getClose() + "", mStartX, mStartY);
            //副图指标明细数据
            drawLongPressSubIndexData(canvas, index);
            // The listener fires on every draw, so it is called repeatedly while the crosshair
            // stays in place.
            if (mOnLongPressStockInfoListener != null) {
                mOnLongPressStockInfoListener.onLongPressStockInfo(true, point.getOpen(), point.getHigh(),
                        point.getClose(), point.getLow(), point.getPreClose(), point.getTurnVolume());
            }
        } else {
            // Without a long press, the MA headers and detail text show the row at
            // mDataStartIndex, which is drawn at the right end of the candles.
            drawMAData(canvas, mDataStartIndex); //未长按 显示
            //副图指标明细数据
            drawLongPressSubIndexData(canvas, mDataStartIndex);
            if (mOnLongPressStockInfoListener != null) {
                mOnLongPressStockInfoListener.onLongPressStockInfo(false, 0.00, 0.00, 0.00, 0.00, 0.00, 0.00);
            }
        }
    }


    /**
     * 长按时的日期和价格标签
     *
     * @param canvas
     * @param date     数据的交易日期
     * @param price    数据价格
     * @param centralX 数据横坐标的中间点
     * @param dateLY   收盘价 横向线的y所坐标
     */
    private void drawLongPressModeDatePrice(Canvas canvas, String date, String price, float centralX, float dateLY) {
        // Label backgrounds are lines whose stroke width equals the text size, so each becomes a
        // band one text-size tall. Stroke width and alignment are put back at the end; the colour
        // is left white.
        float strokeWidth = mPaintPress.getStrokeWidth();
        float mTextSize = mPaintPress.getTextSize();
        float dateWidth = mPaintPress.measureText(price);

        mPaintPress.setColor(Color.parseColor("#b3000000"));
        mPaintPress.setStrokeWidth(mTextSize);

        //底边
        float startX = Utils.dip2px(16);
        //价格底边横线
        float stopX = startX + dateWidth + Utils.dip2px(16);
        // Example of the mirror: with view width 1080, 16 dp = 48 px and a price 60 px wide, the
        // band moves from 48..156 to 924..1032, again 48 px from the edge.
        if (centralX < (getWidth() / 2)) { //十字线在屏幕左边时，价格标签绘在右侧
            startX = getWidth() - startX - dateWidth - Utils.dip2px(16);
            stopX = startX + dateWidth + Utils.dip2px(16);
        }
        canvas.drawLine(startX, dateLY, stopX, dateLY, mPaintPress);

        //日期底边
        String strDate = formatDateForPress(date);

        dateWidth = mPaintPress.measureText(strDate);
        //日期底边 水平线
        float hlineStartX = centralX - (dateWidth / 2);
        // The date band is centred on the crosshair but kept between DEFAULT_LEFT_DISTANCE and
        // DEFAULT_LEFT_DISTANCE + mWidth.
        if (hlineStartX < DEFAULT_LEFT_DISTANCE) {
            hlineStartX = DEFAULT_LEFT_DISTANCE;
        } else if (hlineStartX > (DEFAULT_LEFT_DISTANCE + mWidth - dateWidth)) { //右侧越界
            hlineStartX = DEFAULT_LEFT_DISTANCE + mWidth - dateWidth;
        }
        float hlineStopX = hlineStartX + dateWidth;
        canvas.drawLine(hlineStartX, mYDateKlineBtm, hlineStopX, mYDateKlineBtm, mPaintPress);
        //恢复

        mPaintPress.setStrokeWidth(strokeWidth);
        mPaintPress.setColor(Color.WHITE);
        // Both texts are centred on their bands, with baselines a third of the text size below the
        // band's middle so they sit roughly centred.
        mPaintPress.setTextAlign(Paint.Align.CENTER);


        //价格标签的文字
        canvas.drawText(price, startX + (stopX - startX) / 2, dateLY + mTextSize / 3, mPaintPress);
        //底部日期的文字
        canvas.drawText(strDate, hlineStartX + (hlineStopX - hlineStartX) / 2, mYDateKlineBtm + mTextSize / 3, mPaintPress);
        mPaintPress.setTextAlign(Paint.Align.LEFT);
    }


    /**
     * 绘制副图指标明细数据
     *
     * @param canvas
     * @param dataIndex 当前点所在的数据位置
     */
    private void drawLongPressSubIndexData(Canvas canvas, int dataIndex) {
        // Returns without drawing for an index outside the trade dates, a missing model or sub
        // index list, or an empty type; each case below also checks its own list sizes.
        if (dataIndex < 0 || dataIndex >= mTradeDates.size() || productModel == null || productModel.getSubIndex() == null || productModel.getSubIndex().isEmpty())
            return;
        if (TextUtils.isEmpty(subIndexType)) return;
        float left = Utils.dip2px(16);
        String perTextPrice = "";
        switch (subIndexType) {
            case "5":
                if (mStrValue.isEmpty() || dataIndex >= mStrValue.size())
                    return;
                perTextPrice = ((ProductValue) productModel.getSubIndex().get(mSelectedPositionSubIndex)).getTypeName();
                perTextPrice += "：" + mStrValue.get(dataIndex) + "  ";
                // A missing value gets colour 0, which is fully transparent, so the whole line is
                // invisible; a positive value draws red and zero or a negative value green.
                mPaintMaSubIndex.setColor(confirmDataException(mStrValue.get(dataIndex)) ? 0 :
                        Float.parseFloat(mStrValue.get(dataIndex)) > 0 ? COLOR_MA5_RED : COLOR_MA5_GREEN);
                canvas.drawText(perTextPrice, left, mYSubIndexDetailData, mPaintMaSubIndex);
                break;
            case "10":
                if (mStrValue.isEmpty() || dataIndex >= mStrValue.size()) return;
                perTextPrice = ((ProductValue) productModel.getSubIndex().get(mSelectedPositionSubIndex)).getTypeName() + ": ";
                String mainFocus = mStrValue.get(dataIndex);
                // Missing values show as --, 1 and -1 become fixed labels, and any other value an
                // empty label; for the last two cases the text keeps whatever colour the paint
                // last had.
                if (confirmDataException(mainFocus)) {
                    mainFocus = "--";
                } else {
                    switch (mainFocus) {
                        case "1":
                            mainFocus = "乐观";
                            //红色
                            mPaintMaSubIndex.setColor(COLOR_MA5_RED);
                            break;
                        case "-1":
                            mainFocus = "悲观";
                            //绿色
                            mPaintMaSubIndex.setColor(COLOR_MA5_GREEN);
                            break;
                        default:
                            mainFocus = "";
                            break;
                    }
                }
                perTextPrice += mainFocus;
                canvas.drawText(perTextPrice, left, mYSubIndexDetailData, mPaintMaSubIndex);
                break;
            case "11":
                // The strong value is drawn in red, then the weak value in green right after it,
                // placed by the measured width of the first text.
                if (mXList.isEmpty() || mYList.isEmpty() || dataIndex >= mXList.size() || dataIndex >= mYList.size())
                    return;
                perTextPrice = "强:" + mXList.get(dataIndex) + "  ";
                //红色
                mPaintMaSubIndex.setColor(COLOR_MA5_RED);
                canvas.drawText(perTextPrice, left, mYSubIndexDetailData, mPaintMaSubIndex);
                left += mPaintMaSubIndex.measureText(perTextPrice);

                perTextPrice = "弱:" + mYList.get(dataIndex);
                //绿色
                mPaintMaSubIndex.setColor(COLOR_MA5_GREEN);
                canvas.drawText(perTextPrice, left, mYSubIndexDetailData, mPaintMaSubIndex);
                break;
            default:
                break;
        }
    }

    /**
     * 绘制副图指标标题
     *
     * @param canvas
     * @param paint
     */
    private void drawIndexChartTitle(Canvas canvas, Paint paint) {
        // With more than one sub index, the titles are outlined pills in a row with their bounds
        // stored for taps. With one, a plain title is drawn and no bounds are stored, so taps
        // select nothing. The paint passed in is mPaintSubIndexTitle, so the size and alignment
        // set here carry into the next draw and measureWidthHeight.
        if (productModel == null) return;
        List<ProductValue> subIndexes = productModel.getSubIndex();
        if (subIndexes == null || subIndexes.isEmpty()) return;

        float mTextSize = paint.getTextSize();
        float heightRound = mTextSize + Utils.dip2px(4);
        // Pills are centred in a band mLowChartTopToDateBtm tall that ends at LOWER_CHART_TOP;
        // each is text size plus 4 dp high, with ends rounded by half that height.
        float top = LOWER_CHART_TOP - ((mLowChartTopToDateBtm - heightRound) / 2) - heightRound;
        float bottom = top + heightRound;
        float radius = heightRound / 2;
        float interval = Utils.dip2px(30);
        float left = Utils.dip2px(16);
        int size = subIndexes.size();
        float right = 0;

        // Rebuilt on every draw so the tap targets match the current layout.
        if (mSubIndexTitleRectList != null) mSubIndexTitleRectList.clear();
        else mSubIndexTitleRectList = new ArrayList<>();

        if (size > 1) {
            mPaintSubIndexTitle.setTextAlign(Paint.Align.CENTER);
            //绘胶囊状标题
            mPaintSubIndexTitle.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
            for (int i = 0; i < size; i++) {
                paint.setColor(i == mSelectedPositionSubIndex ? COLOR_SUB_INDEX_TITLE_SELECTED : COLOR_SUB_INDEX_TITLE_NORMAL);
                // Pill width = title width + 16 dp. Example: titles 60 and 80 px wide, with 16 dp
                // = 48 px and 30 dp = 90 px, starting at 48, give pills 48..156 and 246..374.
                float pillowWidth = paint.measureText(subIndexes.get(i).getTypeName()) + Utils.dip2px(16);
                // Horizontal step between pills: pill i starts one interval after the right edge
                // of the pill before it.
                left = (i == 0 ? left : right + interval);
                right = left + pillowWidth;
                RectF rectF = new RectF(left, top, right, bottom);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                paint.setStyle(Paint.Style.FILL);
                // Text is centred in the pill, with the baseline a third of the text size below
                // the pill's middle.
                canvas.drawText(subIndexes.get(i).getTypeName(), left + (pillowWidth / 2), top + radius + (paint.getTextSize() / 3), paint);
                Map<String, Float> map = new HashMap<>();
                map.put(KEY_RECT_LEFT, left);
                map.put(KEY_RECT_TOP, top);
                map.put(KEY_RECT_RIGHT, right);
                map.put(KEY_RECT_BOTTOM, bottom);
                mSubIndexTitleRectList.add(map);
            }
        } else {
            mPaintSubIndexTitle.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_SUB_INDEX_TITLE_NORMAL);
            mPaintSubIndexTitle.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics()));
            String title = subIndexes.get(0).getTypeName();
            Rect rect = new Rect();
            // The baseline is worked out from these bounds and the 14 sp font metrics, near a
            // point 6 dp above the title strip's top line.
            mPaintSubIndexTitle.getTextBounds(title, 0, title.length(), rect);
            //绘标题
            canvas.drawText(title, left, (LOWER_CHART_TOP - mChartBtmTextHeight - Utils.dip2px(6) + LOWER_CHART_TOP -
                    mChartBtmTextHeight - Utils.dip2px(6) - rect.height() - mPaintSubIndexTitle.getFontMetrics().bottom -
                    mPaintSubIndexTitle.getFontMetrics().top) / 2, paint);
        }
    }

    /**
     * 绘制最大,最小值文字(左下角，左上角)
     */
    private void drawTitles(Canvas canvas, Paint paint) {
        // Prices pass through CowboyMathUtil.num2formate; the minimum sits just above
        // UPER_CHART_BOTTOM and the maximum just below the top margin.
        paint.setColor(0xFF7B7B7B);
        canvas.drawText(CowboyMathUtil.num2formate(mMinPrice, 2), DEFAULT_LEFT_DISTANCE + 2, UPER_CHART_BOTTOM - DEFAULT_AXIS_TITLE_SIZE / 3, paint);
        canvas.drawText(CowboyMathUtil.num2formate(mMaxPrice, 2), DEFAULT_LEFT_DISTANCE + 2, DEFAULT_TOP_DISTANCE + DEFAULT_AXIS_TITLE_SIZE * 5 / 6, paint);
    }


    /**
     * 格式时间字符串
     *
     * @param strDate
     */
    private String formatDate(String strDate) {
        // Keeps up to six characters and puts a dash after the fourth, so 12345678 becomes
        // 1234-56; input shorter than four characters makes insert throw.
        String preDate = "";
        if (strDate.length() > 6) {
            preDate = strDate.substring(0, 6);
        } else {
            preDate = strDate;
        }
        StringBuilder stringBuilder = new StringBuilder(preDate);
        stringBuilder.insert(4, '-');

        return stringBuilder.toString();
    }

    /**
     * 长按时格式化时间
     */
    private String formatDateForPress(String strDate) {

        // Only an eight-character value is reformatted: 12345678 becomes 1234-56-78, with the
        // second dash at 7 because the first one shifted the text; other lengths are returned as
        // they are.
        if (strDate.length() == 8) {
            StringBuilder stringBuilder = new StringBuilder(strDate);
            stringBuilder.insert(4, "-");
            stringBuilder.insert(7, "-");
            strDate = stringBuilder.toString();
        }
        return strDate;
    }

    /**
     * 绘制白色实心矩形
     *
     * @param left  距离左边的距离
     * @param top   距离上边的距离
     * @param right 距离右边的距离
     * @param bomp  距离下边的距离
     */
    private Rect drawRect(int left, int top, int right, int bomp, Canvas canvas) {
        // Fills the rectangle white with a new paint and returns it so the caller can place text
        // against its edges.
        Paint rectPaint = new Paint();
        Rect rect = new Rect(left, top, right, bomp);
        rectPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, rectPaint);
        return rect;
    }

    // 价格转换为上部图的Y坐标
    private float getData(double data) {
        // Maps a price to y, higher prices higher up. Example: top margin 36, IMAGE_DIVIDER 60,
        // range 10 to 12 and mUperChartHeight 150 give a rate of 146 / 2 = 73, so 12 lands at 98
        // and 10 at 244, IMAGE_DIVIDER + 2 px above UPER_CHART_BOTTOM.
        return (float) (DEFAULT_TOP_DISTANCE + ((mMaxPrice - data) * mRateUpChart) + IMAGE_DIVIDER + 2);
    }

    /**
     * 绘制上部区域(月份分割线, k线, ma线)和副图
     */
    private void drawUpperRegion(Canvas canvas) {
        // Month dividers come first, then one pass over the visible rows draws candles, icons, MA
        // segments and per-candle sub-chart shapes; the accumulated sub-chart paths and the month
        // labels follow. A return inside the loop leaves the method at once, so the paths and
        // labels are skipped too.
        dataSize = mKLineData.size();

        // The int difference is divided by 6 before the float assignment; dividers and labels
        // closer than this to the previous one are skipped.
        float minInterval = (getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE) / 6; //根据宽度计算月份分割线的最小间距
        // Example: a 600 px view gives 584 here and (584 - 4) / 60 ≈ 9.67 px per candle two lines
        // below; the / 10.0 * 10.0 leaves the value unchanged apart from rounding.
        int width = getWidth() - DEFAULT_LEFT_DISTANCE - DEFAULT_RIGHT_DISTANCE; //上部图的总宽度
        //蜡烛宽度
        mCandleWidth = (float) ((width - 4) / 10.0 * 10.0 / (float)mShowDataNum);
        // Pixels per price unit across the visible range, with 4 px held back as margin. If
        // mMaxPrice equals mMinPrice, the rate is 0 and every price is drawn at the top.
        mRateUpChart = mMaxPrice > mMinPrice ? (mUperChartHeight - 4) / (mMaxPrice - mMinPrice) : 0;

        float lastDateX = 0;
        // Seeds lastDate with the month of the leftmost visible row, so the scan below, running
        // left to right, marks only month changes; each date needs at least six characters for
        // substring(4, 6).
        int tempIndex = (mDataStartIndex + mShowDataNum) > dataSize ? dataSize : (mDataStartIndex + mShowDataNum); //防越界
        String lastDate = mKLineData.get(tempIndex - 1 < 0 ? 0 : tempIndex - 1).getDate().substring(4, 6);

        // i counts columns from the right, so going down from mShowDataNum - 1 walks the screen
        // left to right; rows past the end repeat the last row and never change the month.
        KLineEntity point = null;
        // 月份分割线
        for (int i = mShowDataNum - 1; i >= 0; i--) {
            if ((mDataStartIndex + i) >= dataSize) {
                point = mKLineData.get(dataSize - 1);
            } else if ((mDataStartIndex + i) < 0) {
                point = mKLineData.get(0);
            } else {
                point = mKLineData.get(mDataStartIndex + i);
            }
            if(point != null) {
                if (!(point.getDate().substring(4, 6).equals(lastDate))) {
                    lastDate = point.getDate().substring(4, 6);
                    float startX = 0;
                    if (mShowDataNum > dataSize) {
                        startX = DEFAULT_LEFT_DISTANCE + 2F + ((dataSize - i - 1) * mCandleWidth);
                    } else {
                        // Same column positions as the candles: packed from the left when data are
                        // short, counted from the right edge otherwise.
                        startX = getWidth() + 1 - ((i + 1) * mCandleWidth) - DEFAULT_RIGHT_DISTANCE;
                    }
                    // 两条竖线间距小于最小间距就不绘制
                    if ((startX - lastDateX) >= minInterval) {
                        canvas.drawLine(startX - 2 + mCandleWidth / 2, DEFAULT_TOP_DISTANCE, startX - 2 + mCandleWidth / 2, UPER_CHART_BOTTOM, mPaintLineInner);
                        lastDateX = startX;
                    }
                }
            }
        }

        Path mPathMA4 = new Path();
        Path mPathMA8 = new Path();

        //多空图宽 = 总宽 / 数据数量
        float duokongWidth = (float) mWidth / mShowDataNum;
        // duokongWidth above is used only by the type 10 square wave. The loop stops at the end of
        // the data when fewer rows than mShowDataNum remain.
        for (int i = 0; i < mShowDataNum; i++) {
            if (mDataStartIndex + i >= dataSize) {
                break;
            }
            KLineEntity point1 = mKLineData.get(mDataStartIndex + i);

            float x = 0;
            float rightX = 0;
            float midX = 0;
            float point1_open = getData(point1.getOpen()); //开
            float point1_close = getData(point1.getClose()); //收
            float point1_high = getData(point1.getHigh());  //高
            float point1_low = getData(point1.getLow());    //低
            float point1_preClose = getData((point1.getPreClose())); //昨收

            // Each candle uses one column and leaves 1/8 of its width empty on each side, so the
            // body is about three quarters of mCandleWidth wide.
            if (mShowDataNum > dataSize) { //数据数小于展示的数据数: 从左侧开始排列
                x = DEFAULT_LEFT_DISTANCE + (mCandleWidth * (dataSize - i - 1)) + mCandleWidth / 8;
                rightX = DEFAULT_LEFT_DISTANCE + (mCandleWidth * (dataSize - i)) - mCandleWidth / 8;
                midX = DEFAULT_LEFT_DISTANCE + (mCandleWidth * (dataSize - i - 1)) + mCandleWidth / 2;
            } else {
                x = DEFAULT_LEFT_DISTANCE + width - 2 - (mCandleWidth * (i + 1)) + mCandleWidth / 8;
                rightX = DEFAULT_LEFT_DISTANCE + width - 3 - (mCandleWidth * i) - mCandleWidth / 8;
                midX = DEFAULT_LEFT_DISTANCE + width - 2 - (mCandleWidth * i) - mCandleWidth / 2;
            }
            // Colours and the red paint's style are set per candle, because index charts colour
            // each candle from mMultiSpace.
            setDuoKongPaintColor(mDataStartIndex + i);

            //绘制蜡烛
            if (point1_open > point1_close) {
                // Screen y grows downward, so an open y below the close y means the close is above
                // the open: a rising candle drawn with mPaintRed, hollow for non-index charts.
                canvas.drawRect(x, point1_close, rightX, point1_open, mPaintRed);
                //上影线
                canvas.drawLine(midX, point1_high, midX, point1_close, mPaintRed);
                //下影线
                canvas.drawLine(midX, point1_open, midX, point1_low, mPaintRed);
                //顶边
                canvas.drawLine(x, point1_close, rightX, point1_close, mPaintRed);
            } else if (point1_open == point1_close) { //一字线(收盘和开盘一个点)
                // For a flat candle, a close y greater than the previous-close y means the close
                // is below the previous close, which picks the green paint; otherwise red.
                boolean isRisen = (point1_close > point1_preClose) ? true : false;
                canvas.drawLine(x, point1_open, rightX, point1_open, isRisen ? mPaintGreen : mPaintRed);
                canvas.drawLine(midX, point1_high, midX, point1_low, isRisen ? mPaintGreen : mPaintRed);
            } else {
                // Falling candle: a filled green body from open down to close.
                canvas.drawRect(x, point1_open, rightX, point1_close, mPaintGreen);
                //上影线
                canvas.drawLine(midX, point1_high, midX, point1_open, mPaintGreen);
                //下影线
                canvas.drawLine(midX, point1_close, midX, point1_low, mPaintGreen);
            }

            //多空转折图标
            if (!isZsStock && !mHistoryPoint.isEmpty() && "80001".equals(mProductType) && (mDataStartIndex + i) < mHistoryPoint.size() &&
                    !TextUtils.isEmpty(mHistoryPoint.get(mDataStartIndex + i))) {
                // Icons appear only for non-index charts of one product code and only where the
                // row has a non-empty marker.
                int historyPoint = Integer.parseInt(mHistoryPoint.get(mDataStartIndex + i));
                String date = mTradeDates.get(mDataStartIndex + i);
                switch (historyPoint) {
                    case 1:
                        // Skipped on the current trade date while trading is still on.
                        if (!tradeDate.equals(date) || !isTradeTime) {
                            canvas.drawBitmap(redBitmap, midX - picWidth / 2, point1_low + DEFAULT_DUOKONG_DISTANCE, null);
                        }
                        break;
                    case -1:
                        if (!tradeDate.equals(date) || !isTradeTime) {
                            canvas.drawBitmap(greenBitmap, midX - picWidth / 2, point1_high - picHeight - DEFAULT_DUOKONG_DISTANCE, null);
                        }
                        break;
                    default:
                        break;
                }
            }

            //ma 3线绘制
            drawMAThreeLines(width, canvas, i, mDataStartIndex + i);

            // Without usable sub-index data for this candle, its sub-chart part is skipped and
            // the loop goes on with the next candle.
            if (!mIsSubIndexDataOk || (mDataStartIndex + i) < 0 || (mDataStartIndex + i) >= mTradeDates.size())
                continue;
            if (TextUtils.isEmpty(subIndexType)) continue;
            switch (subIndexType) {
                // Every sub-chart case returns from drawUpperRegion, not just the loop, when its
                // series is shorter than the current row.
                case "5":
                    /*柱状图*/
                    if (mStrValue.isEmpty() || (mDataStartIndex + i) >= mStrValue.size())
                        return;
                    //中线
                    mPaintLine.setStrokeWidth(1);
                    mPaintLine.setColor(0xFFDADADA);
                    canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_CENTER,
                            DEFAULT_LEFT_DISTANCE + mWidth, LOWER_CHART_CENTER, mPaintLine);
                    // Missing values count as 0 before parsing.
                    float mainForce = Float.parseFloat(formatDataException2Zero(mStrValue.get(mDataStartIndex + i)));
                    //绘柱体
                    mPaintRect.setStyle(Paint.Style.FILL);
                    mPaintRect.setColor(mainForce > 0 ? COLOR_MA5_RED : COLOR_MA5_GREEN);
                    // Bars grow up from the centre line for positive values and down for others,
                    // at least 2 px tall. Example: a value of 0 gives rectTopY equal to the
                    // centre, so a 2 px green bar is drawn just above it.
                    float rectTopY = LOWER_CHART_CENTER - (mainForce * mRateRect);
                    if (rectTopY > LOWER_CHART_CENTER) {
                        if ((rectTopY - LOWER_CHART_CENTER) < 2) {
                            //柱体最小高度为2
                            rectTopY = LOWER_CHART_CENTER + 2;
                        }
                        //中线下方的矩形
                        canvas.drawRect(x, LOWER_CHART_CENTER, rightX, rectTopY, mPaintRect);
                    } else {
                        if ((LOWER_CHART_CENTER - rectTopY) < 2) {
                            //柱体最小高度为2
                            rectTopY = LOWER_CHART_CENTER - 2;
                        }
                        //中线上方的矩形
                        canvas.drawRect(x, rectTopY, rightX, LOWER_CHART_CENTER, mPaintRect);
                    }
                    break;
                case "1":
                case "2":
                case "3":
                case "4":
                case "6":
                    /*柱状图 + 双线*/
                    if (mMA4.isEmpty() || mMA5.isEmpty() || mMA8.isEmpty()
                            || (mDataStartIndex + i) >= mMA4.size() || (mDataStartIndex + i) >= mMA5.size() || (mDataStartIndex + i) >= mMA8.size())
                        return;
                    //中线
                    mPaintLine.setStrokeWidth(1);
                    mPaintLine.setColor(0xFFDADADA);
                    canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_CENTER,
                            DEFAULT_LEFT_DISTANCE + mWidth, LOWER_CHART_CENTER, mPaintLine);
                    // The bar comes from MA5 and the two lines from MA4 and MA8; missing values
                    // count as 0.
                    float m5Rate = Float.parseFloat(formatDataException2Zero(mMA5.get(mDataStartIndex + i)));
                    float m4Rate = Float.parseFloat(formatDataException2Zero(mMA4.get(mDataStartIndex + i)));
                    float m8Rate = Float.parseFloat(formatDataException2Zero(mMA8.get(mDataStartIndex + i)));
                    //绘柱体
                    mPaintRect.setStyle(Paint.Style.FILL);
                    mPaintRect.setColor(m5Rate > 0 ? COLOR_MA5_RED : COLOR_MA5_GREEN);
                    rectTopY = LOWER_CHART_CENTER - (m5Rate * mRateRect);
                    if (rectTopY > LOWER_CHART_CENTER) {
                        if ((rectTopY - LOWER_CHART_CENTER) < 2) {
                            //柱体最小高度为2
                            rectTopY = LOWER_CHART_CENTER + 2;
                        }
                        //中线下方的矩形
                        canvas.drawRect(x, LOWER_CHART_CENTER, rightX, rectTopY, mPaintRect);
                    } else {
                        if ((LOWER_CHART_CENTER - rectTopY) < 2) {
                            //柱体最小高度为2
                            rectTopY = LOWER_CHART_CENTER - 2;
                        }
                        //中线上方的矩形
                        canvas.drawRect(x, rectTopY, rightX, LOWER_CHART_CENTER, mPaintRect);
                    }
                    //线
                    if (i == 0) {
                        // The first visible candle starts each path and later candles extend it;
                        // the paths are stroked once after the loop.
                        mPathMA4.moveTo(midX, LOWER_CHART_CENTER - (m4Rate * mRateLine));
                        mPathMA8.moveTo(midX, LOWER_CHART_CENTER - (m8Rate * mRateLine));
                    } else {
                        mPathMA4.lineTo(midX, LOWER_CHART_CENTER - (m4Rate * mRateLine));
                        mPathMA8.lineTo(midX, LOWER_CHART_CENTER - (m8Rate * mRateLine));
                    }
                    break;
                case "7":
                case "8":
                case "9":
                    /*柱状图 + 双线(数值减1)*/
                    if (mMA4.isEmpty() || mMA5.isEmpty() || mMA8.isEmpty()
                            || (mDataStartIndex + i) >= mMA4.size() || (mDataStartIndex + i) >= mMA5.size() || (mDataStartIndex + i) >= mMA8.size())
                        return;
                    //中线
                    mPaintLine.setStrokeWidth(1);
                    mPaintLine.setColor(0xFFDADADA);
                    canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_CENTER,
                            DEFAULT_LEFT_DISTANCE + mWidth, LOWER_CHART_CENTER, mPaintLine);
                    // Values are shifted down by 1 before scaling, so 1 sits on the centre line
                    // and 1.25 draws 0.25 units above it; these bars have no minimum height.
                    float ma5 = formatDataExceptionFundAct(mMA5.get(mDataStartIndex + i));
                    float ma4 = formatDataExceptionFundAct(mMA4.get(mDataStartIndex + i));
                    float ma8 = formatDataExceptionFundAct(mMA8.get(mDataStartIndex + i));

                    mPaintRect.setStyle(Paint.Style.FILL);
                    mPaintRect.setColor(ma5 > 0 ? COLOR_MA5_RED : COLOR_MA5_GREEN);

                    rectTopY = LOWER_CHART_CENTER - (ma5 * mRateRect);
                    canvas.drawRect(x, LOWER_CHART_CENTER,
                            rightX, rectTopY, mPaintRect);
                    //线
                    if (i == 0) {
                        mPathMA4.moveTo(midX, LOWER_CHART_CENTER - (ma4 * mRateLine));
                        mPathMA8.moveTo(midX, LOWER_CHART_CENTER - (ma8 * mRateLine));
                    } else {
                        mPathMA4.lineTo(midX, LOWER_CHART_CENTER - (ma4 * mRateLine));
                        mPathMA8.lineTo(midX, LOWER_CHART_CENTER - (ma8 * mRateLine));
                    }
                    break;
                case "11":
                    /*强弱双线*/
                    if (mXList.isEmpty() || mYList.isEmpty() || (mDataStartIndex + i) >= mXList.size() || (mDataStartIndex + i) >= mYList.size())
                        return;
                    float strongValue = Float.parseFloat(formatDataException2Zero(mXList.get(mDataStartIndex + i)));
                    float weakValue = Float.parseFloat(formatDataException2Zero(mYList.get(mDataStartIndex + i)));
                    //没有负值时以底边为基准，否则以中线为基准
                    float baseY = noNegNumStrengthLine ? LOWER_CHART_BTM : LOWER_CHART_CENTER;
                    if (i == 0) {
                        // With baseline LOWER_CHART_BTM and mRateLine = chart height / (max -
                        // min), a value equal to maxLine reaches LOWER_CHART_TOP when minLine is
                        // 0.
                        mPathMA4.moveTo(midX, baseY - mRateLine * strongValue);
                        mPathMA8.moveTo(midX, baseY - mRateLine * weakValue);
                    } else {
                        mPathMA4.lineTo(midX, baseY - mRateLine * strongValue);
                        mPathMA8.lineTo(midX, baseY - mRateLine * weakValue);
                    }
                    break;
                case "10":
                    /*方波图*/
                    if (mStrValue.isEmpty() || (mDataStartIndex + i) >= mStrValue.size())
                        return;
                    //中线
                    mPaintLine.setStrokeWidth(1);
                    mPaintLine.setColor(0xFFDADADA);
                    canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_CENTER,
                            DEFAULT_LEFT_DISTANCE + mWidth, LOWER_CHART_CENTER, mPaintLine);

                    mPaintLine.setStrokeWidth(mChartLineWidth);
                    // Each candle gets its own path covering one step from preX leftward to newX.
                    Path path = new Path();
                    float preX = 0;
                    float newX = 0;
                    if (mShowDataNum > dataSize) {
                        // The square wave is laid out from the right edge in steps of duokongWidth
                        // (mWidth / mShowDataNum, in float division). Each step covers one
                        // value, running from preX left to newX.
                        preX = (DEFAULT_LEFT_DISTANCE + mWidth) - (mShowDataNum - mStrValue.size() + i) * duokongWidth;
                        newX = preX - duokongWidth;
                    } else {
                        // Example: mWidth 584 and 60 steps give about 9.73 px each, so with a left
                        // margin of 8 step 0 runs from 592 to about 582.3.
                        preX = (DEFAULT_LEFT_DISTANCE + mWidth) - i * duokongWidth;
                        newX = preX - duokongWidth;
                    }

                    float newY = LOWER_CHART_CENTER;
                    String perValue = formatDataException2Zero(mStrValue.get(mDataStartIndex + i)); //当前值


                    // Values are matched as strings after missing ones become 0.00, which matches
                    // no case; such a value keeps the centre y and the paint's previous colour.
                    switch (perValue) {
                        case "1":
                            //红色--半条
                            mPaintLine.setColor(COLOR_MA5_RED);
                            newY = LOWER_CHART_CENTER - mHeightShortWave;
                            break;
                        case "0":
                            //透明
                            mPaintLine.setColor(Color.TRANSPARENT);
                            break;
                        case "-1":
                            //绿色--半条
                            mPaintLine.setColor(COLOR_MA5_GREEN);
                            newY = LOWER_CHART_CENTER + mHeightShortWave;
                            break;
                        default:
                            break;
                    }
                    // When the previous row, at index 1 or more, held a different value, the step
                    // starts with a vertical riser from the centre line at preX.
                    if ((mDataStartIndex + i - 1) > 0 &&
                            !formatDataException2Zero(mStrValue.get(mDataStartIndex + i - 1)).equals(perValue)) { //与上一个点的值不同时先垂直连接
                        path.moveTo(preX, LOWER_CHART_CENTER);
                        path.lineTo(preX, newY); //先拉垂直线
                        path.lineTo(newX, newY); //再平移
                    } else {
                        path.moveTo(preX, newY);
                        path.lineTo(newX, newY); //平移
                    }

                    // When the next row exists and differs, the step ends by dropping back to the
                    // centre line at newX, except at row 0.
                    if (i < mShowDataNum && (mDataStartIndex + i + 1) < dataSize) { //与下一个点的值不同时垂直拉回中线
                        if ((mDataStartIndex + i + 1) >= mStrValue.size())
                            return;
                        String nextValue = formatDataException2Zero(mStrValue.get(mDataStartIndex + i + 1));
                        if (!nextValue.equals(perValue) && (mDataStartIndex + i) != 0) {
                            path.lineTo(newX, LOWER_CHART_CENTER);
                        }
                    }

                    canvas.drawPath(path, mPaintLine);
                    break;
                case "14":
                    /*三角波形图*/
                    if (mStrValue.isEmpty() || (mDataStartIndex + i) >= mStrValue.size())
                        return;
                    //中线
                    mPaintLine.setStrokeWidth(1);
                    mPaintLine.setColor(0xFFDADADA);
                    canvas.drawLine(DEFAULT_LEFT_DISTANCE, LOWER_CHART_CENTER,
                            DEFAULT_LEFT_DISTANCE + mWidth, LOWER_CHART_CENTER, mPaintLine);
                    // One triangle per candle spans its body, peaking mHeightShortWave above the
                    // centre for 1 and below it for -1; other values draw an invisible flat path.
                    String markValue = formatDataException2Zero(mStrValue.get(mDataStartIndex + i));
                    float peakY;
                    switch (markValue) {
                        case "1":
                            peakY = LOWER_CHART_CENTER - mHeightShortWave;
                            mPaintLine.setColor(COLOR_MA5_RED);
                            break;
                        case "-1":
                            peakY = LOWER_CHART_CENTER + mHeightShortWave;
                            mPaintLine.setColor(COLOR_MA5_GREEN);
                            break;
                        default:
                            peakY = LOWER_CHART_CENTER;
                            mPaintLine.setColor(Color.TRANSPARENT);
                            break;
                    }
                    Path trianglePath = new Path();
                    trianglePath.moveTo(x, LOWER_CHART_CENTER);
                    trianglePath.lineTo(x + (rightX - x) / 2, peakY);
                    trianglePath.lineTo(rightX, LOWER_CHART_CENTER);
                    canvas.drawPath(trianglePath, mPaintLine);
                    break;
                case "12":
                    /*量能(资金)*/
                    if (mStrValue.isEmpty() || mMarkVolume.isEmpty() || (mDataStartIndex + i) >= mStrValue.size() || (mDataStartIndex + i) >= mMarkVolume.size())
                        return;
                    // Bars stand on the bottom edge; with mRateRect = chart height / maxRect, the
                    // largest visible value fills the whole lower chart.
                    double volume = Double.parseDouble(formatDataException2Zero(mStrValue.get(mDataStartIndex + i)));
                    boolean shouldIsFilMode = "0".equals(mMarkVolume.get(mDataStartIndex + i));

                    mPaintRect.setStyle(shouldIsFilMode ? Paint.Style.FILL : Paint.Style.STROKE);
                    mPaintRect.setColor(shouldIsFilMode ? COLOR_MA5_GREEN : COLOR_MA5_RED);
                    //绘柱体
                    rectTopY = (float) (LOWER_CHART_BTM - (volume * mRateRect));
                    canvas.drawRect(x, rectTopY, rightX, LOWER_CHART_BTM, mPaintRect);
                    break;
                default:
                    break;
            }

        }
        //绘制副图的双线
        if (!TextUtils.isEmpty(subIndexType)) switch (subIndexType) {
            // Paths are stroked once after the loop so the lines lie over all bars; types that
            // build no paths draw nothing here.
            case "1":
            case "2":
            case "3":
            case "4":
            case "6":
            case "7":
            case "8":
            case "9":
                mPaintLine.setStrokeWidth(mChartLineWidth);
                //ma4
                mPaintLine.setColor(COLOR_LINE_MA4);
                canvas.drawPath(mPathMA4, mPaintLine);
                //ma8
                mPaintLine.setColor(COLOR_LINE_MA8);
                canvas.drawPath(mPathMA8, mPaintLine);
                break;
            case "11":
                mPaintLine.setStrokeWidth(mChartLineWidth);
                //强
                mPaintLine.setColor(COLOR_MA5_RED);
                canvas.drawPath(mPathMA4, mPaintLine);
                //弱
                mPaintLine.setColor(COLOR_MA5_GREEN);
                canvas.drawPath(mPathMA8, mPaintLine);
                break;
            default:
                break;
        }
        //底部月份日期
        tempIndex = (mDataStartIndex + mShowDataNum) > dataSize ? dataSize : (mDataStartIndex + mShowDataNum); //防越界
        // Month labels repeat the divider scan, reseeding lastDate and resetting lastDateX so
        // spacing is measured afresh.
        lastDate = mKLineData.get(tempIndex - 1 < 0 ? 0 : tempIndex - 1).getDate().substring(4, 6);
        lastDateX = 0; //重置
        for (int i = mShowDataNum - 1; i >= 0; i--) {
            if ((mDataStartIndex + i) >= dataSize) {
                point = mKLineData.get(dataSize - 1);
            } else {
                point = mKLineData.get(mDataStartIndex + i);
            }
            if (!(point.getDate().substring(4, 6).equals(lastDate))) {
                lastDate = point.getDate().substring(4, 6);
                float startX = 0;
                String date = "";
                if (mShowDataNum > dataSize) {
                    startX = DEFAULT_LEFT_DISTANCE + 2F + ((dataSize - i - 1) * mCandleWidth);
                    date = point.getDate();
                } else {
                    startX = getWidth() + 1 - ((i + 1) * mCandleWidth) - DEFAULT_RIGHT_DISTANCE;
                    date = point.getDate();
                }
                float xDistance = (float) (startX - lastDateX);
                if (xDistance >= minInterval) {
                    float dateStartBaseX = startX + (mCandleWidth / 2) - (mPaintDate.measureText(date) / 2);
                    // If a label would run past the view's right edge, the method returns and no
                    // further labels are drawn; the scan moves rightward, so later labels would
                    // lie further right.
                    if ((dateStartBaseX + mPaintDate.measureText(formatDate(date + ""))) > getWidth()) { //超出右边
                        return;
                    }
                    mPaintDate.setColor(0xFF7B7B7B);
                    canvas.drawText(formatDate(date + ""), dateStartBaseX, mYDateKlineBtm, mPaintDate);
                    lastDateX = startX;
                }
            }
        }
    }

    /**
     * Non-index charts draw rising candles as hollow red and falling ones as filled green, in
     * fixed colours. Index charts fill both and share one colour from mMultiSpace: red for 1,
     * green for -1, grey otherwise. An index chart with no code for the row keeps the fixed
     * colours with filled rising candles.
     */
    private void setDuoKongPaintColor(int index) {
        boolean isZsStock = this.isZsStock;
        mPaintRed.setStyle(isZsStock ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaintGreen.setStyle(Paint.Style.FILL);

        int color = 0;
        if (isZsStock && !mMultiSpace.isEmpty() && index < mMultiSpace.size()) {
            String multiSpaceColor = mMultiSpace.get(index);
            switch (multiSpaceColor) {
                case "1":
                    color = 0xFFBE0C0B;
                    break;
                case "-1":
                    color = 0xFF077B3B;
                    break;
                default:
                    color = 0xFF999999;
                    break;
            }
            mPaintRed.setColor(color);
            mPaintGreen.setColor(color);
            return;
        }

        mPaintRed.setColor(0xFFE94B4B);
        mPaintGreen.setColor(0xFF57BC3A);
    }

    /**
     * 顶部绘制MA3线数据
     */
    private void drawMAData(Canvas canvas, int index) {
        // Three labels for the given row, laid out from 48 dp with 30 dp after each label's
        // measured width, on a baseline near the middle of the top margin; mPaintPress keeps the
        // last label's colour afterwards.
        String msg = "";
        float baseY = DEFAULT_TOP_DISTANCE / 2 + (DEFAULT_AXIS_TITLE_SIZE / 3);

        float mLeft = Utils.dip2px(48);
        msg = "MA5:" + CowboyMathUtil.num2formate2(mKLineData.get(index).getFiveAvgPrice(),2);
        float msgWidth = mPaintPress.measureText(msg);
        mPaintPress.setColor(0xFFF425F9);
        canvas.drawText(msg, mLeft, baseY, mPaintPress);

        mLeft = mLeft + msgWidth + Utils.dip2px(30);
        msg = "MA10=" + CowboyMathUtil.num2formate2(mKLineData.get(index).getTenAvgPrice(),2);
        msgWidth = mPaintPress.measureText(msg);
        mPaintPress.setColor(0xFFF7750B);
        canvas.drawText(msg, mLeft, baseY, mPaintPress);

        mLeft = mLeft + msgWidth + Utils.dip2px(30);
        msg = "MA30=" + CowboyMathUtil.num2formate2(mKLineData.get(index).getThirtyAvgPrice(),2);
        mPaintPress.setColor(0xFF409CFF);
        canvas.drawText(msg, mLeft, baseY, mPaintPress);
    }


    /**
     * 画三条均线中前一个点到当前点的线段
     *
     * @param width     上部图的总宽度
     * @param canvas    画布
     * @param num       当前点在屏幕中的序号
     * @param dataIndex 当前点所在的数据位置
     */
    private void drawMAThreeLines(int width, Canvas canvas, int num, int dataIndex) {
        // Row 0 has no previous row, so it gets no segment.
        if (dataIndex == 0) return;

        float newMidX = DEFAULT_LEFT_DISTANCE;
        if (mShowDataNum > dataSize) {
            // After this, startX ends up at the centre of the column of row dataIndex - 1 and newX
            // at this row's column, one candle width to its left.
            newMidX = newMidX + (dataSize - num + 1) * mCandleWidth;
        } else {
            newMidX = newMidX + width - (num - 1) * mCandleWidth;
        }

        // Same y mapping as getData without its extra 2 px.
        float startYRate = (float) (IMAGE_DIVIDER + DEFAULT_TOP_DISTANCE);    //均线与k图共用同一个Y轴基准
        float newX = 0; //当前点X坐标
        float fiveY = 0; //前一个点的5日Y坐标
        float tenY = 0;
        float fifteenY = 0;

        float startX = newMidX - this.mCandleWidth / 2;
        if (mShowDataNum > dataSize) {
            newX = startX - this.mCandleWidth;
        } else {
            // When the data fill the screen and num is 0, the previous row's column lies beyond
            // the right margin, so that part of the segment falls outside the clip.
            newX = (float) (width + DEFAULT_LEFT_DISTANCE - (num * this.mCandleWidth) - (this.mCandleWidth / 2));
        }
        double preFiveAvgPrice = mKLineData.get(dataIndex - 1).getFiveAvgPrice();
        double preTenAvgPrice = mKLineData.get(dataIndex - 1).getTenAvgPrice();
        double preThirtyAvgPrice = mKLineData.get(dataIndex - 1).getThirtyAvgPrice();
        fiveY = (float) (startYRate + (mRateUpChart * (mMaxPrice - preFiveAvgPrice)));  //5日
        tenY = (float) (startYRate + (mRateUpChart * (mMaxPrice - preTenAvgPrice)));          //10日
        fifteenY = (float) (startYRate + (mRateUpChart * (mMaxPrice - preThirtyAvgPrice)));    //30日

        // A zero average at either end of a segment counts as missing and skips that line's
        // segment.
        double fiveAvgPrice = mKLineData.get(dataIndex).getFiveAvgPrice();
        double tenAvgPrice = mKLineData.get(dataIndex).getTenAvgPrice();
        double thirtyAvgPrice = mKLineData.get(dataIndex).getThirtyAvgPrice();

        float newStartY_fiveY = (float) (startYRate + (mRateUpChart * (mMaxPrice - fiveAvgPrice)));         //5日
        float newStartY_tenY = (float) (startYRate + (mRateUpChart * (mMaxPrice - tenAvgPrice)));                 //10日
        float newStartY_fifteenY = (float) (startYRate + (mRateUpChart * (mMaxPrice - thirtyAvgPrice)));          //30日

        //5日 画笔
        if (fiveAvgPrice != 0 && preFiveAvgPrice != 0) {
            mPaintMAThreeLines.setColor(0xFFF425F9);
            canvas.drawLine(startX, fiveY, newX, newStartY_fiveY, mPaintMAThreeLines);
        }

        //10日画笔
        if (tenAvgPrice != 0 && preTenAvgPrice != 0) {
            mPaintMAThreeLines.setColor(0xFFF7750B);
            canvas.drawLine(startX, tenY, newX, newStartY_tenY, mPaintMAThreeLines);
        }

        //30日 画笔
        if (thirtyAvgPrice != 0 && preThirtyAvgPrice != 0) {
            mPaintMAThreeLines.setColor(0xFF409CFF);
            canvas.drawLine(startX, fifteenY, newX, newStartY_fifteenY, mPaintMAThreeLines);
        }

    }

    /**
     * Treats null, empty, NaN and the text null as missing.
     */
    private boolean confirmDataException(String value) {
        return ("NaN".equals(value) || "null".equals(value)
                || TextUtils.isEmpty(value));
    }

    /**
     * Missing values become the string 0.00, which matches no case in the string switches of types
     * 10 and 14.
     */
    private String formatDataException2Zero(String value) {
        return confirmDataException(value) ? "0.00" : value;
    }

    //数值减1，异常数据为0
    private float formatDataExceptionFundAct(String value) {
        // Any other non-numeric text makes parseFloat throw.
        return confirmDataException(value) ? 0 : Float.parseFloat(value) - 1;
    }

    /*---------------------onTouch方法事件流处理 相关 start ----------------------*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before onTouchEvent for every event and compares it with the previous one. A step
        // of more than 20 px that is mostly vertical cancels the pending or active long press,
        // leaving the parent free to scroll. While a long press is active and the step is mostly
        // horizontal or under 20 px in x, the parent is asked not to intercept.
        float motionX = event.getX();
        float motionY = event.getY();
        float mxDiff = Math.abs(motionX - mMotionX);
        float myDiff = Math.abs(motionY - mMotionY);

        if (mxDiff < myDiff && myDiff > 20) { //发生了y偏移大于x，停用长按
            mIsLongPressed = false;
            handler.removeCallbacks(mLongPressed);
        }
        boolean isLongPressed = (mxDiff > myDiff || mxDiff < 20) && mIsLongPressed;
        //长按时禁止父级拦截事件
        getParent().requestDisallowInterceptTouchEvent(isLongPressed);
        mMotionX = motionX;
        mMotionY = motionY;
        return super.dispatchTouchEvent(event);
    }


    /**
     * 滑动处理,长按竖线处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts the long-press timer and returns true so later events of the gesture arrive;
        // MOVE moves the touch point and redraws, and the crosshair shows once the timer has
        // fired; UP either selects a tapped title pill or recomputes the window.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTimeActionDown = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = event.getY();
                handler.postDelayed(mLongPressed, 800);
                // View coordinates are stored, the same ones that drawing uses.
                mStartX = event.getX();
                mStartY = event.getY();
                mInitStartX = event.getX();
                // Each gesture starts with no extra rows, no move distance and no loading state.
                moreKandleIndex = 0;
                moveDistance = 0;
                showLoading = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                mStartX = event.getX();
                mStartY = event.getY();
                mLastMotionY = event.getY();

                postInvalidate();
                mInitStartX = mStartX;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL stops the long press and returns false without requesting a redraw.
                mIsLongPressed = false;
                handler.removeCallbacks(mLongPressed);
                break;
            case MotionEvent.ACTION_UP:
                //计时器关
                mIsLongPressed = false;
                handler.removeCallbacks(mLongPressed);

                float upX = event.getX();
                float upY = event.getY();
                // Hit-testing runs only when ClickUtils.isClickOk(200) returns true and a listener
                // is set; the pill edges themselves do not count as hits.
                if (ClickUtils.isClickOk(200) && mOnSubIndexTitleClickListener != null) {
                    if (mSubIndexTitleRectList != null) {
                        Map<String, Float> perRectMap = null;
                        for (int i = 0, size = mSubIndexTitleRectList.size(); i < size; i++) {
                            perRectMap = mSubIndexTitleRectList.get(i);
                            if (upX > perRectMap.get(KEY_RECT_LEFT) && upX < perRectMap.get(KEY_RECT_RIGHT)
                                    && upY > perRectMap.get(KEY_RECT_TOP) && upY < perRectMap.get(KEY_RECT_BOTTOM)) {
                                // A hit notifies the listener, moves the highlight and returns
                                // without recomputing the window or requesting a redraw.
                                mOnSubIndexTitleClickListener.onSubIndexTitleClick(i);
                                mSelectedPositionSubIndex = i;
                                return true;
                            }
                        }
                    }
                }

                // Otherwise the window and its ranges are recomputed and the view is redrawn,
                // which also removes the crosshair since the long press has just been cleared.
                setCurrentData();
                postInvalidate();
                return true;

            default:
                break;
        }
        return false;
    }
    /*---------------------onTouch方法事件流处理 相关 end ----------------------*/

    /**
     * 计算当前显示区间的最大最小值及副图换算比
     */
    private void setCurrentData() {
        // Recomputes everything that depends on the visible window: start index, price range and
        // sub-chart scale; empty data return at once and leave the previous values.
        dataSize = mKLineData.size();
        if (dataSize <= 0) return;
        // Scale factors return to 1 and the extremes to 0 before the scan widens them.
        resetChartRate();
        if (moveDistance > DEFAULT_ADD_MORE_LENGTH) { //防越界
            moveDistance = DEFAULT_ADD_MORE_LENGTH;
        }

        if (mShowDataNum > dataSize) {
            mDataStartIndex = 0;
            showAddMore = false;
        } else {
            // Pulls the start back so the window ends at the last row plus moreKandleIndex.
            // Example: 100 rows, 60 shown, no extra rows and start 50 give 50 + 60 > 100, so the
            // start becomes 40.
            if ((mDataStartIndex + mShowDataNum) > (dataSize + moreKandleIndex)) {
                mDataStartIndex = (dataSize - mShowDataNum) + moreKandleIndex; //修正值
            }
        }
        //限制
        if (mDataStartIndex < 0) {
            mDataStartIndex = 0;
        }

        // The range starts from the first visible row's low and high. Each row's low, high and
        // non-zero MA5, MA10 and MA30 then widen it, so the candles and the average lines both
        // fit.
        if (mDataStartIndex >= 0 && mDataStartIndex < dataSize) {
            //最高，最低价
            mMinPrice = mKLineData.get(mDataStartIndex).getLow();
            mMaxPrice = mKLineData.get(mDataStartIndex).getHigh();
            lowChartMaxDp = mKLineData.get(mDataStartIndex).getTurnVolume();
        }
        List<KLineEntity> pointList = mKLineData;
        for (int i = mDataStartIndex; i < dataSize && i < (mDataStartIndex + mShowDataNum); i++) {
            KLineEntity point = pointList.get(i);
            //最高，最低价
            compareZeroSelectMinPrice(point.getLow());
            compareZeroSelectMaxPrice(point.getHigh());

            //成交量最大值
            double turnVolume = point.getTurnVolume();
            if (turnVolume > lowChartMaxDp) {
                lowChartMaxDp = turnVolume;
            }

            //5日ma值
            double dCompFive = point.getFiveAvgPrice();
            compareZeroSelectMaxPrice(dCompFive);
            compareZeroSelectMinPrice(dCompFive);

            //10日ma值
            double dCompTen = point.getTenAvgPrice();
            compareZeroSelectMaxPrice(dCompTen);
            compareZeroSelectMinPrice(dCompTen);

            //30日ma值
            double dCompThirty = point.getThirtyAvgPrice();
            compareZeroSelectMaxPrice(dCompThirty);
            compareZeroSelectMinPrice(dCompThirty);

            // Feeds the same row to the sub-chart range scan.
            measureStockIndexMaxMin(i);
        }
        // Turns the collected extremes into mRateRect and mRateLine.
        measureStockIndexRate();
    }


    /******************** 归一化.START ********************/

    //过滤0 选取最大值的比较器
    private void compareZeroSelectMaxPrice(double mCompMA) {
        // Zero counts as no value, so missing prices or averages cannot pull the range.
        if (mCompMA != 0 && mCompMA > mMaxPrice) {
            mMaxPrice = mCompMA;
        }
    }

    //过滤0 选取最小值的比较器
    private void compareZeroSelectMinPrice(double mCompMA) {
        if (mCompMA != 0 && mCompMA < mMinPrice) {
            mMinPrice = mCompMA;
        }
    }


    //计算股票副图指标 最大最小值
    private void measureStockIndexMaxMin(int dataIndex) {
        // Gathers, over the window's rows, the bar maximum in maxRect and the line extremes in
        // maxLine and minLine, using the same type codes as the drawing. Types 5 and 1 to 9 use
        // absolute values; types 11 and 12 use signed ones.
        if (TextUtils.isEmpty(subIndexType)) return;
        switch (subIndexType) {
            case "5":
                /* 柱状图 */
                if (dataIndex < 0 || dataIndex >= mStrValue.size()) return;
                float mainForce = getMathABS(mStrValue.get(dataIndex));
                if (mainForce > maxRect) {
                    maxRect = mainForce;
                }
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "6":
                /* 柱状图 + 双线 */
                if (dataIndex < 0 || dataIndex >= mMA5.size()) return;
                // Only the MA5 size is checked; setStockQuoDayResponse stores MA4, MA5 and MA8
                // together and only when all three match the date count.
                float rate5 = getMathABS(mMA5.get(dataIndex));
                if (rate5 > maxRect) {
                    maxRect = rate5;
                }

                float rate4 = getMathABS(mMA4.get(dataIndex));
                float rate8 = getMathABS(mMA8.get(dataIndex));
                if (rate4 > maxLine) {
                    maxLine = rate4;
                }
                if (rate8 > maxLine) {
                    maxLine = rate8;
                }
                break;
            case "7":
            case "8":
            case "9":
                /* 柱状图 + 双线(数值减1) */
                if (dataIndex < 0 || dataIndex >= mMA5.size()) return;
                float ma5 = getMathABSFundAct(mMA5.get(dataIndex));
                if (ma5 > maxRect) {
                    maxRect = ma5;
                }

                float ma4 = getMathABSFundAct(mMA4.get(dataIndex));
                float ma8 = getMathABSFundAct(mMA8.get(dataIndex));
                if (ma4 > maxLine) {
                    maxLine = ma4;
                }
                if (ma8 > maxLine) {
                    maxLine = ma8;
                }
                break;
            case "11":
                /* 强弱双线 */
                if (dataIndex < 0 || dataIndex >= mXList.size()) return;
                float xFloatValue = getFloatFromString(mXList.get(dataIndex));
                float yFloatValue = getFloatFromString(mYList.get(dataIndex));
                if (xFloatValue > maxLine) {
                    maxLine = xFloatValue;
                }
                if (yFloatValue > maxLine) {
                    maxLine = yFloatValue;
                }

                if (xFloatValue < minLine) {
                    minLine = xFloatValue;
                }
                if (yFloatValue < minLine) {
                    minLine = yFloatValue;
                }
                // Once any visible strong/weak value is negative, this flag becomes false.
                // resetChartRate sets it back to true for each new window.
                if (noNegNumStrengthLine && minLine < 0) {
                    noNegNumStrengthLine = false;
                }
                break;
            case "12":
                /* 量能(资金) */
                if (dataIndex < 0 || dataIndex >= mStrValue.size()) return;
                float volume = getFloatFromString(mStrValue.get(dataIndex));
                if (volume > maxRect) {
                    maxRect = volume;
                }
                break;
            default:
                break;
        }
    }

    private float getMathABS(String value) {
        return confirmDataException(value) ? 0 : Math.abs(Float.parseFloat(value));
    }

    private float getMathABSFundAct(String value) {
        return confirmDataException(value) ? 0 : Math.abs(Float.parseFloat(value) - 1);
    }

    private float getFloatFromString(String value) {
        return confirmDataException(value) ? 0 : Float.parseFloat(value);
    }

    /**
     * Bar and line types scale so the largest absolute value spans the half-height from the centre
     * line. With the centre 50 px above the bottom and maxRect 25, each unit is 2 px; a zero
     * maximum keeps the factor of 1 from resetChartRate. Types 10 and 14 need no factor because
     * their wave height is fixed.
     */
    private void measureStockIndexRate() {
        if (TextUtils.isEmpty(subIndexType)) return;
        switch (subIndexType) {
            case "5":
                // 柱状图 以中线为基准
                if (maxRect > 0) {
                    mRateRect = (LOWER_CHART_BTM - LOWER_CHART_CENTER) / maxRect;
                }
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "6":
            case "7":
            case "8":
            case "9":
                // 柱状图 + 双线 以中线为基准
                if (maxRect > 0) {
                    mRateRect = (LOWER_CHART_BTM - LOWER_CHART_CENTER) / maxRect;
                }
                if (maxLine > 0) {
                    mRateLine = (LOWER_CHART_BTM - LOWER_CHART_CENTER) / maxLine;
                }
                break;
            case "11":
                /* 强弱双线 */
                float distance = maxLine - minLine;
                // Type 11 spreads max - min over the full lower chart height, rounded half-down to
                // two decimals; 100 px over a range of 0 to 80 gives 1.25, and an empty range
                // counts as 1 so there is no division by zero.
                if (distance == 0) distance = 1;

                mRateLine = new BigDecimal(LOWER_CHART_BTM - LOWER_CHART_TOP)
                        .divide(new BigDecimal(distance),
                                2,
                                BigDecimal.ROUND_HALF_DOWN)
                        .floatValue();
                break;
            case "12": {
                /* 量能(资金) 以底边为基准 */
                if (maxRect > 0) {
                    // Type 12 bars start at the bottom edge, so the whole height is used.
                    mRateRect = (LOWER_CHART_BTM - LOWER_CHART_TOP) / maxRect;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Called at the start of each setCurrentData so extremes from an earlier window cannot carry
     * over.
     */
    private void resetChartRate() {
        //指标换算比重置为1，再设置最大最小值
        maxRect = 0;
        minLine = 0;
        maxLine = 0;
        noNegNumStrengthLine = true;
        mRateRect = 1;
        mRateLine = 1;
    }

    /******************** 归一化.END ********************/



    public void setStockQuoDayResponse(StockQuoDayResponse stockQuoDayResponse, boolean isZsStock) {
        // A null response clears all data and redraws empty. Otherwise the trade date and trading
        // flag are read first, and the method stops if dates, either indicator block or
        // subIndexType is missing. An indicator series is replaced only when its arrays match the
        // date count; otherwise the old lists stay and mIsSubIndexDataOk stays false, hiding the
        // sub-chart.
        this.isZsStock = isZsStock;
        if (stockQuoDayResponse != null) {
            tradeDate = stockQuoDayResponse.getTradeDate();
            isTradeTime = stockQuoDayResponse.getIsTradeTime();
            String[] dates = stockQuoDayResponse.getTradeDates();
            StockIndexKlineModel kindexVo = stockQuoDayResponse.getKindexVo();
            StockIndexAllModel indexVo = stockQuoDayResponse.getIndexVo();

            if (dates == null || dates.length == 0 || kindexVo == null || indexVo == null ||
                    TextUtils.isEmpty(subIndexType)) return;
            int dateLen = dates.length;
            mIsSubIndexDataOk = false;
            if (isLoadMore) isLoadMore = dateLen >= NUM_LOAD_DATA;

            mTradeDates = new ArrayList<>(Arrays.asList(dates));
            mKLineData = stockQuoDayResponse.getkLineItemList();

            if (kindexVo.getHistoryPoint() != null) {
                mHistoryPoint = new ArrayList<>(Arrays.asList(kindexVo.getHistoryPoint()));
            } else {
                mHistoryPoint = new ArrayList<>();
            }
            if (kindexVo.getMultiSpace() != null) {
                mMultiSpace = new ArrayList<>(Arrays.asList(kindexVo.getMultiSpace()));
            } else {
                mMultiSpace = new ArrayList<>();
            }
            switch (subIndexType) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "6":
                case "7":
                case "8":
                case "9":
                    // All three series are needed together, each with one entry per trade date.
                    if (indexVo.getMa4() != null && indexVo.getMa5() != null && indexVo.getMa8() != null &&
                            indexVo.getMa4().length == dateLen && indexVo.getMa5().length == dateLen && indexVo.getMa8().length == dateLen) {
                        mMA4 = new ArrayList<>(Arrays.asList(indexVo.getMa4()));
                        mMA5 = new ArrayList<>(Arrays.asList(indexVo.getMa5()));
                        mMA8 = new ArrayList<>(Arrays.asList(indexVo.getMa8()));
                        mIsSubIndexDataOk = true;
                    }
                    break;
                case "12":
                    /*量能(资金)*/
                    if (indexVo.getStrValue() != null && indexVo.getMark() != null &&
                            indexVo.getStrValue().length == dateLen && indexVo.getMark().length == dateLen) {
                        mStrValue = new ArrayList<>(Arrays.asList(indexVo.getStrValue()));
                        mMarkVolume = new ArrayList<>(Arrays.asList(indexVo.getMark()));
                        mIsSubIndexDataOk = true;
                    }
                    break;
                case "5":
                case "10":
                case "14":
                    if (indexVo.getStrValue() != null && indexVo.getStrValue().length == dateLen) {
                        mStrValue = new ArrayList<>(Arrays.asList(indexVo.getStrValue()));
                        mIsSubIndexDataOk = true;
                    }
                    break;
                case "11":
                    if (indexVo.getXlist() != null && indexVo.getYlist() != null &&
                            indexVo.getXlist().length == dateLen && indexVo.getYlist().length == dateLen) {
                        mXList = new ArrayList<>(Arrays.asList(indexVo.getXlist()));
                        mYList = new ArrayList<>(Arrays.asList(indexVo.getYlist()));
                        mIsSubIndexDataOk = true;
                    }
                    break;
                // Types that have no indicator arrays count as ready.
                default:
                    mIsSubIndexDataOk = true;
                    break;
            }

            //绘制的值
            setCurrentData();
            // The window and scales were recomputed just before, so the redraw sees the new
            // ranges.
            postInvalidate();//刷新视图
        } else {
            clearListData();
            setCurrentData();
            postInvalidate();//刷新视图
        }
    }

    /**
     * Empties every list in place and rewinds the window; the price range and scale fields keep
     * their old values, and onDraw stops after the grid while no rows exist.
     */
    public void clearListData() {
        mKLineData.clear();
        dataSize = 0;
        mTradeDates.clear();
        mHistoryPoint.clear();
        mMultiSpace.clear();
        mStrValue.clear();
        mMA4.clear();
        mMA5.clear();
        mMA8.clear();
        mXList.clear();
        mYList.clear();
        mMarkVolume.clear();
        mDataStartIndex = 0;
    }


    /**
     * 设置副图指标类型
     *
     * @param type
     */
    public void setSubIndexType(String type) {
        // Empty types are ignored. Only the type changes here: indicator lists load on the next
        // setStockQuoDayResponse, and no redraw is requested.
        if (!TextUtils.isEmpty(type)) {
            subIndexType = type;
        }
    }

}
