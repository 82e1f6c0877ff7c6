/*
 * Parcelable holder that wraps a single HomePageResponse.
 */
package cn.ralrator.live.firstpage

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomePageResponseWrapper(var response: HomePageResponse) : Parcelable
