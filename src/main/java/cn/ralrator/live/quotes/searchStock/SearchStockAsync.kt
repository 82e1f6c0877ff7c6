/*
 * Runs a stock search for one fixed text off the main thread and posts the resulting Bundle to the
 * Handler as SEARCH_STOCK. doInBackground stores the response wrapper and its status, and
 * onPostExecute adds the search text before sending.
 */
package cn.ralrator.live.quotes.searchStock

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class SearchStockAsync(val handler: Handler, val content: String) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        // The reply names its search text, so the screen can drop one that the box has moved on from.
        result?.putString("content", content)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SEARCH_STOCK, result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            val responseWrapper = CowboyStockProtocolImpl.getInstance().searchStockOnly(content)

            val bundle = Bundle()
            bundle.putParcelable("response", responseWrapper)
            // If the wrapper or its status is null, only the network-error statusInfo is set, and
            // no status is put.
            responseWrapper?.responseStatus?.let { status ->
                bundle.putString("status", status.status)
                bundle.putString("statusInfo", status.statusInfo)
            } ?: bundle.putString("statusInfo", "网络异常，检查网络并重试")

            bundle
        } catch (e: Exception) {
            // Whatever doException returns becomes the result that onPostExecute receives.
            doException(e)
        }

    }
}
