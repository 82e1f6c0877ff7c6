/*
 * Reformats date and time strings by slicing fixed character positions or by digit arithmetic on
 * the parsed number. Every method returns an empty string for null or empty input, and none checks
 * that the characters are digits.
 */
package cn.welravio.library.kline.utils

import android.text.TextUtils

object DateUtils {

    /**
     * 转换日期 格式 yyyyMMddHHmm --> yyyy-MM-dd HH:mm
     */
    fun df2DateTime(date: String?): String {
        if (TextUtils.isEmpty(date)) {
            return ""
        }
        // Needs at least 12 characters: "202305080930" gives "2023-05-08 09:30", while shorter
        // text makes substring throw.
        return StringBuilder().apply {
            append(date!!.substring(0, 4)).append("-")
            append(date.substring(4, 6)).append("-")
            append(date.substring(6, 8)).append(" ")
            append(date.substring(8, 10)).append(":")
            append(date.substring(10, 12))
        }.toString()
    }

    /**
     * 转换日期 yyyy-MM-dd --> MM月dd日
     */
    fun df2MonthDay(date: String?): String {
        // The check is length < 10, so a bare "yyyy-MM-dd" (exactly 10 characters) and longer
        // strings, such as "2023-05-08 09:30", give "05月08日"; shorter input returns empty.
        if (TextUtils.isEmpty(date) || date!!.length < 10) {
            return ""
        }
        return date.substring(5, 7) + "月" +
                date.substring(8, 10) + "日"
    }

    /**
     * 转换日期 格式 yyyyMMdd --> yyyy-MM-dd
     */
    fun df2Date(date: String?): String {
        if (TextUtils.isEmpty(date)) {
            return ""
        }
        // Needs at least 8 characters, so "20230508" gives "2023-05-08".
        return StringBuilder().apply {
            append(date!!.substring(0, 4)).append("-")
            append(date.substring(4, 6)).append("-")
            append(date.substring(6, 8))
        }.toString()
    }

    /**
     * 转换日期 格式 HHmmssSSS --> HH:mm
     */
    fun df2HHMM(date: String?): String {
        // A length of 8 admits a single-digit hour such as "93015000".
        if (TextUtils.isEmpty(date) || date!!.length < 8) {
            return ""
        }
        // Parsing to a number drops any leading zero, so hour and minute are taken by division:
        // 93015000 / 100000 % 100 = 30 minutes and 93015000 / 10000000 % 100 = 9, padded to
        // "09:30". Non-digit text throws.
        val dateLong = date.toLong()
        val minute = ((dateLong / 100000) % 100).toInt()
        val minuteStr = if (minute < 10) "0$minute" else minute.toString()
        val hour = ((dateLong / 10000000) % 100).toString()
        val hourStr = if (hour.toInt() < 10) "0$hour" else hour
        return "$hourStr:$minuteStr"
    }

    /**
     * 转换日期 格式 HHmmssSSS --> HH:mm:ss
     */
    fun df2HHMMSS(date: String?): String {
        if (TextUtils.isEmpty(date) || date!!.length < 8) {
            return ""
        }
        val dateLong = date.toLong()
        // Same digit arithmetic with seconds added: 93015000 / 1000 % 100 = 15, giving "09:30:15".
        val second = ((dateLong / 1000) % 100).toInt()
        val secondStr = if (second < 10) "0$second" else second.toString()
        val minute = ((dateLong / 100000) % 100).toInt()
        val minuteStr = if (minute < 10) "0$minute" else minute.toString()
        val hour = ((dateLong / 10000000) % 100).toString()
        val hourStr = if (hour.toInt() < 10) "0$hour" else hour
        return "$hourStr:$minuteStr:$secondStr"
    }
}
