/*
 * Pairs a response status with an optional account balance in a Parcelable data class generated by
 * Parcelize.
 */
package cn.ralrator.live.protocol.to

import android.os.Parcelable
import cn.ralrator.live.model.AccountBalanceItem
import cn.welravio.library.kline.bean.ResponseStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountBalanceResponse(
		var responseStatus: ResponseStatus?,
		var accountBalance: AccountBalanceItem?) : Parcelable
