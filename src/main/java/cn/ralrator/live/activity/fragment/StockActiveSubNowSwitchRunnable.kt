/*
 * Runs after the listener's delay: it marks the target's animation as ended, then asks
 * StockActiveFragment to animate the same view again.
 */
package cn.ralrator.live.activity.fragment

import cn.ralrator.live.R

class StockActiveSubNowSwitchRunnable(private val listener: StockActiveSubNowSwitchListener): Runnable {
    override fun run() {
        listener.target.setTag(R.string.tagIndexProductSubBarAnimEnd, true)

        listener.fragment.animSubNowSwitch(listener.handler, listener.target)
    }
}
