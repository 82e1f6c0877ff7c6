/*
 * Shows pool tabs with a name and a count, and keeps one selected tab through each PoolItem's
 * isTabSelected flag.
 */
package cn.ralrator.live.quotes.bandKing

import android.graphics.Color

import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.PoolItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class StockPoolTabAdapter(models: List<PoolItem>) : BaseQuickAdapter<PoolItem, BaseViewHolder>(R.layout.stock_pool_tab_item, models) {

    override fun convert(helper: BaseViewHolder?, item: PoolItem?) {
        if (helper == null || item == null) {
            return
        }

        // A selected tab gets a red name and a visible underline, while the others get grey text
        // and a hidden line. The count has 只 appended, so num 12 shows 12只.
        helper.setText(R.id.tvNameBuySellPointSignalTabItem, item.name)
            .setText(R.id.tvNumBuySellPointSignalTabItem, "${item.num}只")
            .setTextColor(R.id.tvNameBuySellPointSignalTabItem, if (item.isTabSelected) Color.parseColor("#fe0000") else Color.parseColor("#666666"))
            .setVisible(R.id.vLineBuySellPointSignalTabItem, item.isTabSelected)
            .addOnClickListener(R.id.llRootBuySellPointSignalTabItem)
    }

	/**
	 * Sets the flag true only at index position and false everywhere else, then redraws all rows.
	 * Position 2 of four tabs gives false, false, true, false, and a position outside the list
	 * clears every flag.
	 */
	fun selectedItem(position: Int){
		data.forEachIndexed { index, item-> item.isTabSelected = index == position }

		notifyDataSetChanged()
	}

}
