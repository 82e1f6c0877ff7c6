/*
 * Carries a response status and a list of stock tools through a Parcel. writeToParcel writes the
 * status as a Parcelable and then the list as a typed list. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, rebuilding each list element with
 * StockTool.CREATOR.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.StockTool

import kotlin.jvm.JvmField

class StockToolResponse : Parcelable {
    var responseStatus: ResponseStatus?
    var tools: List<StockTool?>?

    constructor(responseStatus: ResponseStatus?, tools: List<StockTool?>?) {
        this.responseStatus = responseStatus
        this.tools = tools
    }

    constructor(source: Parcel) {
        // The ResponseStatus class loader lets the parcel load the concrete class whose name was
        // written ahead of the object.
        responseStatus = source.readParcelable(ResponseStatus::class.java.classLoader)
        tools = source.createTypedArrayList(StockTool.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        // writeTypedList writes a count and then each element, and a null list is written as -1,
        // which createTypedArrayList reads back as null.
        dest.writeTypedList(tools)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StockToolResponse> = object : Parcelable.Creator<StockToolResponse> {
            override fun createFromParcel(source: Parcel): StockToolResponse {
                return StockToolResponse(source)
            }

            override fun newArray(size: Int): Array<StockToolResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
