/*
 * Carries a detail record of fourteen nullable, mutable strings between Android components through
 * hand-written Parcelable code. CREATOR rebuilds instances through the Parcel constructor, which
 * reads the fields in exactly the order writeToParcel writes them.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class ProductDetail(
    var propagandaImgUrl: String?,
    var propagandaName: String?,
    var integralNum: String?,
    var startDate: String?,
    var endDate: String?,
    var startTime: String?,
    var endTime: String?,
    var openTime: String?,
    var joinNum: String?,
    var videoId: String?,
    var couponType: String?,
    var activityIntroduce: String?,
    var activityType: String?,
    var operateStatus: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetail> = object : Parcelable.Creator<ProductDetail> {
            override fun createFromParcel(source: Parcel): ProductDetail = ProductDetail(source)
            override fun newArray(size: Int): Array<ProductDetail?> = arrayOfNulls(size)
        }
    }

    /**
     * All fourteen reads are positional. Reordering, adding or removing a property needs the same
     * change here and in writeToParcel, or values shift into the wrong fields.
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
        source.readString()
    )

    override fun describeContents(): Int = 0

    /**
     * Null properties are written as null strings, so readString gives them back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(propagandaImgUrl)
        writeString(propagandaName)
        writeString(integralNum)
        writeString(startDate)
        writeString(endDate)
        writeString(startTime)
        writeString(endTime)
        writeString(openTime)
        writeString(joinNum)
        writeString(videoId)
        writeString(couponType)
        writeString(activityIntroduce)
        writeString(activityType)
        writeString(operateStatus)
    }
}
