/*
 * Lists score-column entries in a layout supplied by the caller, setting each name and loading its
 * selected3x image into iv_score_column.
 */
package cn.ralrator.live.adapter

import cn.ralrator.live.R
import cn.ralrator.live.model.ScoreColumnEnter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ScoreColumnEnterAdapter(itemResLayoutId: Int, models: ArrayList<ScoreColumnEnter>) :
    BaseQuickAdapter<ScoreColumnEnter, BaseViewHolder>(itemResLayoutId, models) {
    /**
     * Built once per adapter and reused for every row; about_icon shows while loading and when the
     * load fails.
     */
    private val option = RequestOptions()
        .placeholder(R.drawable.about_icon)
        .error(R.drawable.about_icon)

    override fun convert(helper: BaseViewHolder?, item: ScoreColumnEnter?) {
        item ?: return
        helper ?: return
        helper.setText(R.id.tv_score_column, item.name)
        Glide.with(mContext)
            .load(item.selected3x)
            .apply(option)
            .into(helper.getView(R.id.iv_score_column))
    }
}
