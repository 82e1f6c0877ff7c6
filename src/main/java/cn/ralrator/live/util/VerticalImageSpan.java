/*
 * Draws an image span centered on the text's vertical middle instead of resting on the baseline.
 * getSize returns the image's width and, for an image taller than the font, stretches the line
 * metrics around the font's center. draw then shifts the canvas so the image's middle lands on
 * that center.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的 ImageSpan（表情、行内小图标）
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.descent - fontMetrics.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // 图片比文字高时，按图片高度撑开行高，并让图片中线与文字中线重合
            int centerY = fontMetrics.ascent + fontHeight / 2;
            // With ascent -40 and descent 10 the center is -15. An 80px image gives ascent -55 and
            // descent 25, while a 20px image leaves the font's metrics.
            fm.ascent = Math.min(fontMetrics.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontMetrics.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // y is the baseline, and adding half of descent plus ascent (a negative sum) moves up to
        // the font's middle.
        int fontCenter = y + (fontMetrics.descent + fontMetrics.ascent) / 2;
        int transY = fontCenter - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
