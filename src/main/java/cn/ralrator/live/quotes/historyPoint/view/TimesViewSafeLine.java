/*
 * Draws a one-day minute chart as a price panel over a volume panel, with dashed safe lines across
 * the price panel, and runs a long-press crosshair. Setters store data and call invalidate. onDraw
 * recomputes the panel bounds into fields that getX, getY, showCross and the draw helpers read, so
 * those fields hold real values only after a draw. getMaxDiff sets a vertical scale symmetric
 * around preClose, and getDrawCount limits every loop over timesList to minutes up to serverTime.
 * A touch posts longPressRunnable; once it fires, moves update crossIndex and the listener until
 * up or cancel clears them.
 */
package cn.ralrator.live.quotes.historyPoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.ralrator.live.customview.stockview.TimesEntity;
import cn.ralrator.live.quotes.historyPoint.model.ProductModel;
import cn.ralrator.live.quotes.historyPoint.model.SafelineModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 带安全线的分时图
 *
 * The day's minute prices (241 minutes) and average price against the previous close, the volume
 * bars under them, and the two safe lines (safeUpLine red, safeDownLine green) as dashed
 * horizontal lines. A long press shows a cross at the nearest minute and hands that minute's
 * price, change rate, average price and volume to the listener; lifting the finger hides it.
 */
public class TimesViewSafeLine extends View {

    //一天的分钟数 09:30-11:30 + 13:00-15:00
    private static final int TOTAL_MINUTES = 241;
    /**
     * Red: upper price labels, the up safe line, and volume bars of minutes priced at or above the
     * minute before.
     */
    private static final int COLOR_RISE = Color.parseColor("#e0453c");
    /**
     * Green: lower price labels, the down safe line, and bars of minutes that fell.
     */
    private static final int COLOR_FALL = Color.parseColor("#00b167");
    private static final int COLOR_PRICE = Color.parseColor("#3d7cf2");
    private static final int COLOR_AVG = Color.parseColor("#f5a623");
    /**
     * Also the colour drawDashLine puts back on mGridPaint, so later grid strokes keep it.
     */
    private static final int COLOR_GRID = Color.parseColor("#e5e5e5");
    private static final int COLOR_TEXT = Color.parseColor("#999999");
    /**
     * Used for the crosshair, the title and the crosshair's time label.
     */
    private static final int COLOR_CROSS = Color.parseColor("#666666");

    /**
     * Shared by the price line, the average line and the crosshair; each sets its own colour
     * before drawing.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grid and dash lines share this paint. drawDashLine sets a colour and a dash effect, then
     * restores both afterwards.
     */
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Helpers that switch its colour set it back to COLOR_TEXT, which the grid's time labels rely
     * on.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fill for the volume bars and the safe-line price boxes, drawn without anti-aliasing.
     */
    private final Paint mFillPaint = new Paint();
    /**
     * Reused by drawLine and drawDashLine. Each resets it and draws it at once, so neither may
     * hold it across the other.
     */
    private final Path mPath = new Path();

    /**
     * Never null. Entry i is drawn at minute slot i after 09:30, whatever its date says. The
     * caller's list is kept as given.
     */
    private List<TimesEntity> timesList = new ArrayList<>();
    /**
     * Until this is positive, onDraw stops after the grid and title, because the scale divides by
     * a range derived from it.
     */
    private float preClose;
    /**
     * Caps the scale only when above preClose, so 0 means unknown.
     */
    private float highLimitPx;
    /**
     * Caps the scale only when positive and below preClose.
     */
    private float lowLimitPx;
    //服务器时间，如1435
    private int serverTime;
    /**
     * Only the main entry's type name is used, as the title.
     */
    private ProductModel productModel;
    /**
     * Its line values are strings; parsePrice turns missing or unreadable ones into 0, which means
     * no line.
     */
    private SafelineModel safeLineData;
    /**
     * Optional; every call site checks it for null.
     */
    private OnLongPressDataSafeLineListener onLongPressDataSafeLineListener;

    //长按
    private boolean isLongPress;
    /**
     * -1 means no crosshair. Otherwise it is an index into timesList, rechecked against the draw
     * count in onDraw because new data can shorten it.
     */
    private int crossIndex = -1;
    /**
     * Where the finger went down. The long press shows the cross there, and the slop test measures
     * moves from this point.
     */
    private float downX;
    private float downY;
    /**
     * Posted on ACTION_DOWN with the system long-press timeout. It runs only if no move past touch
     * slop, and no up or cancel, removed it first.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPress = true;
            // Stops the parent from taking the gesture, so later moves keep reaching this view.
            getParent().requestDisallowInterceptTouchEvent(true);
            showCross(downX);
        }
    };

    /**
     * Panel bounds written by each onDraw and read by the helpers and showCross. Before the first
     * draw both x bounds are 0, so showCross returns early.
     */
    private float chartLeft;
    private float chartRight;
    private float priceTop;
    private float priceBottom;
    private float volumeTop;
    private float volumeBottom;

