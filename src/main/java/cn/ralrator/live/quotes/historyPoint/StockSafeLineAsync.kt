/*
 * Loads safe-line data for one stock code, packs it into a Bundle and delivers it to the given
 * Handler under the safe-line key. The background step builds the bundle and hands any exception
 * to the inherited doException. onPostExecute sends the message unless the task was cancelled.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class StockSafeLineAsync(val handler: Handler,
                          var stockCode:String

): BasicAsyncTask<Void, Void, Bundle>() {


    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val protocol = AnalysisProtocolImpl.getInstance()
            val response: StockSafeLineResponse? = protocol.getStockSafeLine(stockCode)

            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // With no status object, "status" stays unset and "statusInfo" carries a fixed
            // network-error message, while "response" may be null.
            if (response?.responseStatus!=null) {
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return bundle
        } catch (e: Exception) {

            val bundle: Bundle = doException(e)
            return bundle
        }

    }

    override fun onPostExecute(result: Bundle?) {
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_SAFELINE
            msg.data = result
            msg.sendToTarget()
        }
    }
}
