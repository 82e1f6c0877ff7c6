/*
 * Fetches the shake home page data on a background thread and posts the resulting Bundle to the
 * given Handler under SHAKE_INDEX. The steps are the same as in the history task, with a null
 * response turned into a network error and exceptions handled by doException.
 */
package cn.ralrator.live.investment.shake

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class ShakeIndexAsync(val handler: Handler) :
    BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SHAKE_INDEX, result)
    }

    override fun doInBackground(vararg p0: Void): Bundle {
        var bundle: Bundle
        try {
            bundle = Bundle()
            // A non-null response adds its status to the bundle and is stored under "response".
            val response = AnalysisProtocolImpl.getInstance().shakeIndex()
            if (response != null) {
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
        } catch (e: Exception) {
            // A thrown exception replaces the bundle with the one that doException returns.
            bundle = doException(e)
        }
        return bundle
    }
}
