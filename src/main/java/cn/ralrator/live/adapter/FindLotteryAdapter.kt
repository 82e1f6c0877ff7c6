/*
 * Binds lottery items to rows: title, points cost, a draw-time line, and a state icon shown only
 * when isOpenLottery is "1", with the item image loaded by Glide. A null item skips the row, while
 * a null holder throws NullPointerException.
 */
package cn.ralrator.live.adapter

import android.widget.ImageView

import cn.ralrator.live.R
import cn.ralrator.live.model.ScoreProductItem

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FindLotteryAdapter(itemResLayoutId: Int, models: ArrayList<ScoreProductItem>)
  : BaseQuickAdapter<ScoreProductItem, BaseViewHolder>(itemResLayoutId, models) {

  override fun convert(helper: BaseViewHolder?, item: ScoreProductItem?) {
      item ?: return
      helper ?: throw NullPointerException()

    helper.setText(R.id.tvNameLottery, item.title)
      .setText(R.id.tvScoreLottery, "${item.integralNum}积分")
      .setText(R.id.tvTimeLottery, formatContent(item.time, item.isOpenLottery))
      .setVisible(R.id.ivStateLottery,"1" == item.isOpenLottery)

    Glide.with(mContext)
      .load(item.img)
      .into(helper.getView<ImageView>(R.id.iv_lottery_find_item))
  }

  /**
   * Keeps characters 5 through 15 of time, which is MM-dd HH:mm for a yyyy-MM-dd HH:mm:ss stamp.
   * It then appends the drawn suffix when status is "1" and the plain suffix otherwise. A null
   * time leaves only the suffix.
   */
  private fun formatContent(time: String?, status: String?): String{
    var finalStr = time?.substring(5, 16)?:""
    finalStr += if("1" == status) "已开奖" else "开奖"
    return finalStr
  }
}
