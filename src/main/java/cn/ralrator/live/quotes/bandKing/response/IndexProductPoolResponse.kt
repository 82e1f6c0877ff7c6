/*
 * Holds one page of the index-product tracked stock pool (table header and rows, pools, renewal
 * state and an optional live room) and moves it between components as an Android Parcelable.
 * writeToParcel writes every field in constructor order, and the Parcel constructor reads them
 * back in that same order, so adding, removing or moving a field means changing both together.
 * isCanRenew and reNewContent turn the renewal fields into display state, and the nested LiveRoom
 * repeats the same write-then-read pattern for its own strings.
 */
package cn.ralrator.live.quotes.bandKing.response

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.bandKing.model.PoolItem
import cn.ralrator.live.quotes.selectStocks.model.SelectStockData
import cn.ralrator.live.quotes.selectStocks.model.SelectStockTitle
import kotlin.jvm.JvmField

/**
 * @description 《指数产品》跟踪荐股属性类
 */
class IndexProductPoolResponse(
        val responseStatus: ResponseStatus?,
        val title: String?,        //头部标题
        val tutorialUrl: String?,
        val dataUpdateDate: String?,   //日期
        val allowedRefresh: String?,//是否允许手动刷新股价
        val pageNum: Int,         //页码
        val headInfo: List<SelectStockTitle>?,       //表格表头
        val stockList: List<Array<SelectStockData>>?,      //表格内容
        val dataUpdateTime: String?,   //时间
        val declare: String?,              //风险提示内容
        val servicePhone: Array<String>?,  //客服电话
        val pools: List<PoolItem>?, //指数产品
        val remainingDate: String?, //产品剩余时间
        val isContinue: String?,    //是否可以续订，0不可续订，1可续订
        val liveroom: LiveRoom?
) : Parcelable {

    /**
     * True only when isContinue is exactly "1"; null, "0" or any other text gives false.
     */
    val isCanRenew: Boolean get() = "1" == this.isContinue

    /**
     * Builds the two-line renewal label; for remainingDate "5" the text is "续订\n剩余5天", whose first
     * two characters are colored and whose remainder is shrunk.
     */
    fun reNewContent(): SpannableString {
        val renewText = "续订\n剩余${this.remainingDate}天"
        val spannableString = SpannableString(renewText)
        // Indices 0 to 2 cover exactly the two characters of 续订, which are drawn red.
        spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#d12e2e")),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // From index 2 to the end covers the newline and the remaining-days line, drawn at three
        // quarters of normal size.
        spannableString.setSpan(
                RelativeSizeSpan(0.75f),
                2,
                renewText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Reads in the exact order writeToParcel writes. stockList comes back through readList as
     * untyped rows; each row is cast to an array and each element to SelectStockData, so a row of
     * another type throws ClassCastException. A null stockList is read back as an empty list, not
     * null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.createTypedArrayList(SelectStockTitle.CREATOR),
            ArrayList<Any?>().apply { source.readList(this, Array<SelectStockData>::class.java.classLoader) }.map { row -> (row as Array<*>).map { it as SelectStockData }.toTypedArray() },
            source.readString(),
            source.readString(),
            source.createStringArray(),
            source.createTypedArrayList(PoolItem.CREATOR),
            source.readString(),
            source.readString(),
            source.readParcelable<LiveRoom>(LiveRoom::class.java.classLoader)
    )

    /**
     * Nested Parcelables get flags 0 rather than the incoming flags. Typed lists and the string
     * array write a length of -1 for null, which their create readers turn back into null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(responseStatus, 0)
            writeString(title)
            writeString(tutorialUrl)
            writeString(dataUpdateDate)
            writeString(allowedRefresh)
            writeInt(pageNum)
            writeTypedList(headInfo)
            writeList(stockList)
            writeString(dataUpdateTime)
            writeString(declare)
            writeStringArray(servicePhone)
            writeTypedList(pools)
            writeString(remainingDate)
            writeString(isContinue)
            writeParcelable(liveroom, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexProductPoolResponse> = object : Parcelable.Creator<IndexProductPoolResponse> {
            override fun createFromParcel(source: Parcel): IndexProductPoolResponse =
                    IndexProductPoolResponse(source)

            override fun newArray(size: Int): Array<IndexProductPoolResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Live room details nested in the response; its five fields are written and read as strings in
     * declaration order.
     */
    class LiveRoom(
            val roomId: String?,
            val iconUrl: String?,
            val title: String?,
            val liveStatus: String?,
            val introduce: String
    ) : Parcelable {

        /**
         * introduce is non-null in the constructor; a null read from the parcel becomes "".
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString() ?: ""
        )

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(roomId)
            writeString(iconUrl)
            writeString(title)
            writeString(liveStatus)
            writeString(introduce)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveRoom> = object : Parcelable.Creator<LiveRoom> {
                override fun createFromParcel(source: Parcel): LiveRoom = LiveRoom(source)
                override fun newArray(size: Int): Array<LiveRoom?> = arrayOfNulls(size)
            }
        }
    }
}
