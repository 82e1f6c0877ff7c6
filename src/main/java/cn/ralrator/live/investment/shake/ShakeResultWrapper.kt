/*
 * Carries one shake result between Android components by flattening it into a Parcel and
 * rebuilding it from one. ShakeResultWrapper holds an optional ShakeResultResponse and writes it
 * as a single nested parcelable. Each class's CREATOR calls its Parcel constructor, which reads
 * the fields back in exactly the order writeToParcel wrote them. The response also turns two
 * string flags into yes/no answers.
 */
package cn.ralrator.live.investment.shake

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.KIndexModel
import cn.ralrator.live.model.RedirectInfo
import cn.welravio.library.kline.bean.ResponseStatus

class ShakeResultWrapper(val response: ShakeResultResponse?) : Parcelable {

    /**
     * Reads back the single nested value that writeToParcel wrote, so a response written as null
     * comes back as null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ShakeResultResponse>(ShakeResultResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents() = 0

    /**
     * Every field except remainNums is nullable, so a value the server left out survives a round
     * trip as null rather than becoming a default.
     */
    class ShakeResultResponse(
            val responseStatus: ResponseStatus?,
            val title: String?, val remainNums: Int, val hasRight: String?, val remainDesc: String?, val bottomDesc: String?,
            val productTitle: String?, val stockCode: String?, val stockName: String?, val encryStockCode: String?, val encryStockName: String?,
            val pxValue: String?, val pxRatio: String?, val robotOperateDays: String?, val robotYieldRate: String?,
            val strategy: String?, val strategyTitle: String?, val strategyTime: String?, val desc: String?,
            val productType: String?, val isConcern: String?,
            val redirectInfo: RedirectInfo?,
            //K线
            val tradeDates: ArrayList<String>?, val kline: ArrayList<String>?,
            val topIdxVo: KIndexModel?

    )
        : Parcelable {

        /**
         * Each read here matches a write in writeToParcel by position alone. Adding, removing or
         * reordering a field on only one side makes every later read land on the wrong data, so
         * both lists must always change together.
         */
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(),
                source.readParcelable<RedirectInfo>(RedirectInfo::class.java.classLoader),
                source.createStringArrayList(), source.createStringArrayList(),
                source.readParcelable<KIndexModel>(KIndexModel::class.java.classLoader)
        )

        /**
         * True only when hasRight is exactly "1". A null, "0" or any other text gives false.
         */
        fun isHasRight(): Boolean {
            return "1" == hasRight
        }

        /**
         * Applies the same rule as isHasRight to isConcern: only "1" counts as true.
         */
        fun isConcernStock(): Boolean {
            return "1" == isConcern
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(responseStatus, 0)
            dest.writeString(title)
            dest.writeInt(remainNums)
            dest.writeString(hasRight)
            dest.writeString(remainDesc)
            dest.writeString(bottomDesc)
            dest.writeString(productTitle)
            dest.writeString(stockCode)
            dest.writeString(stockName)
            dest.writeString(encryStockCode)
            dest.writeString(encryStockName)
            dest.writeString(pxValue)
            dest.writeString(pxRatio)
            dest.writeString(robotOperateDays)
            dest.writeString(robotYieldRate)
            dest.writeString(strategy)
            dest.writeString(strategyTitle)
            dest.writeString(strategyTime)
            dest.writeString(desc)
            dest.writeString(productType)
            dest.writeString(isConcern)
            dest.writeParcelable(redirectInfo, 0)
            // A list written as null here is read back as null by createStringArrayList. This
            // keeps the difference between a missing list and an empty one for tradeDates and
            // kline.
            dest.writeStringList(tradeDates)
            dest.writeStringList(kline)
            dest.writeParcelable(topIdxVo, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShakeResultResponse> = object : Parcelable.Creator<ShakeResultResponse> {
                override fun createFromParcel(source: Parcel): ShakeResultResponse {
                    return ShakeResultResponse(source)
                }

                // Returns an array of the requested size with every slot null, for the framework
                // to fill.
                override fun newArray(size: Int): Array<ShakeResultResponse?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Like the inner CREATOR, this must stay a static field named CREATOR for the wrapper to
         * be rebuilt from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShakeResultWrapper> = object : Parcelable.Creator<ShakeResultWrapper> {
            override fun createFromParcel(source: Parcel): ShakeResultWrapper {
                return ShakeResultWrapper(source)
            }

            override fun newArray(size: Int): Array<ShakeResultWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
