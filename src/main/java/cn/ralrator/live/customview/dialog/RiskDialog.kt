/*
 * Shows a popup of 334 by 492 dp over an Activity, with a title, content formatted by BBCodeRule,
 * a "no show" checkbox and a confirm button. setWindowData builds the popup and assigns
 * checkboxNoShow; showWindow displays it, and dismissWindow reports the checkbox state to the
 * OnConfirmListener. dismissWindow reads checkboxNoShow, which only setWindowData assigns, so
 * setWindowData must run first. While the popup is shown, the Activity window is dimmed through
 * setBackgroundAlpha, and the window is reset to full opacity when the popup closes.
 */
package cn.ralrator.live.customview.dialog

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.Utils

class RiskDialog(private val context: Activity, private val listener: OnConfirmListener) {

    private var mPopwindow: PopupWindow? = null
    private lateinit var checkboxNoShow: CheckBox

    fun setWindowData(title: String?, content: String?, btnText: String?) {
        // With null or empty content nothing is built, so any earlier popup and checkbox stay as
        // they were.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val frame = Rect()
        context.window.decorView.getWindowVisibleDisplayFrame(frame)
        val popView = LayoutInflater.from(context).inflate(R.layout.risk_dialog_layout, null, false)
        mPopwindow = PopupWindow(popView, Utils.dip2px(334F), Utils.dip2px(492F)).apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            isOutsideTouchable = false
            isFocusable = false
            isTouchable = true
            setBackgroundDrawable(BitmapDrawable())
            // The Activity is dimmed as soon as the popup is built, before showWindow is ever
            // called.
            setBackgroundAlpha(0.5f)
            // This resets the window however the popup closes, including calls to dismiss from
            // outside dismissWindow.
            setOnDismissListener {
                setBackgroundAlpha(1f)
            }
        }
        popView.findViewById<TextView>(R.id.titleView).text = title
        val contentView: TextView = popView.findViewById(R.id.contentView)
        contentView.text = content
        BBCodeRule(context).BBCodeMatcher(contentView)
        checkboxNoShow = popView.findViewById(R.id.checkboxNoShow)
        val tvNoShow: TextView = popView.findViewById(R.id.tvNoShow)
        // Tapping the label toggles the checkbox, so the label works as part of the checkbox's
        // touch area.
        tvNoShow.setOnClickListener {
            checkboxNoShow.isChecked = !checkboxNoShow.isChecked
        }
        val btnConfirm: Button = popView.findViewById(R.id.btnConfirm)
        // A null or empty btnText keeps the label set in the layout.
        if (!TextUtils.isEmpty(btnText)) {
            btnConfirm.text = btnText
        }
        btnConfirm.setOnClickListener {
            dismissWindow()
        }
    }

    interface OnConfirmListener {
        fun probationConfirm(checked: Boolean?)
    }

    fun dismissWindow() {
        // The listener is notified even when the popup is not showing
        listener.probationConfirm(checkboxNoShow.isChecked)
        // The popup is dismissed and its reference cleared only when it is showing; after that,
        // showWindow does nothing until setWindowData builds a new popup.
        mPopwindow?.takeIf {
            it.isShowing
        }?.apply {
            setBackgroundAlpha(1f)
            dismiss()
            mPopwindow = null
        }
    }

    fun showWindow(v: View) {
        // Shows the popup only when it exists and is not already showing, centred in the window
        // that holds v.
        mPopwindow?.takeIf { !it.isShowing }?.apply {
            setBackgroundAlpha(0.5f)
            showAtLocation(v, Gravity.CENTER, 0, 0)
        }
    }

    private fun setBackgroundAlpha(bgAlpha: Float) {
        val lp = context.window.attributes
        lp.alpha = bgAlpha
        // Only exactly 1f clears the dim flag; for example, 0.5f sets the alpha to 0.5 and adds
        // FLAG_DIM_BEHIND.
        if (bgAlpha == 1f) {
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Assigning the attributes back to the window is what applies the new alpha.
        context.window.attributes = lp
    }

}
