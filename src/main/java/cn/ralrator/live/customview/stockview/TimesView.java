/*
 * Draws an intraday chart. setTimesList copies at most 241 points. The other setters store the
 * previous close, the limit prices and the orientation. onDraw gives the upper three quarters to
 * price and average lines and the lower quarter to volume bars, with a 16 dp gap holding the time
 * labels. halfRange sets a price scale that is symmetric around the previous close. onTouchEvent
 * writes touchX and showDetails, which onDraw reads to snap a crosshair to the nearest minute, so
 * the touch and draw paths share that state.
 */
package cn.ralrator.live.customview.stockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.ralrator.live.R;

/**
 * 分时图：上图是当日每分钟的价格线和均价线（以昨收为中轴，上下对称），下图是每分钟成交量柱
 * （比上一分钟涨为红、跌为绿）。一个交易日 241 个点（09:30-11:30、13:00-15:00）。
 * 横屏时价格和涨跌幅标在图外左右两侧，竖屏时标在图内。按住图时显示十字线和该分钟的价格。
 */
public class TimesView extends View {

    /** 一个交易日的分钟数（含 09:30 这一点） */
    private static final int DATA_MAX_COUNT = 241;

    private Context mContext;
    /**
     * Switches the side margins from 8 dp to 40 dp and moves the price and percent labels outside
     * the chart.
     */
    private boolean isLandscape;
    /**
     * Centre line of the price scale; the range is computed as preClose ± halfRange().
     */
    private float preClose;
    /**
     * Limit prices only cap the scale: a value of 0, or one on the wrong side of preClose, applies
     * no cap.
     */
    private float highLimitPx;
    private float lowLimitPx;
    /** 服务器当前时间，HHmm 或 HHmmss 形式的整数 */
    private int serverTime;
    /**
     * Owned copy, so later changes to the caller's list don't reach the chart.
     */
    private final List<TimesEntity> timesList = new ArrayList<TimesEntity>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * No anti-aliasing, so the thin bars keep crisp edges.
     */
    private final Paint barPaint = new Paint();
    private final float density;

    /**
     * Written by onTouchEvent and read by onDraw; true only while a finger is down.
     */
    private boolean showDetails;
    private float touchX;

    public TimesView(Context context) {
        this(context, null);
    }

