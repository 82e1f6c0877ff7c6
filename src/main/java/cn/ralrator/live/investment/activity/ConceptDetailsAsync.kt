/*
 * Fetches concept details on a background thread and posts the resulting Bundle to the handler
 * under the CONCEPT_DETAILS key.
 */
package cn.ralrator.live.investment.activity

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class ConceptDetailsAsync(val handler: Handler, val conceptId:String): BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler,CowboyHandlerKey.CONCEPT_DETAILS, result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            val bundle = Bundle()
            val info = AnalysisProtocolImpl.getInstance().conceptDetails(
                conceptId
            )
            // A non-null result stores the status and the object under "response"; null is
            // recorded as a network error.
            if (info != null) {
                setBundleStatusInfo(bundle, info.responseStatus).putParcelable("response",info)
            } else {
                setBundleNetError(bundle)
            }
            bundle
        } catch (e: Exception) {
            // Exceptions are turned into the Bundle by doException instead of propagating.
            doException(e)
        }
    }
}
