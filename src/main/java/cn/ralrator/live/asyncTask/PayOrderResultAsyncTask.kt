/*
 * Fetches a payment-order response off the main thread and hands the outcome to a Handler. The
 * caller sets orderId, url, handler and handlerKey before executing, and onPostExecute posts the
 * Bundle with handlerKey as the message code unless the task was cancelled.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol

class PayOrderResultAsyncTask : BasicAsyncTask<Void, Void, Bundle>() {
    var orderId: String? = ""
    var url: String? = ""
    var handler: Handler? = null
    var handlerKey = 0

    override fun doInBackground(vararg params: Void?): Bundle {
        val b = Bundle()
        try {
            val resp = CowboyStockProtocol.getInstance().getResp(orderId, url)
            if(resp != null) {
                b.putParcelable("response", resp)
                b.putString("statusInfo", resp.responseStatus?.statusInfo)
                b.putString("status", resp.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }
        // On a CowboyException or a null response this Bundle comes back empty.
        return b
    }

    override fun onPostExecute(b: Bundle) {
        super.onPostExecute(b)
        if (!this.isCancelled) {
            val msg: Message? = handler?.obtainMessage()
            msg?.what = handlerKey
            msg?.data = b
            msg?.sendToTarget()
        }
    }
}
