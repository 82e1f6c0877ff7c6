/*
 * Fetches the service update notification in doInBackground and packs it into a Bundle, which
 * onPostExecute delivers as the data of a SERVICE_UPDATE_HANDLER_KEY message on the given Handler.
 */
package cn.ralrator.live.firstpage

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyHomeProtocol
import cn.ralrator.live.CowboyHandlerKey

class ServiceUpdateAsyncTask(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg params: Void?): Bundle {
        val data = Bundle()
        try {
            val response = CowboyHomeProtocol.getInstance().serviceUpdateNotification
            // A null response leaves the Bundle empty, so the receiver finds no "response" key.
            response?.let {
                data.putParcelable("response", it)
                data.putString("statusInfo", it.responseStatus?.statusInfo)
                data.putString("status", it.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }
        return data
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        // A cancelled task sends no message.
        if (isCancelled) {
            return
        }
        handler?.obtainMessage(CowboyHandlerKey.SERVICE_UPDATE_HANDLER_KEY)?.apply {
            data = result
            sendToTarget()
        }
    }
}
