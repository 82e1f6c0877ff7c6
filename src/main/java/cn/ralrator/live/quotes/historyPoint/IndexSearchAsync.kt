/*
 * Loads index search data for a product type and tab off the main thread and posts the outcome to
 * a Handler as HANDLER_STOCK_INDEX_SEARCH. doInBackground stores the response under "response" and
 * copies statusInfo and status from its responseStatus. onPostExecute sends the Bundle unless the
 * task was cancelled.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexSearchAsync(
    val handler: Handler,
    val productType: String?,
    val tabIndex: String?
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        if (!isCancelled) {
            val message = handler.obtainMessage()
            message.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_SEARCH
            message.data = result
            message.sendToTarget()
        }
    }

    override fun doInBackground(vararg params: Void): Bundle {
        var bundle = Bundle()
        try {
            val response = AnalysisProtocolImpl.getInstance().getIndexSearch(productType, tabIndex)
            bundle.putParcelable("response", response)
            // A null response or status still leaves "response" in the Bundle, with only the fixed
            // fallback statusInfo and no "status" key.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
        } catch (e: Exception) {
            // On any exception the Bundle from doException is returned instead, so no earlier keys
            // survive.
            bundle = doException(e)
        }

        return bundle
    }
}
