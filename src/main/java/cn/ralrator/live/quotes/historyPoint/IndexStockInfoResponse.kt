/*
 * Carries the index stock info reply (status, allowed value, a stock list, one stock's info, a
 * temperature model and a trading status) as a Parcelable so it can travel in a Bundle. The Parcel
 * constructor must read the six fields in the same order that writeToParcel writes them, using the
 * matching read and write methods. The CREATOR companion rebuilds instances through that
 * constructor.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.model.PersonStock
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.historyPoint.model.TemperatureModel

class IndexStockInfoResponse(var responseStatus: ResponseStatus?,
                             var allowed: String,
                             var indexStockList: ArrayList<PersonStock>,
                             var stockInfo: PersonStock?,
                             var temperature: TemperatureModel,
                             var tradingStatus: String
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
        parcel.readString(),
        parcel.createTypedArrayList(PersonStock.CREATOR),
        parcel.readParcelable<PersonStock>(PersonStock::class.java.classLoader),
        parcel.readParcelable<TemperatureModel>(TemperatureModel::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeString(allowed)
        parcel.writeTypedList(indexStockList)
        parcel.writeParcelable(stockInfo, flags)
        parcel.writeParcelable(temperature, flags)
        parcel.writeString(tradingStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<IndexStockInfoResponse> {
        override fun createFromParcel(parcel: Parcel): IndexStockInfoResponse {
            return IndexStockInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<IndexStockInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
