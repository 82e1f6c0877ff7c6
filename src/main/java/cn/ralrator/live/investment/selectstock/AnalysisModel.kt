/*
 * Groups a list of scored stocks with a product type, a type name and a redirect target so the
 * whole group can travel through a Parcel. The list is written with writeTypedList and rebuilt
 * with createTypedArrayList through Data.CREATOR, so each Data element parcels itself. Fields are
 * read back in their write order.
 */
package cn.ralrator.live.investment.selectstock

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.model.RedirectInfo

import kotlin.jvm.JvmField

data class AnalysisModel(
        val stockList: ArrayList<Data>?,
        val productType: String?,
        val typeName: String?,
        val redirectInfo: RedirectInfo?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.createTypedArrayList(Data.CREATOR),
            source.readString(),
            source.readString(),
            source.readParcelable<RedirectInfo>(RedirectInfo::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(stockList)
        writeString(productType)
        writeString(typeName)
        writeParcelable(redirectInfo, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalysisModel> = object : Parcelable.Creator<AnalysisModel> {
            override fun createFromParcel(source: Parcel): AnalysisModel = AnalysisModel(source)
            override fun newArray(size: Int): Array<AnalysisModel?> = arrayOfNulls(size)
        }
    }
}
