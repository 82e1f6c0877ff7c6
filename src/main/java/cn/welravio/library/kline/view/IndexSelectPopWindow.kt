package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.welravio.library.kline.bean.IndexSelectedModel

/**
 * 指标选择下拉框
 *
 * A list of the chart's index types; the current one is highlighted. Picking one reports it through
 * sendIndexResult and closes the window; every close, picked or not, ends with onIndexDismiss.
 *
 * @param offset gap in px between the anchor and the list
 */
class IndexSelectPopWindow(private val context: Context, private val listener: OnDismissListener?, private val offset: Int) :
    PopupWindow(context) {

    companion object {
        private const val COLOR_TEXT = "#333333"
        private const val COLOR_SELECTED = "#e0453c"
    }

    private val mListLayout = LinearLayout(context)
    // "up" opens the list over the anchor's top edge, anything else below the anchor.
    private var mDirection = "up"

    init {
        mListLayout.orientation = LinearLayout.VERTICAL
        mListLayout.setBackgroundColor(Color.WHITE)
        contentView = mListLayout
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { listener?.onIndexDismiss() }
    }

    fun setWindowData(list: List<IndexSelectedModel>?, selectPosition: Int, direction: String) {
        mDirection = direction
        mListLayout.removeAllViews()
        val padH = dp2px(12f)
        val padV = dp2px(6f)
        list?.forEachIndexed { position, model ->
            val item = TextView(context)
            item.text = model.name
            item.textSize = 12f
            item.setPadding(padH, padV, padH, padV)
            item.setTextColor(Color.parseColor(if (position == selectPosition) COLOR_SELECTED else COLOR_TEXT))
            item.setOnClickListener {
                listener?.sendIndexResult(model.name, position, model)
                dismiss()
            }
            mListLayout.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun showWindow(anchor: View) {
        if (isShowing) {
            dismiss()
            return
        }
        mListLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if (mDirection == "up") {
            // Sits on the anchor, its bottom `offset` px above the anchor's top edge.
            showAsDropDown(anchor, 0, -(anchor.height + mListLayout.measuredHeight + offset), Gravity.START)
        } else {
            showAsDropDown(anchor, 0, offset, Gravity.START)
        }
    }

    private fun dp2px(dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    interface OnDismissListener {
        fun sendIndexResult(text: String?, position: Int, stockIndexModel: IndexSelectedModel?)

        fun onIndexDismiss()
    }
}
