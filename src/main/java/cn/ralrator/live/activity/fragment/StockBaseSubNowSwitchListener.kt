/*
 * Does the same for StockBaseFragment: when the animation ends, it stores !isVisible in the
 * visibility tag on the target. If that value is true, it posts a StockBaseSubNowSwitchRunnable to
 * run 6000 ms later. Otherwise it marks the animation as ended in the second tag.
 */
package cn.ralrator.live.activity.fragment

import android.animation.Animator
import android.os.Handler
import android.view.View

import cn.ralrator.live.R

class StockBaseSubNowSwitchListener(val fragment: StockBaseFragment, val target: View, val isVisible: Boolean, val handler: Handler): Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        target.setTag(R.string.tagIndexProductSubBarVisible, !isVisible)

        // This always reads back !isVisible, the value stored on the line above.
        val isHandlered: Boolean = target.getTag(R.string.tagIndexProductSubBarVisible) as Boolean

        if (isHandlered) {
            handler.postDelayed(StockBaseSubNowSwitchRunnable(this), 6 * 1000)
        } else {
            target.setTag(R.string.tagIndexProductSubBarAnimEnd, true)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }
}
