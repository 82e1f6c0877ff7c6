/*
 * Carries a concept-detail response and its related stock rows across Android Parcels. Each of the
 * three classes writes its fields in writeToParcel and reads them back in the same order in its
 * Parcel constructor, which its CREATOR calls. The wrapper nests one ConceptDetailsStock, which
 * nests a list of StockItem. StockItem also maps its color code to a display color and a border
 * flag.
 */
package cn.ralrator.live.investment.activity

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

/**
 * 概念明细-含相关个股
 *  sort 为"1"时降序
 *  descPrefix 描述前缀
 */
class ConceptDetailsStockWrapper : Parcelable {
    val response : ConceptDetailsStock

    constructor(response: ConceptDetailsStock) {
        this.response = response
    }

    /**
     * Rebuilds the wrapper by reading back its one nested ConceptDetailsStock, using that class's
     * loader so its CREATOR resolves.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<ConceptDetailsStock>(ConceptDetailsStock::class.java.classLoader)
    )

    override fun describeContents() = 0

    /**
     * Writes only the nested response, with flag 0, which is the single value the Parcel
     * constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    /**
     * Response body with its stock rows; every field is fixed at construction and may be null.
     */
    class ConceptDetailsStock : Parcelable {
        val responseStatus : ResponseStatus?
        val sort : String?
        val pageNum : String?
        val titleList : Array<String>?
        val stockList : List<StockItem>?
        val publishTime: String?
        val descPrefix: String?
        val changeLabel: String?

        constructor(
                responseStatus: ResponseStatus?, sort: String?,
                pageNum: String?,
                titleList: Array<String>?,
                stockList: List<StockItem>?, publishTime: String?, descPrefix: String?, changeLabel: String?) {
            this.responseStatus = responseStatus
            this.sort = sort
            this.pageNum = pageNum
            this.titleList = titleList
            this.stockList = stockList
            this.publishTime = publishTime
            this.descPrefix = descPrefix
            this.changeLabel = changeLabel
        }

        /**
         * True only when sort equals "1"; a null or any other value gives false, so "1" marks
         * descending order.
         */
        fun isOrderFall() = "1".equals(sort)
        /**
         * Reads in the order writeToParcel writes: status, sort, pageNum, titleList, stockList,
         * publishTime, descPrefix, changeLabel; reordering either side shifts every later value.
         */
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.createStringArray(),
                source.createTypedArrayList(StockItem.CREATOR),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(responseStatus, 0)
            dest.writeString(sort)
            dest.writeString(pageNum)
            dest.writeStringArray(titleList)
            // Written as a typed list so the reader can rebuild it with StockItem.CREATOR through
            // createTypedArrayList.
            dest.writeTypedList(stockList)
            dest.writeString(publishTime)
            dest.writeString(descPrefix)
            dest.writeString(changeLabel)
        }

        companion object {
            /**
             * Android's Parcel machinery looks CREATOR up by name as a static field; newArray
             * returns a null-filled array of the asked size.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ConceptDetailsStock> = object : Parcelable.Creator<ConceptDetailsStock> {
                override fun createFromParcel(source: Parcel): ConceptDetailsStock = ConceptDetailsStock(source)
                override fun newArray(size: Int): Array<ConceptDetailsStock?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * color:1 label边框显示红色,labelColor
     */
    class StockItem : Parcelable {
        val stockCode: String?
        val stockName: String?
        val label: String?
        val color: String?
        val currentPrice: String?
        val stockRise: String?
        val desc: String?
        var isExpandDesc: Boolean = false //用于描述折叠/展开

        /**
         * Computed on every read: color "1" selects the first hex value, and any other value, null
         * included, selects the second; Color.parseColor then turns it into an int.
         */
        val labelColor: Int
            get() = Color.parseColor(if("1".equals(color)) "#e0453c" else "#5db157")
        val isLabelRedBorder: Boolean
            /**
             * Forces the Java getter name to getIsLabelRedBorder, where Kotlin would otherwise
             * name it isLabelRedBorder.
             */
            @JvmName("getIsLabelRedBorder")
            get() = "1".equals(color)

        constructor(stockCode: String?, stockName: String?, label: String?,
                    color: String?, currentPrice: String?, stockRise: String?,
                    desc: String?, isExpandDesc: Boolean) {
            this.stockCode = stockCode
            this.stockName = stockName
            this.label = label
            this.color = color
            this.currentPrice = currentPrice
            this.stockRise = stockRise
            this.desc = desc
            this.isExpandDesc = isExpandDesc
        }

        /**
         * Reads the seven strings in write order, then the int flag, which maps back to true only
         * when it is 1.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                1 == source.readInt()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(stockCode)
            dest.writeString(stockName)
            dest.writeString(label)
            dest.writeString(color)
            dest.writeString(currentPrice)
            dest.writeString(stockRise)
            dest.writeString(desc)
            // The Boolean is stored as an int, 1 for true and 0 for false, to match the check in
            // the Parcel constructor.
            dest.writeInt(if(isExpandDesc) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StockItem> = object : Parcelable.Creator<StockItem> {
                override fun createFromParcel(source: Parcel): StockItem = StockItem(source)
                override fun newArray(size: Int): Array<StockItem?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConceptDetailsStockWrapper> = object : Parcelable.Creator<ConceptDetailsStockWrapper> {
            override fun createFromParcel(source: Parcel): ConceptDetailsStockWrapper = ConceptDetailsStockWrapper(source)
            override fun newArray(size: Int): Array<ConceptDetailsStockWrapper?> = arrayOfNulls(size)
        }
    }
}
