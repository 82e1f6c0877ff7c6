/*
 * Binds a multi-type list of StockIndexTool rows, picking each row's layout by its item type, so
 * setViewTypeLayout has to run before the list is shown. Type 1 rows fill a three-column grid
 * through SelectToolsAdapter. Type 2 rows fill a vertical list of index products: a child click
 * logs an analytics event for two product types, then navigates by the product's redirect info.
 * Type 3 rows use two radio buttons to switch a nested list between the fundamental and activity
 * stock lists, and changeData styles the buttons and loads the chosen list. The productType
 * captured by these listeners is shared, so the search icon and row taps follow the tab chosen
 * last.
 */
package cn.ralrator.live.investment.selectstock

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.RadioButton

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.customview.GridSpacingItemDecoration
import cn.ralrator.live.investment.activity.adapter.IndexProductAdapter
import cn.ralrator.live.investment.response.IndexProducts
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

/**
 * requestManager is used only to build each IndexProductAdapter for type 2 rows.
 */
class SelectStockAdapter(val requestManager: RequestManager, models:ArrayList<StockIndexTool>) : BaseMultiItemQuickAdapter<StockIndexTool, BaseViewHolder>(models) {

    /**
     * Branches on the holder's view type; a type other than 1, 2 or 3 binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: StockIndexTool?) {
        val integer = helper?.itemViewType
        when(integer){
            1->{
                val rvSelectItem = helper?.getView<RecyclerView>(R.id.rvSelectItem)
                rvSelectItem?.layoutManager = GridLayoutManager(mContext,3)
                rvSelectItem?.setHasFixedSize(true)
                rvSelectItem?.isNestedScrollingEnabled = false
                // Recycled rows keep their decorations, so without this check every rebind would
                // add another spacing decoration and the gaps would grow, for example tripling
                // after three binds.
                if (rvSelectItem?.itemDecorationCount == 0){
                    // 10dp is converted to pixels before it is used as the grid gap.
                    val itemSpace = Utils.dip2px(10f)
                    rvSelectItem.addItemDecoration(GridSpacingItemDecoration(3, itemSpace, false))
                }
                val tools = item?.tools
                // With an empty or null tools list the adapter is cleared, so a recycled row does
                // not keep the grid it showed before.
                if (!Utils.isListEmpty(tools)){
                    // A new adapter is built on every bind, so the grid always shows this item's
                    // tools rather than those of the row's previous item.
                    val selectToolsAdapter = SelectToolsAdapter(tools!!)
                    rvSelectItem?.adapter = selectToolsAdapter
                } else {
                    rvSelectItem?.adapter = null
                }
            }
            2->{
                val rvSelectItem = helper?.getView<RecyclerView>(R.id.rvSelectItem)
                rvSelectItem?.layoutManager = LinearLayoutManager(mContext)
                rvSelectItem?.setHasFixedSize(true)
                rvSelectItem?.isNestedScrollingEnabled = false
                val indexProducts = item?.indexProducts
                if (!Utils.isListEmpty(indexProducts)){
                    val indexProductAdapter = IndexProductAdapter(requestManager, indexProducts!!)
                    rvSelectItem?.adapter = indexProductAdapter
                    // The event is logged only for the two listed product types. Every product
                    // type, including unlisted ones, then goes on to navigation.
                    indexProductAdapter.setOnItemChildClickListener { adapter, view, position ->
                        val data = adapter.data[position] as IndexProducts
                        when(data.productType){
                            "80001"->{
                                MobclickAgent.onEvent(mContext, ClickEnum.selectStockSelectionEmpty.id)
                            }
                            "80006"->{
                                MobclickAgent.onEvent(mContext, ClickEnum.selectStockSelectionGold.id)
                            }
                        }
                        JumpEnum.skipActivity(data.redirectInfo, mContext, false)
                    }
                } else {
                    rvSelectItem?.adapter = null
                }
            }
            3->{
                val rbStockValue = helper?.getView<RadioButton>(R.id.rbStockValue)
                val typeName = item?.fundamental?.typeName
                helper?.setText(R.id.rbStockValue, typeName)
                val rbStockFem = helper?.getView<RadioButton>(R.id.rbStockFem)
                val typeNameAc = item?.activity?.typeName
                helper?.setText(R.id.rbStockFem, typeNameAc)
                val ivSearch = helper?.getView<ImageView>(R.id.btnAnalysisSearch)
                // A value of 0 checks the value button and 1 checks the other one. Any other value
                // leaves both buttons unchecked.
                rbStockValue?.isChecked = item?.isSelect == 0
                rbStockFem?.isChecked = item?.isSelect == 1
                val rvIndexProduct = helper?.getView<RecyclerView>(R.id.rvIndexProduct)
                rvIndexProduct?.layoutManager = LinearLayoutManager(mContext)
                rvIndexProduct?.setHasFixedSize(true)
                rvIndexProduct?.isNestedScrollingEnabled = false
                val stockList = item?.fundamental?.stockList
                val stockListAc = item?.activity?.stockList
                // A fresh, empty adapter is attached on each bind. changeData fills it below.
                val list = ArrayList<Data>()
                val adapter = AnalysisProductAdapter(list)
                rvIndexProduct?.adapter = adapter
                // This var is captured by the click lambdas below. Tab clicks reassign it, so the
                // search icon at the end opens the type of the current tab.
                var productType: String? = null
                var showStockList: ArrayList<Data>? = null
                // Any isSelect other than 0 picks the activity data here.
                if (item?.isSelect == 0){
                    productType = item?.fundamental?.productType
                    showStockList = stockList
                }else{
                    productType = item?.activity?.productType
                    showStockList = stockListAc
                }
                // The click never writes item.isSelect, which is a val. Rebinding the row
                // therefore restores the tab stored in the item, not the one last tapped.
                rbStockValue?.setOnClickListener {
                    productType = item?.fundamental?.productType
                    rbStockValue.isChecked = true
                    rbStockFem?.isChecked = false
                    changeData(stockList, productType, adapter, rbStockValue, rbStockFem)

                    MobclickAgent.onEvent(mContext, ClickEnum.selectStockSelectionValue.id)
                }

                rbStockFem?.setOnClickListener {
                    productType = item?.activity?.productType
                    rbStockValue?.isChecked = false
                    rbStockFem.isChecked = true
                    changeData(stockListAc, productType, adapter, rbStockValue, rbStockFem)

                    MobclickAgent.onEvent(mContext, ClickEnum.selectStockSelectionFem.id)
                }

                // Initial fill for the tab chosen by isSelect.
                changeData(showStockList, productType, adapter, rbStockValue, rbStockFem)

                ivSearch?.setOnClickListener {
                    JumpEnum.goStockIndexToolEnterAct(productType,false,"")
                }
            }
        }
    }

    /**
     * Reads isChecked to style the buttons, so callers set the checked state first, as both click
     * listeners do. A checked button is bold and the other is normal.
     */
    private fun changeData(stockList:ArrayList<Data>?, productType: String?, analysisProductAdapter: AnalysisProductAdapter, rbStockValue:RadioButton?, rbStockFem:RadioButton?) {
        rbStockValue?.typeface = Typeface.defaultFromStyle(if (rbStockValue!!.isChecked) Typeface.BOLD else Typeface.NORMAL)
        rbStockFem?.typeface = Typeface.defaultFromStyle(if (rbStockFem!!.isChecked) Typeface.BOLD else Typeface.NORMAL)
        // An empty list clears the shown data, so switching to an empty tab shows no stocks.
        if (!Utils.isListEmpty(stockList)) {
            analysisProductAdapter.setDataType(productType)
            analysisProductAdapter!!.setNewData(stockList)
            // The item click listener is installed again on each call with the productType passed
            // in. For example, after tapping rbStockFem, a row tap calls goStockBaseAct with the
            // activity type and that row's stockCode.
            analysisProductAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data[position] as Data
                JumpEnum.goStockBaseAct(productType,data.stockCode,"")
            }
        } else {
            // The data type is updated even when the list is empty, so the adapter's type always
            // matches the tab shown.
            analysisProductAdapter.setDataType(productType)
            analysisProductAdapter.setNewData(ArrayList<Data>())
        }
    }

    /**
     * 根据不同的类型绑定不同的Layout
     */
    fun setViewTypeLayout() {
        // These three ids are the ones convert branches on, and they must match
        // StockIndexTool.modelType.
        addItemType(1, R.layout.stock_select_item)
        addItemType(2, R.layout.stock_oper_item)
        addItemType(3, R.layout.stock_analysis_product_item)
    }

}
