package cn.welravio.library.kline.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * K 线顶部指标明细（topIdxVo）。接口返回它，界面目前不读其中的字段，只随响应一起传递。
 */
@Parcelize
class KIndexModel : Parcelable
