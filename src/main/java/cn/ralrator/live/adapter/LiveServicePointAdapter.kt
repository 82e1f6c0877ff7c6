/*
 * Binds live-room posts: the time, an optional stock tag, auto-linked text, and an optional
 * picture loaded by Glide. Taps on the stock tag and picture reach the adapter's child-click
 * listener. The text size follows CowboySetting.LIVE_ROOM_FONT.
 */
package cn.ralrator.live.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.model.LiveRoomListItem
import cn.ralrator.live.util.CowboyHttpRule

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveServicePointAdapter(itemLayoutResId: Int, models: List<LiveRoomListItem>) :
  BaseQuickAdapter<LiveRoomListItem, BaseViewHolder>(itemLayoutResId, models) {

  private val options = RequestOptions()
    .placeholder(R.drawable.iv_holder_square)
    .error(R.drawable.iv_holder_square)

  override fun convert(helper: BaseViewHolder?, item: LiveRoomListItem?) {
    helper ?: return
    item ?: return

    // The stock tag shows only when both name and code are non-blank; null counts as blank because
    // null == true is false. Name "A" with code "1" reads "A(1)". setGone removes the text and
    // picture views from the layout when they are blank, while setVisible keeps the tag's space.
    helper.setText(R.id.tvTimeLiveServicePoint, item.time)
      .setText(R.id.tvStockLiveServicePoint, "${item.stockName}(${item.stockCode})")
      .setVisible(
        R.id.tvStockLiveServicePoint,
        item.stockName?.isNotBlank() == true && item.stockCode?.isNotBlank() == true
      )
      .setText(R.id.tvContentLiveServicePoint, item.text)
      .setGone(R.id.tvContentLiveServicePoint, item.text?.isNotBlank() == true)
      .setGone(R.id.ivLiveServicePoint, item.imgUrl?.isNotBlank() == true)
      .addOnClickListener(R.id.tvStockLiveServicePoint)
      .addOnClickListener(R.id.ivLiveServicePoint)

    val textView = helper.getView<TextView>(R.id.tvContentLiveServicePoint)
    CowboyHttpRule(mContext).autoLink(textView)
    textView.textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()

    // The tag remembers the loaded URL so the same image is not reloaded
    val imgV = helper.getView<ImageView>(R.id.ivLiveServicePoint)
    // A blank URL loads nothing and leaves the tag unchanged, because the view is already gone.
    // The tag is written only after a load is started, so a later bind with a different URL still
    // reloads.
    if (item.imgUrl?.isNotBlank() == true
      && item.imgUrl != imgV.getTag(R.id.ivLiveServicePoint)
    ) {
      Glide.with(mContext)
        .load(item.imgUrl)
        .apply(options)
        .into(imgV)
      imgV.setTag(R.id.ivLiveServicePoint, item.imgUrl)
    }
  }
}
