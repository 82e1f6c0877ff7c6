package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * k 线顶部指标明细 (topIdxVo). The screens only carry it along and read none of its values, so it
 * holds no fields.
 */
@Parcelize
class KIndexModel : Parcelable
