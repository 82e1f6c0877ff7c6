/*
 * Draws a five-level horizontal rating bar with a marker icon underneath. The gradient boolean
 * read in the constructor picks one of two modes. In gradient mode, one rounded rectangle carries
 * a six-stop gradient, white titles and four divider lines, and setBaseData picks which segment
 * the icon sits under. In plain mode, five bars of rising opacity are drawn, and setData animates
 * the icon's x position, which onDraw reads from xCurrent. onSizeChanged sets mHeight, which both
 * drawing paths use to keep a strip below the bars for the icon.
 */
package cn.ralrator.live.customview.stockactiveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.util.Utils;

public class GradeView extends View {

    private Paint mPaint;
    // 间隙
    private int mDivider = Utils.dip2px(1);
    // 矩形宽度
    private int mWidth;
    // 矩形高度
    private int mHeight;
    // 长度
    private int width;
    // 高度
    private int height;
    // 图标
    private Bitmap mBitmap;
    // 图标宽度
    private int bitmapWidth;
    // 图标高度
    private int bitmapHeight;
    /**
     * Left edge of the icon in plain mode, written by the animator's update listener on every
     * frame.
     */
    private float xCurrent;

    private ValueAnimator animator;
    private static final long ANIMATOR_TIME = 250;
    private String[] colors = {"#1aff4302", "#40ff4302", "#80ff4302", "#bfff4302", "#ff4302"};
    private String[] titles = {"卖出", "减持", "中性", "增持", "买入"};
    private Paint mPaintText;
    private Paint mPaintDivider;
    private final float DEFAULT_SIZE = Utils.dip2px(12);

    private boolean isShader = false;

    /**
     * Gradient stops for gradient mode; the positions passed are null, so the six colors are
     * spaced evenly from the top-left corner to the bottom-right.
     */
    private int[] sales =
        {
            Color.parseColor("#51da8e"),
            Color.parseColor("#fbde3e"),
            Color.parseColor("#fdc937"),
            Color.parseColor("#ffb32f"),
            Color.parseColor("#ff6f20"),
            Color.parseColor("#ff3434")
        };
    /**
     * Segment number (1 to 5) for the icon in gradient mode; 0 draws no icon.
     */
    private int value;

    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only index 2 of the gradeview styleable is handled; any other attribute found in the
        // array is skipped by the switch.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.gradeview, defStyleAttr, 0);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            switch (index) {
                // 是否使用渐变样式
                case 2:
                    isShader = array.getBoolean(index, false);
                    break;
            }
        }
        array.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The icon size is read once here; onSizeChanged and both draw paths depend on bitmapWidth
        // and bitmapHeight being set before the first layout.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.rack);
        bitmapWidth = mBitmap.getWidth();
        bitmapHeight = mBitmap.getHeight();

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(DEFAULT_SIZE);
        mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDivider.setColor(Color.parseColor("#abf0f0f0"));
        mPaintDivider.setStrokeWidth(mDivider);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // 重新定义高度 是因为需要考虑到图标的高度
        mHeight = height - bitmapHeight - mDivider * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect(canvas);
        drawBitmap(canvas);
    }

    private void drawRect(Canvas canvas) {

        if (isShader) {
            // 渐变背景
            mWidth = (width - 4 * mDivider) / 5;
            // The text baseline is half the bar height plus a third of the text size, which puts
            // the 12dp titles roughly at the vertical middle.
            float start = mHeight / 2f;
            float end = DEFAULT_SIZE / 3;
            // top tracks the right edge of segment i, which is i*(mWidth+mDivider)+mWidth; each
            // title is centred half a segment to its left, and each divider line is drawn on that
            // edge.
            float top = mWidth;
            RectF rectF = new RectF(0, 0, getWidth(), mHeight);
            LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), mHeight, sales, null, Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
            canvas.drawRoundRect(rectF, Utils.dip2px(2), Utils.dip2px(2), mPaint);

            for (int i = 0; i < colors.length; i++) {
                String title = titles[i];
                float measureText = mPaintText.measureText(title);
                canvas.drawText(title, top - mWidth / 2 - measureText / 2, start + end, mPaintText);
                if (i < colors.length - 1) {
                    canvas.drawLine(top, 0, top, mHeight, mPaintDivider);
                }
                top = top + mDivider + mWidth;
            }
        } else {
            // Bars start half an icon width in from the left and end half an icon width before the
            // right edge, so the icon's centre, at xCurrent plus half its width, can reach both
            // ends of the bars.
            mWidth = (width - bitmapWidth) / 5;
            float left = bitmapWidth / 2;
            float top = left + mWidth;
            for (int i = 0; i < colors.length; i++) {
                RectF rectF = new RectF(left, 0, top, mHeight);
                mPaint.setColor(Color.parseColor(colors[i]));
                canvas.drawRect(rectF, mPaint);
                left = top;
                top = top + mWidth;
            }
        }
    }

    private void drawBitmap(Canvas canvas) {
        if (isShader) {
            // 绘制个股活跃度图标显示的位置
            if (value != 0) {
                int i = value - 1;
                // This places the icon's centre at the segment's centre; for example, with width
                // 504, divider 2 and icon 40, the segment is (504-8)/5=99 wide, and value 3 gives
                // 99*2+2*2+49-20=231.
                float left = ((getWidth() - 4 * mDivider) / 5) * i + (value - 1) * mDivider + ((getWidth() - 4 * mDivider) / 5 / 2) - bitmapWidth / 2;
                float top = mHeight + mDivider * 2;
                canvas.drawBitmap(mBitmap, left, top, null);
            }
        } else {
            canvas.drawBitmap(mBitmap, xCurrent, mHeight + mDivider * 2, null);
        }
    }

    private void startAnimator(float fraction) {
        if (animator != null) {
            animator.cancel();
        }
        // The marker slides from 0 to fraction fifths of the usable track, e.g. fraction 3 on a
        // 500 px width with a 40 px wide icon ends at 3/5 * 460 = 276.
        animator = ValueAnimator.ofFloat(0, fraction / 5 * (getWidth() - bitmapWidth));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xCurrent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The duration is 250 ms per whole level, so 3.7 runs for 750 ms and any fraction below 1
        // runs for 0 ms.
        animator.setDuration((long) (ANIMATOR_TIME * (int) fraction));
        animator.start();
    }

    public void setData(float fraction) {
        // Values above 5 are divided by 20, so 60 becomes 3 and 100 becomes 5; values of 5 or less
        // are passed through as levels.
        startAnimator(fraction > 5 ? fraction / 20 : fraction);
    }

    public void setBaseData(int data) {
        this.value = data;
        // postInvalidate is used here, so the redraw request can come from any thread.
        postInvalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // 如果view变为可见，判断animator不为空时 启动animator
            if (animator != null && !animator.isRunning()) {
                // start() replays the animation from 0, so the marker slides in again each time
                // the view is shown.
                animator.start();
            }
        } else {
            // 如果view变为不可见，关闭动画
            if (animator != null) {
                // end() jumps the animator to its final value, and the update listener moves
                // xCurrent straight to the end position.
                animator.end();
            }
        }
    }
}
