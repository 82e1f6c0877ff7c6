/*
 * Binds blog entries to rows showing the title, the read count, and a time line that gains a type
 * prefix when a type is present.
 */
package cn.ralrator.live.adapter

import android.text.TextUtils

import cn.ralrator.live.R
import cn.ralrator.live.model.BlogModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveBlogAdapter(itemLayoutResId: Int, models: ArrayList<BlogModel>) :
  BaseQuickAdapter<BlogModel, BaseViewHolder>(itemLayoutResId, models) {
  override fun convert(helper: BaseViewHolder?, item: BlogModel?) {
    helper ?: return
    item ?: return

    // An empty or null type shows only datetime; type "News" with datetime "T" shows "News · T".
    helper.setText(
      R.id.tvTimeLiveBlog,
      if (TextUtils.isEmpty(item.type)) item.datetime else "${item.type} · ${item.datetime}"
    )
      .setText(R.id.tvTypeLiveBlog, item.readNum)
      .setText(R.id.tvTitleLiveBlog, item.title)

  }
}
