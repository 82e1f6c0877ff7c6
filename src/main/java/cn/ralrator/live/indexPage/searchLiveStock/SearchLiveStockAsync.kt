/*
 * Runs the room and stock search for the given text off the main thread. It then passes a Bundle
 * with the response and its status to the Handler under the SEARCH_LIVE_STOCK key.
 */
package cn.ralrator.live.indexPage.searchLiveStock

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class SearchLiveStockAsync(
        val handler: Handler,
        val content: String
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            val response = CowboyStockProtocolImpl.getInstance().searchLiveStock(content)
            Bundle().apply {
                putParcelable("response", response)
                // With no status, the status key is left unset and statusInfo gets a fixed
                // network-error text. An exception instead yields doException's result.
                if (response?.responseStatus != null) {
                    putString("status", response.responseStatus.status)
                    putString("statusInfo", response.responseStatus.statusInfo)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
        } catch (e: Exception) {
            this.doException(e)
        }
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SEARCH_LIVE_STOCK, result)
    }
}
