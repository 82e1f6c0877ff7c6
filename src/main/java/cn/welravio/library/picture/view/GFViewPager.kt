/*
 * ViewPager that swallows two exception types thrown while dispatching touch events and reports
 * those events as unhandled instead of letting them propagate.
 */
package cn.welravio.library.picture.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class GFViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only these two exception types are caught; any other still propagates to the caller.
        try {
            return super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            return false
        } catch (e: ArrayIndexOutOfBoundsException) {
            return false
        }
    }

}
