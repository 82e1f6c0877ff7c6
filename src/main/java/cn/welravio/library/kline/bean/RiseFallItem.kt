package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 涨跌停 1个小时统计
 */
@Parcelize
data class RiseFallItem(val time: String?,
                        val stockNum: Int
                        ) : Parcelable
