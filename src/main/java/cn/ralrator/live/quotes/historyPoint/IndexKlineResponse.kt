/*
 * Holds one index K-line response and makes it Parcelable so it can travel in a Bundle. The
 * response carries a status, a trade date, a trade-time flag, date and kline string arrays, and
 * two view models. The Parcel constructor and writeToParcel walk the same seven fields in the same
 * order, and CREATOR lets Android rebuild instances through that constructor.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.historyPoint.model.IndexVoModel
import cn.ralrator.live.quotes.historyPoint.model.KindexVoModel

class IndexKlineResponse(
    var responseStatus: ResponseStatus?,
    var tradeDate: String?,
    var isTradeTime: String?,
    var tradeDates: Array<String?>?,
    var kline: Array<String?>?,
    var kindexVo: KindexVoModel?,
    var indexVo: IndexVoModel?,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, since reordering either side shifts every
     * later field. Nested Parcelables are read with their own class loaders.
     */
    constructor(source: Parcel): this(
        source.readParcelable(ResponseStatus::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.createStringArray(),
        source.createStringArray(),
        source.readParcelable(KindexVoModel::class.java.classLoader),
        source.readParcelable(IndexVoModel::class.java.classLoader)
    ) {}

    override fun describeContents(): Int { return 0 }

    /**
     * Null fields are allowed: writeString, writeStringArray and writeParcelable all record a
     * null, and the matching reads return it. Nested objects are written with flags 0 rather than
     * the flags passed in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        dest.writeString(tradeDate)
        dest.writeString(isTradeTime)
        dest.writeStringArray(tradeDates)
        dest.writeStringArray(kline)
        dest.writeParcelable(kindexVo, 0)
        dest.writeParcelable(indexVo, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexKlineResponse> = object : Parcelable.Creator<IndexKlineResponse> {
            override fun createFromParcel(source: Parcel): IndexKlineResponse {
                return IndexKlineResponse(source)
            }

            override fun newArray(size: Int): Array<IndexKlineResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
