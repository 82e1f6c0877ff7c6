/*
 * Parcelable payload for the selected ask-stock list: status, one question item, the selected
 * items and an existAskOrder integer.
 */
package cn.ralrator.live.askStock

import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SelectedAskStockResponse(var responseStatus: ResponseStatus?, var question: AskStockListItem?,
                               var selectedAskStocks: MutableList<AskStockListItem>?, var existAskOrder: Int):Parcelable
