/*
 * Binds each PoolItem pattern to a signal row. The row shows the name in the item's own
 * signalTabTitleColor and the count text, and its background view reports child clicks. Each bind
 * tints that background a fixed light grey.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.PoolItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/*位置系统上证标签页形态列表*/
class PositionEnterSignalAdapter (models:MutableList<PoolItem>):BaseQuickAdapter<PoolItem, BaseViewHolder>(
    R.layout.position_enter_signal_item,models) {

    override fun convert(helper: BaseViewHolder?, item: PoolItem?) {
        if (helper != null && item != null){
            helper.setText(R.id.tvNamePositionEnterSignalItem,item.name)
                .setTextColor(R.id.tvNamePositionEnterSignalItem,item.signalTabTitleColor)
                .setText(R.id.tvNumPositionEnterSignalItem,item.strNum)
                .addOnClickListener(R.id.vBgPositionSignalItem)
            val vBg = helper!!.getView<View>(R.id.vBgPositionSignalItem)
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views built from the same drawable resource.
            DrawableCompat.setTint(vBg.background.mutate(),Color.parseColor("#f9f9f9"))
        }
    }
}
