/*
 * Fetches one page of selection stock history in the background, using the fields set before
 * execute, and posts it to handler as a Message whose data is the result Bundle. Page "1" and
 * later pages use different what codes, so the receiver can tell them apart.
 */
package cn.ralrator.live.selectionpool

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class SelectionStockHistoryAsyncTask : BasicAsyncTask<Void, Void, Bundle>() {

    var sortType: Int = 0
    var sort: Int = 0
    var pageNum: String = ""
    var poolType: String = ""
    var stockCode: String = ""
    var selectDatePre: String = ""
    var selectDateAft: String = ""
    var url: String = ""

    /**
     * The Bundle stays empty when the call throws CowboyException or returns null, so the receiver
     * finds no status. The response is stored as Serializable and must be read back that way.
     */
    override fun doInBackground(vararg params: Void): Bundle {
        val bundle = Bundle()
        try {
            val response = CowboyStockProtocol.getInstance()
                    .getSelectionStockHistory(sortType, sort,
                            pageNum, poolType, stockCode, selectDatePre,
                            selectDateAft, url)
            if (null != response) {
                bundle.putSerializable("response", response)
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }

        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        if (!isCancelled) {
            val msg = handler?.obtainMessage()

            // This compares strings, so only exactly "1" gets 4752; any other pageNum gets 4753.
            if (pageNum == "1") {
                msg?.what = CowboyHandlerKey.SELECTION_STOCK_POOL_HISTORY_HANDLER_KEY
            } else {
                msg?.what = CowboyHandlerKey.SELECTION_STOCK_POOL_HISTORY_MORE_HANDLER_KEY
            }

            msg?.data = result
            msg?.sendToTarget()
        }
    }

    var handler: Handler? = null
}
