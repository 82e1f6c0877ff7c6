/*
 * A RelativeLayout that never intercepts its children's touches and consumes any touch they leave
 * unhandled. While isForbidParentClick is true, it asks its parent on every dispatched event not
 * to intercept.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class MyLinearLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    var isForbidParentClick = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isForbidParentClick) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
