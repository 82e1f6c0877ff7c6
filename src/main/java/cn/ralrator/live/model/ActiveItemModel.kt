/*
 * Carries the data for one tab, which flagType selects as the header comment lists, and makes it a
 * Parcelable so it can pass between Android components. Strings, the Int flag and four typed lists
 * are written one after another. CREATOR reads them back in exactly that sequence, since a Parcel
 * stores values by position.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * FlagType: tabView 的标识：
 * = 0  概要
 * = 1  连板股
 * = 2  大A
 * = 3  次新股
 * = 4  炸板股
 * = 5  大跌股
 * = 6  热点 title 用FlagType = 2
 * = 7  次新股交易量额
 */
class ActiveItemModel : Parcelable {
    var name = ""
    var comment = ""
    var desc = ""
    var subTitle = ""
    var score = ""
    var subTitleNDays = ""
    var keepRiseStopPct = "" //连板股平均涨幅
    var t1AvgHighRisePct = ""
    var t1HighRisePct = ""
    var riseStopNum = ""
    var t1RisePct = ""
    var t1AvgRisePct = ""
    var bombRiseStopNum = ""
    var flagType = 0 //tabView 的标识：
    /**
     * The four lists stay null until they are set. writeTypedList and createTypedArrayList carry
     * that null through a Parcel round trip.
     */
    var pxChgPctList: ArrayList<ValueModel>? = null //平均递增涨幅
    var tradeList: ArrayList<TradeModel>? = null //交易量与额
    var industryList: ArrayList<ActiveHotModel>? = null //热点
    var volumeList : ArrayList<ValueModel>?= null

    /**
     * This order mixes lists in among the strings: pxChgPctList follows score and tradeList
     * follows subTitleNDays. createFromParcel must mirror it exactly, or every later read picks up
     * the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(comment)
            writeString(desc)
            writeString(subTitle)
            writeString(score)
            writeTypedList(pxChgPctList)
            writeString(subTitleNDays)
            writeTypedList(tradeList)
            writeString(keepRiseStopPct)
            writeString(t1AvgHighRisePct)
            writeString(t1HighRisePct)
            writeString(riseStopNum)
            writeString(t1RisePct)
            writeString(t1AvgRisePct)
            writeTypedList(industryList)
            writeInt(flagType)
            writeString(bombRiseStopNum)
            writeTypedList(volumeList)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActiveItemModel> {
        override fun createFromParcel(parcel: Parcel): ActiveItemModel {
            val model = ActiveItemModel()
            parcel.apply {
                model.name = readString()
                model.comment = readString()
                model.desc = readString()
                model.subTitle = readString()
                model.score = readString()
                // ValueModel.CREATOR rebuilds each element of this list. The same creator rebuilds
                // volumeList, the last value in the stream.
                model.pxChgPctList = createTypedArrayList(ValueModel.CREATOR)
                model.subTitleNDays = readString()
                model.tradeList = createTypedArrayList(TradeModel.CREATOR)
                model.keepRiseStopPct = readString()
                model.t1AvgHighRisePct = readString()
                model.t1HighRisePct = readString()
                model.riseStopNum = readString()
                model.t1RisePct = readString()
                model.t1AvgRisePct = readString()
                model.industryList = createTypedArrayList(ActiveHotModel.CREATOR)
                // flagType is the only Int in the stream. It is read between industryList and
                // bombRiseStopNum, matching where it was written.
                model.flagType = readInt()
                model.bombRiseStopNum = readString()
                model.volumeList = createTypedArrayList(ValueModel.CREATOR)
            }
            return model
        }

        override fun newArray(size: Int): Array<ActiveItemModel?> = arrayOfNulls(size)
    }
}
