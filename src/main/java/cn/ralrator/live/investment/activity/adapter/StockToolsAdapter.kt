/*
 * Binds each ToolsInfo entry to a titled tool tile. A tap sends the user to login or opens the
 * entry's redirect target. While CowboySetting.VALID_ID is empty, a tap only opens login.
 */
package cn.ralrator.live.investment.activity.adapter

import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.MainActivity
import cn.ralrator.live.investment.response.ToolsInfo
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

class StockToolsAdapter(models : List<ToolsInfo>) :
        BaseQuickAdapter<ToolsInfo, BaseViewHolder>(R.layout.stock_tools_item,models) {
    override fun convert(helper: BaseViewHolder?, item: ToolsInfo?) {
        val redirectInfo = item?.redirectInfo
        val title = item?.title
        helper?.setText(R.id.tvStockTools,title)
        helper?.getView<ConstraintLayout>(R.id.cslStockTools)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // TextUtils.isEmpty treats null and an empty string the same way, so both go to
                // login with no navigation and no tracking.
                if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                    JumpEnum.goLoginAct()
                } else {
                    // Navigation happens before both tracking calls, so the click is recorded for
                    // every logged-in tap whatever the target.
                    JumpEnum.skipActivity(redirectInfo, mContext, false)

                    CowboyAgent.eventClick("MainActivity-3-navigation1",null,null,null,null)//统计专用,请勿删除
                    // The leaderboard event fires only for a MainActivity target whose paramsMap
                    // holds exactly tabSelected "1" and tabId "0". A missing map or key yields
                    // null, so no event is sent.
                    if (redirectInfo?.className == MainActivity::class.java.name) {
                        if (redirectInfo?.paramsMap?.get("tabSelected") == "1" && redirectInfo?.paramsMap?.get("tabId") == "0") {
                            MobclickAgent.onEvent(mContext, ClickEnum.selectStockLeaderBoard.id)
                        }
                    }
                }
            }
        })
    }
}
