/*
 * Fetches the ask-stock list off the main thread and passes the result to a Handler.
 * doInBackground calls the protocol singleton and packs the response and its status text into a
 * Bundle. onPostExecute then sends that Bundle to the given handler as a Message tagged
 * HANDLER_STOCK_ASK_NEW, where the receiver reads the keys "response", "status" and "statusInfo".
 */
package cn.ralrator.live.askStock

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class AskStockListKtAsync(private val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val response = CowboyStockProtocolImpl.getInstance().askStockInfo()
            val bundle = Bundle()
            // The response is stored even when it is null, so the receiver must null-check
            // "response".
            bundle.putParcelable("response", response)

            if (response != null) {
                bundle.putString("status", response.responseStatus?.status)
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
            } else {
                // When the response is null, only statusInfo is set and "status" is left absent.
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }

            return bundle
        } catch (e: Exception) {
            // Any exception from the request or from building the Bundle is turned into the task's
            // result by the base class's doException.
            return doException(e)
        }

    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        val message: Message = handler.obtainMessage()
        message.what = CowboyHandlerKey.HANDLER_STOCK_ASK_NEW
        message.data = result
        message.sendToTarget()
    }

}
