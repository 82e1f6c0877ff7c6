/*
 * Click listener singleton that ignores the clicked view and always calls
 * JumpEnum.goCompanyContactAct.
 */
package cn.ralrator.live.quotes.marketResearch

import android.view.View
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

object MarketResearchBottomBarClickListener :View.OnClickListener
{
    override fun onClick(v: View?)
    {
        JumpEnum.goCompanyContactAct()
    }
}
