/*
 * Wraps one optional SelectStockLabelResponse so it can be parcelled as a single nested
 * Parcelable.
 */
package cn.ralrator.live.quotes.searchStock.model

import android.os.Parcel
import android.os.Parcelable

class SelectStockLabelResponseWrapper: Parcelable {

    val response: SelectStockLabelResponse?

    constructor(response: SelectStockLabelResponse?) {
        this.response = response
    }

    /**
     * The nested class's loader lets readParcelable resolve its CREATOR. A response written as
     * null reads back as null.
     */
    constructor(source: Parcel): this(
            response = source.readParcelable<SelectStockLabelResponse>(SelectStockLabelResponse::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectStockLabelResponseWrapper> {
            override fun createFromParcel(source: Parcel): SelectStockLabelResponseWrapper = SelectStockLabelResponseWrapper(source)
            override fun newArray(size: Int): Array<SelectStockLabelResponseWrapper?> = arrayOfNulls(size)
        }
    }
}
