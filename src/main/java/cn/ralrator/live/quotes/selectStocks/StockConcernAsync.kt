/*
 * Asks the server on a background thread to follow one stock code. The reply is packed into a
 * Bundle with "response", "status" and "statusInfo". That Bundle is posted to the given handler
 * with message code 4696.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class StockConcernAsync(val handler: Handler, val stockCode: String) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.STOCK_CONCERN, result)
    }

    override fun doInBackground(vararg p0: Void?): Bundle {
        try {
            val response = CowboyStockProtocolImpl.getInstance().stockConcern(stockCode)

            val bundle = Bundle()
            bundle.putParcelable("response", response)

            // If the response or its status is null, only a network-error statusInfo is stored and
            // "status" stays unset, so a receiver checking for "10000" sees failure.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus.statusInfo)
                bundle.putString("status", response.responseStatus.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return bundle
        } catch (e: Exception) {
            // Any exception is turned into the returned Bundle by doException.
            return doException(e)
        }
    }

}
