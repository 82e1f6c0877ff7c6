/*
 * Parcelable wrapper whose single nullable field holds a ThreeIndexResponse.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class ThreeIndexResponseWrapper(
	val response : ThreeIndexResponse?
) : Parcelable
