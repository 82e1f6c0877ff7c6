package cn.welravio.library.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 带边框的标签文字（策略标签、"进入"按钮）
 *
 * Draws a rounded stroke around the whole view on top of the text. Stroke width and corner radius
 * are given in dp. Until setStrokeColor is called, or while follow-text-color is on, the border
 * takes the current text color, so one setTextColor call styles both.
 */
public class BorderLabelTextView extends TextView {

    private static final int DEFAULT_STROKE_WIDTH = 1;//dp
    private static final int DEFAULT_CORNER_RADIUS = 3;//dp

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();
    private int mStrokeWidth = DEFAULT_STROKE_WIDTH;
    private int mCornerRadius = DEFAULT_CORNER_RADIUS;
    private Integer mStrokeColor;
    private boolean mFollowTextColor;

    public BorderLabelTextView(Context context) {
        this(context, null);
    }

    public BorderLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BorderLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    public void setFollowTextColor(boolean followTextColor) {
        mFollowTextColor = followTextColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStrokeWidth <= 0) {
            return;
        }
        float stroke = dp2px(mStrokeWidth);
        float radius = dp2px(mCornerRadius);
        mBorderPaint.setStrokeWidth(stroke);
        mBorderPaint.setColor(mFollowTextColor || mStrokeColor == null ? getCurrentTextColor() : mStrokeColor);
        // The stroke is centred on the rect, so inset by half of it to keep it inside the view.
        float half = stroke / 2;
        mBorderRect.set(getScrollX() + half, getScrollY() + half,
                getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        canvas.drawRoundRect(mBorderRect, radius, radius, mBorderPaint);
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
