/*
 * Renders each FunctionList as a fixed-width tile showing its name, an icon and a corner label,
 * with both images loaded through Glide. The text is grey when status is "2" and dark otherwise.
 * getItemWidth picks the tile width so that a whole number of tiles plus half of one fits across
 * the screen.
 */
package cn.ralrator.live.quotes.indexPromote

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ralrator.live.R
import cn.ralrator.live.quotes.indexPromote.model.FunctionList
import cn.ralrator.live.util.Utils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexContentItemAdapter (models:ArrayList<FunctionList>?)
    :BaseQuickAdapter<FunctionList,BaseViewHolder>(R.layout.item_index_content_item,models){
    override fun convert(helper: BaseViewHolder?, item: FunctionList?) {
        if (helper != null && item != null) {
            val functionName = item.functionName
            val icon = item.icon
            val subscript = item.subscript
            val status = item.status
            val view = helper.getView<ConstraintLayout>(R.id.cslContenItem)
            // The width comes from getItemWidth and is reserved from the screen width. The height
            // fills the parent row.
            view.layoutParams = ViewGroup.LayoutParams(getItemWidth(Utils.dip2px(75F)),ViewGroup.LayoutParams.MATCH_PARENT)
            helper.setText(R.id.tvContentItemName,functionName)
            Glide.with(mContext).asBitmap().load(icon).into(helper.getView<ImageView>(R.id.ivContentItem))
            Glide.with(mContext).asBitmap().load(subscript).into(helper.getView<ImageView>(R.id.ivContentLabel))
            // Only the exact string "2" gives grey text. Any other status, including null, gives
            // dark text.
            helper.setTextColor(R.id.tvContentItemName,if ("2"== status)Color.parseColor("#999999")else Color.parseColor("#222222"))
        }
    }
    /**
     * The screen width minus width is divided by 1.5, 2.5, 3.5 and 4.5 in turn, and the first
     * result strictly between the 80 and 110 bounds is used. If none fits, the width falls back to
     * the 80 bound. For example, with w = 400 and bounds of 80 and 110, the first three give 266,
     * 160 and 114, all too wide, and 4.5 gives 88, which is taken.
     */
    private fun getItemWidth(width: Int): Int {
        val widthPixels = mContext.resources.displayMetrics.widthPixels
        val w = widthPixels - width
        var result = Utils.dip2px(80f)
        for (i in 1..4) {
            val resultWidth = (w / (i + 0.5)).toInt()
            if (resultWidth > Utils.dip2px(80f) && resultWidth < Utils.dip2px(110f)) {
                result = resultWidth
                break
            }
        }
        return result
    }
}
