/*
 * Fetches the stock-picking list off the main thread and sends the result to a Handler under
 * SELECT_STOCK_LIST. doInBackground stores the protocol response under "response" along with its
 * status strings. If an exception occurs, the Bundle from doException is used instead.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 * 选股Async
 */
class SelectStockAsync: BasicAsyncTask<Void, Void, Bundle> {

    val handler: Handler

    constructor(handler: Handler) {
        this.handler = handler
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SELECT_STOCK_LIST, result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        var bundle: Bundle
        try {
            val cowboyStockProtocolImpl = CowboyStockProtocolImpl.getInstance()
            val response = cowboyStockProtocolImpl.selectStock()
            bundle = Bundle()
            bundle.putParcelable("response", response)

            // This uses the same keys as the push-switch task: "status" is present only when a
            // status came back, and otherwise statusInfo carries a fixed fallback text.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus.statusInfo)
                bundle.putString("status", response.responseStatus.status)
            } else {
                bundle.putString("statusInfo", "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5")
            }

        } catch (e: Exception) {
            bundle = doException(e)
        }

        return bundle
    }
}
