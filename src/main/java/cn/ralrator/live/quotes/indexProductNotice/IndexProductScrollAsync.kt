/*
 * Background task that fetches the scrolling notice data for one product type and hands it to a
 * Handler. doInBackground packs the response and its status text into a Bundle, or uses the Bundle
 * from doException when the call throws. onPostExecute then passes that Bundle on under the
 * INDEX_PRODUCT_SCROLL key.
 */
package cn.ralrator.live.quotes.indexProductNotice

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class IndexProductScrollAsync(
    val handler: Handler,
    val productType: String,
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg p0: Void?): Bundle {
        var bundle: Bundle
        try {
            val response = AnalysisProtocolImpl.getInstance().indexProductScroll(productType)
            bundle = Bundle().apply {
                putParcelable("response", response)
                // With no status, statusInfo gets a fixed network-error message and status is left
                // unset.
                if (response?.responseStatus != null) {
                    putString("statusInfo", response.responseStatus.statusInfo)
                    putString("status", response.responseStatus.status)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
        } catch (e: Exception) {
            bundle = doException(e)
        }

        return bundle
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.INDEX_PRODUCT_SCROLL, result)
    }
}
