/*
 * Holds one scored sub-item and carries it through Parcels: name, score, description, display
 * type, graph columns, comments and rows of DataListModel. createFromParcel reads in the same
 * order writeToParcel writes, because a Parcel stores no field names.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * 今日活力子项实体
 */
class BaseItemModel : Parcelable {

    var name: String = ""
    var score: String = ""
    var desc: String = ""
    var showType: String = ""
    var graphColumeList: ArrayList<String>? = null
    var commentList: ArrayList<String>? = null
    var dataList: ArrayList<DataListModel>? = null


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(score)
        parcel.writeString(desc)
        parcel.writeString(showType)
        parcel.writeStringList(graphColumeList)
        parcel.writeStringList(commentList)
        // The typed list is written without class names, so reading must supply
        // DataListModel.CREATOR, as createTypedArrayList does below.
        parcel.writeTypedList(dataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseItemModel> {
        override fun createFromParcel(parcel: Parcel): BaseItemModel {
            return BaseItemModel().apply {
                name = parcel.readString()
                score = parcel.readString()
                desc = parcel.readString()
                showType = parcel.readString()
                // A null list written by writeStringList comes back as null here rather than as an
                // empty list.
                graphColumeList = parcel.createStringArrayList()
                commentList = parcel.createStringArrayList()
                dataList = parcel.createTypedArrayList(DataListModel.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<BaseItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
