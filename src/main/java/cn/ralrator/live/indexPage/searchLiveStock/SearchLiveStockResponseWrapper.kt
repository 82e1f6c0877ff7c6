/*
 * A parcelable holder for a single search response, which may be null; its parcel form is
 * delegated to SearchLiveStockResponse.
 */
package cn.ralrator.live.indexPage.searchLiveStock

import android.os.Parcel
import android.os.Parcelable

class SearchLiveStockResponseWrapper(
        val response: SearchLiveStockResponse?
) : Parcelable {

    /**
     * The class loader lets readParcelable find SearchLiveStockResponse's CREATOR, and a response
     * written as null reads back as null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<SearchLiveStockResponse>(SearchLiveStockResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchLiveStockResponseWrapper> = object : Parcelable.Creator<SearchLiveStockResponseWrapper> {
            override fun createFromParcel(source: Parcel): SearchLiveStockResponseWrapper {
                return SearchLiveStockResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<out SearchLiveStockResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
