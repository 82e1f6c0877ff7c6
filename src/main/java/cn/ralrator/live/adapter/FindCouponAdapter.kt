/*
 * Binds score-shop coupons to rows whose layout the caller passes in. Each row shows the coupon
 * value, the points cost with a fixed suffix, the description, and a background image chosen from
 * the coupon type.
 */
package cn.ralrator.live.adapter

import android.widget.ImageView

import cn.ralrator.live.R
import cn.ralrator.live.model.ScoreProductItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FindCouponAdapter(itemLayoutResId: Int, models: List<ScoreProductItem>)
  : BaseQuickAdapter<ScoreProductItem, BaseViewHolder>(itemLayoutResId, models) {
  override fun convert(helper: BaseViewHolder?, item: ScoreProductItem?) {
    helper ?: return
    item ?: return
    helper.setText(R.id.tvCoinCouponFind, item.couponValue)
      .setText(R.id.tvScoreCouponFind, "${item.integralNum}积分")
      .setText(R.id.tvContentCouponFind, item.couponDes)

    helper.getView<ImageView>(R.id.ivCouponFind)
      .setImageResource(getCouponBgImage(item.couponType))
  }

  /**
   * Maps couponType "0", "1" and "2" to the red, orange and purple backgrounds. A null or any
   * other value falls back to red, the same as "0".
   */
  private fun getCouponBgImage(couponType: String?):Int{
    return when (couponType) {
      "0" -> R.drawable.coupon_red
      "1" -> R.drawable.coupon_orange
      "2" -> R.drawable.coupon_purple
      else -> R.drawable.coupon_red
    }
  }
}
