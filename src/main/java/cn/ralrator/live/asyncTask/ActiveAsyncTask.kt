/*
 * Fetches active-degree data for one stock code off the main thread. doInBackground fills a
 * Bundle, and onPostExecute passes it to the caller's Handler under
 * STOCK_ACTIVE_DEGREE_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class ActiveAsyncTask(val handler: Handler, val stockCode: String) : BasicAsyncTask<Void, Void, Bundle>() {
    protected override fun doInBackground(vararg params: Void): Bundle {
        var bundle: Bundle
        try {
            bundle = Bundle()
            val response = CowboyStockProtocol.getInstance().getActiveDegree(stockCode)
            // A null response and a null responseStatus both take the network-error path, so the
            // response is stored only when its status can be read.
            if (response != null && response.responseStatus != null) {
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
        } catch (e: CowboyException) {
            bundle = doException(e)
        }
        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.STOCK_ACTIVE_DEGREE_HANDLER_KEY, result)
    }
}
