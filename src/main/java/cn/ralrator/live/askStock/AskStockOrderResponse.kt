/*
 * Parcelable result of an ask-stock order request, holding the response status, user-level fields
 * and order id, all nullable.
 */
package cn.ralrator.live.askStock

import android.os.Parcelable
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
class AskStockOrderResponse(val responseStatus: ResponseStatus?, val userInfoStatus: String?, val userLevel: String?,
                            val ageStatus: String?, val orderId: String?
) : Parcelable
