/*
 * Compares two yyyyMMdd dates: a start after the end gives 1, an end more than one calendar month
 * past the start gives -1, and anything else gives 0.
 */
package cn.welravio.library.kline.utils

import java.text.SimpleDateFormat
import java.util.Calendar

object CalDiffDateUtils {

    /**
     * 比较两个日期(yyyyMMdd)的月份跨度
     * 返回 1：开始日期晚于结束日期；-1：结束日期超过开始日期一个月；0：在一个月之内
     */
    fun calDiffMonth(start: String, end: String): Int {
        val df = SimpleDateFormat("yyyyMMdd")
        // Text that cannot be parsed throws from parse rather than returning a code.
        val startCal = Calendar.getInstance().apply { time = df.parse(start)!! }
        val endCal = Calendar.getInstance().apply { time = df.parse(end)!! }
        if (startCal.after(endCal)) {
            return 1
        }
        // 开始日期加一个月，结束日期不能超过它
        startCal.add(Calendar.MONTH, 1)
        return if (endCal.after(startCal)) -1 else 0
    }
}
