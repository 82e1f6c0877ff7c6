/*
 * Holds one replay video's fields and makes them Parcelable, so a whole VideoBroad can travel in a
 * Bundle. LiveBroadcastActivity builds one from JSON with Gson and hands it to
 * LiveBroadVideoInfoFragment. Writing and reading use one fixed order of eleven strings. A new
 * field must take the same position in the constructor, the Parcel constructor and writeToParcel.
 */
package cn.ralrator.live.live.liveBroadcast

import android.os.Parcel
import android.os.Parcelable

class VideoBroad:Parcelable{
    var title:String? = null
    var imgUrl:String? = null
    var sumTime:String? = null
    var createTime:String? = null
    var playUrl:String? = null
    var playRecommend:String? = null
    var imgRecommend:String? = null
    var advertisingUrl:String? = null
    var videoId:String? = null
    var roomId:String? = null
    /**
     * This is the only read-only field, so it can be set only through a constructor.
     */
    val certificateDesc: String?

    constructor(
            title: String?,
            imgUrl: String?,
            sumTime: String?,
            createTime: String?,
            playUrl: String?,
            playRecommend: String?,
            imgRecommend: String?,
            advertisingUrl: String?,
            videoId: String?,
            roomId: String?,
            certificateDesc: String?
    ){
        this.title = title
        this.imgUrl = imgUrl
        this.sumTime = sumTime
        this.createTime = createTime
        this.playUrl = playUrl
        this.playRecommend = playRecommend
        this.imgRecommend = imgRecommend
        this.advertisingUrl = advertisingUrl
        this.videoId = videoId
        this.roomId = roomId
        this.certificateDesc = certificateDesc
    }

    /**
     * Each readString fills the next constructor parameter. The read order must match the write
     * order exactly; for example, swapping two writes would put playUrl into createTime.
     */
    constructor(source: Parcel): this(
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

    /**
     * Inside with, this is the Parcel, so the properties need the this@VideoBroad label.
     * writeString accepts null, and readString returns it as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){

        writeString(this@VideoBroad.title)
        writeString(this@VideoBroad.imgUrl)
        writeString(this@VideoBroad.sumTime)
        writeString(this@VideoBroad.createTime)
        writeString(this@VideoBroad.playUrl)
        writeString(this@VideoBroad.playRecommend)
        writeString(this@VideoBroad.imgRecommend)
        writeString(this@VideoBroad.advertisingUrl)
        writeString(this@VideoBroad.videoId)
        writeString(this@VideoBroad.roomId)
        writeString(this@VideoBroad.certificateDesc)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object{
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR:Parcelable.Creator<VideoBroad> = object:Parcelable.Creator<VideoBroad>{
            override fun createFromParcel(source: Parcel):VideoBroad{
                return VideoBroad(source)
            }

            // newArray returns an array of the given size filled with nulls.
            override fun newArray(size: Int): Array<VideoBroad?> {
                return arrayOfNulls(size)
            }
        }
    }
}
