/*
 * Carries a possibly null OperationRobotResponse across a Parcel by storing it as one nested
 * parcelable. CREATOR hands the Parcel to the secondary constructor, which reads that single value
 * back, so the write and the read must keep the same one-field layout.
 */
package cn.ralrator.live.quotes.bandKing.response

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class OperationRobotResponseWrapper(val response: OperationRobotResponse?) : Parcelable {
    /**
     * Reads the one value that writeToParcel wrote, using OperationRobotResponse's class loader; a
     * null response comes back as null.
     */
    constructor(source: Parcel) : this(source.readParcelable<OperationRobotResponse>(OperationRobotResponse::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperationRobotResponseWrapper> = object : Parcelable.Creator<OperationRobotResponseWrapper> {
            override fun createFromParcel(source: Parcel): OperationRobotResponseWrapper {
                return OperationRobotResponseWrapper(source)
            }

            override fun newArray(size: Int): Array<OperationRobotResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
