/*
 * Fetches index promotion data for productType in the background and posts it to handler as a
 * message tagged HANDLER_STOCK_INDEX_PROMOTE. The message's Bundle holds the parsed response under
 * "response", along with "status" and "statusInfo" from its responseStatus.
 */
package cn.ralrator.live.quotes.indexPromote

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexPromoteAsync(val handler: Handler,val productType:String?)
    :BasicAsyncTask<Void,Void,Bundle>(){

    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val sIndexPromote = AnalysisProtocolImpl.getInstance().getIndexPromote(productType)
            val b = Bundle()
            b.putParcelable("response", sIndexPromote)
            if (sIndexPromote?.responseStatus != null) {
                b.putString("statusInfo", sIndexPromote?.responseStatus?.statusInfo)
                b.putString("status", sIndexPromote?.responseStatus?.status)
            } else {
                b.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return b;
        } catch (e: Exception) {
            // On any exception, the Bundle built by doException is posted instead.
            return doException(e);
        }
    }

    override fun onPostExecute(result: Bundle?) {
        // A cancelled task posts nothing, so the handler never sees its result.
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_PROMOTE
            msg.data = result
            msg.sendToTarget()
        }
    }
}
