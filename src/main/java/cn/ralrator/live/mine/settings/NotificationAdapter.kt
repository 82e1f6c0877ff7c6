/*
 * Shows notification settings as rows with a title, subtitle and switch. convert checks the switch
 * only when openStatus equals SWITCH_OPEN and registers it for child clicks, so a caller can pass
 * the row position to switchItemSetting, which edits the shared model in place and redraws all
 * rows.
 */
package cn.ralrator.live.mine.settings

import cn.ralrator.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NotificationAdapter(models: ArrayList<NotificationModel>) : BaseQuickAdapter<NotificationModel, BaseViewHolder>(R.layout.notification_item_layout,models) {

    var preClose: Double? = null

    override fun convert(helper: BaseViewHolder?, item: NotificationModel?) {

        item?.apply {
            helper?.setText(R.id.tvTitleView, title)
                ?.setText(R.id.tvSubTitleView, subTitle)
                ?.setChecked(R.id.switchNotification, openStatus == NotificationAdapter.SWITCH_OPEN)
                ?.addOnClickListener(R.id.switchNotification)
        }


    }

    fun switchItemSetting(position: Int){
        // A position past the end changes nothing, but all rows are still redrawn.
        if(position < data.size){

            val openStatus = data[position].openStatus
            // Only 1 becomes 0; any other value, such as 5, becomes 1.
            data[position].openStatus = when(openStatus){
                SWITCH_OPEN ->SWITCH_CLOSE
                else -> SWITCH_OPEN
            }

        }
        this.notifyDataSetChanged()
    }

    companion object {
        const val SWITCH_OPEN = 1
        const val SWITCH_CLOSE = 0

    }
}
