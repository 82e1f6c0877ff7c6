/*
 * Fetches index upgrade data in the background and posts it to handler as a message tagged
 * HANDLER_STOCK_INDEX_UPGRADE. The Bundle holds the parsed response under "response", along with
 * "status" and "statusInfo" from its responseStatus.
 */
package cn.ralrator.live.quotes.indexPromote

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexUpgradeAsync(val handler:Handler)
    :BasicAsyncTask<Void,Void,Bundle>(){
    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val iIndexUpgrade = AnalysisProtocolImpl.getInstance().indexUpgrade
            val b = Bundle()
            b.putParcelable("response", iIndexUpgrade)
            if (iIndexUpgrade?.responseStatus != null) {
                b.putString("statusInfo", iIndexUpgrade?.responseStatus?.statusInfo)
                b.putString("status", iIndexUpgrade?.responseStatus?.status)
            } else {
                // With no response or no responseStatus, only a fixed network-error text is set,
                // and "status" is absent.
                b.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return b
        } catch (e: Exception) {
            // On any exception, the Bundle built by doException is posted instead.
            return doException(e)
        }
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        // The superclass step runs first. After that, a cancelled task sends no message.
        if (!isCancelled){
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_UPGRADE
            msg.data = result
            msg.sendToTarget()
        }
    }
}
