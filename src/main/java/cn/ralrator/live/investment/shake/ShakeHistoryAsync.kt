/*
 * Fetches the shake history on a background thread and hands the result to the given Handler under
 * SHAKE_STOCK_HISTORY. Every outcome reaches the Handler as a Bundle: the response with its
 * status, a network error, or the exception bundle.
 */
package cn.ralrator.live.investment.shake

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class ShakeHistoryAsync(val handler: Handler) :
    BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SHAKE_STOCK_HISTORY, result)
    }

    override fun doInBackground(vararg p0: Void): Bundle {
        var bundle: Bundle
        try {
            bundle = Bundle()
            val response = AnalysisProtocolImpl.getInstance().shakeHistory()
            if (response != null) {
                // A non-null response is stored under the key "response" in the bundle returned
                // after its status has been applied.
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
        } catch (e: Exception) {
            // Any exception replaces the partly filled bundle with the one from doException, so
            // onPostExecute still receives a bundle.
            bundle = doException(e)
        }
        return bundle
    }
}
