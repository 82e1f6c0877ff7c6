/*
 * Draws one day's minute prices and lets the user pick a labelled point. The setters store the
 * previous close, limit prices, server time and points, then invalidate. onDraw rebuilds the chart
 * box from the view size and draws the grid, time axis, price scale, both lines and the labels,
 * all placed through getX and getY on that box. The vertical scale is symmetric about the previous
 * close, with half its height from getMaxDiff, and getDrawCount cuts every pass at the server
 * time. drawLabels stores each tag's Rect on its entity, and touches are tested against those
 * rects, so hit-testing follows the last draw.
 */
package cn.ralrator.live.investment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 智能雷达分时图
 *
 * One trading day of minute prices (09:30-11:30, 13:00-15:00, 241 minutes) drawn against the
 * previous close, with the average price line and the radar labels of the points whose showLabel
 * is "1". With setIsClick(true) a tap on or near a label selects that point and tells the
 * listener; with setIsClick(false) the view only passes taps to its OnClickListener.
 */
public class RadarTimesView extends View {

    //一天的分钟数 09:30-11:30 + 13:00-15:00
    private static final int TOTAL_MINUTES = 241;
    private static final int COLOR_RISE = Color.parseColor("#e0453c");
    private static final int COLOR_FALL = Color.parseColor("#00b167");
    private static final int COLOR_PRICE = Color.parseColor("#3d7cf2");
    private static final int COLOR_AVG = Color.parseColor("#f5a623");
    private static final int COLOR_GRID = Color.parseColor("#e5e5e5");
    private static final int COLOR_TEXT = Color.parseColor("#999999");
    private static final int COLOR_SELECT = Color.parseColor("#333333");

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * The caller's list is held by reference. setSelectItem writes the selected flags into these
     * entities and drawLabels writes their rects.
     */
    private List<RadarTimesEntity> timesList = new ArrayList<>();
    private float preClose;
    /**
     * highLimitPx is used only when above preClose, and lowLimitPx only when between 0 and
     * preClose. Otherwise getMaxDiff ignores them.
     */
    private float highLimitPx;
    private float lowLimitPx;
    //服务器时间，如1435
    private int serverTime;
    private boolean isClick;
    private OnItemSelectedListener listener;

    /**
     * These are set in onDraw and read by getX, getY and findLabel, so a touch before the first
     * draw maps against a zero-size box.
     */
    private float chartLeft;
    private float chartTop;
    private float chartRight;
    private float chartBottom;

    public RadarTimesView(Context context) {
        this(context, null);
    }

