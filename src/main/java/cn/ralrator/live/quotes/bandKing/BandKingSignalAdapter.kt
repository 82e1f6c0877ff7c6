/*
 * Binds signal pool entries into tiles showing a name and a count. The name colour depends on the
 * entry type. The whole tile is registered as a child click target, so the owner's item-child
 * listener handles taps.
 */
package cn.ralrator.live.quotes.bandKing

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.PoolItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BandKingSignalAdapter(models: List<PoolItem>) : BaseQuickAdapter<PoolItem, BaseViewHolder>(R.layout.band_king_signal_item, models) {
    override fun convert(helper: BaseViewHolder?, item: PoolItem?) {
        if (helper == null || item == null) {
            return
        }
        // Type 2 is green and type 3 is orange, and every other type, including unknown ones, is
        // blue. The count is placed into the xOnly string resource with String.format.
        helper.setText(R.id.tvNameBuySellPointEnterSignalItem, item.name)
                .setTextColor(R.id.tvNameBuySellPointEnterSignalItem, Color.parseColor(if (item.type == 2) "#59c070" else if (item.type == 3) "#f1661a" else "#60a2e6"))
                .setText(R.id.tvNumBuySellPointEnterSignalItem, String.format(mContext.getString(R.string.xOnly), item.num))
                .addOnClickListener(R.id.clRootBandKingSignalItem)

        helper.getView<View>(R.id.vBgBuySellPointEnterSignalItem).apply {
            if (this.background == null) {
                // A rounded-corner shape is only set when the view has no background yet, so a
                // recycled view reuses the one it already has.
                this.background = ContextCompat.getDrawable(mContext, R.drawable.shape_corner_radius4)
            }
            // mutate() keeps the tint on this view's own drawable, so other views that share the
            // same drawable resource are not tinted.
            DrawableCompat.setTint(this.background.mutate(), Color.parseColor("#f9f9f9"))
        }
    }
}
