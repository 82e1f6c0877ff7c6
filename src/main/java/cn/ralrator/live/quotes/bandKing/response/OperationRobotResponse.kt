/*
 * Carries the operation robot screen's data as an Android Parcelable: its title, type and record
 * header arrays, summary, operation records, introduction texts, notice and hide flag.
 * writeToParcel writes the fields in constructor order, and the Parcel constructor reads them back
 * in that same order, so any field change must be made in both places. CREATOR rebuilds instances
 * through that constructor.
 */
package cn.ralrator.live.quotes.bandKing.response

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.RobotSummary
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.bandKing.model.OperationRecordItem
import kotlin.jvm.JvmField

class OperationRobotResponse(val responseStatus: ResponseStatus?,
                             val pageNum: String?,
                             val robotTitle: String?,
                             val robotTypeList: Array<String>?,
                             val recordHead: Array<String>?,
                             val robotSummary: RobotSummary?,
                             val operationRecord: List<OperationRecordItem>?,
                             val introduce: String?,
                             val introduceRecord: String?,
                             val robotNotice: String?,
                             val robotHide: String?) : Parcelable {

    /**
     * True only when robotHide is exactly "1"; null or any other text gives false.
     */
    val isRobotHide get() = "1" == robotHide

    /**
     * The string arrays and the record list come back null when null was written, while
     * ResponseStatus and RobotSummary are read with their own class loaders.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.createStringArray(),
            source.createStringArray(),
            source.readParcelable<RobotSummary>(RobotSummary::class.java.classLoader),
            source.createTypedArrayList(OperationRecordItem.CREATOR),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    /**
     * Nested Parcelables get flags 0, not the incoming flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus, 0)
        writeString(pageNum)
        writeString(robotTitle)
        writeStringArray(robotTypeList)
        writeStringArray(recordHead)
        writeParcelable(robotSummary, 0)
        writeTypedList(operationRecord)
        writeString(introduce)
        writeString(introduceRecord)
        writeString(robotNotice)
        writeString(robotHide)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperationRobotResponse> = object : Parcelable.Creator<OperationRobotResponse> {
            override fun createFromParcel(source: Parcel): OperationRobotResponse = OperationRobotResponse(source)
            override fun newArray(size: Int): Array<OperationRobotResponse?> = arrayOfNulls(size)
        }
    }
}
