/*
 * Wraps a single StockToolResponse so it travels as one Parcelable. writeToParcel stores it with
 * writeParcelable, and the Parcel constructor, used by CREATOR, reads it back using
 * StockToolResponse's class loader.
 */
package cn.ralrator.live.protocol.to.wapper

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.protocol.to.StockToolResponse

import kotlin.jvm.JvmField

class StockToolResponseWrapper : Parcelable {
    var response: StockToolResponse?

    constructor(response: StockToolResponse?) {
        this.response = response
    }

    constructor(source: Parcel) {
        response = source.readParcelable(StockToolResponse::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable writes the class name before the object's fields, so a null response
        // goes out as a null marker and readParcelable returns null for it.
        dest.writeParcelable(response, 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StockToolResponseWrapper> = object : Parcelable.Creator<StockToolResponseWrapper> {
            override fun createFromParcel(source: Parcel): StockToolResponseWrapper {
                return StockToolResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<StockToolResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
