/*
 * Parcelable reply for an index list, carrying a sequence id, items and an upgrade flag.
 */
package cn.ralrator.live.live.index

import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
class IndexListResponse(
    var responseStatus: ResponseStatus?,
    val sequenceId: String?,
    var indexList: List<IndexModel>?,
    val upgrade: String?
) : Parcelable {
    /**
     * True only when upgrade is exactly "1"; null gives false.
     */
    val isUpgrade: Boolean
        get() = "1" == upgrade
}
