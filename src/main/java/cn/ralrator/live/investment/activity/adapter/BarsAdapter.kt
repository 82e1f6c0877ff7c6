/*
 * Binds each BarList entry into a bar cell: the title is set as text, the icon is loaded as a
 * bitmap through Glide, and on every bind the cell's width is reset to an equal share of the
 * screen with full parent height, so four items with 1000 px left after margins give 250 px bars.
 */
package cn.ralrator.live.investment.activity.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.investment.response.BarList
import cn.ralrator.live.util.Utils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BarsAdapter(models: ArrayList<BarList>) : BaseQuickAdapter<BarList, BaseViewHolder>(R.layout.index_product_bar_item, models) {
    override fun convert(helper: BaseViewHolder?, item: BarList?) {
        val title = item?.title
        val icon = item?.icon
        helper?.setText(R.id.tvFunctionName, title)
        helper?.let { Glide.with(mContext).asBitmap().load(icon).into(it.getView<ImageView>(R.id.ivFunction)) }
        // Bars share the screen width minus the side margins evenly
        helper?.getView<ConstraintLayout>(R.id.llBar)?.layoutParams =
            ViewGroup.LayoutParams((CowboySetting.DISPLAY_WIDTH - Utils.dip2px(64F)) / data.size, -1)
    }
}
