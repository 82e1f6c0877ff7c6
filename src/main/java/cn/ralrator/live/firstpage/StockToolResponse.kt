/*
 * Pairs a nullable response status with a nullable list of stock tools, made parcelable by
 * Parcelize.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.model.StockTool
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockToolResponse(
        var responseStatus: ResponseStatus?,
        var tools: List<StockTool>?
) :Parcelable
