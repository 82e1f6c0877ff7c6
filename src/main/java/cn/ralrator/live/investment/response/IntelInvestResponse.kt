/*
 * Aggregates a response status, three typed lists, several nested Parcelable objects and a
 * redirect into one Parcelable. Each value goes into the Parcel in declaration order, and the
 * Parcel constructor takes them out in that same order when CREATOR rebuilds the object.
 */
package cn.ralrator.live.investment.response

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.model.RedirectInfo
import cn.welravio.library.kline.bean.ResponseStatus

class IntelInvestResponse(
    val responseStatus: ResponseStatus?,
    val barList: ArrayList<BarList>?,
    val productList: ArrayList<ProductList>?,
    val adList: ArrayList<AdList>?,
    val observed: Observed?,
    val selected: ProductInfo?,
    val operated: ProductInfo?,
    val jumpButton: RedirectInfo?
) : Parcelable {
    /**
     * Passing BarList on its own works because a class name used as a value means its companion
     * object, here named CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ResponseStatus::class.java.classLoader),
        parcel.createTypedArrayList(BarList),
        parcel.createTypedArrayList(ProductList.CREATOR),
        parcel.createTypedArrayList(AdList.CREATOR),
        parcel.readParcelable(Observed::class.java.classLoader),
        parcel.readParcelable(ProductInfo::class.java.classLoader),
        parcel.readParcelable(ProductInfo::class.java.classLoader),
        parcel.readParcelable(RedirectInfo::class.java.classLoader)
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeTypedList(barList)
        parcel.writeTypedList(productList)
        parcel.writeTypedList(adList)
        parcel.writeParcelable(observed, flags)
        // selected and operated share the ProductInfo type, so only their position keeps them
        // apart. Swapping these two writes would swap the fields on read without any error.
        parcel.writeParcelable(selected, flags)
        parcel.writeParcelable(operated, flags)
        parcel.writeParcelable(jumpButton, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntelInvestResponse> {
        override fun createFromParcel(parcel: Parcel): IntelInvestResponse {
            return IntelInvestResponse(parcel)
        }

        override fun newArray(size: Int): Array<IntelInvestResponse?> {
            return arrayOfNulls(size)
        }
    }

}
