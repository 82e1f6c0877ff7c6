/*
 * Draws a small tooltip: a rounded dark box with a triangular pointer on its top or bottom edge,
 * one line of white text at the left and an X-shaped close mark at the right. Taps on the close
 * area are reported to a listener. The constructors read the XML attributes first and then build
 * the paints from them, so the background color is fixed at construction. onMeasure stores the
 * chosen size in mWidth and mHeight, which drawChart uses to place the shapes and onTouchEvent
 * uses to hit-test the close area.
 */
package cn.ralrator.live.quotes.bandKing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.util.Utils;

/**
 * 自定义解释视图
 * 带箭头的圆角背景，内部绘制说明文字和关闭按钮
 */
public class ExplainView extends View{

    //关闭按钮点击监听事件接口
    public interface OnCloseIconClickListener {
        /**
         * Receives the view's own id from getId(), so one listener can serve several tooltips and
         * tell them apart.
         */
        void onCloseIconClick(int viewId);
    }
    //下面都是声明一些该自定义View的属性
    private final int DEFAULT_BG_COLOR = Color.parseColor("#CC000000");
    //画笔得准备两个，一个负责画背景，一个负责画文字
    private Paint mPaintBg, mPaintText;             // 画笔
    private int mColorExplainBg = DEFAULT_BG_COLOR;     // 解释说明窗口背景颜色
    private boolean mIsArrowStart = true;               // 箭头在开始端还是结束端
    private boolean mIsArrowTop = true;                 // 箭头在上边还是下边
    /**
     * These dimensions are converted from dp when the object is built; field initializers run
     * after the View super constructor, so getResources() is already usable here.
     */
    private float mArrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());          // 箭头的宽度
    private float mArrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());         // 箭头的高度
    private float mStartArrowStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());           // 如果箭头在左，箭头的默认位置相对于左边的间距
    /**
     * Used only when mIsArrowStart is false: drawChart copies it into mStartArrowStart and then
     * measures the pointer from the right edge.
     */
    private float mArrowMarginEnd = 0.0f;                                                                          // 如果箭头在右，箭头相对右边的间距
    private Path mPathArrow = new Path();               // 画箭头
    private RectF mRectFBg = new RectF();               // 画背景颜色
    private float mRadiusRectF = Utils.dip2px(4);   // 圆角视图的半径
    private float mPaddingTextStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());     // 文字相对开始端的距离
    private float mCloseIconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());     // 关闭按钮所在区域的宽度
    private float mCloseLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());        // 关闭线的宽度
    private String mExplainText = "";       // 提示文字
    private int mWidth, mHeight;            // 视图的宽高
    private OnCloseIconClickListener mOnCloseIconClickListener;     // 关闭按钮的监听器

    /**
     * initAttr must run before init, because init copies mColorExplainBg into the background paint
     * once and never reads it again.
     */
    public ExplainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);        //下面有实现
        init();                 //下面有实现
    }

    public ExplainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);        //下面有实现
        init();                 //下面有实现
    }
    //初始化自定义属性
    private void initAttr(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExplainView);
        // getIndexCount counts only the attributes actually set in XML, so any attribute left out
        // keeps the field default above.
        int indexCount = typedArray.getIndexCount();    //获取到attrs.xml里面配置的属性个数
        for(int i = 0; i < indexCount; i++){
            int index = typedArray.getIndex(i);
            // The cases match raw styleable indices, so they must stay in step with the declared
            // attribute order of the ExplainView styleable.
            switch (index){
                case 0:
                    // 箭头相对右边的间距
                    mArrowMarginEnd = typedArray.getDimension(index, mStartArrowStart);
                    break;
                case 1:
                    // 箭头相对左边的间距
                    mStartArrowStart = typedArray.getDimension(index, mStartArrowStart);
                    break;
                case 2:
                    mIsArrowStart = typedArray.getBoolean(index, true);
                    break;
                case 3:
                    mIsArrowTop = typedArray.getBoolean(index, true);
                    break;
                case 4:
                    mExplainText = typedArray.getString(index);
                    break;
                case 5:
                    mColorExplainBg = typedArray.getColor(index, DEFAULT_BG_COLOR);
                    break;
            }
        }
        // Returns the TypedArray to the framework pool; it must not be read after this call.
        typedArray.recycle();
    }

    //构造函数里面调用这个函数，初始化一下两个画笔的属性设置
    private void init() {
        mPaintBg = new Paint();
        mPaintBg.setColor(mColorExplainBg);
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.FILL);

        mPaintText = new Paint();
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setAntiAlias(true);
        // This 12sp size is also the side length of the square close mark in drawChart.
        mPaintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaintText.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量宽
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);        // 视图宽的尺寸大小
        int modeW = MeasureSpec.getMode(widthMeasureSpec);        // 视图模式
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);       // 视图高的尺寸大小
        int modeH = MeasureSpec.getMode(heightMeasureSpec);       // 视图模式
        // The width starts at a 56dp floor, and only an AT_MOST spec with non-empty text can raise
        // it. Example at density 2: text measuring 100px plus 20px start padding plus a 56px close
        // area gives 176px, which is above the 112px floor, so 176px is used.
        int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        if(modeW == MeasureSpec.AT_MOST && !TextUtils.isEmpty(mExplainText)){
            float width = mPaintText.measureText(mExplainText) + mPaddingTextStart + mCloseIconWidth;
            if(width > maxWidth){
                maxWidth = (int) width;
            }
        }
        // 测量高
        mWidth = maxWidth;
        // Height is always 48dp, and width is the value chosen above; both are cached for
        // drawChart and onTouchEvent.
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMeasuredDimension(mWidth, mHeight);
    }

    //绘制视图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    //真正画ExplainView的函数
    private void drawChart(Canvas canvas) {

        // This horizontal inset centers the close mark in the close area. Example at density 2: a
        // 56px area and 24px text give (56 - 24) / 2 = 16, so the mark spans from mWidth - 40 to
        // mWidth - 16 and is centered 28px from the right edge.
        final float padding = (mCloseIconWidth - mPaintText.getTextSize()) / 2.0f;     // 关闭线与边界间隙相同的距离
        // The path object is reused across draws, so it is cleared before the triangle is traced
        // again.
        mPathArrow.reset();

        if(mIsArrowTop){
            // 箭头在上面
            if (mIsArrowStart){
                // 箭头在左边
                // 画箭头
                mPathArrow.moveTo(mStartArrowStart, mArrowHeight);
                // The apex sits at y = 0 and the base at mArrowHeight, the same y where the box
                // begins, so the triangle and the box join into one shape.
                mPathArrow.lineTo(mStartArrowStart + (mArrowWidth / 2), 0);
                mPathArrow.lineTo(mStartArrowStart + mArrowWidth, mArrowHeight);
                mPathArrow.close();
                canvas.drawPath(mPathArrow, mPaintBg);
            }else{
                // 箭头在右边
                mStartArrowStart = mArrowMarginEnd;
                // mStartArrowStart now holds the end margin, and the triangle's right corner is
                // placed that far from the right edge.
                mPathArrow.moveTo(mWidth - mStartArrowStart - mArrowWidth, mArrowHeight);
                mPathArrow.lineTo(mWidth - mStartArrowStart - (mArrowWidth / 2), 0);
                mPathArrow.lineTo(mWidth - mStartArrowStart, mArrowHeight);
                mPathArrow.close();
                canvas.drawPath(mPathArrow, mPaintBg);
            }
            // 画背景区域
            mRectFBg.set(0, mArrowHeight, mWidth, mHeight);
            canvas.drawRoundRect(mRectFBg, mRadiusRectF, mRadiusRectF, mPaintBg);
            // 画文字
            float centerHeight = mArrowHeight + (mHeight - mArrowHeight) / 2.0f;
            // Example at density 2: a 96px height and a 12px pointer put the box center at 12 + 42
            // = 54, and 24px text gives a baseline of 54 + 8 = 62.
            float baseline = centerHeight + mPaintText.getTextSize() / 3.0f;     // 将文字的中心与矩形中心竖直对齐，通过baseline = (y+ascent+y+descent)/2-(descent-ascent)/2 + (descent-ascent)/3    =>y+(descent-ascent)/3
            canvas.drawText(mExplainText, mPaddingTextStart, baseline, mPaintText);
            // 画关闭
            float endLeft = mWidth - mPaintText.getTextSize() - padding;
            float endRight = mWidth - padding;
            float endTop = centerHeight - mPaintText.getTextSize() / 2.0f;   // y + (descent-ascent) / 2 => (y+ ascent)
            float endBottom = endTop + mPaintText.getTextSize();             // y + descent
            mPaintText.setStrokeWidth(mCloseLineWidth);
            // baseline = (y+ascent+y+descent)/2-(descent-ascent)/2  => y; 可以认为字体的描述就是矩形框四周，画字默认以baseline为准
            canvas.drawLine(endLeft, endTop, endRight, endBottom, mPaintText);
            canvas.drawLine(endLeft, endBottom, endRight, endTop, mPaintText);
        }else{
            // 箭头在下面
            // 画背景
            mRectFBg.set(0, 0, mWidth, mHeight - mArrowHeight);
            canvas.drawRoundRect(mRectFBg, mRadiusRectF, mRadiusRectF, mPaintBg);
            // 画文字
            float centerHeight = (mHeight - mArrowHeight) / 2.0f;
            float baseline = centerHeight + mPaintText.getTextSize() / 3.0f;     // 将文字的中心与矩形中心竖直对齐，通过baseline = (y+ascent+y+descent)/2-(descent-ascent)/2 + (descent-ascent)/3    =>y+(descent-ascent)/3
            canvas.drawText(mExplainText, mPaddingTextStart, baseline, mPaintText);
            // 画关闭
            float endLeft = mWidth - mPaintText.getTextSize() - padding;
            float endRight = mWidth - padding;
            float endTop = centerHeight - mPaintText.getTextSize() / 2.0f;   // y + (descent-ascent) / 2 => (y+ ascent)
            float endBottom = endTop + mPaintText.getTextSize();             // y + descent
            mPaintText.setStrokeWidth(mCloseLineWidth);
            // baseline = (y+ascent+y+descent)/2-(descent-ascent)/2  => y; 可以认为字体的描述就是矩形框四周，画字默认以baseline为准
            canvas.drawLine(endLeft, endTop, endRight, endBottom, mPaintText);
            canvas.drawLine(endLeft, endBottom, endRight, endTop, mPaintText);
            // 绘制箭头
            float startY = mHeight - mArrowHeight;
            if(mIsArrowStart){
                // 箭头在左
                mPathArrow.moveTo(mStartArrowStart, startY);
                mPathArrow.lineTo(mStartArrowStart + mArrowWidth, startY);
                mPathArrow.lineTo(mStartArrowStart + mArrowWidth / 2, mHeight);
                mPathArrow.close();
                canvas.drawPath(mPathArrow, mPaintBg);
            }else{
                // 箭头在右
                mStartArrowStart = mArrowMarginEnd;
                mPathArrow.moveTo(mWidth - mStartArrowStart - mArrowWidth, startY);
                mPathArrow.lineTo(mWidth - mStartArrowStart, startY);
                mPathArrow.lineTo(mWidth - mStartArrowStart - mArrowWidth / 2, mHeight);
                mPathArrow.close();
                canvas.drawPath(mPathArrow, mPaintBg);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is checked: a tap counts when the finger lifts inside the rightmost
        // mCloseIconWidth pixels, wherever it went down.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(event.getX() > mWidth - mCloseIconWidth) {
                if(mOnCloseIconClickListener != null){
                    mOnCloseIconClickListener.onCloseIconClick(getId());
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture's later events
        // coming to this view so that ACTION_UP arrives; touches elsewhere in the view are
        // consumed with no action.
        return true;
    }

    /**
     * Passing null removes the listener; taps on the close area are then ignored.
     */
    public void setOnCloseIconClickListener(OnCloseIconClickListener listener){
        this.mOnCloseIconClickListener = listener;
    }
}
