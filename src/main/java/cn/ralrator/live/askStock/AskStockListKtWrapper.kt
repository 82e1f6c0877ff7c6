/*
 * Wraps a possibly null AskStockListResponse in a hand-written Parcelable so it can be passed as
 * one object. writeToParcel writes the response as a nested parcelable. The Parcel constructor
 * reads it back in the same order, and CREATOR is the entry point that rebuilds instances.
 */
package cn.ralrator.live.askStock

import android.os.Parcel
import android.os.Parcelable

class AskStockListKtWrapper : Parcelable {
    var response: AskStockListResponse? = null

    constructor(source: Parcel) {
        // The response class's loader lets the Parcel find the nested type's CREATOR when reading
        // it back.
        this.response = source.readParcelable(AskStockListResponse::class.java.classLoader)
    }

    constructor(response: AskStockListResponse?) {
        this.response = response
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AskStockListKtWrapper> = object : Parcelable.Creator<AskStockListKtWrapper> {
            override fun createFromParcel(source: Parcel): AskStockListKtWrapper {
                return AskStockListKtWrapper(source)
            }

            override fun newArray(size: Int): Array<AskStockListKtWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
