/*
 * Holds the display values for one stock row of a pool. Most fields are nullable strings, plus
 * three color ints, ratioColor, valueAnaColor and stockAnaColor, that start as Color.BLACK until a
 * caller assigns a color. It implements Parcelable through describeContents, writeToParcel, the
 * Parcel constructor and the CREATOR factory.
 */
package cn.ralrator.live.quotes.bandKing.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

class BandKingStockPoolItem() : Parcelable {
		var stockCode:String? = null
		var stockName:String? = null
		var quota:String? = null
		var priceNew:String? = null
		var ratio:String? = null
		var ratioColor = Color.BLACK;
		var buySellPointValue:String? = null
		var quotaAll:String? = null
		var handChange:String? = null//近0日换手率
		var valueAnaValue:String? = null//价值分析
		var valueAnaColor = Color.BLACK
		var stockAnaValue:String? = null//个股分析
		var stockAnaColor = Color.BLACK
		var risingPointMessage:String? = null

  constructor(source: Parcel) : this(
  ) {

  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
  }

  companion object {
    /**
     * java  Parcelable.Creator CREATOR
     *
     *@JvmField 注解，原因是因为在kotlin中静态是companion object
     *通过@JvmField注解，将变量CREATOR变成Java中真正的static，这样就可以使.java访问
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BandKingStockPoolItem> = object : Parcelable.Creator<BandKingStockPoolItem> {
      override fun createFromParcel(source: Parcel): BandKingStockPoolItem = BandKingStockPoolItem(source)
      // Returns an array of the requested size filled with null, as Parcelable.Creator requires
      // for typed array reads.
      override fun newArray(size: Int): Array<BandKingStockPoolItem?> = arrayOfNulls(size)
    }
  }
}
