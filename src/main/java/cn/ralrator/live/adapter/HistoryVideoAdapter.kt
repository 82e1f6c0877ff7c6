/*
 * Binds past point-priced videos. Glide loads the avatar with a shared placeholder, and the row
 * shows the room name, the title and the points cost, with the cost drawn struck through.
 */
package cn.ralrator.live.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.model.ScoreProductItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HistoryVideoAdapter(itemLayoutResId: Int, models: ArrayList<ScoreProductItem>)
  : BaseQuickAdapter<ScoreProductItem, BaseViewHolder>(itemLayoutResId, models) {

  /**
   * Shared by all rows; dontTransform makes Glide skip transformations, including any it would
   * derive from the ImageView's scale type, so the avatar is decoded as is.
   */
  private val option = RequestOptions()
    .placeholder(R.drawable.avatar)
    .error(R.drawable.avatar)
    .dontTransform()
  override fun convert(helper: BaseViewHolder?, item: ScoreProductItem?) {
    helper ?: return
    item ?: return

    // Every row uses this view, so the flag is set on each bind. ORing a bit that is already set
    // leaves the flags unchanged, so rebinding a recycled row is harmless.
    val textView = helper.getView<TextView>(R.id.tvScoreHistoryVideo)
    val paint = textView.paint
    // Adds strike-through to the existing paint flags, keeping the others.
    paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    Glide.with(mContext)
      .load(item.avatar)
      .apply(option)
      .into(helper.getView<ImageView>(R.id.civAvatarHistoryVideo))

    helper.setText(R.id.tvLiveHistoryVideo, item.roomName)
      .setText(R.id.tvTitleHistoryVideo, item.title)
      .setText(R.id.tvScoreHistoryVideo, "${item.integralNum}积分")
  }
}
