/*
 * Binds each LeaveMessageModel to a leave_message_item row. It fills in the question time and text
 * and the reply time. It passes the reply text through CowboyHttpRule's getSmiledText and loads an
 * optional reply picture with the shared Glide RequestManager.
 */
package cn.ralrator.live.treasure

import android.text.TextUtils
import android.widget.ImageView
import cn.ralrator.live.R
import cn.ralrator.live.model.LeaveMessageModel
import cn.ralrator.live.util.CowboyHttpRule
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TreasureLeaveMessageAdapter(private val  requestManager: RequestManager, data: List<LeaveMessageModel>?) : BaseQuickAdapter<LeaveMessageModel, BaseViewHolder>(R.layout.leave_message_item, data) {
    override fun convert(helper: BaseViewHolder, item: LeaveMessageModel) {
        // Glide runs only when a URL exists. The placeholder covers the load while it is in
        // progress, and the error drawable covers a failed load.
        if (!TextUtils.isEmpty(item.pictureUrl))
            requestManager.load(item.pictureUrl).apply(RequestOptions().placeholder(R.drawable.iv_holder_square).error(R.drawable.iv_holder_square)).into(helper.getView<ImageView>(R.id.iv_content_r_dbl))
        // setGone with true keeps the picture visible, so an empty URL hides it. The click
        // listener routes taps on the picture to the adapter's item-child click callback.
        helper.setGone(R.id.iv_content_r_dbl,!TextUtils.isEmpty(item.pictureUrl))
                .setText(R.id.tv_time_q_dbl,item.msgTime)
                .setText(R.id.tv_content_q_dbl,item.msg)
                .setText(R.id.tv_time_r_dbl,item.rplTime)
                .setText(R.id.tv_content_r_dbl, CowboyHttpRule(mContext).getSmiledText(item.rpl))
                .addOnClickListener(R.id.iv_content_r_dbl)
    }
}
