/*
 * Fetches a page of a product's stock pool off the main thread and hands the resulting Bundle to
 * the caller's Handler under INDEX_PRODUCT_STOCK_POOL.
 */
package cn.ralrator.live.quotes.bandKing.request

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.quotes.bandKing.response.IndexProductPoolResponse

class BandKingPoolAsync(val handler: Handler, val productType: String, val poolType: String, val isFirstRequest: Boolean, val sortType: String, val sort: String, val pageNum: String) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.INDEX_PRODUCT_STOCK_POOL, result)
    }

    /**
     * Always returns a Bundle: status info plus the parcelled response under "response" on
     * success, a network-error marker when the protocol returns null, or whatever doException
     * builds from a thrown exception.
     */
    override fun doInBackground(vararg params: Void): Bundle {
        var data: Bundle
        try {
            val response: IndexProductPoolResponse? = AnalysisProtocolImpl.getInstance().indexProductStockPool(productType, poolType, isFirstRequest, sortType, sort, pageNum)

            if (response != null) {
                data = Bundle()
                // The response is put into the bundle that setBundleStatusInfo returns.
                setBundleStatusInfo(data, response.responseStatus).putParcelable("response", response)
            } else {
                data = Bundle()
                setBundleNetError(data)
            }
        } catch (e: Exception) {
            data = doException(e)
        }

        return data
    }
}
