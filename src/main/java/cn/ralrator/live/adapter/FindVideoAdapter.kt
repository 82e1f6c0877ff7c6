/*
 * Binds point-priced video items. Glide loads the avatar, and the row shows the title, room name,
 * a viewing-priority line built from the time, and the points cost.
 */
package cn.ralrator.live.adapter

import android.widget.ImageView

import cn.ralrator.live.R
import cn.ralrator.live.model.ScoreProductItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FindVideoAdapter(itemLayoutResId: Int, models: List<ScoreProductItem>)
  : BaseQuickAdapter<ScoreProductItem,BaseViewHolder>(itemLayoutResId, models) {

  /**
   * Built once per adapter and reused for every avatar load, so a missing or failing image always
   * shows the avatar drawable.
   */
  private val option = RequestOptions()
    .placeholder(R.drawable.avatar)
    .error(R.drawable.avatar)

  override fun convert(helper: BaseViewHolder?, item: ScoreProductItem?) {
    item ?: return
    helper ?: return

    Glide.with(mContext)
      .load(item.avatar)
      .apply(option)
      .into(helper.getView<ImageView>(R.id.civAvatarScoreVideo))

    helper.setText(R.id.tvTitleScoreVideo, item.title)
      .setText(R.id.tvLiveScoreVideo, item.roomName)
      .setText(R.id.tvContentScoreVideo, formatVideoContent(item.time))
      .setText(R.id.tvScoreScoreVideo, "${item.integralNum}积分")
  }

  /**
   * Takes characters 5 through 9 of time, which is MM-dd for a yyyy-MM-dd stamp, and appends a
   * fixed suffix. A null time yields the suffix alone.
   */
  private fun formatVideoContent(time: String?): String{
    val finalTime = time?.substring(5, 10) ?: ""
    return finalTime+ "前优先观看权"
  }
}
