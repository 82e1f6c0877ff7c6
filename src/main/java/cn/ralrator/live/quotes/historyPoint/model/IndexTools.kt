/*
 * Carries one tool entry between Android components through a Parcel: name, access flag, bound
 * module, image URL, page title, remaining term and product type. writeToParcel writes the seven
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order, so adding or moving a field means changing both together.
 */
package cn.ralrator.live.quotes.historyPoint.model

import android.os.Parcel
import android.os.Parcelable

class IndexTools: Parcelable {

    var productName: String           //产品名称
    var hasRight: String           //是否拥有工具权限   1（是） 0（否）
    var refBusinessId: String     //绑定的工具模块  对应productType
    var propagandaUrl: String     //工具的宣传图url
    var webTitle: String          //AppActionH5Activity页面顶部tab  名称

    var remainingDate: String          //剩余开通日期
    val productType: String?            //产品类型

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()
    )

    constructor(productName: String, hasRight: String, refBusinessId: String, propagandaUrl: String, webTitle: String, remainingDate:String,productType: String?) : super() {
        this.productName = productName
        this.hasRight = hasRight
        this.refBusinessId = refBusinessId
        this.propagandaUrl = propagandaUrl
        this.webTitle = webTitle
        this.remainingDate=remainingDate
        this.productType=productType

    }

    /**
     * The first six values go out as plain strings and the Parcel constructor unwraps them with
     * !!, so reading throws if any of them was written as null; only productType may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productName)
        dest.writeString(hasRight)
        dest.writeString(refBusinessId)
        dest.writeString(propagandaUrl)
        dest.writeString(webTitle)
        dest.writeString(remainingDate)
        dest.writeString(productType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexTools> = object : Parcelable.Creator<IndexTools> {
            override fun createFromParcel(source: Parcel): IndexTools {
                return IndexTools(source)
            }

            override fun newArray(size: Int): Array<IndexTools?> {
                return arrayOfNulls(size)
            }
        }
    }
}
