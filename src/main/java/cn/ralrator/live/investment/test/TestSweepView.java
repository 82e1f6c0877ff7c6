/*
 * Draws an animated radar-style panel centred in the view: filled concentric circles, four dashed
 * guide lines, a two-line centre title, three parameter labels and a rotating sweep-gradient disc.
 * doAnimator starts a chain in which each of the first three animators' end listeners raises the
 * next draw flag and starts the next animator: the rings expand, the dash lines grow, the title
 * sizes pulse, then the sweep rotates forever. While it rotates, the sweep pulses each label as
 * the angle crosses that label's window. onDraw reads the flags and animated fields on every
 * frame, so a stage appears only once its flag is set. onSizeChanged must run before doAnimator,
 * because the radius, centre and text baselines are computed there.
 */
package cn.ralrator.live.investment.test;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * Field initializers below call getResources and getContext; Java runs them after the super
 * constructor returns, so the context is already attached when they execute.
 */
public class TestSweepView extends View {

    // 按照百分比记录同心圆环半径
    private double[] RING_PERCENT = new double[]{0.91, 0.69, 0.54, 0.33, 0.28};
    // 按百分比计算的同心圆环半径，数组下标意义与RING_PERCENT保持一致
    private float[] RING_RADIUS = new float[5];

    // 实际圆半径
    private float mRadius;
    // 即将绘制的同心圆环半径，实为实际绘制的半径
    private float mRadiusCurrent;
    // 雷达扫描半径
    private float mRadiusRadar;

