/*
 * Reuses the bar cell layout to show Functions entries: the name is drawn in grey, the icon is
 * loaded through Glide resized to 44dp, and a second image is loaded from the label URL. Unlike
 * the bar list, it leaves the cell width alone and instead adds top padding and fixes the icon
 * size on every bind.
 */
package cn.ralrator.live.investment.activity.adapter

import android.graphics.Color
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import cn.ralrator.live.R
import cn.ralrator.live.investment.response.Functions
import cn.ralrator.live.util.Utils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FunctionsAdapter(models: ArrayList<Functions>) : BaseQuickAdapter<Functions, BaseViewHolder>(
    R.layout.index_product_bar_item, models) {

    override fun convert(helper: BaseViewHolder?, item: Functions?) {
        val functionName = item?.functionName
        val icon = item?.icon
        val label = item?.label
        helper?.setText(R.id.tvFunctionName, functionName)
        helper?.setTextColor(R.id.tvFunctionName, Color.parseColor("#7f7f7f"))
        helper?.getView<ImageView>(R.id.ivFunction)?.let {
            Glide.with(mContext)
                .asBitmap()
                .apply(RequestOptions().override(Utils.dip2px(44f)))
                .load(icon)
                .into(it)
        }
        val llBar = helper?.getView<ConstraintLayout>(R.id.llBar)
        llBar!!.setPadding(0, Utils.dip2px(5f), 0, 0)
        // clone copies the container's current constraints, so applyTo changes only the icon's
        // width and height to 44dp and keeps everything else in the layout as it was.
        val set = ConstraintSet()
        set.clone(llBar)
        set.constrainWidth(R.id.ivFunction, Utils.dip2px(44f))
        set.constrainHeight(R.id.ivFunction, Utils.dip2px(44f))
        set.applyTo(llBar)
        // The label image goes into its own view, separate from the icon.
        Glide.with(mContext).asBitmap().load(label).into(helper!!.getView<ImageView>(R.id.ivFunctionLabel))
    }
}
