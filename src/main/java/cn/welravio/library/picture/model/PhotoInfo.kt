/*
 * Parcelable value pairing nullable full and thumbnail image URLs with integer dimensions.
 */
package cn.welravio.library.picture.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoInfo(
    var url: String?,
    val thumbUrl: String?,
    var width: Int,
    var height: Int
) : Parcelable
