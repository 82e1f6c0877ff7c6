/*
 * Carries the robot reply for a stock detail view as Parcelable objects so it can travel inside a
 * Bundle. PositionStockDetailRobotWrapper holds one Robot, which may be null. Robot holds a
 * status, fourteen strings and four string arrays. Robot writes each field to a Parcel and reads
 * it back through its Parcel constructor in the same order.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

class PositionStockDetailRobotWrapper(
        val response: Robot?
):Parcelable {
    /**
     * Robot's class loader is passed so that readParcelable can find the nested class when
     * rebuilding it.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<Robot>(Robot::class.java.classLoader)
    )
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All values are kept as the text received. Nothing in this class parses them or checks that
     * the four arrays have matching lengths.
     */
    class Robot(
            val responseStatus: ResponseStatus?,
            val robotTitle: String?,
            val popContent1: String?,
            val popContent2: String?,
            val title: String?,
            val sumProfitName1: String?,
            val sumProfitName2: String?,
            val netValueName: String?,
            val netValue: String?,
            val holdName: String?,
            val stockName: String?,
            val expName: String?,
            val tradeDateList: Array<String>?,
            val natureProfit: String?,
            val natureProfitList: Array<String>?,
            val holdProfit: String?,
            val introduce: String?,
            val holdProfitList: Array<String>?,
            val expProfitList: Array<String>?
    ):Parcelable {
        /**
         * Reads in exactly the order writeToParcel writes: the status, eleven strings,
         * tradeDateList, natureProfit, natureProfitList, holdProfit, introduce, holdProfitList,
         * then expProfitList. introduce sits between holdProfit and holdProfitList rather than
         * with the other texts. Any new field must go at the same position in both methods, or
         * every later value shifts.
         */
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.createStringArray(),
                source.readString(),
                source.createStringArray(),
                source.readString(),
                source.readString(),
                source.createStringArray(),
                source.createStringArray()
        )

        /**
         * writeStringArray also records a null array, so createStringArray returns null for it
         * rather than an empty array.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(responseStatus, 0)
            dest.writeString(robotTitle)
            dest.writeString(popContent1)
            dest.writeString(popContent2)
            dest.writeString(title)
            dest.writeString(sumProfitName1)
            dest.writeString(sumProfitName2)
            dest.writeString(netValueName)
            dest.writeString(netValue)
            dest.writeString(holdName)
            dest.writeString(stockName)
            dest.writeString(expName)
            dest.writeStringArray(tradeDateList)
            dest.writeString(natureProfit)
            dest.writeStringArray(natureProfitList)
            dest.writeString(holdProfit)
            dest.writeString(introduce)
            dest.writeStringArray(holdProfitList)
            dest.writeStringArray(expProfitList)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Robot> {
                override fun createFromParcel(source: Parcel): Robot {
                    return Robot(source)
                }

                override fun newArray(size: Int): Array<Robot?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Rebuilding the wrapper triggers readParcelable, which rebuilds the inner Robot through
     * Robot.CREATOR.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PositionStockDetailRobotWrapper> {
            override fun createFromParcel(source: Parcel): PositionStockDetailRobotWrapper {
                return PositionStockDetailRobotWrapper(source)
            }

            override fun newArray(size: Int): Array<PositionStockDetailRobotWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

}
