/*
 * Binds each Pool to one card of the hjw_select_stock_item layout. The injected Glide
 * RequestManager loads the icon and background images, and the text views receive the pool name,
 * tag and instruction. The card root is registered as a child-click view, so taps go to the
 * adapter's item-child click listener instead of being handled here.
 */
package cn.ralrator.live.quotes.bandKing

import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.response.Pool
import cn.ralrator.live.util.Utils

import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HjwSelectStockAdapter(private val mRequestManager: RequestManager, models: List<Pool>) :
    BaseQuickAdapter<Pool, BaseViewHolder>(R.layout.hjw_select_stock_item, models) {

    /**
     * Sets the top margin on every bind: the Utils.dip2px value for 20F at position 0, and 0 at
     * every other position. This is needed because a recycled view keeps the margin of whatever
     * row it last showed.
     */
    override fun convert(helper: BaseViewHolder?, item: Pool?) {
        if (helper == null || item == null) {
            return
        }

        mRequestManager.load(item.icon).into(helper.getView<ImageView>(R.id.ivIconHjwSelectStockItem))
        mRequestManager.load(item.bgImg).into(helper.getView<ImageView>(R.id.ivBgHjwSelectStockItem))

        (helper.getView<FrameLayout>(R.id.flRootHjwSelectStockItem).layoutParams as RecyclerView.LayoutParams).topMargin =
            if (helper.layoutPosition == 0) Utils.dip2px(20F).toInt() else 0

        helper.setText(R.id.tvTitleHjwSelectStockItem, item.poolName)
            .setText(R.id.tvTagHjwSelectStockItem, item.tab)
            .setVisible(R.id.tvTagHjwSelectStockItem, !item.tab.isNullOrBlank())
            .setText(R.id.tvDescHjwSelectStockItem, item.instruction)
            .addOnClickListener(R.id.clRootHjwSelectStockItem)

    }
}
