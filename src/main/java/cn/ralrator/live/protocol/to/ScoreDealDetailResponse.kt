/*
 * Wraps a response status and a list of score deal items as a Parcelable. writeToParcel writes the
 * status and then the list, and the Parcel constructor reads them back in that same order.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.ScoreDealItem
import kotlin.jvm.JvmField

class ScoreDealDetailResponse(
        val responseStatus:ResponseStatus?,
        var integralDetails:MutableList<ScoreDealItem>?):Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.createTypedArrayList(ScoreDealItem.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus,0)
        writeTypedList(integralDetails)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreDealDetailResponse> = object : Parcelable.Creator<ScoreDealDetailResponse> {
            override fun createFromParcel(source: Parcel): ScoreDealDetailResponse =ScoreDealDetailResponse(source)

            override fun newArray(size: Int): Array<ScoreDealDetailResponse?> = arrayOfNulls(size)
        }
    }
}
