/*
 * Draws up to six values as a filled pie ring. setNumList or setIncreaseList reads up to six
 * numeric strings from a list, turns each into a share of their total and then into a sweep angle,
 * and requests a redraw. onDraw lays the slices clockwise from the top of a 54dp-radius circle
 * centred in the view, paints a centre disc over them to leave a ring, and can write a title in
 * the middle. With animation on, progress fields grow by a fixed step each frame and onDraw keeps
 * scheduling frames until the slices, one after another, reach their target angles. Each setter
 * resets that progress, so new data replays the animation from an empty ring.
 */
package cn.ralrator.live.customview.stockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.ralrator.live.R;
import cn.ralrator.live.model.F10StockModel;
import cn.ralrator.live.model.StkLockObjList;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class RevenueCircle extends View {

    private Paint mPaint;
    private RectF mRectf;



    /**
     * Raw values of the six slices, seeded from these defaults or from XML attributes. Angles are
     * derived from them only inside the two setters, which overwrite them from the list unless it
     * is empty, so before any setter runs every sweep angle is 0.
     */
    private float first = 90;
    private int firstColor = Color.parseColor("#F8B500");//橙色
    private float second = 0;
    private int secondColor = Color.parseColor("#51C0DC");//浅蓝
    private float third = 0;
    private int thirdColor = Color.parseColor("#BCD51A");//黄绿
    private float forth = 0;
    private int forthColor = Color.parseColor("#6F5CDC");//紫
    private float fifth =0;
    private int fifthColor = Color.parseColor("#F45757");//红
    private float sixth =0;
    private int sixthColor = Color.parseColor("#D6D6D6");//灰


    /**
     * Each fraction below is value / sum and each angle is fraction times 360, so the six angles
     * add up to 360 whenever sum is positive.
     */
    private float sum;//总数
    // 各项占总数的比例
    private float firstBpre;
    private float secondMpre;
    private float thirdSpre;
    private float forthBpre;
    private float fifthMpre;
    private float sixthSpre;
    // 各项扇形的角度
    private float firstArc;
    private float secondArc;
    private float thirdArc;
    private float forthArc;
    private float fifthArc;
    private float sixthArc;


    /**
     * Ring thickness in pixels. The centre disc radius is 54dp minus this, so the default 20dp
     * leaves a 34dp inner radius.
     */
    private int StrokeWidth = Utils.dip2px(20);//弧线宽
    private int TextSize = Utils.dip2px(14);//文字大小
    private int TextColor  = Color.parseColor("#222222");//文字颜色
    /**
     * When false, onDraw draws every wedge at full size in one pass and never posts extra frames.
     */
    private boolean isAnimation = false;//弧线是否有动画
    /**
     * Degrees added to a slice's drawn sweep per frame while animating. A 270-degree slice at step
     * 5 takes 54 frames.
     */
    private int AnimationSpeed = 5;//弧线动画速度
    private int circleCenterColor = Color.parseColor("#ffffff");//圆心颜色

    /**
     * 绘制的长度
     */
    private float mFirstArc = 0;
    /**
     * Each progress value runs from 0 up to the matching target angle. onDraw clamps it to that
     * target, and both setters reset all six to 0.
     */
    private float mSecondArc = 0;
    private float mThirdArc = 0;
    private float mForthArc = 0;
    private float mFifthArc = 0;
    private float mSixthArc = 0;

    public RevenueCircle(Context context) {
        this(context,null);
    }

    public RevenueCircle(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
    }

    public RevenueCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the MyPre styleable. The switch below matches the raw index values returned by
        // getIndex, so it depends on the order of the attributes in that styleable.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyPre, defStyleAttr, 0);
        int attributeCount = attributes.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case 11:
                    first = attributes.getFloat(attr, 0);
                    break;
                case 10:
                    firstColor = attributes.getColor(attr, Color.parseColor("#F8B500"));//橙色
                    break;
                case 13:
                    second = attributes.getFloat(attr, 0);
                    break;
                case 12:
                    secondColor = attributes.getColor(attr, Color.parseColor("#BCD51A"));//黄绿
                    break;
                case 15:
                    third = attributes.getFloat(attr, 0);
                    break;
                case 14:
                    thirdColor = attributes.getColor(attr, Color.parseColor("#51C0DC"));//浅蓝
                    break;
                case 16:
                    TextSize = attributes.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
                    break;
                case 9:
                    isAnimation = attributes.getBoolean(attr,false);
                    break;
                case 8:
                    forth = attributes.getFloat(attr,0);
                    break;
                case 7:
                    forthColor = attributes.getColor(attr, Color.parseColor("#6F5CDC"));//紫色
                    break;
                case 6:
                    fifth = attributes.getFloat(attr,0);
                    break;
                case 5:
                    fifthColor = attributes.getColor(attr, Color.parseColor("#D7583E"));//红色
                    break;
                case 4:
                    sixth = attributes.getFloat(attr,0);
                    break;
                case 3:
                    sixthColor = attributes.getColor(attr, Color.parseColor("#EE755C"));//暖红
                    break;
                case 2:
                    circleCenterColor = attributes.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                case 1:
                    // Read as a plain int, so an XML value here is taken as pixels, not as a
                    // dimension. The fallback is 200.
                    StrokeWidth = attributes.getInt(attr,200);
                    break;
                case 0:
                    AnimationSpeed = attributes.getInt(attr,2);
                    break;
            }
        }
        // A TypedArray has to be recycled after its last read.
        attributes.recycle();
        // One shared Paint fills every slice, the centre disc and the text, with its colour
        // switched before each draw.
        mPaint = new Paint(); mPaint.setAntiAlias(true); mPaint.setStrokeWidth(5); mPaint.setStyle(Paint.Style.FILL); mRectf = new RectF();
    }

    /**
     * Defaults to a 108dp square (twice the 54dp radius) plus padding. Only an EXACTLY spec
     * replaces a side, so under AT_MOST or UNSPECIFIED the default size is kept whatever the
     * limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { super.onMeasure(widthMeasureSpec, heightMeasureSpec); int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec); int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec); int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec); int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec); int newWidth = getPaddingLeft() + Utils.dip2px(54) * 2 + getPaddingRight(); int newHeight = getPaddingTop() + Utils.dip2px(54) * 2 + getPaddingBottom(); if (widthSpecMode == MeasureSpec.EXACTLY) { newWidth = widthSpecSize; } if (heightSpecMode == MeasureSpec.EXACTLY) { newHeight = heightSpecSize; } setMeasuredDimension(newWidth, newHeight); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is fixed and ignores the measured size. The ring is centred in a larger view
        // and cropped in one smaller than 108dp.
        float tempCircleR = Utils.dip2px(54);       //组建半径
        float lx = getWidth()/2 - tempCircleR;     //左上角x坐标
        float ly = getHeight()/2 - tempCircleR;    //左上角y坐标
        float rx = getWidth()/2 + tempCircleR;     //右下角x坐标
        float ry = getHeight()/2 + tempCircleR;    //右下角y坐标
        // This is the bounding square of the circle centred in the view. All slices use it with
        // useCenter true, so each one is a wedge reaching the centre.
        mRectf.set(lx, ly,rx, ry);
        // Angle 270 is the top of the circle and sweeps run clockwise. Each slice starts where the
        // previous slices' target angles end, not where their current progress ends.
        if(isAnimation){
            mPaint.setColor(firstColor);
            canvas.drawArc(mRectf,270,mFirstArc,true,mPaint);
            // While this slice is short of its target, it grows by one step and is clamped so it
            // never overshoots, and another frame is posted. The redraw loop stops once no slice
            // is still growing.
            if(mFirstArc < firstArc){
                mFirstArc += AnimationSpeed;
                mFirstArc = mFirstArc >= firstArc ?  firstArc :mFirstArc;
                postInvalidate();
            }
            // A later slice begins only after the previous one has reached its target. A slice
            // whose value is not positive is skipped, and because its target and progress are both
            // 0, the check for the slice after it still passes.
            if(mFirstArc >= firstArc){
                if(second >0){
                    mPaint.setColor(secondColor); canvas.drawArc(mRectf,270+firstArc,mSecondArc,true,mPaint);
                    if(mSecondArc < secondArc){
                        mSecondArc += AnimationSpeed;
                        mSecondArc = mSecondArc >= secondArc ? secondArc : mSecondArc;
                        postInvalidate();
                    }
                }
            }
            if(mSecondArc >= secondArc){
                if(third >0){
                    mPaint.setColor(thirdColor); canvas.drawArc(mRectf,270+firstArc+secondArc,mThirdArc,true,mPaint);
                    if(mThirdArc < thirdArc){
                        mThirdArc += AnimationSpeed;
                        mThirdArc = mThirdArc >= thirdArc ? thirdArc : mThirdArc;
                        postInvalidate();
                    }
                }
            }
            if(mThirdArc >= thirdArc){
                if(forth >0){
                    mPaint.setColor(forthColor); canvas.drawArc(mRectf,270+firstArc+secondArc+thirdArc,mForthArc,true,mPaint);
                    if(mForthArc < forthArc){
                        mForthArc += AnimationSpeed;
                        mForthArc = mForthArc >= forthArc ? forthArc : mForthArc;
                        postInvalidate();
                    }
                }
            }
            if(mForthArc >= forthArc){
                if(fifth >0){
                    mPaint.setColor(fifthColor); canvas.drawArc(mRectf,270+firstArc+secondArc+thirdArc+forthArc,mFifthArc,true,mPaint);
                    if(mFifthArc < fifthArc){
                        mFifthArc += AnimationSpeed;
                        mFifthArc = mFifthArc >= fifthArc ? fifthArc : mFifthArc;
                        postInvalidate();
                    }
                }
            }
            if(mFifthArc >= fifthArc){
                if(sixth >0){
                    mPaint.setColor(sixthColor); canvas.drawArc(mRectf,270+firstArc+secondArc+thirdArc+forthArc+fifthArc,mSixthArc,true,mPaint);
                    if(mSixthArc < sixthArc){
                        mSixthArc += AnimationSpeed;
                        mSixthArc = mSixthArc >= sixthArc ? sixthArc : mSixthArc;
                        postInvalidate();
                    }
                }

            }

        }else{
            // The static path draws all six wedges at their full target angles in one frame.
            mPaint.setColor(firstColor); canvas.drawArc(mRectf,270,firstArc,true,mPaint); mPaint.setColor(secondColor); canvas.drawArc(mRectf,270+firstArc,secondArc,true,mPaint); mPaint.setColor(thirdColor); canvas.drawArc(mRectf,270+firstArc+secondArc,thirdArc,true,mPaint);mPaint.setColor(forthColor); canvas.drawArc(mRectf,270+firstArc+secondArc+thirdArc,forthArc,true,mPaint);mPaint.setColor(fifthColor); canvas.drawArc(mRectf,270+firstArc+secondArc+thirdArc+forthArc,fifthArc,true,mPaint); mPaint.setColor(sixthColor); canvas.drawArc(mRectf,270+firstArc+secondArc+thirdArc+forthArc+fifthArc,sixthArc,true,mPaint);
        }

        // The disc is painted over the wedges' inner part, leaving only an outer band of width
        // StrokeWidth visible as a ring.
        mPaint.setColor(circleCenterColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, tempCircleR - StrokeWidth, mPaint);
        // setIncreaseList clears the title, so no text is drawn after that setter runs.
        if(!TextUtils.isEmpty(title)){
            mPaint.setColor(TextColor);
            mPaint.setTextSize(TextSize);
            // The text baseline sits 34dp from the box's left edge, which is the inner disc's left
            // edge with the default stroke. It is 58dp below the box's top, which is 4dp under the
            // centre.
            canvas.drawText(title, lx+Utils.dip2px(34),ly+Utils.dip2px(58), mPaint);
        }
    }

    /**
     * This is the centre label. It starts as 按行业 and only the setters change it.
     */
    private String title = "按行业";

    /**
     * Fills the slices from the value strings of the first six models, picks the centre title from
     * status, recomputes every angle and redraws.
     */
    public void setNumList(ArrayList<F10StockModel> numList, String status){
        // Resetting progress makes the animated path replay from an empty ring for the new data.
        mFirstArc = 0;
        mSecondArc = 0;
        mThirdArc = 0;
        mForthArc = 0;
        mFifthArc = 0;
        mSixthArc = 0;
        // Only the first size entries (at most six) are read, and the remaining slices are zeroed.
        // An empty list matches no branch and keeps the previous values, and the angles are then
        // recomputed from those.
        int size = numList.size();
        if(size == 1){
            first = CowboyMathUtil.strToFloat(numList.get(0).getValue());
            second = 0;
            third = 0;
            forth = 0;
            fifth = 0;
            sixth = 0;
        }
        if(size == 2){
            first = CowboyMathUtil.strToFloat(numList.get(0).getValue());
            second = CowboyMathUtil.strToFloat(numList.get(1).getValue());
            third = 0;
            forth = 0;
            fifth = 0;
            sixth = 0;
        }
        if(size == 3){
            first = CowboyMathUtil.strToFloat(numList.get(0).getValue());
            second = CowboyMathUtil.strToFloat(numList.get(1).getValue());
            third = CowboyMathUtil.strToFloat(numList.get(2).getValue());
            forth = 0;
            fifth = 0;
            sixth = 0;
        }
        if(size == 4){
            first = CowboyMathUtil.strToFloat(numList.get(0).getValue());
            second = CowboyMathUtil.strToFloat(numList.get(1).getValue());
            third = CowboyMathUtil.strToFloat(numList.get(2).getValue());
            forth = CowboyMathUtil.strToFloat(numList.get(3).getValue());
            fifth = 0;
            sixth = 0;
        }
        if(size == 5){
            first = CowboyMathUtil.strToFloat(numList.get(0).getValue());
            second = CowboyMathUtil.strToFloat(numList.get(1).getValue());
            third = CowboyMathUtil.strToFloat(numList.get(2).getValue());
            forth = CowboyMathUtil.strToFloat(numList.get(3).getValue());
            fifth = CowboyMathUtil.strToFloat(numList.get(4).getValue());
            sixth = 0;
        }
        // Entries beyond the sixth are ignored, so they take no share of the circle.
        if(size >= 6){
            first = CowboyMathUtil.strToFloat(numList.get(0).getValue());
            second = CowboyMathUtil.strToFloat(numList.get(1).getValue());
            third = CowboyMathUtil.strToFloat(numList.get(2).getValue());
            forth = CowboyMathUtil.strToFloat(numList.get(3).getValue());
            fifth = CowboyMathUtil.strToFloat(numList.get(4).getValue());
            sixth = CowboyMathUtil.strToFloat(numList.get(5).getValue());
        }

        // "1", "2" and "3" select the by-industry, by-product and by-region labels. Any other
        // status, including null, keeps the current title.
        if("1".equals(status)){
            title = "按行业";
        }else if("2".equals(status)){
            title = "按产品";
        }else if("3".equals(status)){
            title = "按地区";
        }

        // If every value is zero, sum is zero and the float divisions give NaN angles rather than
        // throwing.
        sum = first+second + third + forth+ fifth + sixth;
        firstBpre = first / sum;
        secondMpre = second / sum;
        thirdSpre = third / sum;
        forthBpre = forth / sum;
        fifthMpre = fifth / sum;
        sixthSpre = sixth / sum;
        // Example: values 30 and 10 give sum 40, fractions 0.75 and 0.25, and angles 270 and 90.
        // The first wedge then runs from the top round to the left side, and the second fills the
        // last quarter back to the top.
        firstArc =firstBpre * 360f ;
        secondArc = secondMpre * 360f ;
        thirdArc = thirdSpre * 360f ;
        forthArc = forthBpre * 360f ;
        fifthArc = fifthMpre * 360f ;
        sixthArc = sixthSpre * 360f ;

        // postInvalidate may be called off the UI thread. The next onDraw uses the new angles and
        // the reset progress.
        postInvalidate();
    }

    /**
     * Uses the same pipeline as setNumList, but reads each entry's lock volume rate and always
     * clears the title.
     */
    public void setIncreaseList(ArrayList<StkLockObjList> increaseList){
        mFirstArc = 0;
        mSecondArc = 0;
        mThirdArc = 0;
        mForthArc = 0;
        mFifthArc = 0;
        mSixthArc = 0;
        int size = increaseList.size();
        if(size == 1){
            first = CowboyMathUtil.strToFloat(increaseList.get(0).getLockVolRate());
            second = 0;
            third = 0;
            forth = 0;
            fifth = 0;
            sixth = 0;
        }
        if(size == 2){
            first = CowboyMathUtil.strToFloat(increaseList.get(0).getLockVolRate());
            second = CowboyMathUtil.strToFloat(increaseList.get(1).getLockVolRate());
            third = 0;
            forth = 0;
            fifth = 0;
            sixth = 0;
        }
        if(size == 3){
            first = CowboyMathUtil.strToFloat(increaseList.get(0).getLockVolRate());
            second = CowboyMathUtil.strToFloat(increaseList.get(1).getLockVolRate());
            third = CowboyMathUtil.strToFloat(increaseList.get(2).getLockVolRate());
            forth = 0;
            fifth = 0;
            sixth = 0;
        }
        if(size == 4){
            first = CowboyMathUtil.strToFloat(increaseList.get(0).getLockVolRate());
            second = CowboyMathUtil.strToFloat(increaseList.get(1).getLockVolRate());
            third = CowboyMathUtil.strToFloat(increaseList.get(2).getLockVolRate());
            forth = CowboyMathUtil.strToFloat(increaseList.get(3).getLockVolRate());
            fifth = 0;
            sixth = 0;
        }
        if(size == 5){
            first = CowboyMathUtil.strToFloat(increaseList.get(0).getLockVolRate());
            second = CowboyMathUtil.strToFloat(increaseList.get(1).getLockVolRate());
            third = CowboyMathUtil.strToFloat(increaseList.get(2).getLockVolRate());
            forth = CowboyMathUtil.strToFloat(increaseList.get(3).getLockVolRate());
            fifth = CowboyMathUtil.strToFloat(increaseList.get(4).getLockVolRate());
            sixth = 0;
        }
        if(size >= 6){
            first = CowboyMathUtil.strToFloat(increaseList.get(0).getLockVolRate());
            second = CowboyMathUtil.strToFloat(increaseList.get(1).getLockVolRate());
            third = CowboyMathUtil.strToFloat(increaseList.get(2).getLockVolRate());
            forth = CowboyMathUtil.strToFloat(increaseList.get(3).getLockVolRate());
            fifth = CowboyMathUtil.strToFloat(increaseList.get(4).getLockVolRate());
            sixth = CowboyMathUtil.strToFloat(increaseList.get(5).getLockVolRate());
        }

        // An empty title makes onDraw skip the centre text.
        title = "";

        // Uses the same share and angle arithmetic as setNumList, including NaN angles when all
        // values are zero.
        sum = first+second + third + forth+ fifth + sixth;
        firstBpre = first / sum;
        secondMpre = second / sum;
        thirdSpre = third / sum;
        forthBpre = forth / sum;
        fifthMpre = fifth / sum;
        sixthSpre = sixth / sum;
        firstArc =firstBpre * 360f ;
        secondArc = secondMpre * 360f ;
        thirdArc = thirdSpre * 360f ;
        forthArc = forthBpre * 360f ;
        fifthArc = fifthMpre * 360f ;
        sixthArc = sixthSpre * 360f ;
        postInvalidate();
    }


}
