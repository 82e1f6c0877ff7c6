/*
 * Parcelable value holding an integer left, top, width and height rectangle.
 */
package cn.welravio.library.picture.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageProperty(
    var left: Int,
    var top: Int,
    var width: Int,
    var height: Int
) : Parcelable
