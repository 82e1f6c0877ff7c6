/*
 * Describes a live room by a numeric id, icon URL, title, status and introduction, all immutable.
 * It is carried across Parcel boundaries by writing the fields in writeToParcel and reading them
 * back in the secondary constructor, which CREATOR.createFromParcel calls.
 */
package cn.ralrator.live.quotes.bandKing.model

import android.os.Parcel
import android.os.Parcelable

class LiveRoom(val roomId: Int, val iconUrl: String?, val title: String?, val liveStatus: String?, val introduce: String?) : Parcelable {

  constructor(source: Parcel) : this(
    source.readInt(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The order is one int followed by four strings. A null string is written as a null marker and
    // readString returns null for it, so the nullable fields come back as null.
    dest.writeInt(roomId)
    dest.writeString(iconUrl)
    dest.writeString(title)
    dest.writeString(liveStatus)
    dest.writeString(introduce)
  }


  companion object {
    /**
     * java  Parcelable.Creator CREATOR
     *
     *@JvmField 注解，原因是因为在kotlin中静态是companion object
     *通过@JvmField注解，将变量CREATOR变成Java中真正的static，这样就可以使.java访问
     */
    @JvmField
    val CREATOR: Parcelable.Creator<LiveRoom> = object : Parcelable.Creator<LiveRoom> {
      /**
       * CREATOR的方法
       * source 是参数中序列化之后的，来通过read开头的方法将序列号的字段以此读出来
       * 注意write序列和read序列要一致
       */
      override fun createFromParcel(source: Parcel): LiveRoom {
        return LiveRoom(source)
      }

      /**
       * CREATOR的方法 ，之时创建出类型为T的空数组
       */
      override fun newArray(size: Int): Array<LiveRoom?> {
        return arrayOfNulls(size)
      }
    }
  }
}
