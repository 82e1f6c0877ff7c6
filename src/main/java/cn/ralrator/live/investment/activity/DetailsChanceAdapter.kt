/*
 * Shows each chance item as a card row: the avatar loads through the given Glide RequestManager,
 * the card gets rounded corners and a shadow, and four text views shrink their text to fit. Stock
 * fields are then filled from the item, with isHasRight choosing which group is shown and which
 * code is displayed, for example "(600000)" when allowed and the hidden code otherwise. Days get a
 * "天" suffix and the win and yield rates a "%" suffix. A tap on the card root is reported as a
 * child click, which the host handles through the adapter's child-click listener.
 */
package cn.ralrator.live.investment.activity

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import cn.ralrator.live.R
import cn.ralrator.live.util.BBCodeRule
import cn.ralrator.live.util.Utils

import com.bumptech.glide.RequestManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUIFrameLayout

class DetailsChanceAdapter(val requestManager: RequestManager, models: List<DetailsChanceWrapper.ChanceItem>) :
    BaseQuickAdapter<DetailsChanceWrapper.ChanceItem, BaseViewHolder>(
        R.layout.concept_details_chance_item,
        models
    ) {

    /**
     * One converter shared by all rows; it turns the BBCode markup in signalDesc into styled text
     * on each bind.
     */
    private val mBBCodeRule = BBCodeRule(mContext)

    override fun convert(helper: BaseViewHolder?, item: DetailsChanceWrapper.ChanceItem?) {
        // If the holder or the item is null, nothing on the row is bound.
        if (helper != null && item != null) {
            // 头像
            requestManager.load(item.imgUrl)
                .into(helper.getView<ImageView>(R.id.ivRobotDetailsChanceItem))

            val flRoot = helper.getView<QMUIFrameLayout>(R.id.flRootDetailsChanceItem)
            // Corner radius of 2dp, shadow elevation of 4dp and shadow alpha of 0.4, applied again
            // on every bind.
            flRoot.setRadiusAndShadow(Utils.dip2px(2f), Utils.dip2px(4f), 0.4f);

            // The label value shrinks uniformly in 2sp steps to fit its bounds, so it takes one of
            // 14, 12, 10, 8 or 6sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                helper.getView<TextView>(R.id.tvLabelValueDetailsChanceItem),
                6,
                14,
                2,
                TypedValue.COMPLEX_UNIT_SP
            )

            // This view and the next two have a 12sp cap, so they step through 12, 10, 8 and 6sp.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                helper.getView<TextView>(R.id.tvRobotOptionDetailsChanceItem),
                6,
                12,
                2,
                TypedValue.COMPLEX_UNIT_SP
            )

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                helper.getView<TextView>(R.id.atvWinRateDetailChanceItem),
                6,
                12,
                2,
                TypedValue.COMPLEX_UNIT_SP
            )

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                helper.getView<TextView>(R.id.atvAverageIncrease),
                6,
                12,
                2,
                TypedValue.COMPLEX_UNIT_SP
            )

            // 个股信息
            helper.setVisible(R.id.groupDetailsChanceItem, !item.isHasRight)
                .setText(R.id.tvStockNameDetailsChanceItem, item.stockName)
                .setText(
                    R.id.tvStockCodeDetailsChanceItem,
                    "(" + (if (item.isHasRight) item.stockCode else item.stockCodeHidden) + ")"
                )
                .setText(R.id.tvLabelTitleDetailsChanceItem, item.labelName)
                .setText(R.id.tvLabelValueDetailsChanceItem, item.labelValue)
                .setText(R.id.tvStockDescDetailsChanceItem, item.stockDesc)
                .setGone(
                    R.id.groupStockDescDetailsChanceItem,
                    !item.stockDesc.isNullOrBlank()
                )
                .setText(
                    R.id.tvSignalDescDetailsChanceItem,
                    mBBCodeRule.BBCodeMatcherStyle(item.signalDesc)
                )
                .setText(R.id.tvDaysDetailsChanceItem, "${item.days}天")
                .setText(R.id.tvWinDetailsChanceItem, "${item.winRate}%")
                .setText(R.id.tvYieldDetailsChanceItem, "${item.yieldRate}%")
                .addOnClickListener(R.id.flRootDetailsChanceItem)
        }
    }
}
