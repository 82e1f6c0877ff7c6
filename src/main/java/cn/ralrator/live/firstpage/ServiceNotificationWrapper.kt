/*
 * Parcelable holder that wraps a single ServiceResponse.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ServiceNotificationWrapper(var response: ServiceResponse) : Parcelable
