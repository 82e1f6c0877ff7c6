/*
 * Parcelable response holding a nullable stock list and status.
 */
package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class ThreeIndexResponse(
	val allowed : String?,
	val infos : List<Stock>?,
	val responseStatus : ResponseStatus?
) : Parcelable {
	/**
	 * True only when allowed equals "1".
	 */
	val isAutoRefresh: Boolean
		get() = "1" == allowed
}