    public RadarTimesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarTimesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp2px(1));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setColor(COLOR_GRID);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(dp2px(10));
        mLabelPaint.setTextSize(dp2px(10));
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
        invalidate();
    }

    public void setHighLimitPx(float highLimitPx) {
        this.highLimitPx = highLimitPx;
        invalidate();
    }

    public void setLowLimitPx(float lowLimitPx) {
        this.lowLimitPx = lowLimitPx;
        invalidate();
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
        invalidate();
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * On the first load the latest labelled point is selected; on a refresh nothing is selected
     * until the caller calls setSelectItem again.
     */
    public void setTimesList(List<RadarTimesEntity> list, boolean isFirstLoad) {
        // A null list becomes an empty one, so the draw and touch loops need no null checks.
        timesList = list == null ? new ArrayList<RadarTimesEntity>() : list;
        if (isFirstLoad) {
            String latest = null;
            // Each match overwrites latest, so the last labelled point in list order wins. With no
            // labels, setSelectItem(null) clears every flag. This scan covers the whole list, not
            // only the drawn points.
            for (RadarTimesEntity entity : timesList) {
                if (entity.getShowLabel()) {
                    latest = entity.getDate();
                }
            }
            setSelectItem(latest);
        } else {
            invalidate();
        }
    }

    /**
     * Selects the point whose date equals time; null or an unknown time clears the selection.
     */
    public void setSelectItem(String time) {
        for (RadarTimesEntity entity : timesList) {
            // Every entity's flag is rewritten, which clears the previous selection; entities
            // sharing the date are all selected.
            entity.setSelected(time != null && time.equals(entity.getDate()));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float padding = dp2px(4);
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        chartLeft = padding;
        chartRight = getWidth() - padding;
        chartTop = padding;
        // The box leaves 4dp on each side and one text line at the bottom for the time axis.
        chartBottom = getHeight() - padding - textHeight;
        // A view too small for a box draws nothing.
        if (chartRight <= chartLeft || chartBottom <= chartTop) {
            return;
        }
        drawGrid(canvas);
        drawTimes(canvas, textHeight);
        // Without a positive close, the scale has no centre and the maxDiff * 2 in getY would be
        // zero or negative, so only the frame and times are drawn.
        if (preClose <= 0 || timesList.isEmpty()) {
            return;
        }
        float maxDiff = getMaxDiff();
        drawPriceLabels(canvas, maxDiff);
        drawLine(canvas, maxDiff, false);
        // The average line is drawn after the price line so it sits on top, and the labels come
        // last so they cover both lines.
        drawLine(canvas, maxDiff, true);
        drawLabels(canvas, maxDiff);
    }

    /**
     * Half the price range, centred on the previous close. It covers every drawn price but stays
     * inside the day's limit prices when they are known.
     */
    private float getMaxDiff() {
        float maxDiff = 0;
        int count = getDrawCount();
        for (int i = 0; i < count; i++) {
            RadarTimesEntity entity = timesList.get(i);
            maxDiff = Math.max(maxDiff, Math.abs(entity.getNowPrice() - preClose));
            maxDiff = Math.max(maxDiff, (float) Math.abs(entity.getAvgPrice() - preClose));
        }
        // Example: close 10, highest price 10.5 and lowest average 9.8 give 0.5. A high limit of
        // 11 keeps it at 0.5, so the chart spans 9.50 to 10.50. Prices beyond a limit that shrinks
        // the range are pinned to the edge by getY.
        if (highLimitPx > preClose) {
            maxDiff = Math.min(maxDiff, highLimitPx - preClose);
        }
        if (lowLimitPx > 0 && lowLimitPx < preClose) {
            maxDiff = Math.min(maxDiff, preClose - lowLimitPx);
        }
        // If every price equals the close, the range would be 0. The 1% fallback keeps it
        // positive, for example 0.10 for a close of 10.
        if (maxDiff <= 0) {
            maxDiff = preClose * 0.01f;
        }
        return maxDiff;
    }

    private void drawGrid(Canvas canvas) {
        mGridPaint.setPathEffect(null);
        canvas.drawRect(chartLeft, chartTop, chartRight, chartBottom, mGridPaint);
        float midY = (chartTop + chartBottom) / 2;
        // The dashed middle line is where getY puts the previous close. The effect is removed
        // afterwards so the vertical divider and the next frame's border stay solid.
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{dp2px(3), dp2px(3)}, 0));
        mPath.reset();
        mPath.moveTo(chartLeft, midY);
        mPath.lineTo(chartRight, midY);
        canvas.drawPath(mPath, mGridPaint);
        mGridPaint.setPathEffect(null);
        float midX = (chartLeft + chartRight) / 2;
        // getX(120), the 11:30/13:00 minute, falls on this middle line, because 120 is half of the
        // 240 steps.
        canvas.drawLine(midX, chartTop, midX, chartBottom, mGridPaint);
    }

    private void drawTimes(Canvas canvas, float textHeight) {
        // The baseline places the time text at the bottom of the row reserved below the box.
        float y = chartBottom + textHeight - mTextPaint.descent();
        canvas.drawText("09:30", chartLeft, y, mTextPaint);
        String mid = "11:30/13:00";
        canvas.drawText(mid, (chartLeft + chartRight - mTextPaint.measureText(mid)) / 2, y, mTextPaint);
        String end = "15:00";
        canvas.drawText(end, chartRight - mTextPaint.measureText(end), y, mTextPaint);
    }

    private void drawPriceLabels(Canvas canvas, float maxDiff) {
        float inset = dp2px(2);
        String top = String.format(Locale.CHINA, "%.2f", preClose + maxDiff);
        String bottom = String.format(Locale.CHINA, "%.2f", preClose - maxDiff);
        // The half-range as a percent of the close; for example, 0.5 over 10 prints 5.00%. The
        // same figure with a minus sign labels the bottom.
        String rate = String.format(Locale.CHINA, "%.2f%%", maxDiff / preClose * 100);
        mTextPaint.setColor(COLOR_RISE);
        canvas.drawText(top, chartLeft + inset, chartTop - mTextPaint.ascent() + inset, mTextPaint);
        canvas.drawText(rate, chartRight - mTextPaint.measureText(rate) - inset, chartTop - mTextPaint.ascent() + inset, mTextPaint);
        mTextPaint.setColor(COLOR_FALL);
        canvas.drawText(bottom, chartLeft + inset, chartBottom - mTextPaint.descent() - inset, mTextPaint);
        String minus = "-" + rate;
        canvas.drawText(minus, chartRight - mTextPaint.measureText(minus) - inset, chartBottom - mTextPaint.descent() - inset, mTextPaint);
        // The normal text colour is restored, because the time axis uses this paint on the next
        // frame.
        mTextPaint.setColor(COLOR_TEXT);
    }

    private void drawLine(Canvas canvas, float maxDiff, boolean avg) {
        mLinePaint.setColor(avg ? COLOR_AVG : COLOR_PRICE);
        mPath.reset();
        int count = getDrawCount();
        for (int i = 0; i < count; i++) {
            RadarTimesEntity entity = timesList.get(i);
            float price = avg ? (float) entity.getAvgPrice() : entity.getNowPrice();
            float x = getX(i);
            float y = getY(price, maxDiff);
            // The first drawn point starts the path and every later one extends it.
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);
    }

    /**
     * Points after the server time (the minutes not traded yet) are not drawn.
     */
    private int getDrawCount() {
        // The cap of 241 keeps extra points from running past the right edge.
        int count = Math.min(timesList.size(), TOTAL_MINUTES);
        if (serverTime <= 0) {
            return count;
        }
        // Returns the index of the first point later than serverTime, which assumes the points are
        // in time order. For example, serverTime 1005 with points 0930 to 1006 draws through 1005.
        // Unparsable dates give 0 and never cut the list.
        for (int i = 0; i < count; i++) {
            int time = parseTime(timesList.get(i).getDate());
            if (time > serverTime) {
                return i;
            }
        }
        return count;
    }

    private void drawLabels(Canvas canvas, float maxDiff) {
        int count = getDrawCount();
        float radius = dp2px(3);
        float pad = dp2px(3);
        for (int i = 0; i < count; i++) {
            RadarTimesEntity entity = timesList.get(i);
            if (!entity.getShowLabel()) {
                continue;
            }
            float x = getX(i);
            float y = getY(entity.getNowPrice(), maxDiff);
            // An empty or unparsable colour falls back to COLOR_RISE.
            int color = parseColor(entity.getLabelColor());
            if (entity.isSelected()) {
                // The selected point gets a full-height marker line in the line paint; drawLine
                // sets its own colour again on the next frame.
                mLinePaint.setColor(COLOR_SELECT);
                canvas.drawLine(x, chartTop, x, chartBottom, mLinePaint);
            }
            mLabelPaint.setStyle(Paint.Style.FILL);
            mLabelPaint.setColor(color);
            // The selected dot is drawn at 1.5 times the normal radius.
            canvas.drawCircle(x, y, entity.isSelected() ? radius * 1.5f : radius, mLabelPaint);

            String name = entity.getLabelName() == null ? "" : entity.getLabelName();
            float textWidth = mLabelPaint.measureText(name);
            float textHeight = mLabelPaint.descent() - mLabelPaint.ascent();
            float boxWidth = textWidth + pad * 2;
            float boxHeight = textHeight + pad;
            // The tag sits above the point, or below it when there is no room above.
            float boxTop = y - radius * 2 - boxHeight;
            if (boxTop < chartTop) {
                boxTop = y + radius * 2;
            }
            // The tag is centred on x and clamped into the box. The inner min runs first, so a tag
            // wider than the chart ends at chartLeft. Example: box 0 to 300, x 290, width 40 gives
            // min(270, 260) = 260.
            float boxLeft = Math.max(chartLeft, Math.min(x - boxWidth / 2, chartRight - boxWidth));
            Rect rect = new Rect((int) boxLeft, (int) boxTop, (int) (boxLeft + boxWidth), (int) (boxTop + boxHeight));
            // findLabel tests touches against this rect.
            entity.setRect(rect);
            if (entity.isSelected()) {
                // A selected tag is filled, with its text in white; others are outlined, with the
                // text in the label colour.
                canvas.drawRect(rect, mLabelPaint);
                mLabelPaint.setColor(Color.WHITE);
            } else {
                mLabelPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rect, mLabelPaint);
                mLabelPaint.setStyle(Paint.Style.FILL);
            }
            canvas.drawText(name, boxLeft + pad, boxTop + pad / 2 - mLabelPaint.ascent(), mLabelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not clickable, the normal View handling runs, so an OnClickListener still gets
        // taps.
        if (!isClick) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN is consumed so that the matching ACTION_UP is delivered here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the lift position counts, so a drag that ends on a label still selects it.
            RadarTimesEntity entity = findLabel(event.getX(), event.getY());
            if (entity != null) {
                setSelectItem(entity.getDate());
                if (listener != null) {
                    listener.onItemSelected(entity);
                }
            }
            return true;
        }
        // Every other action is consumed as well, so the view keeps the whole gesture.
        return true;
    }

    /**
     * The label whose tag contains the touch, else the labelled point nearest in x within 12dp.
     */
    private RadarTimesEntity findLabel(float x, float y) {
        RadarTimesEntity nearest = null;
        float nearestDistance = dp2px(12);
        int count = getDrawCount();
        for (int i = 0; i < count; i++) {
            RadarTimesEntity entity = timesList.get(i);
            if (!entity.getShowLabel()) {
                continue;
            }
            // A hit inside a tag wins at once. Otherwise the scan keeps the labelled point nearest
            // in x.
            if (entity.getRect() != null && entity.getRect().contains((int) x, (int) y)) {
                return entity;
            }
            float distance = Math.abs(getX(i) - x);
            // With <=, a later point at the same distance replaces an earlier one. Where 12dp is
            // 36px, labels 20px and 30px away give the 20px one, and a lone label 40px away is
            // ignored.
            if (distance <= nearestDistance) {
                nearestDistance = distance;
                nearest = entity;
            }
        }
        return nearest;
    }

    private float getX(int index) {
        // Index 0 lands on chartLeft, 240 on chartRight and 120 on the midline.
        return chartLeft + (chartRight - chartLeft) * index / (TOTAL_MINUTES - 1);
    }

    private float getY(float price, float maxDiff) {
        // preClose + maxDiff maps to chartTop and preClose - maxDiff to chartBottom. For example,
        // box 0 to 200, close 10, maxDiff 0.5 and price 10.25 give 200 * 0.25 / 1 = 50. Prices
        // outside the range are pinned to the nearer edge.
        float y = chartTop + (chartBottom - chartTop) * (preClose + maxDiff - price) / (maxDiff * 2);
        return Math.max(chartTop, Math.min(chartBottom, y));
    }

    private static int parseTime(String date) {
        // An empty date gives 0, which is never later than serverTime.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String digits = date.replace(":", "");
        // Dates may carry the day in front (yyyyMMddHHmm); the last four digits are the minute.
        if (digits.length() > 4) {
            digits = digits.substring(digits.length() - 4);
        }
        try {
            // Both 09:35 and 0935 end up as the integer 935 and compare as HHmm values.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return COLOR_RISE;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Called after the tapped point has already been selected and redrawn.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(RadarTimesEntity entity);
    }
}
