/*
 * Represents one operation record entry as four nullable strings: trade date, strategy, buy price
 * and the value in tHighRise. CREATOR rebuilds an instance by calling the Parcel constructor,
 * which reads the strings back in the same order writeToParcel wrote them.
 */
package cn.ralrator.live.quotes.bandKing.model

import android.os.Parcel
import android.os.Parcelable

class OperationRecordItem(
    val tradeDate: String?,
    val strategy: String?,
    val buyPrice: String?,
    val tHighRise:String?//T-5最高涨幅
) : Parcelable {


    /**
     * Reads the four strings by position only, because the Parcel carries no field names. Swapping
     * two of the writes below would therefore silently swap, for example, tradeDate and strategy,
     * rather than fail.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
		source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tradeDate)
        dest.writeString(strategy)
        dest.writeString(buyPrice)
        dest.writeString(tHighRise)
    }


    companion object {
        /**
         * java  Parcelable.Creator CREATOR
         *
         *@JvmField 注解，原因是因为在kotlin中静态是companion object
         *通过@JvmField注解，将变量CREATOR变成Java中真正的static，这样就可以使.java访问
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OperationRecordItem> = object :
            Parcelable.Creator<OperationRecordItem> {
            /**
             * CREATOR的方法
             * source 是参数中序列化之后的，来通过read开头的方法将序列号的字段以此读出来
             * 注意write序列和read序列要一致
             */
            override fun createFromParcel(source: Parcel): OperationRecordItem {
                return OperationRecordItem(source)
            }

            /**
             * CREATOR的方法 ，之时创建出类型为T的空数组
             */
            override fun newArray(size: Int): Array<OperationRecordItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
