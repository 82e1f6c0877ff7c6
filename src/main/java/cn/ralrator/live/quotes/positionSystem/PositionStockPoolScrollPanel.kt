package cn.ralrator.live.quotes.positionSystem

import android.content.Context
import android.util.AttributeSet
import cn.ralrator.live.quotes.bandKing.view.BandKingScrollPanel

/**
 * 仓位股票池表格：波段王的表格（固定首行首列、更新时间、下拉刷新与上拉加载），
 * 切换信号 tab 后的第一次刷新把表格回到最上、最左。
 */
class PositionStockPoolScrollPanel : BandKingScrollPanel {

    // Set by a tab switch; the next notifyDataSetChanged shows the new tab's rows from the start.
    private var mIsTabSwitch = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setIsTabSwitch(isTabSwitch: Boolean) {
        mIsTabSwitch = isTabSwitch
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        if (mIsTabSwitch) {
            mIsTabSwitch = false
            recyclerView.scrollToPosition(0)
            // The header's scroll is mirrored to every row, so this brings all columns back left.
            headerRecyclerView.scrollToPosition(0)
        }
    }
}
