/*
 * Holds one institution's rating record for a keyword detail view: current and previous scores and
 * ratings, the institution name and the first-rating date, each kept as a string. It implements
 * Parcelable so InstitutionRatingModel can carry a list of these. The six fields are written and
 * read in the same order, with investScore first and lastScore last.
 */
package cn.ralrator.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 关键词詳情機構列表對象
 */
class InstitutionList : Parcelable {
    /*
    *  "investScore": "", // 上次综合评分
       "orgName": "hello world", // 机构名称
       "ratingDate": "2017-12-07", // 首次评级时间
       "investRating": "今天你评我级了吗", // 罗盘评级信用
       "lastRating": "A+",  // 上次罗盘评级信用
       "lastScore": "13.1" // 上次罗盘评级综合分
    * */
    var investScore: String = ""
    var orgName: String = ""
    var ratingDate: String = ""
    var investRating: String = ""
    var lastRating: String = ""
    var lastScore: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(investScore)
        parcel.writeString(orgName)
        parcel.writeString(ratingDate)

        parcel.writeString(investRating)
        parcel.writeString(lastRating)
        parcel.writeString(lastScore)
    }

    companion object CREATOR : Parcelable.Creator<InstitutionList> {
        override fun createFromParcel(parcel: Parcel): InstitutionList {
            // Each read fills the field that writeToParcel wrote at the same position. Moving one
            // line shifts every later value into the wrong field.
            val model = InstitutionList()
            model.investScore = parcel.readString()
            model.orgName = parcel.readString()
            model.ratingDate = parcel.readString()

            model.investRating = parcel.readString()
            model.lastRating = parcel.readString()
            model.lastScore = parcel.readString()
            return model
        }

        override fun newArray(size: Int): Array<InstitutionList?> {
            return arrayOfNulls(size)
        }
    }
}
