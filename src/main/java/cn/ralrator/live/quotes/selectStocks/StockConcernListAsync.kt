/*
 * Fetches the concern list through the stock protocol on a background thread, then passes the
 * resulting Bundle to the given handler under the STOCK_CONCERN_LIST key.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class StockConcernListAsync(val handler: Handler) : BasicAsyncTask<Void?, Void?, Bundle?>() {
    override fun doInBackground(vararg p0: Void?): Bundle {
        return try {
            val response = CowboyStockProtocolImpl.getInstance().stockConcernList()
            val bundle = Bundle()
            // The reply is stored under response even when it is null, so readers must check it
            // before use.
            bundle.putParcelable("response", response)
            // Status keys are copied only when the reply carries a status.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus!!.statusInfo)
                bundle.putString("status", response.responseStatus!!.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            bundle
        } catch (e: Exception) {
            doException(e)
        }
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.STOCK_CONCERN_LIST, result)
    }
}
