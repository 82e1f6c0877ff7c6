/*
 * Fetches the test index off the main thread and hands it to a Handler. doInBackground calls
 * testIndex() and packs the outcome into a Bundle. onPostExecute then sends that Bundle to the
 * handler under the TEST_INDEX key.
 */
package cn.ralrator.live.investment.test

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class TestIndexAsync(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.TEST_INDEX, result)
    }

    override fun doInBackground(vararg voids: Void): Bundle {
        return try {
            val bundle = Bundle()
            val response = AnalysisProtocolImpl.getInstance().testIndex()
            // A null response, or one with no status, takes the net-error path, so the Bundle
            // carries no "response" parcelable.
            if (response?.responseStatus != null) {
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
