/*
 * Carries a concept-detail summary (rise and fall counts, volume, turnover, fund models and
 * buy/sell sums) across Android Parcels. The wrapper nests one ConceptDetails. Each class writes
 * its fields in writeToParcel and reads them back in the same order in its Parcel constructor,
 * which its CREATOR calls. ConceptDetails also builds display values: spans with the rise and fall
 * counts in bold, and a color chosen by the sign of netBuySum.
 */
package cn.ralrator.live.investment.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

import cn.ralrator.live.model.FundDealModel
import cn.ralrator.live.model.FundFlowsModel
import cn.welravio.library.kline.bean.ResponseStatus

/**
 * 概念明细
 *  descPrefix 描述前缀
 */
class ConceptDetailsWrapper : Parcelable {
    /**
     * Nullable, so a missing response is written as a null marker and read back as null.
     */
    val response: ConceptDetails?

    constructor(response: ConceptDetails?) {
        this.response = response
    }

    constructor(source: Parcel) : this(
            source.readParcelable<ConceptDetails>(ConceptDetails::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    /**
     * Summary of one concept; every field is fixed at construction and may be null, and the
     * numbers are kept as strings.
     */
    class ConceptDetails : Parcelable {
        val responseStatus : ResponseStatus?
        val riseNum : String?
        val fallNum : String?
        val volume : String? //总量
        val turnover : String?  //成交额
        val fundDeal : FundDealModel?
        val fundFlows : FundFlowsModel?
        val buySum : String? //买总量
        val netBuySum : String? //净流入
        val sellSum : String? //卖总量
        val publishTime: String?
        val descPrefix: String?
        val changeLabel: String?

        constructor(responseStatus: ResponseStatus?, riseNum: String?, fallNum: String?,
                    volume: String?, turnover: String?,
                    fundDeal: FundDealModel?,
                    fundFlows: FundFlowsModel?, buySum: String?,
                    netBuySum: String?,
                    sellSum: String?, publishTime: String?,
                    descPrefix: String?, changeLabel: String?) {
            this.responseStatus = responseStatus
            this.riseNum = riseNum
            this.fallNum = fallNum
            this.volume = volume
            this.turnover = turnover
            this.fundDeal = fundDeal
            this.fundFlows = fundFlows
            this.buySum = buySum
            this.netBuySum = netBuySum
            this.sellSum = sellSum
            this.publishTime = publishTime
            this.descPrefix = descPrefix
            this.changeLabel = changeLabel
        }

        /**
         * Builds "涨:" followed by riseNum; a null riseNum shows as the text "null" because of
         * string templating.
         */
        fun riseNumSpan(): SpannableString{
            val span = SpannableString("涨:$riseNum")
            // Bold runs from index 2, just past the two-character prefix, to the end, so only the
            // number is bold; for example "涨:15" bolds "15".
            span.setSpan(StyleSpan(Typeface.BOLD), 2, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        fun fallNumSpan(): SpannableString{
            val span = SpannableString("跌:$fallNum")
            span.setSpan(StyleSpan(Typeface.BOLD), 2, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }
        /**
         * Picks a color by the sign of netBuySum: one hex value below zero, another above zero,
         * and the third for zero or null.
         */
        fun netBuyNumColor(): Int{
            // A null netBuySum counts as 0; "1.5" parses to 1.5, but a non-numeric string such as
            // "abc" makes toFloat throw NumberFormatException.
            val netBuy = netBuySum?.toFloat()?:0f
            val colorStr = if (netBuy < 0) "#5db157" else if(netBuy > 0) "#e0453c" else "#999999"
            return Color.parseColor(colorStr)
        }

        /**
         * Reads in write order: status, four strings, fundDeal, fundFlows, then six strings; each
         * nested model is read with its own class loader so its CREATOR resolves.
         */
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable<FundDealModel>(FundDealModel::class.java.classLoader),
                source.readParcelable<FundFlowsModel>(FundFlowsModel::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(responseStatus, 0)
            dest.writeString(riseNum)
            dest.writeString(fallNum)
            dest.writeString(volume)
            dest.writeString(turnover)
            // Both fund models are nested parcelables whose own classes decide their layout; a
            // null is written as a null marker and read back as null.
            dest.writeParcelable(fundDeal, 0)
            dest.writeParcelable(fundFlows, 0)
            dest.writeString(buySum)
            dest.writeString(netBuySum)
            dest.writeString(sellSum)
            dest.writeString(publishTime)
            dest.writeString(descPrefix)
            dest.writeString(changeLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConceptDetails> = object : Parcelable.Creator<ConceptDetails> {
                override fun createFromParcel(source: Parcel): ConceptDetails = ConceptDetails(source)
                override fun newArray(size: Int): Array<ConceptDetails?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Static CREATOR that Android looks up by name to rebuild the wrapper from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConceptDetailsWrapper> = object : Parcelable.Creator<ConceptDetailsWrapper> {
            override fun createFromParcel(source: Parcel): ConceptDetailsWrapper = ConceptDetailsWrapper(source)
            override fun newArray(size: Int): Array<ConceptDetailsWrapper?> = arrayOfNulls(size)
        }
    }
}
