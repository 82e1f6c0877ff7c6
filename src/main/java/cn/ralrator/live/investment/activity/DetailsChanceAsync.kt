/*
 * Fetches one page of chance data for a concept off the main thread and hands the resulting Bundle
 * to the handler under CONCEPT_DETAILS_CHANCE. doInBackground builds the Bundle, and onPostExecute
 * then delivers it on the main thread.
 */
package cn.ralrator.live.investment.activity

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class DetailsChanceAsync(
    val handler: Handler, val conceptId: String, val pageNum: Int
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(
            handler,
            CowboyHandlerKey.CONCEPT_DETAILS_CHANCE,
            result
        )
    }

    /**
     * A response yields its status plus the object parcelled under "response". A null response
     * yields a network-error bundle, and any exception yields whatever doException returns.
     */
    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            val bundle = Bundle()
            val response =
                AnalysisProtocolImpl.getInstance().conceptDetailsChance(conceptId, pageNum)
            if (null != response) {
                setBundleStatusInfo(bundle, response.responseStatus)
                    .putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
            bundle
        } catch (e: Exception) {
            this.doException(e)
        }
    }

}
