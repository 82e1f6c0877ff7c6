/*
 * Binds each signal pool item to a row. The row shows the item's name, grey for type 0 and orange
 * otherwise, its count through a string resource format, and a tinted rounded background. Only
 * rows of type 1 register a child click on their root, so only those rows reach the adapter's item
 * child click listener.
 */
package cn.ralrator.live.quotes.risingPoint

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.PoolItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 起涨点-信号 adapter
 */
class RisingPointSignalAdapter(models: List<PoolItem>) : BaseQuickAdapter<PoolItem, BaseViewHolder>(R.layout.rising_point_signal_item, models) {

    override fun convert(helper: BaseViewHolder?, item: PoolItem?) {
        if (null == helper || null == item) return

        helper.setText(R.id.tvTitleRisingPointSignalItem, item.name)
            .setTextColor(R.id.tvTitleRisingPointSignalItem, Color.parseColor(if (item.type == 0) "#666666" else "#f1661a"))
        helper.setText(R.id.tvNumRisingPointSignalItem, String.format(mContext.getString(R.string.xOnly), item.num))
        val background = helper.getView<View>(R.id.vBgRisingPointSignalItem)
        // The drawable is set only when the view has none, so a recycled row keeps its background,
        // while the tint is reapplied on every bind.
        if (null == background.background) {
            background.background = ContextCompat.getDrawable(mContext, R.drawable.shape_corner_radius4)
        }
        DrawableCompat.setTint(background.background.mutate(), Color.parseColor("#f9f9f9"))

        if (item.type == 1) {
            helper.addOnClickListener(R.id.clRisingPointSignalItem)
        } else {
            helper.getView<View>(R.id.clRisingPointSignalItem).setOnClickListener(null)
        }
    }
}
