/*
 * Holds a response status, several nested Parcelable objects, two typed lists and three strings.
 * It flattens them into a Parcel in a fixed field order, which the Parcel constructor replays when
 * CREATOR rebuilds the object. Each nested value is written through its own writeToParcel.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.TemperatureModel
import cn.ralrator.live.model.PersonStock
import cn.welravio.library.kline.bean.ResponseStatus

class CapacityRadarResponse(
    val responseStatus: ResponseStatus?,
    val allowed: String?,
    val stockInfo: PersonStock?,
    val temperatureInfo: TemperatureModel?,
    val radarChangeList: java.util.ArrayList<RadarChangeList>?,
    val expInfo: ExpInfo?,
    val tableList: java.util.ArrayList<TableList>,
    val color: String?,
    val strategy: String?,
) : Parcelable {
    /**
     * Each read mirrors one write in writeToParcel, so moving or adding a field on one side only
     * shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ResponseStatus::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(PersonStock::class.java.classLoader),
        parcel.readParcelable(TemperatureModel::class.java.classLoader),
        parcel.createTypedArrayList(RadarChangeList.CREATOR),
        parcel.readParcelable(ExpInfo::class.java.classLoader),
        parcel.createTypedArrayList(TableList.CREATOR)!!,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeString(allowed)
        parcel.writeParcelable(stockInfo, flags)
        parcel.writeParcelable(temperatureInfo, flags)
        parcel.writeTypedList(radarChangeList)
        parcel.writeParcelable(expInfo, flags)
        // tableList is non-null, so a length is always written here and the constructor's not-null
        // assertion holds on the way back. radarChangeList may be null, and then it is written as
        // -1 and read back as null.
        parcel.writeTypedList(tableList)
        parcel.writeString(color)
        parcel.writeString(strategy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CapacityRadarResponse> {
        override fun createFromParcel(parcel: Parcel): CapacityRadarResponse {
            return CapacityRadarResponse(parcel)
        }

        override fun newArray(size: Int): Array<CapacityRadarResponse?> {
            return arrayOfNulls(size)
        }
    }

}
