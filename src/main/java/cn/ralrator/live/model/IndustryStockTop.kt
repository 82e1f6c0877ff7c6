/*
 * Groups a ranking name with its list of IndustryStockList entries and parcels both, writing the
 * list after the name.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 行业涨跌前五
 */

class IndustryStockTop : Parcelable {
    /*
    * "name": "涨幅前5",  // up涨幅排行名称  down跌幅排行名称
      "dataList": [] // 价涨跌幅前五个
    * */
    var name:String = ""
    var dataList:ArrayList<IndustryStockList>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(dataList)
    }

    companion object CREATOR : Parcelable.Creator<IndustryStockTop> {
        override fun createFromParcel(parcel: Parcel): IndustryStockTop {
            val data = IndustryStockTop()
            data.name = parcel.readString()
            // createTypedArrayList reads the count that writeTypedList wrote and calls
            // IndustryStockList.CREATOR once per entry. A null list is written as -1 and comes
            // back as null.
            data.dataList = parcel.createTypedArrayList(IndustryStockList.CREATOR)
            return data
        }

        override fun newArray(size: Int): Array<IndustryStockTop?> {
            return arrayOfNulls(size)
        }

    }
}
