/*
 * Wraps one SelectionStockInitResponse so it can travel as a single parcelable. writeParcelable
 * stores the class name before the data. createFromParcel reads it back with that class's loader,
 * and a null response comes back as null.
 */
package cn.ralrator.live.selectionpool.model

import android.os.Parcel
import android.os.Parcelable

class SelectionStockInitResponseWrapper : Parcelable{

    var response: SelectionStockInitResponse? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(response, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectionStockInitResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): SelectionStockInitResponseWrapper {
            return SelectionStockInitResponseWrapper().apply {
                response = parcel.readParcelable(SelectionStockInitResponse::class.java.classLoader)
            }
        }

        override fun newArray(size: Int): Array<SelectionStockInitResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
