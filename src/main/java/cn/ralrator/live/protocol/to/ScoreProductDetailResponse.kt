/*
 * Carries a response status and a product detail for a points-product lookup as a Parcelable. The
 * two nested Parcelables are written and read in the same order, status first, so the Parcel
 * constructor must stay in step with writeToParcel.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcel
import android.os.Parcelable
import cn.ralrator.live.model.ProductDetail
import cn.welravio.library.kline.bean.ResponseStatus

class ScoreProductDetailResponse : Parcelable{

    var responseStatus: ResponseStatus? = null// 响应状态
    var productDetail: ProductDetail? = null// 商品详情

    constructor(responseStatus: ResponseStatus?,
                productDetail: ProductDetail?) {
        this.responseStatus = responseStatus
        this.productDetail = productDetail
    }

    /**
     * Each nested object is read with its own class loader so that its Creator can be found. A
     * null written by writeParcelable comes back as null.
     */
    constructor(source: Parcel) : this(
    source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
    source.readParcelable<ProductDetail>(ProductDetail::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus, 0)
        writeParcelable(productDetail, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreProductDetailResponse> = object : Parcelable.Creator<ScoreProductDetailResponse> {
            override fun createFromParcel(source: Parcel): ScoreProductDetailResponse = ScoreProductDetailResponse(source)
            override fun newArray(size: Int): Array<ScoreProductDetailResponse?> = arrayOfNulls(size)
        }
    }
}
