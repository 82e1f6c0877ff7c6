/*
 * Carries one server response for an active item and moves it between components as a Parcelable:
 * page links, service phones, renewal and follow flags, and push-switch details. Flags arrive as
 * strings or ints and are read through small helpers that compare against "1". The parcel
 * constructor and writeToParcel form one pair that must list the fields in the same order, and the
 * companion CREATOR rebuilds instances through that constructor.
 */
package cn.ralrator.live.protocol.to

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.ralrator.live.model.ActiveModel
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.bandKing.model.LiveRoom

import kotlin.jvm.JvmField

class ActiveResponse(
        val responseStatus: ResponseStatus?,
        val content: ActiveModel?,
        val url: String?,
        val contractUrl: String?,
        val webTitle: String?,
        val protocolUrl: String?,
        val tutorialUrl: String?,
        val servicePhone: Array<String>?,
        val remainingDate: String?,
        val isContinue: String?,
        /**
         * 1:已关注     0：未关注
         */
        val isConcerned: String?,
        val liveroom: LiveRoom?,
        val pushSwitchInfo: PushSwitchInfo?,
        /**
         * 1或0  1：显示   0不显示
         */
        val continueButton: String?,
        val declare: String?) : Parcelable {

    /**
     * Only the exact string "1" counts as followed; "0", null or any other value gives false.
     */
    val isStockConcerned: Boolean get() {
        return "1" == isConcerned
    }

    /**
     * False when pushSwitchInfo is missing; otherwise true only when pushSwitch equals 1.
     */
    val isPushSwitchOpen: Boolean
        get() = pushSwitchInfo != null && pushSwitchInfo.pushSwitch == 1

    fun showReNewButton(): Boolean {
        return "1" == continueButton
    }

    /**
     * Builds a two-line label whose first line keeps the default style. From index 2, which is the
     * line break, to the end, the text is grey and 0.75 times the size. For remainingDate "5" the
     * text has 7 characters, and both spans cover 2 to 7.
     */
    fun reNewContent(): SpannableString {
        val ss = SpannableString("续订" + "\n" +
                "剩余" + remainingDate + "天")
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 2, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(RelativeSizeSpan(0.75f), 2, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding, removing or reordering a field
     * on only one side breaks every later read.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readParcelable<ActiveModel>(ActiveModel::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createStringArray(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<LiveRoom>(LiveRoom::class.java.classLoader),
            source.readParcelable<PushSwitchInfo>(PushSwitchInfo::class.java.classLoader),
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nested parcelables are written with flags 0, whatever flags this call received.
        dest.writeParcelable(this.responseStatus, 0)
        dest.writeParcelable(this.content, 0)
        dest.writeString(this.url)
        dest.writeString(this.contractUrl)
        dest.writeString(this.webTitle)
        dest.writeString(this.protocolUrl)
        dest.writeString(this.tutorialUrl)
        dest.writeStringArray(this.servicePhone)
        dest.writeString(this.remainingDate)
        dest.writeString(this.isContinue)
        dest.writeString(this.isConcerned)
        dest.writeParcelable(this.liveroom, 0)
        dest.writeParcelable(this.pushSwitchInfo, 0)
        dest.writeString(this.continueButton)
        dest.writeString(this.declare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveResponse> = object : Parcelable.Creator<ActiveResponse> {
            override fun createFromParcel(source: Parcel): ActiveResponse = ActiveResponse(source)
            override fun newArray(size: Int): Array<ActiveResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Push toggle details, where a pushSwitch of 1 is what isPushSwitchOpen treats as on.
     */
    data class PushSwitchInfo(val notice: String?, val tips: String?, val switchTitle: String?, val pushSwitch: Int) : Parcelable {

        /**
         * Reads the three strings and then the int, mirroring the write order below.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.notice)
            dest.writeString(this.tips)
            dest.writeString(this.switchTitle)
            dest.writeInt(this.pushSwitch)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PushSwitchInfo> = object : Parcelable.Creator<PushSwitchInfo> {
                override fun createFromParcel(source: Parcel): PushSwitchInfo = PushSwitchInfo(source)
                override fun newArray(size: Int): Array<PushSwitchInfo?> = arrayOfNulls(size)
            }
        }
    }
}
