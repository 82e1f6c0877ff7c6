/*
 * Binds each ToolsInfo entry to a navigation tile with a Glide-loaded icon, a title and a
 * description, and makes the whole tile open the entry's redirect target. On each tap, the adapter
 * first hands redirectInfo to JumpEnum.skipActivity and then records a CowboyAgent click. It adds
 * a MobclickAgent event only when the target class is ShakeActivity or TestActivity.
 */
package cn.ralrator.live.investment.activity.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ralrator.live.R
import cn.ralrator.live.investment.response.ToolsInfo
import cn.ralrator.live.investment.shake.ShakeActivity
import cn.ralrator.live.investment.test.TestActivity
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

class StockNavsAdapter(models: List<ToolsInfo>) :
        BaseQuickAdapter<ToolsInfo, BaseViewHolder>(R.layout.stock_navs_item, models) {
    override fun convert(helper: BaseViewHolder?, item: ToolsInfo?) {
        val redirectInfo = item?.redirectInfo
        val picUrl = item?.icon
        val title = item?.title
        val desc = item?.desc

        helper?.let {
            // asBitmap decodes the icon as a single still bitmap, so an animated image shows only
            // its first frame.
            Glide.with(mContext).asBitmap().load(picUrl).into(helper.getView(R.id.ivStockNavs))
        }
        helper?.setText(R.id.tvStockNavsTitle,title)
        helper?.setText(R.id.tvStockNavsDesc,desc)

        // The listener is replaced on every bind, so it always captures the redirectInfo of the
        // item currently shown.
        helper?.getView<ConstraintLayout>(R.id.cslStockNavs)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                JumpEnum.skipActivity(redirectInfo, mContext, false)
                CowboyAgent.eventClick("MainActivity-3-navigation2",null,null,null,null)
                // This compares the redirect class name string with the fully qualified Java class
                // name. Any other target, or a null redirectInfo, gets no Umeng event.
                when {
                    redirectInfo?.className == ShakeActivity::class.java.name -> {
                        MobclickAgent.onEvent(mContext, ClickEnum.selectStockShake.id)
                    }
                    redirectInfo?.className == TestActivity::class.java.name -> {
                        MobclickAgent.onEvent(mContext, ClickEnum.selectStockTest.id)
                    }
                }
            }
        })
    }

}
