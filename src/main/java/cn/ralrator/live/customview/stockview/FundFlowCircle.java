/*
 * Draws a ring split into four colored sectors whose sizes come from four percentages in a
 * FundFlowsModel, with a centre disc painted over the pie to hollow it out. setDataModel turns
 * each percent string into a fraction and a sweep angle in degrees, then requests a redraw. onDraw
 * lays the sectors clockwise from the top. It draws them all at once or, when animation is enabled
 * from XML, grows them one after another a few degrees per frame by posting further invalidations.
 * Nothing is drawn while all four fractions are zero.
 */
package cn.ralrator.live.customview.stockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.model.FundFlowsModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

public class FundFlowCircle extends View {
    private Paint mPaint;
    private RectF mRectf;
    private float left;// 弧形外接矩形左边界
    private float top;// 弧形外接矩形上边界
    private float right;// 弧形外接矩形右边界
    private float bottom;// 弧形外接矩形下边界
    // 弧形角度
    private float iBArc;
    private float iSArc;
    private float oBArc ;
    private float oSArc;
    // 每个弧形的百分比
    private float iBpre;
    private float iSpre;
    private float oBpre;
    private float oSpre;
    // 默认四个弧形的颜色
    private int iBColor = Color.parseColor("#F45757");
    private int iSColor = Color.parseColor("#F8B500");
    private int oBColor = Color.parseColor("#51C0DC");
    private int oSColor = Color.parseColor("#BCD51A");
    // 弧形的宽度
    private int StrokeWidth = Utils.dip2px(18);
    // 环形动画速度
    private int AnimationSpeed = 2 * 2;
    // 中间小圆圈的Color
    private int circleCenterColor = Color.parseColor("#ffffff");

    /**
     * Animation progress: the current sweep of each sector in degrees. Each starts at 1 and rises
     * by AnimationSpeed per frame until it is clamped at that sector's arc minus one.
     */
    private boolean isAnimation = false;
    private float mIBArc = 1;
    private float mISArc = 1;
    private float mOBArc = 1;
    private float mOSArc = 1;

    /**
     * Outer radius of the ring; onMeasure also uses it for the wrap_content size.
     */
    private final float radius = Utils.dip2px(54);

