/*
 * Singleton click listener that opens the company contact screen through JumpEnum, whichever view
 * was clicked.
 */
package cn.ralrator.live.quotes.bandKing

import android.view.View
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

object BandKingDetailActivityInitView2 : View.OnClickListener {
    override fun onClick(v: View?) {
        JumpEnum.goCompanyContactAct()
    }


}
