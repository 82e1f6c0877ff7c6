/*
 * Holds one row of the stock-selection list. modelType selects the layout in the multi-type
 * adapter, and only the fields for that type are read there: tools for 1, indexProducts for 2, and
 * isSelect with fundamental and activity for 3. The class is Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must change together
 * or the fields will be misread.
 */
package cn.ralrator.live.investment.selectstock

import android.os.Parcel
import android.os.Parcelable

import cn.ralrator.live.investment.response.IndexProducts
import cn.ralrator.live.investment.response.ToolsInfo

import com.chad.library.adapter.base.entity.MultiItemEntity

class StockIndexTool : MultiItemEntity, Parcelable {

    val modelType:Int
    /**
     * Read by the adapter. 0 shows the fundamental tab, and any other value shows the activity
     * tab.
     */
    val isSelect:Int
    val tools: ArrayList<ToolsInfo>?
    var indexProducts :ArrayList<IndexProducts>?= null
    val fundamental :AnalysisModel?
    val activity :AnalysisModel?

    override fun getItemType(): Int {
        return modelType
    }

    companion object CREATOR : Parcelable.Creator<StockIndexTool> {
        override fun createFromParcel(parcel: Parcel): StockIndexTool {
            return StockIndexTool(parcel)
        }

        override fun newArray(size: Int): Array<StockIndexTool?> {
            return arrayOfNulls(size)
        }
    }


    constructor(
        modelType:Int,
        tools: ArrayList<ToolsInfo>?,
        indexProducts: ArrayList<IndexProducts>?,
        isSelect:Int,
        fundamental: AnalysisModel?,
        activity: AnalysisModel?) {
        this.modelType = modelType
        this.tools = tools
        this.indexProducts = indexProducts
        this.isSelect = isSelect
        this.fundamental = fundamental
        this.activity = activity
    }

    constructor(parcel: Parcel) {
        modelType = parcel.readInt()
        // writeTypedList writes a null list as a marker, and createTypedArrayList returns null for
        // it. A null tools or indexProducts list therefore stays null after unparceling.
        tools = parcel.createTypedArrayList(ToolsInfo)
        indexProducts = parcel.createTypedArrayList(IndexProducts)
        isSelect = parcel.readInt()
        // The AnalysisModel class loader is needed to rebuild the nested object. A null written by
        // writeParcelable reads back as null.
        fundamental = parcel.readParcelable(AnalysisModel::class.java.classLoader)
        activity = parcel.readParcelable(AnalysisModel::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(modelType)
        parcel.writeTypedList(tools)
        parcel.writeTypedList(indexProducts)
        parcel.writeInt(isSelect)
        // Flags are 0 for both nested models. Their order here must match the two reads in the
        // parcel constructor.
        parcel.writeParcelable(fundamental, 0)
        parcel.writeParcelable(activity, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