    /**
     * The case numbers are indexes within the MyPre styleable and follow its attribute order. Only
     * attributes present in the TypedArray are visited, so unset ones keep the field initializers.
     */
    public FundFlowCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载资源
        TypedArray typeArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyPre, defStyleAttr, 0);
        int indexCount = typeArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typeArray.getIndex(i);
            switch (index) {
                case 1:
                    // The value is used as pixels when onDraw subtracts it from radius.
                    StrokeWidth = typeArray.getInt(index, 200);
                    break;
                case 0:
                    AnimationSpeed = typeArray.getInt(index, 2);
                    break;

                case 3:
                    iBColor = typeArray.getColor(index, Color.parseColor("#F45757"));
                    break;
                case 5:
                    iSColor = typeArray.getColor(index, Color.parseColor("#F8B500"));
                    break;
                case 7:
                    oBColor = typeArray.getColor(index, Color.parseColor("#51C0DC"));
                    break;
                case 10:
                    oSColor = typeArray.getColor(index, Color.parseColor("#BCD51A"));
                    break;
                case 2:
                    circleCenterColor = typeArray.getColor(index, Color.parseColor("#ffffff"));
                    break;
                // 是否开启动画
                case 9:
                    isAnimation = typeArray.getBoolean(index, false);
                    break;
                default:
                    break;
            }
        }
        // 释放资源
        typeArray.recycle();
        //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);

        mRectf = new RectF();
    }

    public FundFlowCircle(Context context) {
        this(context, null);
    }

    public FundFlowCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any mode other than EXACTLY, whether AT_MOST for wrap_content or UNSPECIFIED, gets the
     * ring's diameter plus padding; for example, radius 54dp yields 108dp plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取宽的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 获取宽的尺寸
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 获取高的模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 获取高的尺寸
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        // 判断模式 (当是matchParent和精确值的时候)
        if (widthMode == MeasureSpec.EXACTLY) {
            // 说明我们的控件>=match_parent
            width = widthSize;

        } else {
            // warp_content 需要自己计算
            width = (int) (2 * radius) + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // 说明我们的控件>=match_parent
            height = heightSize;

        } else {
            // warp_content 需要自己计算
            height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // All fractions stay zero until setDataModel supplies data, so the view remains blank
        // before then.
        if (iBpre == 0 && iSpre == 0 && oSpre == 0 && oBpre == 0) {
            return;
        }

        // The bounding square of side 2·radius is centred in the view, so padding does not shift
        // the ring.
        left = getWidth() / 2 - radius;
        top = getHeight() / 2 - radius;
        right = getWidth() / 2 + radius;
        bottom = getHeight() / 2 + radius;

        mRectf.set(left, top, right, bottom);


        // A sector starts drawing only once clamping has set the previous sweep to that sector's
        // arc minus one, so the sectors appear in sequence. Each postInvalidate schedules the next
        // frame.
        if (isAnimation) {
            mPaint.setColor(iBColor);
            canvas.drawArc(mRectf, 270, mIBArc, true, mPaint);
            if (mIBArc <= iBArc) {
                mIBArc += AnimationSpeed;
                // Clamping to iBArc − 1 leaves the same one-degree gap that the static branch
                // draws.
                mIBArc = mIBArc > iBArc - 1? iBArc -1 : mIBArc;
                postInvalidate();
            }

            if(mIBArc >= iBArc || mIBArc == iBArc -1){
                mPaint.setColor(iSColor);
                canvas.drawArc(mRectf, 270 + iBArc, mISArc, true, mPaint);
                if (mISArc <= iSArc) {
                    mISArc += AnimationSpeed;
                    mISArc = mISArc > iSArc - 1 ? iSArc - 1 : mISArc;
                    postInvalidate();
                }
            }
            if(mISArc >= iSArc || mISArc == iSArc -1){
                mPaint.setColor(oBColor);
                canvas.drawArc(mRectf, 270 + iBArc + iSArc, mOBArc, true, mPaint);
                if (mOBArc <= oBArc) {
                    mOBArc += AnimationSpeed;
                    mOBArc = mOBArc > oBArc - 2 ? oBArc - 1 : mOBArc;
                    postInvalidate();
                }
            }
            if(mOBArc >= oBArc || mOBArc == oBArc - 1){
                mPaint.setColor(oSColor);
                canvas.drawArc(mRectf, 270 + iBArc + iSArc + oBArc, mOSArc, true, mPaint);
                if (mOSArc <= oSArc) {
                    mOSArc += AnimationSpeed;
                    mOSArc = mOSArc > oSArc - 1 ? oSArc - 1 : mOSArc;
                    postInvalidate();
                }
            }
        } else {
            // Each sector sweeps its arc minus one degree, leaving a one-degree gap before the
            // next sector's start. For example, fractions 0.25 and 0.5 give a sector at 270°
            // sweeping 89°, then one at 360° sweeping 179°.
            mPaint.setColor(iBColor);
            canvas.drawArc(mRectf, 270, iBArc-1 , true, mPaint);

            mPaint.setColor(iSColor);
            canvas.drawArc(mRectf, 270 + iBArc, iSArc - 1, true, mPaint);

            mPaint.setColor(oBColor);
            canvas.drawArc(mRectf, 270 + iBArc + iSArc, oBArc - 1, true, mPaint);

            mPaint.setColor(oSColor);
            canvas.drawArc(mRectf, 270 + iBArc + iSArc + oBArc, oSArc -1 , true, mPaint);

        }

        // The disc of radius radius − StrokeWidth covers the middle of the pie, leaving a ring
        // StrokeWidth wide; with the defaults of 54dp and 18dp, the hole radius is 36dp.
        mPaint.setColor(circleCenterColor);
        // 绘制中间的小园
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius-StrokeWidth, mPaint);

    }

    /**
     * Null is ignored. Each percent string, e.g. "25", becomes 0.25 and then a 90° sweep. The
     * pairings are ZuLiBuy to iB, YzBuy to iS, ZuLiSell to oB, and YzSell to oS. The fractions are
     * not normalised, so the sectors fill the full circle only when the four percents add up to
     * 100.
     */
    public void setDataModel(FundFlowsModel model) {
        if (model == null) {
            return;
        }
        // 要计算每个弧形代表的角度
        iBpre = (float)(CowboyMathUtil.strToFloat(model.getZuLiBuyPct())/100f);
        iSpre = (float)(CowboyMathUtil.strToFloat(model.getYzBuyPct())/100f);
        oBpre = (float)(CowboyMathUtil.strToFloat(model.getZuLiSellPct())/100f);
        oSpre = (float)(CowboyMathUtil.strToFloat(model.getYzSellPct())/100f);

        iBArc = 360 * iBpre;
        iSArc = 360 * iSpre;
        oBArc = 360 * oBpre;
        oSArc = 360 * oSpre;

        postInvalidate();
    }
}
