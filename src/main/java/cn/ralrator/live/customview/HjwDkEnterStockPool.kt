/*
 * A card that shows one strategy-pool entry. Each constructor inflates the item layout into this
 * view, styles the rounded card and sends its taps to a custom listener. setHjwDkEnterData then
 * fills the icon, texts and up to two tags from a StockPool. Glide loads are paused while the view
 * is detached and resumed when it is attached again.
 */
package cn.ralrator.live.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.quotes.bandKing.model.StockPool
import cn.ralrator.live.util.Utils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.qmuiteam.qmui.layout.QMUIFrameLayout

/**
 * 首页-策略库
 */
class HjwDkEnterStockPool : FrameLayout {

    /**
     * Assigned in initView, which every constructor calls, so it is ready before attach, detach or
     * data binding.
     */
    private lateinit var mRequestManager: RequestManager
    /**
     * Taps that arrive before a listener is set are ignored.
     */
    private var mListener : OnClickListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mRequestManager.resumeRequests()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Requests are paused here and resumed when the view is attached to a window again.
        mRequestManager.pauseRequests()
    }


    private fun initView() {
        mRequestManager = Glide.with(context)
        // Passing true for attachToRoot makes the layout's children into children of this view.
        // That is why the later findViewById calls on this view find them.
        val itemView = LayoutInflater.from(context).inflate(R.layout.hjw_dk_enter_stock_pool_item,this,true)
        val qmuiView = itemView.findViewById<QMUIFrameLayout>(R.id.qmuiHjwDkEnterStockPool)
        // Corner radius is 2dp, shadow elevation is 6dp and shadow alpha is 0.2.
        qmuiView.setRadiusAndShadow(Utils.dip2px(2f), Utils.dip2px(6f), 0.2f)
        // The tap is caught on the inner card, not on this FrameLayout.
        qmuiView.setOnClickListener(View.OnClickListener {
            mListener?.onClick()
        })
    }

    fun setHjwDkEnterData(stockPool: StockPool?) {
        // A null stockPool leaves whatever was shown before unchanged.
        if (stockPool != null) {
            mRequestManager
                .load(stockPool.icon)
                .into(findViewById<ImageView>(R.id.ivIconHjwDkEnter))
            findViewById<TextView>(R.id.tvTitleHjwDkEnter).text = stockPool.title
            findViewById<TextView>(R.id.tvTimeUpdateHjwDkEnter).text = stockPool.selectionDate
            findViewById<TextView>(R.id.tvTitleNumHjwDkEnter).text = stockPool.content
            findViewById<TextView>(R.id.tvNumHjwDkEnter).text = stockPool.stockNum
            findViewById<TextView>(R.id.tvDescHjwDkEnter).text = stockPool.instruction
            val tipList = stockPool.tipList
            // One tag shows only the first label. Two tags show both. Three or more also show only
            // the first, because the second label needs size to be exactly 2. INVISIBLE keeps the
            // layout space reserved.
            if (tipList != null && tipList.isNotEmpty()) {
                findViewById<TextView>(R.id.tvTagStatHjwDkEnter).text = tipList[0]
                findViewById<TextView>(R.id.tvTagStatHjwDkEnter).visibility = View.VISIBLE
                if(tipList.size == 2) {
                    findViewById<TextView>(R.id.tvTagEndHjwDkEnter).text = tipList[1]
                    findViewById<TextView>(R.id.tvTagEndHjwDkEnter).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvTagEndHjwDkEnter).visibility = View.INVISIBLE
                }
            } else {
                findViewById<TextView>(R.id.tvTagStatHjwDkEnter).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvTagEndHjwDkEnter).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * This overloads View.setOnClickListener with the nested interface type. It only stores
     * mListener and does not replace the view's own click listener.
     */
    fun setOnClickListener(listener: OnClickListener){
        this.mListener = listener
    }

    /**
     * Called with no arguments when the inner card is tapped.
     */
    interface OnClickListener {
        fun onClick()
    }

}
