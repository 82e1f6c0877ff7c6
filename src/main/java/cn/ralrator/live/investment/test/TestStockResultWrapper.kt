/*
 * Packages one stock test result into a tree of Android `Parcelable` classes so the whole result
 * can be written to a `Parcel` and rebuilt on the other side. `TestStockResultWrapper` holds one
 * optional `TestStockResultResponse`. That response carries the stock identity, follow state and
 * three analysis sections: `StockAnalysis`, `BuySellPoint` and `ValueAnalysis`, whose lists hold
 * `RadarItem` and `OperateItem` entries. Each class writes its fields in `writeToParcel` and reads
 * them back in a secondary constructor taking a `Parcel`, and each companion `CREATOR` calls that
 * constructor. Because a `Parcel` has no field names, every read sequence must match its write
 * sequence exactly in order and type.
 */
package cn.ralrator.live.investment.test

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.KIndexModel
import cn.ralrator.live.model.RedirectInfo
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.StockOverModel
import cn.ralrator.live.quotes.bandKing.model.RobotSummary

class TestStockResultWrapper(
        val response: TestStockResultResponse?
) : Parcelable {
    /**
     * Rebuilds the wrapper from a parcel; if `writeParcelable` was given a null response,
     * `readParcelable` returns null here, so `response` stays nullable.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<TestStockResultResponse>(TestStockResultResponse::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    /**
     * Top-level result whose nested sections are each nullable and are carried as separate
     * parcelables inside this one.
     */
    class TestStockResultResponse(
            val responseStatus: ResponseStatus?,
            val stockCode: String?,
            val stockName: String?,
            val isConcern: Int,//判断股票是否已关注
            val bottomDesc: String?,
            val redirectInfo: RedirectInfo?,
            val activeDegree: StockAnalysis?,
            val tradingPoint: BuySellPoint?,
            val fundamental: ValueAnalysis?
    ) : Parcelable {
        /**
         * Reads fields in the same order `writeToParcel` writes them: status, code, name, follow
         * flag, bottom text, redirect, then the three analysis sections; swapping any two would
         * feed one field's bytes into another.
         */
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readParcelable<RedirectInfo>(RedirectInfo::class.java.classLoader),
                source.readParcelable<StockAnalysis>(StockAnalysis::class.java.classLoader),
                source.readParcelable<BuySellPoint>(BuySellPoint::class.java.classLoader),
                source.readParcelable<ValueAnalysis>(ValueAnalysis::class.java.classLoader)
        )

        /**
         * Only the exact value 1 counts as followed, so 0, 2 or -1 all return false.
         */
        fun stockIsConcerned(): Boolean {
            return isConcern == 1
        }

        override fun describeContents() = 0

        /**
         * Field order here is the contract for the `Parcel` constructor above; a field added here
         * must also be read there in the same position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(responseStatus, 0)
            writeString(stockCode)
            writeString(stockName)
            writeInt(isConcern)
            writeString(bottomDesc)
            writeParcelable(redirectInfo, 0)
            writeParcelable(activeDegree, 0)
            writeParcelable(tradingPoint, 0)
            writeParcelable(fundamental, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TestStockResultResponse> = object : Parcelable.Creator<TestStockResultResponse> {
                override fun createFromParcel(source: Parcel): TestStockResultResponse = TestStockResultResponse(source)
                override fun newArray(size: Int): Array<TestStockResultResponse?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Scoring section with an overall score, a rank out of `totalRank`, radar score entries and a
     * list of stock summaries.
     */
    class ValueAnalysis(
            val productType: String?,
            val score: Double,
            val showType: String?,
            val showTypeScore: Float,
            val rank: Int,
            val totalRank: Int,
            val scoreList: List<RadarItem>?,
            val stockList: List<StockOverModel>?
    ) : Parcelable {
        /**
         * `score` is read as a double and `showTypeScore` as a float to match the writes; reading
         * a float where a double was written would misalign every later field.
         * `createTypedArrayList` returns null for a list written as null.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readDouble(),
                source.readString(),
                source.readFloat(),
                source.readInt(),
                source.readInt(),
                source.createTypedArrayList(RadarItem.CREATOR),
                source.createTypedArrayList(StockOverModel.CREATOR)
        )

        override fun describeContents() = 0

        /**
         * `writeTypedList` writes a null list as a marker the reader turns back into null, so
         * empty and null lists both survive the round trip.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(productType)
            writeDouble(score)
            writeString(showType)
            writeFloat(showTypeScore)
            writeInt(rank)
            writeInt(totalRank)
            writeTypedList(scoreList)
            writeTypedList(stockList)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ValueAnalysis> = object : Parcelable.Creator<ValueAnalysis> {
                override fun createFromParcel(source: Parcel): ValueAnalysis = ValueAnalysis(source)
                override fun newArray(size: Int): Array<ValueAnalysis?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Activity section holding two separate `RadarItem` lists that are told apart only by their
     * order in the parcel.
     */
    class StockAnalysis(
            val activityNum: Double,
            val score: Float,
            val rank: Int,
            val totalRank: Int,
            val productType: String?,
            val radarList: List<RadarItem>?,
            val showList: List<RadarItem>?
    ) : Parcelable {
        /**
         * `radarList` is read before `showList`, matching `writeToParcel`; both use the same
         * `CREATOR`, so swapping them would not fail but would silently exchange the lists.
         */
        constructor(source: Parcel) : this(
                source.readDouble(),
                source.readFloat(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.createTypedArrayList(RadarItem.CREATOR),
                source.createTypedArrayList(RadarItem.CREATOR)
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes fields directly on `dest` instead of through `with`, giving the same byte layout
         * as the other classes use.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(activityNum)
            dest.writeFloat(score)
            dest.writeInt(rank)
            dest.writeInt(totalRank)
            dest.writeString(productType)
            dest.writeTypedList(radarList)
            dest.writeTypedList(showList)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StockAnalysis> = object : Parcelable.Creator<StockAnalysis> {
                override fun createFromParcel(source: Parcel): StockAnalysis = StockAnalysis(source)
                override fun newArray(size: Int): Array<StockAnalysis?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Trading section with operation entries, trade dates, kline strings, a robot summary, an
     * index model and a risk control flag.
     */
    class BuySellPoint(
            val productType: String?,
            val productName: String?,
            val hasRight: String?,
            val operateList: List<OperateItem>?,
            val tradeDates: ArrayList<String>?,
            val kline: ArrayList<String>?,
            val robotSummary: RobotSummary?,
            val topIdxVo: KIndexModel?,
            val riskManageControl: Boolean
    ) : Parcelable {
        /**
         * The two `ArrayList<String>` fields come from `createStringArrayList`, which yields the
         * `ArrayList` type the constructor needs; the boolean comes last and is read as a byte.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.createTypedArrayList(OperateItem.CREATOR),
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.readParcelable<RobotSummary>(RobotSummary::class.java.classLoader),
                source.readParcelable<KIndexModel>(KIndexModel::class.java.classLoader),
                source.readByte() != 0.toByte()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(productType)
            writeString(productName)
            writeString(hasRight)
            writeTypedList(operateList)
            writeStringList(tradeDates)
            writeStringList(kline)
            writeParcelable(robotSummary, 0)
            writeParcelable(topIdxVo, 0)
            // A `Parcel` byte stands in for the boolean: true writes 1 and false writes 0, and the
            // reader treats any nonzero byte as true.
            writeByte((if (riskManageControl) 1 else 0).toByte())
        }

        /**
         * `hasRight` is a string, so only the exact text "1" returns true; null, "0" or "true" all
         * return false.
         */
        fun isHasRight(): Boolean {
            return "1" == hasRight
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BuySellPoint> = object : Parcelable.Creator<BuySellPoint> {
                override fun createFromParcel(source: Parcel): BuySellPoint = BuySellPoint(source)
                override fun newArray(size: Int): Array<BuySellPoint?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One trading operation entry, with a date, a strategy text and a subscribe flag stored as a
     * string.
     */
    class OperateItem(
            val tradeDate: String?,
            val strategy: String?,
            val subscribe: String?
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString()
        )

        /**
         * As with `hasRight`, only the exact text "1" shows the subscribe option, and a null
         * `subscribe` returns false.
         */
        fun isShowSubscribe(): Boolean {
            return "1" == subscribe
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(tradeDate)
            writeString(strategy)
            writeString(subscribe)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OperateItem> = object : Parcelable.Creator<OperateItem> {
                override fun createFromParcel(source: Parcel): OperateItem = OperateItem(source)
                override fun newArray(size: Int): Array<OperateItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One named rating used in both the score list and the radar lists.
     */
    class RadarItem(
            val name: String?,
            val rating: Double,
            val showType: String?
    ) : Parcelable {
        /**
         * Reads name, rating and showType in the same order `writeToParcel` writes them, with the
         * double in the middle.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readDouble(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
            writeDouble(rating)
            writeString(showType)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RadarItem> = object : Parcelable.Creator<RadarItem> {
                override fun createFromParcel(source: Parcel): RadarItem = RadarItem(source)
                override fun newArray(size: Int): Array<RadarItem?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point the framework uses to rebuild the wrapper; `newArray` returns an array of nulls
     * of the requested size for the framework to fill.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestStockResultWrapper> = object : Parcelable.Creator<TestStockResultWrapper> {
            override fun createFromParcel(source: Parcel): TestStockResultWrapper = TestStockResultWrapper(source)
            override fun newArray(size: Int): Array<TestStockResultWrapper?> = arrayOfNulls(size)
        }
    }
}
