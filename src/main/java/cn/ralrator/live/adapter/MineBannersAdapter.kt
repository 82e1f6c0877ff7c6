/*
 * Binds each BannerList entry to the item_mine_banner row. It loads the icon into the main image,
 * sets the name, then, by type, shows either a red new-point or a label image loaded from a URL.
 * It hides the bottom divider on the last row. Clicks on cslMineLayout are registered as child
 * clicks for the owning screen to handle.
 */
package cn.ralrator.live.adapter

import cn.ralrator.live.R
import cn.ralrator.live.model.BannerList
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MineBannersAdapter(models: ArrayList<BannerList>) :
    BaseQuickAdapter<BannerList, BaseViewHolder>(R.layout.item_mine_banner, models) {

    override fun convert(helper: BaseViewHolder?, item: BannerList?) {
        if (helper == null) return
        if (item == null) return

        val bannerType = item.type
        val bannerName = item.name
        val bannerImgUrl = item.icon
        val bannerIconUrl = item.label
        // Only the exact string "1" counts as new; null or any other value leaves the red point
        // hidden.
        val hasNew = item.hasNew == "1"

        //banner 图标
        Glide.with(mContext)
            .asBitmap()
            .load(bannerImgUrl)
            .into(helper.getView(R.id.ivMineBanner))

        //banner 标题
        helper.setText(R.id.tvMineBannerName, bannerName)

        // Types "1", "2" and "5" use the red point and hide the label; every other type, including
        // null, loads label into the label view and always hides the red point.
        when (bannerType) {
            "1", "2", "5" -> {
                //红点
                helper.setGone(R.id.ivMineBannerRedPoint, hasNew)

                //标签
                helper.setGone(R.id.ivMineBannerLabel, false)
            }

            else -> {
                //标签
                helper.setGone(R.id.ivMineBannerLabel, true)
                Glide.with(mContext)
                    .asBitmap()
                    .load(bannerIconUrl)
                    .into(helper.getView(R.id.ivMineBannerLabel))

                //红点
                helper.setGone(R.id.ivMineBannerRedPoint, false)
            }
        }

        //底部分割线
        helper.addOnClickListener(R.id.cslMineLayout)
        // The divider shows on every row except the last, e.g. with 4 banners the row at position
        // 3 hides it.
        helper.setGone(R.id.layoutView, helper.layoutPosition != mData.size - 1)
    }

}
