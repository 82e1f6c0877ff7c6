/*
 * Binds each scroll-list entry of the test index reply to a row. The avatar URL is loaded through
 * the supplied Glide RequestManager with a rounded-corner transform, and the message goes into the
 * text view.
 */
package cn.ralrator.live.investment.test

import android.widget.ImageView

import cn.ralrator.live.R
import cn.ralrator.live.transformer.GlideRoundTransform

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RecentTestStockListAdapter(val requestManager: RequestManager, models: MutableList<TestIndexResponseWrapper.ScrollListItem>) : BaseQuickAdapter<TestIndexResponseWrapper.ScrollListItem, BaseViewHolder>(R.layout.test_index_scroll_stock_item, models) {

    // Shows exactly three items, or nothing when fewer than three are available
    override fun getItemCount(): Int {
        return if (data.size < 3) 0 else 3
    }

    override fun convert(helper: BaseViewHolder?, item: TestIndexResponseWrapper.ScrollListItem?) {
        // A null holder or item binds nothing, so a recycled row keeps whatever it showed before.
        helper?.let {
            item?.apply {
                requestManager.load(avatar).apply(RequestOptions().transform(GlideRoundTransform(11))).into(helper.getView<ImageView>(R.id.ivAvatarTestIndexScroll))
                helper.setText(R.id.tvContentTestIndexScroll, message)
            }
        }
    }
}
