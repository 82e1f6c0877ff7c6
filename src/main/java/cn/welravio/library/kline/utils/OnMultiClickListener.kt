/*
 * Forwards a click to onMultiClick only if at least MIN_CLICK_DELAY_TIME milliseconds passed since
 * the last accepted click.
 */
package cn.welravio.library.kline.utils

import android.view.View

abstract class OnMultiClickListener : View.OnClickListener {
    companion object {
        /** 两次点击按钮之间的点击间隔不能少于MIN_CLICK_DELAY_TIME毫秒  */
        private var MIN_CLICK_DELAY_TIME = 1000
        /**
         * Companion state is shared by all instances, so one accepted click blocks every listener
         * for 1000 ms.
         */
        private var lastClickTime: Long = 0
    }

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onMultiClick(v)
        }
    }

    abstract fun onMultiClick(v: View)
}
