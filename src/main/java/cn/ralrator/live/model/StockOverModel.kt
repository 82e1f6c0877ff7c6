/*
 * Holds one stock's name, code and score figures as non-null strings that default to empty, and
 * makes them Parcelable. Instances start empty and are filled property by property, both by
 * callers and by the companion when reading from a Parcel.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

public class StockOverModel() : Parcelable {
    var stockName: String = ""
    var effectiveScore: String = ""
    var totalScore: String = ""
    var debtScore: String = ""
    var profitScore: String = ""
    var stockCode: String = ""

    /**
     * Writes the six fields in a fixed order that createFromParcel must read in; a new field needs
     * a matching slot in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockName)
        parcel.writeString(effectiveScore)
        parcel.writeString(totalScore)
        parcel.writeString(debtScore)
        parcel.writeString(profitScore)
        parcel.writeString(stockCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field the
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<StockOverModel> {
        override fun createFromParcel(parcel: Parcel): StockOverModel {
            val stockOverModel = StockOverModel()
            // Reads follow the write order in writeToParcel; a null string read back here becomes
            // an empty string.
            stockOverModel.stockName = parcel.readString() ?: ""
            stockOverModel.effectiveScore = parcel.readString() ?: ""
            stockOverModel.totalScore = parcel.readString() ?: ""
            stockOverModel.debtScore = parcel.readString() ?: ""
            stockOverModel.profitScore = parcel.readString() ?: ""
            stockOverModel.stockCode = parcel.readString() ?: ""
            return stockOverModel
        }

        override fun newArray(size: Int): Array<StockOverModel?> {
            return arrayOfNulls(size)
        }
    }

}
