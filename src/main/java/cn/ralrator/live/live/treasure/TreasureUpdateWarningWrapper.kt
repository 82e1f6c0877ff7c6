/*
 * Parcelable box for a nullable TreasureUpdateWarningResponse, passable through Bundles.
 */
package cn.ralrator.live.live.treasure

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
internal class TreasureUpdateWarningWrapper(
    val response: TreasureUpdateWarningResponse?
) : Parcelable
