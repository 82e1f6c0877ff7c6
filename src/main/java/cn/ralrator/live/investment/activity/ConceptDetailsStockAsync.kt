/*
 * Fetches one page of a concept's stocks off the main thread and passes the outcome to handler as
 * CONCEPT_DETAIL_STOCK. doInBackground returns status info plus the parcelable "response" on
 * success, a network-error bundle when the protocol returns null, and doException's bundle when an
 * exception is thrown.
 */
package cn.ralrator.live.investment.activity

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class ConceptDetailsStockAsync(
    val handler: Handler,
    val changeId: String?,
    val conceptId: String,
    val isOrderFall: Boolean,
    val pageNum: Int
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void): Bundle {
        return try {
            val bundle = Bundle()
            AnalysisProtocolImpl.getInstance()
                .conceptDetailsStock(changeId, conceptId, isOrderFall, pageNum)?.let {
                    setBundleStatusInfo(bundle, it.responseStatus)
                        .putParcelable("response", it)
                } ?: setBundleNetError(bundle)
            bundle
        } catch (e: Exception) {
            doException(e)
        }
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.CONCEPT_DETAIL_STOCK, result)
    }
}
