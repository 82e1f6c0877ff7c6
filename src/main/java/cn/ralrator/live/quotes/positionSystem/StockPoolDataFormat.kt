/*
 * Mutable holder for a stock pool row's display values: strings for the text, plus Android color
 * ints for the two analyses and the stock. It implements Parcelable by hand, and CREATOR builds
 * instances from a parcel through the secondary constructor.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class StockPoolDataFormat : Parcelable {

    var stockCode: String? = null
    var stockName: String? = null
    var valueAnalysis : String? = null
    /**
     * Each color int starts as Color.BLACK until a caller assigns it.
     */
    var valueAnalysisColor : Int = Color.BLACK
    var stockAnalysis : String? = null
    var stockAnalysisColor : Int = Color.BLACK
    var ratio: String? = null
    var priceNew: String? = null
    var stockColor: Int = Color.BLACK
    var handChange: String? = null
    var quota: String? = null
    var quotaAll: String? = null
    var holdLineMsg: String? = null

    constructor()

    // Nothing is read back from the parcel; all fields keep their defaults.
    constructor(source: Parcel) : this()

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockPoolDataFormat> = object : Parcelable.Creator<StockPoolDataFormat> {
            override fun createFromParcel(source: Parcel): StockPoolDataFormat {
                return StockPoolDataFormat(source)
            }

            override fun newArray(size: Int): Array<StockPoolDataFormat?> {
                return arrayOfNulls(size)
            }
        }
    }
}
