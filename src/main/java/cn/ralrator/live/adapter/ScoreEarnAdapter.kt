/*
 * Binds a sectioned list of score tasks. Header rows show only the section title, and task rows
 * show the behaviour, description, button label and an icon. The task button is registered for
 * child clicks and carries the tv_anim_score_task view as its tag, so the click handler can reach
 * that view.
 */
package cn.ralrator.live.adapter

import android.widget.TextView
import cn.ralrator.live.R
import cn.ralrator.live.entity.ScoreEarnItemEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ScoreEarnAdapter(itemLayoutResId: Int, itemHeadResId: Int, mModels: List<ScoreEarnItemEntity>) :
    BaseSectionQuickAdapter<ScoreEarnItemEntity, BaseViewHolder>(itemLayoutResId, itemHeadResId, mModels) {
    override fun convert(helper: BaseViewHolder?, item: ScoreEarnItemEntity?) {
        // Expects a non-null helper, item and item.t; the !! assertions throw NullPointerException
        // otherwise, and convertHead does the same.
        val resp = item!!.t
        helper!!
        resp!!
        // The divider is hidden on the first task of a list, and the animation view shows only for
        // type "1".
        helper.setText(R.id.tv_task_score_earn_item, resp.behavior)
            .setText(R.id.tv_score_score_earn_item, resp.taskDesc)
            .setText(R.id.tv_do_score_earn_item, resp.buttonName)
            .setVisible(R.id.vl_score_earn_item, !resp.isListFirst)
            .addOnClickListener(R.id.tv_do_score_earn_item)
            .setTag(R.id.tv_do_score_earn_item, helper.getView(R.id.tv_anim_score_task))
            .setVisible(R.id.tv_anim_score_task, resp.type == "1")
        Glide.with(mContext)
            .asBitmap()
            .load(resp.labelUrl)
            .into(helper.getView(R.id.iv_icon_score_earn_item))
        // The button is enabled only when status is "2"; any other status, including null,
        // disables it.
        helper.getView<TextView>(R.id.tv_do_score_earn_item).isEnabled = resp.status == "2"
    }

    override fun convertHead(helper: BaseViewHolder?, item: ScoreEarnItemEntity?) {
        helper!!.setText(R.id.tv_head_score_earn_item, item!!.header)
    }
}
