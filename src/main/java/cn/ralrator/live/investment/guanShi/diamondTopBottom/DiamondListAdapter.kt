/*
 * Binds each DiamondStrategy to one list row: trade date as the title, strategy text as a bordered
 * label. strategyType picks the label's text color, dot drawable and leading icon.
 */
package cn.ralrator.live.investment.guanShi.diamondTopBottom

import android.graphics.Color
import android.widget.ImageView

import cn.welravio.library.kline.view.BorderLabelTextView
import cn.ralrator.live.R
import cn.ralrator.live.investment.guanShi.DiamondStrategy

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 钻石顶底列表适配器
 * Provide the binding of every field in diamond list and the corresponding view.
 */
class DiamondListAdapter(models: ArrayList<DiamondStrategy>)
    : BaseQuickAdapter<DiamondStrategy, BaseViewHolder>(R.layout.item_diamond_list, models) {
    override fun convert(helper: BaseViewHolder?, item: DiamondStrategy?) {
        // Null holder or item leaves the row unbound.
        if (helper == null || item == null) return
        helper.setText(R.id.tvDiamondTitle, item.tradeDate)
        helper.setText(R.id.tvDiamondStatus, item.strategy)

        val ivDiamondDot = helper.getView<ImageView>(R.id.ivDiamondDot)
        val tvDiamondStatus = helper.getView<BorderLabelTextView>(R.id.tvDiamondStatus)
        // Border settings are reapplied on every bind, because holders are recycled between rows.
        tvDiamondStatus.setStrokeWidth(1)
        tvDiamondStatus.setCornerRadius(0)
        // The border takes the text color, so each branch below also sets the border color.
        tvDiamondStatus.setFollowTextColor(true)

        // "0" uses the grey no-authority look, "1" the red ring with the bottom icon and "-1" the
        // green ring with the top icon; any other value matches no branch and sets no color or
        // icons here.
        when(item.strategyType) {
            "0" -> {
                tvDiamondStatus.setTextColor(Color.parseColor("#666666"))
                ivDiamondDot.setImageResource(R.drawable.shape_radar_ring)
                tvDiamondStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamonds_no_authority, 0, 0, 0)
            }
            "1" -> {
                tvDiamondStatus.setTextColor(Color.parseColor("#e0453c"))
                ivDiamondDot.setImageResource(R.drawable.shape_radar_ring_red)
                tvDiamondStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamond_bottom, 0, 0, 0)
            }
            "-1" -> {
                tvDiamondStatus.setTextColor(Color.parseColor("#00b167"))
                ivDiamondDot.setImageResource(R.drawable.shape_radar_ring_green)
                tvDiamondStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_diamond_top, 0, 0, 0)
            }
        }
    }
}
