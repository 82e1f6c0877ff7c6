/*
 * Parcelable models for a concept's chance list: a wrapper holds one page response, which holds a
 * status, page metadata and a list of stock items. Each class writes its fields in a fixed order,
 * and its Parcel constructor reads them back in the same order. Because fields are read by
 * position, adding, removing or reordering a field in writeToParcel without changing the
 * constructor the same way would shift every later value.
 */
package cn.ralrator.live.investment.activity

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

/**
 * A null response is written as a null parcelable and read back as null.
 */
class DetailsChanceWrapper(val response: DetailsChanceResponse?) : Parcelable {
    constructor(source: Parcel) : this(
        source.readParcelable<DetailsChanceResponse>(DetailsChanceResponse::class.java.classLoader)
    )

    class DetailsChanceResponse(
        val responseStatus: ResponseStatus?,
        val pageNum: String?,
        val stockList: List<ChanceItem?>?,
        val publishTime: String?,
        val descPrefix: String?,
        val changeLabel: String?,
    ) : Parcelable {
        // The read order must stay status, page number, item list, publish time, description
        // prefix, change label, matching writeToParcel.
        constructor(source: Parcel) : this(
            source.readParcelable(ResponseStatus::class.java.classLoader),
            source.readString(),
            source.createTypedArrayList(ChanceItem.CREATOR),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(responseStatus, 0)
            writeString(pageNum)
            // A null list is written as a negative length and read back as null. A null entry is
            // marked with a zero flag and comes back as a null element, which is why the list type
            // allows nulls.
            writeTypedList(stockList)
            writeString(publishTime)
            writeString(descPrefix)
            writeString(changeLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailsChanceResponse> = object :
                Parcelable.Creator<DetailsChanceResponse> {
                override fun createFromParcel(source: Parcel): DetailsChanceResponse =
                    DetailsChanceResponse(
                        source
                    )

                override fun newArray(size: Int): Array<DetailsChanceResponse?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Every property is a nullable string, so numeric values such as days or winRate travel as
     * text.
     */
    class ChanceItem(
        val hasRight: String?,
        val stockCode: String?,
        val stockCodeHidden: String?,
        val stockName: String?,
        val type: String?,
        val labelName: String?,
        val labelValue: String?,
        val stockDesc: String?,
        val signalDesc: String?,
        val days: String?,
        val winRate: String?,
        val imgUrl: String?,
        val yieldRate: String?,
    ) : Parcelable {
        /**
         * True only when hasRight is exactly "1"; null, "0" or " 1" all give false.
         */
        val isHasRight: Boolean
            get() = "1" == this.hasRight

        /**
         * Thirteen strings are read in declaration order, the same order writeToParcel writes
         * them.
         */
        constructor(source: Parcel) : this(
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
            source.readString(),
            source.readString(),
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(hasRight)
            writeString(stockCode)
            writeString(stockCodeHidden)
            writeString(stockName)
            writeString(type)
            writeString(labelName)
            writeString(labelValue)
            writeString(stockDesc)
            writeString(signalDesc)
            writeString(days)
            writeString(winRate)
            writeString(imgUrl)
            writeString(yieldRate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChanceItem> = object :
                Parcelable.Creator<ChanceItem> {
                override fun createFromParcel(source: Parcel): ChanceItem =
                    ChanceItem(source)

                override fun newArray(size: Int): Array<ChanceItem?> =
                    arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(response, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailsChanceWrapper> = object :
            Parcelable.Creator<DetailsChanceWrapper> {
            override fun createFromParcel(source: Parcel): DetailsChanceWrapper =
                DetailsChanceWrapper(
                    source
                )

            override fun newArray(size: Int): Array<DetailsChanceWrapper?> =
                arrayOfNulls(size)
        }
    }
}
