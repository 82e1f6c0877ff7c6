/*
 * Shows exactly three strategy cards, labelled start, center and end, from the short_term_strategy
 * layout, and reports taps on them. initView inflates the layout and fills four parallel lists in
 * that same order, so index i in every list refers to the same card. setData writes each item into
 * its card and stores the item as the card's tag. onClick reads that tag back and passes it to the
 * listener set through setOnShortTermItemClickListener. A card tapped before setData has no tag
 * and is ignored.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import cn.welravio.library.R
import cn.welravio.library.kline.bean.ShortStrategyItem
import cn.welravio.library.utils.Utils

import com.qmuiteam.qmui.layout.QMUIRelativeLayout

/**
 * 短线策略
 *
 */
class ShortTermStrategy : FrameLayout, View.OnClickListener {

    /**
     * Receives the ShortStrategyItem that setData bound to the tapped card.
     */
    interface OnShortTermItemClickListener {
        fun onShortTermItemClick(model: ShortStrategyItem)
    }


    /**
     * The title, value, card and tag lists each hold three entries in start, center, end order,
     * which setData relies on for indexing.
     */
    private val mTitleViews = mutableListOf<TextView>()

    private val mValueViews = mutableListOf<TextView>()

    private val mClickViews = mutableListOf<QMUIRelativeLayout>()

    private val mTagViews = mutableListOf<View>()

    private var mOnShortTermItemClickListener: OnShortTermItemClickListener? = null


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.short_term_strategy, this, true)

        // Both values are 4dp converted to pixels for setRadiusAndShadow.
        val startRadius = Utils.dip2px(context, 4f)
        val endRadius = Utils.dip2px(context, 4f)

        val startCardView = view.findViewById<QMUIRelativeLayout>(R.id.cardStartShortStrategy)
        mClickViews.add(startCardView)
        val centerCardView = view.findViewById<QMUIRelativeLayout>(R.id.cardCenterShortStrategy)
        mClickViews.add(centerCardView)
        val endCardView = view.findViewById<QMUIRelativeLayout>(R.id.cardEndShortStrategy)
        mClickViews.add(endCardView)

        // Every card uses this view as its click handler, so all card taps arrive in onClick.
        mClickViews.forEach { cardView->
            cardView.setRadiusAndShadow(startRadius, endRadius, .4f)
            cardView.setOnClickListener(this)
        }

        mTitleViews.add(view.findViewById(R.id.tvNameStartShortStrategy))
        mTitleViews.add(view.findViewById(R.id.tvNameCenterShortStrategy))
        mTitleViews.add(view.findViewById(R.id.tvNameEndShortStrategy))

        mValueViews.add(view.findViewById(R.id.tvValueStartShortStrategy))
        mValueViews.add(view.findViewById(R.id.tvValueCenterShortStrategy))
        mValueViews.add(view.findViewById(R.id.tvValueEndShortStrategy))

        mTagViews.add(view.findViewById(R.id.vTagStartStrategy))
        mTagViews.add(view.findViewById(R.id.vTagCenterStrategy))
        mTagViews.add(view.findViewById(R.id.vTagEndStrategy))
    }


    /**
     * Only the three card ids are handled. Matching a non-null id also makes v non-null for the
     * tag check. The tag is cast to ShortStrategyItem, the only type setData stores on the cards.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.cardStartShortStrategy ||
            v?.id == R.id.cardCenterShortStrategy ||
            v?.id == R.id.cardEndShortStrategy
        ) {
            if (v.tag != null && mOnShortTermItemClickListener != null) {
                mOnShortTermItemClickListener?.onShortTermItemClick(v.tag as ShortStrategyItem)
            }
        }
    }


    /**
     * A list that is not exactly three items long is ignored, and the cards keep their previous
     * content. The size check also keeps every index inside the three-entry lists.
     */
    fun setData(models: List<ShortStrategyItem>?) {
        if (!models.isNullOrEmpty() && models.size == 3) {
            models.forEachIndexed { index, model ->
                mTitleViews[index].text = model.stockName
                mValueViews[index].text = model.strategy
                mClickViews[index].tag = model

                // A null or blank colour leaves the value colour and tag tint as they were,
                // possibly from earlier data. A non-blank value is passed to Color.parseColor,
                // which throws if it cannot parse the string.
                if (!model.color.isNullOrBlank()) {
                    val color = Color.parseColor(model.color)
                    mValueViews[index].setTextColor(color)
                    // The tag view's background is tinted with the same colour as the value text.
                    DrawableCompat.setTint(mTagViews[index].background, color)
                }
            }
        }
    }

    fun setOnShortTermItemClickListener(listener: OnShortTermItemClickListener) {
        mOnShortTermItemClickListener = listener
    }


}
