/*
 * Binds search results to a list that mixes live-room rows and stock rows, picking each row's
 * layout from the model's item type. Head rows show a section title and hide the top line. The
 * follow button's label and enabled state follow the model's concern flag, and its clicks go
 * through the adapter's child click listener.
 */
package cn.ralrator.live.indexPage.searchLiveStock

import android.widget.ImageView
import android.widget.TextView
import cn.ralrator.live.R
import cn.ralrator.live.transformer.GlideRoundTransform
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchLiveStockAdapter(
        val requestManager: RequestManager, models: MutableList<SearchLiveStockModel>
) : BaseMultiItemQuickAdapter<SearchLiveStockModel, BaseViewHolder>(models) {
    
    /**
     * Room avatars are rounded with radius 16 and show the default avatar while loading or on
     * failure.
     */
    private val requestOption = RequestOptions().transform(GlideRoundTransform(16))
            .placeholder(R.drawable.avatar).error(R.drawable.avatar)

    /**
     * The adapter picks a layout by each model's getItemType, so these keys must be TYPE_ROOM and
     * TYPE_STOCK.
     */
    init {
        this.addItemType(SearchLiveStockModel.TYPE_ROOM, R.layout.search_live_stock_item_live)
        this.addItemType(SearchLiveStockModel.TYPE_STOCK, R.layout.search_live_stock_item_stock)
    }
    
    override fun convert(helper: BaseViewHolder?, item: SearchLiveStockModel?) {
        if (helper == null || item == null) {
            return
        }
        when (helper.itemViewType) {
            SearchLiveStockModel.TYPE_ROOM -> {
                // 直播室
                requestManager.load(item.headImg).apply(requestOption).into(helper.getView<ImageView>(R.id.ivAvatarSearchLiveItem))
                
                // setGone shows the view when the flag is true and hides it otherwise. A head row
                // therefore shows the title and its bottom line, while every other row shows only
                // the top line.
                helper.setGone(R.id.tvTitleSearchLiveItem, item.isHead)
                        .setGone(R.id.vLineTitleBottom, item.isHead)
                        .setGone(R.id.vLineItemTop, !item.isHead)
                        .setText(R.id.tvLiveSearchLiveItem, item.name)
                        .setText(R.id.tvConcernSearchLiveItem, mContext.getString(if (item.isConcerned()) R.string.concerned else R.string.add_concern))
                        .addOnClickListener(R.id.tvConcernSearchLiveItem)

                val tvAdd = helper.getView<TextView>(R.id.tvConcernSearchLiveItem)
                // A concerned item's button is disabled, so it cannot be added again from this
                // row.
                tvAdd.isEnabled = !item.isConcerned()

            }
            SearchLiveStockModel.TYPE_STOCK -> {
                // 股票
                helper.setGone(R.id.vDividerSearchStockItem, item.isHead)
                        .setGone(R.id.tvTitleSearchStockItem, item.isHead)
                        .setGone(R.id.vLineTitleBottomSearchStock, item.isHead)
                        .setGone(R.id.vLineItemTopSearchStock, !item.isHead)
                        .setText(R.id.tvNameSearchStockItem, item.stockName)
                        .setText(R.id.tvCodeSearchStockItem, formatStockCode(item.stockCode))
                        .setVisible(R.id.atvBuySellPointSearchStockItem, !item.transactionInfo.isNullOrBlank())
                        .setText(R.id.atvBuySellPointSearchStockItem, item.transactionInfo)
                        .setText(R.id.tvConcernSearchStockItem, mContext.getString(if (item.isConcerned()) R.string.hasAdd else R.string.add_select))
                        .addOnClickListener(R.id.tvConcernSearchStockItem)
                val tvAdd = helper.getView<TextView>(R.id.tvConcernSearchStockItem)
                tvAdd.isEnabled = !item.isConcerned()
            }
        }
    }
    
    /**
     * A null or blank code gives an empty string, and a code starting with "zs" has every "zs"
     * removed, so "zs000001" becomes "000001".
     */
    private fun formatStockCode(stockCode: String?): String {
        return when {
            stockCode == null -> ""
            stockCode.isBlank() -> ""
            stockCode.startsWith("zs") -> stockCode.replace("zs", "")
            else -> stockCode
        }
    }
}
