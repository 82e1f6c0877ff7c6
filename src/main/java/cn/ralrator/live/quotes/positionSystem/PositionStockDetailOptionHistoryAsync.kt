/*
 * Fetches one page of a stock's option history through AnalysisProtocolImpl, packs the outcome
 * into a Bundle, and passes that Bundle to the given Handler under the
 * POSITION_STOCK_DETAIL_OPTION_HISTORY key.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class PositionStockDetailOptionHistoryAsync(
        val handler: Handler,
        val stockCode: String,
        val pageNum: String
) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        // The result goes on exactly as received, null included.
        setHandlerWhatAndData(handler, CowboyHandlerKey.POSITION_STOCK_DETAIL_OPTION_HISTORY, result)
    }
    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val bundle = Bundle()
            val response = AnalysisProtocolImpl.getInstance().positionStockDetailOptionHistory(stockCode, pageNum)
            if (null != response) {
                // The response is stored under the key "response", so the receiving side can read
                // it back as a Parcelable.
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
            return bundle
        } catch (e: Exception) {
            // An exception from the request or from filling the Bundle does not escape;
            // doException turns it into the returned Bundle.
            return doException(e)
        }
    }
}
