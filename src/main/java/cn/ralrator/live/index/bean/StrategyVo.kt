/*
 * Six nullable strategy text fields, made parcelable so an instance can pass between Android
 * components.
 */
package cn.ralrator.live.index.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so lint's missing-creator warning is silenced.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class StrategyVo(

    val strategyDesc: String?,
    val strategyType: String?,
    val strategyInfo: String?,
    val strategyDate: String?,
    val strategySubDesc: String?,
    val strategySubType: String?

) : Parcelable
