/*
 * Binds each contact model to one list row, putting its title and number into two text views and
 * drawing the number with an underline.
 */
package cn.ralrator.live.adapter

import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.model.ContactModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

class ContactAdapter(models: ArrayList<ContactModel>) : BaseQuickAdapter<ContactModel, BaseViewHolder>(R.layout.item_contact_list, models) {
    override fun convert(helper: BaseViewHolder?, item: ContactModel?) {
        // The base adapter hands in nullable arguments, so a missing holder or item leaves the row
        // unchanged.
        if(helper == null || item == null){
            return
        }

        val title = item.title
        val number = item.number

        helper.setText(R.id.tvContactName, title)
        helper.setText(R.id.tvContactPhone, number)

        val tvContactPhone = helper.getView<TextView>(R.id.tvContactPhone)
        // The underline flag is set on this TextView's own Paint, so all text the view draws is
        // underlined.
        val paint = tvContactPhone.paint
        paint.isUnderlineText = true
    }
}
