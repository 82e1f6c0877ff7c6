/*
 * Carries a stock-related server response: a status, the stock model, several flags sent as
 * strings, and nested push-notification settings. It implements Parcelable by hand so it can be
 * passed between Android components. The computed members turn the "1" string flags and the
 * integer pushSwitch into booleans, and reNewContent builds a styled renewal label. The Parcel
 * constructor and writeToParcel must handle fields in the same order, and CREATOR hands that
 * constructor to the framework.
 */
package cn.ralrator.live.protocol.to

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.ralrator.live.model.BaseStockModel
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.bandKing.model.LiveRoom

class BaseStockResponse(val responseStatus: ResponseStatus?,
                        val content: BaseStockModel?,
                        val tutorialUrl: String?,
                        val servicePhone: Array<String>?,
                        val remainingDate: String?,
                        val isContinue: String?,
                        val isConcerned: String?,
                        val liveroom: LiveRoom?,
                        val pushSwitchInfo: BaseStockResponse.PushSwitchInfo?,
                        val continueButton: String?,
                        val declare: String?) : Parcelable {

    /**
     * True only when isConcerned is exactly "1"; null or any other string gives false.
     */
    val isStockConcerned: Boolean get() {
        return isConcerned == "1"
    }

    /**
     * A null pushSwitchInfo makes the safe call yield null, which is not equal to 1, so the result
     * is false.
     */
    val isPushSwitchOpen: Boolean get() {
        return  pushSwitchInfo?.pushSwitch == 1
    }

    /**
     * Uses the same exact-"1" string convention as isStockConcerned.
     */
    fun showReNewButton(): Boolean {
        return continueButton == "1"
    }

    /**
     * The first two characters stay unstyled, and everything from index 2 (the newline and the
     * remaining-days line) is grey and scaled to 0.75. For example, remainingDate "30" gives
     * "续订\n剩余30天", and a null remainingDate is concatenated as "null".
     */
    fun reNewContent(): SpannableString {
        val string = SpannableString("续订\n" + "剩余" + remainingDate + "天")
        string.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 2, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(RelativeSizeSpan(0.75f), 2, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Class loaders are passed so
     * that the nested Parcelable types can be resolved.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readParcelable<BaseStockModel>(BaseStockModel::class.java.classLoader),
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

    /**
     * If a field is added, reordered or removed here, the Parcel constructor must change the same
     * way, or later fields will be read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(responseStatus, 0)
        dest.writeParcelable(content, 0)
        dest.writeString(tutorialUrl)
        dest.writeStringArray(servicePhone)
        dest.writeString(remainingDate)
        dest.writeString(isContinue)
        dest.writeString(isConcerned)
        dest.writeParcelable(liveroom, 0)
        dest.writeParcelable(pushSwitchInfo, 0)
        dest.writeString(continueButton)
        dest.writeString(declare)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseStockResponse> = object : Parcelable.Creator<BaseStockResponse> {
            override fun createFromParcel(source: Parcel): BaseStockResponse = BaseStockResponse(source)
            override fun newArray(size: Int): Array<BaseStockResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * isPushSwitchOpen treats a pushSwitch value of 1 as open.
     */
    data class PushSwitchInfo(
            val notice: String?,
            val tips: String?,
            val switchTitle: String?,
            val pushSwitch: Int) : Parcelable {

        /**
         * Reads three strings, then an int, matching the write order below.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(notice)
            writeString(tips)
            writeString(switchTitle)
            writeInt(pushSwitch)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PushSwitchInfo> = object : Parcelable.Creator<PushSwitchInfo> {
                override fun createFromParcel(source: Parcel): PushSwitchInfo = PushSwitchInfo(source)
                override fun newArray(size: Int): Array<PushSwitchInfo?> = arrayOfNulls(size)
            }
        }
    }
}
