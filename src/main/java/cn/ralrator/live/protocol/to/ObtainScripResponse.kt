/*
 * Holds a scrip query response and parcels it through @Parcelize, which generates the Parcel code
 * from the eight constructor properties. roomOpen and stationlimitUser stay private and are read
 * only through the two boolean checks. equals, hashCode and toString are written out by hand over
 * the same eight fields.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.ScripItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ObtainScripResponse(
        var responseStatus: ResponseStatus?,
        var master: String?,
        var headImg: String?,
        var askStockList: List<ScripItem>?,
        private var roomOpen: String?,
        var bottomDesc: String?,
        private var stationlimitUser: String?,
        var existAskOrder: Int?
) : Parcelable {

    /**
     * Null gives false. Otherwise the value is trimmed of spaces and control characters, so " 0 "
     * counts as closed and any other text counts as open.
     */
    fun isRoomOpen(): Boolean {
        return roomOpen != null && "0" != roomOpen!!.trim { it <= ' ' }
    }

    fun isStationlimitUser(): Boolean {
        return "1" == stationlimitUser
    }

    /**
     * Compares all eight properties, so two responses that differ only in a private field are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObtainScripResponse) return false
        val response = other as ObtainScripResponse?
        return responseStatus == response!!.responseStatus
                && master == response.master
                && headImg == response.headImg
                && askStockList == response.askStockList
                && roomOpen == response.roomOpen
                && bottomDesc == response.bottomDesc
                && stationlimitUser == response.stationlimitUser
                && existAskOrder == response.existAskOrder
    }

    /**
     * Folds the same fields as equals, using factor 31 and 0 for null, so equal objects get equal
     * hashes. For example, all fields null gives 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + (if (responseStatus == null) 0 else responseStatus!!.hashCode())
        result = result * 31 + (if (master == null) 0 else master!!.hashCode())
        result = result * 31 + (if (headImg == null) 0 else headImg!!.hashCode())
        result = result * 31 + (if (askStockList == null) 0 else askStockList!!.hashCode())
        result = result * 31 + (if (roomOpen == null) 0 else roomOpen!!.hashCode())
        result = result * 31 + (if (bottomDesc == null) 0 else bottomDesc!!.hashCode())
        result = result * 31 + (if (stationlimitUser == null) 0 else stationlimitUser!!.hashCode())
        result = result * 31 + (if (existAskOrder == null) 0 else existAskOrder!!.hashCode())
        return result
    }

    override fun toString(): String {
        return "ObtainScripResponse(responseStatus=$responseStatus, master=$master, headImg=$headImg, askStockList=$askStockList, roomOpen=$roomOpen, " +
                "bottomDesc=$bottomDesc, stationlimitUser=$stationlimitUser, existAskOrder=$existAskOrder)"
    }
}
