/*
 * Loads the initial selection pool data in the background and passes it to handler as a Message
 * with what 4755 and the result Bundle as its data, which SelectionStockBaseActivity.doMessage
 * reads.
 */
package cn.ralrator.live.selectionpool

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class SelectionStockInitAsyncTask : BasicAsyncTask<Void, Void, Bundle>() {

    /**
     * Stores the response as Parcelable under "response", with its status and statusInfo; on
     * CowboyException or a null response the Bundle comes back empty.
     */
    override fun doInBackground(vararg params: Void): Bundle {
        val bundle = Bundle()

        try {
            val protocol = CowboyStockProtocol.getInstance()
            val response = protocol.selectionStockInit
            if (null != response) {
                bundle.putParcelable("response", response)
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }

        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        if (!isCancelled) {
            // handler must be set before execute; if it is null no message is sent, and a
            // cancelled task sends nothing either.
            val msg = handler?.obtainMessage()
            msg?.what = CowboyHandlerKey.SELECTION_STOCK_POOL_INIT_HANDLER_KEY
            msg?.data = result
            msg?.sendToTarget()
        }
    }

    var handler: Handler? = null
}
