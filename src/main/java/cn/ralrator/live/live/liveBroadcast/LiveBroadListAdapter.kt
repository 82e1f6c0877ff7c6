/*
 * Binds recorded-broadcast entries to one row layout: a Glide-loaded cover, the duration, the
 * title, a formatted creation date and a bottom divider. isLiveBroadListTab selects between two
 * styles. The second style also recolors the title and replaces the row background.
 */
package cn.ralrator.live.live.liveBroadcast

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.ralrator.live.R
import cn.ralrator.live.util.DateUtil

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * isLiveBroadListTab is fixed for the adapter's whole life, so every row gets the same style.
 */
class LiveBroadListAdapter(models: MutableList<VideoBroad>, private val isLiveBroadListTab: Boolean) :
    BaseQuickAdapter<VideoBroad, BaseViewHolder>(R.layout.live_broad_list_item, models) {
    override fun convert(helper: BaseViewHolder?, item: VideoBroad?) {
        if(helper == null || item == null) return
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(mContext).load(item.imgUrl).into(helper.getView<ImageView>(R.id.ivCoverLiveBroadVideoItem))
        helper.setText(R.id.tvTimeLiveBroadVideoItem, item.sumTime)
            .setText(R.id.tvTitleLiveBroadVideoItem, item.title)
            .setText(R.id.tvDateLiveBroadVideoItem, DateUtil.getLevelTwoTime(item.createTime))
            .setBackgroundColor(R.id.vlBtmLiveBroadList, ContextCompat.getColor(mContext, if (isLiveBroadListTab) R.color.line_color else R.color.live_broad_video_list_divider))
        // These overrides are never reset, which holds up only because the style never changes
        // between rows of one adapter.
        if (!isLiveBroadListTab) {
            helper.getView<TextView>(R.id.tvTitleLiveBroadVideoItem).setTextColor(Color.parseColor("#CFCFCF"))
            helper.getView<ConstraintLayout>(R.id.clLiveBroadListItem).background = ContextCompat.getDrawable(mContext, R.drawable.live_broad_list_item_click_selector)
        }
    }

}
