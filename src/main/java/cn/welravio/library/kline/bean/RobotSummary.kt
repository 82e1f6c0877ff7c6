/*
 * Parcelable holder for a robot's summary: nullable strings for days, yield and win rates and
 * their content text, plus an integer total count.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RobotSummary(val operateDays: String?, val yieldRate: String?, val winRate: String?, val totalNum: Int,
                        val yieldContent: String?, val winContent: String?) : Parcelable
