// Stand-in for LabelView (com.lid.lib:labelview): LabelImageView, an ImageView with a text label drawn
// across its top-left corner.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class LabelImageView extends AppCompatImageView {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String labelText;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which reads label text, colours and position from XML attributes,
        // this stub ignores attrs and fixes the band colour, text size and top-left corner.
        float density = context.getResources().getDisplayMetrics().density;
        bandPaint.setColor(0xFFE53935);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelText == null || labelText.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight()) * 0.4f;
        float width = textPaint.getTextSize() * 1.6f;
        band.reset();
        band.moveTo(0, size - width);
        band.lineTo(size - width, 0);
        band.lineTo(size, 0);
        band.lineTo(0, size);
        band.close();
        canvas.drawPath(band, bandPaint);
        canvas.save();
        float centre = (size - width / 2f) / 2f;
        canvas.rotate(-45, centre, centre);
        canvas.drawText(labelText, centre, centre + textPaint.getTextSize() / 3f, textPaint);
        canvas.restore();
    }
}
