/*
 * Requests a shake result on a background thread and posts the resulting Bundle to the given
 * Handler under SHAKE_RESULT. A response, a network error or an exception each produce a bundle,
 * so the Handler is always given a result.
 */
package cn.ralrator.live.investment.shake

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class ShakeResultAsync(val handler: Handler) :
    BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SHAKE_RESULT, result)
    }

    override fun doInBackground(vararg p0: Void): Bundle {
        var bundle: Bundle
        try {
            bundle = Bundle()
            // A null response is turned into a network error rather than left as an empty bundle.
            val response = AnalysisProtocolImpl.getInstance().shakeResult()
            if (response != null) {
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
        } catch (e: Exception) {
            // Exceptions are turned into a bundle by doException, which replaces the one that was
            // being built.
            bundle = doException(e)
        }
        return bundle
    }
}
