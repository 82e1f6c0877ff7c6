/*
 * Fetches a test stock result for one stock code off the main thread and posts the filled bundle
 * to the given handler with message code 4722.
 */
package cn.ralrator.live.investment.test

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class TestStockResultAsync(val handler: Handler, val stockCode: String): BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.TEST_STOCK_RESULT, result)
    }
    override fun doInBackground(vararg params: Void?): Bundle {
        return try {

            val bundle = Bundle()
            val response = AnalysisProtocolImpl.getInstance().testStockResult(stockCode)
            if(null != response && null != response.responseStatus) {
                // Only a response that has a status is stored, together with its status info; a
                // null response or status is reported as a network error, and any exception is
                // turned into the result by doException.
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
            bundle
        } catch (e: Exception) {
            doException(e)
        }
    }
}
