/*
 * Parcelable result of the hot-stock request: a response status plus the excellent stocks as
 * BaseModel entries.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import cn.ralrator.live.model.BaseModel
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HotStockResponse(var responseStatus: ResponseStatus, var excellentStocks: ArrayList<BaseModel>) : Parcelable
