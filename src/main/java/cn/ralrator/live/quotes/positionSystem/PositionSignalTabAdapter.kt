/*
 * Adapter for the pattern tabs, where each tab shows its name and a count followed by 只. The
 * selected tab has a red name and a visible underline, while the others are grey. clickItem
 * updates the isTabSelected flags and redraws the list.
 */
package cn.ralrator.live.quotes.positionSystem

import android.graphics.Color
import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.PoolItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/*位置系统顶部tab,形态tag*/
class PositionSignalTabAdapter (models:MutableList<PoolItem>):BaseQuickAdapter<PoolItem, BaseViewHolder>(
    R.layout.position_signal_tab_item,models) {

    override fun convert(helper: BaseViewHolder?, item: PoolItem?) {
        if (helper != null && item != null){
            helper.setText(R.id.tvNamePositionSignalTabItem,item.name)
                .setText(R.id.tvNumPositionSignalTabItem,"${item.num}只")
                .addOnClickListener(R.id.llRootPositionSignalTabItem)
                .setTextColor(R.id.tvNamePositionSignalTabItem,Color.parseColor(if (item.isTabSelected) "#fe0000" else "#666666"))
                .setVisible(R.id.vLinePositionSignalTabItem,item.isTabSelected)
        }
    }

    /**
     * Marks only the tab at position as selected and clears all others; a position outside the
     * data range leaves none selected. notifyDataSetChanged then rebinds every row so colours and
     * underlines follow the new flags.
     */
    fun clickItem(position:Int){
        data.forEachIndexed { index, it ->
            if (index == position){
                it.isTabSelected = true
            }else{
                it.isTabSelected = false
            }
        }
        notifyDataSetChanged()
    }

}
