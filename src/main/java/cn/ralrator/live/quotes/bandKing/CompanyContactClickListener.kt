/*
 * Singleton click listener that opens the company contact screen through JumpEnum, ignoring the
 * view.
 */
package cn.ralrator.live.quotes.bandKing

import android.view.View
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

object CompanyContactClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        JumpEnum.goCompanyContactAct()
    }


}