    public TimesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Width 1 draws one-pixel grid lines at any density.
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.times_view_grid_color));
        // Sized by density, not scaledDensity, so the labels ignore the user's font scale.
        textPaint.setTextSize(10 * density);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
        invalidate();
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
        invalidate();
    }

    public void setHighLimitPx(float highLimitPx) {
        // The two limit setters don't invalidate; new limits take effect at the next redraw.
        this.highLimitPx = highLimitPx;
    }

    public void setLowLimitPx(float lowLimitPx) {
        this.lowLimitPx = lowLimitPx;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 当日的分时数据，按时间先后；超过 241 个点的部分不画。
     */
    public void setTimesList(List<TimesEntity> list) {
        timesList.clear();
        if (list != null) {
            // Example: 300 points keep the first 241; addAll copies them out of the subList view
            // into timesList.
            timesList.addAll(list.subList(0, Math.min(list.size(), DATA_MAX_COUNT)));
        }
        invalidate();
    }

    /**
     * Resolves the colour resource on each call, which onDraw does several times per frame.
     */
    private int color(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /**
     * 上图价格区间的一半：取各点价格、均价离昨收最远的距离，不超过涨跌停价。
     */
    private float halfRange() {
        float half = 0f;
        for (TimesEntity entity : timesList) {
            // Example: preClose 10 with prices 10.3 and 9.8 and an average of 10.1 gives half =
            // 0.3.
            half = Math.max(half, Math.abs(entity.getNowPrice() - preClose));
            // An average of 0 or less counts as missing.
            if (entity.getAvgPrice() > 0) {
                half = Math.max(half, (float) Math.abs(entity.getAvgPrice() - preClose));
            }
        }
        float cap = 0f;
        // Example: preClose 10, high limit 11 and low limit 9 give cap 1, so a half of 1.4 is cut
        // to 1.
        if (highLimitPx > preClose) {
            cap = highLimitPx - preClose;
        }
        if (lowLimitPx > 0 && lowLimitPx < preClose) {
            cap = Math.max(cap, preClose - lowLimitPx);
        }
        if (cap > 0 && half > cap) {
            half = cap;
        }
        if (half <= 0f) {
            // For flat or empty data, half becomes 1% of preClose (0.1 for a preClose of 10), so
            // the price range never has zero height and priceRate has no zero divisor.
            half = preClose > 0 ? preClose * 0.01f : 0.01f;
        }
        return half;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(color(R.color.times_view_bg_color));
        float sideMargin = (isLandscape ? 40 : 8) * density;
        float top = 16 * density;
        float gap = 16 * density;
        float bottom = getHeight() - 4 * density;
        float left = sideMargin;
        float right = getWidth() - sideMargin;
        float chartWidth = right - left;
        // The gap between the two charts is excluded from the height they share.
        float totalHeight = bottom - top - gap;
        if (chartWidth <= 0 || totalHeight <= 0) {
            return;
        }
        float upperBottom = top + totalHeight * 3f / 4f;
        float lowerTop = upperBottom + gap;

        // 边框与网格
        gridPaint.setPathEffect(null);
        canvas.drawRect(left, top, right, upperBottom, gridPaint);
        canvas.drawRect(left, lowerTop, right, bottom, gridPaint);
        // The inner grid lines are dashed; the effect is cleared afterwards so later strokes are
        // solid.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        // i = 1..3 gives three inner lines, which cut each chart into four bands.
        for (int i = 1; i < 4; i++) {
            float y = top + (upperBottom - top) * i / 4f;
            canvas.drawLine(left, y, right, y, gridPaint);
            float x = left + chartWidth * i / 4f;
            canvas.drawLine(x, top, x, upperBottom, gridPaint);
            canvas.drawLine(x, lowerTop, x, bottom, gridPaint);
        }
        gridPaint.setPathEffect(null);

        float half = halfRange();
        float maxPrice = preClose + half;
        float minPrice = preClose - half;
        // Pixels per price unit. Example: an upper chart 300 px tall and half 0.3 give a 0.6 range
        // and 500 px per unit.
        float priceRate = (upperBottom - top) / (maxPrice - minPrice);
        // Spacing comes from all 241 minutes, not the loaded count, so a half-day of data fills
        // only part of the width and 15:00 lands on the right edge.
        float step = chartWidth / (DATA_MAX_COUNT - 1);

        // 量
        double maxVolume = 0;
        for (TimesEntity entity : timesList) {
            maxVolume = Math.max(maxVolume, entity.getVolume());
        }
        // When every volume is 0 the bars are skipped, which also avoids dividing by zero.
        if (maxVolume > 0) {
            // The first bar is coloured by comparison with the previous close; later bars by
            // comparison with the minute before.
            float lastPrice = preClose;
            for (int i = 0; i < timesList.size(); i++) {
                TimesEntity entity = timesList.get(i);
                barPaint.setColor(entity.getNowPrice() >= lastPrice
                        ? color(R.color.times_view_up_color) : color(R.color.times_view_down_color));
                float x = left + step * i;
                // Each bar's height is volume / maxVolume of the lower chart, so the largest bar
                // fills it.
                float barTop = (float) (bottom - (bottom - lowerTop) * entity.getVolume() / maxVolume);
                // Bars are two thirds of a step wide and centred on their minute.
                canvas.drawRect(x - step / 3f, barTop, x + step / 3f, bottom, barPaint);
                lastPrice = entity.getNowPrice();
            }
        }

        // 价格线、均价线
        float lastX = 0;
        float lastPriceY = 0;
        float lastAvgY = 0;
        for (int i = 0; i < timesList.size(); i++) {
            TimesEntity entity = timesList.get(i);
            float x = left + step * i;
            // Example: with minPrice 9.7 and 500 px per unit, a price of 10 sits 0.3 × 500 = 150
            // px above upperBottom.
            float priceY = upperBottom - (entity.getNowPrice() - minPrice) * priceRate;
            float avgY = (float) (upperBottom - (entity.getAvgPrice() - minPrice) * priceRate);
            // Each point draws a segment back to the one before; point 0 only sets the start.
            if (i > 0) {
                linePaint.setColor(color(R.color.times_view_price_color));
                canvas.drawLine(lastX, lastPriceY, x, priceY, linePaint);
                // An average segment is drawn only where the current average is positive.
                if (entity.getAvgPrice() > 0) {
                    linePaint.setColor(color(R.color.times_view_avg_color));
                    canvas.drawLine(lastX, lastAvgY, x, avgY, linePaint);
                }
            }
            lastX = x;
            lastPriceY = priceY;
            lastAvgY = avgY;
        }

        drawTitles(canvas, left, right, top, upperBottom, lowerTop, maxPrice, minPrice, half);

        if (showDetails && !timesList.isEmpty()) {
            // Snaps the finger to the nearest minute, clamped to the loaded points, so touching
            // past the last point selects the last one.
            int index = Math.round((touchX - left) / step);
            index = Math.max(0, Math.min(timesList.size() - 1, index));
            TimesEntity entity = timesList.get(index);
            float x = left + step * index;
            float y = upperBottom - (entity.getNowPrice() - minPrice) * priceRate;
            linePaint.setColor(color(R.color.times_view_cross_color));
            canvas.drawLine(x, top, x, bottom, linePaint);
            canvas.drawLine(left, y, right, y, linePaint);
            textPaint.setColor(color(R.color.times_view_cross_color));
            String detail = formatTime(entity.getDate()) + "  " + format(entity.getNowPrice());
            // The text sits to the right of the vertical line unless it would cross the right
            // edge, and then it moves to the left.
            float textX = x + textPaint.measureText(detail) + 4 * density > right
                    ? x - textPaint.measureText(detail) - 4 * density : x + 4 * density;
            // Drawn in the top margin above the upper chart.
            canvas.drawText(detail, textX, top - 4 * density, textPaint);
        }
    }

    private void drawTitles(Canvas canvas, float left, float right, float top, float upperBottom, float lowerTop,
                            float maxPrice, float minPrice, float half) {
        float textHeight = textPaint.getTextSize();
        // Example: half 0.3 on preClose 10 gives "3.00%"; with preClose 0 or less the percent
        // labels stay empty.
        String percent = preClose > 0 ? format(half / preClose * 100f) + "%" : "";
        String[] prices = {format(maxPrice), format(preClose), format(minPrice)};
        String[] percents = {percent, "0.00%", percent.isEmpty() ? "" : "-" + percent};
        int[] colors = {color(R.color.times_view_up_color), color(R.color.times_view_text_color),
                color(R.color.times_view_down_color)};
        // The labels sit at the top, middle and bottom of the upper chart; the third of a text
        // height roughly centres the middle one on its line.
        float[] ys = {top + textHeight, (top + upperBottom) / 2f + textHeight / 3f, upperBottom - 2 * density};
        for (int i = 0; i < 3; i++) {
            textPaint.setColor(colors[i]);
            // Landscape right-aligns prices against the left edge and puts percents past the right
            // edge, in the wide margins; portrait puts both inside the frame.
            if (isLandscape) {
                canvas.drawText(prices[i], left - textPaint.measureText(prices[i]) - 2 * density, ys[i], textPaint);
                canvas.drawText(percents[i], right + 2 * density, ys[i], textPaint);
            } else {
                canvas.drawText(prices[i], left + 2 * density, ys[i], textPaint);
                canvas.drawText(percents[i], right - textPaint.measureText(percents[i]) - 2 * density, ys[i],
                        textPaint);
            }
        }
        textPaint.setColor(color(R.color.times_view_text_color));
        // The time labels are centred in the gap between the two charts.
        float timeY = (upperBottom + lowerTop) / 2f + textHeight / 3f;
        String middle = "11:30/13:00";
        canvas.drawText("09:30", left, timeY, textPaint);
        canvas.drawText(middle, (left + right - textPaint.measureText(middle)) / 2f, timeY, textPaint);
        canvas.drawText("15:00", right - textPaint.measureText("15:00"), timeY, textPaint);
    }

    private static String format(float value) {
        // Uses the default locale, so the decimal separator can be a comma in some locales.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * "930" → "9:30"，"1300" → "13:00"。
     */
    private static String formatTime(String time) {
        // Null gives "", and strings under three characters are returned unchanged.
        if (time == null || time.length() < 3) {
            return time == null ? "" : time;
        }
        return time.substring(0, time.length() - 2) + ":" + time.substring(time.length() - 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Both press and drag move the crosshair to the finger.
                touchX = event.getX();
                showDetails = true;
                if (getParent() != null) {
                    // Stops the parent from taking over the gesture, for example to scroll, while
                    // the crosshair follows the finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift or a cancel hides the crosshair and redraws without it.
                showDetails = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
