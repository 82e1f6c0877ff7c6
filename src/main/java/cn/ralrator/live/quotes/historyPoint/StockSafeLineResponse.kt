/*
 * Carries the safe-line reply (status, allowed value, safe-line model and minute time-line data)
 * as a Parcelable for Bundle transport, with every field nullable. The Parcel constructor reads
 * the four fields in exactly the order that writeToParcel writes them, so reordering either side
 * would misread the data.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.protocol.to.StockQuoMinResponse
import cn.ralrator.live.quotes.historyPoint.model.SafelineModel

class StockSafeLineResponse(var responseStatus: ResponseStatus?,
                             var allowed: String?,
                             var safeLine: SafelineModel?,
                             var timeLineData: StockQuoMinResponse?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable<SafelineModel>(SafelineModel::class.java.classLoader),
        parcel.readParcelable<StockQuoMinResponse?>(StockQuoMinResponse::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeString(allowed)
        parcel.writeParcelable(safeLine, flags)
        parcel.writeParcelable(timeLineData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StockSafeLineResponse> {
        override fun createFromParcel(parcel: Parcel): StockSafeLineResponse {
            return StockSafeLineResponse(parcel)
        }

        override fun newArray(size: Int): Array<StockSafeLineResponse?> {
            return arrayOfNulls(size)
        }
    }
}