    // 中心主标题与副标题的大小
    private float mSizeCenterTitle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, getResources().getDisplayMetrics());
    /**
     * Both sizes are the bases for animCenterTitleContent's keyframes, and that animation writes
     * them through their setters, so they hold the animated size while the pulse runs.
     */
    private float mSizeCenterContent = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    // 中心主标题与副标题内容
    private String mCenterTitle = getResources().getString(R.string.testOnce);
    private String mCenterContent = getResources().getString(R.string.testStockGene);
    // 中心主标题、副标题的边界
    private Rect mRectCenterTitle = new Rect();
    /**
     * Filled by getTextBounds in onSizeChanged; only their heights are read, to place the
     * baselines.
     */
    private Rect mRectCenterContent = new Rect();
    // 中心主标题底部距离中心的距离
    private float mHeightCenterTitleBtmToCenter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    // 中心副标题的top距离中心的距离
    private float mHeightCenterContentTopToCenter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    // 基线
    private float mBaseLineCenterTitle;
    private float mBaseLineCenterContent;

    // 雷达扫描色彩
    private int mColors[] = new int[]{ContextCompat.getColor(getContext(), R.color.testSweepViewRing6), ContextCompat.getColor(getContext(), R.color.testSweepStart)};
    /**
     * With these stops the gradient holds the first colour, the same resource as the outermost
     * ring, for the first 86% of the turn (about 310°), then blends into the second colour over
     * the last 14% (about 50°), leaving a hard edge at angle 0 that the matrix rotates by rotate
     * degrees.
     */
    private float mPositions[] = new float[]{0.86f, 1.0f};

    // 雷达三个角上的参数文字、大小及颜色，中心主副标题共用一个Paint
    private Paint mPaintRing, mPaintRadar, mPaintTextRT, mPaintTextRB, mPaintTextLB, mPaintCenterTitleContent;
    /**
     * All three label sizes start at the same 16sp; each is pulsed independently by its own
     * ObjectAnimator, and drawParamText copies the current value into the paint every frame.
     */
    private float mSizeTextRT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()), mSizeTextRB = mSizeTextRT, mSizeTextLB = mSizeTextRT;
    /**
     * A label paint switches to the highlight colour when its pulse starts and back to the normal
     * colour when the pulse ends.
     */
    private int mColorTextParam = ContextCompat.getColor(getContext(), R.color.testSweepTextParam), mColorTextParamHighLight = ContextCompat.getColor(getContext(), R.color.testSweepTextParamHighLight);
    private String mTextRT = getResources().getString(R.string.earningsFactor), mTextRB = getResources().getString(R.string.gamingSignal), mTextLB = getResources().getString(R.string.dailyLimitGene);
    /**
     * Set when the dash-line animation ends; gates both the centre title and the three labels.
     */
    private boolean isCanDrawText = false;

    // 虚线
    private float mDashLineLengthCurrent;
    /**
     * Four reusable paths rebuilt from scratch on every frame; mDashLineLengthCurrent is how far
     * each line has grown, from 0 to mRadius − RING_RADIUS[4].
     */
    private Path mPathDashLineStart, mPathDashLineTop, mPathDashLineEnd, mPathDashLineBtm;
    private Paint mPaintDashLine;
    /**
     * Raised when the ring expansion ends and cleared again by doAnimator.
     */
    private boolean isCanDrawDashLine = false;

    // 雷达扫描角度
    private float rotate;
    // 是否可以绘制雷达扫描
    private boolean isCanDrawRadarSweep = false;

    // 圆心坐标
    private float mCenterX;
    /**
     * onDraw translates the canvas by these, so all drawing code uses the view centre as its
     * origin.
     */
    private float mCenterY;

    /**
     * Last size reported by onSizeChanged; read only there.
     */
    private int mWidth;
    private int mHeight;

    // 雷达旋转角度估值器
    private class SweepRotateEvaluator implements TypeEvaluator<Float> {
        /**
         * Returns fraction × (end − start) without adding start, which matches linear
         * interpolation only because the animator starts at 0f; with end 360, fraction 0.25 gives
         * 90.
         */
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return fraction * (endValue - startValue);
        }
    }

    // 同心圆环动画估值器
    private class RingEvaluator implements TypeEvaluator<Float> {
        /**
         * Same zero-start formula; with mRadius 200, fraction 0.5 yields a radius of 100.
         */
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return fraction * (endValue - startValue);
        }
    }
    // 虚线长度估值器
    private class DashLineEvaluator implements TypeEvaluator<Float> {
        /**
         * Same zero-start formula for the dash length; the decelerate interpolator reshapes the
         * fraction before it reaches this evaluator.
         */
        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            return fraction * (endValue - startValue);
        }
    }
    /**
     * Every constructor runs initDefineAttr before initPaint, so an override of that hook sees
     * this class's initialized fields but no paints yet.
     */
    public TestSweepView(Context context) {
        super(context);
        initDefineAttr();
        initPaint();
    }

    public TestSweepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefineAttr();
        initPaint();
    }

    // 扩展可继承自定义属性
    public void initDefineAttr() {
    }

    public TestSweepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefineAttr();
        initPaint();
    }
    /**
     * The rotation applied to the radar disc; scan rebuilds it from rotate after each radar draw.
     */
    private Matrix matrix;

    /**
     * Animators are created lazily on first use and reused afterwards, so their keyframe values
     * are fixed from the fields as they stood at that moment.
     */
    private ObjectAnimator mAnimatorTextRT, mAnimatorTextRB, mAnimatorTextLB, animatorTitle, animatorContent;
    private ValueAnimator mAnimatorBg, mAnimatorDashLine, mAnimatorScan;
    private AnimatorSet animatorSetCenter;

    // paint
    public void initPaint() {
        // Creates every paint and path once, so onDraw allocates none of them; values that depend
        // on layout, such as the shader and the text measurements, are set later in onSizeChanged
        // or while drawing.
        matrix = new Matrix();

        mPaintRing = new Paint();
        mPaintRing.setAntiAlias(true);
        mPaintRing.setStyle(Paint.Style.FILL);

        mPaintDashLine = new Paint();
        mPaintDashLine.setAntiAlias(true);
        mPaintDashLine.setStyle(Paint.Style.STROKE);
        mPaintDashLine.setColor(Color.WHITE);
        mPaintDashLine.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // Dash pattern of 2dp drawn then 8dp gap, repeated along each line; with phase 0 every
        // line begins with a dash at its moveTo point.
        float intervals[] = new float[]{
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())};
        // 初始偏移量0
        PathEffect mPathEffectDash = new DashPathEffect(intervals, 0);
        mPaintDashLine.setPathEffect(mPathEffectDash);
        mPathDashLineStart = new Path();
        mPathDashLineTop = new Path();
        mPathDashLineEnd = new Path();
        mPathDashLineBtm = new Path();

        // One paint serves both lines of centre text, so its typeface and size are reset before
        // each use; CENTER alignment makes x the middle of the text.
        mPaintCenterTitleContent = new Paint();
        mPaintCenterTitleContent.setAntiAlias(true);
        mPaintCenterTitleContent.setStyle(Paint.Style.FILL);
        mPaintCenterTitleContent.setColor(Color.WHITE);
        mPaintCenterTitleContent.setTextAlign(Paint.Align.CENTER);

        // Receives its SweepGradient shader in onSizeChanged and has none before that.
        mPaintRadar = new Paint();
        mPaintRadar.setAntiAlias(true);

        // The three label paints differ only in the size and colour their own pulse animates.
        mPaintTextRT = new Paint();
        mPaintTextRT.setAntiAlias(true);
        mPaintTextRT.setTextAlign(Paint.Align.CENTER);
        mPaintTextRT.setTextSize(this.mSizeTextRT);
        mPaintTextRT.setColor(mColorTextParam);

        mPaintTextRB = new Paint();
        mPaintTextRB.setAntiAlias(true);
        mPaintTextRB.setTextAlign(Paint.Align.CENTER);
        mPaintTextRB.setTextSize(this.mSizeTextRB);
        mPaintTextRB.setColor(mColorTextParam);

        mPaintTextLB = new Paint();
        mPaintTextLB.setAntiAlias(true);
        mPaintTextLB.setTextAlign(Paint.Align.CENTER);
        mPaintTextLB.setTextSize(this.mSizeTextLB);
        mPaintTextLB.setColor(mColorTextParam);
    }

    // size
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example for a 400×600 view: centre (200, 300), mRadius 200, ring radii 182, 138, 108, 66
        // and 56, and radar radius 184.
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        //圆心
        mCenterX = mWidth / 2;
        // Integer division happens before widening to float, so an odd size such as 401 gives 200,
        // not 200.5.
        mCenterY = mHeight / 2;
        // 半径，取宽高中较小的
        mRadius = mWidth <= mHeight ? mWidth / 2 : mHeight / 2;
        // Absolute radii at full size; animDashEffectLine reads RING_RADIUS[4] as the inner stop
        // of the dash lines.
        RING_RADIUS[0] = (float) (mRadius * RING_PERCENT[0]);
        RING_RADIUS[1] = (float) (mRadius * RING_PERCENT[1]);
        RING_RADIUS[2] = (float) (mRadius * RING_PERCENT[2]);
        RING_RADIUS[3] = (float) (mRadius * RING_PERCENT[3]);
        RING_RADIUS[4] = (float) (mRadius * RING_PERCENT[4]);

        // At 0.92 the sweep disc is slightly larger than the 0.91 ring, so it lies just inside the
        // outermost circle.
        mRadiusRadar = (float) (mRadius * 0.92);

        mPaintCenterTitleContent.setTypeface(Typeface.DEFAULT_BOLD);
        mPaintCenterTitleContent.setTextSize(mSizeCenterTitle);
        // After measuring, the baseline is B − h/2 − (top + bottom)/2, with B = mCenterY − 3dp and
        // h the bound height, which centres the glyph box vertically so its bottom sits 3dp above
        // the centre; for B 291, h 60, top −66 and bottom 18 it gives 285.
        mPaintCenterTitleContent.getTextBounds(mCenterTitle, 0, this.mCenterTitle.length(), mRectCenterTitle);
        // The baseline is in untranslated view coordinates. drawTitleContent subtracts mCenterY to
        // move it into the center-origin canvas.
        mBaseLineCenterTitle = (mCenterY - mHeightCenterTitleBtmToCenter + (mCenterY - mHeightCenterTitleBtmToCenter - mRectCenterTitle.height() - mPaintCenterTitleContent.getFontMetrics().bottom - mPaintCenterTitleContent.getFontMetrics().top)) / 2;

        // Switches the shared paint to the regular subtitle settings before measuring the
        // subtitle.
        mPaintCenterTitleContent.setTypeface(Typeface.DEFAULT);
        mPaintCenterTitleContent.setTextSize(mSizeCenterContent);
        mPaintCenterTitleContent.getTextBounds(mCenterContent, 0, this.mCenterContent.length(), mRectCenterContent);
        // Same centring for the subtitle, but its box runs downward from T = mCenterY + 8dp:
        // baseline = T + h/2 − (top + bottom)/2, so the subtitle's bounds begin 8dp below the
        // centre.
        mBaseLineCenterContent = (mCenterY + mHeightCenterContentTopToCenter + (mCenterY + mHeightCenterContentTopToCenter + mRectCenterContent.height() - mPaintCenterTitleContent.getFontMetrics().bottom - mPaintCenterTitleContent.getFontMetrics().top)) / 2;

        // Centred at (0, 0) because the canvas is already translated to the view centre when this
        // paint is used.
        SweepGradient mSweepGradient = new SweepGradient(0, 0, mColors, mPositions);
        mPaintRadar.setShader(mSweepGradient);
    }

    /**
     * Order matters: drawRadarSweep concatenates a rotation onto the canvas without restoring it,
     * so it must stay last or every later item would turn with the sweep; it also paints the disc
     * on top of everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 一、坐标轴调整为view的中心点
        canvas.translate(mCenterX, mCenterY);
        // 二、绘制背景扇形
        drawBgRing(canvas);
        // 三、绘制参数虚线
        drawDashEffectLine(canvas);
        // 四、绘制主副标题
        drawTitleContent(canvas);
        // 五、绘制雷达三个参数指示
        drawParamText(canvas);
        // 六、绘制雷达扫描
        drawRadarSweep(canvas);
    }

    /**
     * 一、绘制背景扇形
     */
    private void drawBgRing(Canvas canvas) {
        // Nothing is drawn before the expansion begins (radius 0). Six circles are filled from
        // largest to smallest, so each smaller one covers the middle of the one before it, and all
        // scale with mRadiusCurrent to keep their proportions while growing: at 100 the radii are
        // 100, 91, 69, 54, 33 and 28.
        if (mRadiusCurrent != 0) {
            mPaintRing.setColor(ContextCompat.getColor(getContext(), R.color.testSweepViewRing6));
            canvas.drawCircle(0, 0, mRadiusCurrent, mPaintRing);

            mPaintRing.setColor(ContextCompat.getColor(getContext(), R.color.testSweepViewRing5));
            canvas.drawCircle(0, 0, (float) (mRadiusCurrent * RING_PERCENT[0]), mPaintRing);

            mPaintRing.setColor(ContextCompat.getColor(getContext(), R.color.testSweepViewRing4));
            canvas.drawCircle(0, 0, (float) (mRadiusCurrent * RING_PERCENT[1]), mPaintRing);

            mPaintRing.setColor(ContextCompat.getColor(getContext(), R.color.testSweepViewRing3));
            canvas.drawCircle(0, 0, (float) (mRadiusCurrent * RING_PERCENT[2]), mPaintRing);

            mPaintRing.setColor(ContextCompat.getColor(getContext(), R.color.testSweepViewRing2));
            canvas.drawCircle(0, 0, (float) (mRadiusCurrent * RING_PERCENT[3]), mPaintRing);

            mPaintRing.setColor(ContextCompat.getColor(getContext(), R.color.testSweepViewRing1));
            canvas.drawCircle(0, 0, (float) (mRadiusCurrent * RING_PERCENT[4]), mPaintRing);
        }
    }

    /**
     * 动画一、背景扇形扩散
     */
    private void animBgDiffusion() {
        // Built once with end value mRadius as it stands at the first call, so the view must
        // already be laid out, and a later size change does not update it; the animation runs
        // 600ms with the default interpolator.
        if (mAnimatorBg == null) {
            mAnimatorBg = ValueAnimator.ofObject(new RingEvaluator(), 0f, mRadius);
            mAnimatorBg.setDuration(600);
            // Each frame stores the radius for drawBgRing and requests a redraw.
            mAnimatorBg.addUpdateListener(animation -> {
                mRadiusCurrent = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimatorBg.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // When the expansion ends, the dash-line stage is enabled and started.
                    isCanDrawDashLine = true;
                    animDashEffectLine();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        mAnimatorBg.start();
    }

    /**
     * 二、绘制虚线参数
     */
    private void drawDashEffectLine(Canvas canvas) {
        // Left and right lines grow inward from ±mRadius along the x axis, and the bottom line
        // grows upward from +mRadius. The top line grows downward from −mCenterY, the view's top
        // edge, which equals −mRadius only when the height does not exceed the width.
        if (isCanDrawDashLine) {
            mPathDashLineStart.reset();
            mPathDashLineTop.reset();
            mPathDashLineEnd.reset();
            mPathDashLineBtm.reset();
            // With mRadius 200 and the full length of 144, the horizontal lines end at x = ±56,
            // the radius of the 0.28 ring.
            mPathDashLineStart.moveTo(-mRadius, 0);
            mPathDashLineStart.lineTo(mDashLineLengthCurrent - mRadius, 0);

            // In a 400×600 view the full top line runs from −300 to −156.
            mPathDashLineTop.moveTo(0, -mCenterY);
            mPathDashLineTop.lineTo(0, mDashLineLengthCurrent - mCenterY);

            mPathDashLineEnd.moveTo(mRadius - mDashLineLengthCurrent, 0);
            mPathDashLineEnd.lineTo(mRadius, 0);

            mPathDashLineBtm.moveTo(0, mRadius - mDashLineLengthCurrent);
            mPathDashLineBtm.lineTo(0, mRadius);
            canvas.drawPath(mPathDashLineStart, mPaintDashLine);
            canvas.drawPath(mPathDashLineTop, mPaintDashLine);
            canvas.drawPath(mPathDashLineEnd, mPaintDashLine);
            canvas.drawPath(mPathDashLineBtm, mPaintDashLine);
        }

    }

    /**
     * 动画二、参数表虚线
     */
    private void animDashEffectLine() {
        // Grows from 0 to 0.72 of mRadius, so the lines stop at the innermost ring. Repeat count 1
        // plays it twice, restarting at 0, for 800ms before the end listener runs; the decelerate
        // interpolator slows each pass near full length.
        if (mAnimatorDashLine == null) {
            mAnimatorDashLine = ValueAnimator.ofObject(new DashLineEvaluator(), 0f, mRadius - RING_RADIUS[4]);
            mAnimatorDashLine.setDuration(400);
            mAnimatorDashLine.setRepeatCount(1);
            mAnimatorDashLine.setInterpolator(new DecelerateInterpolator());
            mAnimatorDashLine.addUpdateListener(animation -> {
                mDashLineLengthCurrent = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimatorDashLine.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After both passes, enables the title and labels and starts the title pulse.
                    isCanDrawText = true;
                    animCenterTitleContent();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mAnimatorDashLine.start();
    }

    /**
     * 三、绘制主副标题
     */
    private void drawTitleContent(Canvas canvas) {
        // Typeface and size are reapplied for each line because the paint is shared. The baselines
        // stay fixed while the size animates, so enlarged text grows upward from the same baseline
        // instead of staying centred in its box.
        if (this.isCanDrawText) {
            mPaintCenterTitleContent.setTypeface(Typeface.DEFAULT_BOLD);
            mPaintCenterTitleContent.setTextSize(mSizeCenterTitle);
            canvas.drawText(mCenterTitle, 0, mBaseLineCenterTitle - mCenterY, mPaintCenterTitleContent);
            mPaintCenterTitleContent.setTypeface(Typeface.DEFAULT);
            mPaintCenterTitleContent.setTextSize(mSizeCenterContent);
            canvas.drawText(this.mCenterContent, 0, mBaseLineCenterContent - mCenterY, mPaintCenterTitleContent);
        }
    }

    /**
     * 动画三、主副标题缩放动画
     */
    private void animCenterTitleContent() {
        // Eight keyframes spaced evenly over the set's 400ms: 1.4, 1, 1.3, 1, 1.2, 1, 1.1 and 1
        // times the size at creation, a bounce that decays back to the base; for the 21sp title
        // that is 29.4, 21, 27.3, 21, 25.2, 21, 23.1 and 21 sp. The property name makes
        // ObjectAnimator call setMSizeCenterTitle by reflection.
        if (animatorTitle == null) {
            animatorTitle = ObjectAnimator.ofFloat(this, "mSizeCenterTitle", (float) (mSizeCenterTitle * 1.4), mSizeCenterTitle, (float) (mSizeCenterTitle * 1.3), mSizeCenterTitle, (float) (mSizeCenterTitle * 1.2), mSizeCenterTitle, (float) (mSizeCenterTitle * 1.1), mSizeCenterTitle);
        }
        if (animatorContent == null) {
            // Same decaying bounce for the 13sp subtitle: 18.2, 13, 16.9, 13, 15.6, 13, 14.3 and
            // 13 sp.
            animatorContent = ObjectAnimator.ofFloat(this, "mSizeCenterContent", (float) (mSizeCenterContent * 1.4), mSizeCenterContent, (float) (mSizeCenterContent * 1.3), mSizeCenterContent, (float) (mSizeCenterContent * 1.2), mSizeCenterContent, (float) (mSizeCenterContent * 1.1), mSizeCenterContent);
        }
        // setDuration on the set overrides both children, so the two run 400ms in step; only the
        // title setter invalidates, which covers both because they update on the same frames.
        if (animatorSetCenter == null) {
            animatorSetCenter = new AnimatorSet();
            animatorSetCenter.setDuration(400);
            animatorSetCenter.playTogether(animatorTitle, animatorContent);
            animatorSetCenter.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Enables the sweep and starts its endless rotation.
                    isCanDrawRadarSweep = true;
                    animScan();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animatorSetCenter.start();
    }

    /**
     * 四、绘制雷达三个参数
     */
    private void drawParamText(Canvas canvas) {
        // Positions are relative to the centre, with y as the baseline: for mRadius 200 the labels
        // sit at (100, −133), (80, 100) and (−120, 133), upper right, lower right and lower left.
        // Each size is copied into its paint on every frame so the pulse animators take effect.
        if (this.isCanDrawText) {
            mPaintTextRT.setTextSize(this.mSizeTextRT);
            canvas.drawText(this.mTextRT, mRadius / 2, -(mRadius * 2 / 3), mPaintTextRT);

            mPaintTextRB.setTextSize(this.mSizeTextRB);
            canvas.drawText(this.mTextRB, mRadius * 2 / 5, mRadius / 2, mPaintTextRB);

            mPaintTextLB.setTextSize(this.mSizeTextLB);
            canvas.drawText(this.mTextLB, -(mRadius * 3 / 5), mRadius * 2 / 3, mPaintTextLB);
        }
    }

    /**
     * 五、绘制雷达扫描动画
     */
    private void drawRadarSweep(Canvas canvas) {
        // The matrix concatenated here was set by scan at the end of the previous sweep draw, or
        // is the identity on the first one, so the disc shows the angle from the earlier frame;
        // scan then prepares the next frame from the latest rotate.
        if (isCanDrawRadarSweep) {
            canvas.concat(matrix);
            canvas.drawCircle(0, 0, mRadiusRadar, mPaintRadar);
            scan();
        }
    }

    /**
     * 动画四:雷达扫描
     */
    private void scan() {
        matrix.reset();
        // setRotate replaces the whole matrix with a rotation of rotate degrees about the origin,
        // which is the view centre on the translated canvas.
        matrix.setRotate(rotate);
    }

    /**
     * Built once: 0 to 360 degrees every 3200ms, linear and repeating forever, so the sweep turns
     * at a steady 112.5 degrees per second.
     */
    private void animScan() {
        if (mAnimatorScan == null) {
            mAnimatorScan = ValueAnimator.ofObject(new SweepRotateEvaluator(), 0f, 360f);
            mAnimatorScan.addUpdateListener(animation -> {
                rotate = (float) animation.getAnimatedValue();
                // rotate already stays within 0 to 360, so the modulo only maps 360 to 0. Each
                // window is 30° wide, about 267ms per turn; the listener fires on many frames
                // inside a window, but a pulse starts only if it is not already running, so one
                // pass gives one 600ms pulse, which outlasts the window.
                float in = rotate % 360f;
                if (in > 60 && in < 90) {
                    animTextRB();
                }
                if (in > 140 && in < 170) {
                    animTextLB();
                }
                if (in > 285 && in < 315) {
                    animTextRT();
                }
                // This per-frame invalidate also redraws the label size changes, whose setters do
                // not invalidate.
                invalidate();
            });
            mAnimatorScan.setDuration(3200);
            mAnimatorScan.setInterpolator(new LinearInterpolator());
            mAnimatorScan.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimatorScan.start();
    }

    /**
     * 文字闪动动画
     */
    private void animTextRT() {
        // Pulses the upper-right label from its size to 1.4 times and back over 600ms (16sp to
        // 22.4sp to 16sp), switching to the highlight colour at the start and back at the end.
        if (mAnimatorTextRT == null) {
            mAnimatorTextRT = ObjectAnimator.ofFloat(this, "mSizeTextRT", mSizeTextRT, (float) (mSizeTextRT * 1.4), mSizeTextRT);
            mAnimatorTextRT.setDuration(600);
            mAnimatorTextRT.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mPaintTextRT.setColor(mColorTextParamHighLight);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mPaintTextRT.setColor(mColorTextParam);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
        // The running check keeps repeated calls during the scan window from restarting the pulse
        // midway.
        if (!mAnimatorTextRT.isRunning()) {
            mAnimatorTextRT.start();
        }
    }

    /**
     * Same pulse for the lower-right label, triggered in the 60–90° window.
     */
    private void animTextRB() {
        if (mAnimatorTextRB == null) {
            mAnimatorTextRB = ObjectAnimator.ofFloat(this, "mSizeTextRB", mSizeTextRB, (float) (mSizeTextRB * 1.4), mSizeTextRB);
            mAnimatorTextRB.setDuration(600);
            mAnimatorTextRB.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mPaintTextRB.setColor(mColorTextParamHighLight);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mPaintTextRB.setColor(mColorTextParam);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (!mAnimatorTextRB.isRunning()) {
            mAnimatorTextRB.start();
        }
    }

    /**
     * Same pulse for the lower-left label, triggered in the 140–170° window.
     */
    private void animTextLB() {
        if (mAnimatorTextLB == null) {
            mAnimatorTextLB = ObjectAnimator.ofFloat(this, "mSizeTextLB", mSizeTextLB, (float) (mSizeTextLB * 1.4), mSizeTextLB);
            mAnimatorTextLB.setDuration(600);
            mAnimatorTextLB.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mPaintTextLB.setColor(mColorTextParamHighLight);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mPaintTextLB.setColor(mColorTextParam);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        }
        if (!mAnimatorTextLB.isRunning()) {
            mAnimatorTextLB.start();
        }
    }

    //开始进入动画，有四个动画组成
    public void doAnimator() {
        // 一、背景扇形扩散
        animBgDiffusion();
        //以下flag为动画逻辑控制部分，是否可以进行绘制
        this.isCanDrawDashLine = false;
        // The flags are cleared after start returns but before the 600ms expansion can end, so
        // each stage reappears only when its animator in the chain ends again. A running scan
        // animator is not stopped here and keeps invalidating, but the cleared flags keep the
        // sweep and labels from drawing.
        this.isCanDrawText = false;
        this.isCanDrawRadarSweep = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the endless rotation after the view is reattached, but only if the chain already
        // reached the sweep stage; isStarted prevents a second start.
        if (isCanDrawRadarSweep && mAnimatorScan != null && !mAnimatorScan.isStarted()) {
            mAnimatorScan.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator, which would otherwise keep calling invalidate on a detached
        // view.
        if (mAnimatorScan != null) {
            mAnimatorScan.cancel();
        }
        super.onDetachedFromWindow();
    }

    // 根据动画任务添加get set方法
    public float getMSizeCenterTitle() {
        return mSizeCenterTitle;
    }

    @Keep
    public void setMSizeCenterTitle(float size) {
        this.mSizeCenterTitle = size;
        invalidate();
    }

    public float getMSizeCenterContent() {
        return mSizeCenterContent;
    }

    /**
     * No invalidate here; the redraw comes from setMSizeCenterTitle, which animates alongside it.
     */
    @Keep
    public void setMSizeCenterContent(float size) {
        this.mSizeCenterContent = size;
    }

    public float getMSizeTextRT() {
        return mSizeTextRT;
    }

    /**
     * The redraw comes from the scan listener's per-frame invalidate, which is running whenever
     * this pulse can start.
     */
    @Keep
    public void setMSizeTextRT(float size) {
        this.mSizeTextRT = size;
    }

    public float getMSizeTextRB() {
        return mSizeTextRB;
    }

    @Keep
    public void setMSizeTextRB(float size) {
        this.mSizeTextRB = size;
    }

    public float getMSizeTextLB() {
        return mSizeTextLB;
    }

    @Keep
    public void setMSizeTextLB(float size) {
        this.mSizeTextLB = size;
    }

    //设置副标题，空值忽略
    public void setSubTitle(String subTitle) {
        // Null or empty input is ignored. Bounds and baseline come from onSizeChanged and no
        // redraw is requested, so a new subtitle appears on the next draw, placed by the baseline
        // measured for the earlier text until the size changes.
        if (!TextUtils.isEmpty(subTitle)) {
            this.mCenterContent = subTitle;
        }
    }
}
