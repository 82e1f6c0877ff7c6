package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import android.widget.TextView

/**
 * 两端对齐的文本（中英文混排的声明、说明文字）
 *
 * Every line but the last line of a paragraph is spread to the full content width by equal gaps
 * between its characters. The lines come from the TextView's own layout, so the measured height
 * matches what is drawn. They are split once and kept; reset() drops them so the next text is
 * split again.
 */
class CBAlignTextView : TextView {

    private var mLines: MutableList<AlignLine>? = null
    private var mLayout: Layout? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Forgets the lines split for the earlier text; call before setting new text.
     */
    fun reset() {
        mLines = null
        mLayout = null
        requestLayout()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mLines = null
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (layout == null || text.isNullOrEmpty()) {
            super.onDraw(canvas)
            return
        }
        // A new layout (new text or new width) is split again even without reset().
        if (mLines == null || mLayout !== layout) {
            mLines = splitLines(layout)
            mLayout = layout
        }
        val paint = paint
        paint.color = currentTextColor
        paint.drawableState = drawableState
        val contentWidth = (width - compoundPaddingLeft - compoundPaddingRight).toFloat()
        val left = compoundPaddingLeft.toFloat()
        val top = extendedPaddingTop.toFloat()
        for (line in mLines!!) {
            val baseline = top + line.baseline
            if (!line.justify || line.text.length < 2) {
                canvas.drawText(line.text, left, baseline, paint)
                continue
            }
            val lineWidth = paint.measureText(line.text)
            val gap = (contentWidth - lineWidth) / (line.text.length - 1)
            var x = left
            for (c in line.text) {
                val s = c.toString()
                canvas.drawText(s, x, baseline, paint)
                x += paint.measureText(s) + gap
            }
        }
    }

    private fun splitLines(layout: Layout): MutableList<AlignLine> {
        val lines = ArrayList<AlignLine>()
        val content = text.toString()
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            var lineText = content.substring(start, end)
            // A line that ends its paragraph (hard break or end of text) keeps natural spacing.
            val paragraphEnd = lineText.endsWith("\n") || i == layout.lineCount - 1
            lineText = lineText.trimEnd('\n', ' ')
            lines.add(AlignLine(lineText, layout.getLineBaseline(i).toFloat(), !paragraphEnd))
        }
        return lines
    }

    private class AlignLine(val text: String, val baseline: Float, val justify: Boolean)
}
