/*
 * Shows a history K-line chart for one stock code and loads its sub-index data. Values put in by
 * newInstance are unpacked in onCreate. lazyOnceLoad requests the first sub-index, and taps on
 * sub-index titles request the others. Each request runs IndexDataAsync, whose result Bundle
 * returns through the fragment's handler to doMessage, which checks it and feeds the chart. Long
 * presses on the chart are relayed to the host activity, which must implement
 * OnKlineViewLongPressStockInfo.
 */
package cn.ralrator.live.quotes.historyPoint

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.protocol.to.StockQuoDayResponse
import cn.ralrator.live.quotes.historyPoint.model.ProductModel
import cn.ralrator.live.quotes.historyPoint.view.KChartsViewHistory
import cn.ralrator.live.statistics.ClickEnum
import kotlinx.android.synthetic.main.history_point_safe_line_fragment.*

class HistoryPointHoldLineFragment: BaseFragment(), KChartsViewHistory.OnLongPressStockInfoListener {

    private var mStockCode: String? = null
    private var mStockIsIndex: Boolean = false
    // Set only in onCreate and only when arguments exist, so an instance not built by newInstance
    // fails on first use.
    private lateinit var mProductModel: ProductModel
    private lateinit var mProductType: String

    private lateinit var mKlineViewLongPressListener: OnKlineViewLongPressStockInfo

    companion object {
        var TAG_FRAGMENT_HISTORY_POINT_HOLD_LINE = "TAG_HISTORY_POINT_HOLD_LINE"
            private set

        private var ARG_PARAM1 = "stockCode"
        private var ARG_PARAM2 = "productModel"
        private var ARG_PRODUCT_TYPE = "productType"

        /**
         * Stores the three values in the arguments Bundle rather than in fields, so they are still
         * there when the fragment is recreated.
         */
        fun newInstance(stockCode: String, model: ProductModel, productType: String): HistoryPointHoldLineFragment {
            val fragment = HistoryPointHoldLineFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, stockCode)
            args.putParcelable(ARG_PARAM2, model)
            args.putString(ARG_PRODUCT_TYPE, productType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mStockCode = this.arguments!!.getString(ARG_PARAM1)
            // Codes starting with "zs" are flagged as indexes, and the flag is passed to the chart
            // with the data. This line throws if the code argument is missing.
            mStockIsIndex = mStockCode!!.startsWith("zs")
            mProductModel = this.arguments!!.getParcelable<Parcelable>(ARG_PARAM2) as ProductModel
            mProductType = this.arguments!!.getString(ARG_PRODUCT_TYPE)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.history_point_safe_line_fragment, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Any host that does not implement the listener fails here with a hinting
            // ClassCastException.
            mKlineViewLongPressListener = context as OnKlineViewLongPressStockInfo
        } catch (e: Exception) {
            throw ClassCastException("please implement OnKlineViewLongPressStockInfo interface")
        }
    }

    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        requestIndexData(0)
    }

    private fun requestIndexData(subIndexPosition: Int) {
        var array = mProductModel.subIndex
        // Does nothing when the model has no sub-indexes or the position is past the end, e.g.
        // position 2 with two entries.
        if (array != null && array.isNotEmpty() && subIndexPosition < array.size) {
            asyncStockIndexData(mStockCode, mProductType, array[subIndexPosition].type)
            // The chart learns the selected type at request time, before the data arrives.
            kChartsViewHistory.setSubIndexType(array[subIndexPosition].type)
        }
    }

    override fun initEvent() {
        super.initEvent()
        initKlineView()
    }

    private fun initKlineView() {
        kChartsViewHistory.setProductType(mProductType)
        kChartsViewHistory.setProductModel(mProductModel)

        kChartsViewHistory.setOnSubIndexTitleClickListener(object: KChartsViewHistory.OnSubIndexTitleClickListener{
            override fun onSubIndexTitleClick(position: Int) {
                // Position 0 logs one click type, and every other position logs the other.
                UmengStatistics(if (position == 0) ClickEnum.history_point_active else ClickEnum.history_point_trend)
                requestIndexData(position)
            }
        })
        kChartsViewHistory.setOnLongPressStockInfoListener(this)
    }

    private fun asyncStockIndexData(stockCode: String?,product: String, type: String?) {
        // A blank code or type means no request is sent and the chart is not updated.
        if (stockCode.isNullOrBlank() || type.isNullOrBlank()) {
            return
        }
        // The result Bundle is posted to this fragment's handler and arrives in doMessage as
        // HANDLER_STOCK_INDEX_DATA.
        IndexDataAsync(handler, stockCode, "60", product,type, "13").execute()
    }

    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.HANDLER_STOCK_INDEX_DATA -> {
                val bundle = msg.data
                dealWithStockIndexDataResponse(bundle)
            }
            else -> {

            }
        }
    }

    private fun dealWithStockIndexDataResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")

        // Only "10000" counts as success. Any other status, or a success without a response
        // object, shows statusInfo as a toast.
        if (status == "10000") {
            val response: StockQuoDayResponse? = bundle.getParcelable("response") as StockQuoDayResponse?

            if (response != null) {
                // The data is formatted before the chart gets it, together with the index flag.
                response.formatKlineData()
                kChartsViewHistory.setStockQuoDayResponse(response, mStockIsIndex)
            } else {
                showToast(statusInfo)
            }

        } else {
            showToast(statusInfo)
        }
    }

    override fun onLongPressStockInfo(isShow: Boolean, priceOpen: Double,
                                      priceHigh: Double, priceClose: Double,
                                      priceLow: Double, prePriceClose: Double,
                                      volume: Double
    ) {
        mKlineViewLongPressListener.onKlineViewLongPressStockInfo(isShow, priceOpen, priceHigh, priceClose, priceLow, prePriceClose ,volume)
    }

    // Implemented by the host activity to receive the pressed bar's prices, volume and show flag.
    interface OnKlineViewLongPressStockInfo {
        fun onKlineViewLongPressStockInfo(isShow: Boolean, priceOpen: Double,
                                          priceHigh: Double, priceClose: Double,
                                          priceLow: Double, prePriceClose: Double,
                                          volume: Double
        )
    }
}
