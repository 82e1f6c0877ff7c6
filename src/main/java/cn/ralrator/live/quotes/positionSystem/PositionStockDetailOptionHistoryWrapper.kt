/*
 * Holds the option-history reply as Parcelable objects so it can be carried inside a Bundle. The
 * outer wrapper carries one RobotOptionHistory, which holds a status, a page number, texts, column
 * headers and a list of OptionItem rows. Each level writes its fields to a Parcel and reads them
 * back through its Parcel constructor in the same order. OptionItem also turns its type code and
 * net value into display colours.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.util.MathUtil

/**
 * The response may be null; writeParcelable and readParcelable carry a null through the Parcel and
 * return it as null.
 */
class PositionStockDetailOptionHistoryWrapper( val response: RobotOptionHistory?): Parcelable {
    /**
     * Passing RobotOptionHistory's class loader lets readParcelable find the nested class when it
     * rebuilds the object.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<RobotOptionHistory>(RobotOptionHistory::class.java.classLoader)
    )
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * The field order is the order on the wire. writeToParcel writes responseStatus, pageNum,
     * title, introduce, recordHead and operationRecord, and the Parcel constructor reads them in
     * that sequence. Adding or moving a field means changing both methods together.
     */
    class RobotOptionHistory(
            val responseStatus: ResponseStatus?,
            val pageNum: Int ,
            val title: String?,
            val introduce: String?,
            val recordHead: Array<String>?,
            val operationRecord: List<OptionItem>?
    ):Parcelable {
        /**
         * createTypedArrayList with OptionItem.CREATOR pairs with writeTypedList, and
         * createStringArray pairs with writeStringArray. A null list or array comes back as null,
         * not as an empty one.
         */
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readInt()  ,
                source.readString() ,
                source.readString() ,
                source.createStringArray() ,
                source.createTypedArrayList(OptionItem.CREATOR)
        )
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(responseStatus, 0)
            dest.writeInt(pageNum)
            dest.writeString(title)
            dest.writeString(introduce)
            dest.writeStringArray(recordHead)
            dest.writeTypedList(operationRecord)

        }

        override fun describeContents(): Int {
            return 0
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RobotOptionHistory> {
                override fun createFromParcel(source: Parcel): RobotOptionHistory {
                    return RobotOptionHistory(source)
                }

                override fun newArray(size: Int): Array<RobotOptionHistory?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * A Parcel stores no field names, so the constructor below must read strings and ints in the
     * same sequence that writeToParcel writes them: string, string, int, string, string, int,
     * string, int, string, string. A mismatch would shift every later value.
     */
    class OptionItem(
            val tradeDate: String?,
            val holdInfo: String?,
            val holdInfoType: Int,
            val buyPrice: String?,
            val operation: String?,
            val operationType: Int ,
            val depotPosition: String?,
            val depotPositionType: Int,
            val netValue: String?,
            val profit: String?
    ):Parcelable {
        /**
         * holdInfoType values 1, 2 and 3 each get a fixed text colour, and every other value, such
         * as 0, gets a fourth. holdInfoBgColor branches on the same cases, so text and background
         * stay paired.
         */
        val holdInfoTextColor: Int
            get() {
                return when (holdInfoType) {
                    1 -> Color.parseColor("#fe5b0b")
                    2 -> Color.parseColor("#8296b1")
                    3 -> Color.parseColor("#4b85fb")
                    else -> Color.parseColor("#bb51ff")
                }
            }
        val holdInfoBgColor: Int
            get() {
                return when (holdInfoType) {
                    1 -> Color.parseColor("#fff4f4")
                    2 -> Color.parseColor("#f8faff")
                    3 -> Color.parseColor("#f5f8ff")
                    else -> Color.parseColor("#fbf5ff")
                }
            }
        val netValueTextColor: Int
            get() {
                val value = if (null != netValue)  netValue.toDouble() else 1.0
                return when {
                    value > 1 -> MathUtil.COLOR_UP
                    value < 1 -> MathUtil.COLOR_DOWN
                    else -> MathUtil.COLOR_BALANCE
                }
            }
        constructor(source: Parcel) : this(
                source.readString() ,
                source.readString() ,
                source.readInt() ,
                source.readString() ,
                source.readString() ,
                source.readInt() ,
                source.readString() ,
                source.readInt() ,
                source.readString() ,
                source.readString()
        )
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tradeDate)
            dest.writeString(holdInfo)
            dest.writeInt(holdInfoType)
            dest.writeString(buyPrice)
            dest.writeString(operation)
            dest.writeInt(operationType)
            dest.writeString(depotPosition)
            dest.writeInt(depotPositionType)
            dest.writeString(netValue)
            dest.writeString(profit)
        }

        override fun describeContents(): Int {
            return 0
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OptionItem> {
                override fun createFromParcel(source: Parcel): OptionItem {
                    return OptionItem(source)
                }

                // The array comes back filled with nulls; entries are set later through
                // createFromParcel.
                override fun newArray(size: Int): Array<OptionItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    /**
     * Rebuilding the wrapper through this CREATOR also rebuilds the nested RobotOptionHistory and
     * its OptionItem rows through their own CREATORs.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PositionStockDetailOptionHistoryWrapper> {
            override fun createFromParcel(source: Parcel): PositionStockDetailOptionHistoryWrapper {
                return PositionStockDetailOptionHistoryWrapper(source)
            }

            override fun newArray(size: Int): Array<PositionStockDetailOptionHistoryWrapper?> {
                return arrayOfNulls(size)
            }
        }

    }

}
