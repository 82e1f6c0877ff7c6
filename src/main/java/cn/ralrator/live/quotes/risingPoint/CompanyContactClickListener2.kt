/*
 * Opens the company contact screen through JumpEnum whenever a view it is set on is clicked.
 */
package cn.ralrator.live.quotes.risingPoint

import android.view.View

import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

internal object CompanyContactClickListener2 : View.OnClickListener {

    override fun onClick(v: View) {
        JumpEnum.goCompanyContactAct()
    }
}
