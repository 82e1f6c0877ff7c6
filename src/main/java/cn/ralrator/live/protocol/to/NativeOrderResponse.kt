/*
 * Carries an order response as a Parcelable so it can pass between Android components. The Parcel
 * constructor rebuilds an instance by reading fields in exactly the order writeToParcel writes
 * them, and the companion CREATOR gives Android that constructor. Four string flags are exposed as
 * booleans that are true only for the exact text "1".
 */
package cn.ralrator.live.protocol.to

import android.os.Parcel
import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.quotes.booking.model.PriceList
import java.util.ArrayList

/**
 * Most fields are fixed Int or nullable String values. orderPrice, priceList and the product name,
 * logo, level and button text are var, so they can change after construction, and the current
 * values are what the next writeToParcel sends.
 */
class NativeOrderResponse(
        val responseStatus: ResponseStatus?,
        val buyStatus: Int,
        val buyProcess: Int,
        val price: Int,
        val riskStatus: Int,
        val webTitle: String?,
        val refBusinessId: String?,
        val realNameStatus: Int,
        val adequacyStatus: Int,
        val phoneStatus: Int,
        val phoneDesc: String?,
        val isChanged: Int,
        val changedDesc: String?,
        val propagandaUrl: String?,
        val discountPrice: String?,
        val originalPrice: String?,
        val productId: String?,
        val riskLevel: Int,
        val hasNotSignOrder: Int,
        val hasRight: String?,
        val orderId: String?,
        var orderPrice: Int,
        var priceList: ArrayList<PriceList>?,
        var productName: String?,
        var productLogo: String?,
        var productLevel: String?,
        var btnDesc: String?,
        val freeOrderId: String?,
        val freeOrderDesc: String?,
        val upgrade: String?,
        val productType: String?,
        val stationlimitUser: String?,
        val hideBtn: String?
) : Parcelable {

    /**
     * Null, "0" or any text other than "1" gives false, and the three getters below follow the
     * same rule.
     */
    val isHasRight: Boolean
        get() = "1" == hasRight

    val isUpgrade: Boolean
        get() = "1" == upgrade

    val isStationlimitUser: Boolean
        get() = "1" == stationlimitUser

    val isHideBtn: Boolean
        get() = "1" == hideBtn

    /**
     * Reads must match writeToParcel one for one in type and order. Adding, removing or reordering
     * a field on only one side shifts every later read and corrupts the rebuilt object. A null
     * priceList comes back as null, because writeTypedList marks a null list and
     * createTypedArrayList returns null for that mark.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(ResponseStatus::class.java.classLoader),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.createTypedArrayList(PriceList.CREATOR),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    /**
     * Writes one value per constructor parameter, in the same order that the Parcel constructor
     * reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(responseStatus, flags)
        parcel.writeInt(buyStatus)
        parcel.writeInt(buyProcess)
        parcel.writeInt(price)
        parcel.writeInt(riskStatus)
        parcel.writeString(webTitle)
        parcel.writeString(refBusinessId)
        parcel.writeInt(realNameStatus)
        parcel.writeInt(adequacyStatus)
        parcel.writeInt(phoneStatus)
        parcel.writeString(phoneDesc)
        parcel.writeInt(isChanged)
        parcel.writeString(changedDesc)
        parcel.writeString(propagandaUrl)
        parcel.writeString(discountPrice)
        parcel.writeString(originalPrice)
        parcel.writeString(productId)
        parcel.writeInt(riskLevel)
        parcel.writeInt(hasNotSignOrder)
        parcel.writeString(hasRight)
        parcel.writeString(orderId)
        parcel.writeInt(orderPrice)
        parcel.writeTypedList(priceList)
        parcel.writeString(productName)
        parcel.writeString(productLogo)
        parcel.writeString(productLevel)
        parcel.writeString(btnDesc)
        parcel.writeString(freeOrderId)
        parcel.writeString(freeOrderDesc)
        parcel.writeString(upgrade)
        parcel.writeString(productType)
        parcel.writeString(stationlimitUser)
        parcel.writeString(hideBtn)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static field with that name, which is where
     * Android looks for a Parcelable's factory.
     */
    companion object CREATOR : Parcelable.Creator<NativeOrderResponse> {

        override fun createFromParcel(parcel: Parcel): NativeOrderResponse {
            return NativeOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<NativeOrderResponse?> {
            return arrayOfNulls(size)
        }

        /**
         * These compile-time constants are reachable as NativeOrderResponse.BUY_STATUS_SUB and so
         * on, and nothing in this class reads them.
         */
        const val BUY_STATUS_SUB = 1
        const val BUY_STATUS_RENEW = 2
        const val BUY_STATUS_CANNOT = 3
    }
}
