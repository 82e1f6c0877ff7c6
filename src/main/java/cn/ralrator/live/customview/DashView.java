/*
 * Draws one dashed line through the centre of the view, horizontal when it is at least as wide as
 * it is tall and vertical otherwise.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.ralrator.live.R;

/**
 * 虚线：宽大于高时画一条居中的横向虚线，否则画竖向虚线。
 */
public class DashView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes scale with density: at density 3 dashes are 12 px with 9 px gaps and the stroke is
        // 3 px; below density 1 the stroke stays at 1 px.
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(context, R.color.dash_view_color));
        mPaint.setStrokeWidth(Math.max(1f, density));
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        // A square view gets the horizontal line because the test is >=.
        if (width >= height) {
            mPath.moveTo(0, height / 2f);
            mPath.lineTo(width, height / 2f);
        } else {
            mPath.moveTo(width / 2f, 0);
            mPath.lineTo(width / 2f, height);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
