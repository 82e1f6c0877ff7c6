/*
 * Carries one period's financial-analysis figures as ten strings and makes them Parcelable. All
 * ten values are kept as text, and the samples above show numbers, percentages, a date or an empty
 * string. writeToParcel and CREATOR.createFromParcel walk the fields in one fixed sequence.
 * Adding, removing or reordering a field means changing both methods together, or later values
 * land in the wrong fields.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 财务分析详情对象
 */
class DataListModel : Parcelable {
    /*
    *    "year": "2017-03-31", // 日期
         "ratePropertyAsset": "41.67", // 产权比率
         "report": "8330.26", // 每股净资产
         "netIncome": "-8.58", // 净利润
         "cashFlow": "", // 每股经营活动现金流量
         "flowRate": "9952.13", // 流通比率
         "newStock": "0.13", // 换手率
         "unflowDebtRate": "15.77", // 非流动负债比率
         "turnOver": "-11.73", // 净资产收益率
         "grossMargin": "0.00" // 毛利率
    * */

    var year: String = ""
    /**
     * Every field starts as an empty string, so a model built with the no-argument constructor has
     * a value in each field before any parsing fills it.
     */
    var ratePropertyAsset: String = ""
    var report: String = ""
    var netIncome: String = ""
    var cashFlow: String = ""
    var flowRate: String = ""
    var newStock: String = ""
    var unflowDebtRate: String = ""
    var turnOver: String = ""
    var grossMargin: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year)
        parcel.writeString(ratePropertyAsset)
        parcel.writeString(report)

        parcel.writeString(netIncome)
        parcel.writeString(cashFlow)
        parcel.writeString(flowRate)

        parcel.writeString(newStock)
        parcel.writeString(unflowDebtRate)
        parcel.writeString(turnOver)

        parcel.writeString(grossMargin)
    }

    companion object CREATOR : Parcelable.Creator<DataListModel> {
        override fun createFromParcel(parcel: Parcel): DataListModel {
            // Starts from the empty-string defaults, then overwrites every field from the parcel
            // in the order writeToParcel used.
            val model = DataListModel()
            model.year = parcel.readString()
            model.ratePropertyAsset = parcel.readString()
            model.report = parcel.readString()

            model.netIncome = parcel.readString()
            model.cashFlow = parcel.readString()
            model.flowRate = parcel.readString()

            model.newStock = parcel.readString()
            model.unflowDebtRate = parcel.readString()
            model.turnOver = parcel.readString()

            model.grossMargin = parcel.readString()
            return model
        }

        override fun newArray(size: Int): Array<DataListModel?> {
            return arrayOfNulls(size)
        }
    }
}
