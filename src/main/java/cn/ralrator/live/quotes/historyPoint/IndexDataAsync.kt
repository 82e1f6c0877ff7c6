/*
 * Fetches history-point index data off the main thread and hands the outcome to a Handler.
 * doInBackground calls the protocol singleton with the five constructor values and packs the
 * response and its status fields into a Bundle. onPostExecute then posts that Bundle as a message
 * tagged HANDLER_STOCK_INDEX_DATA.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexDataAsync(
    val handler: Handler,
    var stockCode: String?,
    var pageSize: String?,
    var productType: String?,
    var indexType: String?,
    var kindexType: String?
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        // A cancelled task posts nothing, so the handler never receives its result.
        if (!isCancelled) {
            val message = handler.obtainMessage()
            message.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_DATA
            message.data = result
            message.sendToTarget()
        }
    }

    override fun doInBackground(vararg params: Void): Bundle {
        var bundle = Bundle()
        try {
            val response = AnalysisProtocolImpl.getInstance().historyPointIndexData(stockCode, pageSize, productType, indexType, kindexType)
            bundle.putParcelable("response", response)
            // A null response or status still leaves "response" in the Bundle, but only the fixed
            // fallback statusInfo is set and no "status" key.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            }else{
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
        } catch (e: Exception) {
            // Any exception replaces the whole Bundle with the one doException builds, dropping
            // whatever was already stored.
            bundle = doException(e)
        }

        return bundle
    }
}
