/*
 * Binds price-cycle options into a list, one row per PriceList, and stores the selection as the
 * string flag isSelected on the items themselves. A tap rewrites the flags across the shared list
 * and calls notifyDataSetChanged. The row flagged "1" then reports its item to the listener on its
 * next bind, so a selection travels from click to model to rebind to callback.
 */
package cn.ralrator.live.quotes.booking

import android.text.TextUtils
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.ralrator.live.R
import cn.ralrator.live.quotes.booking.model.PriceList

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BookingCycleAdapter(models: ArrayList<PriceList>, private val listener: OnItemSelectedListener) : BaseQuickAdapter<PriceList, BaseViewHolder>(R.layout.booking_cycle_item, models) {

    /**
     * This is the same list instance given to the base adapter, so flags changed here are what
     * convert reads on the rebind.
     */
    private val list: ArrayList<PriceList> = models

    interface OnItemSelectedListener {
        fun OnItemSelected(item: PriceList?)
    }

    override fun convert(helper: BaseViewHolder?, item: PriceList?) {
        val isNewUserCycle = "0" == item?.type
        val price = item?.priceDesc
        val labelDesc = item?.labelDesc
        val isSelect = "1" == item?.isSelected
        val label = item?.label
        val cycleName = item?.intervalDesc
        helper?.setText(R.id.tvCycleDate, cycleName)
        helper?.setText(R.id.tvCycleCoin, price)
        helper?.setText(R.id.tvNewUsers, labelDesc)
        helper?.setGone(R.id.tvNewUsers, isNewUserCycle)//true:显示
        // The price text is shown only when priceDesc is neither null nor empty.
        helper?.setGone(R.id.tvCycleCoin, !TextUtils.isEmpty(price))
        // The position is captured at bind time, and the click handler below uses this stored
        // value.
        val position = helper?.layoutPosition
        val llBg = helper?.getView<ConstraintLayout>(R.id.llIndexCycleBg)
        llBg?.isSelected = isSelect
        if (isSelect) {
            // This runs on every bind of a selected row, such as after each notifyDataSetChanged
            // or a scroll back into view, so the listener can get the same item repeatedly.
            listener.OnItemSelected(item)
        }
        llBg?.setOnClickListener {
            for (i in 0 until list.size) {
                // Only the captured index gets "1" and all others "0". Tapping row 2 of 4, for
                // example, gives 0,0,1,0, and a null position clears every flag.
                list[i].isSelected = if (position != null && position == i) "1" else "0"
            }
            notifyDataSetChanged()
        }
        helper?.getView<ImageView>(R.id.ivCycleLabel)?.let {
            Glide.with(mContext).asBitmap().load(label).into(it)
        }
    }
}
