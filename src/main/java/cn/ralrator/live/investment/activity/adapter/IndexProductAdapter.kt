/*
 * Binds each IndexProducts entry to a card showing a title, a description, a rounded banner
 * picture sized from the screen width, an optional two-column grid of the product's stocks, and a
 * styled label. The productType string drives two switches in convert. One picks the tracking
 * event and detail screen when a grid cell is tapped. The other sets the label's text color and
 * width through a ConstraintSet. Taps on the banner are not handled here; they are registered as a
 * child click for the adapter's own listener.
 */
package cn.ralrator.live.investment.activity.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welravio.library.kline.view.BorderLabelTextView
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.customview.GridSpacingItemDecoration
import cn.ralrator.live.investment.response.IndexProducts
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.transformer.GlideRoundTransform
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent

class IndexProductAdapter(val requestManager: RequestManager, models: List<IndexProducts>) :
        BaseQuickAdapter<IndexProducts, BaseViewHolder>(R.layout.stock_index_product_item, models) {
    /**
     * This runs on every bind of a recycled holder, so each view property set here overwrites
     * whatever the previous item left behind.
     */
    override fun convert(helper: BaseViewHolder?, item: IndexProducts?) {
        val productType = item?.productType
        val stockIndexList = item?.stockList
        helper?.setText(R.id.tvIndexProductName, item?.title)
        helper?.setText(R.id.tvIndexProductDesc, item?.desc)
        helper?.let {
            requestManager
                    .load(item?.pictureUrl)
                    .apply(RequestOptions().transform(
                            GlideRoundTransform(5)))
                    .into(it.getView(R.id.ivIndexProductPic))
        }

        helper?.let {
            val imageView = helper.getView<ImageView>(R.id.ivIndexProductPic)
            imageView?.let {
                // Width is the screen width minus 32dp, and height keeps an 80:343 ratio using
                // integer division. For example, 1029 px of width gives 1029 * 80 / 343 = 240 px.
                val lp = ConstraintLayout.LayoutParams(
                        CowboySetting.DISPLAY_WIDTH - Utils.dip2px(32f),
                        (CowboySetting.DISPLAY_WIDTH - Utils.dip2px(32f)) * 80 / 343)
                imageView.layoutParams = lp
            }
        }

        val recycleView = helper?.getView<RecyclerView>(R.id.rvIndexProduct)
        if (!Utils.isListEmpty(stockIndexList)) {
            recycleView?.visibility = View.VISIBLE
            recycleView?.layoutManager = GridLayoutManager(mContext, 2)
            // The holder's RecyclerView survives rebinding, so without this guard every bind would
            // add another spacing decoration and the gaps would keep growing.
            if (recycleView?.itemDecorationCount == 0) {
                val space = Utils.dip2px(10F)
                recycleView.addItemDecoration(GridSpacingItemDecoration(2, space, false))
            }
            recycleView?.setHasFixedSize(true)
            recycleView?.isNestedScrollingEnabled = false
            if (!Utils.isListEmpty(stockIndexList)) {
                // Each bind builds a fresh grid adapter over this item's list, replacing the
                // adapter left on the recycled view.
                val indexProductGridAdapter = IndexProductGridAdapter(stockIndexList!!)
                recycleView?.adapter = indexProductGridAdapter
                indexProductGridAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                        // The position indexes the same captured list that backs the grid adapter,
                        // so cell positions and list entries line up.
                        val stockCode = stockIndexList[position].stockCode
                        // A productType outside these three codes logs no event and opens no
                        // screen.
                        when (productType) {
                            "80001" -> {
                                MobclickAgent.onEvent(mContext, ClickEnum.selectStockSelectionEmptyItem.id)
                                JumpEnum.goRisingPointDetailAct(stockCode, "", "")
                            }
                            "80002" -> {
                                MobclickAgent.onEvent(mContext, ClickEnum.selectStockOpePositionLine.id)
                                JumpEnum.goPositionStockDetailAct(stockCode, "", "")
                            }
                            "80006" -> {
                                MobclickAgent.onEvent(mContext, ClickEnum.selectStockSelectionGoldItem.id)
                                JumpEnum.goBandKingDetailAct(stockCode, "", "")
                            }
                        }

                    }

                }
            }
        } else {
            // Hiding the grid keeps a recycled card from showing the previous item's stocks when
            // this item has none.
            recycleView?.visibility = View.GONE
        }

        helper?.setText(R.id.tvIndexProductLabel, item?.label)
        // The stroke color and corner radius are the same for every product type; only the text
        // color and width change below.
        helper?.getView<BorderLabelTextView>(R.id.tvIndexProductLabel)?.setStrokeColor(Color.parseColor("#c18d49"))
        helper?.getView<BorderLabelTextView>(R.id.tvIndexProductLabel)?.setCornerRadius(0)

        val constraintLayout = helper?.getView<ConstraintLayout>(R.id.cslStockInvset)
        val constraintSet = ConstraintSet()
        // Cloning the layout's current constraints means only the label's size is altered when the
        // set is applied.
        constraintSet.clone(constraintLayout)
        // For any other product type the cloned constraints are applied back unchanged, so the
        // label keeps the width it already had.
        when (productType) {
            "80001" -> {
                helper?.setTextColor(R.id.tvIndexProductLabel, Color.parseColor("#f6a539"))
                constraintSet.constrainWidth(R.id.tvIndexProductLabel, Utils.dip2px(55f))
                constraintSet.constrainHeight(R.id.tvIndexProductLabel, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }
            "80002" -> {//头寸线
                helper?.setTextColor(R.id.tvIndexProductLabel, Color.parseColor("#c18d49"))
                constraintSet.constrainWidth(R.id.tvIndexProductLabel, Utils.dip2px(45f))
                constraintSet.constrainHeight(R.id.tvIndexProductLabel, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }
            "80006" -> {//黄金区
                helper?.setTextColor(R.id.tvIndexProductLabel, Color.parseColor("#c18d49"))
                constraintSet.constrainWidth(R.id.tvIndexProductLabel, Utils.dip2px(55f))
                constraintSet.constrainHeight(R.id.tvIndexProductLabel, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            }
        }
        constraintSet.applyTo(constraintLayout)


        // This routes banner taps to the adapter's child-click listener rather than handling them
        // in this class.
        helper?.addOnClickListener(R.id.ivIndexProductPic)
    }
}
