/*
 * Loads the warning settings for stockCode through the stock protocol on a background thread. It
 * passes the resulting Bundle to the given handler under the SELECT_STOCK_WARNING key, where the
 * screen reads response, status and statusInfo.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class StockWarningAsync(val handler: Handler, val stockCode: String) : BasicAsyncTask<Void?, Void?, Bundle?>() {
    override fun doInBackground(vararg p0: Void?): Bundle {
        return try {
            val response = CowboyStockProtocolImpl.getInstance().selectStocksWarning(stockCode)
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // Status and statusInfo are copied only when the reply has a status. Otherwise
            // statusInfo carries a fixed network-error message.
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
        setHandlerWhatAndData(handler, CowboyHandlerKey.SELECT_STOCK_WARNING, result)
    }
}
