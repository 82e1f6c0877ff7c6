/*
 * Wraps an institution rating summary (name, score, description and display type) together with
 * its list of InstitutionList rows, and parcels them in that order with the list last.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 关键词詳情機構评级对象
 */
class InstitutionRatingModel : Parcelable {
    /*
    *   "name": "qq",
        "score": "",
        "desc": "",
        "showType": "",
        "dataList": [] // 机构评级列表
    * */
    var name:String = ""
    var score:String = ""
    var desc:String = ""
    var showType:String = ""
    /**
     * This field is nullable and stays null until assigned, and a null list survives a parcel
     * round trip as null.
     */
    var dataList:ArrayList<InstitutionList>? = null

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(score)
        parcel.writeString(desc)
        parcel.writeString(showType)
        // Writes the element count followed by each InstitutionList's own fields, or -1 when
        // dataList is null, so createFromParcel can rebuild the list with InstitutionList.CREATOR.
        parcel.writeTypedList(dataList)
    }

    companion object CREATOR : Parcelable.Creator<InstitutionRatingModel> {
        override fun createFromParcel(parcel: Parcel): InstitutionRatingModel {
            val model = InstitutionRatingModel()
            model.name = parcel.readString()
            model.score = parcel.readString()
            model.desc = parcel.readString()
            model.showType = parcel.readString()
            model.dataList = parcel.createTypedArrayList(InstitutionList.CREATOR)
            return model
        }

        override fun newArray(size: Int): Array<InstitutionRatingModel?> {
            return arrayOfNulls(size)
        }
    }


}
