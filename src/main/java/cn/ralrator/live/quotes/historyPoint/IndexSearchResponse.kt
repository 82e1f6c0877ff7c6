/*
 * Holds one server reply for an index product screen: subscription, trial, upgrade and renewal
 * state, plus stock lists, pools, a live room and display text. It carries that reply across
 * Android Parcels. Flag fields arrive as strings, and the boolean helpers compare them with "1",
 * so any other value, including null, counts as false. reNewContent builds the styled renewal
 * button label from the trial flag and the remaining days. The Parcel constructor and
 * writeToParcel must handle the same 27 fields in the same order, with one matching read for each
 * write.
 */
package cn.ralrator.live.quotes.historyPoint

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.protocol.to.NativeOrderResponse
import cn.ralrator.live.quotes.bandKing.model.LiveRoom
import cn.ralrator.live.quotes.bandKing.model.StockPool
import cn.ralrator.live.quotes.historyPoint.model.StockModel

/**
 * Every property is nullable and is stored as passed in, and the class keeps no other state, so
 * each helper below recomputes its answer from these strings on every call.
 */
class IndexSearchResponse (var responseStatus: ResponseStatus?,
                           var remainingDate: String?,//剩余订阅天数
                           var propagandaUrl: String?,
                           var isContinue: String?,//1可续订  0不可续订
                           var tutorialUrl: String?,
                           var productName: String?,
                           var servicePhone: Array<String>?,
                           var summary: String?,
                           var webTitle: String?,
                           var content: ArrayList<StockModel>?,
                           val hasRight: String?,//是否有权限  1有权限 0没有权限
                           val propaganda: NativeOrderResponse?,
                           val stockpool: StockPool?,
                           val rsPointPool: StockPool?,
                           val dataUpdateTime: String?,
                           val declare: String?,
                           val liveroom: LiveRoom?,
                           val freeOrderId: String?,
                           val freeOrderDesc: String?,
                           val buyProcess: String?,
                           val realNameStatus: String?,
                           val productId: String?,//产品id
                           val upgrade: String?,//1 可以升级 0：不可以
                           val isTry: String?,//1 是试用版本  0 不是试用
                           val tryNumbers: String?,//试用可用次数
                           val versionInfo: String?,//版本描述
                           val continueButton: String?//1 显示续订按钮  0 不显示
) : Parcelable {

    // Returns true only for the exact string "1"; "0", "", " 1" and null all give false.
    fun hasRight(): Boolean {
        return hasRight == "1"
    }

    val isUpgrade: Boolean get() {
        return upgrade == "1"
    }

    val isCanContinue: Boolean get() {
        return isContinue == "1"
    }

    val isTryVersion: Boolean get() {
        return isTry == "1"
    }

    // Builds two lines of text around tryNumbers, so "3" puts the count 3 on the second line; a
    // null tryNumbers is printed as the word null by string interpolation.
    fun remainTryNum(): String {
        return "今日剩余\n试用${tryNumbers}次"
    }

    fun showReNewButton(): Boolean {
        return continueButton == "1"
    }

    // Compares productId with the string "8" exactly, so "08" or " 8" would not match.
    val isIndexProfessional: Boolean get() {
        return productId == "8"
    }

    // Chooses the label by isTryVersion: a trial shows a plain subscribe label, and anything else
    // shows renew text with the remaining days on a second line.
    fun reNewContent(): SpannableString {
        var str: SpannableString
        if (isTryVersion) {
            str = SpannableString("订阅")
        } else {
            str = SpannableString("续订\n剩余${remainingDate}天")
            // The span starts at index 2, right after the first two characters, so only the
            // newline and the days line are recoloured. For remainingDate "30" the string has
            // length 8 and the span covers 2 until 8; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
            // at either edge from taking the style.
            str.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 2, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Shrinks that same range to three quarters of the surrounding text size.
            str.setSpan(RelativeSizeSpan(0.75f), 2, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return str
    }
    // Rebuilds the object by reading fields in exactly the order writeToParcel wrote them. A
    // Parcel stores no field names, so moving or adding one read without the matching write shifts
    // every later value.
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.createStringArray(),
            source.readString(),
            source.readString(),
            source.createTypedArrayList(StockModel.CREATOR),
            source.readString(),
            source.readParcelable<NativeOrderResponse>(NativeOrderResponse::class.java.classLoader),
            source.readParcelable<StockPool>(StockPool::class.java.classLoader),
            source.readParcelable<StockPool>(StockPool::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readParcelable<LiveRoom>(LiveRoom::class.java.classLoader),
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

    override fun describeContents() = 0

    // Writes nested Parcelables with flag 0 and ignores the incoming flags.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus, 0)
        writeString(remainingDate)
        writeString(propagandaUrl)
        writeString(isContinue)
        writeString(tutorialUrl)
        writeString(productName)
        writeStringArray(servicePhone)
        writeString(summary)
        writeString(webTitle)
        // writeStringArray and writeTypedList accept null, and createStringArray and
        // createTypedArrayList then return null, so a missing servicePhone or content survives the
        // round trip.
        writeTypedList(content)
        writeString(hasRight)
        writeParcelable(propaganda, 0)
        writeParcelable(stockpool, 0)
        writeParcelable(rsPointPool, 0)
        writeString(dataUpdateTime)
        writeString(declare)
        writeParcelable(liveroom, 0)
        writeString(freeOrderId)
        writeString(freeOrderDesc)
        writeString(buyProcess)
        writeString(realNameStatus)
        writeString(productId)
        writeString(upgrade)
        writeString(isTry)
        writeString(tryNumbers)
        writeString(versionInfo)
        writeString(continueButton)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * rebuilding this class from a Parcel, for example inside IndexSearchResponseWrapper.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IndexSearchResponse> = object : Parcelable.Creator<IndexSearchResponse> {
            override fun createFromParcel(source: Parcel): IndexSearchResponse = IndexSearchResponse(source)
            override fun newArray(size: Int): Array<IndexSearchResponse?> = arrayOfNulls(size)
        }
    }


}