    public TimesViewSafeLine(Context context) {
        this(context, null);
    }

    public TimesViewSafeLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimesViewSafeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Price, average and cross lines are 1dp wide; grid strokes stay at 1px.
        mLinePaint.setStrokeWidth(dp2px(1));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setColor(COLOR_GRID);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(dp2px(10));
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Landscape uses larger labels.
     */
    public void setLandscape(boolean landscape) {
        // Only the text grows. onDraw derives the label gaps from the text height, so the panels
        // shrink to fit.
        mTextPaint.setTextSize(dp2px(landscape ? 12 : 10));
        invalidate();
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
        invalidate();
    }

    public void setOnLongPressDataSafeLineListener(OnLongPressDataSafeLineListener listener) {
        this.onLongPressDataSafeLineListener = listener;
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

    public void setTimesList(List<TimesEntity> timesList) {
        this.timesList = timesList == null ? new ArrayList<TimesEntity>() : timesList;
        // A cross past the new list's end is dropped; for example, crossIndex 120 with a 60-entry
        // list becomes -1.
        if (crossIndex >= this.timesList.size()) {
            crossIndex = -1;
        }
        invalidate();
    }

    public void setSafeLineData(SafelineModel safeLineData) {
        this.safeLineData = safeLineData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float padding = dp2px(4);
        // Layout example: height 400px, padding 12px and textHeight 30px give priceTop 42,
        // chartsHeight 316, priceBottom 279, volumeTop 309 and volumeBottom 388, a 237px price
        // panel and a 79px volume panel.
        float textHeight = mTextPaint.descent() - mTextPaint.ascent();
        chartLeft = padding;
        chartRight = getWidth() - padding;
        // 上方标题 + 价格区 3/4，时间，成交量区 1/4
        priceTop = padding + textHeight;
        float chartsHeight = getHeight() - priceTop - padding - textHeight;
        priceBottom = priceTop + chartsHeight * 3 / 4;
        volumeTop = priceBottom + textHeight;
        volumeBottom = getHeight() - padding;
        // A view too small for both panels draws nothing at all.
        if (chartRight <= chartLeft || priceBottom <= priceTop || volumeBottom <= volumeTop) {
            return;
        }
        drawGrid(canvas, textHeight);
        drawTitle(canvas, padding);
        // Without a previous close, only the grid and title appear. The fallback range would not
        // be positive, and getY divides by it.
        if (preClose <= 0) {
            return;
        }
        float maxDiff = getMaxDiff();
        drawPriceLabels(canvas, maxDiff);
        int count = getDrawCount();
        // With no minutes to draw, the labels and safe lines still appear.
        if (count > 0) {
            drawLine(canvas, maxDiff, count, false);
            // The average line is drawn second, so it sits on top of the price line.
            drawLine(canvas, maxDiff, count, true);
            drawVolume(canvas, count);
        }
        // Safe lines, and then the cross, are drawn over the price lines.
        drawSafeLines(canvas, maxDiff);
        // Checked against count rather than the list size, because a later server time can cut off
        // minutes after the cross was set.
        if (crossIndex >= 0 && crossIndex < count) {
            drawCross(canvas, maxDiff);
        }
    }

    /**
     * Half the price range around the previous close: covers the prices and the safe lines, but
     * not beyond the limit prices when they are known.
     */
    private float getMaxDiff() {
        // Example: preClose 10, prices between 9.8 and 10.3, up line "10.5" and high limit 11. The
        // widest distance is 0.5, from the up line, and the limit's 1.0 does not cap it, so the
        // scale runs from 9.50 to 10.50.
        float maxDiff = 0;
        int count = getDrawCount();
        for (int i = 0; i < count; i++) {
            TimesEntity entity = timesList.get(i);
            maxDiff = Math.max(maxDiff, Math.abs(entity.getNowPrice() - preClose));
            // The average is a double, hence the cast.
            maxDiff = Math.max(maxDiff, (float) Math.abs(entity.getAvgPrice() - preClose));
        }
        if (safeLineData != null) {
            float up = parsePrice(safeLineData.getSafeUpLine());
            float down = parsePrice(safeLineData.getSafeDownLine());
            if (up > 0) {
                maxDiff = Math.max(maxDiff, Math.abs(up - preClose));
            }
            if (down > 0) {
                maxDiff = Math.max(maxDiff, Math.abs(down - preClose));
            }
        }
        if (highLimitPx > preClose) {
            // Prices past the limit then clamp to the panel edge in getY.
            maxDiff = Math.min(maxDiff, highLimitPx - preClose);
        }
        if (lowLimitPx > 0 && lowLimitPx < preClose) {
            maxDiff = Math.min(maxDiff, preClose - lowLimitPx);
        }
        if (maxDiff <= 0) {
            // A flat day with no safe lines still gets a range; for example, preClose 20 gives
            // 0.2, so getY does not divide by zero.
            maxDiff = preClose * 0.01f;
        }
        return maxDiff;
    }

    private void drawGrid(Canvas canvas, float textHeight) {
        // Starts with solid strokes, whatever effect the paint last held.
        mGridPaint.setPathEffect(null);
        canvas.drawRect(chartLeft, priceTop, chartRight, priceBottom, mGridPaint);
        canvas.drawRect(chartLeft, volumeTop, chartRight, volumeBottom, mGridPaint);
        float midX = (chartLeft + chartRight) / 2;
        canvas.drawLine(midX, priceTop, midX, priceBottom, mGridPaint);
        canvas.drawLine(midX, volumeTop, midX, volumeBottom, mGridPaint);
        float midY = (priceTop + priceBottom) / 2;
        // The dashed middle line is the preClose level, because getY(preClose) lands halfway
        // between priceTop and priceBottom.
        drawDashLine(canvas, midY, COLOR_GRID);

        // The baseline is placed so the time labels fill the text-height gap between the panels,
        // with their bottom at volumeTop.
        float y = priceBottom + textHeight - mTextPaint.descent();
        canvas.drawText("09:30", chartLeft, y, mTextPaint);
        String mid = "11:30/13:00";
        // Centred above minute slot 120, which getX places at the midline.
        canvas.drawText(mid, (chartLeft + chartRight - mTextPaint.measureText(mid)) / 2, y, mTextPaint);
        String end = "15:00";
        canvas.drawText(end, chartRight - mTextPaint.measureText(end), y, mTextPaint);
    }

    /**
     * The product's name (the main index of the product model) above the chart.
     */
    private void drawTitle(Canvas canvas, float padding) {
        if (productModel != null && productModel.getMain() != null) {
            mTextPaint.setColor(COLOR_CROSS);
            // A baseline of padding minus ascent puts the top of the text at padding.
            canvas.drawText(productModel.getMain().getTypeName(), chartLeft, padding - mTextPaint.ascent(), mTextPaint);
            mTextPaint.setColor(COLOR_TEXT);
        }
    }

    private void drawPriceLabels(Canvas canvas, float maxDiff) {
        float inset = dp2px(2);
        // Example: preClose 10 and maxDiff 0.5 give 10.50 and 9.50 on the left, and 5.00% and
        // -5.00% on the right; Locale.CHINA keeps the decimal point.
        String top = String.format(Locale.CHINA, "%.2f", preClose + maxDiff);
        String bottom = String.format(Locale.CHINA, "%.2f", preClose - maxDiff);
        String rate = String.format(Locale.CHINA, "%.2f%%", maxDiff / preClose * 100);
        mTextPaint.setColor(COLOR_RISE);
        // Top labels sit just inside the price panel's top edge, and the bottom ones just inside
        // its bottom edge.
        canvas.drawText(top, chartLeft + inset, priceTop - mTextPaint.ascent() + inset, mTextPaint);
        canvas.drawText(rate, chartRight - mTextPaint.measureText(rate) - inset, priceTop - mTextPaint.ascent() + inset, mTextPaint);
        mTextPaint.setColor(COLOR_FALL);
        canvas.drawText(bottom, chartLeft + inset, priceBottom - mTextPaint.descent() - inset, mTextPaint);
        String minus = "-" + rate;
        canvas.drawText(minus, chartRight - mTextPaint.measureText(minus) - inset, priceBottom - mTextPaint.descent() - inset, mTextPaint);
        mTextPaint.setColor(COLOR_TEXT);
    }

    private void drawLine(Canvas canvas, float maxDiff, int count, boolean avg) {
        mLinePaint.setColor(avg ? COLOR_AVG : COLOR_PRICE);
        mPath.reset();
        // x comes from the index, not from the entry's date.
        for (int i = 0; i < count; i++) {
            TimesEntity entity = timesList.get(i);
            float price = avg ? (float) entity.getAvgPrice() : entity.getNowPrice();
            if (i == 0) {
                mPath.moveTo(getX(i), getY(price, maxDiff));
            } else {
                mPath.lineTo(getX(i), getY(price, maxDiff));
            }
        }
        canvas.drawPath(mPath, mLinePaint);
    }

    /**
     * Bars coloured by whether the minute closed above or below the minute before.
     */
    private void drawVolume(Canvas canvas, int count) {
        // Bars are scaled to the largest volume among the drawn minutes.
        float maxVolume = 0;
        for (int i = 0; i < count; i++) {
            maxVolume = Math.max(maxVolume, timesList.get(i).getVolume());
        }
        // An all-zero volume draws no bars and avoids dividing by zero.
        if (maxVolume <= 0) {
            return;
        }
        // 60% of one minute slot, at least 1px; for example, a 720px chart gives about 1.79px.
        float barWidth = Math.max(1, (chartRight - chartLeft) / TOTAL_MINUTES * 0.6f);
        for (int i = 0; i < count; i++) {
            TimesEntity entity = timesList.get(i);
            // The first minute is compared with the previous close, and equal prices count as
            // rising.
            float last = i == 0 ? preClose : timesList.get(i - 1).getNowPrice();
            mFillPaint.setColor(entity.getNowPrice() >= last ? COLOR_RISE : COLOR_FALL);
            float x = getX(i);
            // A minute with half the largest volume reaches halfway up the panel.
            float top = volumeBottom - (volumeBottom - volumeTop) * entity.getVolume() / maxVolume;
            canvas.drawRect(x - barWidth / 2, top, x + barWidth / 2, volumeBottom, mFillPaint);
        }
    }

    private void drawSafeLines(Canvas canvas, float maxDiff) {
        if (safeLineData == null) {
            return;
        }
        // Each line is drawn only when its value parses to a positive price.
        float up = parsePrice(safeLineData.getSafeUpLine());
        float down = parsePrice(safeLineData.getSafeDownLine());
        if (up > 0) {
            drawSafeLine(canvas, getY(up, maxDiff), up, COLOR_RISE);
        }
        if (down > 0) {
            drawSafeLine(canvas, getY(down, maxDiff), down, COLOR_FALL);
        }
    }

    private void drawSafeLine(Canvas canvas, float y, float price, int color) {
        drawDashLine(canvas, y, color);
        String text = String.format(Locale.CHINA, "%.2f", price);
        float w = mTextPaint.measureText(text) + dp2px(4);
        float h = mTextPaint.descent() - mTextPaint.ascent();
        // The price box is centred on the line and clamped to stay inside the price panel.
        float top = Math.max(priceTop, Math.min(priceBottom - h, y - h / 2));
        // Boxes start 4dp to the right of the vertical midline.
        float left = (chartLeft + chartRight) / 2 + dp2px(4);
        mFillPaint.setColor(color);
        canvas.drawRect(left, top, left + w, top + h, mFillPaint);
        mTextPaint.setColor(Color.WHITE);
        // White text goes on the box, then the shared colour returns to COLOR_TEXT.
        canvas.drawText(text, left + dp2px(2), top - mTextPaint.ascent(), mTextPaint);
        mTextPaint.setColor(COLOR_TEXT);
    }

    private void drawDashLine(Canvas canvas, float y, int color) {
        mGridPaint.setColor(color);
        // 3dp dashes with 3dp gaps. The effect and colour are reset right after, so the next grid
        // strokes stay solid and grey.
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{dp2px(3), dp2px(3)}, 0));
        mPath.reset();
        mPath.moveTo(chartLeft, y);
        mPath.lineTo(chartRight, y);
        canvas.drawPath(mPath, mGridPaint);
        mGridPaint.setPathEffect(null);
        mGridPaint.setColor(COLOR_GRID);
    }

    private void drawCross(Canvas canvas, float maxDiff) {
        // onDraw calls this only when crossIndex is below the draw count.
        TimesEntity entity = timesList.get(crossIndex);
        float x = getX(crossIndex);
        float y = getY(entity.getNowPrice(), maxDiff);
        mLinePaint.setColor(COLOR_CROSS);
        // The vertical line spans both panels; the horizontal one sits at the minute's price.
        canvas.drawLine(x, priceTop, x, volumeBottom, mLinePaint);
        canvas.drawLine(chartLeft, y, chartRight, y, mLinePaint);
        if (!TextUtils.isEmpty(entity.getDate())) {
            String date = entity.getDate();
            float w = mTextPaint.measureText(date);
            // The time label is centred under the cross, kept inside the chart, and placed just
            // below the price panel.
            float left = Math.max(chartLeft, Math.min(chartRight - w, x - w / 2));
            mTextPaint.setColor(COLOR_CROSS);
            canvas.drawText(date, left, priceBottom - mTextPaint.ascent(), mTextPaint);
            mTextPaint.setColor(COLOR_TEXT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isLongPress = false;
                // Each down starts a fresh long-press timer.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the press is long, moves slide the cross. Before that, a move past touch
                // slop on either axis cancels the pending press.
                if (isLongPress) {
                    showCross(event.getX());
                } else if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPressRunnable);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel always drop a pending timer. Only a shown cross is cleared: parent
                // interception is allowed again and the listener is told isShow false with zero
                // values.
                removeCallbacks(longPressRunnable);
                if (isLongPress) {
                    isLongPress = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    crossIndex = -1;
                    invalidate();
                    if (onLongPressDataSafeLineListener != null) {
                        onLongPressDataSafeLineListener.onSafeLineData(false, 0, 0, 0, 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showCross(float x) {
        int count = getDrawCount();
        if (count == 0 || chartRight <= chartLeft) {
            return;
        }
        // Maps x to the nearest of 241 slots; for example, chartLeft 12, chartRight 732 and x 372
        // give 360/720 × 240 = 120, the 11:30 slot.
        int index = Math.round((x - chartLeft) / (chartRight - chartLeft) * (TOTAL_MINUTES - 1));
        // Clamped to the drawn minutes: with 60 drawn, any x further right lands on index 59.
        crossIndex = Math.max(0, Math.min(count - 1, index));
        invalidate();
        // The listener hears every move, even when the index has not changed.
        if (onLongPressDataSafeLineListener != null) {
            TimesEntity entity = timesList.get(crossIndex);
            onLongPressDataSafeLineListener.onSafeLineData(true, entity.getNowPrice(), entity.getFluctuateRate(),
                    entity.getAvgPrice(), entity.getVolume());
        }
    }

    /**
     * Minutes after the server time (not traded yet) are not drawn.
     */
    private int getDrawCount() {
        // No more than 241 entries are drawn.
        int count = Math.min(timesList.size(), TOTAL_MINUTES);
        if (serverTime <= 0) {
            return count;
        }
        for (int i = 0; i < count; i++) {
            // Example: serverTime 1035 stops at the first entry dated 10:36 (1036), since HHmm
            // integers compare in time order. Entries whose date cannot be read parse to 0 and are
            // kept.
            if (parseTime(timesList.get(i).getDate()) > serverTime) {
                return i;
            }
        }
        return count;
    }

    private float getX(int index) {
        // Index 0 sits at chartLeft and index 240 at chartRight.
        return chartLeft + (chartRight - chartLeft) * index / (TOTAL_MINUTES - 1);
    }

    private float getY(float price, float maxDiff) {
        // Linear from preClose + maxDiff at the top to preClose - maxDiff at the bottom: with
        // preClose 10 and maxDiff 0.5, a price of 10.25 lands a quarter of the way down, and
        // prices outside the range clamp to the edges.
        float y = priceTop + (priceBottom - priceTop) * (preClose + maxDiff - price) / (maxDiff * 2);
        return Math.max(priceTop, Math.min(priceBottom, y));
    }

    private static int parseTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // Colons are dropped, so "10:36" reads as 1036. Empty or non-numeric input gives 0, which
        // getDrawCount never treats as past a positive server time.
        String digits = date.replace(":", "");
        // Dates may carry the day in front (yyyyMMddHHmm); the last four digits are the minute.
        if (digits.length() > 4) {
            digits = digits.substring(digits.length() - 4);
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float parsePrice(String price) {
        // 0 stands for no value; callers skip prices that are not positive.
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private float dp2px(float dp) {
        // Scales by the display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Called from showCross with the chosen minute on every cross update, and once with isShow
     * false and zeros when the press ends.
     */
    public interface OnLongPressDataSafeLineListener {
        /**
         * @param isShow       true while the long press shows a minute, false when it ends
         * @param currentPrice the minute's price
         * @param ratio        its change rate against the previous close
         * @param avgPrice     the average price up to that minute
         * @param volume       the minute's volume
         */
        void onSafeLineData(boolean isShow, float currentPrice, float ratio, double avgPrice, float volume);
    }
}
