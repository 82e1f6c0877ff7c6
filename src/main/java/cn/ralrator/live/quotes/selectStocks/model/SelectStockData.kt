/*
 * Holds one stock cell of the watch list and copies it through an Android Parcel one field at a
 * time. The secondary constructor reads values in exactly the order writeToParcel writes them.
 * Adding, removing or reordering a field therefore means changing both places together, or every
 * later field is read from the wrong slot. The two derived getters turn string codes into a
 * warning on/off flag and a display colour.
 */
package cn.ralrator.live.quotes.selectStocks.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

class SelectStockData(
    var stockColor: Int,
    /**
     * 编码
     */
    val stockCode: String?,
    /**
     * 名称
     */
    val stockName: String?,
    /**
     * icon 图标
     */
    val icons: Array<String>?,
    /**
     * 事件开关   "0"：关    "1"：开
     */
    private val eventOpen: String?,
    /**
     * 专属字段（价格：""/"0":未知 1:0至35%  2:35%至65% 3:65%至90% 4:90%到95% 5:95%至100%）（价值：以后扩展使用）（费率：以后扩展使用）（盈亏：以后扩展使用）（趋势：0:多；1:空）
     */
    val value: String?,
    /**
     * 备注（专属字段）
     */
    val message: String?,
    /**
     * 排序类型 "1"代表正序   "2"代表倒序
     */
    val sortType: String?,
    /**
     * 交易状态   "00":正常交易  "01":停牌 "03":休市
     */
    val tradingStatus: String?,
    /**
     * 预设颜色   "0":深绿色    "1":橘色   "2":灰色  "3":橙色  "4":紫色  "5":粉色
     */
    val color: String?
) : Parcelable {

    /**
     * True only for the exact string "1"; null, "0" or any other value reads as off.
     */
    val isSetStockWarning: Boolean
        get() = eventOpen == "1"

    val positionLineDataColor: Int
        get() {
            // This grey default is used whenever value is null or not one of "1" to "5". The local
            // variable shadows the color property, which this getter never reads.
            var color = "#666666"
            if (value != null) {
                // Example: value "3" picks "#4b85fb", which Color.parseColor turns into an opaque
                // ARGB Int.
                when (value) {
                    "5" -> color = "#fe5b0b"
                    "4" -> color = "#bb51ff"
                    "3" -> color = "#4b85fb"
                    "2" -> color = "#8296b1"
                    "1" -> color = "#fe5b0b"
                }
            }

            return Color.parseColor(color)
        }

    /**
     * icons is read with createStringArray to match writeStringArray, so a null array comes back
     * as null rather than empty.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.createStringArray(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stockColor)
        dest.writeString(stockCode)
        dest.writeString(stockName)
        dest.writeStringArray(icons)
        dest.writeString(eventOpen)
        dest.writeString(value)
        dest.writeString(message)
        dest.writeString(sortType)
        dest.writeString(tradingStatus)
        dest.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectStockData> = object : Parcelable.Creator<SelectStockData> {
            override fun createFromParcel(source: Parcel): SelectStockData {
                return SelectStockData(source)
            }

            override fun newArray(size: Int): Array<SelectStockData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
