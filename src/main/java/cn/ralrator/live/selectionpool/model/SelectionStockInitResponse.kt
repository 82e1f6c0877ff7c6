/*
 * Carries the selection init data: status, trade date, rights flag, URL, trade-time flag and the
 * pool list, and parcels it. The write order puts poolInfo before isTradeTime, unlike the
 * declaration order. createFromParcel reads in that same order, so both methods must change
 * together.
 */
package cn.ralrator.live.selectionpool.model

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

class SelectionStockInitResponse : Parcelable{
    var responseStatus: ResponseStatus? = null
    var tradeDate: String? = ""
    var hasRight: Int = 0
    var url: String? = ""
    var isTradeTime: String ? = ""
    var poolInfo: ArrayList<SelectionPool>? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeString(tradeDate)
        parcel.writeInt(hasRight)
        parcel.writeString(url)
        // Each pool is written through SelectionPool.writeToParcel. A null list is written as a
        // marker that createTypedArrayList turns back into null.
        parcel.writeTypedList(poolInfo)
        parcel.writeString(isTradeTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionStockInitResponse> {
        override fun createFromParcel(parcel: Parcel): SelectionStockInitResponse {
            return SelectionStockInitResponse().apply {
                // The ResponseStatus class loader lets the nested parcelable's class be found
                // while unmarshalling.
                responseStatus = parcel.readParcelable(ResponseStatus::class.java.classLoader)
                tradeDate = parcel.readString()
                hasRight = parcel.readInt()
                url = parcel.readString()
                poolInfo =  parcel.createTypedArrayList(SelectionPool.CREATOR)
                isTradeTime = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<SelectionStockInitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
