/*
 * Represents one stock in an industry's top-five rise or fall ranking, holding its code, latest
 * price, name, change ratio and one basic metric, all as strings. It is Parcelable so
 * IndustryStockTop can nest a list of these. writeToParcel and createFromParcel must keep the same
 * five-field order.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 行业涨跌前五数据
 */

class IndustryStockList : Parcelable {
    /*
    * "stockCode": "SZ300292", // 股票代码
      "lastPrice": "23.60", // 最新价格
      "stockName": "吴通控股", // 名称
      "pxChgRatio": "10", // 涨跌幅
      "basicFace": "0.13" // 基础科目：涨跌幅 基本面：每股收益
    */
    var stockCode: String = ""
    var lastPrice: String = ""
    var stockName: String = ""
    var pxChgRatio: String = ""
    /**
     * Per the sample above, basicFace holds either the change ratio or earnings per share,
     * depending on which view the ranking is for.
     */
    var basicFace: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockCode)
        parcel.writeString(lastPrice)
        parcel.writeString(stockName)
        parcel.writeString(pxChgRatio)
        parcel.writeString(basicFace)
    }

    companion object CREATOR : Parcelable.Creator<IndustryStockList> {
        override fun createFromParcel(parcel: Parcel): IndustryStockList {
            val dataList = IndustryStockList()
            dataList.stockCode = parcel.readString()
            dataList.lastPrice = parcel.readString()
            dataList.stockName = parcel.readString()
            dataList.pxChgRatio = parcel.readString()
            dataList.basicFace = parcel.readString()
            return dataList
        }

        override fun newArray(size: Int): Array<IndustryStockList?> {
            return arrayOfNulls(size)
        }

    }

}
