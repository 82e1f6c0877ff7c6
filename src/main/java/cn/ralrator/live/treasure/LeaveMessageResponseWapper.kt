/*
 * Wraps a nullable LeaveMessageResponse so it can travel as a Parcelable.
 */
package cn.ralrator.live.treasure

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LeaveMessageResponseWapper(var response: LeaveMessageResponse?) : Parcelable
