/*
 * Loads index stock info for one stock code and product type, packs it into a Bundle and delivers
 * it to the given Handler. The background step builds the bundle and hands any exception to the
 * inherited doException. onPostExecute then posts the bundle under the index-time refresh key.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexStockInfoAsync(val handler: Handler,
                             var stockCode:String,
                             val productType: String?

): BasicAsyncTask<Void, Void, Bundle>() {


    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val protocol = AnalysisProtocolImpl.getInstance()
            val response: IndexStockInfoResponse? = protocol.getIndexStockInfo(stockCode, productType)

            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // Both status keys are set only when a status object came back. Otherwise "status" is
            // left unset and "statusInfo" gets a fixed network-error message, so a null response
            // yields a null "response" entry plus that message.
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
        // A cancelled task sends nothing to the handler.
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_TIME_FRESH
            msg.data = result
            msg.sendToTarget()
        }
    }
}
