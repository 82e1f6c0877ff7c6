/*
 * Same behaviour as its sibling listener: any click calls JumpEnum.goCompanyContactAct, whatever
 * view fired it.
 */
package cn.ralrator.live.quotes.positionSystem

import android.view.View
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

object PositionLineBottomBarClickListener2 :View.OnClickListener
{
    override fun onClick(v: View?)
    {
        JumpEnum.goCompanyContactAct()
    }
}
