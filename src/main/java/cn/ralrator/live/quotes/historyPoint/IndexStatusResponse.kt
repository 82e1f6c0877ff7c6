/*
 * Holds an index status reply, made of a response status and a list of IndexTools, and moves it
 * through a Parcel.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.historyPoint.model.IndexTools

class IndexStatusResponse(
        var responseStatus: ResponseStatus?,
        var indexTools: java.util.ArrayList<IndexTools>?
) : Parcelable {
    /**
     * Reads the status first and the list second, the same order writeToParcel uses; a null list
     * written by writeTypedList comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(ResponseStatus::class.java.classLoader),
            parcel.createTypedArrayList(IndexTools.CREATOR)) {
    }

    /**
     * Passes the caller's flags on to the nested status, unlike the wrappers, which write with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeTypedList(indexTools)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which Android needs
     * to rebuild this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<IndexStatusResponse> {
        override fun createFromParcel(parcel: Parcel): IndexStatusResponse {
            return IndexStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<IndexStatusResponse?> {
            return arrayOfNulls(size)
        }
    }

}
