/*
 * Holds a points-index reply (balance, percentage, rule text, novice perks, and daily and welfare
 * task lists) and lets it pass between Android components as a Parcelable. writeToParcel writes
 * the nine fields in a fixed order. The Parcel constructor reads them back in that same order, and
 * CREATOR calls that constructor. Both sequences must therefore change together.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.ScoreEarnItem

class ScoreIndexResponse : Parcelable{

    var responseStatus: ResponseStatus? = null// 响应状态
    var integralNum: String? = null// 积分数量
    var integralPercentage: String? = null// 积分比例
    var integralRule: String? = null// 积分规则
    var noviceList: List<String>? = null// 新手福利
    var taskEveryDay: String? = null// 每日任务称谓
    var everydayList: List<ScoreEarnItem>? = null// 每日任务
    var taskWelfare: String? = null// 福利任务
    var welfareList: List<ScoreEarnItem>? = null// 福利任务列表

    constructor(responseStatus: ResponseStatus?,
                integralNum: String?,
                integralPercentage: String?,
                integralRule: String?,
                noviceList: List<String>?,
                taskEveryDay: String?,
                everydayList: List<ScoreEarnItem>?,
                taskWelfare: String?,
                welfareList: List<ScoreEarnItem>?) {
        this.responseStatus = responseStatus
        this.integralNum = integralNum
        this.integralPercentage = integralPercentage
        this.integralRule = integralRule
        this.noviceList = noviceList
        this.taskEveryDay = taskEveryDay
        this.everydayList = everydayList
        this.taskWelfare = taskWelfare
        this.welfareList = welfareList
    }

    /**
     * Each read here pairs with the write at the same position in writeToParcel, so adding,
     * removing or reordering one side alone shifts every later field and corrupts the decoded
     * object.
     */
    constructor(source: Parcel) : this(
    source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
    source.readString(),
    source.readString(),
    source.readString(),
    source.createStringArrayList(),
    source.readString(),
    source.createTypedArrayList(ScoreEarnItem.CREATOR),
    source.readString(),
    source.createTypedArrayList(ScoreEarnItem.CREATOR)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Flags of 0 are passed to the nested ResponseStatus instead of the flags received here.
        writeParcelable(responseStatus, 0)
        writeString(integralNum)
        writeString(integralPercentage)
        writeString(integralRule)
        // writeStringList records a null list as length -1, so createStringArrayList gives back
        // null rather than an empty list.
        writeStringList(noviceList)
        writeString(taskEveryDay)
        // writeTypedList also keeps null as null, and each ScoreEarnItem is rebuilt on read
        // through ScoreEarnItem.CREATOR.
        writeTypedList(everydayList)
        writeString(taskWelfare)
        writeTypedList(welfareList)
    }

    /**
     * Returns 0 because no file descriptors are flagged as contained.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreIndexResponse> = object : Parcelable.Creator<ScoreIndexResponse> {
            override fun createFromParcel(source: Parcel): ScoreIndexResponse = ScoreIndexResponse(source)
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            override fun newArray(size: Int): Array<ScoreIndexResponse?> = arrayOfNulls(size)
        }
    }
}
