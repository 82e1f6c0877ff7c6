/*
 * Holds one ranked stock entry, with every field kept as a string, and parcels it so it can travel
 * inside AnalysisModel's typed list. The Parcel constructor reads the five strings in exactly the
 * order writeToParcel writes them, so changing either order would mix up rank, score, code, name
 * and total.
 */
package cn.ralrator.live.investment.selectstock

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

data class Data(
        val rank: String?,
        val showTypeScore: String?,
        val stockCode: String?,
        val stockName: String?,
        val totalRank: String?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(rank)
        writeString(showTypeScore)
        writeString(stockCode)
        writeString(stockName)
        writeString(totalRank)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
