/*
 * Binds each contact to the fixed item_contact_list row, showing its title and number. A null
 * holder or item leaves the row untouched.
 */
package cn.ralrator.live.adapter

import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.model.ContactModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CustomerAdapter(models: ArrayList<ContactModel>) :
  BaseQuickAdapter<ContactModel, BaseViewHolder>(R.layout.item_contact_list, models) {

  override fun convert(helper: BaseViewHolder?, item: ContactModel?) {
    helper ?: return
    item ?: return
    val title = item.title
    val number = item.number
    helper.setText(R.id.tvContactName, title)
      .setText(R.id.tvContactPhone, number)

    // The underline is set on the view's Paint on every bind, so recycled rows stay underlined
    // whichever contact they held before.
    val textView = helper.getView<TextView>(R.id.tvContactPhone)
    val paint = textView.paint
    paint.isUnderlineText = true
  }
}
