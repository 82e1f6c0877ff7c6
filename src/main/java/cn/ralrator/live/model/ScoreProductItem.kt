/*
 * Carries one product entry as fourteen nullable strings, flag-like values such as lotteryStatus
 * and isOpenLottery included, and makes it Parcelable. The Parcel constructor and writeToParcel
 * walk the same property order, and because every field is a String, a swapped position would not
 * fail but would put values into the wrong properties. CREATOR is what the platform calls to
 * rebuild instances.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * <p>产品</p>
 */
class ScoreProductItem(var img: String?, var activityId: String?, var time: String?, var title: String?,
                       var integralNum: String?, var lotteryStatus: String?, var isOpenLottery: String?,
                       var roomName: String?, var avatar: String?, var couponType: String?,
                       var couponValue: String?, var couponDes: String?, var convertId: String?, var videoId: String?) : Parcelable {

    /**
     * Reads fourteen strings by position, matching writeToParcel from img through videoId; nulls
     * stay null.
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(img)
        dest.writeString(activityId)
        dest.writeString(time)
        dest.writeString(title)
        dest.writeString(integralNum)
        dest.writeString(lotteryStatus)
        dest.writeString(isOpenLottery)
        dest.writeString(roomName)
        dest.writeString(avatar)
        dest.writeString(couponType)
        dest.writeString(couponValue)
        dest.writeString(couponDes)
        dest.writeString(convertId)
        dest.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreProductItem> = object : Parcelable.Creator<ScoreProductItem> {
            override fun createFromParcel(source: Parcel): ScoreProductItem {
                return ScoreProductItem(source)
            }

            // Returns an array of the requested size filled with nulls, which the platform then
            // fills when unparcelling typed arrays.
            override fun newArray(size: Int): Array<ScoreProductItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
