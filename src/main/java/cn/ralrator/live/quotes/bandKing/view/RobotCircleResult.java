/*
 * Draws a ring gauge: a full background circle, plus a clockwise foreground arc that starts at
 * twelve o'clock and whose sweep comes from a percentage string. A centered value line sits inside
 * the ring, with an optional description line below it. onSizeChanged derives the center, the
 * radii and the arc rectangle from the current size, and drawChart reads them on every frame.
 * Setters store colors, text or the value and then request a redraw through postInvalidate;
 * drawChart applies the stored colors and sizes to the paints on each pass.
 */
package cn.ralrator.live.quotes.bandKing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;
import cn.ralrator.live.util.Utils;

/**
 * 圆环结果视图
 * 绘制一个按百分比填充的圆环，圆环中间显示顶部数值文字和可选的底部说明文字
 * 自定义属性对应attrs.xml里的declare-styleable RobotCircleResult
 */

public class RobotCircleResult extends View {
    /**
     * Vertical gap between the value line and the description line in the two-line layout.
     */
    private float DP4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());   // 上下文字的距离
    /**
     * Gap kept between the ring's outer edge and the shorter side of the view.
     */
    private float mWidthBorder = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());   // 圆环与视图边界的间距
    private float mCenterX, mCenterY;       // 中心坐标
    private float mSideMin = 0.0f;          // 视图最短边
    private float mRadiusOut;               // 外圆半径
    private float mRadiusIn;               // 内圆半径
    private Paint mPaintCircle;             // 画圆环的画笔
    private Paint mPaintValue;              // 画百分比数字的画笔
    private Paint mPaintDesc;               // 画底部文字的画笔
    private float mCircleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());     // 圆环的宽度
    private int mColorBg = ContextCompat.getColor(getContext(), R.color.robotCircleBg);     // 圆环的背景颜色，比较浅
    private int mColorFore = ContextCompat.getColor(getContext(), R.color.robotCircleForeground);       // 圆环在前的部分颜色，比较深
    private Rect mRectValue = new Rect();   // 包裹百分比文本（内部真正的方块）
    private Rect mRectDesc = new Rect();    // 包裹下边说明文本（内部真正的方块）
    private RectF mRectFCircle = new RectF();      // 包裹圆环的矩形
    private float mTextValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());                 // 百分比文本大小
    private float mTextDesc = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());                 // 描述文本大小
    private int mColorValue = ContextCompat.getColor(getContext(), R.color.robotCircleTextValue);          // 百分比文本颜色
    private int mColorDesc = ContextCompat.getColor(getContext(), R.color.robotCircleTextDesc);          // 描述文本颜色

    /**
     * Used in place of the normal colors whenever the value parses to zero; drawChart then covers
     * the ring with a full circle in this color.
     */
    private int mColorRingZero = Color.parseColor("#E8E8E8");          // 当圆圈内部为0的时候的圆圈颜色
    private int mColorValueZero = Color.parseColor("#333333");          // 当圆圈内部为0的时候的文字顶部颜色

    private boolean mIsBoldTopText = false;          // 顶部文字是否加粗
    private boolean mIsBoldBtmText = false;          // 底部文字是否加粗
    private String mValue = "0";            // 百分比的值
    private String mValueDesc = "";         // 底部说明文字
    /**
     * Degrees of the foreground arc, set in setValue as value * 360 / 100, so a value of 25
     * becomes 90.
     */
    private float mValueSweepAngle = 0; // 百分比显示的扇形角度
    private String mTextTop = null;         // 顶部值

    /**
     * This constructor skips readStyleAttrs, so every field keeps its default.
     */
    public RobotCircleResult(Context context) {
        super(context);
        init();

    }

    public RobotCircleResult(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(attrs);
        init();
    }

    public RobotCircleResult(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttrs(attrs);
        init();
    }

    private void readStyleAttrs(AttributeSet attrs) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RobotCircleResult);
        int attNum = typedArray.getIndexCount();    // 获取所有配置属性值
        for(int i =0; i<attNum; i++) {
            //拿到一个属性的索引，再按索引从TypedArray中取出这个自定义属性的值
            int attr = typedArray.getIndex(i);
            // These are raw styleable indices that must match the declared attribute order of the
            // RobotCircleResult styleable. getIndex returns only attributes set in XML, so the
            // others keep their defaults.
            if (attr == 9) {
                mCircleWidth = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, dm));
            }else if (attr == 8) {
                mTextValue = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
            }else if (attr == 7) {
                mColorValue = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.robotCircleTextValue));
            }else if (attr == 5) {
                mColorFore = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.robotCircleForeground));
            }else if (attr == 6) {
                mIsBoldTopText = typedArray.getBoolean(attr, false);
            }else if (attr == 2) {
                mIsBoldBtmText = typedArray.getBoolean(attr, false);
            }else if (attr == 3) {
                mColorDesc = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.robotCircleTextDesc));
            }else if (attr == 4) {
                mTextDesc = typedArray.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
            }else if (attr == 0) {
                mColorBg = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.robotCircleBg));
            }else if (attr == 1) {
                // An empty description string in XML is ignored, leaving mValueDesc at its empty
                // default.
                String btmString = typedArray.getString(attr);
                if (!TextUtils.isEmpty(btmString)) {
                    this.mValueDesc = btmString;
                }
            }
        }
        typedArray.recycle();
    }

    /**
     * 初始化画笔属性
     */
    private void init() {
        //设置画圆弧所需要的画笔属性
        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);
        // The stroke width is read from mCircleWidth only once, here, which is why readStyleAttrs
        // runs first in the constructors.
        mPaintCircle.setStrokeWidth(mCircleWidth);
        mPaintCircle.setStyle(Paint.Style.STROKE);
        //设置画笔画百分数字的属性
        mPaintValue = new Paint();
        mPaintValue.setAntiAlias(true);
        // Center alignment makes the x passed to drawText the middle of the text, so mCenterX
        // centers each line horizontally.
        mPaintValue.setTextAlign(Paint.Align.CENTER);
        mPaintValue.setColor(this.mColorValue);
        //设置画笔画百分数字下边文字的属性
        mPaintDesc = new Paint();
        mPaintDesc.setAntiAlias(true);
        mPaintDesc.setTextAlign(Paint.Align.CENTER);
        mPaintDesc.setColor(this.mColorDesc);
    }

    /**
     * 根据新的宽高计算中心点、内外半径和圆环所在的矩形
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: w = 200 and h = 100 at density 2 give a 100px shortest side, a center of (100,
        // 50), an outer radius of 50 and, with an 18px ring, an inner radius of 32. The arc radius
        // is 50 - 9 - 2 = 39, so the rectangle is (61, 11, 139, 89); the stroke is centered on
        // that path and reaches out to 48, leaving the 2px border.
        super.onSizeChanged(w, h, oldw, oldh);
        //根据传入的宽高得到一个最短的边
        mSideMin = w > h ? h : w;
        //得到控件中心坐标
        mCenterX = w / 2.0f;
        mCenterY = h / 2.0f;
        //得到中心点到最边上的距离，即这个视图的半径
        mRadiusOut = mSideMin / 2.0f;
        //内圆的半径就是外边的半径减去圆环的宽度
        mRadiusIn = mRadiusOut - mCircleWidth;
        //圆环中线所在圆的半径，再留出一点边界
        float radius = mRadiusOut - mCircleWidth / 2f - mWidthBorder;
        //包裹圆环的矩形
        mRectFCircle.set(mCenterX - radius,mCenterY - radius,mCenterX + radius, mCenterY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    /**
     * 绘制圆环、顶部数值文字和底部说明文字
     */
    private void drawChart(Canvas canvas) {

         /*
            绘制圆环
         */
        mPaintCircle.setColor(this.mColorBg);
        // The background ring is drawn first over the full 360 degrees. The foreground arc then
        // goes on top, from -90 degrees (twelve o'clock) clockwise by mValueSweepAngle; a sweep of
        // 360 or more draws a complete circle.
        canvas.drawArc(mRectFCircle, -90f, 360f, false, mPaintCircle);
        mPaintCircle.setColor(mColorFore);
        canvas.drawArc(mRectFCircle, -90f, mValueSweepAngle, false, mPaintCircle);
        // Float.valueOf throws NumberFormatException when mValue is not numeric. At exactly zero,
        // the full zero-colored ring hides both arcs drawn above.
        if (Float.valueOf(this.mValue) == 0) {
            mPaintCircle.setColor(mColorRingZero);
            canvas.drawArc(mRectFCircle, -90f, 360f, false, mPaintCircle);
            mPaintValue.setColor(mColorValueZero);
        } else {
            mPaintValue.setColor(mColorValue);
        }

         /*
            绘制数字
         */
        //是否设置了顶部文本，没有就显示百分数，有的话就显示顶部文本
        String valueText = TextUtils.isEmpty(mTextTop)?(this.mValue + "%"):mTextTop;
        // The configured size is set again on every draw because the loop below may have shrunk
        // the paint's size on an earlier pass.
        mPaintValue.setTextSize(mTextValue);
        if (mIsBoldTopText) mPaintValue.setTypeface(Typeface.DEFAULT_BOLD);
        //循环减小百分数字大小，直到能放进内圆
        float topTextWidth = mPaintValue.measureText(valueText);
        // The font shrinks in 2px steps until the text is narrower than the inner diameter minus
        // 4dp. The reduced size is used for this draw only; mTextValue is left unchanged.
        float textSize = mTextValue;
        // Example at density 2: an inner radius of 32 gives a limit of 64 - 8 = 56px. Text
        // measuring 70px at size 28 is measured again at 26, 24 and so on until it is narrower
        // than 56px. An empty string measures 0 and skips the loop.
        while (topTextWidth > 0 && topTextWidth >= 2 * mRadiusIn - Utils.dip2px(4)) {
            textSize = textSize - 2;
            mPaintValue.setTextSize(textSize);
            topTextWidth = mPaintValue.measureText(valueText);
        }
        mPaintValue.getTextBounds(valueText, 0, valueText.length(), mRectValue);

         /*
            绘制文字
         */
        // 设置了底部文本时，上下两行文字一起居中绘制；否则只绘制顶部文字
        if (!TextUtils.isEmpty(mValueDesc)) {
            mPaintDesc.setColor(mColorDesc);
            mPaintDesc.setTextSize(mTextDesc);
            if (mIsBoldBtmText) mPaintDesc.setTypeface(Typeface.DEFAULT_BOLD);
            // The two lines form one block of height valueHeight + 4dp + descHeight, taken from
            // getTextBounds and centered on mCenterY. Each line's baseline is the midpoint of its
            // own band minus (top + bottom) / 2 of its font metrics. Example: heights 20 and 14,
            // an 8px gap and a center y of 50 give a block from 29 to 71, a value band of 29 to 49
            // and a description band of 57 to 71.
            mPaintDesc.getTextBounds(this.mValueDesc, 0, this.mValueDesc.length(), mRectDesc);
            //上下两行文字作为整体在竖直方向居中
            //baseline = (y + ascent + y + descent) / 2 - (descent - ascent) / 2
            //以文字所在矩形的中心为基准，即 baseline = (y1 + y2 - bottom - top) / 2
            canvas.drawText(valueText, mCenterX, (mCenterY - (mRectValue.height() + DP4 + mRectDesc.height()) / 2.0f +
                    (mCenterY - (mRectValue.height() + DP4 + mRectDesc.height()) / 2.0f + mRectValue.height() - mPaintValue.getFontMetrics().bottom - mPaintValue.getFontMetrics().top)) / 2, mPaintValue);
            //下面语句也是大同小异
            canvas.drawText(mValueDesc, mCenterX, (mCenterY + (mRectValue.height() + DP4 + mRectDesc.height()) / 2.0f + (mCenterY + (mRectValue.height() + DP4 + mRectDesc.height()) / 2.0f - mRectDesc.height() - mPaintDesc.getFontMetrics().bottom - mPaintDesc.getFontMetrics().top)) / 2, mPaintDesc);

        } else {
            // With one line only, the baseline is centerY - (top + bottom) / 2, which centers the
            // font's top-to-bottom box; with top = -30 and bottom = 8 it lands 11px below the
            // center.
            canvas.drawText(valueText, mCenterX, (mCenterY * 2.0f - mPaintValue.getFontMetrics().bottom - mPaintValue.getFontMetrics().top) / 2, mPaintValue);
        }
    }


    //设置底部提示性文字
    public void setBtmText(String text) {
        // Null or empty text is ignored, so the description cannot be cleared once set.
        if (!TextUtils.isEmpty(text)) {
            this.mValueDesc = text;
            // postInvalidate schedules a redraw and may be called from a non-UI thread.
            postInvalidate();
        }
    }

    //设置顶部文字颜色
    public void setValueTextColor(int color) {
        // This color shows only while the value is nonzero; at zero drawChart uses mColorValueZero
        // instead.
        this.mColorValue = color;
        postInvalidate();
    }

    //同时设置顶部文字和圆环前景颜色
    public void setTopTextAndForeColor(int color) {
        this.mColorFore = color;
        this.mColorValue = color;
        postInvalidate();
    }

    //同时设置底部文本和圈圈的颜色
    public void setBtmTextAndForeColor(int color) {
        this.mColorFore = color;
        this.mColorDesc = color;
        postInvalidate();
    }

    //设置底部文本颜色
    public void setBtmTextColor(int color) {
        this.mColorDesc = color;
        postInvalidate();
    }

    //设置圆环背景颜色
    public void setCircleBackground(int color) {
        this.mColorBg = color;
        postInvalidate();
    }

    //设置圆环前景颜色
    public void setCircleForeground(int color) {
        this.mColorFore = color;
        postInvalidate();
    }

    //恢复默认圆环背景颜色
    public void resetCircleBackground(){
        // Restores the color resource default, which also replaces any background color set from
        // XML.
        this.mColorBg = ContextCompat.getColor(getContext(), R.color.robotCircleBg);
        postInvalidate();
    }

    //设置圈圈想要圈出的的百分比
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Non-numeric text throws NumberFormatException here before any field changes. Null or
            // empty text leaves the previous value and sweep in place.
            this.mValueSweepAngle = Float.valueOf(value) * 360 / 100;
            this.mValue = value;
            postInvalidate();
        }
    }

    //设置圈圈顶部字符串
    public void setTopText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Once set, this text is shown instead of the percentage; an empty argument cannot
            // switch the view back.
            this.mTextTop = text;
            postInvalidate();
        }
    }
}
