/*
 * Carries one page of broadcast videos plus its response status through a Parcel, so the fragment
 * can read it back from a message bundle with getParcelable under the key "response".
 */
package cn.ralrator.live.live.liveBroadcast

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

class LiveBroadListResponse : Parcelable {
    var responseStatus: ResponseStatus? = null
    var playerList: List<VideoBroad>? = null

    constructor(responseStatus: ResponseStatus?, playerList: List<VideoBroad>?) {
        this.responseStatus = responseStatus
        this.playerList = playerList
    }

    /**
     * Reads in the same order that writeToParcel writes: the status first, then the typed list;
     * changing the order on only one side would misread the parcel.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
        source.createTypedArrayList(VideoBroad.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus, 0)
        writeTypedList(playerList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveBroadListResponse> =
            object : Parcelable.Creator<LiveBroadListResponse> {
                override fun createFromParcel(source: Parcel): LiveBroadListResponse =
                    LiveBroadListResponse(source)

                override fun newArray(size: Int): Array<LiveBroadListResponse?> =
                    arrayOfNulls(size)
            }
    }
}
