/*
 * Shows a list of OrderInfoModel rows in a RecyclerView. setData swaps the rows and redraws them.
 * Each view holder gets both listeners from the adapter and binds one model through data binding.
 * The icon click opens WebViewActivity with the contract URL. The cancel click sends the order id
 * and bank name to the cancel listener. The pay click hands the whole model to the confirm
 * listener.
 */
package cn.ralrator.live.mine.order

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.ralrator.live.R
import cn.ralrator.live.activity.WebViewActivity
import cn.ralrator.live.databinding.OrderItemLayoutBinding
import cn.ralrator.live.util.TextViewUtil

class MyOrderAdapter constructor(
    val mContext: Context,
    private var orderList: MutableList<OrderInfoModel>,
    private var mConfirmListener: OnConfirmListener,
    private var mCancelListener: OnCancelListener
) :
    RecyclerView.Adapter<MyOrderAdapter.MyOrderViewHolder>() {

    /**
     * A null argument is ignored and the current rows stay. Otherwise the list passed to the
     * constructor is cleared and refilled in place, so that same object changes for anyone who
     * holds it.
     */
    fun setData(orderList: List<OrderInfoModel>?) {
        if (orderList != null) {
            this.orderList.clear()
            this.orderList.addAll(orderList)
            notifyDataSetChanged()
        }
    }

    interface OnConfirmListener {
        fun payConfirm(orderInfoModel: OrderInfoModel)
    }

    interface OnCancelListener {
        fun payCancel(orderId: String, orderName: String)
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    override fun onBindViewHolder(holder: MyOrderViewHolder, position: Int) {
        holder.bind(orderList[position])
    }

    /**
     * The layout is inflated with the parent's context. The holder keeps the adapter's mContext
     * for colour lookup and for starting the activity.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyOrderViewHolder {
        return MyOrderViewHolder(mContext, DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.order_item_layout, parent, false)
            , mConfirmListener, mCancelListener)
    }

    class MyOrderViewHolder constructor(
        val mContext: Context,
        private val binding: OrderItemLayoutBinding,
        mConfirmListener: OnConfirmListener,
        mCancelListener: OnCancelListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private val confirmListener = mConfirmListener
        private val cancelListener = mCancelListener

        /**
         * Click listeners are set again on every bind, so a recycled holder always acts on the row
         * it currently shows.
         */
        fun bind(data: OrderInfoModel) {
            binding.orderInfoModel = data
            TextViewUtil.setNumberTextColor(data.getOrderRemain(), binding.orderRemainView, mContext, R.color.black)
            binding.executePendingBindings()
            binding.orderIcon.setOnClickListener {
                val intent = Intent()
                intent.setClass(mContext, WebViewActivity::class.java)
                intent.putExtra("url", data.contractUrl)
                mContext.startActivity(intent)
            }
            binding.orderCancelView.setOnClickListener { cancelListener.payCancel(data.orderId, data.dataBankName) }
            binding.orderPayView.setOnClickListener { confirmListener.payConfirm(data) }
        }
    }
}
