/*
 * Fetches the stock-selection labels off the main thread and posts a Bundle to the Handler as
 * SELECT_STOCK_LABELS. A non-null result has its status written by setBundleStatusInfo and is
 * stored under "response". A null result gets setBundleNetError instead.
 */
package cn.ralrator.live.quotes.searchStock

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class SelectStockLabelsAsync(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SELECT_STOCK_LABELS, result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            val labels = CowboyStockProtocolImpl.getInstance().selectStockLabels()

            val bundle = Bundle()
            labels?.run {
                setBundleStatusInfo(bundle, responseStatus).putParcelable("response", this)
            } ?: setBundleNetError(bundle)

            bundle
        } catch (e: Exception) {
            // An exception yields whatever doException returns in place of the bundle.
            doException(e)
        }
    }
}
