/*
 * Fetches one index's status on a background thread and posts the outcome to a Handler as a Bundle
 * inside a message.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexStatusAsync(
        val handler: Handler,
        var stockCode: String
) : BasicAsyncTask<Void, Void, Bundle>() {

    /**
     * A cancelled task sends nothing. Otherwise the Bundle, which may be null, becomes the data of
     * a HANDLER_STOCK_INDEX_STATUS message on the given handler.
     */
    override fun onPostExecute(result: Bundle?) {
        if (!isCancelled) {
            val message = handler.obtainMessage()
            message.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_STATUS
            message.data = result
            message.sendToTarget()
        }
    }

    /**
     * On a normal return the Bundle always holds statusInfo and the response under "response". The
     * status key is added only when the reply has a responseStatus, so receivers must allow it to
     * be missing.
     */
    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            var response = AnalysisProtocolImpl.getInstance().getIndexStatus(stockCode)
            val data = Bundle().apply {
                putParcelable("response", response)
                if (response?.responseStatus != null) {
                    putString("statusInfo", response.responseStatus?.statusInfo)
                    putString("status", response.responseStatus?.status)
                } else {
                    // A null reply, or one without responseStatus, is reported with a
                    // network-error message and no status key.
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
            return data
        } catch (e: Exception) {
            // Any exception from the call or from building the Bundle is turned into the returned
            // Bundle by the base class's doException.
            val data = doException(e)
            return data
        }
    }
}
